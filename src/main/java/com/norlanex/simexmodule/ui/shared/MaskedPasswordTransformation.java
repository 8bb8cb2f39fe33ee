package com.norlanex.simexmodule.ui.shared;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Password transformation that shows dashes at positions 3 and 7. Unless the mask value is
 * "true", the characters before position 7 are shown as 'X'.
 */
public class MaskedPasswordTransformation extends PasswordTransformationMethod {

  /**
   * One shared instance, so setMask affects every field that uses this transformation.
   */
  private static MaskedPasswordTransformation instance;

  private String mask;

  /**
   * @return the singleton instance of the mask transformation method
   */
  public synchronized static MaskedPasswordTransformation getInstance() {
    if( instance != null ) {
      return instance;
    } else {
      return instance = new MaskedPasswordTransformation();
    }
  }

  public String getMask() {
    return mask;
  }

  public void setMask(String mask) {
    this.mask = mask;
  }

  @Override
  public CharSequence getTransformation(CharSequence source, View view) {
    return new MaskedCharSequence(source);
  }

  private static class MaskedCharSequence  implements CharSequence {

    private final CharSequence sequence;

    public MaskedCharSequence(CharSequence sequence) {
      this.sequence = sequence;
    }

    /**
     * Return the character to display at this index in the password input field.
     * Positions 3 and 7 always show a dash. If the singleton's mask is "true", all other
     * characters are shown as typed; otherwise the characters before position 7 show 'X'.
     *
     * @param index the index of the password character
     * @return the character to display at the given index
     */
    @Override
    public char charAt(int index) {
      // Reads the singleton's mask on every call, so changing it also alters sequences already
      // returned.
      if ("true".equals(instance.getMask())) {
        if( index == 3 || index == 7 ) {
          return '-';
        }
        return sequence.charAt( index );
      }

      // Positions 3 and 7 are replaced, not inserted, so the length is unchanged. "9876543210"
      // shows as "XXX-XXX-10", or "987-543-10" when the mask is "true".
      if( index == 3 || index == 7 ) {
        return '-';
      }
      else if( index < 3 ) {
        return 'X';
      }
      else if( index < 7 ) {
        return 'X';
      } else {
        return sequence.charAt( index );
      }
    }

    @Override
    public int length() {
      return sequence.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
      return sequence.subSequence(start, end);
    }
  }
}

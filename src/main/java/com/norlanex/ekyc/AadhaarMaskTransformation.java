/*
 * Displays an ID number with dashes at fixed separator positions and, unless the mask setting is
 * "true", shows 'X' in place of the leading digits so only the last group stays readable.
 * getTransformation wraps the text in a MaskedCharSequence, whose charAt decides each displayed
 * character, while length and subSequence pass through to the source. The enabled flag picks the
 * layout: separators at 4 and 9, or at 4, 9 and 14. The mask setting is read from this object, or
 * from the shared instance built by getInstance when this object's own setting is null.
 */
package com.norlanex.ekyc;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AadhaarMaskTransformation extends PasswordTransformationMethod {
    /**
     * True only when the constructor received action "aadhar" and showLast true; it selects the
     * shorter layout, with separators at 4 and 9 instead of 4, 9 and 14.
     */
    private boolean enabled;
    private String maskSetting;

    /**
     * Created lazily by getInstance with action "", so the shared instance always uses the longer
     * layout.
     */
    private static AadhaarMaskTransformation instance;

    /**
     * Synchronized so that concurrent first calls cannot create two shared instances.
     */
    public static synchronized AadhaarMaskTransformation getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new AadhaarMaskTransformation("", false);
            return instance;
        }
    }

    public String getMaskSetting() {
        return maskSetting;
    }

    public void setMaskSetting(String maskSetting) {
        this.maskSetting = maskSetting;
    }

    public AadhaarMaskTransformation(String action, Boolean showLast) {
        // Any other action leaves enabled false, and showLast is ignored.
        if (action.equals("aadhar")) {
            this.enabled = showLast;
        }
    }

    private String currentMaskSetting() {
        // This object's own setting wins when it is non-null. If it is null and a shared instance
        // exists, that instance's setting is used instead, e.g. own null and shared "true" gives
        // "true".
        return (maskSetting != null || instance == null) ? maskSetting : instance.getMaskSetting();
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // The wrapper reads the setting on every charAt call, so a later change to the setting
        // shows up on the next redraw without building a new transformation.
        return new MaskedCharSequence(source);
    }

    // Shows dashes at the group separator positions; unless the mask setting is "true",
    // the leading digits are replaced by 'X' and only the last group stays visible.
    private class MaskedCharSequence implements CharSequence {
        private CharSequence sequence;

        public MaskedCharSequence(CharSequence source) {
            sequence = source;
        }

        @Override
        public char charAt(int index) {
            if (enabled) {
                // Reads this object's setting, falling back to the shared instance when unset.
                if (currentMaskSetting().equals("true")) {
                    if (index == 4 || index == 9) {
                        return '-';
                    } else {
                        return sequence.charAt(index);
                    }
                } else {
                    if (index == 4 || index == 9) {
                        return '-';
                    } else {
                        // With enabled true and a setting other than "true", the source "1234 5678
                        // 9012" is shown as "XXXX-XXXX-9012": indices 0 to 8 become 'X', 4 and 9
                        // become dashes, and index 10 onward comes from the source.
                        if (index < 4) {
                            return 'X';
                        } else if (index >= 4 && index < 9) {
                            return 'X';
                        } else {
                            return sequence.charAt(index);
                        }
                    }
                }
            } else {
                if (currentMaskSetting().equals("true")) {
                    if (index == 4 || index == 9 || index == 14) {
                        return '-';
                    } else {
                        return sequence.charAt(index);
                    }
                } else {
                    if (index == 4 || index == 9 || index == 14) {
                        return '-';
                    } else {
                        // With enabled false, indices 0 to 13 become 'X' and 4, 9 and 14 become
                        // dashes, so a 19-character value is shown as "XXXX-XXXX-XXXX-" followed
                        // by its last four source characters.
                        if (index < 4) {
                            return 'X';
                        } else if (index >= 4 && index < 14) {
                            return 'X';
                        } else {
                            return sequence.charAt(index);
                        }
                    }
                }
            }
        }

        @Override
        public int length() {
            // The length is kept, so every displayed position maps one-to-one onto a source
            // position.
            return sequence.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The source slice is returned as it is, without the dashes or 'X' that charAt
            // produces.
            return sequence.subSequence(start, end);
        }
    }
}

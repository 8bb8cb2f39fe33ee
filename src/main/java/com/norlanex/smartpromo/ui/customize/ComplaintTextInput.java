package com.norlanex.smartpromo.ui.customize;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * {@link AppCompatEditText} that reports focus changes and the back key before the IME
 * to a {@link KeyboardListener}.
 */
public class ComplaintTextInput extends AppCompatEditText {

    /**
     * The Keyboard listener.
     */
    KeyboardListener keyboardListener;

    /**
     * Instantiates a new complaint text input.
     *
     * @param context the context
     */
    public ComplaintTextInput(Context context) {
        super(context);
    }

    public ComplaintTextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComplaintTextInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // The listener gets true whether focus was gained or lost, so this flag alone cannot tell
        // the two apart.
        if (keyboardListener != null) {
            keyboardListener.onKeyboardStateChanged(this, true);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is reported, so one press gives one callback, and it arrives
        // before the IME handles the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (keyboardListener != null) {
                keyboardListener.onKeyboardStateChanged(this, false);
            }
        }
        // The event always goes on to the default handling, so the listener never consumes back.
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Sets on keyboard listener.
     *
     * @param listener the listener
     */
    public void setOnKeyboardListener(KeyboardListener listener) {
        // One listener at a time. A later call replaces it, and null stops all reports.
        keyboardListener = listener;
    }

    /**
     * The interface Keyboard listener.
     */
    public interface KeyboardListener {
        /**
         * On keyboard state changed.
         *
         * @param editText the edit text
         * @param b        true on a focus change, false when back is released before the IME
         */
        void onKeyboardStateChanged(ComplaintTextInput editText, boolean b);
    }
}

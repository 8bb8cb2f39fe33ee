/*
 * An EditText that reports the back key to its context before the input method handles it, then
 * lets normal handling continue.
 */
package com.norlanex.activation.ui.manageAgent.add;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Precondition: the view's context must implement BackKeyListener, or the cast throws;
            // returning false leaves the event unconsumed so the keyboard still reacts to it.
            BackKeyListener listener = (BackKeyListener)getContext();
            listener.onBackKeyPressed(event);
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context) {
        super(context);
    }
}

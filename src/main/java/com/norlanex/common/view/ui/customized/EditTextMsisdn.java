/*
 * A compound input for a phone number: an autocomplete text field with a send button and a clear
 * button, inflated from msisdn_edittext_layout. Pressing send, or any editor action, runs the text
 * through submitNumber. submitNumber either passes a number accepted by
 * CommonUtils.isTenDigitNumber to the registered MsisdnClickListener or shows an error state and a
 * toast. A text watcher swaps the clear and send buttons as the field empties and fills, and it
 * resets the error styling on every edit.
 */
package com.norlanex.common.view.ui.customized;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlanex.common.view.R;
import com.norlanex.core.utils.CommonUtils;

import java.lang.ref.WeakReference;

public class EditTextMsisdn extends LinearLayout implements View.OnClickListener{

    private ImageButton clearButton,sendButton;
    private AutoCompleteTextView numberInput;
    /**
     * The view does not keep its listener alive, so the caller must hold its own strong reference.
     * Otherwise callbacks stop once the listener is garbage collected.
     */
    private WeakReference<MsisdnClickListener>listenerRef;
    private boolean showClearText=true;
    private Context context;

    public EditTextMsisdn(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    private void initView() {
        removeAllViews();
        LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lf.inflate(R.layout.msisdn_edittext_layout, this, true);
        numberInput =  (AutoCompleteTextView) findViewById(R.id.etMSDNNumber);
        clearButton= (ImageButton) findViewById(R.id.btnClearText);
        sendButton=(ImageButton) findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // The view starts with send shown and clear hidden, which matches an empty field.
        clearButton.setVisibility(GONE);
        // Every editor action submits the current text, whatever its actionId. Returning true
        // marks the action as handled.
        numberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                submitNumber(numberInput.getText().toString());
                return true;
            }
        });
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each edit removes the error look that submitNumber may have set on the send
                // button and the hint.
                sendButton.setBackgroundResource(R.drawable.button_sps_search_selector);
                numberInput.setHintTextColor(getResources().getColor(R.color.color_faint_black));
                // With showClearText off the buttons stay as they are, so clear remains hidden
                // unless it was shown before the flag changed.
                if(showClearText) {
                    if (s != null && s.length() == 0) {
                        clearButton.setVisibility(View.GONE);
                        sendButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void submitNumber(String number) {
        // A valid number with no live listener does nothing. For invalid input the hint takes the
        // error colour only when the text is null or blank. The send button's error background and
        // the toast appear for every invalid input.
        if(CommonUtils.isTenDigitNumber(number)) {
            if (getMsisdnClickListener() != null) {
                CommonUtils.hideKeyboard(numberInput, context);
                getMsisdnClickListener().onNumberEntered(number);
            }
        }
        else{
            if(number==null || number.trim().equals(""))
                numberInput.setHintTextColor(getResources().getColor(R.color.color_error_hint));
            sendButton.setBackgroundResource(R.drawable.search_arrow_error_state);
            Toast.makeText(context,context.getString(R.string.message_valid_number), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClearText) {
            // Clearing the text fires onTextChanged, which switches back to the send button before
            // onClearRequested is called.
            numberInput.setText("");
            if(getMsisdnClickListener()!=null)
                getMsisdnClickListener().onClearRequested();
        } else if (id == R.id.btnSend) {
            submitNumber(numberInput.getText().toString());
        }
    }

    public EditTextMsisdn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();

    }

    public EditTextMsisdn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initView();
    }

    /**
     * Returns null when no listener was set or the listener has been garbage collected.
     */
    public MsisdnClickListener getMsisdnClickListener() {
        return listenerRef!=null?listenerRef.get():null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The number field takes its suggestions from this adapter.
     */
    public void setAutoCompleteAdapter(ArrayAdapter adapter){
        numberInput.setAdapter(adapter);
    }

    public void setMsisdnClickListener(final MsisdnClickListener msisdnClickListener) {
        this.listenerRef = new WeakReference<>(msisdnClickListener);
    }


    /**
     * Setting text goes through the text watcher, so the clear/send swap and the error reset both
     * apply.
     */
    public void setMsisdnNumber(String msisdnNumber){
        numberInput.setText(msisdnNumber);
    }

    /**
     * Affects later edits only. It does not change the current button visibility.
     */
    public void setShowClearText(boolean showClearText) {
        this.showClearText = showClearText;
    }

    /**
     * Callbacks for a submitted valid number and for the clear button.
     */
    public interface MsisdnClickListener{

        void onNumberEntered(String number);
        void onClearRequested();

    }


}

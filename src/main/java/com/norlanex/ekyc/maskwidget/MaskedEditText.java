package com.norlanex.ekyc.maskwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.ekyc.R;

/**
 * Text field that shows what is typed through a mask: each '#' takes the next typed character and
 * the other characters of the mask are shown between them ("####-####" shows "1234-56" for
 * "123456"). getRawText gives the typed characters alone. Without a mask the text is shown as
 * typed. A layout gives the mask as app:mask.
 */
public class MaskedEditText extends TextInputEditText implements TextWatcher {
    private String mask = "";
    private final EditableText rawText = new EditableText();
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.MaskedEditText);
        setMask(styled.getString(R.styleable.MaskedEditText_mask));
        styled.recycle();
    }

    public void setMask(String mask) {
        this.mask = mask == null ? "" : mask;
        String raw = rawText.getText();
        Selection all = new Selection();
        all.setStart(0);
        all.setEnd(raw.length());
        rawText.removeSelection(all);
        rawText.insert(keepTyped(raw), 0, maxRawLength());
        refresh();
    }

    public String getRawText() {
        return rawText.getText();
    }

    private int maxRawLength() {
        if (mask.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        int slots = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == '#') slots++;
        }
        return slots;
    }

    /** Index in the typed text of the character shown at position. */
    private int rawIndex(int position) {
        if (mask.isEmpty()) {
            return Math.min(position, rawText.length());
        }
        int index = 0;
        for (int i = 0; i < position && i < mask.length(); i++) {
            if (mask.charAt(i) == '#') index++;
        }
        return Math.min(index, rawText.length());
    }

    /** Drops the mask's own characters from text given to the field. */
    private String keepTyped(String text) {
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (mask.isEmpty() || mask.indexOf(c) < 0 || c == '#') typed.append(c);
        }
        return typed.toString();
    }

    private String format() {
        String raw = rawText.getText();
        if (mask.isEmpty()) {
            return raw;
        }
        StringBuilder shown = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            shown.append(mask.charAt(i) == '#' ? raw.charAt(next++) : mask.charAt(i));
        }
        return shown.toString();
    }

    private void refresh() {
        Editable text = getText();
        if (text != null) {
            formatting = true;
            text.replace(0, text.length(), format());
            setSelection(text.length());
            formatting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** The typed characters are read back from the whole text, then shown through the mask. */
    @Override
    public void afterTextChanged(Editable s) {
        if (!formatting) {
            Selection all = new Selection();
            all.setStart(0);
            all.setEnd(rawText.length());
            rawText.removeSelection(all);
            rawText.insert(keepTyped(s.toString()), 0, maxRawLength());
            refresh();
        }
    }
}

/*
 * Forwards each TextWatcher callback unchanged to an optional inner watcher. Its constructor can
 * also lock the EditText against selection, so no cut, copy or paste bar appears. The constructor
 * does not attach the wrapper to the field, so the caller still adds it as a text listener.
 */
package com.norlanex.core.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Watches a number field for its screen: the screen's watcher (may be null) gets every change,
 * and the field's cut/copy/paste menus are blocked unless blockCopyPaste is false, so numbers are
 * typed, not pasted.
 */
public class TextWatcherWrapper implements TextWatcher {

    private final TextWatcher watcher;

    /**
     * Copy and paste are blocked unless the three-argument constructor turns it off.
     */
    public TextWatcherWrapper(EditText editText, TextWatcher watcher) {
        this(editText, watcher, true);
    }

    public TextWatcherWrapper(EditText editText, TextWatcher watcher, boolean blockCopyPaste) {
        this.watcher = watcher;
        // With a null field the blocking is skipped, but forwarding still works.
        if (blockCopyPaste && editText != null) {
            // Without long press, touch cannot start a selection or open its menu.
            editText.setLongClickable(false);
            editText.setTextIsSelectable(false);
            // The callback also covers selection started some other way than a long press.
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false aborts the action mode, so the cut/copy/paste bar is never
                    // shown.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A null watcher turns each callback into a no-op.
        if (watcher != null)
            watcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (watcher != null)
            watcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (watcher != null)
            watcher.afterTextChanged(s);
    }
}

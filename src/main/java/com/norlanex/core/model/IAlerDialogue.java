/*
 * Callback that fills the TextView for the list item at a position, given the dialog's model.
 */
package com.norlanex.core.model;

import android.widget.TextView;

public interface IAlerDialogue {
    void getView(int position, TextView item, BaseListDialogModel dialogModel);

}

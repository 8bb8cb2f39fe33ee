/*
 * Same item-filling callback as IAlerDialogue, but it also receives the parent ViewGroup.
 */
package com.norlanex.core.model;

import android.view.ViewGroup;
import android.widget.TextView;

public interface IAlertDialoge {
    void getView(int position, TextView item, ViewGroup root, BaseListDialogModel dialogModel);
}

/*
 * Declares the two views a subclass binding must supply, an expandable list and a no-data text
 * view; PendingListBinding fills them from its mapped views and implements the binding callbacks.
 */
package com.norlanex.smartret.databinding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PendingListBaseBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final TextView noDataText;

  protected PendingListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView expandableListView, TextView noDataText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableListView = expandableListView;
    this.noDataText = noDataText;
  }
}

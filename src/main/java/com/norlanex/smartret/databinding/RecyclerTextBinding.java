/*
 * Abstract data-binding base for a layout with a RecyclerView and a TextView. Subclasses such as
 * TransactionsBinding resolve the concrete views.
 */
package com.norlanex.smartret.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding {
    public final RecyclerView transactionsList;
    public final TextView noDataText;

    /**
     * Forwards the binding component, root and observable-field count to ViewDataBinding, and
     * keeps the two views the subclass passes in.
     */
    protected RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView transactionsList, TextView noDataText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.transactionsList = transactionsList;
        this.noDataText = noDataText;
    }
}

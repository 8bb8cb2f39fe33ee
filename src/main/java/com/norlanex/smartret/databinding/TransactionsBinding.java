/*
 * Data-binding implementation for a transactions layout that declares no variables. The public
 * constructor has ViewDataBinding.mapBindings collect views into a three-slot array, and the
 * private constructor hands slots 2 and 1 to the inherited fields and keeps slot 0 as the root
 * RelativeLayout. A single dirty flag, read and written under the object's lock, records pending
 * work. invalidateAll sets the flag and requests a rebind, and executeBindings only clears it.
 */
package com.norlanex.smartret.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.smartret.R;

public class TransactionsBinding extends RecyclerTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // null tells mapBindings there are no included layouts to resolve.
        sIncludes = null;
        // Maps view ids to their index in the bindings array
        sViewsWithIds = new SparseIntArray();
        // The values 1 and 2 are slot indexes in the array mapBindings returns, and the private
        // constructor reads the same indexes. For example, rvTransactions lands in slot 2 and
        // becomes transactionsList, so the two places must change together.
        sViewsWithIds.put(R.id.tv_no_data_available, 1);
        sViewsWithIds.put(R.id.rvTransactions, 2);
    }

    private final RelativeLayout rootLayout;
    /**
     * Starts with all bits set. invalidateAll() in the constructor overwrites it with 1.
     */
    private long mDirtyFlags = -1L;

    public TransactionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 is the array size: slot 0 for the root plus the two slots mapped above.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TransactionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // A local field count of 0 registers no observable fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2],
                (TextView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used on the root layout. setRootTag then associates this
        // binding with root so it can be retrieved from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no binding expressions to evaluate, so executing bindings only marks
            // nothing as pending.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Uses the same lock as the writers, so the long flag is never read mid-update.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the synchronized block. It schedules executeBindings, which will reset
        // the flag to 0.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so there is never a change that needs a rebind.
        return false;
    }
}

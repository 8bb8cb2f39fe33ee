/*
 * Builds the password-certificate binding. mapBindings collects the views into an array by the
 * slots in sViewsWithIds, and the private constructor hands them to PasswordBaseBinding in that
 * constructor's own order before marking the binding dirty. With no expressions or variables,
 * executeBindings only clears the dirty flag, so a rebind does no view work.
 */
package com.norlanex.rv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.rv.R;

public class PasswordBinding extends PasswordBaseBinding {
    /**
     * The layout includes no other layouts, so there is nothing to map for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is kept for the root, so child ids start at 1; the array length 11 passed to
     * mapBindings is the highest slot, 10, plus one.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rgPwd, 1);
        sViewsWithIds.put(R.id.rbPwdNo, 2);
        sViewsWithIds.put(R.id.rbPwdYes, 3);
        sViewsWithIds.put(R.id.tvPwdAlert, 4);
        sViewsWithIds.put(R.id.llPwdCertificate, 5);
        sViewsWithIds.put(R.id.llCamera, 6);
        sViewsWithIds.put(R.id.cardViewCamera, 7);
        sViewsWithIds.put(R.id.imgPwdCertificate, 8);
        sViewsWithIds.put(R.id.imgPwdDelete, 9);
        sViewsWithIds.put(R.id.tvPwdCertificateText, 10);
    }
    private final LinearLayoutCompat rootView;

    /**
     * Starts with all bits set. invalidateAll in the constructor sets it to 1, and executeBindings
     * clears it to 0; hasPendingBindings reports only that. Every read and write holds the
     * instance lock.
     */
    private long dirtyFlags = -1L;

    public PasswordBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken out of slot order to fit the base constructor. For example, cardView
        // is slot 7, imgCertificate slot 8 and rgPwd slot 1.
        super(bindingComponent, root, 0, (CardView) bindings[7], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[9], (LinearLayoutCompat) bindings[6], (LinearLayoutCompat) bindings[5], (RadioButton) bindings[2], (RadioButton) bindings[3], (RadioGroup) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[10]);
        rootView = (LinearLayoutCompat) bindings[0];
        // Clears the tag mapBindings used to find the root, before setRootTag ties this binding to
        // the root view.
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Schedules a later executeBindings pass instead of running one here.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int tmplFieldId
    ) {
        // No observable field is ever registered, since the local field count passed up is 0.
        return false;
    }

    // No layout variable is set by id; the view model (where there is one) is set through its setter.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

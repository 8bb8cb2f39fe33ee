/*
 * Binds the photo layout, whose root is a CardView. mapBindings puts the root at slot 0 and
 * iv_photo and tv_camera at slots 1 and 2, so the array length is 3. As there are no variables or
 * expressions, a rebind only moves dirtyFlags from 1 to 0.
 */
package com.norlanex.rv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.rv.R;

public class PhotoBinding extends PhotoBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo, 1);
        sViewsWithIds.put(R.id.tv_camera, 2);
    }

    private long dirtyFlags = -1L;

    public PhotoBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private PhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting slot 0 to CardView throws a ClassCastException if the layout root is of another
        // type.
        super(bindingComponent, root, 0, (CardView) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        // cardView is the root itself, so this clears the root's own tag before setRootTag stores
        // the binding.
        this.cardView.setTag(null);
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
            // Stays true from construction until the first scheduled executeBindings runs.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int tmplFieldId
    ) {
        return false;
    }

    // No layout variable is set by id; the view model (where there is one) is set through its setter.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

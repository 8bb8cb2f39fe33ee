package com.norlanex.rv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.rv.R;

public class PoiBinding extends PoiBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array; slot 0 is the root. The array size passed to
     * mapBindings must be one more than the highest slot, here 4 + 1 = 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_poi, 1);
        sViewsWithIds.put(R.id.tv_camera, 2);
        sViewsWithIds.put(R.id.iv_delete, 3);
        // The card holds the captured image and is hidden while there is none; the capture text
        // beside it stays visible.
        sViewsWithIds.put(R.id.card_view, 4);
    }

    /**
     * All bits set, so bindings count as pending from construction until the first executeBindings
     * clears them.
     */
    private long dirtyFlags = -1L;

    public PoiBinding(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PoiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order. ivDelete comes from slot 3 (iv_delete)
        // and ivPoi from slot 1 (iv_poi).
        super(bindingComponent, root, 0, (CardView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Associates this binding with root so it can later be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The layout has no variables or expressions, so running bindings only clears the dirty flag.
     */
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
        requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never causes a rebind.
     */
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

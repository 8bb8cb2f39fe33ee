/*
 * Builds the document capture binding, which nests three child bindings: two copies of
 * layout_doc_capture and one layout_live_photo. mapBindings fills 13 slots from the inflated tree,
 * and the constructor casts them into the parent class's fields and registers each child. The
 * dirty flags and the pending checks combine this binding's own state with that of its children.
 * Because no expressions are bound here, executeBindings does no view work of its own beyond
 * forwarding the pass to the children.
 */
package com.norlanex.rv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.rv.R;
import com.norlanex.rv.RvConstants;

public class DocCaptureBindingImpl extends FragmentRvDocumentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the same 13 slots as mapBindings. Entry 1 puts layout_live_photo into slot 5
        // inside the container at slot 1, and entry 2 puts the two layout_doc_capture copies into
        // slots 3 and 4 inside the container at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(
            1, new String[] {"layout_live_photo"}, new int[] {5}, new int[] {R.layout.layout_live_photo});
        sIncludes.setIncludes(
            2, new String[] {"layout_doc_capture", "layout_doc_capture"}, new int[] {3, 4}, new int[] {R.layout.layout_doc_capture,
                R.layout.layout_doc_capture});
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 12 hold the plain views with ids; slot 0 is the ScrollView root, and slots 1
        // and 2 are the include containers.
        sViewsWithIds.put(R.id.card_view, 6);
        sViewsWithIds.put(R.id.iv_edit_page, 7);
        sViewsWithIds.put(R.id.sp_poi_type, 8);
        sViewsWithIds.put(R.id.til_doc_id, 9);
        sViewsWithIds.put(R.id.et_doc_id, 10);
        sViewsWithIds.put(R.id.tv_retake_photo, 11);
        sViewsWithIds.put(R.id.btn_next, 12);
    }
    @NonNull
    private final LinearLayout llRootContainer;
    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long dirtyFlags = -1L;

    public DocCaptureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DocCaptureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields: ids 0, 1 and 2 in onFieldChange.
        // layoutPoiBack is taken from slot 4 and layoutPoiFront from slot 3.
        super(bindingComponent, root, 3
            , (Button) bindings[12]
            , (CardView) bindings[6]
            , (TextInputEditText) bindings[10]
            , (ImageView) bindings[7]
            , (PhotoBaseBinding) bindings[5]
            , (PoiBaseBinding) bindings[4]
            , (PoiBaseBinding) bindings[3]
            , (LinearLayout) bindings[2]
            , (ScrollView) bindings[0]
            , (Spinner) bindings[8]
            , (TextInputLayout) bindings[9]
            , (TextView) bindings[11]
            );
        // Marking each child as contained routes the child's rebind requests to this binding, so a
        // change inside a child schedules this parent's pass.
        setContainedBinding(this.layoutCustLivePic);
        setContainedBinding(this.layoutPoiBack);
        setContainedBinding(this.layoutPoiFront);
        this.llContent.setTag(null);
        this.llRootContainer = (LinearLayout) bindings[1];
        this.llRootContainer.setTag(null);
        this.svRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 is layoutCustLivePic and sets bit 0x1. Fields 1 and 2 set bits 0x2 and 0x4.
        // For example, invalidateAll followed by a change in field 1 leaves 0x8 | 0x2 = 0xA.
        switch (localFieldId) {
            case 0 :
                return onChangeMboundView7((PhotoBaseBinding) variable, fieldId);
            case 1 :
                return onChangeMboundView43((PoiBaseBinding) variable, fieldId);
            case 2 :
                return onChangeMboundView34((PoiBaseBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeMboundView7(PhotoBaseBinding MboundView7, int fieldId) {
        // Only a change reported with fieldId equal to RvConstants.TYPE_NONE counts. Any other
        // fieldId returns false and leaves dirtyFlags as they were, while returning true lets the
        // base class request a rebind.
        if (fieldId == RvConstants.TYPE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView43(PoiBaseBinding MboundView43, int fieldId) {
        if (fieldId == RvConstants.TYPE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMboundView34(PoiBaseBinding MboundView34, int fieldId) {
        if (fieldId == RvConstants.TYPE_NONE) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The children run in this order: layoutPoiFront, layoutPoiBack, then
        // layoutCustLivePic.
        ViewDataBinding.executeBindingsOn(layoutPoiFront);
        ViewDataBinding.executeBindingsOn(layoutPoiBack);
        ViewDataBinding.executeBindingsOn(layoutCustLivePic);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding's own flags are checked first, then each child in turn; the first child with
        // work pending answers true without asking the rest.
        if (layoutPoiFront.hasPendingBindings()) {
            return true;
        }
        if (layoutPoiBack.hasPendingBindings()) {
            return true;
        }
        if (layoutCustLivePic.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 sits above the three child bits, keeping a full invalidation apart from single
            // child changes. Each child is invalidated too, so the next pass refreshes all of
            // them.
            dirtyFlags = 0x8L;
        }
        layoutPoiFront.invalidateAll();
        layoutPoiBack.invalidateAll();
        layoutCustLivePic.invalidateAll();
        requestRebind();
    }

    // No layout variable is set by id; the view model (where there is one) is set through its setter.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

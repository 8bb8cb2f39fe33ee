/*
 * Concrete binding for fragment_proof_details. It resolves the layout's views into an 18-slot
 * array and passes them to the abstract parent's constructor. A static table maps fourteen view
 * ids to slots 4 through 17, while slots 0 to 3 hold the root RelativeLayout and three inner
 * LinearLayoutCompat sections. A dirty-flag field drives the rebind cycle: the constructor marks
 * everything dirty, executeBindings clears the flag, and hasPendingBindings reports whether the
 * flag is non-zero. No views are written during a binding pass, and the view model is only stored.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlanex.ekyc.R;
import com.evlatix.proofdetails.viewmodel.EVIdentityViewModel;

public class FragmentProofDetailsBindingImpl extends FragmentProofDetailsBinding  {

    /**
     * Always null here, so mapBindings treats no view as an included layout. The three
     * ImageCaptureBinding holders are built by hand in the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. For example, R.id.btnContinue maps to slot
     * 17, which the constructor casts to AppCompatButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayoutCompat sectionOne;
    @NonNull
    private final LinearLayoutCompat sectionTwo;
    @NonNull
    private final LinearLayoutCompat sectionThree;

    /**
     * Non-zero means a rebind is pending. It starts at -1, invalidateAll sets it to 2, and
     * executeBindings resets it to 0; access is guarded by synchronizing on this.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutLivePhoto, 4);
        sViewsWithIds.put(R.id.layoutAdharFrontPhoto, 5);
        sViewsWithIds.put(R.id.layoutAdharBackPhoto, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.cvPosLivePhoto, 8);
        sViewsWithIds.put(R.id.cvAdharPhoto, 9);
        sViewsWithIds.put(R.id.llAdharOrVidnumber, 10);
        sViewsWithIds.put(R.id.rgAdharVid, 11);
        sViewsWithIds.put(R.id.rbAdhar, 12);
        sViewsWithIds.put(R.id.rbVid, 13);
        sViewsWithIds.put(R.id.tilAdharNumber, 14);
        sViewsWithIds.put(R.id.edtAdharNumber, 15);
        sViewsWithIds.put(R.id.tvScanQr, 16);
        sViewsWithIds.put(R.id.btnContinue, 17);
    }

    public FragmentProofDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an array of 18 entries, enough for the highest slot in
        // sViewsWithIds (17) plus one. Slots 0 to 3 are filled from views that carry binding tags
        // instead of ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentProofDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable objects are tracked, which matches onFieldChange
        // always returning false. Each included photo layout is bound only if its slot is
        // non-null; otherwise null is passed for that holder.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (com.norlanex.ekyc.maskwidget.MaskedEditText) bindings[15]
            , bindings[6] != null ? ImageCaptureBinding.bind((android.view.View) bindings[6]) : null
            , bindings[5] != null ? ImageCaptureBinding.bind((android.view.View) bindings[5]) : null
            , bindings[4] != null ? ImageCaptureBinding.bind((android.view.View) bindings[4]) : null
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[13]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.ScrollView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The binding tags used by mapBindings to find slots 0 to 3 are cleared once the views are
        // captured, so they do not stay on the views.
        this.rootLayout.setTag(null);
        this.sectionOne = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.sectionOne.setTag(null);
        this.sectionTwo = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.sectionTwo.setTag(null);
        this.sectionThree = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.sectionThree.setTag(null);
        // setRootTag must run before invalidateAll so the root already points to this binding when
        // a rebind is requested.
        setRootTag(root);
        // Sets mDirtyFlags to 2, so hasPendingBindings is true until the first executeBindings
        // run.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // For example, right after construction mDirtyFlags is 2, so this returns true; after
            // executeBindings it is 0 and the method returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EVIdentityViewModel ViewModel) {
        // Only stores the reference; no dirty bit is set and requestRebind is not called, so the
        // views do not change from this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the viewModel variable id and returns false for any other id. A value of a
        // different type fails with ClassCastException in the cast.
        if (com.norlanex.ekyc.BR.viewModel == variableId) {
            setViewModel((com.evlatix.proofdetails.viewmodel.EVIdentityViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending flag without writing to any view, because the layout binds no
            // expressions.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        // Schedules a binding pass; the cleared flag is only seen once executeBindings runs.
        requestRebind();
    }

}

/*
 * Binds a view model's customer-profile LiveData to ten text inputs of a demographic-details form,
 * one profile field per input. Setting the view model, or a new value on the observed LiveData,
 * sets a bit in mDirtyFlags under the object lock and asks for a rebind. executeBindings later
 * takes and clears those flags, re-reads the profile and writes every input. The LiveData is
 * watched as local field 0, so its changes come back through onFieldChange and onCustInfoChanged.
 * Views with no binding expression are only looked up and handed to the superclass.
 */
package com.norlanex.activation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.ActivationConstants;
import com.norlanex.activation.R;
import com.norlanex.activation.too.data.models.TOOCustInfo;
import com.norlanex.activation.too.ui.demographic.TOODemographicDetailsViewModel;

/**
 * The superclass holds the view fields and mViewModel; this class fills them in and decides when
 * to redraw.
 */
public class TooDemographicDetailsBindingImpl extends TooDemographicDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the ids of the thirteen views that take no expression to their slots in the array that
     * mapBindings fills. Slots 1 to 10 hold the bound inputs and slot 0 holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.card_view2, 12);
        sViewsWithIds.put(R.id.til_first_name, 13);
        sViewsWithIds.put(R.id.til_last_name, 14);
        sViewsWithIds.put(R.id.til_dob, 15);
        sViewsWithIds.put(R.id.til_careOf, 16);
        sViewsWithIds.put(R.id.til_hosueNO, 17);
        sViewsWithIds.put(R.id.til_street_name, 18);
        sViewsWithIds.put(R.id.til_locality, 19);
        sViewsWithIds.put(R.id.til_landmark, 20);
        sViewsWithIds.put(R.id.til_town, 21);
        sViewsWithIds.put(R.id.til_pincode, 22);
        sViewsWithIds.put(R.id.btnProceed, 23);
    }
    /**
     * Root of the layout, taken from slot 0; its tag is cleared in the constructor along with the
     * bound inputs.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    // Bit 0: customer info live data, bit 1: view model, bit 2: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Asks mapBindings for 24 slots, one for each view index from 0 to 23, then hands the array to
     * the private constructor.
     */
    public TooDemographicDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, sViewsWithIds));
    }

    /**
     * Passes 1 as the local field count because the only observed object is the customer-profile
     * LiveData. The view arguments are pulled from the slots in the order the superclass
     * constructor declares them, not in slot order.
     */
    private TooDemographicDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] os) {
        super(bindingComponent, root, 1
                , (AppCompatButton) os[23]
                , (CardView) os[12]
                , (com.google.android.material.textfield.TextInputEditText) os[4]
                , (com.google.android.material.textfield.TextInputEditText) os[3]
                , (com.google.android.material.textfield.TextInputEditText) os[1]
                , (com.google.android.material.textfield.TextInputEditText) os[5]
                , (com.google.android.material.textfield.TextInputEditText) os[8]
                , (com.google.android.material.textfield.TextInputEditText) os[2]
                , (com.google.android.material.textfield.TextInputEditText) os[7]
                , (com.google.android.material.textfield.TextInputEditText) os[10]
                , (com.google.android.material.textfield.TextInputEditText) os[6]
                , (com.google.android.material.textfield.TextInputEditText) os[9]
                , (ScrollView) os[11]
                , (TextInputLayout) os[16]
                , (TextInputLayout) os[15]
                , (TextInputLayout) os[13]
                , (TextInputLayout) os[17]
                , (TextInputLayout) os[20]
                , (TextInputLayout) os[14]
                , (TextInputLayout) os[19]
                , (TextInputLayout) os[22]
                , (TextInputLayout) os[18]
                , (TextInputLayout) os[21]
                );
        // Clears the layout tags on the ten bound inputs and, below, on the root, once mapBindings
        // has collected them into slots; setRootTag then links this binding to the root view.
        this.etCareOf.setTag(null);
        this.etDob.setTag(null);
        this.etFirstName.setTag(null);
        this.etHouseNo.setTag(null);
        this.etLandmark.setTag(null);
        this.etLastName.setTag(null);
        this.etLocality.setTag(null);
        this.etPincode.setTag(null);
        this.etStreetName.setTag(null);
        this.etTown.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules a first full bind; if no view model has been set by then, that pass writes
        // null into every input.
        invalidateAll();
    }

    /**
     * Replaces the flags with bit 2 instead of ORing it in. Because executeBindings tests the mask
     * 0x7, this one bit makes the next pass refresh every input.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. executeBindings resets the flags to 0, so
     * this returns false after a pass until another change arrives.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the view-model variable, identified by ActivationConstants.SIX_CODE; any other
     * id returns false and leaves the binding unchanged. A value of the wrong type for that id
     * throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (ActivationConstants.SIX_CODE == variableId) {
            setViewModel((TOODemographicDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model before setting bit 1, so the next executeBindings reads the new one.
     * notifyPropertyChanged informs listeners on this binding and requestRebind schedules the
     * pass; passing null leads to a pass that clears every input.
     */
    @Override
    public void setViewModel(@Nullable TOODemographicDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ActivationConstants.SIX_CODE);
        super.requestRebind();
    }

    /**
     * Only local field 0, the customer-profile LiveData, is handled; returning false for any other
     * id means no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCustInfoChanged((androidx.lifecycle.MutableLiveData<TOOCustInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0 and returns true only when the change id equals ActivationConstants.ZERO_CODE;
     * other ids are ignored. The LiveData argument is not read here, because executeBindings
     * fetches the value itself.
     */
    private boolean onCustInfoChanged(androidx.lifecycle.MutableLiveData<TOOCustInfo> ViewModelCustomerProfileLivedata, int fieldId) {
        if (fieldId == ActivationConstants.ZERO_CODE) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one full refresh: it reads the view model and its LiveData value, then pushes ten
     * strings into the inputs. For example, a new profile posted to the LiveData makes
     * onCustInfoChanged set the flags to 0x1; here 0x1 & 0x7 is nonzero, so all ten inputs are
     * rewritten, not only the one that changed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step, so a change that arrives during the
        // pass sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataFatherOrSpouceName = null;
        LiveData<TOOCustInfo> viewModelCustomerProfileLivedata = null;
        TOOCustInfo viewModelCustomerProfileLivedataGetValue = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueFirstName = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueDob = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueStreet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLandmark = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLastName = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLocality = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueTown = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValuePinCode = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueHouseNo = null;

        TOODemographicDetailsViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // With no view model, the LiveData stays null and every string below stays null.
                viewModelCustomerProfileLivedata = viewModel.getTooCustomerProfileLivedata();
            }
            // Re-registers the current LiveData as local field 0 on each pass, so replacing the
            // view model moves observation to the new model's LiveData, whose changes then reach
            // onFieldChange.
            updateLiveDataRegistration(0, viewModelCustomerProfileLivedata);


            if (viewModelCustomerProfileLivedata != null) {
                viewModelCustomerProfileLivedataGetValue = viewModelCustomerProfileLivedata.getValue();
            }

        // A null profile value leaves all ten strings null, so each input is given null text.
        if (viewModelCustomerProfileLivedataGetValue != null) {
            // read viewModel.custInfo.fatherOrSpouceName
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataFatherOrSpouceName = viewModelCustomerProfileLivedataGetValue.getFatherOrSpouceName();
            // read viewModel.custInfo.lastName
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLastName = viewModelCustomerProfileLivedataGetValue.getLastName();
            // read viewModel.custInfo.pinCode
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValuePinCode = viewModelCustomerProfileLivedataGetValue.getPinCode();
            // read viewModel.custInfo.dob
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueDob = viewModelCustomerProfileLivedataGetValue.getDob();
            // read viewModel.custInfo.houseNo
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueHouseNo = viewModelCustomerProfileLivedataGetValue.getHouseNo();
            // read viewModel.custInfo.street
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueStreet = viewModelCustomerProfileLivedataGetValue.getStreet();
            // read viewModel.custInfo.firstName
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueFirstName = viewModelCustomerProfileLivedataGetValue.getFirstName();
            // read viewModel.custInfo.locality
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLocality = viewModelCustomerProfileLivedataGetValue.getLocality();
            // read viewModel.custInfo.landmark
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLandmark = viewModelCustomerProfileLivedataGetValue.getLandmark();
            // read viewModel.custInfo.town
            androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueTown = viewModelCustomerProfileLivedataGetValue.getTown();
    }
}

        // The writes happen only under the same dirty test as the reads above; when the flags were
        // 0, the pass changes nothing.
        if ((dirtyFlags & 0x7L) != 0) {

            // Goes through TextViewBindingAdapter.setText, which leaves an input alone when its
            // text is unchanged, so a rebind does not reset an input the user is typing in when
            // its value is the same.
            TextViewBindingAdapter.setText(this.etCareOf, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataFatherOrSpouceName);
            TextViewBindingAdapter.setText(this.etDob, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueDob);
            TextViewBindingAdapter.setText(this.etFirstName, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueFirstName);
            TextViewBindingAdapter.setText(this.etHouseNo, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueHouseNo);
            TextViewBindingAdapter.setText(this.etLandmark, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLandmark);
            TextViewBindingAdapter.setText(this.etLastName, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLastName);
            TextViewBindingAdapter.setText(this.etLocality, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueLocality);
            TextViewBindingAdapter.setText(this.etPincode, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValuePinCode);
            TextViewBindingAdapter.setText(this.etStreetName, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueStreet);
            TextViewBindingAdapter.setText(this.etTown, androidxDatabindingViewDataBindingSafeUnboxViewModelCustomerProfileLivedataGetValueTown);
        }
    }
}

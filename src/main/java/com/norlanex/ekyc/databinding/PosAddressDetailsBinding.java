/*
 * Binds a point-of-sale address form to a data object and a view model. Setters and LiveData
 * callbacks record what changed as bits in mDirtyFlags under a lock, then request a rebind.
 * executeBindings snapshots and clears those bits and updates only the views whose inputs changed.
 * Values flow from data and its address item into the views, while nine inverse listeners copy
 * user edits back into the address item. Three error LiveData objects read from data are observed
 * under local field ids 0 to 2. The text watchers and the label colouring are applied only on a
 * full invalidation.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlanex.ekyc.BR;
import com.norlanex.ekyc.R;
import com.evlatix.data.models.PosAddressDetailsData;
import com.evlatix.data.models.PosAddressItem;

/**
 * Extends PosAddressBinding, whose mData and mViewModel fields this class assigns in its setters
 * and reads during binding.
 */
public class PosAddressDetailsBinding extends PosAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Copies the pincode field's current text into data.posAddressItem whenever that text changes.
     * The edit is dropped when data or its address item is null. The listener sets no dirty bit,
     * so writing back does not schedule a rebind by itself.
     */
    private InverseBindingListener pincodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.pincode
            //         is data.posAddressItem.setPincode((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pincodeInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            // Both null checks guard the write. If no data has been bound yet, for example before
            // setData, the typed text stays only in the view.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    // Stores the text as read, with no trimming or checks at this point.
                    dataPosAddressItem.setPincode(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Does the same write-back as the pincode listener, fed by stateInput. Text from picking a
     * dropdown entry arrives here as well as typed text, because the watcher fires on any text
     * change of the view.
     */
    private InverseBindingListener stateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.state
            //         is data.posAddressItem.setState((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(stateInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            // Without data, a state chosen in the dropdown is not recorded anywhere but the view.
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    dataPosAddressItem.setState(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors districtInput into posAddressItem.district behind the same two null guards. The
     * adapter set on the view plays no part in this write.
     */
    private InverseBindingListener districtListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.district
            //         is data.posAddressItem.setDistrict((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(districtInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    dataPosAddressItem.setDistrict(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Mirrors cityInput into posAddressItem.city. Like the others, it reads mData at call time, so
     * after setData it writes into the new data's address item.
     */
    private InverseBindingListener cityListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.city
            //         is data.posAddressItem.setCity((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cityInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    dataPosAddressItem.setCity(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies the document-type dropdown text into posAddressItem.docType. The value is the
     * displayed text, not an adapter position.
     */
    private InverseBindingListener docTypeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.docType
            //         is data.posAddressItem.setDocType((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(docTypeInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    dataPosAddressItem.setDocType(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies houseBuildingInput into the address item. The error shown on houseBuildingLayout
     * comes from a separate LiveData and is not touched here.
     */
    private InverseBindingListener houseBuildingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.houseBuilding
            //         is data.posAddressItem.setHouseBuilding((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(houseBuildingInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    dataPosAddressItem.setHouseBuilding(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies streetNameInput into posAddressItem.streetName under the same data and item null
     * guards.
     */
    private InverseBindingListener streetNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.streetName
            //         is data.posAddressItem.setStreetName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(streetNameInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    dataPosAddressItem.setStreetName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies areaNameInput into posAddressItem.areaName. Nothing is written when either guard
     * fails.
     */
    private InverseBindingListener areaNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.areaName
            //         is data.posAddressItem.setAreaName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(areaNameInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    dataPosAddressItem.setAreaName(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies landmarkInput into posAddressItem.landmark. This is the last of the nine inverse
     * listeners installed in the 0x20 block of executeBindings.
     */
    private InverseBindingListener landmarkListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.posAddressItem.landmark
            //         is data.posAddressItem.setLandmark((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(landmarkInput);
            // localize variables for thread safety
            // data
            PosAddressDetailsData data = PosAddressDetailsBinding.this.mData;
            // data.getPosAddressItem()
            PosAddressItem dataPosAddressItem = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getPosAddressItem() != null
            boolean dataPosAddressItemJavaLangObjectNull = false;

            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPosAddressItem = data.getPosAddressItem();

                dataPosAddressItemJavaLangObjectNull = (dataPosAddressItem) != (null);
                if (dataPosAddressItemJavaLangObjectNull) {




                    dataPosAddressItem.setLandmark(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): data.houseBuildingError
        flag 1 (0x2L): data.streetNameError
        flag 2 (0x4L): data.areaNameError
        flag 3 (0x8L): data
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): full rebind requested by invalidateAll
        flag 6 (0x40L): data.addressType != viewModel.shopType
        flag 7 (0x80L): data.addressType == viewModel.shopType
    flag mapping end*/
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts and no id map, so mapBindings finds views only through the
        // binding tags in the layout. Every one of the 18 slots comes from a tagged view.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The slot for each of these views is fixed by the layout's tags and read in the private
     * constructor. For example, pincodeLayout is slot 1 while pincodeInput is slot 10.
     */
    private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;
    private final com.google.android.material.textfield.TextInputLayout pincodeLayout;
    private final com.google.android.material.textfield.TextInputEditText pincodeInput;
    private final android.widget.AutoCompleteTextView stateInput;
    private final android.widget.AutoCompleteTextView districtInput;
    private final android.widget.AutoCompleteTextView cityInput;
    private final androidx.appcompat.widget.AppCompatTextView addressProofLabel;
    private final com.google.android.material.textfield.TextInputLayout docTypeLayout;
    private final android.widget.AutoCompleteTextView docTypeInput;
    private final androidx.recyclerview.widget.RecyclerView documentList;
    private final com.google.android.material.textfield.TextInputEditText houseBuildingInput;
    private final com.google.android.material.textfield.TextInputLayout houseBuildingLayout;
    private final com.google.android.material.textfield.TextInputEditText streetNameInput;
    private final com.google.android.material.textfield.TextInputLayout streetNameLayout;
    private final com.google.android.material.textfield.TextInputEditText areaNameInput;
    private final com.google.android.material.textfield.TextInputLayout areaNameLayout;
    private final com.google.android.material.textfield.TextInputEditText landmarkInput;
    private final com.google.android.material.textfield.TextInputLayout landmarkLayout;

    /**
     * Collects the 18 tagged views into an array and passes it to the private constructor.
     */
    public PosAddressDetailsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PosAddressDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares three local fields to the parent, one for each error LiveData that
        // executeBindings registers under ids 0, 1 and 2.
        super(bindingComponent, root, 3
        );
        this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Each setTag(null) removes the binding tag the layout put on the view, once the view has
        // been captured into its field.
        this.rootLayout.setTag(null);
        this.pincodeLayout = (com.google.android.material.textfield.TextInputLayout) bindings[1];
        this.pincodeLayout.setTag(null);
        this.pincodeInput = (com.google.android.material.textfield.TextInputEditText) bindings[10];
        this.pincodeInput.setTag(null);
        this.stateInput = (android.widget.AutoCompleteTextView) bindings[11];
        this.stateInput.setTag(null);
        this.districtInput = (android.widget.AutoCompleteTextView) bindings[12];
        this.districtInput.setTag(null);
        this.cityInput = (android.widget.AutoCompleteTextView) bindings[13];
        this.cityInput.setTag(null);
        this.addressProofLabel = (androidx.appcompat.widget.AppCompatTextView) bindings[14];
        this.addressProofLabel.setTag(null);
        this.docTypeLayout = (com.google.android.material.textfield.TextInputLayout) bindings[15];
        this.docTypeLayout.setTag(null);
        this.docTypeInput = (android.widget.AutoCompleteTextView) bindings[16];
        this.docTypeInput.setTag(null);
        this.documentList = (androidx.recyclerview.widget.RecyclerView) bindings[17];
        this.documentList.setTag(null);
        this.houseBuildingInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.houseBuildingInput.setTag(null);
        this.houseBuildingLayout = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.houseBuildingLayout.setTag(null);
        this.streetNameInput = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.streetNameInput.setTag(null);
        this.streetNameLayout = (com.google.android.material.textfield.TextInputLayout) bindings[5];
        this.streetNameLayout.setTag(null);
        this.areaNameInput = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.areaNameInput.setTag(null);
        this.areaNameLayout = (com.google.android.material.textfield.TextInputLayout) bindings[7];
        this.areaNameLayout.setTag(null);
        this.landmarkInput = (com.google.android.material.textfield.TextInputEditText) bindings[8];
        this.landmarkInput.setTag(null);
        this.landmarkLayout = (com.google.android.material.textfield.TextInputLayout) bindings[9];
        this.landmarkLayout.setTag(null);
        // Tags root with this binding, then marks everything dirty. The first pass therefore sets
        // all values, registers the LiveData observers and installs the text watchers.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x20 is part of every mask tested in executeBindings,
            // so on its own it makes each block run, and any narrower pending bits would add
            // nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that guards every write of mDirtyFlags, so a bit set by a
            // setter or LiveData callback on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.evlatix.data.models.PosAddressDetailsData Data) {
        // Stores the new data and sets bit 0x8. That bit appears in masks 0x28, 0x29, 0x2a, 0x2c
        // and 0x38, so every block except the watcher installation reruns. Null is accepted: the
        // fields then read as null, false or 0.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies property observers of this binding that the data variable changed, then
        // schedules a pass.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.evlatix.posaddress.PosAddressDetailsViewModel ViewModel) {
        // Sets bit 0x10, which only mask 0x38 includes. A view-model change alone reruns the
        // shop-type comparison, the label text and the PosAddressBindingsKt setup calls. It leaves
        // texts, adapters, visibility and error messages alone.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a LiveData change by the local field id given to updateLiveDataRegistration: 0 is
        // the house-building error, 1 the street-name error and 2 the area-name error. Returning
        // true asks the parent to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHouseBuildingError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStreetNameError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAreaNameError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only for a whole-value notification (BR._all). Through masks 0x3f and 0x29,
     * this rereads the error and updates houseBuildingLayout alone.
     */
    private boolean onChangeViewModelHouseBuildingError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHouseBuildingError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Works like the house-building handler but with bit 0x2, which only masks 0x3f and 0x2a
     * include, so only streetNameLayout's error is refreshed.
     */
    private boolean onChangeViewModelStreetNameError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStreetNameError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only masks 0x3f and 0x2c, so only areaNameLayout's error is refreshed.
     */
    private boolean onChangeViewModelAreaNameError(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAreaNameError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the two layout variables by BR id and returns false for any other id. A value of
        // the wrong type fails at the cast.
        if (com.norlanex.ekyc.BR.data == variableId) {
            setData((com.evlatix.data.models.PosAddressDetailsData) variable);
            return true;
        }
        if (com.norlanex.ekyc.BR.viewModel == variableId) {
            setViewModel((com.evlatix.posaddress.PosAddressDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. First it computes every needed value from a snapshot
     * of the dirty bits, then it writes to the views, each write guarded by the mask of inputs it
     * depends on. For example, after setViewModel alone (0x10) only the 0x38 groups run. After a
     * street-name error change (0x2) only the 0x2a groups run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. Bits set while this pass runs stay in mDirtyFlags
            // and trigger the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.widget.ArrayAdapter dataDistAdapter = null;
        androidx.lifecycle.LiveData dataHouseBuildingError = null;
        java.lang.String dataHouseBuildingErrorGetValue = null;
        java.lang.String dataPosAddressItemStreetName = null;
        androidx.lifecycle.LiveData dataStreetNameError = null;
        java.lang.String dataStreetNameErrorGetValue = null;
        // mData and mViewModel are each copied into a local once, so the whole pass works from one
        // pair even if a setter runs meanwhile.
        com.evlatix.data.models.PosAddressDetailsData data = mData;
        androidx.lifecycle.LiveData dataAreaNameError = null;
        java.lang.String dataAreaNameErrorGetValue = null;
        java.lang.String dataPosAddressItemLandmark = null;
        java.lang.String dataPosAddressItemAreaName = null;
        java.lang.String dataAddressType = null;
        java.lang.String dataPosAddressItemCity = null;
        java.lang.String dataPosAddressItemState = null;
        java.lang.String dataPosAddressItemDistrict = null;
        // These defaults apply when data is null: every input is disabled and visibility is 0,
        // which is View.VISIBLE.
        boolean dataIsFieldEnabled = false;
        java.lang.String dataPosAddressItemDocType = null;
        // text of the address proof label
        java.lang.String addressProofLabelText = null;
        android.widget.ArrayAdapter dataStateAdapter = null;
        android.widget.ArrayAdapter dataCityAdapter = null;
        int dataFieldVisibility = 0;
        java.lang.String dataPosAddressItemPincode = null;
        java.lang.String dataPosAddressItemHouseBuilding = null;
        android.widget.ArrayAdapter dataNonAiDocListAdapter = null;
        com.evlatix.posaddress.PosAddressDetailsViewModel viewModel = mViewModel;
        com.evlatix.data.models.PosAddressItem dataPosAddressItem = null;
        // viewModel.getShopType()
        java.lang.String viewModelGetShopType = null;
        // (dataAddressType) == (viewModelGetShopType)
        boolean dataAddressTypeViewModelGetShopType = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Mask 0x3f covers bits 0 through 5. The 0x38 phase below has its own test and does not
        // depend on this block having run.
        if ((dirtyFlags & 0x3fL) != 0) {


            // A data change or a full invalidation rereads the adapters, visibility, enabled state
            // and the address item fields.
            if ((dirtyFlags & 0x28L) != 0) {

                    if (data != null) {
                        // read data.distAdapter
                        dataDistAdapter = data.getDistAdapter();
                        // read data.posAddressItem
                        dataPosAddressItem = data.getPosAddressItem();
                        // read data.fieldVisibility
                        dataFieldVisibility = data.getFieldVisibility();
                        // read data.nonAiDocListAdapter
                        dataNonAiDocListAdapter = data.getNonAiDocListAdapter();
                        // read data.stateAdapter
                        dataStateAdapter = data.getStateAdapter();
                        // read data.isFieldEnabled
                        dataIsFieldEnabled = data.isFieldEnabled();
                        // read data.cityAdapter
                        dataCityAdapter = data.getCityAdapter();
                    }


                    // With no address item, every text value stays null, so the bound inputs are
                    // emptied.
                    if (dataPosAddressItem != null) {
                        dataPosAddressItemStreetName = dataPosAddressItem.getStreetName();
                        dataPosAddressItemLandmark = dataPosAddressItem.getLandmark();
                        dataPosAddressItemAreaName = dataPosAddressItem.getAreaName();
                        dataPosAddressItemDocType = dataPosAddressItem.getDocType();
                        dataPosAddressItemCity = dataPosAddressItem.getCity();
                        dataPosAddressItemState = dataPosAddressItem.getState();
                        dataPosAddressItemDistrict = dataPosAddressItem.getDistrict();
                        dataPosAddressItemPincode = dataPosAddressItem.getPincode();
                        dataPosAddressItemHouseBuilding = dataPosAddressItem.getHouseBuilding();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (data != null) {
                        // read data.houseBuildingError
                        dataHouseBuildingError = data.getHouseBuildingError();
                    }
                    // Registers, swaps or, with null, removes the observer for local field 0
                    // before the value is read. Later changes to this LiveData then reach
                    // onFieldChange. A new data object with a different LiveData moves the
                    // observer to it.
                    updateLiveDataRegistration(0, dataHouseBuildingError);


                    // A LiveData with no value yields a null error, which setFieldError receives
                    // as is.
                    if (dataHouseBuildingError != null) {
                        // read data.houseBuildingError.getValue()
                        dataHouseBuildingErrorGetValue = (java.lang.String) dataHouseBuildingError.getValue();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (data != null) {
                        // read data.streetNameError
                        dataStreetNameError = data.getStreetNameError();
                    }
                    // Same registration as above, for the street-name error under local field 1.
                    updateLiveDataRegistration(1, dataStreetNameError);


                    if (dataStreetNameError != null) {
                        // read data.streetNameError.getValue()
                        dataStreetNameErrorGetValue = (java.lang.String) dataStreetNameError.getValue();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (data != null) {
                        // read data.areaNameError
                        dataAreaNameError = data.getAreaNameError();
                    }
                    // Same registration again, for the area-name error under local field 2.
                    updateLiveDataRegistration(2, dataAreaNameError);


                    if (dataAreaNameError != null) {
                        // read data.areaNameError.getValue()
                        dataAreaNameErrorGetValue = (java.lang.String) dataAreaNameError.getValue();
                    }
            }
            // The address type is needed whenever data, the view model or everything changed,
            // because it feeds the shop-type comparison below.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (data != null) {
                        // read data.addressType
                        dataAddressType = data.getAddressType();
                    }
            }
        }
        // Runs outside the 0x3f block but tests bits that all lie inside it, so dataAddressType
        // has already been read when this executes.
        if ((dirtyFlags & 0x38L) != 0) {

            // read viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With a null view model the shop type stays null.
            if (viewModelJavaLangObjectNull) {
                // read viewModel.getShopType()
                viewModelGetShopType = viewModel.getShopType();
            }


                // read (dataAddressType) == (viewModelGetShopType)
                dataAddressTypeViewModelGetShopType = (dataAddressType) == (viewModelGetShopType);
            if((dirtyFlags & 0x38L) != 0) {
                if(dataAddressTypeViewModelGetShopType) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // Picks the shop-address label string when the comparison above holds, and the
                // local-address string otherwise. For example, with a null view model and a null
                // address type both sides are null, so the shop string is chosen.
                addressProofLabelText = this.addressProofLabel.getResources().getString(dataAddressTypeViewModelGetShopType ? R.string.pos_verification_shop_address_proof : R.string.pos_verification_local_address_proof);
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {

            // Visibility and enabled state come from data alone. The one dataFieldVisibility value
            // goes to every layout, label and list in this group, and dataIsFieldEnabled to every
            // input.
            this.pincodeLayout.setVisibility(dataFieldVisibility);
            this.pincodeInput.setEnabled(dataIsFieldEnabled);
            // The adapter's setText skips the update when the text is unchanged, so a value the
            // pincode listener just wrote back does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pincodeInput, dataPosAddressItemPincode);
            this.stateInput.setEnabled(dataIsFieldEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateInput, dataPosAddressItemState);
            // Adapters are replaced on each data pass. Null data leaves the dropdown with no
            // adapter.
            this.stateInput.setAdapter(dataStateAdapter);
            this.districtInput.setEnabled(dataIsFieldEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.districtInput, dataPosAddressItemDistrict);
            this.districtInput.setAdapter(dataDistAdapter);
            this.cityInput.setEnabled(dataIsFieldEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cityInput, dataPosAddressItemCity);
            this.cityInput.setAdapter(dataCityAdapter);
            this.addressProofLabel.setVisibility(dataFieldVisibility);
            this.docTypeLayout.setVisibility(dataFieldVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docTypeInput, dataPosAddressItemDocType);
            this.docTypeInput.setAdapter(dataNonAiDocListAdapter);
            this.documentList.setVisibility(dataFieldVisibility);
            this.houseBuildingInput.setEnabled(dataIsFieldEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.houseBuildingInput, dataPosAddressItemHouseBuilding);
            this.houseBuildingLayout.setVisibility(dataFieldVisibility);
            this.streetNameInput.setEnabled(dataIsFieldEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.streetNameInput, dataPosAddressItemStreetName);
            this.streetNameLayout.setVisibility(dataFieldVisibility);
            this.areaNameInput.setEnabled(dataIsFieldEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.areaNameInput, dataPosAddressItemAreaName);
            this.areaNameLayout.setVisibility(dataFieldVisibility);
            this.landmarkInput.setEnabled(dataIsFieldEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.landmarkInput, dataPosAddressItemLandmark);
            this.landmarkLayout.setVisibility(dataFieldVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Passes the house-building error, or null when data or the LiveData is null, to
            // setFieldError for houseBuildingLayout.
            com.evlatix.posaddress.PosAddressBindingsKt.setFieldError(this.houseBuildingLayout, dataHouseBuildingErrorGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // These helpers receive the current viewModel and data together, so they rerun
            // whenever either changes and on a full invalidation. The dropdown helpers get the
            // address type read in the 0x38 phase.
            com.evlatix.posaddress.PosAddressBindingsKt.addErrorClearingWatcher(this.pincodeInput, viewModel, data);
            com.evlatix.posaddress.PosAddressBindingsKt.bindStateDropdown(this.stateInput, dataAddressType, viewModel);
            com.evlatix.posaddress.PosAddressBindingsKt.bindDistrictDropdown(this.districtInput, dataAddressType, viewModel);
            com.evlatix.posaddress.PosAddressBindingsKt.bindCityDropdown(this.cityInput, dataAddressType, viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressProofLabel, addressProofLabelText);
            com.evlatix.posaddress.PosAddressBindingsKt.bindNonAiDocDropdown(this.docTypeInput, dataAddressType, viewModel);
            // Unlike the dropdown helpers, the document list setup also receives data.
            com.evlatix.posaddress.PosAddressBindingsKt.setupDocumentAdapter(this.documentList, dataAddressType, data, viewModel);
            com.evlatix.posaddress.PosAddressBindingsKt.addValidationWatcher(this.houseBuildingInput, viewModel, data);
            com.evlatix.posaddress.PosAddressBindingsKt.addValidationWatcher(this.streetNameInput, viewModel, data);
            com.evlatix.posaddress.PosAddressBindingsKt.addValidationWatcher(this.areaNameInput, viewModel, data);
            com.evlatix.posaddress.PosAddressBindingsKt.addValidationWatcher(this.landmarkInput, viewModel, data);
        }
        // Only invalidateAll sets bit 0x20 in the shown code. The inverse text watchers and the
        // label colouring are therefore applied on a full invalidation, not on ordinary data or
        // view-model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            // Each watcher sends text changes to its inverse listener field, which writes into
            // data.posAddressItem. The before, on and after callbacks are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pincodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pincodeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.stateInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, stateListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.districtInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, districtListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cityInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cityListener);
            // In a full pass this runs after the 0x38 block has set the label text. The colour is
            // resolved from a colour resource through the label view.
            com.evlatix.posaddress.PosAddressBindingsKt.colorLastCharacter(this.addressProofLabel, androidx.databinding.ViewDataBinding.getColorFromResource(addressProofLabel, R.color.pos_verification_asterix_Color));
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.docTypeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, docTypeListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.houseBuildingInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, houseBuildingListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.streetNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, streetNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.areaNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, areaNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.landmarkInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, landmarkListener);
        }
        // Refreshes the street-name error, driven by bit 0x2, 0x8 or 0x20.
        if ((dirtyFlags & 0x2aL) != 0) {

            com.evlatix.posaddress.PosAddressBindingsKt.setFieldError(this.streetNameLayout, dataStreetNameErrorGetValue);
        }
        // Refreshes the area-name error, driven by bit 0x4, 0x8 or 0x20. It is the last step of
        // the pass.
        if ((dirtyFlags & 0x2cL) != 0) {

            com.evlatix.posaddress.PosAddressBindingsKt.setFieldError(this.areaNameLayout, dataAreaNameErrorGetValue);
        }
    }
}

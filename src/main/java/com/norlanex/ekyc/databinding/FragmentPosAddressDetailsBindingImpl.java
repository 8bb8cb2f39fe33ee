/*
 * Binds the POS address details screen to its view model: the submit button, the shop and local
 * address forms, the document image list, the consent check box and the card visibilities. Six
 * LiveData values from the view model are observed in local field slots 0 to 5. A change sets its
 * bit in mDirtyFlags, and requestRebind later runs executeBindings. That pass snapshots and clears
 * the flags, rereads only the values whose bit (or the view-model or full-rebind bit) is set, and
 * pushes them into the views. The two included address bindings share this binding's lifecycle
 * owner and view model, and each pass ends by flushing them.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.norlanex.ekyc.BR;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.generated.callback.ItemClickListener;
import com.evlatix.adapter.AddDocumentImageAdapter;
import com.evlatix.data.models.PosAddressDetailsData;
import com.evlatix.data.models.PosAddressItem;
import com.evlatix.posaddress.PosAddressDetailsViewModel;

/**
 * Implements the click handler so that the single ItemClickListener built in the constructor
 * routes button taps back to onItemClick.
 */
public class FragmentPosAddressDetailsBindingImpl extends FragmentPosAddressDetailsBinding implements ItemClickListener.ItemClickHandler {

    /**
     * Tells mapBindings which layout indices hold included layouts; built once in the static block
     * before any instance maps its views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    private final AppCompatTextView addressText;
    private final MaterialCardView adharCard;
    private final LinearLayoutCompat consentLayout;
    private final LinearLayoutCompat formLayout;
    private final RelativeLayout rootLayout2;
    /**
     * Included layout_shop_address binding at slot 13, inside formLayout; it receives the shop
     * address data.
     */
    private final PosAddressBinding shopAddressLayout;
    /**
     * Second include of the same layout at slot 14, inside consentLayout, reused to show the local
     * address data.
     */
    private final PosAddressBinding localAddressLayout;
    private final CheckBox consentCheckBox;
    private final AppCompatTextView docTypeHeader;
    private final RecyclerView documentImageList;
    private final AppCompatTextView localDocHeader;
    private final AppCompatTextView signatoryText;
    /**
     * Created once with id 1 and attached to the button only on a full rebind, so it survives
     * view-model changes.
     */
    private final View.OnClickListener clickListener;
    // Bits 0x01..0x20 mark the observed LiveData fields, 0x40 the view model, 0x80 a full rebind
    private long mDirtyFlags;

    public FragmentPosAddressDetailsBindingImpl(DataBindingComponent c, View root) {
        // mapBindings walks the view tree and fills a 16-entry array: tagged views at indices 0 to
        // 12, the two includes at 13 and 14, and llContinue at 15, found by id.
        this(c, root, ViewDataBinding.mapBindings(c, root, 16, sIncludes, sViewsWithIds));
    }

    static {
        String[] includes = {"layout_shop_address"};
        int[] layouts = {R.layout.layout_shop_address};
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // formLayout (index 2) contains the first layout_shop_address include, stored in slot 13.
        sIncludes.setIncludes(2, includes, new int[]{13}, new int[]{layouts[0]});
        // consentLayout (index 5) contains a second include of the same layout, stored in slot 14.
        sIncludes.setIncludes(5, new String[]{"layout_shop_address"}, new int[]{14}, new int[]{layouts[0]});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llContinue, 15);
    }

    private FragmentPosAddressDetailsBindingImpl(DataBindingComponent c, View root, Object[] bindings) {
        // Declares 6 observable local fields, matching the cases in onFieldChange, and hands the
        // superclass the four views it exposes: button (12), llContinue (15), materialCard (4) and
        // scrollView (1).
        super(c, root, 6, (AppCompatButton) bindings[12], (RelativeLayout) bindings[15], (MaterialCardView) bindings[4], (NestedScrollView) bindings[1]);
        // Starts with every bit set; invalidateAll at the end narrows this to the full-rebind bit
        // before the first pass.
        this.mDirtyFlags = -1;
        // Clearing the tags removes the binding markers that mapBindings used to locate each view.
        this.button.setTag(null);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.localDocHeader = (AppCompatTextView) bindings[10];
        this.localDocHeader.setTag(null);
        this.documentImageList = (RecyclerView) bindings[11];
        this.documentImageList.setTag(null);
        this.formLayout = (LinearLayoutCompat) bindings[2];
        this.formLayout.setTag(null);
        this.shopAddressLayout = (PosAddressBinding) bindings[13];
        // Makes this binding the include's container, so rebind requests from the include are
        // handled through this one.
        setContainedBinding(this.shopAddressLayout);
        this.docTypeHeader = (AppCompatTextView) bindings[3];
        this.docTypeHeader.setTag(null);
        this.consentLayout = (LinearLayoutCompat) bindings[5];
        this.consentLayout.setTag(null);
        this.localAddressLayout = (PosAddressBinding) bindings[14];
        setContainedBinding(this.localAddressLayout);
        this.consentCheckBox = (CheckBox) bindings[6];
        this.consentCheckBox.setTag(null);
        this.signatoryText = (AppCompatTextView) bindings[7];
        this.signatoryText.setTag(null);
        this.adharCard = (MaterialCardView) bindings[8];
        this.adharCard.setTag(null);
        this.addressText = (AppCompatTextView) bindings[9];
        this.addressText.setTag(null);
        this.materialCard.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Position 1 is passed back to onItemClick, which ignores it.
        this.clickListener = new ItemClickListener(this, 1);
        // Schedules the first full pass so every view is filled once bindings run.
        invalidateAll();
    }

    /**
     * Handles slot 0, which executeBindings registers to the view model's shop proof flag; only
     * whole-value notifications (BR._all, as sent for LiveData changes) set bit 0x01 and report a
     * change.
     */
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 3, the local-same-as-shop value, sets bit 0x08 so the check box state is reapplied.
     */
    private boolean onChangeConsentChecked(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 2, the local address data, sets bit 0x04, which refreshes the doc header, image list,
     * address text, local include and form visibilities.
     */
    private boolean onChangeDocumentData(androidx.lifecycle.MutableLiveData<PosAddressDetailsData> LiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 5, the local flag, sets bit 0x20, which recomputes the Aadhaar card and local-layout
     * visibilities.
     */
    private boolean onChangeEnabledFlag(androidx.lifecycle.MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Slot 4, the scroll target id, sets bit 0x10.
     */
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<Integer> LiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 1, the shop address data, sets bit 0x02.
     */
    private boolean onChangeAddressData(androidx.lifecycle.MutableLiveData<PosAddressDetailsData> LiveData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Routes a change from a registered LiveData to the handler for its slot; these slot numbers
     * must match the first argument of each updateLiveDataRegistration call in executeBindings.
     * Unknown slots report no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeAddressData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeDocumentData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onChangeConsentChecked((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onChangeCount((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onChangeEnabledFlag((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.shopAddressLayout.setLifecycleOwner(lifecycleOwner);
        this.localAddressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(PosAddressDetailsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View v) {
        PosAddressDetailsViewModel viewModel = this.mViewModel;
        if ((viewModel != null ? 1 : 0) != 0) {
            viewModel.submitAddresses();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.norlanex.ekyc.BR.viewModel == variableId) {
            setViewModel((com.evlatix.posaddress.PosAddressDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets new bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PosAddressDetailsViewModel viewModel = this.mViewModel;
        PosAddressDetailsData localData;
        int formVisibility;
        boolean localSameAsShopData;
        int adharCardVisibility;
        Integer scrollTargetId;
        PosAddressDetailsData shopData;
        String addressString;
        boolean flag;
        String format;
        int localLayoutVisibility;
        AddDocumentImageAdapter addDocumentImageAdapter;
        // 0xff covers every data bit; with none set, only the includes are flushed at the end.
        if ((dirtyFlags & 0xffL) != 0) {
            // Mask 0xc1 means full rebind, view model or slot 0; each block below pairs its own
            // bit with 0xc0 the same way.
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData shopProofFlag;
                if (viewModel != null) {
                    shopProofFlag = viewModel.getShopProofFlag();
                } else {
                    shopProofFlag = null;
                }
                // Rebinds slot 0 to the current LiveData; passing null drops the previous
                // observation when the view model is cleared.
                updateLiveDataRegistration(0, shopProofFlag);
                // safeUnbox turns a null value into false, which leaves the button disabled.
                flag = ViewDataBinding.safeUnbox(shopProofFlag != null ? (Boolean) shopProofFlag.getValue() : null);
            } else {
                flag = false;
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData shopDataLiveData;
                if (viewModel != null) {
                    shopDataLiveData = viewModel.getShopDataLiveData();
                } else {
                    shopDataLiveData = null;
                }
                updateLiveDataRegistration(1, shopDataLiveData);
                if (shopDataLiveData != null) {
                    shopData = (PosAddressDetailsData) shopDataLiveData.getValue();
                } else {
                    shopData = null;
                }
            } else {
                shopData = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData localDataLiveData;
                if (viewModel != null) {
                    localDataLiveData = viewModel.getLocalDataLiveData();
                } else {
                    localDataLiveData = null;
                }
                updateLiveDataRegistration(2, localDataLiveData);
                if (localDataLiveData != null) {
                    localData = (PosAddressDetailsData) localDataLiveData.getValue();
                } else {
                    localData = null;
                }
                PosAddressItem posAddressItem;
                // Without local data the form visibility is 0 (View.VISIBLE) and the list gets no
                // adapter.
                if (localData != null) {
                    formVisibility = localData.getFormVisibility();
                    posAddressItem = localData.getPosAddressItem();
                    addDocumentImageAdapter = localData.getDocumentImageAdapter();
                } else {
                    formVisibility = 0;
                    posAddressItem = null;
                    addDocumentImageAdapter = null;
                }
                String docType;
                if (posAddressItem != null) {
                    addressString = posAddressItem.addressFieldCommaSeparated();
                    docType = posAddressItem.getDocType();
                } else {
                    docType = null;
                    addressString = null;
                }
                // The header is rebuilt from a resource string with the document type as its only
                // argument, even when no address item is present.
                format = String.format(this.localDocHeader.getResources().getString(R.string.pos_verification_local_doc_header), new Object[]{docType});
            } else {
                format = null;
                localData = null;
                formVisibility = 0;
                addDocumentImageAdapter = null;
                addressString = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData localSameAsShop;
                if (viewModel != null) {
                    localSameAsShop = viewModel.getLocalSameAsShop();
                } else {
                    localSameAsShop = null;
                }
                updateLiveDataRegistration(3, localSameAsShop);
                // A missing value unboxes to false, leaving the check box unchecked.
                localSameAsShopData = ViewDataBinding.safeUnbox(localSameAsShop != null ? (Boolean) localSameAsShop.getValue() : null);
            } else {
                localSameAsShopData = false;
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData scrollTarget;
                if (viewModel != null) {
                    scrollTarget = viewModel.getScrollTargetId();
                } else {
                    scrollTarget = null;
                }
                updateLiveDataRegistration(4, scrollTarget);
                if (scrollTarget != null) {
                    scrollTargetId = (Integer) scrollTarget.getValue();
                } else {
                    scrollTargetId = null;
                }
            } else {
                scrollTargetId = null;
            }
            // Mask 0xe0 means full rebind, view model or slot 5.
            long localFlagDirty = dirtyFlags & 0xe0L;
            if (localFlagDirty != 0) {
                LiveData localFlag;
                if (viewModel != null) {
                    localFlag = viewModel.getLocalFlag();
                } else {
                    localFlag = null;
                }
                updateLiveDataRegistration(5, localFlag);
                boolean localFlagValue = ViewDataBinding.safeUnbox(localFlag != null ? (Boolean) localFlag.getValue() : null);
                if (localFlagDirty != 0) {
                    if (localFlagValue) {
                        dirtyFlags = dirtyFlags | 512 | 2048;
                    } else {
                        dirtyFlags = dirtyFlags | 256 | 1024;
                    }
                }
                // Example: a local flag of true gives adharCard 0 (VISIBLE) and the local layout 8
                // (GONE); false or null gives the reverse.
                adharCardVisibility = localFlagValue ? 0 : 8;
                localLayoutVisibility = localFlagValue ? 8 : 0;
            } else {
                // When a block is skipped its defaults are never applied, because each setter
                // group below is guarded by the same mask.
                adharCardVisibility = 0;
                localLayoutVisibility = 0;
            }
        } else {
            localLayoutVisibility = 0;
            addDocumentImageAdapter = null;
            flag = false;
            format = null;
            localSameAsShopData = false;
            addressString = null;
            shopData = null;
            adharCardVisibility = 0;
            localData = null;
            formVisibility = 0;
            scrollTargetId = null;
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Each setter group runs under the mask that computed its values, so views whose
            // inputs did not change are not touched.
            this.button.setEnabled(flag);
        }
        // The listener does not depend on the view model, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {
            this.button.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.localDocHeader, format);
            this.documentImageList.setAdapter(addDocumentImageAdapter);
            this.docTypeHeader.setVisibility(formVisibility);
            // The local include reuses the shop address layout but shows localData.
            this.localAddressLayout.setData(localData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, addressString);
            this.materialCard.setVisibility(formVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.shopAddressLayout.setData(shopData);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Both includes and the check box adapter get the view model, including null when it
            // is cleared.
            this.shopAddressLayout.setViewModel(viewModel);
            this.localAddressLayout.setViewModel(viewModel);
            com.evlatix.posaddress.PosAddressBindingsKt.bindCheckBox(this.consentCheckBox, viewModel);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.localAddressLayout.getRoot().setVisibility(localLayoutVisibility);
            this.signatoryText.setVisibility(localLayoutVisibility);
            this.adharCard.setVisibility(adharCardVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.consentCheckBox, localSameAsShopData);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Reruns whenever the scroll target changes or the view model is replaced.
            com.evlatix.posaddress.PosAddressBindingsKt.scrollToViewDelayed(this.scrollView, scrollTargetId);
        }
        // Flushes the includes last, so data set on them above is shown in this same pass.
        ViewDataBinding.executeBindingsOn(this.shopAddressLayout);
        ViewDataBinding.executeBindingsOn(this.localAddressLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.shopAddressLayout.hasPendingBindings()) {
            return true;
        }
        if (this.localAddressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128;
        }
        this.shopAddressLayout.invalidateAll();
        this.localAddressLayout.invalidateAll();
        requestRebind();
    }
}

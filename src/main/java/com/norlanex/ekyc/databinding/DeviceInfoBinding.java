/*
 * Data binding for a card that shows one DeviceRegistrationDetails variable. Its device maker,
 * serial number and status go into three text views, while a fourth view, tvDeviceModel, is
 * resolved but never written here. setDetails stores the object, sets the 0x1 dirty bit and
 * requests a rebind. The later executeBindings pass snapshots and clears dirtyFlags under the
 * lock, reads the three getters, and pushes each value, or a single space when it is null, into
 * its view. invalidateAll and the constructor use bit 0x2 to force the same pass without a new
 * object.
 */
package com.norlanex.ekyc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlanex.ekyc.BR;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails;

public class DeviceInfoBinding extends DeviceInfoBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final CardView rootCard;

    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        // Only the model view is found by id. The three text views that receive values are located
        // by mapBindings through their binding tags, which the constructor clears afterwards, so
        // slots 1 to 3 do not appear in this map.
        VIEW_ID_MAP.put(R.id.tv_device_model_no, 4);
    }

    public DeviceInfoBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root card, 1 to 3 the bound text views, 4 the model view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_ID_MAP));
    }

    @Override
    public void setDetails(@Nullable DeviceRegistrationDetails DeviceRegistrationDetails) {
        this.details = DeviceRegistrationDetails;
        synchronized (this) {
            // Bit 0x1 marks that details changed; it is set under the same lock executeBindings
            // uses to read and reset the flags.
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then schedules the rebind, so the views change on a
        // later pass rather than during this call.
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing inside the lock means a setDetails that lands during the
            // rest of this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String detailsDeviceMakerEmptyCharSequenceIDeviceMaker = null;
        String detailsStatus = null;
        String detailsDeviceMaker = null;
        String detailsStatusEmptyCharSequenceIStatus = null;
        String detailsDeviceSerialNoEmptyCharSequenceIDeviceSerialNo = null;
        String detailsDeviceSerialNo = null;
        DeviceRegistrationDetails details = this.details;
        boolean detailsDeviceMakerEmpty2 = false;
        boolean detailsStatusEmpty = false;
        boolean detailsDeviceSerialNoEmpty2 = false;


        // 0x3 covers both the details bit and the invalidate-all bit, so either one rebinds all
        // three views.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null details leaves all three strings null, so every view ends up showing a single
            // space.
            if (details != null) {
                // read details.deviceMaker
                detailsDeviceMaker = details.getDeviceMaker();
                // read details.deviceSerialNo
                detailsDeviceSerialNo = details.getDeviceSerialNo();
                // read details.status
                detailsStatus = details.getStatus();
            }


            // read !(details.deviceMaker == null)
            detailsDeviceMakerEmpty2 = !(detailsDeviceMaker == null);
            // read !(details.deviceSerialNo == null)
            detailsDeviceSerialNoEmpty2 = !(detailsDeviceSerialNo == null);
            // read !(details.status == null)
            detailsStatusEmpty = !(detailsStatus == null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (detailsDeviceMakerEmpty2) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (detailsDeviceSerialNoEmpty2) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (detailsStatusEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read details.deviceMaker != null ? details.deviceMaker : " "
            detailsDeviceMakerEmptyCharSequenceIDeviceMaker = detailsDeviceMakerEmpty2 ? detailsDeviceMaker : " ";
            // read details.deviceSerialNo != null ? details.deviceSerialNo : " "
            detailsDeviceSerialNoEmptyCharSequenceIDeviceSerialNo = detailsDeviceSerialNoEmpty2 ? detailsDeviceSerialNo : " ";
            // read details.status != null ? details.status : " "
            detailsStatusEmptyCharSequenceIStatus = detailsStatusEmpty ? detailsStatus : " ";
        }

        // Each view always receives a value: a null getter result becomes " ", e.g. a details
        // object whose serial number is null shows a space in tvDeviceSerialNo instead of keeping
        // the previous text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvDeviceMaker, detailsDeviceMakerEmptyCharSequenceIDeviceMaker);
            TextViewBindingAdapter.setText(this.tvDeviceSerialNo, detailsDeviceSerialNoEmptyCharSequenceIDeviceSerialNo);
            TextViewBindingAdapter.setText(this.tvStatus, detailsStatusEmptyCharSequenceIStatus);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole flag set with 0x2, which still falls inside the 0x3 mask, so the
            // next pass rewrites all three views.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private DeviceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Clearing the tags left by the layout stops them from being read as binding markers
        // again; setRootTag then links the root view to this binding.
        rootCard = (CardView) bindings[0];
        rootCard.setTag(null);
        tvDeviceMaker.setTag(null);
        tvStatus.setTag(null);
        tvDeviceSerialNo.setTag(null);
        setRootTag(root);
        // The first scheduled pass runs with details still null unless setDetails is called before
        // it, so the three views first show a space.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the details id is accepted. A value of any other type for it makes the cast throw
        // ClassCastException, and returning true tells the caller the variable was consumed.
        if (com.norlanex.ekyc.BR.details == variableId) {
            setDetails((DeviceRegistrationDetails) variable);
            return true;
        }
        return false;
    }
}

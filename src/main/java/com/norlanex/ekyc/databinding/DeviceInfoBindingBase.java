/*
 * Abstract data-binding base for a device info card. It keeps final references to four text views
 * for maker, model, status and serial number, plus the nullable details object that a subclass
 * fills through setDetails and reads when it binds.
 */
package com.norlanex.ekyc.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails;

public abstract class DeviceInfoBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView tvDeviceMaker;
    @NonNull
    public final TextView tvDeviceModel;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvDeviceSerialNo;
    // variables
    @Nullable
    protected DeviceRegistrationDetails details;

    /**
     * The four views are matched by position, and DeviceInfoBinding fills them from slots 1, 4, 3
     * and 2 of its bindings array.
     */
    protected DeviceInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvDeviceMaker
            , TextView tvDeviceModel
            , TextView tvStatus
            , TextView tvDeviceSerialNo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDeviceMaker = tvDeviceMaker;
        this.tvDeviceModel = tvDeviceModel;
        this.tvStatus = tvStatus;
        this.tvDeviceSerialNo = tvDeviceSerialNo;
    }

    public abstract void setDetails(@Nullable DeviceRegistrationDetails DeviceRegistrationDetails);
}

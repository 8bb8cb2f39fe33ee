/*
 * Bridges an activity to the shared BiometricSdk. capture starts a capture with this object as the
 * listener, and the SDK's status, message and data callbacks are turned into calls on the supplied
 * DeviceCallback. The static serviceReady flag, cleared by each capture, limits the not-ready
 * error to one per capture.
 */
package com.norlanex.ekyc.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlanex.ekyc.R;
import com.norlanex.ekyc.model.ValueConstant;

import org.apache.log4j.Logger;

public class BiometricDevice implements BiometricListener {

    private static BiometricSdk sdk;
    /**
     * Shared across instances. capture clears it and the first status report sets it, so later
     * not-ready reports in the same capture stay silent.
     */
    private static boolean serviceReady;
    private static Logger logger = Logger.getLogger(BiometricDevice.class.getName());
    private DeviceCallback callback;
    private Activity activity;

    private BiometricDevice(Activity activity, DeviceCallback callback) {
        sdk = BiometricSdk.getInstance();
        this.callback = callback;
        this.activity = activity;

    }

    /**
     * Both arguments are required; a null in either one fails here instead of in a later callback.
     */
    public static BiometricDevice create(Activity activity, DeviceCallback callback) {
        if (callback == null || activity == null)
            throw new IllegalArgumentException("IBioMetricCallback should not be null to capture biometric " + activity + callback);

        return new BiometricDevice(activity, callback);
    }

    @Override
    public void onDeviceStatus(boolean isReady, String deviceVendor, boolean vendorFlag, String readyMessage) {

        logger.info("##::## isReady " + isReady);
        logger.info("##::## deviceVendor " + deviceVendor);
        if (isReady) {
            serviceReady = true;
            sdk.setDevice(deviceVendor, vendorFlag);
            callback.onDeviceReady(readyMessage);
        } else {
            if (!serviceReady) {
                serviceReady = true;
                callback.showError(activity.getString(R.string.msg_service_not_ready));
            }
        }
    }


    @Override
    public void onDeviceMessage(String message) {
        // A message containing the vendor-contact text becomes an rd_not_installed broadcast
        // instead of a visible error; every other message goes to showError.
        if (message.contains(activity.getString(R.string.msg_contact_device_vendor))) {
            Context context = activity;
            if (context != null) {
                try {
                    context.sendBroadcast(new Intent("rd_not_installed"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            callback.showError(message);
        }
    }


    public void capture(ValueConstant.RequestType requestType) {
        serviceReady = false;
        sdk.startCapture(activity, this, requestType);
    }

    public String stripPidData(String pidData) {
        // Drops everything up to and including the first '>' when the data does not already start
        // with <PidData>, so an XML declaration followed by <PidData>… becomes <PidData>…. With no
        // '>', indexOf gives -1, so substring(0) keeps the whole string.
        if (pidData != null && pidData.length() > 1 && !pidData.startsWith("<PidData>")) {
            pidData = pidData.substring(pidData.indexOf(">") + 1, pidData.length());
        }
        return pidData;
    }

    @Override
    public void submitData(String pidData, ValueConstant.RequestType requestType) {
        callback.submitData(stripPidData(pidData), requestType);
    }

}

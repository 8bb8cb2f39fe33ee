/*
 * Base fragment for biometric capture screens. It checks that a USB fingerprint device is attached
 * and that the RD service app for that model is installed, turns raw error messages into
 * user-facing text, and shows errors in a non-cancelable BiometricErrorDialogFragment.
 * checkBiometricDevice chains getConnectedDeviceName, packageForDevice and isPackageInstalled, and
 * shows a "GENERIC_ERROR" or "RD_NOT_AVAILABLE" dialog when a step fails. The activity is captured
 * in onAttach. Each UI method first checks that it is non-null and not finishing and that the
 * fragment is added, so before attach these methods do nothing.
 */
package com.norlanex.ekyc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.model.BiometricErrorData;

import org.apache.log4j.Logger;

import java.util.Iterator;
import java.util.Map;

public abstract class BiometricDeviceFragment extends BaseFragment {

    private final Logger logger = Logger.getLogger(BiometricDeviceFragment.class.getName());
    /**
     * Set only in onAttach, and only when the context is a BaseActivity; while it is null, every
     * guarded method here returns without showing anything.
     */
    private BaseActivity baseActivity;

    // Returns the product name for Mantra/Idemia devices, otherwise the manufacturer name of the last USB device
    private String getConnectedDeviceName() {
        // "NA" survives only when the USB manager lists no devices, and checkBiometricDevice
        // treats that value as "no device connected".
        String deviceName = "NA";
        UsbManager manager = (UsbManager) baseActivity.getSystemService(Context.USB_SERVICE);
        Map<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        // Each device overwrites deviceName, so with several devices attached the result comes
        // from the last one in the map's iteration order.
        while (iterator.hasNext()) {
            UsbDevice usbDevice = iterator.next();
            String manufacturerName = usbDevice.getManufacturerName();
            manufacturerName = CommonUtils.nonEmptyOrEmpty(manufacturerName);
            logger.info("Device Manufacturer Name:: " + manufacturerName);
            deviceName = manufacturerName;
            // For Mantra and Idemia devices the product name replaces the manufacturer name, so
            // packageForDevice can tell their models apart.
            if (manufacturerName.equalsIgnoreCase("MANTRA")) {
                deviceName = usbDevice.getProductName();
                deviceName = CommonUtils.nonEmptyOrEmpty(deviceName);
                logger.info("Device Product Name:: " + deviceName);
            } else if (manufacturerName.equalsIgnoreCase("Idemia")) {
                deviceName = usbDevice.getProductName();
                deviceName = CommonUtils.nonEmptyOrEmpty(deviceName);
                logger.info("Device Product Name:: " + deviceName);
            }
        }
        // Trimmed so that surrounding spaces cannot break the exact equalsIgnoreCase model matches
        // in packageForDevice.
        return deviceName.trim();
    }

    /**
     * The first matching branch wins. The Mantra and Idemia models must match the whole name
     * ignoring case, while the other brands only need to appear in the name, case-sensitively.
     * "Startek" is tested before "Access Computech", so a name containing both gets the Startek
     * package. Any name that matches nothing falls back to "com.scl.rdservice".
     */
    private String packageForDevice(String deviceName) {
        String value;
        if (deviceName.equalsIgnoreCase("MFS100")) {
            value = "com.mantra.rdservice";
        } else if (deviceName.equalsIgnoreCase("MFS110")) {
            value = "com.mantra.mfs110.rdservice";
        } else if (deviceName.contains("Startek")) {
            value = "com.acpl.registersdk";
        } else if (deviceName.contains("SecuGen")) {
            value = "com.secugen.rdservice";
        } else if (deviceName.contains("ARATEK")) {
            value = "co.aratek.asix_gms.rdservice";
        } else if (deviceName.contains("Access Computech")) {
            value = "com.acpl.registersdk_l1";
        } else if (deviceName.equalsIgnoreCase("MSO1300-E3")) {
            value = "com.idemia.l1rdservice";
        } else {
            value = "com.scl.rdservice";
        }

        logger.info("packageName :: " + value);
        return value;
    }

    private boolean isPackageInstalled(String packageName) {
        // Presence is tested by asking for the package info: a successful lookup means the app is
        // installed, and NameNotFoundException means it is not.
        try {
            PackageManager pm = baseActivity.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            logger.info("##:: NameNotFoundException for package " + packageName +
                    " error " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * The message must be non-null because it is lowercased before any check. The technical-error
     * keywords are tested first, so "Resident authentication failed, unable to verify" contains
     * "unable" and gets the technical-error text. A message matching neither group, or any message
     * while the fragment is detached, is returned unchanged.
     */
    protected String adjustErrorMessage(String message, String tag) {
        String messageToLower = message.toLowerCase();
        if (baseActivity != null && !baseActivity.isFinishing() && isAdded()) {
            try {
                if (messageToLower.contains("500") ||
                        messageToLower.contains("exception") ||
                        messageToLower.contains("query") ||
                        messageToLower.contains("request timed out") ||
                        messageToLower.contains("request_timeout") ||
                        messageToLower.contains("403") ||
                        messageToLower.contains("html") ||
                        messageToLower.contains("forbidden") ||
                        messageToLower.contains("permission") ||
                        messageToLower.contains("{") ||
                        messageToLower.toLowerCase().contains("failure") ||
                        messageToLower.toLowerCase().contains("system") ||
                        messageToLower.toLowerCase().contains("temporarily") ||
                        messageToLower.toLowerCase().contains("unable")) {
                    message = "Dear Retailer the Aadhaar response failed with the UID due to some technical error. So please reattempt after sometime";
                } else if (messageToLower.contains("resident authentication failed")) {
                    // The tag decides whom the retry advice addresses: the agent for the Pos tags,
                    // the customer for "Cust2 Biometric", and generic customer advice for any
                    // other tag.
                    if (tag.equals("Pos2 Biometric") || tag.equals("Pos Reg Biometric")) {
                        message = "Dear Agent please do a reattempt with a different finger as it is not matching with the earlier aadhaar response";
                    } else if (tag.equals("Cust2 Biometric")) {
                        message = "Dear Customer please do a reattempt with a different finger as it is not matching with the earlier aadhaar response";
                    } else {
                        message = "Dear Customer your biometric and adhaar no combination have failed, please do an re-attempt with a different finger. Or please visit a Nearest Aadhaar Center / Bank to update your biometrics";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    /**
     * When attempts remain, the count is appended: "Scan failed" with retryCount 2 becomes "Scan
     * failed. Attempt left: <2>". At zero or below, the tag picks a terminal message, and the
     * dialog gets type "EKYC_RETRY_OVER" and metadata "EKYC_REG". With that metadata, the dialog's
     * button shows the start-DKYC text and calls the listener's onProceed.
     */
    protected void showRetryError(String message, String tag, int retryCount, ErrorActionListener listener) {
        logger.info("##::## leftRetryCount " + retryCount);
        logger.info("##::## journey " + tag);
        if (baseActivity != null && !baseActivity.isFinishing() && isAdded()) {
            if (retryCount > 0) {
                showErrorDialog(new BiometricErrorData(message
                        + ". Attempt left: <" + retryCount + ">", "GENERIC_ERROR", ""));
            } else {
                String errorMessage;

                switch (tag) {
                    case "EKYC_REG":
                        errorMessage = getString(R.string.error_ekyc_reg_failed_max_retry);
                        break;
                    case "POS_EKYC_RV":
                    case "CUST_EKYC_RV":
                        errorMessage = getString(R.string.tv_tansaction_abort_rv);
                        break;
                    case "EV_REG":
                        errorMessage = getString(R.string.ev_pos_error_ekyc_reg_failed_max_retry);
                        break;
                    default:
                        errorMessage = baseActivity.getString(R.string.error_redirect_dkyc);
                        break;
                }

                showErrorDialogWithListener(new BiometricErrorData(errorMessage,
                        "EKYC_RETRY_OVER", "EKYC_REG"), listener);
            }
        }
    }

    /**
     * Returns true only when a device is found and its RD service app is installed; every other
     * case, including a detached fragment, returns false after showing a dialog or nothing.
     */
    public boolean checkBiometricDevice() {
        if (baseActivity != null && !baseActivity.isFinishing() && isAdded()) {
            String deviceModel = getConnectedDeviceName();
            logger.info("deviceName :: " + deviceModel);
            if (deviceModel.equalsIgnoreCase("NA")) {
                showErrorDialog(new BiometricErrorData(
                        "Please connect biometric device", "GENERIC_ERROR",
                        ""));
            } else if (!isPackageInstalled(packageForDevice(deviceModel))) {
                showErrorDialog(new BiometricErrorData(
                        String.format(getString(R.string.ekyc_app_attention), deviceModel), "RD_NOT_AVAILABLE", packageForDevice(deviceModel)));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes a null listener. newInstance stores the listener in a static field, so this also
     * clears any listener left by an earlier dialog.
     */
    public void showErrorDialog(BiometricErrorData errorData) {
        try {
            if (baseActivity != null && !baseActivity.isFinishing() && isAdded()) {
                DialogFragment dialogFragment = BiometricErrorDialogFragment
                        .newInstance("biometric", errorData, null);
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
                dialogFragment.setCancelable(false);
                // Any exception from building or showing the dialog is logged and swallowed, so
                // the caller never sees a failure.
                dialogFragment.show(getBaseActivity().getSupportFragmentManager(), "TAG");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("Exception:: " + e.getLocalizedMessage());
        }
    }

    /**
     * Same as showErrorDialog, except that the listener is kept for the dialog's proceed button.
     */
    protected void showErrorDialogWithListener(BiometricErrorData errorData, ErrorActionListener listener) {
        try {
            if (baseActivity != null && !baseActivity.isFinishing() && isAdded()) {
                DialogFragment dialogFragment = BiometricErrorDialogFragment
                        .newInstance("biometric", errorData, listener);
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
                dialogFragment.setCancelable(false);
                dialogFragment.show(getBaseActivity().getSupportFragmentManager(), "TAG");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("Exception:: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            this.baseActivity = baseActivity;
            // Tells the activity that a fragment has attached, right after the reference is
            // stored.
            this.baseActivity.onFragmentAttached();
        }
    }

    @Override
    protected BaseActivity getBaseActivity() {
        return baseActivity;
    }
}

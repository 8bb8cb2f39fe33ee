/*
 * A single shared instance runs one fingerprint capture at a time through an external RD service
 * app, in two activity round trips. startCapture stores the caller's activity, listener and
 * request type and launches the app answering the INFO action. handleActivityResult reads the
 * status and device XML from that reply and reports them. If the status is READY, it launches
 * CAPTURE on the same package with PID options built for the request type. The PID XML, or a
 * message, then goes to the listener, and release clears the session so any later result is
 * dropped.
 */
package com.norlanex.ekyc.device;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.norlanex.ekyc.R;
import com.norlanex.ekyc.model.ValueConstant;

import org.apache.log4j.Logger;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Talks to the UIDAI RD service of the attached fingerprint reader: the INFO intent tells whether
 * the device is ready (and its serial number), then the CAPTURE intent returns the PID XML. The
 * host activity hands its results on through handleActivityResult (request codes from
 * REQUEST_CODE up).
 */
public class BiometricSdk {
    /**
     * Public so the host activity can recognise the codes: INFO uses this value and CAPTURE the
     * next one, so the host's own request codes must stay clear of both.
     */
    public static final int REQUEST_CODE = 7100;
    private static final int REQUEST_INFO = REQUEST_CODE;
    private static final int REQUEST_CAPTURE = REQUEST_CODE + 1;
    private static final String ACTION_INFO = "in.gov.uidai.rdservice.fp.INFO";
    private static final String ACTION_CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    /**
     * vendorOf returns the first entry that starts the upper-cased dpId, so an entry that is
     * itself the start of another entry must come after it.
     */
    private static final String[] VENDORS = {ValueConstant.MANTRA_MSIPL, ValueConstant.MANTRA,
            ValueConstant.SECUGEN, ValueConstant.STARTEK, ValueConstant.ARATEK, ValueConstant.PRECISION,
            ValueConstant.MORPHO};

    /**
     * The capture state lives on this one instance, so calling startCapture again before a session
     * ends replaces the activity, listener and request type.
     */
    private static BiometricSdk instance;
    private final Logger logger = Logger.getLogger(BiometricSdk.class.getName());
    private Activity activity;
    private BiometricListener listener;
    private ValueConstant.RequestType requestType;
    private String rdPackage;
    private String deviceVendor;
    private boolean knownVendor;

    private BiometricSdk() {
    }

    public static synchronized BiometricSdk getInstance() {
        if (instance == null) {
            instance = new BiometricSdk();
        }
        return instance;
    }

    public void setDevice(String deviceVendor, boolean knownVendor) {
        this.deviceVendor = deviceVendor;
        this.knownVendor = knownVendor;
    }

    /** Asks the RD service for its status; a ready device is then asked for a capture. */
    public void startCapture(Activity activity, BiometricListener listener, ValueConstant.RequestType requestType) {
        this.activity = activity;
        this.listener = listener;
        this.requestType = requestType;
        // Only the presence of an app answering the INFO action is checked here; with none, the
        // user is told to contact the vendor and nothing is launched.
        List<ResolveInfo> services = activity.getPackageManager()
                .queryIntentActivities(new Intent(ACTION_INFO), 0);
        if (services.isEmpty()) {
            listener.onDeviceMessage(activity.getString(R.string.msg_contact_device_vendor));
            release();
            return;
        }
        // The first match is taken and set on both intents, so INFO and CAPTURE always go to the
        // same app.
        rdPackage = services.get(0).activityInfo.packageName;
        Intent intent = new Intent(ACTION_INFO);
        intent.setPackage(rdPackage);
        activity.startActivityForResult(intent, REQUEST_INFO);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted. A missing reply, or a result arriving after release, ends
        // the session for this class's two codes. Other codes are left alone, so the host may
        // forward every result here.
        if (listener == null || data == null) {
            if (requestCode == REQUEST_INFO || requestCode == REQUEST_CAPTURE) {
                release();
            }
            return;
        }
        if (requestCode == REQUEST_INFO) {
            String rdInfo = data.getStringExtra("RD_SERVICE_INFO");
            String deviceInfo = data.getStringExtra("DEVICE_INFO");
            logger.info("RD_SERVICE_INFO " + rdInfo);
            boolean ready = "READY".equalsIgnoreCase(attribute(rdInfo, "RDService", "status"));
            String vendor = vendorOf(attribute(deviceInfo, "DeviceInfo", "dpId"));
            // The device counts as known when its dpId matched a VENDORS entry. When the XML is
            // null or lacks a value, the helpers give empty strings; for example, no srno entry
            // yields an empty serial.
            listener.onDeviceStatus(ready, vendor, !vendor.isEmpty(), serialNumber(deviceInfo));
            if (ready) {
                Intent capture = new Intent(ACTION_CAPTURE);
                capture.setPackage(rdPackage);
                capture.putExtra("PID_OPTIONS", pidOptions(requestType));
                activity.startActivityForResult(capture, REQUEST_CAPTURE);
            } else {
                release();
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            String pidData = data.getStringExtra("PID_DATA");
            // A reply without PID_DATA is reported as a service message instead of being
            // submitted; either way the session is released.
            if (pidData == null) {
                listener.onDeviceMessage(activity.getString(R.string.msg_service_not_ready));
            } else {
                listener.submitData(pidData, requestType);
            }
            release();
        }
    }

    /**
     * Clearing the listener is what marks the session as ended; rdPackage and requestType stay
     * until the next startCapture.
     */
    private void release() {
        activity = null;
        listener = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    /** An eKYC capture carries the WADH value; an authentication does not. */
    String pidOptions(ValueConstant.RequestType type) {
        // For EKYC, a wadh attribute holding ValueConstant.WADH_VALUE is appended to Opts; every
        // other option is the same for both request types.
        String wadh = type == ValueConstant.RequestType.EKYC ? " wadh=\"" + ValueConstant.WADH_VALUE + "\"" : "";
        return "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\" format=\"0\""
                + " pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\"" + wadh + "/></PidOptions>";
    }

    private String vendorOf(String dpId) {
        for (String vendor : VENDORS) {
            if (dpId.toUpperCase().startsWith(vendor)) {
                return vendor;
            }
        }
        return "";
    }

    private String serialNumber(String deviceInfo) {
        // Needs name="srno", then whitespace, then value="..."; for example, name="srno"
        // value="AB12" gives AB12, while the reverse attribute order gives an empty string.
        Matcher matcher = Pattern.compile("name=\"srno\"\\s+value=\"([^\"]*)\"").matcher(String.valueOf(deviceInfo));
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String attribute(String xml, String tag, String name) {
        // Matches the first tag element that holds the attribute as a whole word. For <RDService
        // status="READY"> and status it returns READY, but an attribute named xstatus does not
        // match. A null xml becomes the text null and yields an empty string.
        Matcher matcher = Pattern.compile("<" + tag + "\\b[^>]*\\b" + name + "=\"([^\"]*)\"").matcher(String.valueOf(xml));
        return matcher.find() ? matcher.group(1) : "";
    }
}

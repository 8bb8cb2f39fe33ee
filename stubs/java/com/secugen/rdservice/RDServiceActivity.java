// Stand-in for a fingerprint reader with its UIDAI RD service app (a device, not rebuilt). It
// answers the RD INFO intent with the service status and the device info, and the CAPTURE intent
// with a PID block built from the request's PidOptions: the PID is encrypted with a fresh session
// key, which travels in Skey (base64, as there is no UIDAI key on this machine).
package com.secugen.rdservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RDServiceActivity extends Activity {
    public static final String SERIAL_NUMBER = "SG20A0012345";
    static final String DP_ID = "SECUGEN.SGI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        String action = String.valueOf(getIntent().getAction());
        // Any action not ending in ".INFO" is answered as a capture, and the RD_SERVICE_INFO
        // status is always READY, since no device is plugged in here.
        if (action.endsWith(".INFO")) {
            result.putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"SecuGen RD Service\">"
                    + "<Interface id=\"CAPTURE\" path=\"in.gov.uidai.rdservice.fp.CAPTURE\"/>"
                    + "<Interface id=\"DEVICEINFO\" path=\"in.gov.uidai.rdservice.fp.INFO\"/></RDService>");
            result.putExtra("DEVICE_INFO", deviceInfo(this));
        } else {
            result.putExtra("PID_DATA", pidData(getIntent().getStringExtra("PID_OPTIONS")));
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /** The plugged reader's serial number: SERIAL_NUMBER, unless the prefs' "serial" names another reader. */
    static String deviceInfo(Context context) {
        String pass = prefs(context).contains("password") ? "Y" : "N";
        String serial = prefs(context).getString("serial", SERIAL_NUMBER);
        return "<DeviceInfo dpId=\"" + DP_ID + "\" rdsId=\"SECUGEN.AND.001\" rdsVer=\"1.0.4\" mi=\"HU20A\""
                + " mc=\"" + Base64.encodeToString(serial.getBytes(), Base64.NO_WRAP) + "\" dc=\"" + serial + "\">"
                + "<additional_info><Param name=\"srno\" value=\"" + serial + "\"/>"
                + "<Param name=\"pass\" value=\"" + pass + "\"/></additional_info></DeviceInfo>";
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("secugen_device", MODE_PRIVATE);
    }

    /** The PID block for the request; a request without a valid Opts gets error 730. */
    String pidData(String pidOptions) {
        String fCount = option(pidOptions, "fCount");
        String fType = option(pidOptions, "fType");
        if (fCount.isEmpty() || Integer.parseInt(fCount) < 1) {
            return "<PidData><Resp errCode=\"730\" errInfo=\"PidOptions input XML invalid\"/></PidData>";
        }
        try {
            String ts = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date());
            String wadh = option(pidOptions, "wadh");
            StringBuilder bios = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < Integer.parseInt(fCount); i++) {
                // Each finger's data is 64 random bytes, not a captured print, and the nmPoints
                // and qScore values sent back are fixed.
                byte[] minutiae = new byte[64];
                random.nextBytes(minutiae);
                bios.append("<Bio type=\"FMR\" posh=\"UNKNOWN\">")
                        .append(Base64.encodeToString(minutiae, Base64.NO_WRAP)).append("</Bio>");
            }
            String pid = "<Pid ts=\"" + ts + "\" ver=\"2.0\"" + (wadh.isEmpty() ? "" : " wadh=\"" + wadh + "\"")
                    + "><Bios>" + bios + "</Bios></Pid>";
            byte[] sessionKey = new byte[32];
            random.nextBytes(sessionKey);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
            String data = Base64.encodeToString(cipher.doFinal(pid.getBytes("UTF-8")), Base64.NO_WRAP);
            String hmac = Base64.encodeToString(cipher.doFinal(
                    MessageDigest.getInstance("SHA-256").digest(pid.getBytes("UTF-8"))), Base64.NO_WRAP);
            return "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount + "\" fType=\""
                    + fType + "\" nmPoints=\"42\" qScore=\"78\"/>" + deviceInfo(this)
                    + "<Skey ci=\"" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + "\">"
                    + Base64.encodeToString(sessionKey, Base64.NO_WRAP) + "</Skey><Hmac>" + hmac
                    + "</Hmac><Data type=\"X\">" + data + "</Data></PidData>";
        } catch (Exception e) {
            return "<PidData><Resp errCode=\"999\" errInfo=\"" + e.getMessage() + "\"/></PidData>";
        }
    }

    /**
     * An absent option gives "", and a null PidOptions is matched as the text "null", so a request
     * without PID_OPTIONS gets error 730.
     */
    private static String option(String pidOptions, String name) {
        Matcher matcher = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(String.valueOf(pidOptions));
        return matcher.find() ? matcher.group(1) : "";
    }
}

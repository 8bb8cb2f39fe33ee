// Stand-in for the SecuGen RD service helper (a vendor app of the fingerprint device, not rebuilt):
// it writes the device password given in the "lock_info" XML and answers "lock_resp" with the
// error code (0 written, 4 wrong length, 5 old password wrong). The password stays with the
// device stand-in (com.secugen.rdservice.RDServiceActivity).
package com.secugen.rdservicehelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RDHelper extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lockInfo = String.valueOf(getIntent().getStringExtra("lock_info"));
        SharedPreferences device = getSharedPreferences("secugen_device", MODE_PRIVATE);
        String password = attribute(lockInfo, "password");
        String oldPassword = attribute(lockInfo, "oldpass");
        int error;
        if (password == null || new String(Base64.decode(password, Base64.DEFAULT)).length() != 16) {
            error = 4;
        } else if (device.contains("password") && !device.getString("password", "").equals(oldPassword)) {
            error = 5;
        } else {
            device.edit().putString("password", password).apply();
            error = 0;
        }
        setResult(RESULT_OK, new Intent().putExtra("lock_resp", "<lock_resp error=\"" + error + "\"/>"));
        finish();
    }

    private static String attribute(String xml, String name) {
        Matcher matcher = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }
}

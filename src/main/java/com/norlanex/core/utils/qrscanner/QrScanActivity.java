/*
 * Full-screen QR scanner that broadcasts the first decoded text and closes. onCreate asks for
 * permissions. The camera opens in onResume once CAMERA is granted, or in the grant callback if
 * the activity is already resumed, and onPause closes it. A denial finishes the activity without
 * sending anything.
 */
package com.norlanex.core.utils.qrscanner;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.google.zxing.Result;
import com.norlanex.core.R;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionUtils;
import com.norlanex.core.utils.CommonUtils;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler, PermissionCallback
{

    ZXingScannerView scannerView;

    @Override
    public void handleResult(Result result)
    {
        // broadcast the scanned text
        Intent intent = new Intent("action_bar_code_scan");
        // Limits delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());

        Bundle bundle = new Bundle();
        // Receivers read the scanned text from the "data" extra.
        bundle.putString("data", result.getText());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgament_qr);
        scannerView = findViewById(R.id.qrcodescanner);
        // "CAMERA" is the request code BaseActivity hands back to the callbacks below.
        requestAppPermissions(PermissionUtils.getPermissions(), "CAMERA", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Frees the camera whenever the activity leaves the foreground; onResume opens it again.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only once the camera is allowed; a grant arriving while resumed opens it below.
        if (CommonUtils.isPermissionGranted(this, Manifest.permission.CAMERA))
            startScanner();
    }

    public void startScanner(){
        // The handler is set before the camera starts, so the first decoded frame reaches
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, String permissionCode) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) startScanner();
    }

    @Override
    public void onPermissionsDenied(boolean permanentlyDenied) {
        // Closing on denial means the user never sees a scanner without a camera.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Scans a code with the camera and returns its text by broadcast. The camera runs only between
 * onResume and onPause. The first decoded result is sent with action action_bar_code_scan under
 * the key data, and then the activity finishes.
 */
package com.norlanex.activation.ui.common.mobileconnection;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.norlanex.activation.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class VILQrScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    ZXingScannerView scannerView;

    @Override
    public void handleResult(Result result) {
        Intent intent = new Intent("action_bar_code_scan");
        // Limits delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("data", result.getText());
        intent.putExtras(bundle);
        sendBroadcast(intent);
        finish();
    }

    public void startScanner()
    {
        // The handler is set before every camera start because each resume restarts scanning.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgament_qr);
        scannerView = (ZXingScannerView) findViewById(R.id.qrcodescanner);


    }
    @Override
    public void onResume() {
        super.onResume();
        startScanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}

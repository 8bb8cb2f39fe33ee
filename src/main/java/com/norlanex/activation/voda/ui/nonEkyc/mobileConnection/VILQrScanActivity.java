/*
 * Runs a camera barcode scanner for as long as the screen is in the foreground. The first decoded
 * result is broadcast inside this app's package under the action "action_bar_code_scan", with its
 * text in the "data" extra, and the screen then closes.
 */
package com.norlanex.activation.voda.ui.nonEkyc.mobileConnection;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;
import com.norlanex.activation.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class VILQrScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    ZXingScannerView scannerView;

    public void startScanner() {
        // The handler is set before the camera starts, so the first decode reaches handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {

        Intent in = new Intent("action_bar_code_scan");
        // Limits delivery to receivers in this app's own package.
        in.setPackage(getPackageName());
        Bundle b = new Bundle();
        b.putString("data", result.getText());
        in.putExtras(b);
        sendBroadcast(in);
        // Closes after the first result, so each launch yields at most one broadcast.
        finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgament_qr);
        scannerView = findViewById(R.id.qrcodescanner);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera on every resume, because onPause stops it.
        startScanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

}

/*
 * Shows a ZXing camera view in a dialog and hands the first decoded code to its target fragment.
 * The "pos" argument picks the callback: -1 uses ScanResultListener, and any other value uses
 * IndexedScanResultListener with that position. The camera starts only while the fragment is
 * resumed and camera permission is held, either from onResume or from the grant callback. It stops
 * on pause and after a result, after which the dialog closes; a denied permission closes it too.
 */
package com.norlanex.common.view.util;

import android.Manifest;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionUtils;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.base.BaseDialogFragment;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrScannerFragment extends BaseDialogFragment implements ZXingScannerView.ResultHandler,
        PermissionCallback {

    private ZXingScannerView scannerView;
    private ScanResultListener resultListener;
    private IndexedScanResultListener indexedResultListener;
    int position = -1;

    private void startScanner() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The preview box is 90% of screen width by 60% of height, for example 1080x2160
            // pixels gives 972x1296.
            int width = (int) (displayMetrics.widthPixels * .9f);
            int height = (int) (displayMetrics.heightPixels * .6f);

            android.widget.FrameLayout.LayoutParams frameLayOutParam = new android.widget.FrameLayout.LayoutParams(width, height);
            scannerView.setLayoutParams(frameLayOutParam);

            scannerView.startCamera();
            scannerView.requestFocus();
            // Autofocus is set on a separate thread whose two-second sleep only holds that thread,
            // not the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        scannerView.setAutoFocus(true);
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void handleResult(Result result) {
        // Stopping first prevents further frames from being decoded and delivered twice.
        scannerView.stopCamera();
        if(position == -1)
            resultListener.onScanResult(result);
        else
            indexedResultListener.onIndexedScanResult(result, position);
        getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        scannerView = new ZXingScannerView(getActivity());
        scannerView.setResultHandler(this);
        // Bundle.getInt returns 0 when "pos" is absent, so arguments without that key take the
        // indexed path with position 0.
        if(getArguments() != null)
            position = getArguments().getInt("pos");

        if(position == -1)
            resultListener = (ScanResultListener) getTargetFragment();
        else
            indexedResultListener = (IndexedScanResultListener) getTargetFragment();
        requestAppPermissions(PermissionUtils.getPermissionHelper(), "CAMERA", this);
        return scannerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scannerView != null) {
            scannerView.stopCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only once the camera is allowed; a grant arriving while resumed opens it below.
        if (CommonUtils.isPermissionGranted(requireContext(), Manifest.permission.CAMERA))
            startScanner();
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> arrayList, String permissionType) {
        // A grant that arrives while paused is left for onResume, so the camera is not opened
        // twice.
        if (isResumed()) startScanner();
    }

    @Override
    public void onPermissionsDenied(boolean flag) {
        // Allows state loss because the denial can arrive after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}

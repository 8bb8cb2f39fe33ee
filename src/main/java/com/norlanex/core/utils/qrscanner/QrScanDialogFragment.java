/*
 * Scanner shown in a dialog that returns its result to the target fragment instead of
 * broadcasting. The "pos" argument decides the route: -1 sends the result to a QrResultListener,
 * and any other value sends it with the position to a QrIndexedResultListener. Both listeners are
 * cast from the target fragment in onCreateView. The camera opens in onResume or on a permission
 * grant while resumed, and closes on pause and on the first result, after which the dialog
 * dismisses itself.
 */
package com.norlanex.core.utils.qrscanner;

import android.Manifest;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.norlanex.core.base.BaseDialogFragment;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionUtils;
import com.norlanex.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrScanDialogFragment extends BaseDialogFragment implements ZXingScannerView.ResultHandler, PermissionCallback {
    private ZXingScannerView scannerView;
    private QrResultListener resultListener;
    private QrIndexedResultListener positionResultListener;
    /**
     * -1 means no position; it is kept only when the fragment has no arguments, because
     * newInstance always stores "pos".
     */
    int position = -1;

    /**
     * Sizes the view to 90% of the screen width and 60% of its height, for example 1080x1920
     * becomes 972x1152; it throws if the fragment has no activity.
     */
    private void startScanning() {
        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = (int) (metrics.widthPixels * 0.9f);
        int height = (int) (metrics.heightPixels * 0.6f);

        scannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        scannerView.startCamera();
        scannerView.requestFocus();
        // Autofocus is switched on from a separate thread after the camera start call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    scannerView.setAutoFocus(true);
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The position is stored under "pos" and read back in onCreateView.
     */
    public static QrScanDialogFragment newInstance(int position) {
        QrScanDialogFragment fragment = new QrScanDialogFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void handleResult(Result result) {
        // The camera stops before the listener runs, so no further frames are decoded.
        scannerView.stopCamera();// Stop camera once a result arrives

        if (position == -1) {
            resultListener.onQrResult(result);
        } else positionResultListener.onQrResultAt(result, position);

        // Dismissing ends the scan; a new scan needs a new dialog.
        getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup ViewGroup, Bundle savedInstanceState) {
        super.onCreateView(i, ViewGroup, savedInstanceState);
        // Built in code and returned directly as the dialog's content view.
        scannerView = new ZXingScannerView(getActivity());
        scannerView.setResultHandler(this); // Register this class

        if (getArguments() != null) position = getArguments().getInt("pos");

        // The target fragment must implement the interface that matches the position, or the cast
        // throws ClassCastException here.
        if (position == -1) resultListener = (QrResultListener) getTargetFragment();
        else positionResultListener = (QrIndexedResultListener) getTargetFragment();
        // Uses the same "CAMERA" request code as the activity scanner.
        requestAppPermissions(PermissionUtils.getPermissions(), "CAMERA", this);
        return scannerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because the view exists only after onCreateView.
        if (scannerView != null) scannerView.stopCamera();// Stop camera on pause
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only once the camera is allowed; a grant arriving while resumed opens it below.
        if (CommonUtils.isPermissionGranted(requireContext(), Manifest.permission.CAMERA))
            startScanning();
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, String permissionCode) {
        // Opens the camera only while resumed; otherwise onResume will open it.
        if (isResumed()) startScanning();
    }

    @Override
    public void onPermissionsDenied(boolean permanentlyDenied) {
        // Allows dismissal even after the state has been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}

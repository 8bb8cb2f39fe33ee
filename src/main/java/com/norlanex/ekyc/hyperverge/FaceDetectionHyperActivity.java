/*
 * Runs a back-camera liveness capture. When the face is live with a score above 0.2, it copies the
 * SDK image to the path from the imgName extra, returns that path as the fileName result and
 * finishes. Capture starts only after permissions are granted; a denial or a user cancel finishes
 * without a result. Every other failure goes through showAlert, whose OK restarts capture until a
 * static retry counter goes past three.
 */
package com.norlanex.ekyc.hyperverge;

import android.content.Intent;
import android.os.Bundle;

import co.hyperverge.hypersnapsdk.activities.HVFaceActivity;
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;

import com.google.gson.Gson;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionUtils;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.model.LiveFace;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceDetectionHyperActivity extends BaseActivity implements PermissionCallback {

    /**
     * Destination path from the imgName extra; it is both the copy target and the returned
     * fileName.
     */
    private String imagePath;
    private String appName;
    /**
     * Static, so all instances share it; onCreate resets it, so each launch starts counting from
     * zero.
     */
    private static int retryCount= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hyper_doc_capture);
        Bundle bundle= getIntent().getExtras();
        if(bundle!= null){
            imagePath= bundle.getString("imgName");
            appName = bundle.getString("appName");
        }
        retryCount=0;
        requestAppPermissions(PermissionUtils.getRequiredPermissions(), "CAMERA", this);
    }

    /**
     * Only confirmed retries are counted. Trace: the first three OKs restart capture with the
     * counter at 1, 2 and 3. The fourth OK makes it 4, which exceeds 3 and shows a final alert
     * whose OK finishes. Cancel on the first alert finishes at once.
     */
    private void showAlert(String message){
        showAlertWithListener(getString(R.string.alert_title), message, new ConfirmListener() {
            @Override
            public void onConfirm() {//retry
                retryCount += 1;
                if(retryCount > 3){
                    showAlertWithListener(getString(R.string.alert_title), getString(R.string.please_retry_capture), new ConfirmListener() {
                        @Override
                        public void onConfirm() {//ok
                            finish();
                        }
                        @Override
                        public void onCancel() {//cancel
                            //nothing
                        }
                    });
                }else{
                    startFaceCapture();
                }
            }
            @Override
            public void onCancel() {//cancel
                finish();
            }
        });

    }

    private void startFaceCapture() {
        HVFaceConfig config= new HVFaceConfig();
        config.setLivenessEndpoint(HypervergeConfig.LIVENESS_URL);
        config.setShouldEnablePadding(true);
        config.setShouldUseBackCamera(true);
        config.setShouldShowCameraSwitchButton(true);
        JSONObject headers= new JSONObject();
        JSONObject params= new JSONObject();
        try {
            // referenceId is the current time in milliseconds, not an id from the caller; the
            // transaction id comes from the session singleton.
            headers.put("referenceId", "" + System.currentTimeMillis());
            headers.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            headers.put("journey", "activation");
            headers.put("circle", SmartUser.getInstance().getUserCircle());
            params.put("allowMultipleFaces", "no");
            // Unlike the eKYC match flow, a white background is not required, and eyes must be
            // open.
            params.put("allowOnlyWhiteBackground", "no");
            params.put("enableDashboard", "yes");
            params.put("allowEyesClosed", "no");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        config.setLivenessAPIHeaders(headers);
        config.setLivenessAPIParameters(params);
        HVFaceActivity.start(this,config,(error, result) -> {
            if(error!=null) {
                if(error.getErrorCode() == 3){// cancel on user click
                    finish();
                }else {
                    String errorMsg= error.getErrorMessage();
                    // Code 12 swaps the SDK message for the internet-issue string; other codes
                    // show the SDK message as it is.
                    if(error.getErrorCode()==12){
                        errorMsg= getString(R.string.msg_internet_issue_with_ai);
                    }
                    showAlert(errorMsg);
                }
            }else{
                Gson gson= new Gson();
                LiveFace livenessResult= gson.fromJson(String.valueOf(result.getApiResult()), LiveFace.class);
                if(livenessResult.getStatusCode().equalsIgnoreCase("200")){//Liveness API successful, parse your JSON result now
                    String isFaceLive= CommonUtils.nonEmptyOrEmpty(livenessResult.getResult().getLive());
                    if(isFaceLive.equalsIgnoreCase("yes")) {
                        // The score is parsed from a string; a non-numeric score throws
                        // NumberFormatException in this callback.
                        float liveScore = Float.parseFloat(livenessResult.getResult().getLivenessScore());
                        // The comparison is strict: a score of exactly 0.2 fails and shows the
                        // prompt with 0.2 appended, while 0.35 passes.
                        if (liveScore > 0.2f) {
                            // A failed copy shows an alert; otherwise the extra returns imagePath
                            // as it was received.
                            if (!saveCapturedImage(livenessResult.getImageUri())) {
                                showAlert(getString(R.string.failure));
                                return;
                            }
                            Intent i= new Intent();
                            i.putExtra("fileName", imagePath);
                            setResult(RESULT_OK,i);
                            finish();
                        }else{
                            String msg= getString(R.string.pls_capture_live_img_properly)+ liveScore;
                            showAlert(msg);
                        }
                    }else{ // Live API No
                        showAlert(getString(R.string.cap_live_image));
                    }
                }else {
                    showAlert(getString(R.string.failure) + livenessResult.getStatusCode());
                }
            }
        });
    }

    /**
     * Copies the SDK image to imagePath, deletes the source whether or not the copy succeeded, and
     * returns the copy result.
     */
    private boolean saveCapturedImage(String filePath) {
        File sourcePath= new File(filePath);
        File destinationPath= new File(imagePath);
        boolean isCopied = CameraFileUtils.copyFile(sourcePath, destinationPath);
        CameraFileUtils.deleteIfExists(sourcePath.getAbsolutePath());
        return isCopied;
    }


    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermissions, String permissionCode) {
        startFaceCapture();
    }

    @Override
    public void onPermissionsDenied(boolean isPermanentDeny) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back only shows a toast; super is not called, so a back press never closes this
        // activity.
        showToast("Please wait");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}

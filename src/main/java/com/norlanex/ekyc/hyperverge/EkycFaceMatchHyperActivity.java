/*
 * Runs a back-camera liveness capture through the face-capture SDK, then sends the live image and
 * the image at adharImagePath to a face-pair match call. When the match score is high enough, it
 * copies the live image to imagePath and finishes. onCreate reads paths and ids from the intent
 * extras and requests permissions, and only a grant starts startFaceCapture. Results are written
 * to the HypervergeSession singleton, and attempts are counted through AiReportViewModel. Failures
 * lead back to startFaceCapture through showRetryDialog, which shares one counter across liveness
 * and match failures, or through showErrorAlert, which does not count.
 */
package com.norlanex.ekyc.hyperverge;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import co.hyperverge.hypersnapsdk.activities.HVFaceActivity;
import co.hyperverge.hypersnapsdk.listeners.FaceCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;
import co.hyperverge.hypersnapsdk.objects.HyperSnapParams;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

import com.ai.AIUtil;
import com.ai.data.AIApiStatus;
import com.google.gson.Gson;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionUtils;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.model.FaceMatch;
import com.norlanex.ekyc.hyperverge.model.LiveFace;
import com.norlanex.ekyc.model.AiTimeStampUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class EkycFaceMatchHyperActivity extends BaseActivity implements PermissionCallback {

    private static Logger logger = Logger.getLogger(EkycFaceMatchHyperActivity.class.getSimpleName());

    /**
     * These are the extra keys read in onCreate; the caller must put its values under these same
     * strings.
     */
    private static String imageNameKey = "imageName";
    private static String appNameKey = "appName";
    private static String channelKey = "channel";
    private static String customerMobileKey = "custMob";
    private static String adharImageKey = "adharImage";
    private static String passwordKey = "pwd";
    /**
     * Counts showRetryDialog calls for this activity instance. It is reset in onCreate and never
     * decremented, so one limit covers liveness and match retries together.
     */
    private int retryCount = 0;
    private String imagePath;
    private String adharImagePath;
    private String appName;
    private String channel;
    private String referenceId;
    /**
     * Fetched once per activity; this singleton supplies the circle, tilt angle and match
     * threshold, and receives the failure flag.
     */
    private SmartUser smartUser = SmartUser.getInstance();
    private HypervergeSession session;
    private AiReportViewModel aiReportViewModel;
    /**
     * Set from the pwd extra; getBoolean yields false when the key is absent. When true, the
     * liveness request allows closed eyes.
     */
    private Boolean fromPassword = false;

    /**
     * The counter is incremented before posting to the UI thread, so it counts calls. Trace: the
     * first call makes it 1 and the second makes it 2, and both show the retry dialog. The third
     * makes it 3, sets the AI-engine-failed flag on SmartUser and finishes without asking.
     */
    private void showRetryDialog(String message, final RetryCallback callback) {
        retryCount++;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (retryCount < 3) {
                    showAlertWithListener(getString(R.string.alert_title), message, new ConfirmListener() {
                        @Override
                        public void onConfirm() { // Retry action
                            callback.onRetry();
                        }

                        @Override
                        public void onCancel() { // Cancel action
                        }
                    });
                } else {
                    smartUser.setAIEngineFailedEkycPhotoMatch(true);
                    finish();
                }
            }
        });
    }

    /**
     * Builds a fresh config and fresh headers on every call, so each retry repeats the same
     * settings. The headers carry referenceId, the session's unique transaction id and the circle.
     */
    private void startFaceCapture() {
        HVFaceConfig config = new HVFaceConfig();
        config.setLivenessEndpoint(HypervergeConfig.LIVENESS_URL);
        config.setShouldEnablePadding(true);
        config.setShouldUseBackCamera(true);
        config.setShouldShowCameraSwitchButton(true);
        config.setShouldUseDefaultZoom(true);
        config.setAllowFaceTilt(true);
        // Face tilt is allowed up to the angle configured on SmartUser.
        config.setFaceTiltAngle(smartUser.getFaceTiltAngle());
        config.setShouldEnableStrictFaceChecks(false);
        config.setPadding(0.2f, 0.2f, 0.45f, 0.3f);
        JSONObject headers = new JSONObject();
        JSONObject params = new JSONObject();
        String allowEyesClosed = "no";
        if (fromPassword)
            allowEyesClosed = "yes";

        try {
            headers.put("referenceId", referenceId);
            headers.put("transactionId", session.getUniqueTransactionID());
            headers.put("journey_type", "Activation");
            headers.put("circleId", smartUser.getUserCircle());
            headers.put("journey", "EKYC");
            // Uses whatever AI API status the session holds at this moment; verifyFacePair sets it
            // to ENDED before adding the same header.
            AIUtil.INSTANCE.addJourneyHeader(session.getAIAPIStatus(), headers);
            params.put("enableDashboard", "yes");
            params.put("allowEyesClosed", allowEyesClosed);
            params.put("allowMultipleFaces", "no");
            params.put("allowOnlyWhiteBackground", "yes");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        config.setLivenessAPIHeaders(headers);
        config.setLivenessAPIParameters(params);
        // The SDK runs its own capture screen and reports back once through onResult, with either
        // an error or a response.
        HVFaceActivity.start(this, config, new FaceCaptureCompletionHandler() {
            @Override
            public void onResult(HVError hvError, HVResponse hviResponse) {
                // The liveness count is updated for codes 432 and 12 and for every response, but
                // not for a user cancel or any other error code.
                if (hvError != null) {
                    if (hvError.getErrorCode() == 3) {// cancel on user click
                        finish();
                    } else if (hvError.getErrorCode() == 432) {// customer face in not align properly like white background, blur photo ,shiny backgroun
                        aiReportViewModel.updateLivenessCount(session.getTrxnId());
                        showRetryDialog(getString(R.string.capture_white_bg), () -> retryFaceCapture());
                    } else if (hvError.getErrorCode() == 12) { // internet issue
                        aiReportViewModel.updateLivenessCount(session.getTrxnId());
                        showRetryDialog(getString(R.string.msg_internet_issue_with_ai), () -> retryAfterNetworkError());
                    } else
                        showErrorAlert(hvError.getErrorMessage());
                } else {
                    aiReportViewModel.updateLivenessCount(session.getTrxnId());
                    Gson gson = new Gson();
                    // The API result is turned into a string and mapped with Gson onto LiveFace;
                    // statusCode is then compared as text.
                    LiveFace livenessResult = gson.fromJson(String.valueOf(hviResponse.getApiResult()), LiveFace.class);
                    if (livenessResult.getStatusCode().equalsIgnoreCase("200")) {//Liveness API successful, parse your JSON result now
                        String isFaceLive = CommonUtils.nonEmptyOrEmpty(livenessResult.getResult().getLive());
                        // Both conditions are needed: a live yes (case-insensitive) and a non-null
                        // compressed image URI. Otherwise the counted retry dialog restarts
                        // capture.
                        if (isFaceLive.equalsIgnoreCase("yes") && hviResponse.getCompressedImageUri() != null) { // Live API yes
                            // The timing is recorded from the response's request id before the
                            // session fields are filled.
                            handleTimeStamp(hviResponse);
                            session.setLive(livenessResult.getResult().getLive());
                            session.setLivenessScore(livenessResult.getResult().getLivenessScore());
                            session.setLiveToBeReviewe(livenessResult.getResult().getToBeReview());
                            String filePath = hviResponse.getCompressedImageUri();//this is path for the compressed image.
                            if (CommonUtils.isValidString(filePath)) {
                                session.setLiveImageUri(filePath);
                                // The compressed capture is the live side of the pair, and
                                // adharImagePath is the reference side.
                                verifyFacePair(filePath, adharImagePath);
                            } else
                                showRetryDialog(getString(R.string.customer_live_capture), new RetryCallback() {
                                    @Override
                                    public void onRetry() {
                                        startFaceCapture();
                                    }
                                });

                        } else {// Live API No
                            showRetryDialog(getString(R.string.customer_live_capture), new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startFaceCapture();
                                }
                            });
                        }
                    } else {
                        // A non-200 status is shown after the failure text, for example the
                        // failure text followed by 500. OK on that alert restarts capture.
                        showErrorAlert(getString(R.string.failure) + livenessResult.getStatusCode());
                    }


                }
            }

            // Both helpers restart capture; the two retry paths differ only in the message shown
            // by showRetryDialog.
            private void retryFaceCapture() {
                startFaceCapture();
            }

            private void retryAfterNetworkError() {
                startFaceCapture();
            }
        });

    }


    /**
     * Sends a face-to-face match between the reference image and the live capture, and acts on the
     * reply in verifyPairListener. Both arguments are file paths; on success capturedImagePath is
     * the one copied to imagePath.
     */
    private void verifyFacePair(String capturedImagePath, String clickedImagePath) {
        JSONObject headers = new JSONObject();
        try {
            headers.put("referenceId", referenceId);
            headers.put("transactionId", session.getUniqueTransactionID());
            headers.put("circleId", smartUser.getUserCircle());
            headers.put("journey_type", "Activation");
            headers.put("journey", "EKYC");
            // The status is set to ENDED before the journey header is built, so this request
            // carries the ended status. Swapping these two lines would send the earlier status
            // instead.
            session.setAIAPIStatus(AIApiStatus.ENDED);
            AIUtil.INSTANCE.addJourneyHeader(session.getAIAPIStatus(), headers);
            JSONObject params = new JSONObject();
            params.put("enableDashboard", "yes");
            params.put("allowMultipleFaces", "no");
            co.hyperverge.hypersnapsdk.listeners.APICompletionCallback verifyPairListener = new co.hyperverge.hypersnapsdk.listeners.APICompletionCallback() {
                @Override
                public void onResult(HVError hvError, HVResponse hviResponse) {
                    // Counted on every callback, whether it brings an error or a response.
                    aiReportViewModel.updateCustHistoricalFaceCompareCount(session.getTrxnId());
                    if (hvError != null) {
                        // Codes 400 and 423 get the counted not-matched retry dialog. Any other
                        // error shows an alert whose OK restarts capture without changing
                        // retryCount.
                        if (hvError.getErrorCode() == 400 || hvError.getErrorCode() == 423)//400 cust face not matched
                            showRetryDialog(getString(R.string.ekyc_cust_pic_not_match), () -> retryFaceCapture());
                        else {
                            String errorMsg = hvError.getErrorMessage();
                            // Code 12 swaps the SDK message for the internet-issue string.
                            if (hvError.getErrorCode() == 12) {
                                errorMsg = getString(R.string.msg_internet_issue_with_ai);
                            }
                            showErrorAlert(errorMsg);
                        }
                    } else {
                        // The same Gson mapping as the liveness result, here onto FaceMatch.
                        FaceMatch compareResult = new Gson().fromJson(String.valueOf(hviResponse.getApiResult()), FaceMatch.class);
                        if (compareResult.getStatusCode().equalsIgnoreCase("200")) {
                            if (compareResult.getResult().getMatch().equalsIgnoreCase("yes")) {
                                String matchScore = compareResult.getResult().getMatchScore();
                                // Score and threshold are both parsed from strings; a non-numeric
                                // value throws NumberFormatException inside this callback.
                                float matchScoreFlaot = Float.parseFloat(matchScore);
                                float historicalThreshold = Float.parseFloat(smartUser.getDkycEkycPhotoThreashold());
                                logger.info("onSuccess actEkycHV compareCustomerHistorical thresholdValue" + historicalThreshold);
                                // The comparison is inclusive. Example: score 0.80 with threshold
                                // 0.75 stores the match fields and copies the image. Score 0.70
                                // with the same threshold goes to the retry dialog.
                                if (matchScoreFlaot >= historicalThreshold) {
                                    session.setEkycfaceMatchScore(matchScore);
                                    session.setEkycmatchConfidence(compareResult.getResult().getConf());
                                    session.setEkycfaceMatch(compareResult.getResult().getMatch());
                                    session.setEkycfaceMatchToBeReviewe(compareResult.getResult().getToBeReviewed());
                                    // The session fields are set before the copy, so they are
                                    // already filled when the activity finishes.
                                    copyMatchedImage(capturedImagePath, () -> finishActivity());
                                } else {
                                    //Face not matched
                                    showRetryDialog(getString(R.string.ekyc_cust_pic_not_match), () -> retryAfterLowScore());
                                }
                            } else {
                                // A match result other than yes gets the same counted retry and
                                // message as a low score.
                                showRetryDialog(getString(R.string.ekyc_cust_pic_not_match), () -> retryAfterNoMatch());
                            }
                        } else {
                            showErrorAlert(getString(R.string.failure) + compareResult.getStatusCode());
                        }
                    }
                }

                // Every retry helper here restarts liveness capture from the start, so a failed
                // match needs a new live image rather than re-matching the old one.
                private void retryFaceCapture() {
                    startFaceCapture();
                }

                private void finishActivity() {
                    finish();
                }

                private void retryAfterLowScore() {
                    startFaceCapture();
                }

                private void retryAfterNoMatch() {
                    startFaceCapture();
                }
            };

            // Argument order: the reference image at clickedImagePath goes first and the live
            // capture second, in FACE_FACE mode, with the params and headers built above.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this,
                    "https://vil-faceid.hyperverge.co/v1/photo/verifyPair",
                    clickedImagePath,
                    capturedImagePath,
                    HyperSnapParams.FaceMatchMode.FACE_FACE,
                    params,
                    headers,
                    verifyPairListener);
        } catch (JSONException e) {
            // A JSONException while building headers or params skips the match call, and no
            // callback follows.
            e.printStackTrace();
        }
    }


    /**
     * Copies the live capture onto imagePath, then runs the callback after the copy call returns.
     * In verifyFacePair that callback finishes the activity.
     */
    private void copyMatchedImage(String filePath, final EkycFaceMatchHyperActivity.RetryCallback callback) {
        CameraFileUtils.copyFile(new File(filePath), new File(imagePath));
        callback.onRetry();
    }

    /**
     * A one-method continuation, used for retries and, in copyMatchedImage, for the step after
     * copying.
     */
    private interface RetryCallback {
        void onRetry();
    }

    /**
     * Posts a one-button dialog on the UI thread. Its OK restarts capture and leaves retryCount
     * unchanged.
     */
    private void showErrorAlert(String message) {
        try {
            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  CommonUtils.showPositiveDialog(EkycFaceMatchHyperActivity.this, getString(R.string.alert_title), message, new ConfirmListener() {
                                                      @Override
                                                      public void onConfirm() {// ok
                                                          startFaceCapture();
                                                      }

                                                      @Override
                                                      public void onCancel() {
                                                          //cancel dialog
                                                      }
                                                  });
                                              }
                                          }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hyper_doc_capture);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString(imageNameKey);
            appName = bundle.getString(appNameKey);
            channel = bundle.getString(channelKey);
            referenceId = bundle.getString(customerMobileKey);
            adharImagePath = bundle.getString(adharImageKey);
            fromPassword = bundle.getBoolean(passwordKey);
        }
        // The session and the view model are set before the permission request because the capture
        // callbacks use both.
        session = HypervergeSession.getInstance();
        retryCount = 0;
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        requestAppPermissions(PermissionUtils.getRequiredPermissions(), "CAMERA", this);
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, String requestCode) {
        startFaceCapture();
    }

    @Override
    public void onPermissionsDenied(boolean permanentDenied) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reads the X-HV-Request-Id response header and passes it to AiTimeStampUtil.parseTime. A
     * missing header makes getString throw JSONException; any exception is logged and finishes the
     * activity.
     */
    private void handleTimeStamp(HVResponse hviResponse) {
        try {
            logger.info("handleTimeStamp ::# started");
            JSONObject apiHeader = hviResponse.getApiHeaders();
            String hvRequestId = apiHeader.getString("X-HV-Request-Id");
            AiTimeStampUtil aiTimeStampUtil = new AiTimeStampUtil(false, false);
            aiTimeStampUtil.parseTime(hvRequestId);
        } catch (Exception e) {
            logger.info("handleTimeStamp ::# failed " + e.getLocalizedMessage());
            finish();
        }
    }
}

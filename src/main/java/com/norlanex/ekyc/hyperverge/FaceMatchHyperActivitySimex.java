/*
 * Checks one party's face for a transaction and records the outcome. After camera permission, it
 * either captures a live face through the HyperSnap SDK or, when the skip flag is "true", matches
 * the intent's image against the session's ID front image. A live customer face is then compared
 * with that customer's historical photo. An agent face, when enabled, is compared with the agent's
 * historical photo and then with the customer's live photo, where a high score counts as a
 * failure. Every SDK result bumps a per-transaction counter in AiReportViewModel, and accepted
 * results go into HypervergeSession before the image is copied to the intent's destination path.
 * All failures share retryCount: below maxRetryAttempts the user may retry, and at the limit the
 * activity ends, mostly by broadcasting ACTION_TRXN_ABORT_SIMEX.
 */
package com.norlanex.ekyc.hyperverge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import co.hyperverge.hypersnapsdk.activities.HVFaceActivity;
import co.hyperverge.hypersnapsdk.listeners.FaceCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.listeners.APICompletionCallback;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;
import co.hyperverge.hypersnapsdk.objects.HyperSnapParams;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

import com.google.gson.Gson;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.RetailerUser;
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

/**
 * Activity that runs HyperSnap face liveness and face match checks for the SIMEX journey.
 */

public class FaceMatchHyperActivitySimex extends BaseActivity implements PermissionCallback {

    /**
     * Logs SDK error codes, raw API results, the intent values read in onCreate and each threshold
     * used at info level.
     */
    private static Logger logger = Logger.getLogger(FaceMatchHyperActivitySimex.class.getSimpleName());
    /**
     * One failure budget shared by every alert method, whatever check failed; it is reset only in
     * onCreate, so liveness and match failures in one visit draw on the same count.
     */
    private int retryCount = 0;
    /**
     * Recomputed as maxRetryAttempts minus retryCount right after each increment and shown in the
     * retry alert text.
     */
    private int retriesLeft = 0;
    /**
     * Keys of the intent extras read in onCreate; the value under this key is both the destination
     * path for saveCompressedImage and the first image for startFaceMatch.
     */
    private static String imageNameExtra = "imageName";
    private static String historicalImageNameExtra = "imageNameHistorical";
    private static String appNameExtra = "appName";
    private static String channelExtra = "channel";
    private static String customerMobileExtra = "custMob";
    private static String customerLiveImageExtra = "imageNameCustomerLive";
    /**
     * The value under this key is compared with "true" ignoring case; any other value, or none,
     * runs the liveness capture.
     */
    private static String skipLivenessCheckExtra = "skipLivenessCheck";
    /**
     * Destination file path for the accepted live image and the image sent to startFaceMatch; it
     * must be set whenever an image is saved, because new File(imageName) is built from it.
     */
    private String imageName;
    /**
     * Historical photo path; for the customer channel an empty value skips the historical
     * comparison and marks the session "photo missing".
     */
    private String historicalImageName;
    private String appName;
    private String channel;
    private String customerMobile;
    /**
     * The customer's live photo path, compared with the agent's live face in
     * compareAgentWithCustomerPhoto.
     */
    private String customerLiveImageName;
    private String skipLivenessCheck;
    /**
     * Scratch text overwritten right before each channel-specific alert, so its value only matters
     * for the alert being built.
     */
    private String alertMessage;
    /**
     * Taken from HypervergeSession.getInstance() in onCreate; results are written both through
     * this field and through fresh getInstance() calls in the callbacks.
     */
    HypervergeSession hypervergeSession;
    /**
     * Read by startFaceMatch for its threshold and enhancement flag; the other methods fetch
     * SmartUser.getInstance() locally instead.
     */
    private SmartUser smartUser;
    /**
     * Each SDK callback increments exactly one counter here, keyed by the transaction id, before
     * its result is examined.
     */
    private AiReportViewModel aiReportViewModel;
    /**
     * Loaded from getAIRetryAttempt() in onCreate; with a value of 0 or 1 the first failure
     * already reaches the hard stop, since 1 < 1 and 1 < 0 are both false.
     */
    private int maxRetryAttempts = 0;



    /**
     * Handles failures of the agent-versus-customer live comparison. The counter is bumped first,
     * then the UI thread either offers a retry or ends the flow. Example with maxRetryAttempts 3:
     * the first failure gives retryCount 1 and "2 re-take attempts left", the second gives 1 left,
     * and the third makes 3 < 3 false, so the hard stop alert is shown instead.
     */
    private void showAgentLiveMismatchAlert(String msg, String scorePercentage, RetryCallback callback) {
        // The increment happens on the caller's thread before posting, so the runnable below
        // already sees the new count.
        retryCount++;
        retriesLeft = maxRetryAttempts - retryCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (retryCount < maxRetryAttempts) {
                // The score line is labelled CLvsAL and carries the match score, or "-" when the
                // failure produced no score.
                String score = "CLvsAL MatchScore:"+scorePercentage;
                showAlertWithListener("Alert", msg + " ( " + retriesLeft + " re-take attempts left)"+"\n"+score, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // In every caller the callback restarts startLivenessCheck, so a retry
                        // captures the agent's face again and repeats both agent comparisons.
                        callback.execute();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
                }else {
                    // Hard stop for this comparison: confirming broadcasts the abort action and
                    // closes the activity.
                    showAlertWithListener(getString(R.string.alert_title),getString(R.string.cust_face_match_with_pos_live_Photo_hardstop), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent newIntent = new Intent();
                            // The abort broadcast is sent before finish so receivers elsewhere
                            // learn the transaction has ended.
                            newIntent.setAction("ACTION_TRXN_ABORT_SIMEX");
                            sendBroadcast(newIntent);
                            finish();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles failures of the agent live-versus-historical comparison with the same counting as
     * the other alerts; only the score label (ALvsAH) and the hard stop text differ.
     */
    private void showAgentHistoricalMismatchAlert(String msg, String scorePercentage, RetryCallback callback) {
        retryCount++;
        retriesLeft = maxRetryAttempts - retryCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (retryCount < maxRetryAttempts) {
                // Score text is built inside the runnable, so scorePercentage is the value passed
                // by the caller, "-" for non-score failures.
                String score = "ALvsAH MatchScore:"+scorePercentage;
                showAlertWithListener("Alert", msg + " ( " + retriesLeft + " re-take attempts left)"+"\n"+score, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        callback.execute();
                    }
                    @Override
                    public void onCancel() {
                    }
                });

                } else {
                    // On confirm at the limit, the transaction is aborted through the broadcast
                    // and the activity closes.
                    showAlertWithListener(getString(R.string.alert_title),getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent newIntent = new Intent();
                            newIntent.setAction("ACTION_TRXN_ABORT_SIMEX");
                            sendBroadcast(newIntent);
                            finish();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles failures of the customer live-versus-historical comparison. Unlike the other alerts,
     * its hard stop can keep the live photo and finish without aborting.
     */
    private void showCustomerHistoricalMismatchAlert(String msg, String scorePercentage, RetryCallback callback) {
        retryCount++;
        retriesLeft = maxRetryAttempts - retryCount;
        // The score line is built before posting; it holds the value passed in, for example
        // "CLvsCH MatchScore:14.2".
        String score = "CLvsCH MatchScore:"+scorePercentage;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (retryCount < maxRetryAttempts) {
                showAlertWithListener("Alert", msg + " ( " + retriesLeft + " re-take attempts left)"+"\n"+score, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        callback.execute();
                    }
                    @Override
                    public void onCancel() {
                    }
                });

                } else {
                    // At the limit, the outcome depends on whether a live image file is still on
                    // disk.
                    showAlertWithListener(getString(R.string.alert_title),getString(R.string.cust_face_not_match_with_cust_permanent_Photo_hardstop),new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The path must be non-empty and the file must exist; only then is the
                            // captured photo usable.
                            if (CommonUtils.isValidString(hypervergeSession.getLiveImageUri()) && new File(hypervergeSession.getLiveImageUri()).exists()) {
                                // The session is flagged "photo mismatched" and the live photo is
                                // copied to imageName instead of an abort being broadcast.
                                hypervergeSession.setIsAIErrorSimex("photo mismatched");
                                saveCompressedImage(hypervergeSession.getLiveImageUri());
                            } else {
                                // Without a usable live image, the transaction is aborted as in
                                // the other hard stops.
                                Intent newIntent = new Intent();
                                newIntent.setAction("ACTION_TRXN_ABORT_SIMEX");
                                sendBroadcast(newIntent);
                            }
                            // The activity closes in both branches.
                            finish();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles startFaceMatch failures. The message is shown exactly as passed, with no
     * retries-left suffix and no score line, but the shared counter still advances.
     */
    private void showCustomerPoiMismatchAlert(String msg, String scorePercentage, RetryCallback callback) {
        retryCount++;
        retriesLeft = maxRetryAttempts - retryCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (retryCount < maxRetryAttempts) {
                showAlertWithListener("Alert", msg, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // For SDK errors the callback reruns startFaceMatch; for mismatches and
                        // non-200 statuses it only finishes the activity.
                        callback.execute();
                    }
                    @Override
                    public void onCancel() {
                    }
                });

                } else {
                    // At the limit, the POI-mismatch hard stop aborts the transaction and closes
                    // the activity.
                    showAlertWithListener(getString(R.string.alert_title),getString(R.string.cust_face_not_match_with_custPOI_hardstop), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent newIntent = new Intent();
                            newIntent.setAction("ACTION_TRXN_ABORT_SIMEX");
                            sendBroadcast(newIntent);
                            finish();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs when the user confirms a retry alert.
     */
    private interface RetryCallback {
        void execute();
    }

    /**
     * Handles liveness failures and liveness SDK errors; the retry alert has a retries-left suffix
     * but no score line.
     */
    private void showNotLiveAlert(String message, RetryCallback retryCallback) {
        retryCount++;
        retriesLeft = maxRetryAttempts - retryCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (retryCount < maxRetryAttempts) {
                showAlertWithListener("Alert", message + " ( " + retriesLeft + " re-take attempts left)", new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        retryCallback.execute();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
                } else {
                    // Only the exact string "agent" selects the agent hard stop text; any other
                    // channel value gets the customer text.
                    if (channel.equals("agent")) {
                        alertMessage = getString(R.string.agent_face_not_live_hardstop);

                    } else {
                        alertMessage = getString(R.string.cust_face_not_live_hardstop);
                    }
                    showAlertWithListener(getString(R.string.alert_title), alertMessage, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The abort broadcast precedes finish, as in the other hard stops.
                            Intent newIntent = new Intent();
                            newIntent.setAction("ACTION_TRXN_ABORT_SIMEX");
                            sendBroadcast(newIntent);
                            finish();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });

    }


    /**
     * Configures and launches the SDK face capture, then routes its result: SDK errors and
     * non-live results go to showNotLiveAlert with a callback that reruns this method. A live
     * result with an image goes to a comparison or is saved directly. The routing depends on
     * channel and on flags from SmartUser.
     */
    private void startLivenessCheck() {
        HVFaceConfig hvFaceConfig = new HVFaceConfig();
        hvFaceConfig.setLivenessEndpoint(HypervergeConfig.LIVENESS_URL);
        hvFaceConfig.setShouldEnablePadding(true);
        // Capture starts on the back camera, and a switch button is shown so the user can change
        // cameras.
        hvFaceConfig.setShouldUseBackCamera(true);
        hvFaceConfig.setShouldShowCameraSwitchButton(true);
        JSONObject headers = new JSONObject();
        JSONObject params = new JSONObject();
        // This local SmartUser shadows the field; both come from SmartUser.getInstance().
        SmartUser smartUser = SmartUser.getInstance();
        // The white-background setting is forwarded unchanged as the allowOnlyWhiteBackground
        // parameter.
        String isBgWhite = smartUser.getAllowOnlyWhiteBackground();
        try {
            // The same four headers (customer mobile, transaction id, journey "simex", user
            // circle) are sent with every call in this class, so each request is tied to the
            // transaction.
            headers.put("referenceId", customerMobile);
            headers.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            headers.put("journey", "simex");
            headers.put("circle", smartUser.getUserCircle());
            params.put("enableDashboard", "yes");
            params.put("allowEyesClosed", "no");
            params.put("allowMultipleFaces", "no");
            params.put("allowOnlyWhiteBackground", isBgWhite);
        } catch (Exception exception) {
            // A JSON failure is printed and finish() is requested.
            exception.printStackTrace();
            finish();
        }
        hvFaceConfig.setLivenessAPIHeaders(headers);
        hvFaceConfig.setLivenessAPIParameters(params);
        // The handler runs once the capture screen returns, with either hvError or hvResponse set.
        HVFaceActivity.start(this, hvFaceConfig, new FaceCaptureCompletionHandler() {
            @Override
            public void onResult(final HVError hvError, final HVResponse hvResponse) {
                if (hvError != null) {
                    logger.info("error " + hvError.getErrorCode());
                    // Error code 3 closes the activity without counting an attempt and without
                    // using a retry.
                    if (hvError.getErrorCode() == 3) {
                        finish();
                    } else {
                        // Every other error is counted as a liveness attempt before the alert is
                        // shown.
                        aiReportViewModel.updateLivenessCount(hypervergeSession.getTrxnId());
                        // Code 432 gets a channel-specific white-background message; the retry
                        // alert still consumes one attempt.
                        if (hvError.getErrorCode() == 432) {
                            if (channel.equals("agent")) {
                                alertMessage = "The pos photo is not in white background. Kindly re-take pos photo";
                            } else {
                                alertMessage = "The customer photo is not in white background. Kindly re-take customer photo";
                            }
                            showNotLiveAlert(alertMessage, new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        } else {
                            // Any other error code shows the SDK's own message text.
                            showNotLiveAlert(hvError.getErrorMessage(), new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    }
                } else {
                    // Successful calls are counted too, whether or not the face turns out live.
                    aiReportViewModel.updateLivenessCount(hypervergeSession.getTrxnId());
                    logger.info("Liveness success " + hvResponse.getApiResult());
                    Gson gson = new Gson();
                    String jsonString = String.valueOf(hvResponse.getApiResult());
                    // The raw API result is converted with String.valueOf and parsed with Gson
                    // into LiveFace.
                    LiveFace liveFace = gson.fromJson(jsonString, LiveFace.class);
                    String statusCode = liveFace.getStatusCode();
                    // Only a status code of "200" (case ignored) with live "yes" is accepted;
                    // every other combination goes to the not-live alert and consumes an attempt.
                    if (statusCode.equalsIgnoreCase("200")) {
                        String isLive = CommonUtils.nonEmptyOrEmpty(liveFace.getResult().getLive());
                        if (isLive.equalsIgnoreCase("yes")) {
                            // The live flag, liveness score and review flag are stored before the
                            // image path is checked, so they are set even if handleNotLive
                            // follows.
                            hypervergeSession.setLive(liveFace.getResult().getLive());
                            hypervergeSession.setLivenessScore(liveFace.getResult().getLivenessScore());
                            hypervergeSession.setLiveToBeReviewe(liveFace.getResult().getToBeReview());
                            // The compressed image path from the SDK is what gets compared and
                            // later copied to imageName.
                            String compressedImagePath = hvResponse.getCompressedImageUri();
                            if (CommonUtils.isValidString(compressedImagePath)) {
                                hypervergeSession.setLiveImageUri(compressedImagePath);
                                RetailerUser retailer = SmartUser.getInstance();
                                // The timestamp is recorded before any comparison starts.
                                recordTimeStamp(hvResponse);
                                // Only channel "customer" (case ignored) takes the historical
                                // branch; any other value follows the agent route.
                                if (channel.equalsIgnoreCase("customer")) {
                                    // The comparison needs both a historical path and the
                                    // retailer's historical-comparison flag; otherwise the photo
                                    // is accepted without comparison.
                                    if (CommonUtils.isValidString(historicalImageName) && retailer.isHistoricalcomparision()) {
                                        compareCustomerWithHistoricalPhoto(compressedImagePath, historicalImageName);
                                    } else {
                                        // The customer photo is flagged "photo missing", copied to
                                        // imageName, and the activity closes.
                                        hypervergeSession.setIsAIErrorSimex("photo missing");
                                        saveCompressedImage(compressedImagePath);
                                        finish();
                                    }
                                } else {
                                    // The agent comparison chain runs only when both the
                                    // enhancement and photo-compare flags are set.
                                    if (retailer.isSimexEnhancmentEnable() && retailer.isSimexPhotoCompare()) {
                                        compareAgentWithHistoricalPhoto(compressedImagePath, historicalImageName);
                                    } else {
                                        // Without those flags, the agent photo is saved and the
                                        // activity closes with no comparison.
                                        saveCompressedImage(compressedImagePath);
                                        finish();
                                    }
                                }
                            } else {
                                // A live result without a compressed image path is handled as not
                                // live and costs one attempt.
                                handleNotLive();
                            }
                        } else {
                            // Not live: the alert text is chosen by channel, and the retry reruns
                            // the capture.
                            if (channel.equals("agent")) {
                                alertMessage = getString(R.string.agent_face_not_live);
                            } else {
                                alertMessage = getString(R.string.cust_face_not_live);
                            }
                            showNotLiveAlert(alertMessage, new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    } else {
                        // A non-200 status is handled the same way as a not-live result.
                        if (channel.equals("agent")) {
                            alertMessage = getString(R.string.agent_face_not_live);
                        } else {
                            alertMessage = getString(R.string.cust_face_not_live);
                        }
                        showNotLiveAlert(alertMessage, new RetryCallback() {
                            @Override
                            public void execute() {
                                startLivenessCheck();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * First step of the agent chain: compares the agent's historical photo with the new live
     * photo. A score at or above the configured threshold moves on to
     * compareAgentWithCustomerPhoto; every other outcome goes to showAgentHistoricalMismatchAlert
     * with a retry that reruns the liveness capture.
     */
    private void compareAgentWithHistoricalPhoto(String liveImagePath, String historicalImagePath) {
        JSONObject headers = new JSONObject();
        try {
            headers.put("referenceId", customerMobile);
            headers.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            headers.put("journey", "simex");
            headers.put("circle", SmartUser.getInstance().getUserCircle());
            JSONObject params = new JSONObject();
            params.put("enableDashboard", "yes");
            // Only enableDashboard and allowMultipleFaces are sent; the liveness-only parameters
            // are not.
            params.put("allowMultipleFaces", "no");


            APICompletionCallback hvFaceMatchCompletionHandler = new APICompletionCallback() {
                @Override
                public void onResult(HVError hvError, HVResponse hvResponse) {

                    // The counter is updated on every result, success or error, before it is
                    // examined.
                    aiReportViewModel.updateRetPermFaceCompareCount(hypervergeSession.getTrxnId());

                    if (null != hvError) {
                        // Codes 400 and 423 are both shown with the face_not_detected text; other
                        // codes show the SDK message.
                        if (hvError.getErrorCode() == 400 || hvError.getErrorCode() == 423) {
                            showAgentHistoricalMismatchAlert(getString(R.string.face_not_detected), "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        } else {
                            showAgentHistoricalMismatchAlert(hvError.getErrorMessage(),"-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    } else {
                        Gson gson = new Gson();
                        String jsonString = String.valueOf(hvResponse.getApiResult());
                        FaceMatch faceMatch = gson.fromJson(jsonString, FaceMatch.class);
                        String status = faceMatch.getStatusCode();
                        // Status must be "200" (case ignored); any other status shows the failure
                        // text with the status code appended.
                        if (status.equalsIgnoreCase("200")) {
                            // A "yes" match is still checked against the threshold below; a "no"
                            // match fails with score "-".
                            boolean isMatch = faceMatch.getResult().getMatch().equalsIgnoreCase("yes");
                            if (isMatch) {
                                SmartUser smartUser = SmartUser.getInstance();
                                String simexPosLiveVsHistoricalScore = smartUser.getPosLiveVsHistoricalScoreHv();
                                // The default of 30 is kept only when the configured value throws
                                // NumberFormatException; a value like "45.5" parses as a float.
                                float thresholdValue = 30.0f;
                                try {
                                    thresholdValue = Float.parseFloat(simexPosLiveVsHistoricalScore);
                                } catch (NumberFormatException exception) {
                                    exception.printStackTrace();
                                }
                                logger.info("onSuccess simexHV compareAgentHistoricalPhoto thresholdValue" + thresholdValue);

                                String matchScorePercentage = faceMatch.getResult().getMatchScore();
                                float poslivevsposhistory = Float.parseFloat(matchScorePercentage);
                                // Inclusive check. Example with threshold 45: a score of "52.3"
                                // passes and "45" passes, but "40" shows the mismatch alert with
                                // "40" in the score line.
                                if (poslivevsposhistory >= thresholdValue) {
                                    HypervergeSession session = HypervergeSession.getInstance();
                                    // The same score text is stored under both session fields.
                                    session.setAgentFaceMatchScoreHistory(matchScorePercentage);
                                    session.setAgentLivevsHistoricalCompareScore(matchScorePercentage);
                                    // The live photo path is passed on, so the customer comparison
                                    // uses the same capture.
                                    compareAgentWithCustomerPhoto(liveImagePath, customerLiveImageName);
                                } else {
                                    // A below-threshold score shows the mismatch alert with that
                                    // score.
                                    showAgentHistoricalMismatchAlert(getString(R.string.pos_face_not_match_with_pos_permanent_Photo), matchScorePercentage, new RetryCallback() {
                                        @Override
                                        public void execute() {
                                            startLivenessCheck();
                                        }
                                    });
                                }
                            } else {
                                // A "no" match fails with no score.
                                showAgentHistoricalMismatchAlert(getString(R.string.pos_face_not_match_with_pos_permanent_Photo),"-", new RetryCallback() {
                                    @Override
                                    public void execute() {
                                        startLivenessCheck();
                                    }
                                });
                            }
                        } else {
                            // The failure text is followed by the raw status code.
                            showAgentHistoricalMismatchAlert(getString(R.string.failure) + faceMatch.getStatusCode(),"-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    }
                }
            };
            // The historical image is sent as the first image and the live image as the second, in
            // FACE_FACE mode; the callback above runs when the call completes.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this, "https://faceid-api.example/v1/photo/verifyPair", historicalImagePath, liveImagePath, HyperSnapParams.FaceMatchMode.FACE_FACE, params, headers, hvFaceMatchCompletionHandler);

        } catch (JSONException exception) {
            // If building the JSON fails, the exception is only printed: no request is made and no
            // alert is shown.
            exception.printStackTrace();
        }
    }

    /**
     * Second step of the agent chain, with inverted logic: the agent's live face must not match
     * the customer's live photo. A score at or above the threshold is a failure and offers a retry
     * of the liveness capture. A lower score, or a "no" match, is accepted: the agent photo is
     * saved and the activity closes.
     */
    private void compareAgentWithCustomerPhoto(String agentImagePath, String customerImagePath) {
        JSONObject headers = new JSONObject();
        try {
            headers.put("referenceId", customerMobile);
            headers.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            headers.put("journey", "simex");
            headers.put("circle", SmartUser.getInstance().getUserCircle());
            JSONObject params = new JSONObject();
            params.put("enableDashboard", "yes");
            params.put("allowMultipleFaces", "no");

            APICompletionCallback hvFaceMatchCompletionHandler = new APICompletionCallback() {
                @Override
                public void onResult(HVError hvError, HVResponse hvResponse) {

                    // Counted once per result, before the error check.
                    aiReportViewModel.updateCustRetFaceCompareCount(hypervergeSession.getTrxnId());
                    if (null != hvError) {
                        // Codes 400 and 423 are shown with the face_not_detected text, as in the
                        // historical comparison.
                        if (hvError.getErrorCode() == 400 || hvError.getErrorCode() == 423) {
                            showAgentLiveMismatchAlert(getString(R.string.face_not_detected), "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        } else {
                            showAgentLiveMismatchAlert(hvError.getErrorMessage(), "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    } else {
                        Gson gson = new Gson();
                        String jsonString = String.valueOf(hvResponse.getApiResult());
                        FaceMatch faceMatch = gson.fromJson(jsonString, FaceMatch.class);
                        String status = faceMatch.getStatusCode();
                        if (status.equalsIgnoreCase("200")) {
                            boolean isMatch = faceMatch.getResult().getMatch().equalsIgnoreCase("yes");
                            if (isMatch) {
                                // Threshold comes from getActCustomerFaceCompareScoreHv, with a
                                // default of 30 kept only on NumberFormatException.
                                String simexCustomerFaceScore = SmartUser.getInstance().getActCustomerFaceCompareScoreHv();
                                float thresholdValue = 30.0f;
                                try {
                                    thresholdValue = Float.parseFloat(simexCustomerFaceScore);
                                } catch (NumberFormatException exception) {
                                    exception.printStackTrace();
                                }
                                String matchScorePercentage = faceMatch.getResult().getMatchScore();
                                float comparedScore = Float.parseFloat(matchScorePercentage);
                                logger.info("onSuccess simexHV compareAgentVsCustomerPhoto thresholdValue" + thresholdValue);
                                // Example with threshold 30: a score of "75" means agent and
                                // customer look alike, so the retry alert appears; "12" is
                                // accepted and the flow finishes.
                                if (comparedScore >= thresholdValue) {
                                    showAgentLiveMismatchAlert(getString(R.string.cust_face_match_with_pos_live_Photo), matchScorePercentage, new RetryCallback() {
                                        @Override
                                        public void execute() {
                                            startLivenessCheck();
                                        }
                                    });
                                } else {
                                    // Accepted result: the confidence, match, review flag and
                                    // agent-versus-customer score are stored, then the agent photo
                                    // is copied to imageName.
                                    HypervergeSession session = HypervergeSession.getInstance();
                                    session.setMatchConfidenceHistory(faceMatch.getResult().getConf());
                                    session.setFaceMatchHistory(faceMatch.getResult().getMatch());
                                    session.setFaceMatchToBeRevieweHistory(faceMatch.getResult().getToBeReviewed());
                                    session.setAgentLivevsCustLiveCompareScore(matchScorePercentage);
                                    saveCompressedImage(agentImagePath);
                                    finish();
                                }
                            } else {
                                // A "no" match is the best outcome here. Both history scores are
                                // set to "0", overwriting the agent score stored by the historical
                                // step, and the photo is saved.
                                HypervergeSession session = HypervergeSession.getInstance();
                                session.setAgentFaceMatchScoreHistory("0");
                                session.setMatchConfidenceHistory(faceMatch.getResult().getConf());
                                session.setFaceMatchHistory(faceMatch.getResult().getMatch());
                                session.setFaceMatchScoreHistory("0");
                                session.setFaceMatchToBeRevieweHistory(faceMatch.getResult().getToBeReviewed());
                                saveCompressedImage(agentImagePath);
                                finish();
                            }
                        } else {
                            // A non-200 status still counts as a failure of this step and uses the
                            // shared retry budget.
                            showAgentLiveMismatchAlert(getString(R.string.failure) + faceMatch.getStatusCode(), "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    }
                }
            };
            // The customer image is the first image and the agent image the second in this call.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this, "https://faceid-api.example/v1/photo/verifyPair", customerImagePath, agentImagePath, HyperSnapParams.FaceMatchMode.FACE_FACE, params, headers, hvFaceMatchCompletionHandler);
        } catch (JSONException exception) {
            // A JSON failure is printed only; no request or alert follows.
            exception.printStackTrace();
        }
    }


    /**
     * Compares a customer's live photo with their historical photo. A match at or above the
     * threshold saves the photo and closes the activity. Any other result goes to
     * showCustomerHistoricalMismatchAlert, which can either retry the liveness capture or, at the
     * limit, keep or abort.
     */
    private void compareCustomerWithHistoricalPhoto(String liveImagePath, String historicalImagePath) {
        JSONObject headers = new JSONObject();
        try {
            headers.put("referenceId", customerMobile);
            headers.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            headers.put("journey", "simex");
            headers.put("circle", SmartUser.getInstance().getUserCircle());
            JSONObject params = new JSONObject();
            params.put("enableDashboard", "yes");
            params.put("allowMultipleFaces", "no");
            // This comparison is the only one in the class that sends returnMinusOneForAbsentFace.
            params.put("returnMinusOneForAbsentFace", "yes");
            APICompletionCallback hvFaceMatchCompletionHandler = new APICompletionCallback() {
                @Override
                public void onResult(HVError hvError, HVResponse hvResponse) {

                    // The counter is updated before any branching, so errors are counted too.
                    aiReportViewModel.updateCustHistoricalFaceCompareCount(hypervergeSession.getTrxnId());
                    if (null != hvError) {
                        // The error code is logged before the alert text is chosen.
                        logger.info("compareHistoricalPhoto error " + hvError.getErrorCode());
                        if (hvError.getErrorCode() == 400 || hvError.getErrorCode() == 423) {
                            showCustomerHistoricalMismatchAlert(getString(R.string.face_not_detected), "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        } else {
                            showCustomerHistoricalMismatchAlert(hvError.getErrorMessage(), "-",  new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    } else {
                        Gson gson = new Gson();
                        logger.info("compareHistoricalPhoto  " + hvResponse.getApiResult());
                        String jsonString = String.valueOf(hvResponse.getApiResult());
                        FaceMatch faceMatch = gson.fromJson(jsonString, FaceMatch.class);
                        String status = faceMatch.getStatusCode();
                        if (status.equalsIgnoreCase("200")) {
                            // The score is parsed before the match flag is checked, so it is
                            // available to every branch.
                            String matchScorePercentage = faceMatch.getResult().getMatchScore();
                            float comparedScore = Float.parseFloat(matchScorePercentage);
                            // Stored as float text, for example "85" becomes "85.0"; it is
                            // recorded even when the comparison then fails.
                            hypervergeSession.setEkycCustLiveVsHistoricalCompareScore("" + comparedScore);


                            boolean isMatch = faceMatch.getResult().getMatch().equalsIgnoreCase("yes");
                            if (isMatch) {
                                SmartUser smartUser = SmartUser.getInstance();
                                String simexCustomerFaceScore = smartUser.getSimexCustomerFaceCompareScoreHv();
                                // The default of 20 is kept only when the configured value throws
                                // NumberFormatException. Float parsing accepts decimals such as
                                // "25.5".
                                float thresholdValue = 20.0f;
                                try {
                                    thresholdValue = Float.parseFloat(simexCustomerFaceScore);
                                } catch (NumberFormatException exception) {
                                    exception.printStackTrace();
                                }
                                logger.info("onSuccess simexHV compareCustomerHistoricalPhoto thresholdValue" + thresholdValue);
                                // Inclusive check. Example with threshold 20: a score of 20.0
                                // passes and 19.9 shows the mismatch alert.
                                if (comparedScore >= thresholdValue) {
                                    HypervergeSession session = HypervergeSession.getInstance();
                                    // Flags the session "historical photo matched" and stores the
                                    // history fields, then saves the live photo.
                                    session.setIsAIErrorSimex("historical photo matched");
                                    session.setMatchConfidenceHistory(faceMatch.getResult().getConf());
                                    session.setFaceMatchHistory(faceMatch.getResult().getMatch());
                                    session.setFaceMatchScoreHistory(matchScorePercentage);
                                    session.setFaceMatchToBeRevieweHistory(faceMatch.getResult().getToBeReviewed());
                                    saveCompressedImage(liveImagePath);
                                    finish();
                                } else {
                                    // A below-threshold score is shown with its value; the retry
                                    // reruns the liveness capture.
                                    showCustomerHistoricalMismatchAlert(getString(R.string.cust_face_not_match_with_cust_permanent_Photo), matchScorePercentage,new RetryCallback() {
                                        @Override
                                        public void execute() {
                                            startLivenessCheck();
                                        }
                                    });
                                }

                            } else {
                                // A "no" match fails with no score, whatever the score value was.
                                showCustomerHistoricalMismatchAlert("" + getString(R.string.cust_face_not_match_with_cust_permanent_Photo), "-",new RetryCallback() {
                                    @Override
                                    public void execute() {
                                        startLivenessCheck();
                                    }
                                });
                            }

                        } else {

                            // A non-200 status shows the failure text with the status code.
                            showCustomerHistoricalMismatchAlert(getString(R.string.failure) + faceMatch.getStatusCode(), "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    }
                }
            };
            // The historical image is first and the live image second, in FACE_FACE mode.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this, "https://faceid-api.example/v1/photo/verifyPair", historicalImagePath, liveImagePath, HyperSnapParams.FaceMatchMode.FACE_FACE, params, headers, hvFaceMatchCompletionHandler);
        } catch (JSONException exception) {
            // A JSON failure is printed only; the activity stays without a request in flight.
            exception.printStackTrace();
        }
    }

    /**
     * Copies the SDK image to the imageName path when the source path is non-empty; an empty
     * source skips the copy.
     */
    private boolean saveCompressedImage(String compressedImagePath) {
        if (CommonUtils.isValidString(compressedImagePath)) {
            File src = new File(compressedImagePath);
            // imageName comes from the launching intent and must be set before any save.
            File dest = new File(imageName);
            CameraFileUtils.copyFile(src, dest);
        }
        // Returns true in both branches, whether or not a copy happened.
        return true;
    }
    /**
     * Reads the X-HV-Request-Id response header and hands it to AiTimeStampUtil. The second
     * constructor argument is true only for channel "agent" (case ignored).
     */
    private void recordTimeStamp(HVResponse hvResponse) {
        try {
            logger.info("handleTimeStamp ::# started");
            // The header is read from the liveness response's API headers.
            String requestId = hvResponse.getApiHeaders().getString("X-HV-Request-Id");
            new AiTimeStampUtil(false,channel.equalsIgnoreCase("agent")).parseTime(requestId);
        } catch (Exception exception) {
            // Any exception, including a missing header, is logged and finish() is requested.
            logger.info("handleTimeStamp ::# failed " + exception.getLocalizedMessage());
            finish();
        }
    }

    /**
     * Shows the channel-specific not-live alert with a retry that reruns the liveness capture; it
     * uses one attempt of the shared budget.
     */
    private void handleNotLive() {
        if (channel.equals("agent")) {
            alertMessage = getString(R.string.agent_face_not_live);
        } else {
            alertMessage = getString(R.string.cust_face_not_live);
        }
        showNotLiveAlert(alertMessage, new RetryCallback() {
            @Override
            public void execute() {
                startLivenessCheck();
            }
        });
    }


    /**
     * Shown after a passing POI match when the enhancement flag is on. The Continue button stays
     * disabled until the declaration checkbox is ticked. Continuing stores the match results in
     * the non-history session fields and closes the activity.
     */
    private void showDeclarationDialog(FaceMatch match, String imagePath) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The custom layout supplies the checkbox that gates the Continue button.
        View dialogLayout = getLayoutInflater().inflate(R.layout.custom_checkbox_dialog, null);
        final CheckBox checkBox = (CheckBox) dialogLayout.findViewById(R.id.checkBox);
        builder.setTitle(getString(com.norlanex.core.R.string.alert_title));
        builder.setMessage(R.string.poa_poi_dialog_declaration);
        builder.setView(dialogLayout);
        builder.setPositiveButton(getString(R.string.text_continue),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // These are the same four fields that startFaceMatch sets directly when
                        // the enhancement flag is off.
                        String matchScorePercentage = match.getResult().getMatchScore();
                        HypervergeSession session = HypervergeSession.getInstance();
                        session.setMatchConfidence(match.getResult().getConf());
                        session.setFaceMatch(match.getResult().getMatch());
                        session.setFaceMatchScore(matchScorePercentage);
                        session.setFaceMatchToBeReviewe(match.getResult().getToBeReviewed());
                        dialog.dismiss();
                        finish();
                    }
                });

        // The positive button is looked up only after show(), because AlertDialog creates its
        // buttons when the dialog is shown.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Taps outside the dialog do not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        // Disabled at start, so Continue cannot be pressed before the box is ticked.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking the box disables the button again.
                if (buttonView.isChecked()) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                } else {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                }
            }
        });
    }

    /**
     * Compares the given image with the session's ID front image, then routes the result. SDK
     * errors offer a retry that reruns this method with imageName. Mismatches and non-200 statuses
     * end the activity on confirm. A passing score either stores the results and finishes, or
     * opens the declaration dialog.
     */
    private void startFaceMatch(String panImagePath) {
        // The loading view is hidden at the start of the callback and in the catch block.
        showLoading();
        JSONObject params = new JSONObject();
        JSONObject headers = new JSONObject();
        try {
            headers.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            headers.put("referenceId", customerMobile);
            headers.put("journey", "simex");
            headers.put("circle", SmartUser.getInstance().getUserCircle());
            params.put("enableDashboard", "yes");
            params.put("allowMultipleFaces", "no");
            APICompletionCallback hvFaceMatchCompletionHandler = new APICompletionCallback() {
                @Override
                public void onResult(HVError hvError, HVResponse hvResponse) {
                    hideLoading();
                    // Counted once per result, before any branching.
                    aiReportViewModel.updatePoiFaceMatchCount(hypervergeSession.getTrxnId());
                    if (hvError != null) {

                        logger.info("startFaceMatch error " + hvError.getErrorCode());
                        // Only code 400 whose lowercased message equals this exact text gets the
                        // "face not found" wording; other errors show the SDK message followed by
                        // " kindly re-take".
                        if (hvError.getErrorCode() == 400 && hvError.getErrorMessage().toLowerCase().equals("face not detected in id image")) {
                            showCustomerPoiMismatchAlert("face not found, kindly re-take", "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    // The retry uses the imageName field, which is also the
                                    // argument used from onPermissionsGranted.
                                    startFaceMatch(imageName);
                                }
                            });
                        } else {
                            showCustomerPoiMismatchAlert(hvError.getErrorMessage() + " kindly re-take", "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    startFaceMatch(imageName);
                                }
                            });
                        }
                    } else {
                        logger.info("startFaceMatch " + hvResponse.getApiResult());
                        Gson gson = new Gson();
                        String jsonString = String.valueOf(hvResponse.getApiResult());
                        FaceMatch faceMatch = gson.fromJson(jsonString, FaceMatch.class);
                        String status = faceMatch.getStatusCode();
                        if (status.equalsIgnoreCase("200")) {
                            boolean isMatch = faceMatch.getResult().getMatch().equalsIgnoreCase("yes");
                            if (isMatch) {
                                String matchScorePercentage = faceMatch.getResult().getMatchScore();
                                float comparedScore = Float.parseFloat(matchScorePercentage);
                                // Uses the smartUser field set in onCreate.
                                String simexPoiFaceMatchScore = smartUser.getSimexCustomerFaceMatchScoreHv();
                                // The threshold is parsed as an int, so a configured "25.5" throws
                                // NumberFormatException and the default of 20 is kept.
                                int thresholdValue = 20;
                                try {
                                    thresholdValue = Integer.parseInt(simexPoiFaceMatchScore);
                                } catch (NumberFormatException exception) {
                                    exception.printStackTrace();
                                }
                                logger.info("onSuccess simexHV startFaceMatch thresholdValue" + thresholdValue);
                                // Strict check, unlike the other comparisons. Example with
                                // threshold 20: a score of 20.0 fails and 20.1 passes.
                                if (comparedScore > thresholdValue) {
                                    // The session is flagged "face matched" before either path
                                    // below is taken.
                                    hypervergeSession.setIsAIErrorSimex("face matched");
                                    // With enhancement off, the match fields are stored and the
                                    // activity closes at once; with it on, they are stored only
                                    // after the declaration is accepted.
                                    if (!smartUser.isSimexEnhancmentEnable()) {
                                        hypervergeSession.setMatchConfidence(faceMatch.getResult().getConf());
                                        hypervergeSession.setFaceMatch(faceMatch.getResult().getMatch());
                                        hypervergeSession.setFaceMatchScore(matchScorePercentage);
                                        hypervergeSession.setFaceMatchToBeReviewe(faceMatch.getResult().getToBeReviewed());
                                        finish();
                                    } else {
                                        showDeclarationDialog(faceMatch, panImagePath);
                                    }
                                } else {
                                    // On a below-threshold score, confirming closes the activity
                                    // instead of retrying, though the attempt is still counted.
                                    showCustomerPoiMismatchAlert(getString(R.string.cust_face_not_match_with_custPOI), matchScorePercentage, new RetryCallback() {
                                        @Override
                                        public void execute() {
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                // A "no" match fails with no score; confirming closes the
                                // activity.
                                showCustomerPoiMismatchAlert(getString(R.string.cust_face_not_match_with_custPOI), "-", new RetryCallback() {
                                    @Override
                                    public void execute() {
                                        finish();
                                    }
                                });
                            }
                        } else {
                            // A non-200 status shows the failure text with the code; confirming
                            // closes the activity.
                            showCustomerPoiMismatchAlert(getString(R.string.failure) + faceMatch.getStatusCode(), "-", new RetryCallback() {
                                @Override
                                public void execute() {
                                    finish();
                                }
                            });
                        }
                    }
                }
            };
            // This call uses the configured face match URL and the overload without a match mode;
            // the given image is first and the POI front image from the session second.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this, HypervergeConfig.FACE_MATCH_URL, panImagePath, hypervergeSession.getPoiFrontImgUri(), params, headers, hvFaceMatchCompletionHandler);
        } catch (Exception exception) {
            // Any exception while building or sending the request is printed, the loading view is
            // hidden and the activity closes.
            exception.printStackTrace();
            hideLoading();
            finish();
        }
    }

    /**
     * Entry point once camera permission is granted: it picks the POI match or the liveness
     * capture from the skip flag.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permittedList, String from) {
        // The flag must be non-empty and equal "true" ignoring case; for example "TRUE" skips
        // liveness, while "yes" or a missing value runs it.
        if (CommonUtils.isValidString(skipLivenessCheck) && skipLivenessCheck.equalsIgnoreCase("true")) {
            startFaceMatch(imageName);
        } else {
            startLivenessCheck();
        }
    }


    /**
     * Reads the intent values, loads the retry limit and view model, then requests permissions;
     * the checks start only from the permission callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hyper_doc_capture);
        Bundle bundle = getIntent().getExtras();
        // Without extras every intent-backed field stays null, and later channel and path checks
        // depend on them, so the launching intent must supply them.
        if (bundle != null) {
            imageName = bundle.getString(imageNameExtra);
            historicalImageName = bundle.getString(historicalImageNameExtra);
            appName = bundle.getString(appNameExtra);
            channel = bundle.getString(channelExtra);
            customerMobile = bundle.getString(customerMobileExtra);
            customerLiveImageName = bundle.getString(customerLiveImageExtra);
            skipLivenessCheck = bundle.getString(skipLivenessCheckExtra);
        }
        hypervergeSession = HypervergeSession.getInstance();
        smartUser = SmartUser.getInstance();
        // The retry limit is read once per visit.
        maxRetryAttempts = smartUser.getAIRetryAttempt();
        // Resetting the count here gives each new activity instance a fresh failure budget.
        retryCount=0;
        logger.info("channel " + channel);
        logger.info("appName " + appName);
        logger.info("TrxnId " + hypervergeSession.getTrxnId());
        // The view model is scoped to this activity through ViewModelProvider.
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        // The "CAMERA" tag and this callback object route the answer to onPermissionsGranted or
        // onPermissionsDenied.
        requestAppPermissions(PermissionUtils.getRequiredPermissions(), "CAMERA", this);
    }

    @Override
    public void onPermissionsDenied(boolean alwaysDenied) {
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
}

/*
 * Runs a face liveness capture through the HyperVerge SDK and then, depending on the channel
 * extra, checks the captured face against other photos before handing the image back. Camera
 * permission is requested in onCreate, and the first capture starts only from the permission
 * callback. Each liveness or face-match result either chains to the next comparison, finishes
 * after copying a photo to the path given in the imageName extra, or goes to one of four retry
 * helpers. Those helpers share one attempt counter against a limit read from SmartUser, and when
 * the limit is used up they broadcast a transaction abort and finish. Scores, flags and image URIs
 * are written to the HypervergeSession singleton, and per-transaction counts go to
 * AiReportViewModel.
 */
package com.norlanex.ekyc.hyperverge;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import co.hyperverge.hypersnapsdk.activities.HVFaceActivity;
import co.hyperverge.hypersnapsdk.listeners.FaceCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;
import co.hyperverge.hypersnapsdk.objects.HyperSnapParams;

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

/**
 * Expects the caller to supply the destination path, app name, channel, customer mobile, the
 * customer live image path and a boolean under the pwd key. The channel value "agent" selects the
 * agent comparison path; any other value uses the customer path.
 */
public class FaceMatchHyperActivity extends BaseActivity implements PermissionCallback {
    private static Logger LOGGER = Logger.getLogger(FaceMatchHyperActivity.class.getSimpleName());
    /**
     * Intent extra keys read in onCreate; the value under PWD_KEY is read as a boolean and stored
     * in allowEyesClosed, not as text.
     */
    private static String IMAGE_NAME_KEY = "imageName";
    private static String APP_NAME_KEY = "appName";
    private static String CHANNEL_KEY = "channel";
    private static String CUST_MOB_KEY = "custMob";
    private static String CUSTOMER_LIVE_IMG_PATH_KEY = "customerLiveImgPath";
    private static String PWD_KEY = "pwd";

    /**
     * Singleton shared with the rest of the journey; this activity reads the transaction ids and
     * POI image from it and writes liveness and match results into it.
     */
    HypervergeSession session;
    /**
     * One counter for all four retry helpers, so failures at the liveness, historical,
     * agent-versus-customer and POI stages all draw on the same budget; it is reset only in
     * onCreate.
     */
    private int attemptCount = 0;

    /**
     * Recomputed on every failure as maxAttempts minus attemptCount, only for the text of the
     * retry dialog.
     */
    private int attemptsLeft = 0;
    private String appName;
    private String imageName;
    private String channel;
    private String custMob;
    private String customerLiveImgPath;
    /**
     * Reused across handlers to hold the message chosen for the next not-live dialog; only its
     * latest value matters.
     */
    private String liveErrorMessage;
    /**
     * Controls the allowEyesClosed liveness parameter, but only on the customer channel; agent
     * captures always send "no".
     */
    private Boolean allowEyesClosed = false;
    /**
     * Read once in onCreate from SmartUser; a value of 0 or 1 makes the first failure of any stage
     * a hard stop.
     */
    private int maxAttempts = 0;
    private AiReportViewModel aiReportViewModel;
    private SmartUser smartUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hyper_doc_capture);

        // With no extras every string field stays null and allowEyesClosed stays false.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageName = extras.getString(IMAGE_NAME_KEY);
            appName = extras.getString(APP_NAME_KEY);
            channel = extras.getString(CHANNEL_KEY);
            custMob = extras.getString(CUST_MOB_KEY);
            customerLiveImgPath = extras.getString(CUSTOMER_LIVE_IMG_PATH_KEY);
            // Bundle.getBoolean returns false when the key is absent.
            allowEyesClosed = extras.getBoolean(PWD_KEY);
        }
        session = HypervergeSession.getInstance();
        attemptCount = 0;
        smartUser = SmartUser.getInstance();
        maxAttempts = smartUser.getAIRetryAttempt();
        LOGGER.info("channel " + channel);
        LOGGER.info("appName " + appName);
        LOGGER.info("TrxnId " + session.getTrxnId());
        // Scoped to this activity; every counter update below is keyed by the session's trxn id.
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);

        // Capture does not start here; onPermissionsGranted starts it, and a denial finishes the
        // activity.
        requestAppPermissions(PermissionUtils.getCameraPermissions(), "CAMERA", this);
    }

    /**
     * Retry dialog for the agent-live versus customer-live comparison. The counter is bumped
     * before the check, so with maxAttempts 3 the first failure shows "2 re-take attempts left"
     * and the third failure shows the hard stop. Confirming a retry runs the callback; confirming
     * the hard stop aborts the transaction.
     */
    private void showHistoricalMatchRetry(String baseMessage, final String matchScore, final RetryCallback callback) {
        attemptCount++;
        attemptsLeft = maxAttempts - attemptCount;
        // runOnUiThread makes sure the dialog is built on the main thread, whichever thread
        // delivered the SDK result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attemptCount < maxAttempts) {
                    // Example: baseMessage "No match", attemptsLeft 1, score "42.5" gives "No
                    // match ( 1 re-take attempts left)" followed by a line "CLvsAL
                    // MatchScore:42.5".
                    String finalMessage = baseMessage + " ( " + attemptsLeft + " re-take attempts left)";
                    String scoreMessage = "CLvsAL MatchScore:" + matchScore;
                    showAlertWithListener("Alert", finalMessage + "\n" + scoreMessage, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            callback.onRetry();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // Out of attempts: the ACTION_TRXN_ABORT broadcast is sent before finish so
                    // that listeners elsewhere can end the transaction.
                    showAlertWithListener(getString(R.string.alert_title), getString(R.string.cust_face_match_with_pos_live_Photo_hardstop), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction("ACTION_TRXN_ABORT");
                            sendBroadcast(intent);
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
     * Same counting and hard-stop logic as showHistoricalMatchRetry, used for the agent-live
     * versus agent-historical comparison, with the score labelled ALvsAH and its own hard-stop
     * message.
     */
    private void showAgentHistoricalRetry(String baseMessage, final String matchScore, final RetryCallback callback) {
        attemptCount++;
        attemptsLeft = maxAttempts - attemptCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attemptCount < maxAttempts) {
                    String finalMessage = baseMessage + " ( " + attemptsLeft + " re-take attempts left)";
                    String scoreMessage = "ALvsAH MatchScore:" + matchScore;
                    showAlertWithListener("Alert", finalMessage + "\n" + scoreMessage, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            callback.onRetry();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    showAlertWithListener(getString(R.string.alert_title), getString(R.string.pos_face_not_match_with_pos_permanent_Photo_hardstop), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction("ACTION_TRXN_ABORT");
                            sendBroadcast(intent);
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
     * Same counting and hard-stop logic, used for the customer-live versus customer POI image
     * match, with the score labelled CLvsCP.
     */
    private void showCustomerPosRetry(String baseMessage, final String matchScore, final RetryCallback callback) {
        attemptCount++;
        attemptsLeft = maxAttempts - attemptCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attemptCount < maxAttempts) {
                    String finalMessage = baseMessage + " ( " + attemptsLeft + " re-take attempts left)";
                    String scoreMessage = "CLvsCP MatchScore:" + matchScore;
                    showAlertWithListener("Alert", finalMessage + "\n" + scoreMessage, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            callback.onRetry();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    showAlertWithListener(getString(R.string.alert_title), getString(R.string.cust_face_not_match_with_custPOI_hardstop), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction("ACTION_TRXN_ABORT");
                            sendBroadcast(intent);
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
     * Retry dialog for liveness failures; it shows no score line. Because it shares attemptCount,
     * a liveness failure after earlier match failures can go straight to the hard stop.
     */
    private void showLivenessRetry(String baseMessage, final RetryCallback callback) {
        attemptCount++;
        attemptsLeft = maxAttempts - attemptCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attemptCount < maxAttempts) {
                    String finalMessage = baseMessage + " ( " + attemptsLeft + " re-take attempts left)";
                    showAlertWithListener("Alert", finalMessage, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            callback.onRetry();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // No attempts left: abort the transaction
                    if (channel.equals("agent")) {
                        liveErrorMessage = getString(R.string.agent_face_not_live_hardstop);
                    } else {
                        liveErrorMessage = getString(R.string.cust_face_not_live_hardstop);
                    }
                    showAlertWithListener(getString(R.string.alert_title), liveErrorMessage, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent();
                            intent.setAction("ACTION_TRXN_ABORT");
                            sendBroadcast(intent);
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
     * Builds the face capture config and liveness request, launches the SDK capture screen and
     * routes its result. Every retry path in this activity calls back into this method, so each
     * retry takes a new live photo and re-runs all the checks after it.
     */
    private void startLivenessCapture() {
        HVFaceConfig config = new HVFaceConfig();
        config.setLivenessEndpoint(HypervergeConfig.LIVENESS_URL);
        config.setShouldEnablePadding(true);
        config.setShouldUseBackCamera(true);
        config.setShouldShowCameraSwitchButton(true);
        config.setShouldUseDefaultZoom(true);
        config.setAllowFaceTilt(true);
        // Allowed tilt angle comes from SmartUser and is read again on each capture.
        config.setFaceTiltAngle(smartUser.getFaceTiltAngle());
        config.setShouldEnableStrictFaceChecks(false);
        // Paddings of the guideline, in percentage
        config.setPadding(0.20f, 0.2f, 0.45f, 0.3f);


        JSONObject headers = new JSONObject();
        JSONObject parameters = new JSONObject();

        // Both parameters default to "no"; only the customer channel overrides them.
        String allowOnlyWhiteBackground = "no";
        String allowEyesClosedParam = "no";

        if (channel.equalsIgnoreCase("agent")) {
            allowOnlyWhiteBackground = "no";

        } else {
            // Customer captures take the white-background rule from SmartUser settings and the
            // eyes-closed rule from the pwd extra.
            allowOnlyWhiteBackground = SmartUser.getInstance().getAllowOnlyWhiteBackground();
            allowEyesClosedParam = allowEyesClosed ? "yes" : "no";
        }

        try {
            // The same header set (reference id, unique transaction id, journey type, circle,
            // journey) is sent with every request in this class, and the later requests add
            // nothing to it here, apart from the journey header added in
            // compareAgentWithCustomerPhoto.
            headers.put("referenceId", custMob);
            headers.put("transactionId", session.getUniqueTransactionID());
            headers.put("journey_type", "Activation");
            headers.put("circleId", SmartUser.getInstance().getUserCircle());
            headers.put("journey", "DKYC");
            parameters.put("enableDashboard", "yes");
            parameters.put("allowEyesClosed", allowEyesClosedParam);
            parameters.put("allowMultipleFaces", "no");
            parameters.put("allowOnlyWhiteBackground", allowOnlyWhiteBackground);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        config.setLivenessAPIHeaders(headers);
        config.setLivenessAPIParameters(parameters);
        // The handler receives either an HVError or a response; both branches below handle a
        // single capture.
        HVFaceActivity.start(this, config, new FaceCaptureCompletionHandler() {
            @Override
            public void onResult(HVError error, co.hyperverge.hypersnapsdk.objects.HVResponse hvFaceResult) {
                if (error != null) {
                    LOGGER.info("error " + error.getErrorCode());
                    // Error code 3 finishes at once, without updating the liveness count and
                    // without using an attempt.
                    if (error.getErrorCode() == 3) {
                        finish();
                    } else {
                        // All other errors count as a liveness attempt before any retry dialog.
                        aiReportViewModel.updateLivenessCount(session.getTrxnId());
                        // Code 432 gets a white-background message worded for the agent or the
                        // customer.
                        if (error.getErrorCode() == 432) {
                            if (channel.equals("agent")) {
                                liveErrorMessage = "The pos photo is not in white background. Kindly re-take pos photo";
                            } else {
                                liveErrorMessage = "The customer photo is not in white background. Kindly re-take customer photo";
                            }
                            showLivenessRetry(liveErrorMessage, new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });
                        } else {
                            String errorMessage = error.getErrorMessage() + ".Kindly re-take photo";
                            // Code 12 replaces the SDK message with the AI internet-issue string.
                            if (error.getErrorCode() == 12) {
                                errorMessage = getString(R.string.msg_internet_issue_with_ai);
                            }
                            // The method reference is the same as the anonymous RetryCallback used
                            // elsewhere: retry means a new capture.
                            showLivenessRetry(errorMessage, FaceMatchHyperActivity.this::startLivenessCapture);
                        }
                    }
                } else {
                    // Successful SDK calls are counted too, so the count is of completed liveness
                    // calls and not only of failures.
                    aiReportViewModel.updateLivenessCount(session.getTrxnId());
                    LOGGER.info("Liveness success " + hvFaceResult.getApiResult());
                    Gson gson = new Gson();
                    // The raw API result is turned into a string and parsed into LiveFace with
                    // Gson.
                    LiveFace liveFace = gson.fromJson(String.valueOf(hvFaceResult.getApiResult()), LiveFace.class);
                    // Three checks must pass to continue: status code "200", live value "yes" and
                    // a valid compressed image URI. Each failure ends in the same not-live retry
                    // dialog.
                    if (liveFace.getStatusCode().equalsIgnoreCase("200")) {
                        // The value tested is the result's live field, whatever the local variable
                        // is called.
                        String toBeReview = CommonUtils.nonEmptyOrEmpty(liveFace.getResult().getLive());
                        if (toBeReview.equalsIgnoreCase("yes")) {
                            session.setLive(liveFace.getResult().getLive());
                            session.setLivenessScore(liveFace.getResult().getLivenessScore());
                            session.setLiveToBeReviewe(liveFace.getResult().getToBeReview());
                            // The compressed image URI is the file used for every later comparison
                            // and for the final copy.
                            String imageUri = hvFaceResult.getCompressedImageUri();
                            if (CommonUtils.isValidString(imageUri)) {
                                session.setLiveImageUri(imageUri);
                                // The request id is parsed for timestamps before any face match
                                // starts.
                                recordTimeStamp(hvFaceResult);
                                if (channel.equalsIgnoreCase("agent")) {
                                    SmartUser smartUser = SmartUser.getInstance();
                                    String agentHistoricalPhotoPath = smartUser.getAgentHistoricalPhotoPath();
                                    File file = new File(agentHistoricalPhotoPath);
                                    boolean agentHistoricalPhotoPathAvailable = file.exists();
                                    // The historical check runs only when all three hold: the
                                    // act-POS compare flag on the fresh SmartUser instance, the
                                    // historical file existing on disk, and the permanent-photo
                                    // flag on the field instance. If any fails, the flow goes
                                    // straight to the agent-versus-customer comparison.
                                    if (smartUser.isActPosPhotoCompare() && agentHistoricalPhotoPathAvailable && FaceMatchHyperActivity.this.smartUser.isUserPermPhotoComparisonRequired()) {
                                        compareAgentWithHistoricalPhoto(imageUri, agentHistoricalPhotoPath);
                                    } else {
                                        compareAgentWithCustomerPhoto(imageUri, customerLiveImgPath);
                                    }
                                } else {
                                    // Customer channel: with a POI front image in the session, the
                                    // live photo is matched against it. Without one, the live
                                    // photo is copied and the activity finishes with no
                                    // comparison.
                                    if (CommonUtils.isValidString(session.getPoiFrontImgUri())) {
                                        startFaceMatch(imageUri);
                                    } else {
                                        copyImageToDestination(imageUri);
                                        finish();
                                    }
                                }
                            } else {
                                // A response without a usable compressed image is treated like a
                                // not-live face.
                                if (channel.equals("agent")) {
                                    liveErrorMessage = getString(R.string.agent_face_not_live);
                                } else {
                                    liveErrorMessage = getString(R.string.cust_face_not_live);
                                }
                                showLivenessRetry(liveErrorMessage, new RetryCallback() {
                                    @Override
                                    public void onRetry() {
                                        startLivenessCapture();
                                    }
                                });

                            }
                        } else {
                            if (channel.equals("agent")) {
                                liveErrorMessage = getString(R.string.agent_face_not_live);
                            } else {
                                liveErrorMessage = getString(R.string.cust_face_not_live);
                            }
                            showLivenessRetry(liveErrorMessage, new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });

                        }
                    } else {
                        if (channel.equals("agent")) {
                            liveErrorMessage = getString(R.string.agent_face_not_live);
                        } else {
                            liveErrorMessage = getString(R.string.cust_face_not_live);
                        }
                        showLivenessRetry(liveErrorMessage, new RetryCallback() {
                            @Override
                            public void onRetry() {
                                startLivenessCapture();
                            }
                        });

                    }
                }
            }
            private void retryLivenessCapture() {
                startLivenessCapture();
            }
        });

    }

    /**
     * Compares the agent's new live photo with the stored historical agent photo. On a passing
     * score it records that score and chains into compareAgentWithCustomerPhoto with the same live
     * photo. Every failure goes through showAgentHistoricalRetry.
     */
    private void compareAgentWithHistoricalPhoto(String agentLivePhotoPath,
                                                 String agentHistoricalPhotoPath) {
        JSONObject headers = new JSONObject();
        JSONObject parameters = new JSONObject();

        try {
            headers.put("referenceId", custMob);
            headers.put("transactionId", session.getUniqueTransactionID());
            headers.put("circleId", SmartUser.getInstance().getUserCircle());
            headers.put("journey_type", "Activation");
            headers.put("journey", "DKYC");
            parameters.put("enableDashboard", "yes");
            parameters.put("allowMultipleFaces", "no");
            co.hyperverge.hypersnapsdk.listeners.APICompletionCallback faceMatchCompletionHandler = new co.hyperverge.hypersnapsdk.listeners.APICompletionCallback() {
                @Override
                public void onResult(HVError error, co.hyperverge.hypersnapsdk.objects.HVResponse result) {
                    // Counted on every response, error or not.
                    aiReportViewModel.updateRetPermFaceCompareCount(session.getTrxnId());
                    if (error != null) {
                        // Codes 400 and 423 both get the face-not-detected message with no score.
                        if (error.getErrorCode() == 400 || error.getErrorCode() == 423) {
                            showAgentHistoricalRetry(getString(R.string.face_not_detected), "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });
                        } else {
                            // Other errors show the SDK's message, except code 12, which gets the
                            // internet-issue string.
                            String errorMessage = error.getErrorMessage();
                            if (error.getErrorCode() == 12) {
                                errorMessage = getString(R.string.msg_internet_issue_with_ai);
                            }
                            showAgentHistoricalRetry(errorMessage, "-", FaceMatchHyperActivity.this::startLivenessCapture);
                        }

                    } else {
                        Gson gson = new Gson();
                        // The response is parsed into FaceMatch; the status code, match and match
                        // score are all read as strings.
                        FaceMatch compareFace = gson.fromJson(String.valueOf(result.getApiResult()), FaceMatch.class);
                        if (compareFace.getStatusCode().equalsIgnoreCase("200")) {
                            String match = compareFace.getResult().getMatch();
                            if (match.equalsIgnoreCase("yes")) {
                                String matchScore = compareFace.getResult().getMatchScore();
                                // Threshold for this stage comes from SmartUser as text.
                                String posLiveVsHistoricalScoreHv = SmartUser.getInstance().getPosLiveVsHistoricalScoreHv();
                                // 30.0 is kept when the setting cannot be parsed; for example
                                // "abc" leaves the threshold at 30.0.
                                float thresholdValue = 30.0f;
                                try {
                                    thresholdValue = Float.parseFloat(posLiveVsHistoricalScoreHv);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                // The test is inclusive: with threshold 45, a score of "45" passes
                                // and "44.9" goes to retry with the score shown in the dialog.
                                float score = Float.parseFloat(matchScore);
                                LOGGER.info("onSuccess activationHV compareAgentHistorical thresholdValue" + thresholdValue);
                                if (score >= thresholdValue) {
                                    // The historical score is stored only on a pass, before the
                                    // second comparison starts.
                                    session.setAgentLivevsHistoricalCompareScore(matchScore);
                                    compareAgentWithCustomerPhoto(agentLivePhotoPath, customerLiveImgPath);
                                } else {
                                    showAgentHistoricalRetry(getString(R.string.pos_face_not_match_with_pos_permanent_Photo), matchScore, new RetryCallback() {
                                        @Override
                                        public void onRetry() {
                                            startLivenessCapture();
                                        }
                                    });
                                }
                            } else {
                                // A "no" match is retried without a score, whatever the score
                                // value is.
                                showAgentHistoricalRetry(getString(R.string.pos_face_not_match_with_pos_permanent_Photo), "-", new RetryCallback() {
                                    @Override
                                    public void onRetry() {
                                        startLivenessCapture();
                                    }
                                });
                            }
                        } else {
                            // A non-200 status code is appended to the failure string, for example
                            // failure text followed by 500.
                            showAgentHistoricalRetry(getString(R.string.failure) + compareFace.getStatusCode(), "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });

                        }
                    }
                }

                private void retryLivenessCapture() {
                    startLivenessCapture();
                }
            };


            // The historical photo is sent first and the live photo second, as a FACE_FACE pair,
            // to a fixed endpoint string instead of a HypervergeConfig constant.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this, "https://faceid.verify.example/v1/photo/verifyPair", agentHistoricalPhotoPath, agentLivePhotoPath, HyperSnapParams.FaceMatchMode.FACE_FACE, parameters, headers, faceMatchCompletionHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the agent's live photo with the customer's live photo. Here a high score is a
     * failure: the two faces must differ. On success the agent photo is copied to the destination
     * and the activity finishes.
     */
    private void compareAgentWithCustomerPhoto(String agentPhotoPath, String customerPhotoPath) {
        JSONObject headers = new JSONObject();
        JSONObject parameters = new JSONObject();

        try {
            headers.put("referenceId", custMob);
            headers.put("transactionId", session.getUniqueTransactionID());
            headers.put("circleId", SmartUser.getInstance().getUserCircle());
            headers.put("journey_type", "Activation");
            headers.put("journey", "DKYC");
            // The API status is set to ENDED before addJourneyHeader reads it, so the header sent
            // with this request reflects the ENDED state.
            session.setAIAPIStatus(AIApiStatus.ENDED);
            AIUtil.INSTANCE.addJourneyHeader(session.getAIAPIStatus(), headers);
            parameters.put("enableDashboard", "yes");
            parameters.put("allowMultipleFaces", "no");
            co.hyperverge.hypersnapsdk.listeners.APICompletionCallback faceMatchCompletionHandler = new co.hyperverge.hypersnapsdk.listeners.APICompletionCallback() {
                @Override
                public void onResult(HVError error, co.hyperverge.hypersnapsdk.objects.HVResponse result) {
                    // This comparison has its own counter, updated for every response.
                    aiReportViewModel.updateCustRetFaceCompareCount(session.getTrxnId());
                    if (error != null) {
                        LOGGER.info("compareHistoricalPhoto error " + error.getErrorCode());
                        if (error.getErrorCode() == 400 || error.getErrorCode() == 423) {
                            // The same 400/423 and code 12 handling as the historical check, but
                            // the messages add ".Kindly re-take" and go through
                            // showHistoricalMatchRetry.
                            showHistoricalMatchRetry(getString(R.string.face_not_detected) + ".Kindly re-take", "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });
                        } else {
                            String errorMessage = error.getErrorMessage() + ".Kindly re-take";
                            if (error.getErrorCode() == 12) {
                                errorMessage = getString(R.string.msg_internet_issue_with_ai);
                            }
                            showHistoricalMatchRetry(errorMessage, "-", FaceMatchHyperActivity.this::startLivenessCapture);
                        }
                    } else {
                        LOGGER.info("compareHistoricalPhoto  " + result.getApiResult());
                        Gson gson = new Gson();
                        FaceMatch compareFace = gson.fromJson(String.valueOf(result.getApiResult()), FaceMatch.class);
                        if (compareFace.getStatusCode().equalsIgnoreCase("200")) {
                            String match = compareFace.getResult().getMatch();
                            if (match.equalsIgnoreCase("yes")) {
                                String matchScore = compareFace.getResult().getMatchScore();
                                float score = Float.parseFloat(matchScore);
                                String actCustomerFaceCompareScoreHv = smartUser.getActCustomerFaceCompareScoreHv();
                                // Parsed as an integer, so a setting such as "30.5" throws, is
                                // caught, and leaves the default of 30.
                                int thresholdValue = 30;
                                try {
                                    thresholdValue = Integer.parseInt(actCustomerFaceCompareScoreHv);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                LOGGER.info("onSuccess activationHV compareAgentVsCustomer thresholdValue" + thresholdValue);

                                // A customer face matching the agent's live photo must be re-taken
                                if (score >= thresholdValue) {
                                    // Example with threshold 30: score "35" means the customer
                                    // looks like the agent and must re-take; score "12" passes.
                                    showHistoricalMatchRetry(getString(R.string.cust_face_match_with_pos_live_Photo), matchScore, new RetryCallback() {
                                        @Override
                                        public void onRetry() {
                                            startLivenessCapture();
                                        }
                                    });
                                } else {
                                    // Below threshold, the match confidence, match flag, score and
                                    // review flag are stored as history fields, and the score is
                                    // also stored as the agent-versus-customer score.
                                    HypervergeSession hypervergeSession = HypervergeSession.getInstance();
                                    hypervergeSession.setMatchConfidenceHistory(compareFace.getResult().getConf());
                                    hypervergeSession.setFaceMatchHistory(compareFace.getResult().getMatch());
                                    hypervergeSession.setFaceMatchScoreHistory(matchScore);
                                    hypervergeSession.setFaceMatchToBeRevieweHistory(compareFace.getResult().getToBeReviewed());
                                    hypervergeSession.setAgentLivevsCustLiveCompareScore(matchScore);
                                    // The agent's live photo, not the customer image, is what gets
                                    // copied to the destination path.
                                    copyImageToDestination(agentPhotoPath);
                                    finish();
                                }
                            } else {
                                // A "no" match also passes; the history score is recorded as "0"
                                // and the agent-versus-customer score is left unset.
                                HypervergeSession hypervergeSession = HypervergeSession.getInstance();
                                hypervergeSession.setMatchConfidenceHistory(compareFace.getResult().getConf());
                                hypervergeSession.setFaceMatchHistory(compareFace.getResult().getMatch());
                                hypervergeSession.setFaceMatchScoreHistory("0");
                                hypervergeSession.setFaceMatchToBeRevieweHistory(compareFace.getResult().getToBeReviewed());
                                copyImageToDestination(agentPhotoPath);
                                finish();
                            }
                        } else {
                            // A non-200 status goes to the retry dialog with the status code in
                            // the message.
                            showHistoricalMatchRetry(getString(R.string.failure) + compareFace.getStatusCode() + ".Kindly re-take", "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });


                        }
                    }
                }

                private void retryLivenessCapture() {
                    startLivenessCapture();
                }
            };
            // The customer photo is sent first and the agent photo second, the reverse of the
            // order used in the historical call.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this, "https://faceid.verify.example/v1/photo/verifyPair", customerPhotoPath, agentPhotoPath, HyperSnapParams.FaceMatchMode.FACE_FACE, parameters, headers, faceMatchCompletionHandler);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies the file at path to the file named by the imageName extra, which is used as a full
     * destination path.
     */
    private boolean copyImageToDestination(String path) {
        File sourceFile = new File(path);
        File destinationFile = new File(imageName);
        //Copy file from source path to destination path
        CameraFileUtils.copyFile(sourceFile, destinationFile);
        // Returns true whatever the copy does; none of the callers shown read the value.
        return true;
    }

    /**
     * Reads the X-HV-Request-Id response header and passes it to AiTimeStampUtil. Any exception,
     * including a missing header, is logged and finishes the activity.
     */
    private void recordTimeStamp(co.hyperverge.hypersnapsdk.objects.HVResponse value) {
        try {
            LOGGER.info("handleTimeStamp ::# started");
            String requestId = value.getApiHeaders().getString("X-HV-Request-Id");
            // The second flag is true only for the agent channel; the first is always false here.
            AiTimeStampUtil aiTimeStampUtil = new AiTimeStampUtil(false, channel.equalsIgnoreCase("agent"));
            aiTimeStampUtil.parseTime(requestId);
        } catch (Exception e) {
            LOGGER.info("handleTimeStamp ::# failed " + e.getLocalizedMessage());
            finish();
        }
    }

    /**
     * Matches the customer's live photo against the POI front image stored in the session. A
     * strictly higher score than the configured threshold stores the match results, copies the
     * live photo to the destination and finishes. Other outcomes go through showCustomerPosRetry.
     */
    private void startFaceMatch(String imageUri) {
        // The loading indicator is hidden either in the callback or in the catch block below.
        showLoading();
        JSONObject headers = new JSONObject();
        JSONObject parameters = new JSONObject();

        try {

            headers.put("transactionId", session.getUniqueTransactionID());
            headers.put("referenceId", custMob);
            headers.put("journey_type", "Activation");
            headers.put("circleId", SmartUser.getInstance().getUserCircle());
            headers.put("journey", "DKYC");

            parameters.put("enableDashboard", "yes");
            parameters.put("allowMultipleFaces", "no");


            co.hyperverge.hypersnapsdk.listeners.APICompletionCallback faceMatchCompletionHandler = new co.hyperverge.hypersnapsdk.listeners.APICompletionCallback() {
                @Override
                public void onResult(HVError error, co.hyperverge.hypersnapsdk.objects.HVResponse result) {
                    hideLoading();
                    // The POI match counter is updated on every response before the result is
                    // inspected.
                    aiReportViewModel.updatePoiFaceMatchCount(session.getTrxnId());
                    if (error != null) {
                        LOGGER.info("startFaceMatch error " + error.getErrorCode());
                        // Only this exact error message, compared in lower case, gets the
                        // face-not-found text; any other 400 error falls through to the checks
                        // below.
                        if (error.getErrorCode() == 400 && error.getErrorMessage().toLowerCase().equals("face not detected in id image")) {
                            showCustomerPosRetry("face not found, Kindly re-take.", "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });
                        } else if (error.getErrorCode() == 12) {
                            showCustomerPosRetry(getString(R.string.msg_internet_issue_with_ai) + ",kindly re-take", "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });
                        } else if (error.getErrorMessage().contains("invalid")) {
                            showCustomerPosRetry(getString(R.string.recapture_poa_poi)+ ",kindly re-take", "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });
                        } else {
                            // Any other error shows the SDK message with ".Kindly re-take"
                            // appended.
                            showCustomerPosRetry(error.getErrorMessage() + ".Kindly re-take", "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });
                        }


                    } else {
                        LOGGER.info("startFaceMatch " + result.getApiResult());
                        Gson gson = new Gson();
                        FaceMatch compareFace = gson.fromJson(String.valueOf(result.getApiResult()), FaceMatch.class);
                        if (compareFace.getStatusCode().equalsIgnoreCase("200")) {
                            String match = compareFace.getResult().getMatch();

                            if (match.equalsIgnoreCase("yes")) {
                                String matchScore = compareFace.getResult().getMatchScore();
                                float score = Float.parseFloat(matchScore);
                                String actCustomerFaceMatchScoreHv = smartUser.getActCustomerFaceMatchScoreHv();
                                // Default threshold of 20; like the agent-versus-customer stage,
                                // it uses integer parsing, so a fractional setting falls back to
                                // 20.
                                int thresholdValue = 20;
                                try {
                                    thresholdValue = Integer.parseInt(actCustomerFaceMatchScoreHv);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                LOGGER.info("onSuccess activationHV startFaceMatch thresholdValue" + thresholdValue);

                                // The test is strict: with threshold 20 a score of "20" is retried
                                // and "20.5" passes.
                                if (score > thresholdValue) {
                                    // The session receives the score, confidence, match flag and
                                    // review flag from this POI match.
                                    session.setFaceMatchScore(matchScore);
                                    session.setMatchConfidence(compareFace.getResult().getConf());
                                    session.setFaceMatch(compareFace.getResult().getMatch());
                                    session.setFaceMatchScore(matchScore);
                                    session.setFaceMatchToBeReviewe(compareFace.getResult().getToBeReviewed());

                                    // The live capture URI, not the POI image, is copied to the
                                    // destination.
                                    copyImageToDestination(imageUri);
                                    finish();

                                } else {
                                    showCustomerPosRetry(getString(R.string.cust_face_not_match_with_custPOI), matchScore, new RetryCallback() {
                                        @Override
                                        public void onRetry() {
                                            startLivenessCapture();
                                        }
                                    });
                                }
                            } else {
                                // A "no" match is retried without a score.
                                showCustomerPosRetry(getString(R.string.cust_face_not_match_with_custPOI), "-", new RetryCallback() {
                                    @Override
                                    public void onRetry() {
                                        startLivenessCapture();
                                    }
                                });
                            }
                        } else {
                            // Non-200 status codes are shown with the failure string.
                            showCustomerPosRetry(getString(R.string.failure) + compareFace.getStatusCode(), "-", new RetryCallback() {
                                @Override
                                public void onRetry() {
                                    startLivenessCapture();
                                }
                            });
                        }
                    }
                }
            };
            // This overload takes no FaceMatchMode; the live image goes first, the session's POI
            // front image second, and the endpoint comes from HypervergeConfig.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this, HypervergeConfig.FACE_MATCH_URL, imageUri, session.getPoiFrontImgUri(), parameters, headers, faceMatchCompletionHandler);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            finish();
        }
    }


    @Override
    public void onPermissionsDenied(boolean permanentlyDenied) {
        finish();
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> permissions, String type) {
        startLivenessCapture();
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
     * Lets each retry dialog run a chosen step when confirmed. Every caller in this class passes
     * startLivenessCapture, so any confirmed retry restarts from a new live capture.
     */
    private interface RetryCallback {
        void onRetry();
    }
}

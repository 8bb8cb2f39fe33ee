/*
 * Captures a live face with the SDK's face screen, checks liveness, and, when the session already
 * holds a POI front image, matches the live face against it; a passing face is then copied to the
 * path passed in the intent. onCreate reads the extras and the retry limit and requests
 * permissions, and a grant calls startLivenessCheck. Its handler either retries, moves on to
 * startFaceMatch, or copies the image and finishes. A single attemptCount is shared by the
 * liveness and face-match flows, so both count against the same maxRetries. Results are written
 * into the HypervergeSession singleton.
 */
package com.norlanex.ekyc.hyperverge;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import co.hyperverge.hypersnapsdk.activities.HVFaceActivity;
import co.hyperverge.hypersnapsdk.listeners.FaceCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.listeners.APICompletionCallback;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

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

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Screen that captures a face for liveness and POI matching, retrying up to the configured limit
 * before a hard stop.
 */
public class PosAddFaceMatchActivity extends BaseActivity implements PermissionCallback {
    private static Logger LOG = Logger.getLogger(PosAddFaceMatchActivity.class.getSimpleName());

    /**
     * Intent extra keys read in onCreate.
     */
    private static String IMAGE_NAME_KEY = "imageName";
    private static String APP_NAME_KEY = "appName";
    private static String CHANNEL_KEY = "channel";
    private static String CUST_MOB_KEY = "custMob";
    private static String CUST_LIVE_IMG_KEY = "customerLiveImgPath";

    /**
     * Target file path for the copied live image; copyLiveImage builds a File from it, so it must
     * be supplied in the extras.
     */
    private String imagePath = null;
    private String appName = null;
    private String channel = null;
    private String customerMobile = null;
    private String customerLiveImagePath = null;

    HypervergeSession session;
    private SmartUser smartUser;

    // re-take attempt
    private int attemptCount = 0, retriesLeft = 0, maxRetries = 0;
    /**
     * Shared message field, set just before each retry call; the liveness hard stop overwrites it
     * with a channel-specific string.
     */
    private String errorMessage;
    /**
     * Records liveness and face-match call counts against the session's transaction id.
     */
    private AiReportViewModel aiReportViewModel;

    /**
     * The step rerun when the user confirms a retry alert; every caller restarts the liveness
     * capture.
     */
    private interface RetryAction {
        void execute();
    }

    /**
     * Counts the failure first and then decides. With maxRetries 3, the first failure gives
     * attemptCount 1 and shows "2 re-take attempts left"; the third gives 3, which is not below 3,
     * so the hard stop is shown. The user therefore gets maxRetries minus one retries, and a limit
     * of 0 or 1 stops on the first failure.
     */
    private void showFaceMatchRetry(String message, String matchScore, RetryAction action) {
        attemptCount++;
        retriesLeft = maxRetries - attemptCount;

        // Reached from SDK result callbacks, so the alert is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attemptCount < maxRetries) {
                    // matchScore is "-" when the failure produced no score.
                    String scoreMessage = "CLvsCP MatchScore:" + matchScore;
                    showAlertWithListener("Alert", message + " ( " + retriesLeft + " re-take attempts left)\n" + scoreMessage, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            action.execute();
                        }

                        // Cancelling does nothing: no new capture starts and the screen stays
                        // open.
                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    showAlertWithListener(getString(R.string.alert_title), getString(R.string.cust_face_not_match_with_custPOI_hardstop), new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Hard stop: sends an implicit broadcast with action ACTION_TRXN_ABORT
                            // and no extras, then closes this screen.
                            Intent faceMismatchResultIntent = new Intent();
                            faceMismatchResultIntent.setAction("ACTION_TRXN_ABORT");
                            sendBroadcast(faceMismatchResultIntent);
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
     * Same counting and limit as showFaceMatchRetry, sharing the same attemptCount, so failed
     * liveness and face-match attempts add up together.
     */
    private void showLivenessRetry(String message, RetryAction action) {
        attemptCount++;
        retriesLeft = maxRetries - attemptCount;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (attemptCount < maxRetries) {
                    showAlertWithListener("Alert", message + " ( " + retriesLeft + " re-take attempts left)", new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            action.execute();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    // channel must be non-null here, since equals is called on it; it picks the
                    // agent or the customer hard-stop text.
                    if (channel.equals("agent")) {
                        errorMessage = getString(R.string.agent_face_not_live_hardstop);
                    } else {
                        errorMessage = getString(R.string.cust_face_not_live_hardstop);
                    }
                    showAlertWithListener(getString(R.string.alert_title), errorMessage, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent faceMismatchResultIntent = new Intent();
                            faceMismatchResultIntent.setAction("ACTION_TRXN_ABORT");
                            sendBroadcast(faceMismatchResultIntent);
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
     * Configures the face screen (back camera with switch button, padding, default zoom, tilt
     * allowed up to the user's configured angle, no strict checks) and starts it. Headers carry
     * the customer mobile as reference, the transaction id, the journey and the circle. Parameters
     * forbid closed eyes and multiple faces and set the white-background rule.
     */
    private void startLivenessCheck() {
        HVFaceConfig hvFaceConfig = new HVFaceConfig();
        hvFaceConfig.setLivenessEndpoint(HypervergeConfig.LIVENESS_URL);
        hvFaceConfig.setShouldEnablePadding(true);
        hvFaceConfig.setShouldUseBackCamera(true);
        hvFaceConfig.setShouldShowCameraSwitchButton(true);
        hvFaceConfig.setShouldUseDefaultZoom(true);
        hvFaceConfig.setAllowFaceTilt(true);
        hvFaceConfig.setFaceTiltAngle(smartUser.getFaceTiltAngle());
        hvFaceConfig.setShouldEnableStrictFaceChecks(false);
        hvFaceConfig.setPadding(0.2f, 0.2f, 0.45f, 0.30f);

        JSONObject headers = new JSONObject();
        JSONObject parameters = new JSONObject();
        // The agent channel never requires a white background; customers use the value configured
        // on SmartUser.
        String allowOnlyWhiteBackgroundForLiveness = channel.equalsIgnoreCase("agent") ? "no" : SmartUser.getInstance().getAllowOnlyWhiteBackground();
        // If building the JSON throws, the exception is printed and finish() is called.
        try {
            headers.put("referenceId", customerMobile);
            headers.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            headers.put("journey", "activation");
            headers.put("circle", SmartUser.getInstance().getUserCircle());

            parameters.put("enableDashboard", "yes");
            parameters.put("allowEyesClosed", "no");
            parameters.put("allowMultipleFaces", "no");
            parameters.put("allowOnlyWhiteBackground", allowOnlyWhiteBackgroundForLiveness);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        hvFaceConfig.setLivenessAPIHeaders(headers);
        hvFaceConfig.setLivenessAPIParameters(parameters);

        // The handler decides between finishing, retrying, face matching, or copying the image and
        // finishing.
        HVFaceActivity.start(this, hvFaceConfig, new FaceCaptureCompletionHandler() {
            @Override
            public void onResult(HVError hvError, HVResponse hvFaceResult) {

                if (hvError != null) {
                    LOG.info("error " + hvError.getErrorCode());
                    // Error code 3 just closes the screen, without counting an attempt or offering
                    // a retry.
                    if (hvError.getErrorCode() == 3) {
                        finish();
                    } else {
                        // Every other error counts as a liveness call for the transaction.
                        aiReportViewModel.updateLivenessCount(session.getTrxnId());
                        // Code 432 is reported as a photo without a white background, worded for
                        // the agent or the customer.
                        if (hvError.getErrorCode() == 432) {
                            if (channel.equals("agent")) {
                                errorMessage = "The pos photo is not in white background. Kindly re-take pos photo";
                            } else {
                                errorMessage = "The customer photo is not in white background. Kindly re-take customer photo";
                            }
                            showLivenessRetry(errorMessage, new RetryAction() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        } else {
                            // Code 12 maps to the internet-issue message; any other code shows the
                            // SDK's own message plus a re-take prompt.
                            if (hvError.getErrorCode() == 12) {
                                errorMessage = getString(R.string.msg_internet_issue_with_ai);
                            } else {
                                errorMessage = hvError.getErrorMessage() + ".Kindly re-take photo";
                            }
                            // Same retry as the anonymous RetryAction above; it restarts the
                            // capture.
                            showLivenessRetry(errorMessage, () -> retryLivenessCheck());
                        }
                    }
                } else {
                    // A successful call is counted the same way as a failed one.
                    aiReportViewModel.updateLivenessCount(session.getTrxnId());
                    LOG.info("Liveness success " + hvFaceResult.getApiResult());
                    // The API result's string form is parsed into LiveFace, so getStatusCode must
                    // be present for the following check.
                    LiveFace livenessResult = new Gson().fromJson(String.valueOf(hvFaceResult.getApiResult()), LiveFace.class);
                    // Three checks must all pass: status "200", live equal to "yes", and a
                    // non-empty compressed image URI. If any one fails, the not-live message and a
                    // retry are shown.
                    if (livenessResult.getStatusCode().equalsIgnoreCase("200")) {
                        if (CommonUtils.nonEmptyOrEmpty(livenessResult.getResult().getLive()).equalsIgnoreCase("yes")) {
                            session.setLive(livenessResult.getResult().getLive());
                            session.setLivenessScore(livenessResult.getResult().getLivenessScore());
                            session.setLiveToBeReviewe(livenessResult.getResult().getToBeReview());

                            String liveImageUri = hvFaceResult.getCompressedImageUri();
                            if (CommonUtils.isValidString(liveImageUri)) {

                                session.setLiveImageUri(liveImageUri);
                                // Without a POI front image there is nothing to match against, so
                                // the live image is copied straight to imagePath and the screen
                                // closes.
                                if (CommonUtils.isValidString(session.getPoiFrontImgUri())) {
                                    startFaceMatch(liveImageUri);
                                } else {
                                    copyLiveImage(liveImageUri, () -> finishAfterCopy());
                                }
                            } else {
                                if (channel.equals("agent")) {
                                    errorMessage = getString(R.string.agent_face_not_live);
                                } else {
                                    errorMessage = getString(R.string.cust_face_not_live);
                                }
                                showLivenessRetry(errorMessage, new RetryAction() {
                                    @Override
                                    public void execute() {
                                        startLivenessCheck();
                                    }
                                });
                            }
                        } else {
                            if (channel.equals("agent")) {
                                errorMessage = getString(R.string.agent_face_not_live);
                            } else {
                                errorMessage = getString(R.string.cust_face_not_live);
                            }
                            showLivenessRetry(errorMessage, new RetryAction() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    } else {
                        if (channel.equals("agent")) {
                            errorMessage = getString(R.string.agent_face_not_live);
                        } else {
                            errorMessage = getString(R.string.cust_face_not_live);
                        }
                        showLivenessRetry(errorMessage, new RetryAction() {
                            @Override
                            public void execute() {
                                startLivenessCheck();
                            }
                        });
                    }
                }

            }

            // Helper used after the copy to close the screen.
            private void finishAfterCopy() {
                finish();
            }

            private void retryLivenessCheck() {
                startLivenessCheck();
            }
        });

    }

    /**
     * Copies the file at liveImageUri to imagePath and then runs the callback right after copyFile
     * returns. An empty URI finishes the screen without running the callback. Both branches return
     * true, and callers ignore the result.
     */
    private boolean copyLiveImage(String liveImageUri, CompletionCallback callback) {
        if (CommonUtils.isValidString(liveImageUri)) {

            File sourceLiveImage = new File(liveImageUri);
            File targetFilePath = new File(imagePath);

            CameraFileUtils.copyFile(sourceLiveImage, targetFilePath);

            callback.onComplete();

        } else {
            finish();
        }
        return true;
    }

    private interface CompletionCallback {
        void onComplete();
    }

    /**
     * Shows a loader, builds the request and sends the live image and the session's POI front
     * image to the face-match endpoint; the listener below handles the reply.
     */
    private void startFaceMatch(String liveImageUri) {
        showLoading();

        JSONObject headers = new JSONObject();
        JSONObject parameters = new JSONObject();
        try {
            // Unlike the liveness call, the transaction id, reference, journey and circle go into
            // parameters here, while the dashboard and multiple-face flags go into headers.
            parameters.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            parameters.put("referenceId", customerMobile);
            parameters.put("journey", "activation");
            parameters.put("circle", SmartUser.getInstance().getUserCircle());


            headers.put("enableDashboard", "yes");
            headers.put("allowMultipleFaces", "no");

            APICompletionCallback faceMatchResponseListener = new APICompletionCallback() {
                @Override
                public void onResult(HVError hvError, HVResponse hvFaceResult) {

                    // The loader is hidden before any alert so the alert is not covered, and every
                    // reply, success or error, is counted as a face-match call.
                    hideLoading();
                    aiReportViewModel.updatePoiFaceMatchCount(session.getTrxnId());

                    if (hvError != null) {
                        LOG.info("startFaceMatch error " + hvError.getErrorCode());
                        // Matches only a 400 code whose lowercased message is exactly "face not
                        // detected in id image"; other 400 messages fall through to the later
                        // branches.
                        if (hvError.getErrorCode() == 400 && hvError.getErrorMessage().toLowerCase().equals("face not detected in id image")) {
                            showFaceMatchRetry("face not found, Kindly re-take.", "-", new RetryAction() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        } else if (hvError.getErrorCode() == 12) {
                            showFaceMatchRetry(getString(R.string.msg_internet_issue_with_ai) + ",kindly re-take", "-", new RetryAction() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        } else if (hvError.getErrorMessage().contains("invalid")) {
                            showFaceMatchRetry(getString(R.string.recapture_poa_poi) + ",kindly re-take", "-", new RetryAction() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        } else {
                            showFaceMatchRetry(hvError.getErrorMessage() + ".Kindly re-take", "-", new RetryAction() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });

                        }
                    } else {
                        LOG.info("startFaceMatch " + hvFaceResult.getApiResult());
                        FaceMatch faceMatchResult = new Gson().fromJson(String.valueOf(hvFaceResult.getApiResult()), FaceMatch.class);
                        // A pass needs status "200", match "yes", and a score strictly above the
                        // threshold.
                        if (faceMatchResult.getStatusCode().equalsIgnoreCase("200")) {
                            if (faceMatchResult.getResult().getMatch().equalsIgnoreCase("yes")) {

                                String matchScore = faceMatchResult.getResult().getMatchScore();
                                // The score must be numeric; parseFloat throws on any other text.
                                float score = Float.parseFloat(matchScore);

                                String thresholdMatchScore = smartUser.getActCustomerFaceMatchScoreHv();
                                // Defaults to 20 when the configured threshold is not an integer.
                                // With threshold "25", a score of 30.5 passes and exactly 25 goes
                                // to retry; a setting of "25.0" fails Integer.parseInt, so the
                                // threshold stays 20.
                                int thresholdValue = 20;
                                try {
                                    thresholdValue = Integer.parseInt(thresholdMatchScore);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                LOG.info("onSuccess posAddressHV startFaceMatch thresholdValue" + thresholdValue);
                                if (score > thresholdValue) {
                                    // Stores the score, confidence, match flag and review flag in
                                    // the session before copying the live image and closing.
                                    session.setFaceMatchScore(matchScore);
                                    session.setMatchConfidence(faceMatchResult.getResult().getConf());
                                    session.setFaceMatch(faceMatchResult.getResult().getMatch());
                                    session.setFaceMatchScore(matchScore);
                                    session.setFaceMatchToBeReviewe(faceMatchResult.getResult().getToBeReviewed());

                                    copyLiveImage(liveImageUri, () -> finishActivity());
                                } else {
                                    showFaceMatchRetry(getString(R.string.cust_face_not_match_with_custPOI), matchScore, new RetryAction() {
                                        @Override
                                        public void execute() {
                                            startLivenessCheck();
                                        }
                                    });
                                }
                            } else {
                                showFaceMatchRetry(getString(R.string.cust_face_not_match_with_custPOI), "-", new RetryAction() {
                                    @Override
                                    public void execute() {
                                        startLivenessCheck();
                                    }
                                });
                            }
                        } else {
                            // A non-200 status is appended to the failure text so the code appears
                            // in the alert.
                            showFaceMatchRetry(getString(R.string.failure) + faceMatchResult.getStatusCode(), "-", new RetryAction() {
                                @Override
                                public void execute() {
                                    startLivenessCheck();
                                }
                            });
                        }
                    }
                }

                private void finishActivity() {
                    finish();
                }
            };

            // The SDK performs the network call and reports back through
            // faceMatchResponseListener.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(this, HypervergeConfig.FACE_MATCH_URL, liveImageUri, session.getPoiFrontImgUri(), headers, parameters, faceMatchResponseListener);

        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            finish();
        }

    }

    /**
     * Reads the intent extras (fields stay null when there are none), resets attemptCount, takes
     * the retry limit from SmartUser and requests the permissions needed for capture. Capture
     * starts only after the permissions are granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_add_capture_hyper);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            imagePath = bundle.getString(IMAGE_NAME_KEY);
            appName = bundle.getString(APP_NAME_KEY);
            channel = bundle.getString(CHANNEL_KEY);
            customerMobile = bundle.getString(CUST_MOB_KEY);
            customerLiveImagePath = bundle.getString(CUST_LIVE_IMG_KEY);
        }
        session = HypervergeSession.getInstance();
        attemptCount = 0;

        smartUser = SmartUser.getInstance();
        maxRetries = smartUser.getAIRetryAttempt();

        LOG.info("channel " + channel);
        LOG.info("appName " + appName);
        LOG.info("TrxnId " + session.getTrxnId());

        // Scoped to this activity, so the counters are updated through the same instance for the
        // screen's lifetime.
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);

        requestAppPermissions(PermissionUtils.getRequiredPermissions(), "CAMERA", this);
    }

    /**
     * Each grant callback starts a new liveness capture.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> grantedPermission, String permissionType) {
        startLivenessCheck();
    }

    /**
     * Without the permissions no capture is possible, so the screen closes.
     */
    @Override
    public void onPermissionsDenied(boolean isAuthorized) {
        finish();
    }
}

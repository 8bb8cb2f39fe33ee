/*
 * Runs one step of an identity capture journey inside one activity: either a live-face capture,
 * followed by a face match when an ID front image is already stored, or an ID document capture
 * followed by OCR, a side check and, for the front side, a face match against the stored live
 * photo. onCreate reads the launch extras and asks for camera permission, and the grant picks the
 * branch by channel. Results pass through the HypervergeSession instance (image URIs, OCR data,
 * document type). A passing step copies the chosen image to the imageName path and finishes.
 * Failures go through alert helpers that count retries against maxAttempts and, once these run
 * out, broadcast ACTION_TRXN_ABORT and finish.
 */
package com.norlanex.ekyc.hyperverge;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import co.hyperverge.hypersnapsdk.activities.HVDocsActivity;
import co.hyperverge.hypersnapsdk.activities.HVFaceActivity;
import co.hyperverge.hypersnapsdk.listeners.DocCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.listeners.FaceCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.objects.HVDocConfig;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

import com.ai.AIUtil;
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
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.hyperverge.model.OcrResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Implements PermissionCallback so that the camera permission request made in onCreate reports
 * back to onPermissionsGranted or onPermissionsDenied, which starts or ends the flow.
 */
public class SBAFaceMatchHyperActivity extends BaseActivity implements PermissionCallback {

    /**
     * Logs error codes, the channel, the transaction id and raw API results at info level.
     */
    private static Logger LOG = Logger.getLogger(SBAFaceMatchHyperActivity.class.getSimpleName());
    /**
     * Keys for the launching intent's extras; onCreate reads the image name, channel, customer
     * mobile, document name and front-side flag with them.
     */
    private static String IMAGE_NAME_KEY = "imageName";
    private static String APP_NAME_KEY = "appName";
    private static String CHANNEL_KEY = "channel";
    private static String CUSTOMER_MOBILE_KEY = "custMob";
    private static String CUSTOMER_LIVE_IMG_PATH_KEY = "customerLiveImgPath";
    private static String DOC_NAME_KEY = "docName";
    private static String IS_POA_FRONT_KEY = "isPoaFront";
    /**
     * Destination path for the finished image; copyImageAndComplete builds a File from it, so it
     * must hold a usable file path before any step succeeds.
     */
    private String imageName;
    /**
     * Document type as passed in, then normalized in onPermissionsGranted on the doc channel; it
     * picks the SDK document type, the side check, the OCR parameters and whether a retry goes
     * back to doc or face capture.
     */
    private String docName;
    private String channel;
    /**
     * Counter shared by liveness alerts and face-match alerts, so failures of both kinds add up
     * against the same maxAttempts limit.
     */
    private int faceRetryCount = 0;
    /**
     * Counted only by showDocError, so SDK capture errors, OCR errors and non-200 OCR statuses
     * share this limit, apart from the face counter.
     */
    private int docRetryCount = 0;
    private String customerMobile;
    /**
     * Chooses which side is being captured; it sets the capture subtitle, the expected OCR type in
     * isDocSideValid and whether the result is stored as front or back.
     */
    private boolean isPoaFront;
    /**
     * Records per-transaction counts of liveness, document and face-match calls, keyed by the
     * session's trxn id; created in onCreate before any callback can use it.
     */
    private AiReportViewModel aiReportViewModel;

    private SmartUser smartUser = SmartUser.getInstance();
    /**
     * Recomputed just before each alert as maxAttempts minus the relevant counter, so it only
     * reflects the most recent alert.
     */
    private int remainingAttempts = 0;
    /**
     * Read once in onCreate from SmartUser.getAIRetryAttempt; it caps face and document retries
     * separately.
     */
    private int maxAttempts = 0;
    /**
     * Sent as journey_type in the liveness, face-match and OCR headers.
     */
    private String journeyType = "AgentOnBoarding";

    /**
     * Obtained through HypervergeSession.getInstance in onCreate; image URIs, OCR data and the
     * document type written here are read back by later steps.
     */
    HypervergeSession session;


    /**
     * Counts one face failure and either offers a retake or ends the journey. With maxAttempts 3,
     * the first failure gives count 1 and "2 re-take attempts left", the second gives count 2 and
     * 1 left, and the third reaches 3, fails the count < max test and shows the hard stop. With
     * maxAttempts 0 the first failure already hard-stops.
     */
    private void showMatchScoreAlert(String message, String cp_cl_score, SBAFaceMatchHyperActivity.RetryAction action) {
        faceRetryCount++;
        remainingAttempts = maxAttempts - faceRetryCount;
        // Posts the dialog with runOnUiThread so it is shown on the UI thread whichever thread the
        // SDK callback runs on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (faceRetryCount < maxAttempts) {
                    // Callers pass "-" as the score whenever the API gave no score, so the text
                    // then reads "CLvsCP MatchScore:-".
                    String matchScoreText = "CLvsCP MatchScore:" + cp_cl_score;
                    showAlertWithListener("Alert", message + " ( " + remainingAttempts + " re-take attempts left)\n" + matchScoreText, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Runs the caller's retry action, which starts the doc or face capture
                            // again; cancelling leaves the activity open with no further step.
                            action.onRetry();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // Retries are used up: confirming broadcasts ACTION_TRXN_ABORT so that
                    // receivers can abort the transaction, then closes this activity.
                    showAlertWithListener(getString(R.string.alert_title), getString(R.string.sba_pos_face_not_match_hard_stop), new ConfirmListener() {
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
     * Works like showMatchScoreAlert but without the score line, and it raises the same
     * faceRetryCount, so liveness failures and face-match failures use up one budget.
     */
    private void showLivenessAlert(String message, SBAFaceMatchHyperActivity.RetryAction action) {
        faceRetryCount++;
        remainingAttempts = maxAttempts - faceRetryCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (faceRetryCount < maxAttempts) {
                    showAlertWithListener("Alert", message + " ( " + remainingAttempts + " re-take attempts left)", new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            action.onRetry();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // Hard stop for liveness; the abort broadcast and finish match the face-match
                    // hard stop.
                    showAlertWithListener(getString(R.string.alert_title), getString(R.string.sba_liveness_hard_stop), new ConfirmListener() {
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
     * Builds the liveness capture config and headers, then opens the SDK face screen. Its result
     * either leads to a face match (when an ID front image is stored), to copying the live photo
     * and finishing, or to a counted liveness alert whose retry calls this method again.
     */
    private void startFaceCapture() {
        final HVFaceConfig config = new HVFaceConfig();
        config.setLivenessEndpoint(HypervergeConfig.LIVENESS_URL);

        config.setShouldEnablePadding(true);
        // The back camera is the default, and the switch button lets the user change cameras.
        config.setShouldUseBackCamera(true);
        config.setShouldShowCameraSwitchButton(true);
        config.setShouldUseDefaultZoom(true);
        config.setAllowFaceTilt(true);
        // Face tilt is allowed up to the angle configured in SmartUser.
        config.setFaceTiltAngle(smartUser.getFaceTiltAngle());

        config.setShouldEnableStrictFaceChecks(false);
        // Padding that the SDK adds around the detected face when it crops; the four values are
        // passed in the SDK's own order.
        config.setPadding(0.2f, 0.2f, 0.45f, 0.3f);
        // The header identifies the call: the customer mobile as referenceId, the session's unique
        // transaction id, the fixed journey values and the user's circle. AIUtil then adds a
        // journey header based on the session's AI API status.
        JSONObject header = new JSONObject();
        JSONObject parameters = new JSONObject();
        try {
            header.put("referenceId", customerMobile);
            header.put("transactionId", session.getUniqueTransactionID());
            header.put("journey_type", journeyType);
            header.put("journey", "DKYC");
            header.put("circleId", SmartUser.getInstance().getUserCircle());
            AIUtil.INSTANCE.addJourneyHeader(session.getAIAPIStatus(), header);
            // Request parameters ask the liveness service to turn down closed eyes and several
            // faces, and to accept only a white background.
            parameters.put("enableDashboard", "yes");
            parameters.put("allowEyesClosed", "no");
            parameters.put("allowMultipleFaces", "no");
            parameters.put("allowOnlyWhiteBackground", "yes");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        config.setLivenessAPIHeaders(header);
        config.setLivenessAPIParameters(parameters);
        // The completion handler below gets either an HVError or an HVResponse; each branch ends
        // in a retry alert, a face match, or a copy and finish.
        HVFaceActivity.start(this,
                config,
                new FaceCaptureCompletionHandler() {

                    @Override
                    public void onResult(HVError error, HVResponse resultObj) {
                        if (error != null) {
                            LOG.info("error " + error.getErrorCode());
                            // Error code 3 closes the activity at once, without counting a
                            // liveness attempt or using up a retry.
                            if (error.getErrorCode() == 3) {
                                finish();
                            } else {
                                // Every other error still counts as a liveness call in the report
                                // before the retry alert is shown.
                                aiReportViewModel.updateLivenessCount(session.getTrxnId());
                                String errorMsg = error.getErrorMessage();
                                // Code 12 swaps in the msg_internet_issue_with_ai string and code
                                // 432 a white-background retake message; any other code shows the
                                // SDK's own message.
                                if (error.getErrorCode() == 12) {
                                    errorMsg = getString(R.string.msg_internet_issue_with_ai);
                                } else if (error.getErrorCode() == 432) {
                                    errorMsg = "The agent photo is not in white background. Kindly re-take agent photo";
                                }
                                String finalErrorMsg = errorMsg;
                                showLivenessAlert(finalErrorMsg, () -> retryCapture());
                            }
                        } else {
                            // A successful SDK call is counted as a liveness call even if the API
                            // result then says the face is not live.
                            aiReportViewModel.updateLivenessCount(session.getTrxnId());
                            LOG.info("Liveness success " + resultObj.getApiResult());
                            String jsonString = String.valueOf(resultObj.getApiResult());
                            Gson gson = new Gson();
                            // The raw API result is parsed with Gson into LiveFace. The face
                            // counts as live only when statusCode is "200" and result.live is
                            // "yes", compared without case.
                            LiveFace response = gson.fromJson(jsonString, LiveFace.class);
                            String status_code = response.getStatusCode();
                            if (status_code.equalsIgnoreCase("200")) {
                                // The live value goes through CommonUtils.nonEmptyOrEmpty before
                                // the compare.
                                String livenessStatus = CommonUtils.nonEmptyOrEmpty(response.getResult().getLive());
                                if (livenessStatus.equalsIgnoreCase("yes")) {
                                    // The compressed image URI from the SDK is the live photo used
                                    // for matching and copying; if it is not a valid string, the
                                    // attempt is treated as a liveness failure.
                                    String liveImagePath = resultObj.getCompressedImageUri();
                                    if (CommonUtils.isValidString(liveImagePath)) {
                                        session.setLiveImageUri(liveImagePath);
                                        // A stored POA front image means the ID was captured
                                        // first, so the live photo is matched against it.
                                        // Otherwise the live photo alone is copied to imageName
                                        // and the activity finishes.
                                        if (CommonUtils.isValidString(session.getPoaFrontImgUri())) {
                                            if (CommonUtils.isValidString(session.getLiveImageUri())) {
                                                // Passes the live image as the copy source, so a
                                                // passing match saves the live photo under
                                                // imageName.
                                                startFaceMatch(session.getLiveImageUri(), session.getPoaFrontImgUri(), liveImagePath);
                                            }
                                        } else {
                                            SBAFaceMatchHyperActivity.this.copyImageAndComplete(liveImagePath, () -> onImageCopied());
                                        }
                                    } else {
                                        // Each failed outcome (no image path, not live, non-200
                                        // status) shows the sba_liveness message and retries by
                                        // running startFaceCapture again.
                                        showLivenessAlert(getString(R.string.sba_liveness), new RetryAction() {
                                            @Override
                                            public void onRetry() {
                                                startFaceCapture();
                                            }
                                        });
                                    }

                                } else {
                                    showLivenessAlert(getString(R.string.sba_liveness), new RetryAction() {
                                        @Override
                                        public void onRetry() {
                                            startFaceCapture();
                                        }
                                    });
                                }
                            } else {
                                showLivenessAlert(getString(R.string.sba_liveness), new RetryAction() {
                                    @Override
                                    public void onRetry() {
                                        startFaceCapture();
                                    }
                                });
                            }
                        }
                    }


                    // Retry target used by the error-branch lambda; it simply restarts face
                    // capture.
                    private void retryCapture() {
                        startFaceCapture();
                    }

                    // Completion step after the copy: ends this activity.
                    private void onImageCopied() {
                        finish();
                    }
                });
    }

    /**
     * Copies the image at path to the imageName file with CameraFileUtils.copyFile and then runs
     * the callback straight away. The method returns true on every path that reaches its end.
     */
    private boolean copyImageAndComplete(String path, SBAFaceMatchHyperActivity.CompletionCallback action) {
        File toFile = new File(imageName);
        File fromFile = new File(path);
        CameraFileUtils.copyFile(fromFile, toFile);
        action.onComplete();
        return true;
    }

    /**
     * Maps the document names that callers may send onto the names used everywhere else in this
     * class. Keys match exactly and with case, so "Voter Id Card" becomes "Election Commission ID
     * Card", while "voter id card" passes through unchanged.
     */
    private String normalizeDocName(String docName) {
        Map<String, String> map = new HashMap();
        map.put("Aadhar Card", "UID-Aadhaar Card");
        map.put("Aadhaar Card", "UID-Aadhaar Card");
        map.put("AADHAR CARD", "UID-Aadhaar Card");
        map.put("UID Card", "UID-Aadhaar Card");
        map.put("Voters ID Card", "Election Commission ID Card");
        map.put("Voter Id Card", "Election Commission ID Card");
        map.put("VOTER ID", "Election Commission ID Card");
        map.put("Passport", "Passport");
        map.put("PASSPORT 1", "Passport");
        map.put("PAN CARD", "PAN card");
        map.put("PAN card", "PAN card");
        map.put("PAN Card/IT Return", "PAN card");
        // Names that are not in the map come back as they are; onPermissionsGranted then handles
        // the plain "Aadhar" case.
        if (map.containsKey(docName))
            return map.get(docName);
        return docName;
    }

    /**
     * Picks the SDK document type from the normalized name: Passport uses PASSPORT, Aadhaar and
     * PAN use CARD, and the voter card uses OTHER. Any other name returns a config with no type
     * set.
     */
    private HVDocConfig buildDocConfig() {
        HVDocConfig docConfig = new HVDocConfig();
        if (docName.equalsIgnoreCase("Passport")) {
            docConfig.setDocumentType(HVDocConfig.Document.PASSPORT);
        } else if (docName.equalsIgnoreCase("Election Commission ID Card")) {
            // The aspect ratio is set on the enum constant OTHER itself, so the value from
            // SmartUser stays on that constant for every later use of OTHER in the process.
            HVDocConfig.Document.OTHER.setAspectRatio(SmartUser.getInstance().getHVAspectRatio());
            docConfig.setDocumentType(HVDocConfig.Document.OTHER);
        } else if (docName.equalsIgnoreCase("UID-Aadhaar Card")) {
            docConfig.setDocumentType(HVDocConfig.Document.CARD);
        } else if (docName.equalsIgnoreCase("PAN card")) {
            docConfig.setDocumentType(HVDocConfig.Document.CARD);
        }
        return docConfig;
    }

    /**
     * Checks the OCR result type against the side being captured. For example, an Aadhaar front
     * must report "aadhaar_front_bottom", and a voter front accepts "voterid_front" or
     * "voterid_front_new".
     */
    private boolean isDocSideValid(String type, String docName) {
        if (isPoaFront) {
            // PAN card and any name not listed have no case here, so they always pass the side
            // check.
            switch (docName) {
                case "UID-Aadhaar Card":
                    if (!type.equalsIgnoreCase("aadhaar_front_bottom")) {
                        return false;
                    }
                    break;
                case "Election Commission ID Card":
                    if (!(type.equalsIgnoreCase("voterid_front") || type.equalsIgnoreCase("voterid_front_new"))) {
                        return false;
                    }
                    break;
                case "Passport":
                    if (!type.equalsIgnoreCase("passport_front")) {
                        return false;
                    }
                    break;
            }
        } else {
            switch (docName) {
                case "UID-Aadhaar Card":
                    if (!type.equalsIgnoreCase("aadhaar_back")) {
                        return false;
                    }
                    break;
                case "Election Commission ID Card":
                    if (!(type.equalsIgnoreCase("voterid_back"))) {
                        return false;
                    }
                    break;
                case "Passport":
                    if (!type.equalsIgnoreCase("passport_back")) {
                        return false;
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Shows a one-button dialog for a wrong document side. Confirming deletes the captured file if
     * it still exists and finishes the activity, so this path neither retries nor uses up the
     * document retry count.
     */
    private void showInvalidDocAlert(String message, final String imgPath) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses CommonUtils.showPositiveDialog with the core module's alert_title
                    // string, not showAlertWithListener.
                    CommonUtils.showPositiveDialog(SBAFaceMatchHyperActivity.this, getString(com.norlanex.core.R.string.alert_title), message, new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                File file = new File(imgPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The activity ends even if the delete threw, because the exception is
                            // caught just above.
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the OCR details into one OcrData, or returns null when details is null. Fields are
     * filled in a fixed order and later sources overwrite earlier ones, so the last non-empty
     * value wins. The document number, for example, is taken from Aadhaar first, then voter id,
     * then PAN, then passport number.
     */
    private OcrData buildOcrData(OcrResult.Details details) {
        OcrData ocrData = null;
        if (details != null) {
            ocrData = new OcrData();
            OcrResult.Address address = details.getAddress();
            // OCR address parts are copied first; for Aadhaar, the QR block below can replace the
            // lines, pin and care-of and rebuild the address.
            if (address != null) {
                ocrData.setCity(address.getCity());
                ocrData.setDistrict(address.getDistrict());
                ocrData.setPin(address.getPin());
                ocrData.setHouse_number(address.getHouseNumber());
                ocrData.setState(address.getState());
                ocrData.setLandmark(address.getLandmark());
                ocrData.setCareOffName(address.getCareOf());
                ocrData.setLine1(address.getHouseNumber());
                ocrData.setLine2(address.getStreet());
                ocrData.setLine3(address.getLocality());
                // Fills the combined address from the lines, city, district, state and pin just
                // set.
                buildAddress(ocrData);
            }
            // Only an Aadhaar document looks at the QR: a QR with a value takes priority, and the
            // OCR-read Aadhaar number is the fallback.
            if (docName.equalsIgnoreCase("UID-Aadhaar Card")) {
                OcrResult.Qr qr = details.getQr();

                if (qr != null && CommonUtils.isValidString(qr.getValue())) {

                    // When the QR carries a full address, the QR supplies lines, pin and care-of.
                    if (CommonUtils.isValidString(qr.getFullAddress())) {
                        ocrData.setLine1(qr.getHouseNumber());
                        ocrData.setLine2(qr.getStreet());
                        ocrData.setLine3(qr.getLocality());
                        ocrData.setPin(qr.getPin());
                        ocrData.setCareOffName(qr.getCareOf());
                    } else {
                        String careOf = CommonUtils.nonEmptyOrEmpty(qr.getCareOf());
                        String houseNo = CommonUtils.nonEmptyOrEmpty(qr.getHouseNumber());
                        String street = CommonUtils.nonEmptyOrEmpty(qr.getStreet());
                        String landmark = CommonUtils.nonEmptyOrEmpty(qr.getLocality());
                        String vtc = CommonUtils.nonEmptyOrEmpty(qr.getVtc());
                        String city = CommonUtils.nonEmptyOrEmpty(qr.getCity());
                        String po = CommonUtils.nonEmptyOrEmpty(qr.getPo());
                        String subdist = CommonUtils.nonEmptyOrEmpty(qr.getSubdist());

                        ocrData.setLine1(qr.getHouseNumber());
                        ocrData.setLine2(qr.getStreet());
                        ocrData.setLine3(qr.getLocality());
                        ocrData.setPin(qr.getPin());
                        ocrData.setCareOffName(qr.getCareOf());
                    }

                    ocrData.setDocumentNo(qr.getAadhaar());
                    // Numbers taken from the QR get a fixed confidence of 101, not a value from
                    // OCR.
                    ocrData.setConfDocumentNo(101);
                    // The address is rebuilt here because the QR may have replaced line1 to line3
                    // and the pin that the first build used.
                    buildAddress(ocrData);
                } else {
                    // With no readable QR, the OCR Aadhaar field supplies the number and its
                    // confidence, if it has a value.
                    OcrResult.Aadhaar aadhaar = details.getAadhaar();
                    if (aadhaar != null && CommonUtils.isValidString(aadhaar.getValue())) {
                        ocrData.setDocumentNo(aadhaar.getValue());
                        ocrData.setConfDocumentNo(aadhaar.getConf());
                    }
                }

            }

            // Father and husband fill the same field; when both are present the husband's value,
            // read second, is kept.
            OcrResult.Father father = details.getFather();
            if (father != null && CommonUtils.isValidString(father.getValue())) {
                ocrData.setFatherOrHusband(father.getValue());
                ocrData.setConfFatherOrHusband(father.getConf());
            }

            OcrResult.Husband husband = details.getHusband();
            if (husband != null && CommonUtils.isValidString(husband.getValue())) {
                ocrData.setFatherOrHusband(husband.getValue());
                ocrData.setConfFatherOrHusband(husband.getConf());
            }

            OcrResult.PlaceOfIssue pointOfIssue = details.getPlaceOfIssue();
            if (pointOfIssue != null && CommonUtils.isValidString(pointOfIssue.getValue())) {
                ocrData.setPlaceOfIssue(pointOfIssue.getValue());
                ocrData.setConfPlaceOfIssue(pointOfIssue.getConf());
            }

            // Both the dateOfIssue and doi fields feed setDoi; doi is read second, so it wins when
            // both are present.
            OcrResult.Doi dateOfIssue = details.getDateOfIssue();
            if (dateOfIssue!=null && CommonUtils.isValidString(dateOfIssue.getValue())){
                ocrData.setDoi(dateOfIssue.getValue());
            }

            OcrResult.Doi doi = details.getDoi();
            if (doi != null && CommonUtils.isValidString(doi.getValue())) {
                ocrData.setDoi(doi.getValue());
            }

            // givenName is set first and name overwrites it when both exist; the surname step
            // below then appends to the result.
            OcrResult.GivenName givenName = details.getGivenName();
            if (givenName != null && (CommonUtils.isValidString(givenName.getValue()))) {
                ocrData.setCustomerName(givenName.getValue());
                ocrData.setConfCustomerName(givenName.getConf());
            }

            OcrResult.Name name = details.getName();
            if (name != null && (CommonUtils.isValidString(name.getValue()))) {
                ocrData.setCustomerName(name.getValue());
                ocrData.setConfCustomerName(name.getConf());
            }

            // The surname is appended to whatever name is already set, joined by one space, or
            // stands alone when none is set.
            OcrResult.Surname surName = details.getSurname();
            if (surName != null && (CommonUtils.isValidString(surName.getValue()))) {
                ocrData.setCustomerName(CommonUtils.isValidString(ocrData.getCustomerName()) ? ocrData.getCustomerName() + " " + surName.getValue() : surName.getValue());
            }

            // Dates of birth go through HypervergeConfig.toSafeFileName before being stored; the
            // date field, read second, overrides dob.
            OcrResult.Dob dob = details.getDob();
            if (dob != null && CommonUtils.isValidString(dob.getValue())) {
                ocrData.setDob(HypervergeConfig.toSafeFileName(dob.getValue()));
            }

            OcrResult.Dob date = details.getDate();
            if (date != null && CommonUtils.isValidString(date.getValue())) {
                ocrData.setDob(HypervergeConfig.toSafeFileName(date.getValue()));
            }

            OcrResult.Gender gender = details.getGender();
            if (gender != null && CommonUtils.isValidString(gender.getValue())) {
                ocrData.setGender(gender.getValue());
                ocrData.setConfGender(gender.getConf());
            }

            // Besides being appended to the customer name, the surname is also kept in its own
            // field.
            OcrResult.Surname surname = details.getSurname();
            if (surname != null && CommonUtils.isValidString(surname.getValue())) {
                ocrData.setSurname(surname.getValue());
            }

            // Voter id, PAN and passport numbers each overwrite the document number and its
            // confidence when present, so on an Aadhaar document any of them found here would
            // replace the Aadhaar number.
            OcrResult.Voterid voterid = details.getVoterid();
            if (voterid != null && (CommonUtils.isValidString(voterid.getValue()))) {
                ocrData.setDocumentNo(voterid.getValue());
                ocrData.setConfDocumentNo(voterid.getConf());
            }

            OcrResult.Pan pan = details.getPanNo();
            if (pan != null && CommonUtils.isValidString(pan.getValue())) {
                ocrData.setDocumentNo(pan.getValue());
                ocrData.setConfDocumentNo(pan.getConf());
            }

            OcrResult.PassportNum passportNum = details.getPassportNum();
            if (passportNum != null && (CommonUtils.isValidString(passportNum.getValue()))) {
                ocrData.setDocumentNo(passportNum.getValue());
                ocrData.setConfDocumentNo(passportNum.getConf());
            }

        }
        return ocrData;
    }

    /**
     * Joins line1, line2, line3, city, district, state and pin with single spaces and trims only
     * the ends. Empty parts still add their space, so line1 "12", an empty line2 and line3 "MG
     * Road" give "12  MG Road ..." with a double space inside.
     */
    private void buildAddress(OcrData ocrData) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(CommonUtils.isValidString(ocrData.getLine1()) ? ocrData.getLine1() : "").append(" ");
            stringBuilder.append(CommonUtils.isValidString(ocrData.getLine2()) ? ocrData.getLine2() : "").append(" ");
            stringBuilder.append(CommonUtils.isValidString(ocrData.getLine3()) ? ocrData.getLine3() : "").append(" ");
            stringBuilder.append(CommonUtils.isValidString(ocrData.getCity()) ? ocrData.getCity() : "").append(" ");
            stringBuilder.append(CommonUtils.isValidString(ocrData.getDistrict()) ? ocrData.getDistrict() : "").append(" ");
            stringBuilder.append(CommonUtils.isValidString(ocrData.getState()) ? ocrData.getState() : "").append(" ");
            stringBuilder.append(CommonUtils.isValidString(ocrData.getPin()) ? ocrData.getPin() : "");
            // The address is only overwritten when CommonUtils.isValidString accepts the built
            // text; any exception is printed and the earlier address is kept.
            if (CommonUtils.isValidString(stringBuilder.toString()))
                ocrData.setAddress(stringBuilder.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Document counterpart of the face alerts: it raises docRetryCount, and a retry goes straight
     * back to startDocCapture. When the count reaches maxAttempts, the id_sanity_not_delect hard
     * stop aborts the transaction.
     */
    private void showDocError(String message) {
        docRetryCount++;
        remainingAttempts = maxAttempts - docRetryCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (docRetryCount < maxAttempts) {
                    showAlertWithListener("Alert", message + " ( " + remainingAttempts + " re-take attempts left)", new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            startDocCapture();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    showAlertWithListener(getString(R.string.alert_title), getString(R.string.id_sanity_not_delect), new ConfirmListener() {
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
     * Opens the SDK document screen for the current docName and side. A captured image has its URI
     * normalized and is sent to OCR, while SDK errors go through showDocError.
     */
    private void startDocCapture() {
        DocCaptureCompletionHandler handler = new DocCaptureCompletionHandler() {
            @Override
            public void onResult(HVError error, HVResponse resultObj) {
                if (error != null) {
                    // Error code 3 closes the activity without counting a document retry; code 12
                    // maps to the msg_internet_issue_with_ai string, and other codes show the SDK
                    // message.
                    if (error.getErrorCode() == 3) {
                        finish();
                    } else if (error.getErrorCode() == 12) {
                        showDocError(getString(R.string.msg_internet_issue_with_ai));
                    } else {
                        showDocError(error.getErrorMessage());
                    }
                } else {
                    try {
                        // The compressed image URI is passed through HypervergeConfig.normalizeUrl
                        // before being used as the OCR file path; an exception here is only
                        // printed, and no OCR call follows.
                        String normalizeUrl = HypervergeConfig.normalizeUrl(String.valueOf(resultObj.getCompressedImageUri()));
                        startOcrExtraction(normalizeUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };
        // buildDocConfig must run after docName is normalized, or the type branches will not
        // match.
        HVDocConfig docConfig = buildDocConfig();
        docConfig.setShouldAllowPhoneTilt(false);
        docConfig.setDocCaptureTitle(docName + " Capture");
        docConfig.setDocCaptureDescription("Make sure your document is without any glare and is fully inside");
        // The subtitle tells the user which side to capture; the same flag later decides how the
        // OCR result is checked and stored.
        if (isPoaFront) {
            docConfig.setDocCaptureSubText("POA Front side");
        } else {
            docConfig.setDocCaptureSubText("POA Back side");
        }
        // The user confirms the shot on the SDK's review screen before the handler receives it.
        docConfig.setShouldShowReviewScreen(true);
        docConfig.setPadding(0.05F);
        HVDocsActivity.start(this, docConfig, handler);
    }

    /**
     * Sends the live photo and the ID image for a face match. The third argument is only the file
     * that a passing match copies to imageName: the live photo when called after liveness, and the
     * ID front image when called after OCR.
     */
    private void startFaceMatch(String livePath, String idImagePath, String path) {
        // A loading indicator covers the network call; the callback and the catch below each hide
        // it.
        showLoading();
        JSONObject apiParameters = new JSONObject();
        JSONObject header = new JSONObject();
        // The header and parameters mirror the liveness call; multiple faces are refused here too.
        try {
            header.put("transactionId", session.getUniqueTransactionID());
            header.put("referenceId", customerMobile);
            header.put("journey_type", journeyType);
            header.put("circleId", SmartUser.getInstance().getUserCircle());
            header.put("journey", "DKYC");
            AIUtil.INSTANCE.addJourneyHeader(session.getAIAPIStatus(), header);
            apiParameters.put("enableDashboard", "yes");
            apiParameters.put("allowMultipleFaces", "no");

            co.hyperverge.hypersnapsdk.listeners.APICompletionCallback faceMatchListener = new co.hyperverge.hypersnapsdk.listeners.APICompletionCallback() {

                @Override
                public void onResult(HVError error, HVResponse resultObj) {
                    // Every response, error or not, first hides the loader and counts one POI
                    // face-match call.
                    hideLoading();
                    aiReportViewModel.updatePoiFaceMatchCount(session.getTrxnId());
                    if (error != null) {
                        LOG.info("startFaceMatch error " + error.getErrorCode());
                        // The "face not detected" case matches only when the code is 400 and the
                        // lower-cased message equals that exact phrase; anything else falls to the
                        // later branches.
                        if (error.getErrorCode() == 400 && error.getErrorMessage().toLowerCase().equals("face not detected in id image")) {
                            showMatchScoreAlert("Pos photo not detected,kindly re-take", "-", new RetryAction() {
                                @Override
                                public void onRetry() {
                                    // Each retry goes back to the capture that led here: document
                                    // capture when docName is set, face capture otherwise. The
                                    // face counter is the one raised either way.
                                    if (CommonUtils.isValidString(docName)) {
                                        startDocCapture();
                                    } else {
                                        startFaceCapture();
                                    }
                                }
                            });
                        } else if (error.getErrorCode() == 12) {
                            showMatchScoreAlert(getString(R.string.msg_internet_issue_with_ai), "-", new RetryAction() {
                                @Override
                                public void onRetry() {
                                    if (CommonUtils.isValidString(docName)) {
                                        startDocCapture();
                                    } else {
                                        startFaceCapture();
                                    }
                                }
                            });
                        } else {
                            // The test for "invalid" is case-sensitive, so a message containing
                            // "Invalid" shows the raw SDK text instead.
                            if (error.getErrorMessage().contains("invalid")) {
                                showMatchScoreAlert("Invalid photo,kindly re-take", "-", new RetryAction() {
                                    @Override
                                    public void onRetry() {
                                        if (CommonUtils.isValidString(docName)) {
                                            startDocCapture();
                                        } else {
                                            startFaceCapture();
                                        }
                                    }
                                });
                            } else {
                                showMatchScoreAlert(error.getErrorMessage(), "-", new RetryAction() {
                                    @Override
                                    public void onRetry() {
                                        if (CommonUtils.isValidString(docName)) {
                                            startDocCapture();
                                        } else {
                                            startFaceCapture();
                                        }
                                    }
                                });
                            }

                        }
                    } else {
                        LOG.info("startFaceMatch " + resultObj.getApiResult());
                        String jsonString = String.valueOf(resultObj.getApiResult());
                        Gson gson = new Gson();
                        // A match needs statusCode "200", match "yes" and a score at or above the
                        // threshold; any other result uses up a face retry.
                        FaceMatch response = gson.fromJson(jsonString, FaceMatch.class);
                        String status_code = response.getStatusCode();
                        if (status_code.equalsIgnoreCase("200")) {
                            String matchResult = response.getResult().getMatch();
                            if (matchResult.equalsIgnoreCase("yes")) {
                                String matchScore = response.getResult().getMatchScore();
                                float score = Float.parseFloat(matchScore);
                                // The threshold comes from SmartUser as a string and must parse as
                                // an int. For example, a score of "72.5" against "70" gives 72.5
                                // >= 70, so the image is copied and the activity finishes, while
                                // "65" shows the not-match alert with 65 as the score.
                                int thresholdValue = Integer.parseInt(SmartUser.getInstance().getAddAgentFaceMatchThreashHoldHv());
                                LOG.info("onSuccess subAgentHV startFaceMatch thresholdValue" + thresholdValue);
                                if (score >= thresholdValue) {
                                    SBAFaceMatchHyperActivity.this.copyImageAndComplete(path, () -> onImageCopied());
                                } else {
                                    showMatchScoreAlert(getString(R.string.sba_pos_face_not_match), matchScore, new RetryAction() {
                                        @Override
                                        public void onRetry() {
                                            if (CommonUtils.isValidString(docName)) {
                                                startDocCapture();
                                            } else {
                                                startFaceCapture();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Match "no" shows the same message as a low score, but with "-"
                                // for the score.
                                showMatchScoreAlert(getString(R.string.sba_pos_face_not_match), "-", new RetryAction() {
                                    @Override
                                    public void onRetry() {
                                        if (CommonUtils.isValidString(docName)) {
                                            startDocCapture();
                                        } else {
                                            startFaceCapture();
                                        }
                                    }
                                });
                            }

                        } else {
                            // A non-200 status appends the code to the failure string, for example
                            // failure text followed by "500".
                            showMatchScoreAlert(getString(R.string.failure) + status_code, "-", new RetryAction() {
                                @Override
                                public void onRetry() {
                                    if (CommonUtils.isValidString(docName)) {
                                        startDocCapture();
                                    } else {
                                        startFaceCapture();
                                    }
                                }
                            });
                        }
                    }
                }

                private void onImageCopied() {
                    finish();
                }
            };

            // The SDK network helper makes the face-match request to FACE_MATCH_URL and delivers
            // the result to faceMatchListener.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeFaceMatchCall(
                    this,
                    HypervergeConfig.FACE_MATCH_URL,
                    livePath,
                    idImagePath,
                    apiParameters,
                    header,
                    faceMatchListener);
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            finish();
        }
    }

    /**
     * Runs OCR on the captured document image, then checks it and stores it for the current side.
     * The front side continues to a face match with the stored live photo, and the back side is
     * copied to imageName and finishes.
     */
    private void startOcrExtraction(String imgPath) {
        showLoading();
        JSONObject parameters = new JSONObject();
        JSONObject headers = new JSONObject();
        try {
            headers.put("referenceId", customerMobile);
            headers.put("transactionId", session.getUniqueTransactionID());
            headers.put("circleId", SmartUser.getInstance().getUserCircle());
            headers.put("journey_type", journeyType);
            headers.put("journey", "DKYC");
            AIUtil.INSTANCE.addJourneyHeader(session.getAIAPIStatus(), headers);
            // Parameters turn on QR expansion, Aadhaar masking with masking info, and the
            // rejection of blurred and non-horizontal images; the masking info feeds the Verhoeff
            // check below.
            parameters.put("enableDashboard", "yes");
            parameters.put("allowOnlyHorizontal", "yes");
            parameters.put("expandQR", "yes");
            parameters.put("maskAadhaar", "yes");
            parameters.put("returnMaskingInfo", "yes");
            parameters.put("rejectBlur", "yes");
            // Every document except the voter card also asks the service to refuse black-and-white
            // images.
            if (!docName.equalsIgnoreCase("Election Commission ID Card")) {
                parameters.put("rejectBlackWhite", "yes");
            }
            co.hyperverge.hypersnapsdk.listeners.APICompletionCallback listener = new co.hyperverge.hypersnapsdk.listeners.APICompletionCallback() {
                @Override
                public void onResult(HVError error, HVResponse resultObj) {
                    hideLoading();
                    // Each OCR response is counted once in the report before it is looked at.
                    aiReportViewModel.updateDocCaptureCount(session.getTrxnId());
                    if (error != null) {
                        // On an API error the captured image is deleted before the counted retry
                        // alert.
                        CameraFileUtils.deleteIfExists(new File(imgPath).getAbsolutePath());
                        if (error.getErrorCode() == 12) {
                            showDocError(getString(R.string.msg_internet_issue_with_ai));
                        } else {
                            showDocError(error.getErrorMessage());
                        }
                    } else {
                        String jsonString = String.valueOf(resultObj.getApiResult());
                        Gson gson = new Gson();
                        OcrResult response = gson.fromJson(jsonString, OcrResult.class);
                        String status_code = response.getStatusCode();
                        if (status_code.equalsIgnoreCase("200")) {
                            // Only the first entry of the result list is used, for both the side
                            // type and the details.
                            OcrResult.Result result = response.getResult().get(0);
                            OcrResult.Details details = result.getDetails();
                            if (isPoaFront) {
                                // The side check comes before anything is stored; a wrong side
                                // clears the front URI, deletes the image and ends through
                                // showInvalidDocAlert.
                                if (!isDocSideValid(result.getType(), docName)) {
                                    session.setPoaFrontImgUri(null);
                                    CameraFileUtils.deleteIfExists(new File(imgPath).getAbsolutePath());
                                    showInvalidDocAlert("Please capture " + docName + " front page", imgPath);
                                    return;
                                }
                                OcrData ocrData = buildOcrData(details);

                                // HypervergeConfig.isVerhoeffFailure decides from the document
                                // name and masking info whether to reject. A rejection clears the
                                // URI, deletes the image and shows the Aadhaar-invalid alert,
                                // which aborts the transaction.
                                if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                    session.setPoaFrontImgUri(null);
                                    CameraFileUtils.deleteIfExists(new File(imgPath).getAbsolutePath());
                                    showAadhaarInvalidAlert();
                                    return;
                                }

                                // The front URI and OCR data are stored only after both checks
                                // pass, and the live-face flow later reads the URI to decide
                                // whether to run a face match.
                                session.setPoaFrontImgUri(imgPath);
                                session.setOcrPoaFront(ocrData);
                                String name = ocrData.getCustomerName();
                                // The OCR customer name, or the nonEmptyOrEmpty form of a missing
                                // one, is written to the report for this transaction.
                                aiReportViewModel.updateCustomerName(session.getTrxnId(), CommonUtils.nonEmptyOrEmpty(name));
                                // With a live photo already in the session, the ID front is
                                // matched against it, and a pass copies the ID image itself to
                                // imageName.
                                if (CommonUtils.isValidString(session.getLiveImageUri())) {
                                    startFaceMatch(session.getLiveImageUri(), session.getPoaFrontImgUri(), imgPath);
                                } else {
                                    // No live photo stored yet: the user is told and the activity
                                    // finishes, while the front image and OCR stay in the session.
                                    showAlertWithListener("", "Need to capture id and selfie first", new ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            } else {
                                // The back side runs the same side and Verhoeff checks, but it
                                // needs no face match, so a pass stores it and copies it straight
                                // to imageName.
                                if (!isDocSideValid(result.getType(), docName)) {
                                    session.setPoaBackImgUri(null);
                                    CameraFileUtils.deleteIfExists(new File(imgPath).getAbsolutePath());
                                    showInvalidDocAlert("Please capture " + docName + " back page", imgPath);
                                    return;
                                }
                                OcrData ocrData = buildOcrData(details);

                                if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                    session.setPoaBackImgUri(null);
                                    CameraFileUtils.deleteIfExists(new File(imgPath).getAbsolutePath());
                                    showAadhaarInvalidAlert();
                                    return;
                                }

                                session.setPoaBackImgUri(imgPath);
                                session.setOcrPoaBack(ocrData);
                                SBAFaceMatchHyperActivity.this.copyImageAndComplete(imgPath, () -> onImageCopied());
                            }
                            // Reached only when the side and Verhoeff checks pass, because their
                            // failure branches return early.
                            session.setDocuTypePoa(docName);
                        } else {
                            // A non-200 status deletes the image and shows "Failure" plus the code
                            // as a counted document retry.
                            CameraFileUtils.deleteIfExists(new File(imgPath).getAbsolutePath());
                            String failure = "Failure " + status_code;
                            showDocError(failure);
                        }
                    }
                }

                private void onImageCopied() {
                    finish();
                }
            };

            // The SDK helper posts the image to DOCS_URL with the parameters and headers built
            // above.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeOCRCall(
                    this,
                    HypervergeConfig.DOCS_URL,
                    imgPath,
                    parameters,
                    headers,
                    listener);

        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }

    }

    /**
     * Chooses the flow once camera access is granted: the "SubAgentDocCapture" channel captures a
     * document, and any other channel value starts face capture.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permission, String type) {
        if (channel.equalsIgnoreCase("SubAgentDocCapture")) {
            // Normalizing here means every later compare in buildDocConfig, isDocSideValid and the
            // OCR step sees the standard names.
            docName = normalizeDocName(docName);
            // "Aadhar" is not a key in normalizeDocName's map, so it is mapped here; this compare
            // ignores case.
            if (CommonUtils.isValidString(docName) && docName.equalsIgnoreCase("Aadhar")) {
                docName = "UID-Aadhaar Card";
            }
            // Resets the face counter that face-match retries from the document flow will raise.
            faceRetryCount = 0;
            startDocCapture();
        } else {
            startFaceCapture();
        }

    }

    /**
     * Reads the launch extras, seeds the session's document type, sets up the report view model
     * and asks for camera permission; the flow only starts in the permission callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hyper_doc_capture);
        session = HypervergeSession.getInstance();
        faceRetryCount = 0;
        // The retry limit is read before any capture, so every alert in this activity uses the
        // same value.
        maxAttempts = smartUser.getAIRetryAttempt();
        Bundle bundle = getIntent().getExtras();
        // Without extras, imageName, channel, customerMobile and docName stay null and isPoaFront
        // stays false.
        if (bundle != null) {
            imageName = bundle.getString(IMAGE_NAME_KEY);
            channel = bundle.getString(CHANNEL_KEY);
            customerMobile = bundle.getString(CUSTOMER_MOBILE_KEY);
            docName = bundle.getString(DOC_NAME_KEY);
            isPoaFront = bundle.getBoolean(IS_POA_FRONT_KEY);
        }
        session = HypervergeSession.getInstance();
        // The raw, not yet normalized, docName is written to the session here; the OCR step writes
        // the normalized name after a passing capture.
        session.setDocuTypePoa(docName);
        LOG.info("channel " + channel);
        LOG.info("TrxnId " + session.getTrxnId());
        // The ViewModel is scoped to this activity, so all report updates go through one instance.
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        // BaseActivity's requestAppPermissions reports back to this activity as the
        // PermissionCallback.
        requestAppPermissions(PermissionUtils.getCameraPermissions(), "CAMERA", SBAFaceMatchHyperActivity.this);
    }

    /**
     * Shown when the Verhoeff check rejects a document: it offers no retry, and confirming aborts
     * the transaction and finishes, like the other hard stops.
     */
    private void showAadhaarInvalidAlert() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertWithListener(getString(R.string.alert_title), getString(R.string.aadhaar_card_number_seems_to_be_invalid), new ConfirmListener() {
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
        });
    }

    /**
     * Without camera permission no capture can start, so the activity just closes.
     */
    @Override
    public void onPermissionsDenied(boolean permission) {
        finish();
    }

    /**
     * Back keeps the default behaviour; it neither counts a retry nor sends the abort broadcast.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Callback that the alert helpers run when the user confirms a retake; callers pass the
     * capture method to restart.
     */
    private interface RetryAction {
        void onRetry();
    }

    /**
     * Callback run by copyImageAndComplete once the copy call returns; every caller passes one
     * that finishes the activity.
     */
    private interface CompletionCallback {
        void onComplete();
    }

    /**
     * No work happens on start; the flow is started from onCreate's permission request.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }
}

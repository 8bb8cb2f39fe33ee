/*
 * Runs one capture of one side of an identity (POI) or address (POA) document. The SDK capture
 * screen takes the picture, the image goes to an OCR endpoint, and the detected page type is
 * checked against the expected document and side. The OCR fields are then mapped into OcrData and,
 * together with the image path, stored in the shared HypervergeSession before the activity
 * finishes. Control runs onCreate → camera permission → launchDocCapture → uploadDocImage → upload
 * callback; the poi, poiFront and poaFront flags pick one of four session slots throughout. Each
 * failure goes through showRetakeAlert, which counts attempts against the user's retry limit and
 * either relaunches capture or broadcasts a transaction abort.
 */
package com.norlanex.ekyc.hyperverge;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import co.hyperverge.hypersnapsdk.activities.HVDocsActivity;
import co.hyperverge.hypersnapsdk.listeners.DocCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.objects.HVDocConfig;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

import com.google.gson.Gson;
import com.norlanex.core.R;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.permission.PermissionCallback;
import com.norlanex.core.permission.PermissionUtils;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.hyperverge.model.OcrResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * All input arrives as Intent extras read once in onCreate. poi true writes to the POI slots of
 * the session, false to the POA slots; poiFront or poaFront then picks the front or back side
 * within that group. The same flags drive the capture sub-text, the page check and the slot
 * written, so they must stay consistent across those three places.
 */
public class PosAddDocCaptureHyperActivity extends BaseActivity implements PermissionCallback {

    private Logger logger                    = Logger.getLogger(PosAddDocCaptureHyperActivity.class.getSimpleName());
    /**
     * Extra keys shared with whichever screen launches this activity; a key spelled differently
     * there reads as null or false here.
     */
    private static String imageNameKey       = "imageName";
    private static String appNameKey         = "appName";
    private static String channelKey         = "channel";
    private static String custMobKey         = "custMob";
    private static String docNameKey         = "docName";
    private static String isPoiKey           = "isPoi";
    private static String isPoiFrontKey      = "isPoiFront";
    private static String isPoaFrontKey      = "isPoaFront";

    /**
     * Destination for the final copy. When appName is "ACT" it is a base file name placed in the
     * document directory with ".png" appended; otherwise it is used as a full file path.
     */
    private String imagePath;
    private String appName;
    private String channel;
    private String custMobile;
    private String docName;
    private boolean poiFront;
    private boolean poaFront;
    private boolean poi;
    /**
     * retakeCount lives as long as this activity instance, so it keeps counting across relaunches
     * of the capture screen. retakesLeft is recomputed on each failure for the alert text, and
     * maxRetakeAttempts comes from SmartUser in onCreate.
     */
    private int retakeCount                  = 0;
    private int retakesLeft                  = 0;
    private int maxRetakeAttempts            = 0;
    private SmartUser user;
    private HypervergeSession session;
    private AiReportViewModel reportViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.norlanex.ekyc.R.layout.activity_pos_add_capture_hyper);

        // Without extras every string field stays null and every flag false, which the rest of the
        // flow reads as a POA back-side capture.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath       = bundle.getString(imageNameKey);
            appName         = bundle.getString(appNameKey);
            channel         = bundle.getString(channelKey);
            custMobile      = bundle.getString(custMobKey);
            docName         = bundle.getString(docNameKey);
            poiFront        = bundle.getBoolean(isPoiFrontKey);
            poaFront        = bundle.getBoolean(isPoaFrontKey);
            poi             = bundle.getBoolean(isPoiKey);
        }

        // The session singleton carries the transaction id and receives the captured images and
        // OCR data; the retry limit is read once here, so later changes to it do not affect this
        // capture.
        session             = HypervergeSession.getInstance();
        user                = SmartUser.getInstance();
        maxRetakeAttempts   = user.getAIRetryAttempt();

        // Normalizing comes first because the map lookup is case-sensitive. The following
        // equalsIgnoreCase check then catches the bare spelling "Aadhar" in any case. For
        // supported documents docName ends as one of four canonical names that buildDocConfig,
        // isExpectedPage, mapOcrData and uploadDocImage compare against.
        docName = normalizeDocName(docName);

        if (CommonUtils.isValidString(docName) && docName.equalsIgnoreCase("Aadhar")) {
            docName = "UID-Aadhaar Card";
        }

        logger.info("channel " + channel);
        logger.info("appName " + appName);
        logger.info("TrxnId " + session.getTrxnId());
        // Scoped to this activity; the upload callback uses it to record the capture count and the
        // customer name against the transaction id.
        reportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        // Capture starts only from the permission callbacks: onPermissionsGranted launches it and
        // onPermissionsDenied closes the screen.
        requestAppPermissions(PermissionUtils.getCameraPermissions(), "CAMERA", this);
    }

    // Maps the various incoming document names to the names used by this screen
    private String normalizeDocName(String name) {
        // Lookup is exact and case-sensitive. Names that are not listed, including null, are
        // returned unchanged.
        Map<String, String> docMap = new HashMap<>();

        // Aadhaar
        docMap.put("Aadhar Card",           "UID-Aadhaar Card");
        docMap.put("Aadhaar Card",          "UID-Aadhaar Card");
        docMap.put("AADHAR CARD",           "UID-Aadhaar Card");
        docMap.put("UID Card",              "UID-Aadhaar Card");

        // Voter ID
        docMap.put("Voters ID Card",        "Election Commission ID Card");
        docMap.put("Voter Id Card",         "Election Commission ID Card");
        docMap.put("VOTER ID",              "Election Commission ID Card");

        // Passport
        docMap.put("Passport",              "Passport");
        docMap.put("PASSPORT 1",            "Passport");

        // PAN
        docMap.put("PAN CARD",              "PAN card");
        docMap.put("PAN card",              "PAN card");
        docMap.put("PAN Card/IT Return",    "PAN card");

        // Example: "Voter Id Card" becomes "Election Commission ID Card", while "Aadhar card"
        // stays as is and then matches none of the canonical names, so buildDocConfig sets no
        // document type for it.
        return docMap.containsKey(name) ? docMap.get(name) : name;
    }

    /**
     * Chooses the SDK document type from the canonical docName with case-insensitive comparisons.
     * Aadhaar and PAN both use CARD, a passport uses PASSPORT, and a voter ID uses OTHER with the
     * aspect ratio held by SmartUser. Any other name returns the config with its default type.
     */
    private HVDocConfig buildDocConfig() {
        HVDocConfig config = new HVDocConfig();

        if (docName.equalsIgnoreCase("Passport")) {
            config.setDocumentType(HVDocConfig.Document.PASSPORT);

        } else if (docName.equalsIgnoreCase("Election Commission ID Card")) {
            HVDocConfig.Document document = HVDocConfig.Document.OTHER;
            document.setAspectRatio(SmartUser.getInstance().getHVAspectRatio());
            config.setDocumentType(document);

        } else if (docName.equalsIgnoreCase("UID-Aadhaar Card")) {
            config.setDocumentType(HVDocConfig.Document.CARD);

        } else if (docName.equalsIgnoreCase("PAN card")) {
            config.setDocumentType(HVDocConfig.Document.CARD);
        }

        return config;
    }

    // Checks that the detected document type matches the expected side of the selected document
    private boolean isExpectedPage(String type, String expDoc) {
        // Returns false only when expDoc has a case for the current side and type is not one of
        // the accepted values for it. An expDoc with no case falls through to true, so PAN is
        // accepted with any type on the POI back side and on both POA sides. Example: poi true,
        // poiFront false, "Passport" with type "passport_front" → false.
        if (poi) {
            if (poiFront) {
                switch (expDoc) {
                    case "UID-Aadhaar Card":
                        // Aadhaar fronts must be detected as "aadhaar_front_bottom"; no other
                        // front type is accepted.
                        if (!type.equalsIgnoreCase("aadhaar_front_bottom")) return false;
                        break;

                    case "Election Commission ID Card":
                        // Both the older and the newer voter ID front types are accepted.
                        if (!type.equalsIgnoreCase("voterid_front") &&
                                !type.equalsIgnoreCase("voterid_front_new")) return false;
                        break;

                    case "Passport":
                        if (!type.equalsIgnoreCase("passport_front")) return false;
                        break;

                    case "PAN card":
                        // PAN is checked only on the POI front; it is the one case present here
                        // but absent from the POA switches.
                        if (!type.equalsIgnoreCase("pan") &&
                                !type.equalsIgnoreCase("old_pan")) return false;
                        break;
                }
            } else {
                // POI Back side
                switch (expDoc) {
                    case "UID-Aadhaar Card":
                        if (!type.equalsIgnoreCase("aadhaar_back")) return false;
                        break;

                    case "Election Commission ID Card":
                        if (!type.equalsIgnoreCase("voterid_back")) return false;
                        break;

                    case "Passport":
                        if (!type.equalsIgnoreCase("passport_back")) return false;
                        break;
                }
            }

        } else {
            // POA Front
            if (poaFront) {
                switch (expDoc) {
                    case "UID-Aadhaar Card":
                        // Same front rules as the POI branch, without the PAN case.
                        if (!type.equalsIgnoreCase("aadhaar_front_bottom")) return false;
                        break;

                    case "Election Commission ID Card":
                        if (!type.equalsIgnoreCase("voterid_front") &&
                                !type.equalsIgnoreCase("voterid_front_new")) return false;
                        break;

                    case "Passport":
                        if (!type.equalsIgnoreCase("passport_front")) return false;
                        break;
                }

            } else {
                // POA Back
                switch (expDoc) {
                    case "UID-Aadhaar Card":
                        if (!type.equalsIgnoreCase("aadhaar_back")) return false;
                        break;

                    case "Election Commission ID Card":
                        if (!type.equalsIgnoreCase("voterid_back")) return false;
                        break;

                    case "Passport":
                        if (!type.equalsIgnoreCase("passport_back")) return false;
                        break;
                }
            }
        }
        // Reached when no case above rejected the type, including every document name with no case
        // for this side.
        return true;
    }

    /**
     * Posted to the UI thread because it is called from the OCR network callback. Confirming
     * deletes the file and closes the activity; it does not relaunch capture and does not add to
     * retakeCount. The exists check keeps the delete harmless when the caller has already removed
     * the file.
     */
    private void showRecaptureAlert(String msg, String filePath) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.norlanex.core.utils.CommonUtils.showPositiveDialog(
                            PosAddDocCaptureHyperActivity.this,
                            getString(R.string.alert_title),
                            msg,
                            new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    try {
                                        File deleteFile = new File(filePath);
                                        if (deleteFile.exists()) deleteFile.delete();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                }

                                @Override
                                public void onCancel() { }
                            }
                    );
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyImage(String capturedFace, final FileCopyCallback callback) {
        File destFile;

        if (CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("ACT")) {
            destFile = new File(CameraFileUtils.getDocumentDir(getApplicationContext()), imagePath + ".png");
        } else {
            destFile = new File(imagePath);
        }

        CameraFileUtils.copyFile(new File(capturedFace), destFile);
        callback.onComplete();
    }

    /**
     * Completion hook for copyImage; the caller uses it to finish the activity.
     */
    private interface FileCopyCallback {
        void onComplete();
    }

    /**
     * Returns null when details is null; otherwise fills one OcrData in a fixed order in which
     * later sources overwrite earlier ones: husband over father, doi over dateOfIssue, name over
     * givenName, date over dob, and for the document number passport over PAN over voter ID over
     * the Aadhaar value. Reordering these blocks changes which value wins.
     */
    private OcrData mapOcrData(OcrResult.Details details) {
        OcrData ocrData = null;
        if (details != null) {

            ocrData = new OcrData();

            OcrResult.Address add = details.getAddress();
            if (add != null) {
                ocrData.setCity(add.getCity());
                ocrData.setDistrict(add.getDistrict());
                ocrData.setPin(add.getPin());
                ocrData.setHouse_number(add.getHouseNumber());
                ocrData.setState(add.getState());
                ocrData.setLandmark(add.getLandmark());
                ocrData.setCareOffName(add.getCareOf());
                ocrData.setLine1(add.getHouseNumber());
                ocrData.setLine2(add.getStreet());
                ocrData.setLine3(add.getLocality());
            }

            // For Aadhaar only, a readable QR code is preferred over the printed number and
            // replaces the address lines taken from the address block above.
            if (docName.equalsIgnoreCase("UID-Aadhaar Card")) {
                OcrResult.Qr qr = details.getQr();
                if (qr != null && CommonUtils.isValidString(qr.getValue())) {
                    // Both branches set line1–line3, pin and care-of from the same QR fields, so
                    // the outcome does not depend on whether the full address is present.
                    if (CommonUtils.isValidString(qr.getFullAddress())) {
                        ocrData.setLine1(qr.getHouseNumber());
                        ocrData.setLine2(qr.getStreet());
                        ocrData.setLine3(qr.getLocality());
                        ocrData.setPin(qr.getPin());
                        ocrData.setCareOffName(qr.getCareOf());
                    } else {
                        String careOfName = CommonUtils.nonEmptyOrEmpty(qr.getCareOf());
                        String houseNo    = CommonUtils.nonEmptyOrEmpty(qr.getHouseNumber());
                        String street     = CommonUtils.nonEmptyOrEmpty(qr.getStreet());
                        String locality   = CommonUtils.nonEmptyOrEmpty(qr.getLocality());
                        String vtc        = CommonUtils.nonEmptyOrEmpty(qr.getVtc());
                        String city       = CommonUtils.nonEmptyOrEmpty(qr.getCity());
                        String po         = CommonUtils.nonEmptyOrEmpty(qr.getPo());
                        String subDist    = CommonUtils.nonEmptyOrEmpty(qr.getSubdist());

                        ocrData.setLine1(qr.getHouseNumber());
                        ocrData.setLine2(qr.getStreet());
                        ocrData.setLine3(qr.getLocality());
                        ocrData.setPin(qr.getPin());
                        ocrData.setCareOffName(qr.getCareOf());
                    }

                    // The QR's Aadhaar number becomes the document number with a fixed confidence
                    // of 101 rather than a confidence from the response.
                    ocrData.setDocumentNo(qr.getAadhaar());
                    ocrData.setConfDocumentNo(101);

                } else {
                    // Fallback when the QR has no value: the printed Aadhaar number and its own
                    // confidence are used, if present.
                    OcrResult.Aadhaar aadhaar = details.getAadhaar();
                    if (aadhaar != null && CommonUtils.isValidString(aadhaar.getValue())) {
                        ocrData.setDocumentNo(aadhaar.getValue());
                        ocrData.setConfDocumentNo(aadhaar.getConf());
                    }
                }
            }

            OcrResult.Father father = details.getFather();
            if (father != null && CommonUtils.isValidString(father.getValue())) {
                ocrData.setFatherOrHusband(father.getValue());
                ocrData.setConfFatherOrHusband(father.getConf());
            }

            // Checked after father, so when both are present the husband's value and confidence
            // are kept.
            OcrResult.Husband husband = details.getHusband();
            if (husband != null && CommonUtils.isValidString(husband.getValue())) {
                ocrData.setFatherOrHusband(husband.getValue());
                ocrData.setConfFatherOrHusband(husband.getConf());
            }

            OcrResult.PlaceOfIssue placeOfIssue = details.getPlaceOfIssue();
            if (placeOfIssue != null && CommonUtils.isValidString(placeOfIssue.getValue())) {
                ocrData.setPlaceOfIssue(placeOfIssue.getValue());
                ocrData.setConfPlaceOfIssue(placeOfIssue.getConf());
            }

            // Both date-of-issue sources write the same field; a doi value, checked next, replaces
            // this one.
            OcrResult.Doi dateOfIssure = details.getDateOfIssue();
            if (dateOfIssure != null && CommonUtils.isValidString(dateOfIssure.getValue())) {
                ocrData.setDoi(dateOfIssure.getValue());
            }

            OcrResult.Doi doi = details.getDoi();
            if (doi != null && CommonUtils.isValidString(doi.getValue())) {
                ocrData.setDoi(doi.getValue());
            }

            OcrResult.GivenName givenName = details.getGivenName();
            if (givenName != null && CommonUtils.isValidString(givenName.getValue())) {
                ocrData.setCustomerName(givenName.getValue());
                ocrData.setConfCustomerName(givenName.getConf());
            }

            // Checked after givenName, so a full name replaces a given name when both are present.
            OcrResult.Name name = details.getName();
            if (name != null && CommonUtils.isValidString(name.getValue())) {
                ocrData.setCustomerName(name.getValue());
                ocrData.setConfCustomerName(name.getConf());
            }

            OcrResult.Surname surname = details.getSurname();
            if (surname != null && CommonUtils.isValidString(surname.getValue())) {
                // Appends the surname to whatever name is set at this point, separated by one
                // space; example: givenName "ANITA" and surname "RAO" give "ANITA RAO".
                String surnameText = ocrData.getCustomerName()
                        + " "
                        + surname.getValue();
                ocrData.setCustomerName(surnameText);
            }

            OcrResult.Dob dob = details.getDob();
            if (dob != null && CommonUtils.isValidString(dob.getValue())) {
                // Birth dates pass through HypervergeConfig.toSafeFileName before storing; a date
                // value, checked next, replaces a dob value.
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

            OcrResult.Surname surname1 = details.getSurname();
            if (surname1 != null && CommonUtils.isValidString(surname1.getValue())) {
                // The surname is also kept in its own field, apart from the concatenated customer
                // name.
                ocrData.setSurname(surname1.getValue());
            }

            OcrResult.Voterid voterid = details.getVoterid();
            if (voterid != null && CommonUtils.isValidString(voterid.getValue())) {
                // Document number sources are checked voter ID, PAN, passport; the last one
                // present wins, so for an Aadhaar capture any of these three would also replace
                // the Aadhaar number set above.
                ocrData.setDocumentNo(voterid.getValue());
                ocrData.setConfDocumentNo(voterid.getConf());
            }

            OcrResult.Pan panNo = details.getPanNo();
            if (panNo != null && CommonUtils.isValidString(panNo.getValue())) {
                ocrData.setDocumentNo(panNo.getValue());
                ocrData.setConfDocumentNo(panNo.getConf());
            }

            OcrResult.PassportNum passportNum = details.getPassportNum();
            if (passportNum != null && CommonUtils.isValidString(passportNum.getValue())) {
                ocrData.setDocumentNo(passportNum.getValue());
                ocrData.setConfDocumentNo(passportNum.getConf());
            }
        }
        return ocrData;
    }

    /**
     * The count is raised on the calling thread before the check. Example with a limit of 3: the
     * first failure gives count 1 and "2 re-take attempts left", the second gives 1 left, and the
     * third reaches 3, which is not below 3, so the hard-stop alert appears. A limit of 0 or 1
     * sends the first failure straight to the hard stop.
     */
    private void showRetakeAlert(final String msg) {
        retakeCount += 1;
        retakesLeft = maxRetakeAttempts - retakeCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (retakeCount < maxRetakeAttempts) {
                    showAlertWithListener("Alert",
                            msg + " ( " + retakesLeft + " re-take attempts left)",
                            new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Relaunches the SDK capture within the same activity, so
                                    // retakeCount carries over to the next failure.
                                    launchDocCapture();
                                }

                                @Override
                                public void onCancel() { }
                            });
                } else {
                    showAlertWithListener(
                            getString(com.norlanex.ekyc.R.string.alert_title),
                            getString(com.norlanex.ekyc.R.string.cust_id_sanity_not_detect_hardstop),
                            new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Abort action by appName: "ACT" sends ACTION_TRXN_ABORT, any
                                    // other value including null sends ACTION_TRXN_ABORT_SIMEX;
                                    // the activity closes after sending.
                                    Intent broadcastIntent = new Intent();
                                    if (CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("ACT")) {
                                        broadcastIntent.setAction("ACTION_TRXN_ABORT");
                                    } else {
                                        broadcastIntent.setAction("ACTION_TRXN_ABORT_SIMEX");
                                    }
                                    sendBroadcast(broadcastIntent);
                                    finish();
                                }

                                @Override
                                public void onCancel() { }
                            });
                }
            }
        });
    }

    private void launchDocCapture() {
        // The SDK calls this with either an error or a response; only the response path continues
        // to upload.
        DocCaptureCompletionHandler handler = new DocCaptureCompletionHandler() {
            @Override
            public void onResult(HVError hvError, HVResponse hvResponse) {
                if (hvError != null) {
                    logger.info("onResult " + hvError.getErrorCode());
                    // Error code 3 closes the activity without counting a retake; code 12 swaps
                    // the SDK message for the internet-issue string, and every other code shows
                    // the SDK's own message; all of these except code 3 count as a retake.
                    if (hvError.getErrorCode() == 3) {
                        finish();
                    } else {
                        String errorMsg = hvError.getErrorMessage();
                        if (hvError.getErrorCode() == 12) {
                            errorMsg = getString(com.norlanex.ekyc.R.string.msg_internet_issue_with_ai);
                        }
                        showRetakeAlert(errorMsg);
                    }
                } else {
                    try {
                        // The compressed image URI is turned into a string and passed through
                        // HypervergeConfig.normalizeUrl to get the path that is uploaded.
                        String compImagePath = HypervergeConfig.normalizeUrl(
                                String.valueOf(hvResponse.getCompressedImageUri()));
                        logger.info("onResult " + compImagePath);

                        uploadDocImage(compImagePath);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        HVDocConfig docConfig = buildDocConfig();
        // Capture settings: tilt is disallowed, the title repeats the canonical docName, and the
        // padding is 0.05.
        docConfig.setShouldAllowPhoneTilt(false);
        docConfig.setDocCaptureTitle(docName + " Capture");
        docConfig.setDocCaptureDescription("Make sure your document is without any glare and is fully inside");
        // Sub-text comes from the same flags that later choose the session slot; example: poi
        // false and poaFront true show "POA Front side".
        if (poi) {
            if (poiFront) {
                docConfig.setDocCaptureSubText("POI Front side");
            } else {
                docConfig.setDocCaptureSubText("POI Back side");
            }
        } else {
            if (poaFront) {
                docConfig.setDocCaptureSubText("POA Front side");
            } else {
                docConfig.setDocCaptureSubText("POA Back side");
            }
        }
        docConfig.setShouldShowReviewScreen(true);
        docConfig.setPadding(0.05f);
        HVDocsActivity.start(this, docConfig, handler);
    }

    @Override
    public void onPermissionsDenied(boolean status) {
        // A denial only closes the screen; nothing is written to the session.
        finish();
    }

    @Override
    public void onPermissionsGranted(ArrayList<String> arrayList, String permissionType) {
        // permissionType is the "CAMERA" label passed in onCreate and is not checked here.
        launchDocCapture();
    }

    /**
     * The parameter imagePath hides the field of the same name, so inside this method and its
     * callback it is the compressed capture: that path is what gets uploaded, stored in the
     * session and deleted on failure. The loading indicator shown here is hidden first thing in
     * the callback.
     */
    private void uploadDocImage(String imagePath) {
        showLoading();

        JSONObject postBodyJson = new JSONObject();
        JSONObject payloadJson  = new JSONObject();
        try {
            // Payload ties the call to this customer and transaction: the mobile number as
            // reference id, the session transaction id, the user's circle, and a journey chosen by
            // appName ("activation" for ACT, otherwise "simex").
            payloadJson.put("referenceId", custMobile);
            payloadJson.put("transactionId", HypervergeSession.getInstance().getTrxnId());
            payloadJson.put("circle", SmartUser.getInstance().getUserCircle());
            if (CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("ACT")) {
                payloadJson.put("journey", "activation");
            } else {
                payloadJson.put("journey", "simex");
            }
            // Request options sent as "yes" strings to the OCR endpoint.
            postBodyJson.put("enableDashboard", "yes");
            postBodyJson.put("allowOnlyHorizontal", "yes");
            postBodyJson.put("expandQR", "yes");
            postBodyJson.put("maskAadhaar", "yes");
            postBodyJson.put("returnMaskingInfo", "yes");
            // Black-and-white rejection is requested for every document except the voter ID.
            if (!docName.equalsIgnoreCase("Election Commission ID Card")) {
                postBodyJson.put("rejectBlackWhite", "yes");
            }
            postBodyJson.put("rejectBlur", "yes");

            co.hyperverge.hypersnapsdk.listeners.APICompletionCallback completionListener = new co.hyperverge.hypersnapsdk.listeners.APICompletionCallback() {
                @Override
                public void onResult(HVError hvError, HVResponse hvResponse) {
                    // Both steps run on every response, error or success, so each upload attempt
                    // is counted against the transaction.
                    hideLoading();

                    reportViewModel.updateDocCaptureCount(session.getTrxnId());

                    if (hvError != null) {

                        logger.info("onResult " + hvError.getErrorCode());
                        // The failed image is removed before the retake alert, so a retake always
                        // starts from a new capture.
                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                        String errorMsg = hvError.getErrorMessage();
                        if (hvError.getErrorCode() == 12) {
                            errorMsg = getString(com.norlanex.ekyc.R.string.msg_internet_issue_with_ai);
                        }
                        showRetakeAlert(errorMsg);
                    } else {
                        Gson gson = new Gson();
                        JSONObject apiResult = hvResponse.getApiResult();

                        logger.info("onResult " + apiResult);

                        // The JSON result is read into OcrResult through its string form.
                        OcrResult ocrResult = gson.fromJson(String.valueOf(apiResult), OcrResult.class);

                        // Only status "200" counts as success; any other status deletes the image
                        // and counts a retake with a message such as "Failure 422".
                        if (ocrResult.getStatusCode().equalsIgnoreCase("200")) {

                            List<OcrResult.Result> results = ocrResult.getResult();

                            // Only the first result is read; its type drives the page check and
                            // its details the field mapping.
                            OcrResult.Result result  = results.get(0);

                            OcrResult.Details details = result.getDetails();

                            OcrData ocrData = null;

                            // Each of the four branches runs the same steps in order: page check,
                            // field mapping, Verhoeff check, then storing. A slot is written only
                            // after both checks pass, and each failure clears the slot and deletes
                            // the image first.
                            if (poi) {
                                if (poiFront) {
                                    if (!isExpectedPage(result.getType(), docName)) {
                                        session.setPoiFrontImgUri(null);
                                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                                        // A wrong page closes the activity through the recapture
                                        // alert and does not count toward retakes.
                                        showRecaptureAlert("Please capture " + docName + " front page", imagePath);
                                        return;
                                    }
                                    ocrData = mapOcrData(details);
                                    // HypervergeConfig.isVerhoeffFailure decides from docName and
                                    // the masking info; on failure the invalid-Aadhaar alert
                                    // aborts the transaction instead of offering a retake.
                                    if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                        session.setPoiFrontImgUri(null);
                                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                                        showInvalidAadhaarAlert();
                                        return;
                                    }
                                    session.setPoiFrontImgUri(imagePath);
                                    session.setOcrPoiFront(ocrData);
                                    String outputVal = session.getOcrPoiFront().getCustomerName();
                                    // The name is read back from the session and passed through
                                    // nonEmptyOrEmpty before it is written to the report.
                                    reportViewModel.updateCustomerName(session.getTrxnId(), CommonUtils.nonEmptyOrEmpty(outputVal));

                                } else {
                                    if (!isExpectedPage(result.getType(), docName)) {
                                        session.setPoiBackImgUri(null);
                                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                                        showRecaptureAlert("Please capture " + docName + " back page", imagePath);
                                        return;
                                    }
                                    ocrData = mapOcrData(details);
                                    if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                        session.setPoiBackImgUri(null);
                                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                                        showInvalidAadhaarAlert();
                                        return;
                                    }
                                    session.setPoiBackImgUri(imagePath);
                                    session.setOcrPoiBack(ocrData);
                                }
                                // Set after either POI side succeeds, so the last captured POI
                                // side decides the document type.
                                session.setDocuTypePoi(docName);

                            } else {
                                if (poaFront) {
                                    if (!isExpectedPage(result.getType(), docName)) {
                                        session.setPoaFrontImgUri(null);
                                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                                        showRecaptureAlert("Please capture " + docName + " front page", imagePath);
                                        return;
                                    }
                                    ocrData = mapOcrData(details);
                                    if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                        session.setPoaFrontImgUri(null);
                                        // A POA front failure also clears the POI front image,
                                        // because the success path below fills both slots.
                                        session.setPoiFrontImgUri(null);
                                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                                        showInvalidAadhaarAlert();
                                        return;
                                    }
                                    session.setPoaFrontImgUri(imagePath);
                                    // The POA front image is stored as the POI front image as
                                    // well, while its OCR data goes only to the POA front slot.
                                    session.setPoiFrontImgUri(imagePath);
                                    session.setOcrPoaFront(ocrData);
                                    String outputVal = ocrData.getCustomerName();
                                    reportViewModel.updateCustomerName(session.getTrxnId(), CommonUtils.nonEmptyOrEmpty(outputVal));

                                } else {
                                    if (!isExpectedPage(result.getType(), docName)) {
                                        session.setPoaBackImgUri(null);
                                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                                        showRecaptureAlert("Please capture " + docName + " back page", imagePath);
                                        return;
                                    }
                                    ocrData = mapOcrData(details);
                                    if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                        session.setPoaBackImgUri(null);
                                        // A POA back failure clears the POI back image too,
                                        // although the success path below sets only the POA back
                                        // image.
                                        session.setPoiBackImgUri(null);
                                        CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                                        showInvalidAadhaarAlert();
                                        return;
                                    }
                                    session.setPoaBackImgUri(imagePath);
                                    session.setOcrPoaBack(ocrData);
                                }
                                session.setDocuTypePoa(docName);
                            }

                            // Reached only after storing; the copy runs synchronously and its
                            // callback closes the activity.
                            copyImage(imagePath, new FileCopyCallback() {
                                @Override
                                public void onComplete() {
                                    finish();
                                }
                            });

                        } else {
                            CameraFileUtils.deleteIfExists(new File(imagePath).getAbsolutePath());
                            showRetakeAlert("Failure " + ocrResult.getStatusCode());
                        }
                    }
                }
            };
            // Sends the compressed image with the body options and payload to
            // HypervergeConfig.DOCS_URL; the result arrives in completionListener above. Any
            // exception while building or sending the request closes the activity.
            co.hyperverge.hypersnapsdk.network.HVNetworkHelper.makeOCRCall(PosAddDocCaptureHyperActivity.this, HypervergeConfig.DOCS_URL, imagePath, postBodyJson, payloadJson, completionListener);

        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Shown after a failed Verhoeff check; unlike showRetakeAlert it offers no retake and does not
     * touch retakeCount. Confirming sends the same appName-dependent abort broadcast as the hard
     * stop and closes the activity.
     */
    private void showInvalidAadhaarAlert() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertWithListener(
                        getString(com.norlanex.ekyc.R.string.alert_title),
                        getString(com.norlanex.ekyc.R.string.aadhaar_card_number_seems_to_be_invalid),
                        new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                Intent broadcastIntent = new Intent();
                                if (CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("ACT")) {
                                    broadcastIntent.setAction("ACTION_TRXN_ABORT");
                                } else {
                                    broadcastIntent.setAction("ACTION_TRXN_ABORT_SIMEX");
                                }
                                sendBroadcast(broadcastIntent);
                                finish();
                            }

                            @Override
                            public void onCancel() { }
                        }
                );
            }
        });
    }
}

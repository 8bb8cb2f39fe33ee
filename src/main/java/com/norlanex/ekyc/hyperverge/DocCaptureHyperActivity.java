/*
 * Runs one document-side capture in an eKYC flow. Once camera permission is granted, it opens the
 * HyperVerge document camera, sends the captured image to the HyperVerge OCR endpoint, and checks
 * the reply before saving the image and closing. The launch extras give the side (POI or POA,
 * front or back) and the document name, and these flags steer every later choice: the capture
 * config, the request parameters, the page-type check, and which HypervergeSession fields get the
 * results. A failed capture either relaunches the camera in the same activity, counted by
 * per-instance retry fields, or closes it, sometimes after broadcasting a transaction-abort
 * action. The activity sets no result; its outputs are the session singleton, the report view
 * model and the image copied by saveCapturedImage.
 */
package com.norlanex.ekyc.hyperverge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import co.hyperverge.hypersnapsdk.activities.HVDocsActivity;
import co.hyperverge.hypersnapsdk.listeners.APICompletionCallback;
import co.hyperverge.hypersnapsdk.listeners.DocCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.network.HVNetworkHelper;
import co.hyperverge.hypersnapsdk.objects.HVDocConfig;
import co.hyperverge.hypersnapsdk.objects.HVError;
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
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.hyperverge.model.OcrResult;
import com.norlanex.ekyc.model.AiTimeStampUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Implements PermissionCallback so the inherited requestAppPermissions call in onCreate comes back
 * into onPermissionsGranted or onPermissionsDenied.
 */
public class DocCaptureHyperActivity extends BaseActivity implements PermissionCallback {

    private Logger log = Logger.getLogger(DocCaptureHyperActivity.class.getSimpleName());

    /**
     * Public extra keys. onCreate reads these three with explicit defaults: false for sameAsPoa,
     * true for isSupported and "NA" for connectionType.
     */
    public static String sameAsPoaExtraKey = "isSameAsPoa";
    public static String supportedExtraKey = "isSupported";
    public static String connectionTypeExtraKey = "connectionType";

    private String imageName;
    private String appName;
    private String channel;
    private String docName;
    private String referenceId;
    private boolean isPoi, isPoiFront, isPoaFront;

    /**
     * Private extra keys. onCreate reads them by these exact strings, so a missing extra gives
     * null for the strings and false for the flags.
     */
    private static String poaFrontExtraKey = "isPoaFront";
    private static String poiExtraKey = "isPoi";
    private static String imageNameExtraKey = "imageName";
    private static String customerMobileExtraKey = "custMob";
    private static String appNameExtraKey = "appName";
    private static String docNameExtraKey = "docName";
    private static String channelExtraKey = "channel";
    private static String poiFrontExtraKey = "isPoiFront";

    private SmartUser smartUser;
    /**
     * Process-wide session singleton. The OCR data, image URIs, QR-miss counters and reset flags
     * written here outlive this activity, so the QR-miss counts add up across launches.
     */
    private HypervergeSession session;

    private AiReportViewModel reportViewModel;

    /**
     * reTakeCount counts showRetryAlert calls in this instance only. remainingRetries is derived
     * from reTakeCount and maxRetries for the alert text.
     */
    private int reTakeCount = 0, remainingRetries = 0;
    private boolean sameAsPoa, isSupported;
    /**
     * Read from SmartUser in onCreate. With 0, the first retry alert is already the hard stop.
     */
    private int maxRetries = 0;
    /**
     * Counts front captures that came back with no document number. The third one ends with the
     * image saved anyway.
     */
    private int poiAttemptCount = 0;
    /**
     * "Post to Pre" switches the QR-miss message strings.
     */
    private String connectionType;

    /**
     * Reads the launch flags, binds the singletons and the report view model, then asks for camera
     * permission. The camera is opened only from onPermissionsGranted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_hyper_doc_capture);
        // With no extras at all, every flag keeps its field default of false (isSupported
        // included), and the strings, connectionType among them, stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageName = bundle.getString(imageNameExtraKey);
            appName = bundle.getString(appNameExtraKey);
            channel = bundle.getString(channelExtraKey);
            referenceId = bundle.getString(customerMobileExtraKey);
            docName = bundle.getString(docNameExtraKey);
            isPoiFront = bundle.getBoolean(poiFrontExtraKey);
            isPoaFront = bundle.getBoolean(poaFrontExtraKey);
            isPoi = bundle.getBoolean(poiExtraKey);
            sameAsPoa = bundle.getBoolean(sameAsPoaExtraKey, false);
            isSupported = bundle.getBoolean(supportedExtraKey, true);
            connectionType = bundle.getString(connectionTypeExtraKey, "NA");
        }
        session = HypervergeSession.getInstance();
        smartUser = SmartUser.getInstance();
        maxRetries = smartUser.getAIRetryAttempt();
        log.info("doc name " + docName);
        log.info("channel " + channel);
        log.info("appName " + appName);
        log.info("TrxnId " + session.getTrxnId());


        // The report view model receives the capture count and the customer name, keyed by the
        // session's transaction id.
        reportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);


        requestAppPermissions(
                PermissionUtils.getCameraPermissions(),
                "CAMERA", DocCaptureHyperActivity.this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Camera access granted: open the capture screen, which is also the entry point used for every
     * retry.
     */
    @Override
    public void onPermissionsGranted(ArrayList<String> permissionsList, String detailMessage) {
        launchDocCapture();
    }

    /**
     * Without camera access, the activity closes with no broadcast and no session change.
     */
    @Override
    public void onPermissionsDenied(boolean doNotAskAgain) {
        finish();
    }


    /**
     * Sends imagePath (the capture's image URI) for OCR. path (the compressed URI) is the file
     * that gets deleted on rejection or copied by finishWithImage. The reply arrives in the
     * anonymous callback below, which validates the result and then stores it and closes, or shows
     * a retry, recapture or abort alert.
     */
    private void submitDocumentForOcr(String imagePath, String path) {
        showLoading();


        JSONObject parameters = new JSONObject();
        JSONObject headers = new JSONObject();

        try {

            // referenceId carries the value passed under the custMob extra.
            headers.put("referenceId", referenceId);
            headers.put("transactionId", session.getUniqueTransactionID());
            headers.put("circleId", SmartUser.getInstance().getUserCircle());
            // journey_type is sent only for the ACT and reverification apps. Every call still
            // sends journey.
            if (CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("ACT")) {
                headers.put("journey_type", "Activation");
            }else if (CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("reverification")) {
                headers.put("journey_type", "Reverification");
            }
            headers.put("journey", "DKYC");

            //add additional header
            AIUtil.INSTANCE.addJourneyHeader(session.getAIAPIStatus(), headers);

            // These flags go to the OCR service on every call. The two blocks below add flags
            // conditionally.
            parameters.put("enableDashboard", "yes");
            parameters.put("allowOnlyHorizontal", "yes");
            parameters.put("expandQR", "yes");
            parameters.put("maskAadhaar", "yes");
            parameters.put("returnMaskingInfo", "yes");
            parameters.put("rejectBlur", "yes");

            // Face-clarity rejection applies only to supported documents on a front side.
            if (isSupported && (isPoiFront || isPoaFront)) {
                parameters.put("rejectFaceNotClear", "yes");
            }

            // Every document except the Election Commission ID Card asks for black-and-white
            // images to be rejected. A null docName throws here, and the catch at the end closes
            // the activity.
            if (!docName.equalsIgnoreCase("Election Commission ID Card")) {
                parameters.put("rejectBlackWhite", "yes");
            }

            // Callback for the OCR request. onResult schedules the loader's removal, counts the
            // capture, records timing, then branches on an SDK error versus the parsed status
            // code.
            APICompletionCallback listener = new APICompletionCallback() {
                @Override
                public void onResult(HVError error, HVResponse response) {
                    // this::dismissLoading refers to the callback's own helper. Posting to the
                    // main looper runs hideLoading on the UI thread, after 500 ms on error and at
                    // once otherwise.
                    new Handler(Looper.getMainLooper()).postDelayed(this::dismissLoading,
                            error != null ? 500 : 0);

                    // Counted for every OCR reply, successful or not.
                    reportViewModel.updateDocCaptureCount(session.getTrxnId());

                    handleTimeStamp(response);
                    //handle result
                    if (error != null) {
                        log.info("onResult " + error.getErrorCode());
                        // An OCR error clears any pending document-type reset in the session.
                        session.setResetDocumentType("No");

                        // The back side of a POI PAN card is saved and the activity closes even
                        // when OCR fails.
                        if (isPoiBackCardFlow()) {
                            finishWithImage(path);
                        } else {
                            // A document launched as not supported, rejected with exactly "No
                            // supported KYC document detected", is accepted as captured (else
                            // branch). Any other error, or any error on a supported document,
                            // deletes the compressed file and uses up a retry.
                            if (isSupported || !error.getErrorMessage().equalsIgnoreCase("No supported KYC document detected")) {
                                CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());
                                String errorMsg=error.getErrorMessage();
                                // Error code 12 shows the app's internet-issue text instead of the
                                // SDK message.
                                if (error.getErrorCode()==12)
                                    errorMsg=getString(R.string.msg_internet_issue_with_ai);
                                showRetryAlert(errorMsg);
                            } else {

                                // Only a front side is recorded here. POA front takes precedence
                                // over POI front, and a back side records nothing.
                                setFrontImageUri(imagePath);

                                finishWithImage(path);
                            }
                        }


                    } else {
                        Gson gson = new Gson();
                        JSONObject output = response.getApiResult();
                        log.info("onResult " + output);
                        // The JSON reply is turned into text and mapped onto OcrResult with Gson.
                        OcrResult result = gson.fromJson(String.valueOf(output), OcrResult.class);
                        // statusCode is compared as a string, so only "200" counts as success.
                        if (result.getStatusCode().equalsIgnoreCase("200")) {
                            // success scenario

                            if (isSupported) {

                                // Only the first result entry is used. Its type is the page the
                                // service detected.
                                OcrResult.Result data = result.getResult().get(0);
                                OcrResult.Details details = data.getDetails();

                                // Four mirrored branches follow, one per POI/POA and front/back.
                                // Each checks the page type, builds OcrData, checks its score and
                                // the Verhoeff result, then stores the image URI and the data in
                                // the session.
                                if (isPoi) {
                                    if (isPoiFront) {

                                        // A wrong page clears the stored URI, deletes the
                                        // compressed file and closes through the recapture alert.
                                        // No retry is counted.
                                        if (!isExpectedPageForDocument(data.getType(), docName)) {

                                            session.setPoiFrontImgUri(null);
                                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());
                                            showRecaptureAlert("Please capture " + docName + " front page", path);

                                            return;
                                        }

                                        // buildOcrData also decides the score flag from this
                                        // activity's side flags.
                                        OcrData ocrPoiFrontData = buildOcrData(details, true);

                                        // Low confidence uses up a retry. Unlike the checks around
                                        // it, it keeps the compressed file and leaves the session
                                        // URI as it was.
                                        if (!ocrPoiFrontData.isConfScoreValid()) {
                                            // alert dialog
                                            showRetryAlert(getString(R.string.msg_conf_score_invalid));
                                            return;
                                        }

                                        // When HypervergeConfig.isVerhoeffFailure flags this
                                        // document's masking info, the URI is cleared, the file is
                                        // deleted, and the invalid-Aadhaar alert aborts the
                                        // transaction.
                                        if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                            session.setPoiFrontImgUri(null);
                                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());

                                            showInvalidAadhaarAlert();
                                            return;
                                        }

                                        // The URI is stored only after the page, score and
                                        // Verhoeff checks all pass.
                                        session.setPoiFrontImgUri(imagePath);

                                        session.setOcrPoiFront(ocrPoiFrontData);
                                        // The name is read back from the session entry just
                                        // written and saved, through CommonUtils.nonEmptyOrEmpty,
                                        // to the report row for this transaction.
                                        String custName = session.getOcrPoiFront().getCustomerName();
                                        reportViewModel.updateCustomerName(session.getTrxnId(), CommonUtils.nonEmptyOrEmpty(custName));


                                    } else {

                                        // The back side repeats the front checks but saves no
                                        // customer name.
                                        if (!isExpectedPageForDocument(data.getType(), docName)) {

                                            session.setPoiBackImgUri(null);
                                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());
                                            showRecaptureAlert("Please capture " + docName + " back page", path);

                                            return;
                                        }

                                        OcrData ocrPoiBackData = buildOcrData(details, false);

                                        if (!ocrPoiBackData.isConfScoreValid()) {
                                            // alert dialog
                                            showRetryAlert(getString(R.string.msg_conf_score_invalid));
                                            return;
                                        }

                                        if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                            session.setPoiBackImgUri(null);
                                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());

                                            showInvalidAadhaarAlert();
                                            return;
                                        }


                                        session.setPoiBackImgUri(imagePath);
                                        session.setOcrPoiBack(ocrPoiBackData);

                                    }
                                    // Records docName as the POI document type once either side is
                                    // accepted.
                                    session.setDocuTypePoi(docName);
                                } else {

                                    // The POA branches repeat the POI ones against the POA session
                                    // fields.
                                    if (isPoaFront) {

                                        if (!isExpectedPageForDocument(data.getType(), docName)) {

                                            session.setPoaFrontImgUri(null);
                                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());
                                            showRecaptureAlert("Please capture " + docName + " front page", path);

                                            return;
                                        }

                                        OcrData ocrPoaFrontData = buildOcrData(details, true);

                                        if (!ocrPoaFrontData.isConfScoreValid()) {
                                            // alert dialog
                                            showRetryAlert(getString(R.string.msg_conf_score_invalid));
                                            return;
                                        }

                                        if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                            session.setPoaFrontImgUri(null);
                                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());

                                            showInvalidAadhaarAlert();
                                            return;
                                        }

                                        session.setPoaFrontImgUri(imagePath);

                                        session.setOcrPoaFront(ocrPoaFrontData);
                                        String custName = ocrPoaFrontData.getCustomerName();
                                        reportViewModel.updateCustomerName(session.getTrxnId(), CommonUtils.nonEmptyOrEmpty(custName));

                                    } else {

                                        if (!isExpectedPageForDocument(data.getType(), docName)) {

                                            session.setPoaBackImgUri(null);
                                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());
                                            showRecaptureAlert("Please capture " + docName + " back page", path);

                                            return;
                                        }

                                        OcrData ocrPoaBackData = buildOcrData(details, false);

                                        if (!ocrPoaBackData.isConfScoreValid()) {
                                            // alert dialog
                                            showRetryAlert(getString(R.string.msg_conf_score_invalid));
                                            return;
                                        }

                                        if (HypervergeConfig.isVerhoeffFailure(docName, details.getMasking_info())) {
                                            session.setPoaBackImgUri(null);
                                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());

                                            showInvalidAadhaarAlert();
                                            return;
                                        }

                                        session.setPoaBackImgUri(imagePath);
                                        session.setOcrPoaBack(ocrPoaBackData);

                                    }

                                    // Records docName as the POA document type once either side is
                                    // accepted.
                                    session.setDocuTypePoa(docName);
                                }


                                // This runs after the session already holds the new OCR data, so a
                                // NOT_AVAILABLE result closes the activity with that data left in
                                // place.
                                AIUtil.QrDataAvailableStatus qrDataAvailableStatus = AIUtil.INSTANCE
                                        .checkQrDataAvailableForDocument(appName, docName, isPoi);
                                log.info("QrDataAvailableStatus  : " + qrDataAvailableStatus.name());
                                if (qrDataAvailableStatus == AIUtil.QrDataAvailableStatus.NOT_AVAILABLE) {
                                    handleQrNotAvailable();
                                    return;
                                }

                                // Clears any pending document-type reset once the QR check passes.
                                session.setResetDocumentType("No");

                                // A front capture with no valid document number counts as a failed
                                // attempt. The POA case applies only when sameAsPoa is set; the
                                // POI case applies always. For example, a POI front whose OcrData
                                // has documentNo "" goes to handleCaptureAttemptFailed instead of
                                // finishWithImage.
                                if ((sameAsPoa && !isPoi && isPoaFront
                                        && session.getOcrPoaFront() != null
                                        && !CommonUtils.isValidString(session.getOcrPoaFront().getDocumentNo()))
                                        ||
                                        (isPoi && isPoiFront
                                                && session.getOcrPoiFront() != null
                                                && !CommonUtils.isValidString(session.getOcrPoiFront().getDocumentNo()))) {
                                    handleCaptureAttemptFailed(path);
                                } else {
                                    finishWithImage(path);
                                }
                            } else {
                                //handle as non-ai document

                                log.info("handleAIDocumentCapturedAsNonAI doc name " + docName);
                                // For a document launched as not supported, a successful OCR reply
                                // raises the doc-type-not-selected alert, and nothing is stored.
                                showDocTypeNotSelected();
                            }
                        } else {
                            // Any other status code deletes the file and uses up a retry, with the
                            // code shown in the message.
                            CameraFileUtils.deleteIfExists(new File(path).getAbsolutePath());
                            showRetryAlert("Failure " + result.getStatusCode());
                        }
                    }
                }

                private void dismissLoading() {
                    hideLoading();
                }

            };

            // The SDK delivers the outcome to listener. The loading view stays up until onResult
            // schedules its removal.
            HVNetworkHelper.makeOCRCall(DocCaptureHyperActivity.this, HypervergeConfig.DOCS_URL, imagePath, parameters, headers, listener);

        } catch (Exception e) {
            finish();
            e.printStackTrace();
        }

    }



    /**
     * Maps the OCR details into OcrData. For Aadhaar, a QR payload with a value replaces the
     * address and personal fields and returns early with the score marked valid. Otherwise each
     * recognised field is copied only when it has a value, later fields overwriting earlier ones,
     * and validity comes from AIUtil.isAiScoreValid. Null details still produce an empty OcrData
     * that gets scored.
     */
    private OcrData buildOcrData(OcrResult.Details details, boolean isFront) {
        OcrData ocrData = new OcrData();
        if (details != null) {
            log.info("## AI Partner details found");

            //map address
            OcrResult.Address address = details.getAddress();
            // House number fills both line1 and house_number. The OCR address is marked valid
            // whenever an address object exists, whatever its fields hold.
            if (address != null) {
                log.info("##::## got OCR address");
                ocrData.setLine1(address.getHouseNumber());
                ocrData.setLine2(address.getStreet());
                ocrData.setLine3(address.getLocality());
                ocrData.setCity(address.getCity());
                ocrData.setDistrict(address.getDistrict());
                ocrData.setPin(address.getPin());
                ocrData.setHouse_number(address.getHouseNumber());
                ocrData.setState(address.getState());
                ocrData.setLandmark(address.getLandmark());
                ocrData.setCareOffName(address.getCareOf());
                ocrData.setConfAddress(address.getConf());
                ocrData.setOcrAddressValid(true);
            }

            // Only Aadhaar documents look at the QR payload.
            if (isQrEligible()) {
                OcrResult.Qr qrData = details.getQr();
                log.info("##::## QR Data " + qrData);
                // A QR with a value overrides the address just mapped from OCR.
                if (qrData != null && CommonUtils.isValidString(qrData.getValue())) {
                    log.info("##::## got QR address");
                    ocrData.setLine1(qrData.getHouseNumber());
                    ocrData.setLine2(qrData.getStreet());
                    // The sub-district is appended to the street with a comma: street "Main Rd"
                    // and subdist "North" give line2 "Main Rd, North". City and post office are
                    // appended to the locality the same way.
                    if (CommonUtils.isValidString(qrData.getSubdist())) {
                        ocrData.setLine2(ocrData.getLine2() + ", " + qrData.getSubdist());
                    }
                    ocrData.setLine3(qrData.getLocality());
                    if (CommonUtils.isValidString(qrData.getCity())) {
                        ocrData.setLine3(ocrData.getLine3() + ", " + qrData.getCity());
                    }
                    if (CommonUtils.isValidString(qrData.getPo())) {
                        ocrData.setLine3(ocrData.getLine3() + ", " + qrData.getPo());
                    }

                    ocrData.setPin(qrData.getPin());
                    ocrData.setCareOffName(qrData.getCareOf());
                    ocrData.setDistrict(qrData.getDistrict());
                    ocrData.setCity(qrData.getCity());
                    ocrData.setState(qrData.getState());
                    ocrData.setPo(qrData.getPo());

                    // The QR's Aadhaar number becomes the document number. Without one, documentNo
                    // is set to "" and the QR flag to false, which then drives the missing-number
                    // check in the OCR callback.
                    if (CommonUtils.isValidString(qrData.getAadhaar())) {
                        ocrData.setDocumentNo(qrData.getAadhaar());
                        ocrData.setQr(true);
                    } else {
                        log.info("##::## QR Data adhar no not available and marking qr not available");
                        ocrData.setDocumentNo("");
                        ocrData.setQr(false);
                    }
                    // QR-sourced data gets a fixed document-number confidence of 101.
                    ocrData.setConfDocumentNo(101);
                    ocrData.setLandmark(qrData.getLandmark());
                    ocrData.setCustomerName(qrData.getName());
                    ocrData.setGender(qrData.getGender());
                    ocrData.setSubdist(qrData.getSubdist());
                    ocrData.setFatherOrHusband(qrData.getCareOf());
                    if (CommonUtils.isValidString(qrData.getDob())) {
                        ocrData.setDob(HypervergeConfig.toSafeFileName(qrData.getDob()));
                    }
                    log.info("## AI Partner QR data : true");
                    //no need to check conf score for aadhaar qr data
                    log.info("## AI Partner QR data : no need to check conf score");
                    // QR data skips AIUtil's confidence check, and the early return skips every
                    // field mapping below.
                    ocrData.setConfScoreValid(true);

                    return ocrData;

                } else {
                    //if no qr data found check if docNo found in data
                    OcrResult.Aadhaar aadhaar = details.getAadhaar();
                    // Without a usable QR, the Aadhaar number read by OCR and its confidence are
                    // used.
                    if (aadhaar != null && CommonUtils.isValidString(aadhaar.getValue())) {
                        //get aadhar no
                        ocrData.setDocumentNo(aadhaar.getValue());
                        ocrData.setConfDocumentNo(aadhaar.getConf());
                    }
                }
            }

            log.info("## AI Partner QR data : false");

            // Father is read first and husband second, so a document showing both keeps the
            // husband's value and confidence.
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
            OcrResult.PlaceOfIssue placeOfIssue = details.getPlaceOfIssue();
            if (placeOfIssue != null && CommonUtils.isValidString(placeOfIssue.getValue())) {
                ocrData.setPlaceOfIssue(placeOfIssue.getValue());
                ocrData.setConfPlaceOfIssue(placeOfIssue.getConf());
            }
            // Both issue-date fields map to doi. doi is read last, so it wins when both are
            // present.
            OcrResult.Doi dateOfIssue = details.getDateOfIssue();
            if (dateOfIssue != null && CommonUtils.isValidString(dateOfIssue.getValue())) {
                ocrData.setDoi(dateOfIssue.getValue());
            }
            OcrResult.Doi doi = details.getDoi();
            if (doi != null && CommonUtils.isValidString(doi.getValue())) {
                ocrData.setDoi(doi.getValue());
            }
            // name overrides givenName, and the surname is then appended to whichever one remains.
            OcrResult.GivenName givenName = details.getGivenName();
            if (givenName != null && CommonUtils.isValidString(givenName.getValue())) {
                ocrData.setCustomerName(givenName.getValue());
                ocrData.setConfCustomerName(givenName.getConf());
            }

            OcrResult.Name name = details.getName();
            if (name != null && CommonUtils.isValidString(name.getValue())) {
                ocrData.setCustomerName(name.getValue());
                ocrData.setConfCustomerName(name.getConf());
            }
            OcrResult.Surname surname = details.getSurname();
            if (surname != null && CommonUtils.isValidString(surname.getValue())) {
                // The surname is appended after a space to whatever name was found above, or
                // stands alone when none was.
                ocrData.setCustomerName(CommonUtils.isValidString(ocrData.getCustomerName()) ? ocrData.getCustomerName() + " " + surname.getValue() : surname.getValue());
            }

            // dob and date both fill the date of birth; date is read last and wins when both are
            // present. Each value passes through HypervergeConfig.toSafeFileName.
            OcrResult.Dob dob = details.getDob();
            if (dob != null && CommonUtils.isValidString(dob.getValue())) {
                ocrData.setDob(HypervergeConfig.toSafeFileName(dob.getValue()));
                ocrData.setConfDOB(dob.getConf());
            }
            OcrResult.Dob date = details.getDate();
            if (date != null && CommonUtils.isValidString(date.getValue())) {
                ocrData.setDob(HypervergeConfig.toSafeFileName(date.getValue()));
                ocrData.setConfDOB(date.getConf());
            }
            OcrResult.Gender gender = details.getGender();
            if (gender != null && CommonUtils.isValidString(gender.getValue())) {
                ocrData.setGender(gender.getValue());
                ocrData.setConfGender(gender.getConf());
            }
            // The surname is also stored on its own, in addition to being part of customerName.
            OcrResult.Surname surname1 = details.getSurname();
            if (surname1 != null && CommonUtils.isValidString(surname1.getValue())) {
                ocrData.setSurname(surname1.getValue());
            }
            // Voter ID, PAN and passport numbers overwrite documentNo in that order, so when
            // several are present the passport number is kept. Each also replaces an Aadhaar
            // number set above.
            OcrResult.Voterid voterid = details.getVoterid();
            if (voterid != null && CommonUtils.isValidString(voterid.getValue())) {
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

        //check if ai score is valid or not as per confidence  score check
        boolean isOcrBackEligible = isPoiFront || isPoaFront;
        // Back-side eligibility here means a front capture. AIUtil.isAiScoreValid sets the flag
        // that the OCR callback checks.
        boolean scoreValid = AIUtil.isAiScoreValid(isPoi, isOcrBackEligible, sameAsPoa, ocrData);
        ocrData.setConfScoreValid(scoreValid);

        return ocrData;

    }


    /**
     * Copies the compressed image to its target and closes. saveCapturedImage calls the callback
     * straight after the copy.
     */
    private void finishWithImage(String imagePath) {
        saveCapturedImage(imagePath, new CompletionCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
    }


    /**
     * Chooses the SDK capture layout: PASSPORT for a passport, OTHER with SmartUser's aspect ratio
     * for a voter ID, CARD for Aadhaar or PAN, and A4 for documents launched as not supported. A
     * supported document matching none of these keeps HVDocConfig's default type.
     */
    private HVDocConfig buildDocConfig() {
        HVDocConfig docConfig = new HVDocConfig();
        if (isSupported) {
            if (HypervergeConfig.isPassport(docName)) {
                docConfig.setDocumentType(HVDocConfig.Document.PASSPORT);
            } else if (HypervergeConfig.isVoterId(docName)) {
                HVDocConfig.Document document = HVDocConfig.Document.OTHER;
                document.setAspectRatio(SmartUser.getInstance().getHVAspectRatio());
                docConfig.setDocumentType(document);
            } else if (isQrEligible() || isCardDocument()) {
                docConfig.setDocumentType(HVDocConfig.Document.CARD);
            }
        } else {
            docConfig.setDocumentType(HVDocConfig.Document.A4);

        }
        return docConfig;
    }

    /**
     * Builds the QR-miss text from the session count. For attemptCount 1 the suffix is " (2
     * re-take attempts left)". At 3 the bare message is returned, because confirming that alert
     * aborts.
     */
    private String buildQrRetryMessage(int attemptCount) {
        String attemptsRemaining = " (" + (3 - attemptCount) + " re-take attempts left)";

        if (attemptCount == 3) {
            return getString(isPostToPreFlow() ? R.string.msg_qr_data_is_not_available_post_to_pre : R.string.msg_qr_data_is_not_available);
        }

        return (isPostToPreFlow() ? getString(R.string.msg_qr_data_is_not_available_post_to_pre) : getString(R.string.msg_qr_data_is_not_available))
                + attemptsRemaining;
    }

    /**
     * Alert for a front capture with no document number. On the final attempt, confirming saves
     * the image and closes; otherwise it relaunches the camera in this instance. Cancel does
     * nothing.
     */
    private void showCaptureErrorAlert(String message, boolean isFinalAttempt, String imagePath) {
        showAlertWithListener(
                getString(R.string.alert_title),
                message,
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (isFinalAttempt) {
                            finishWithImage(imagePath);
                        } else {
                            launchDocCapture();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // No action required
                    }
                });
    }

    /**
     * True for the back side of a POI PAN card, whose OCR errors are passed over.
     */
    private boolean isPoiBackCardFlow() {
        return isPoi && !isPoiFront && isCardDocument();
    }

    /**
     * Plain ACTION_TRXN_ABORT broadcast, sent when the third QR-miss alert is confirmed.
     */
    private void sendAbortBroadcast() {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("ACTION_TRXN_ABORT");
        sendBroadcast(broadcastIntent);
    }

    /**
     * Matched case-insensitively against "Post to Pre".
     */
    private Boolean isPostToPreFlow() {
        return connectionType.equalsIgnoreCase("Post to Pre");
    }

    /**
     * Confirming the invalid-Aadhaar alert aborts the transaction: ACT apps send
     * ACTION_TRXN_ABORT, every other app sends ACTION_TRXN_ABORT_SIMEX, and the activity closes.
     */
    private void showInvalidAadhaarAlert() {
        DocCaptureHyperActivity.this.runOnUiThread(() -> {
            showAlertWithListener(getString(R.string.alert_title),
                    getString(R.string.aadhaar_card_number_seems_to_be_invalid),
                    new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent broadcastIntent = new Intent();
                            if (CommonUtils.isValidString(appName) && (appName.equalsIgnoreCase("ACT"))) {
                                broadcastIntent.setAction("ACTION_TRXN_ABORT");
                            } else {
                                broadcastIntent.setAction("ACTION_TRXN_ABORT_SIMEX");

                            }
                            sendBroadcast(broadcastIntent);
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        });
    }

    /**
     * Aadhaar is the only document whose QR payload is read.
     */
    private Boolean isQrEligible() {
        return HypervergeConfig.isAadhaarCard(docName);
    }

    /**
     * For ACT, the copy goes to the app's document directory as imageName plus ".png". For other
     * apps, imageName is used as the full target path. The callback runs synchronously after the
     * copy.
     */
    private void saveCapturedImage(String imagePath, CompletionCallback completionCallback) {
        File targetFile = CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("ACT") ? new File(CameraFileUtils.getDocumentDir(getApplicationContext()), imageName + ".png") : new File(imageName);
        CameraFileUtils.copyFile(new File(imagePath), targetFile);
        completionCallback.onComplete();
    }

    /**
     * Single-method hook that finishWithImage uses to close after saving.
     */
    private interface CompletionCallback {
        void onComplete();
    }

    /**
     * "Card" here means PAN. Aadhaar also gets the CARD layout, through isQrEligible.
     */
    private Boolean isCardDocument() {
        return HypervergeConfig.isPanCard(docName);
    }

    /**
     * Each call uses up one retry. With maxRetries 3, the first call leaves 2, the second leaves
     * 1, and the third reaches the hard-stop alert, whose confirm broadcasts an abort and closes.
     * The count lives only in this instance.
     */
    private void showRetryAlert(String errorMessage) {
        reTakeCount++;
        remainingRetries = maxRetries - reTakeCount;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Below the limit, confirming relaunches the camera in this activity.
                if (reTakeCount < maxRetries) {
                    showAlertWithListener("Alert", errorMessage + " ( " + remainingRetries + " re-take attempts left)"
                            , new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    launchDocCapture();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    // The abort action depends on the app: ACT, reverification, or SIMEX for all
                    // others.
                    showAlertWithListener(getString(R.string.alert_title),
                            getString(R.string.cust_id_sanity_not_detect_hardstop), new ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent broadcastIntent = new Intent();
                                    if (CommonUtils.isValidString(appName) && (appName.equalsIgnoreCase("ACT"))) {
                                        broadcastIntent.setAction("ACTION_TRXN_ABORT");
                                    } else if (CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("reverification")) {
                                        broadcastIntent.setAction("ACTION_TRXN_ABORT_REVERIFICATION");
                                    } else {
                                        broadcastIntent.setAction("ACTION_TRXN_ABORT_SIMEX");
                                    }
                                    sendBroadcast(broadcastIntent);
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
     * Configures and starts the SDK document camera; the result comes back through
     * onDocCaptureResult. Runs at start and again for every retry or non-final failed attempt.
     */
    private void launchDocCapture() {
        DocCaptureCompletionHandler listener = (error, response) -> onDocCaptureResult(error, response);

        HVDocConfig docConfig = buildDocConfig();
        // Tilt off, review screen on and padding 0.05 apply to every capture.
        docConfig.setShouldAllowPhoneTilt(false);
        docConfig.setDocCaptureTitle(docName + " Capture");
        docConfig.setDocCaptureDescription("Make sure your document is without any glare and is fully inside");

        // The subtext labels the side being captured, using the same flags as the rest of the
        // flow.
        if (isPoi) {
            if (isPoiFront) {
                docConfig.setDocCaptureSubText("POI Front side");
            } else {
                docConfig.setDocCaptureSubText("POI Back side");
            }
        } else if (isPoaFront) {
            docConfig.setDocCaptureSubText("POA Front side");
        } else {
            docConfig.setDocCaptureSubText("POA Back side");
        }

        docConfig.setShouldShowReviewScreen(true);
        docConfig.setPadding((float) 0.05);
        HVDocsActivity.start(this, docConfig, listener);
    }

    /**
     * Routes the camera result: error code 3 closes without an alert, other errors use up a retry,
     * and success normalises both URIs and starts OCR.
     */
    private void onDocCaptureResult(HVError error, HVResponse response) {
        if (error != null) {
            log.info("onResult " + error.getErrorCode());
            if (error.getErrorCode() == 3) {
                finish();
            } else {
                String errorMsg=error.getErrorMessage();
                if (error.getErrorCode()==12)
                    errorMsg=getString(R.string.msg_internet_issue_with_ai);
                showRetryAlert(errorMsg);
            }
        } else {
            try {
                // Both URIs are turned into strings and passed through
                // HypervergeConfig.normalizeUrl. A failure here is only printed, leaving the
                // activity open with no alert.
                String imagePath = HypervergeConfig.normalizeUrl(String.valueOf(response.getImageURI()));
                String path = HypervergeConfig.normalizeUrl(String.valueOf(response.getCompressedImageUri()));
                log.info("onResult :" + imagePath + "Compress ImageURI : " + path);
                submitDocumentForOcr(imagePath, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used only for a document launched as not supported and accepted despite an OCR error.
     */
    private void setFrontImageUri(String imagePath) {
        if (isPoaFront) {
            session.setPoaFrontImgUri(imagePath);
        } else if (isPoiFront) {
            session.setPoiFrontImgUri(imagePath);
        }
    }

    /**
     * Counts QR misses per POI/POA in the session, so the count spans launches of this activity.
     * Every confirm closes the activity, and a count of exactly 3 also broadcasts an abort. For
     * example, POI counts go 1, 2, 3, and only the alert shown at 3 aborts.
     */
    private void handleQrNotAvailable() {
        String message = "";
        if (isPoi) {
            session.setPoiCountQrNotAvailable(session.getPoiCountQrNotAvailable() + 1);
            message = buildQrRetryMessage(session.getPoiCountQrNotAvailable());
        } else {
            session.setPoaCountQrNotAvailable(session.getPoaCountQrNotAvailable() + 1);
            message = buildQrRetryMessage(session.getPoaCountQrNotAvailable());
        }

        showAlertWithListener(
                getString(R.string.alert_title),
                message,
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (isPoi) {
                            if (DocCaptureHyperActivity.this.session.getPoiCountQrNotAvailable() == 3) {
                                sendAbortBroadcast();
                            }
                        } else {
                            if (DocCaptureHyperActivity.this.session.getPoaCountQrNotAvailable() == 3) {
                                sendAbortBroadcast();
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // No action required
                    }
                });
    }

    /**
     * Checks the page type OCR reported against docName and the side flags. Names not listed, such
     * as PAN on a POI back or any POA PAN, fall through to true.
     */
    private boolean isExpectedPageForDocument(String pageType, String docName) {
        if (isPoi) {
            if (isPoiFront) {
                switch (docName) {
                    case "UID-Aadhaar Card":
                        return pageType.equalsIgnoreCase("aadhaar_front_bottom");
                    case "Passport":
                        return pageType.equalsIgnoreCase("passport_front");
                    case "PAN card":
                        return pageType.equalsIgnoreCase("pan") || pageType.equalsIgnoreCase("old_pan");
                    case "Election Commission ID Card":
                        return pageType.equalsIgnoreCase("voterid_front") || pageType.equalsIgnoreCase("voterid_front_new");
                }
            } else {
                //back side
                switch (docName) {
                    case "UID-Aadhaar Card":
                        return pageType.equalsIgnoreCase("aadhaar_back");
                    case "Passport":
                        return pageType.equalsIgnoreCase("passport_back");
                    case "Election Commission ID Card":
                        return pageType.equalsIgnoreCase("voterid_back");
                }
            }
        } else {

            if (isPoaFront) {
                switch (docName) {
                    case "UID-Aadhaar Card":
                        return pageType.equalsIgnoreCase("aadhaar_front_bottom");
                    case "Passport":
                        return pageType.equalsIgnoreCase("passport_front");
                    case "Election Commission ID Card":
                        return pageType.equalsIgnoreCase("voterid_front") || pageType.equalsIgnoreCase("voterid_front_new");
                }
            } else {
                //back side
                switch (docName) {
                    case "UID-Aadhaar Card":
                        return pageType.equalsIgnoreCase("aadhaar_back");
                    case "Passport":
                        return pageType.equalsIgnoreCase("passport_back");
                    case "Election Commission ID Card":
                        return pageType.equalsIgnoreCase("voterid_back");
                }
            }
        }

        // Default acceptance for documents and sides not listed above.
        return true;
    }

    /**
     * Shows a one-button dialog. Confirming deletes the file at path if it is still there, then
     * closes the activity rather than relaunching the camera.
     */
    private void showRecaptureAlert(String message, String path) {
        //alert dialog
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.showPositiveDialog(DocCaptureHyperActivity.this, getString(com.norlanex.core.R.string.alert_title),
                            message, new ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                    //delete image from the path
                                    try {
                                        File imgFile = new File(path);
                                        if (imgFile.exists()) {
                                            imgFile.delete();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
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
     * Reads the X-HV-Request-Id header and passes it to AiTimeStampUtil together with the side
     * flags. A null response is only logged. A missing header or any other exception closes the
     * activity.
     */
    private void handleTimeStamp(HVResponse response) {
        try {
            log.info("handleTimeStamp ::# started");
            if (response != null) {
                String requestId = response.getApiHeaders().getString("X-HV-Request-Id");
                AiTimeStampUtil aiTimeStampUtil = new AiTimeStampUtil(true, sameAsPoa, isPoi, isPoiFront, isPoaFront);
                aiTimeStampUtil.parseTime(requestId);
            } else {
                log.info("handleTimeStamp ::# got null response");
            }

        } catch (Exception e) {
            log.info("handleTimeStamp ::# failed " + e.getLocalizedMessage());
            finish();
        }
    }

    /**
     * Flags the current side for reset in the session ("POI" or "POA"), shows the alert, and
     * closes on confirm.
     */
    private void showDocTypeNotSelected() {
        String doc = "";
        if (isPoi) {
            doc = "POI";
        } else {
            doc = "POA";
        }
        session.setResetDocumentType(doc);
        log.info("resetDocumentType " + doc);
        // The format argument is always "POA/POI", whichever side is flagged.
        String msg = String.format(getString(R.string.msg_ai_doc_not_selected), "POA/POI");
        showAlertWithListener(getString(R.string.alert_title), msg, new ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                // No action required
            }
        });
    }

    /**
     * Counts, in this instance, front captures that came back with no document number. The wording
     * names POA when sameAsPoa is set, POI otherwise. Attempts 1 and 2 relaunch the camera on
     * confirm; attempt 3 saves the image anyway and closes.
     */
    private void handleCaptureAttemptFailed(String path) {
        String docSide = "";
        poiAttemptCount++;
        if (sameAsPoa) {
            docSide = "POA";
        } else {
            docSide = "POI";
        }
        if (poiAttemptCount == 3) {
            String msg = String.format(getString(R.string.msg_unable_to_capture_poi_detail_attempt_3), docSide);
            showCaptureErrorAlert(msg, true, path);
        } else {
            // The till-attempt-2 string takes docSide twice.
            String msg = String.format(getString(R.string.msg_unable_to_capture_poi_detail_till_attempt_2), docSide, docSide);
            showCaptureErrorAlert(msg, false, path);

        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}

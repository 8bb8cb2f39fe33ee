/*
 * Shows the outcome of a CAF submission and drives the follow-up requests. onCreate takes the
 * shared ActivationSession, reads the resumed flag, attaches a CafActivationPresenter, deletes
 * captured images and wires the eSIM ViewModel observers. onActivityCreated then builds the
 * activation JSON through the presenter and either shows an MDM failure or sends the JSON. The
 * CafActivationView callbacks switch to the UI thread to render results: on success they show the
 * CAF number, start eSIM QR generation for ESIM journeys and send the FRC request when an MRP is
 * set, and on failure they show the code and message. onDestroy resets the activation and
 * Hyperverge sessions.
 */
package com.norlanex.activation.ui.dkyc.fn.caf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norlanex.activation.R;
import com.norlanex.activation.listener.ActivationMarkerListener;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
import com.norlanex.activation.model.caf.CafActivationRequest;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.esim.viewmodel.ESIMViewModel;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.DocUploadResponse;
import com.norlanex.core.model.EsimQrCodeStatus;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.ErrorDialog;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.ts.TrustVisionHelper;

import java.io.File;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class CafStatusFragment extends CafStatusBaseFragment implements View.OnClickListener,
        CafActivationView, ActivationMarkerListener {

    private TextView thanksText;
    private TextView cafMessageText;
    private TextView frcMessageText;
    private TextView cafNoText;
    private Button btnNewActivation;
    private ImageView statusImage;
    private ImageView qrCodeImage;
    private CardView qrCodeCard;
    private TextView pleaseWaitText;
    private TextView qrInProgressText;
    private TextView referenceNumberLabel;
    private LottieAnimationView loaderAnimation;
    private ActivationSession activationSession;
    /**
     * Bundle key under which newInstance stores the resumed flag and onCreate reads it back.
     */
    private static String argumentKey = "ARGUMENT";
    private NavigationListener navigationListener;
    /**
     * Read from the arguments in onCreate and cleared in onActivityCreated before the request is
     * built, so this instance sends at most one activation request per flag.
     */
    private boolean resumedFromArgument = false;
    private CafActivationContract<CafActivationView> presenter;
    /**
     * Holds what buildCafActivationJson returned: either activation JSON or one of the MDM failure
     * codes checked in onActivityCreated.
     */
    private String activationResponse;
    private Logger logger = Logger.getLogger(CafStatusFragment.class.getSimpleName());
    private AiReportViewModel aiReportViewModel;
    private ESIMViewModel esimViewModel;
    private TextView returnHomeText;
    private int failureCount = 0;

    private void subscribeToLiveData() {
        // Both observers are tied to this fragment's lifecycle: an error response goes to
        // onEsimFailed and a QR status goes to onEsimQrStatus. This must run after esimViewModel
        // is created in onCreate.
        esimViewModel.getResponseLiveData().observe(this, this::onEsimFailed);
        esimViewModel.getEsimStatusLiveData().observe(this, this::onEsimQrStatus);
    }

    /**
     * Hide animation loader
     */
    private void hideLoader() {
        loaderAnimation.cancelAnimation();
        loaderAnimation.setVisibility(View.GONE);
    }


    /**
     * Clears activation and Hyperverge session data.
     */
    private void clearSessions() {
        ActivationSession.resetInstance();
        HypervergeSession.getInstance().clearSession();
    }

    /**
     * Ends the previous SDK session.
     */
    private void endPreviousSdkSession() {
        try {
            // The SmartUser flag picks which SDK session to end. Any exception is printed and
            // swallowed, so a failure here never stops the status screen from loading.
            if (SmartUser.getInstance().isTrustVision()) {
                TrustVisionHelper.Companion.getInstance(getBaseActivity()).endTransactionWithActivity();

            } else {
                co.hyperverge.hypersnapsdk.HyperSnapSDK.endUserSession();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bind all views
     */
    private void bindViews(View root) {
        thanksText = root.findViewById(R.id.tvMessageThanks);
        cafMessageText = root.findViewById(R.id.tvCafMessage);
        frcMessageText = root.findViewById(R.id.tvFrcMessage);
        cafNoText = root.findViewById(R.id.tvCafNo);
        btnNewActivation = root.findViewById(R.id.btnNewActivation);
        statusImage = root.findViewById(R.id.ivStatus);
        // The new-activation button and the return-home text share this fragment as click
        // listener, and onClick tells them apart by view id.
        btnNewActivation.setOnClickListener(this);
        qrCodeCard = root.findViewById(R.id.cvQrCode);
        qrCodeImage = root.findViewById(R.id.ivQrCode);
        pleaseWaitText = root.findViewById(R.id.tvPleaseWait);
        qrInProgressText = root.findViewById(R.id.tvQrCodeInProgress);
        referenceNumberLabel = root.findViewById(R.id.tvReferenceNumberLabel);
        loaderAnimation = root.findViewById(R.id.imgLoaderAnimation);
        returnHomeText = root.findViewById(R.id.tvReturnHome);
        returnHomeText.setOnClickListener(this);
    }

    /**
     * Construct FRC json and send to server.
     */
    private void sendFrcRequestJson(String cafNo) {
        // The CAF number is set on the FRC details object the session returns, which is then
        // placed in the request's frc field.
        FrcRequest frcRequest = activationSession.getCustomerFRCDetails();
        frcRequest.setCafNo(cafNo);
        CafActivationRequest cafActivationRequest = new CafActivationRequest();
        cafActivationRequest.setFrc(frcRequest);
        // This local shadows the activationResponse field, so the FRC JSON never replaces the
        // stored activation JSON.
        String activationResponse = new Gson().toJson(cafActivationRequest);
        presenter.sendFrcRequest(activationResponse);
        logger.info("VIL FRC JSON prepared and ready to send." + activationResponse);
    }

    private String getTitle() {
        // MIFI and ESIM get their own titles, and every other activation type falls back to the
        // general activation title.
        if (activationSession.getActivationType() == ActivationType.MIFI) {
            return getString(R.string.mifi_title);
        } else if (activationSession.getActivationType() == ActivationType.ESIM) {
            return getString(R.string.esim_title);
        } else {
            return getString(R.string.activation_title);
        }
    }

    private void handleEsimJourney() {
        logger.info("handleEsimJourney");
        // For ESIM the loader keeps running and the QR card stays visible until one of the
        // LiveData observers answers. Other types show the action buttons at once and hide the QR
        // card.
        if (activationSession.getActivationType() == ActivationType.ESIM) {
            loaderAnimation.playAnimation();
            qrCodeCard.setVisibility(View.VISIBLE);
            sendEsimRequest();
        } else {
            showActionButtons();
            qrCodeCard.setVisibility(View.GONE);
        }
    }

    private void sendEsimRequest() {
        SmartUser smartUser = SmartUser.getInstance();
        // The request body is assembled from the activation session and the logged-in SmartUser,
        // with requestType fixed to "New subscriber".
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("uuid", activationSession.getTransactionId());
        jsonData.addProperty("loginMsisdn", smartUser.getLoginMsisdnNumber());
        jsonData.addProperty("retailerMsisdn", smartUser.getRetailerMsisdn());
        jsonData.addProperty("customerMsisdn", activationSession.getCustomerMobileNo());
        jsonData.addProperty("circle", activationSession.getActivatingMsisdnCircle());
        jsonData.addProperty("iccid", activationSession.getNewSimNumber());
        jsonData.addProperty("imsi", activationSession.getImsi());
        jsonData.addProperty("profileType", activationSession.getProfileType());
        jsonData.addProperty("emailID", activationSession.getEmail());
        jsonData.addProperty("requestType", "New subscriber");

        this.esimViewModel.initiateQRCodeGeneration(jsonData);
    }

    private void onEsimFailed(BaseResponseModel baseResponse) {
        // The action buttons are shown and the in-progress flag is cleared, so the user can leave
        // even though no QR was produced. The dialog appends the server exception code after " -
        // ".
        showActionButtons();
        activationSession.setProcessStarted(false);
        hideLoader();
        qrCodeCard.setVisibility(View.GONE);
        showErrorDialog(getString(R.string.please_refer_customer_email_qr) + " - " + baseResponse.getExceptionCode());
    }

    private void onEsimQrStatus(EsimQrCodeStatus esimQrCodeStatus) {
        showActionButtons();
        activationSession.setProcessStarted(false);
        hideLoader();
        // If decoding yields no bitmap, the QR card is hidden and the fallback dialog is shown.
        // Otherwise the QR replaces the in-progress text. Both paths first clear the in-progress
        // flag and show the buttons.
        Bitmap bitmap = CommonUtils.decodeBase64Bitmap(esimQrCodeStatus.getQr());
        if (bitmap != null) {
            qrCodeImage.setVisibility(View.VISIBLE);
            qrCodeImage.setImageBitmap(bitmap);
            pleaseWaitText.setText(getString(R.string.scan_qr_code));
            qrInProgressText.setVisibility(View.GONE);
        } else {
            qrCodeCard.setVisibility(View.GONE);
            showErrorDialog(getString(R.string.please_refer_customer_email_qr));
        }
    }

    public CafStatusFragment() {
    }

    /**
     * Returns instance of CafStatusFragment with resumed flag
     *
     * @param isResumed boolean, if true, then marks activation as resumed.
     */
    public static CafStatusFragment newInstance(boolean isResumed) {
        // The flag set here is what onActivityCreated later checks before building and sending the
        // activation request.
        CafStatusFragment fragment = new CafStatusFragment();
        Bundle args = new Bundle();
        args.putBoolean(argumentKey, isResumed);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAgentImagePath() {
        // The path is built from the document directory, then "Img_agent" plus the login number
        // and ".png". For example, number 123 gives <docdir>/Img_agent123.png.
        return CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + "Img_agent" + SmartUser.getInstance().getLoginMsisdnNumber() + ".png";
    }

    /**
     * Event tracking for caf submission success/failure.
     */
    private void trackCafEvent() {
        HashMap<String, Object> eventData = new HashMap<>();
        // CafType is fixed to "FN", and SkipFRC is sent as "Yes" or "No" rather than a boolean.
        eventData.put("CafType", "FN");
        eventData.put("ConnectionType", activationSession.getConnectionType());
        eventData.put("CustomerMsisdn", activationSession.getCustomerMobileNo());
        eventData.put("SkipFRC", activationSession.isSkipFrc() ? "Yes" : "No");
        CommonUtils.sendEventWithUserDetails(getContext(), "Activation", eventData);
    }

    private void showErrorDialog(String message) {
        // The dialog appears only while the fragment is active. Both callbacks are empty, so
        // closing it changes nothing else on screen.
        if (isFragmentActive()) {
            ErrorDialog.showDialog(getBaseActivity(), getString(R.string.alert), message,
                    R.drawable.ic_icon_error, getString(R.string.done), true, new ErrorDialog.DialogCallback() {
                        @Override
                        public void onPositiveClick() {

                        }

                        @Override
                        public void onCloseClick() {

                        }

                    });
        }
    }

    private void showActionButtons() {
        btnNewActivation.setVisibility(View.VISIBLE);
        returnHomeText.setVisibility(View.VISIBLE);
    }

    /**
     * method to show CAF success message
     */
    public void showCafSuccess(String cafNumber) {
        // The transaction is marked SUCCESS and the document directory cleared before the UI work.
        // Those two steps happen even when no activity is available to show the result.
        aiReportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().getTrxnId(), "SUCCESS");
        CameraFileUtils.clearDocumentDir(getBaseActivity());
        final Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AnalyticsManager.getInstance().logEvent("activation_request_success", null);
                    thanksText.setText(getString(R.string.thank_you));
                    statusImage.setBackgroundResource(R.drawable.icon_ok_tick);
                    // Html.fromHtml renders the customer number in bold after the success text.
                    cafMessageText.setText(Html.fromHtml(getString(R.string.msg_caf_success)
                            + " " + getString(R.string.msg_for) + " " + "<font><b>"
                            + activationSession.getCustomerMobileNo() + "</b></font>"));
                    cafNoText.setVisibility(View.VISIBLE);
                    cafNoText.setText(Html.fromHtml("<font><b>" + cafNumber + "</b></font>"));
                    referenceNumberLabel.setVisibility(View.VISIBLE);
                    // The eSIM step is started before any FRC request, so the QR request goes out
                    // first on ESIM journeys.
                    handleEsimJourney();
                    // The FRC request is sent only when the MRP is present and is not "DEFAULT"
                    // (case-insensitive). It receives the CAF number as a parameter rather than
                    // reading it from the session.
                    if (activationSession.getCustomerFRCDetails().getMrp() !=null &&
                            !activationSession.getCustomerFRCDetails().getMrp().equalsIgnoreCase("DEFAULT")) {
                        sendFrcRequestJson(cafNumber);
                    }
                }
            });
        }
    }

    @Override
    protected void initViews(View view) {
        bindViews(view);

        // Both actions stay hidden until an outcome decides whether the user may leave this
        // screen.
        btnNewActivation.setVisibility(View.GONE);
        returnHomeText.setVisibility(View.GONE);
        // The underline bit is ORed into the existing paint flags, so other flags on the text view
        // are kept.
        returnHomeText.setPaintFlags(returnHomeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public String getCustomerImagePath() {
        return CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + "Img_cust" + activationSession.getCustomerMobileNo() + ".png";
    }

    /**
     * Method which handles CAF failure case
     *
     * @param errorCode errorCode
     */
    @Override
    public void onCafFailed(final String errorCode) {
        logger.info("Activation CAF onCafFailed " + errorCode);
        trackCafEvent();
        final Activity activity = getBaseActivity();
        // The document directory is cleared before the null check on the activity, so it happens
        // even when no failure can be shown.
        CameraFileUtils.clearDocumentDir(activity);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // -1 + errorCode is string concatenation, not arithmetic. Code "500" is shown
                    // as "-1500", and a null code becomes "-1null". The result has no "MDM", so
                    // both actions stay hidden.
                    showFailure(getString(R.string.msg_caf_retry), -1 + errorCode);
                }
            });
        }
    }

    /**
     * Method which handles FRC success use case
     */
    @Override
    public void onFrcSuccess(DocUploadResponse response) {
        final Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AnalyticsManager.getInstance().logEvent("activation_request_success", null);
                    String connectionType = activationSession.getConnectionType();
                    String mrpAmount = activationSession.getCustomerFRCDetails().getMrp();
                    logger.info("FRC Success type " + connectionType);
                    // The "Normal" FRC type picks the normal message. A choose-your-number
                    // connection ("Choice") gets the choice message.
                    if (CommonUtils.getFrcType(connectionType).equalsIgnoreCase("Normal")) {
                        // String.format places the session's MRP into the chosen message resource.
                        String message = String.format(getString(R.string.message_frc_success_normal_vil), mrpAmount);
                        frcMessageText.setText(message);
                    } else {
                        String message = String.format(getString(R.string.message_frc_success_choice_vil), mrpAmount);
                        frcMessageText.setText(message);
                    }
                }
            });
        }
    }

    @Override
    public String getDeviceImei() {
        BaseActivity baseActivity = getBaseActivity();
        // Returns null when the fragment has no BaseActivity, for example after detach.
        if (baseActivity != null) {
            return CommonUtils.getImei(baseActivity);
        }
        return null;
    }

    /**
     * Method which handles FRC failure case
     *
     * @param errorCode errorCode
     */
    @Override
    public void onFrcFailed(final String errorCode) {
        final Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // The same "-1" prefix is built as in onCafFailed, so FRC failures also hide
                    // both actions.
                    showFailure(getString(R.string.msg_frc_failed), -1 + errorCode);
                }
            });
        }
    }

    /**
     * Method which handles CAF success case
     */
    @Override
    public void onCafSuccess(final DocUploadResponse circleDetails) {
        logger.info("Activation CAF onCafSuccess");
        final Activity activity = getBaseActivity();
        // The directory is cleared and the event tracked before the return code is read, so every
        // CAF response is logged, whatever its outcome.
        CameraFileUtils.clearDocumentDir(activity);
        trackCafEvent();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // A null response shows nothing, leaving the screen in its initial state with
                    // both actions hidden.
                    if (circleDetails != null) {
                        String returnCode = circleDetails.getReturnCode();
                        // Code "0" means success, and returnMsg carries the CAF number. Because
                        // this runnable is already on the UI thread, the UI work in showCafSuccess
                        // runs before setCafNo below stores the number in the session.
                        if (returnCode != null && returnCode.equalsIgnoreCase("0")) {
                            // success
                            showCafSuccess(circleDetails.getReturnMsg());
                            activationSession.setCafNo(circleDetails.getReturnMsg());
                            SmartUser.getInstance().setValidLivePhotoVil(true);
                        } else if (returnCode != null && returnCode.equalsIgnoreCase("6")) {
                            // MSISDN already logged in on another device
                            showFailure("You are loggin on other device with same number.", circleDetails.getReturnCode());
                            hideKeyboardSafely();
                        } else if (returnCode != null && returnCode.equalsIgnoreCase("1028")) {
                            // Activation already in progress for this number
                            logger.info("Activation already in progress");
                            showFailure("CAF already submitted for this number. Please try with other number.", circleDetails.getReturnCode());
                        } else if (returnCode != null && returnCode.equalsIgnoreCase("1031")) {
                            // access removed
                            logger.info("Access removed");
                            // Code 1031 shows the failure and also asks the navigation listener to
                            // open a screen with the server's returnMsg.
                            showFailure("You are loggin on other device with same number.", returnCode);
                            navigationListener.openScreen("You are loggin on other device with same number.", circleDetails.getReturnMsg());
                        } else if (returnCode != null && returnCode.equalsIgnoreCase("1050")) {
                            // this is premium number
                            logger.info("This is premium number , please submit using CYN functionality");
                            showFailure("This is premium number , please submit using CYN functionality.", returnCode);
                        } else if (returnCode != null && returnCode.equalsIgnoreCase("13")) {
                            // alternate number count exceeded
                            logger.info("Alternate number count exceed");
                            // The message resource is formatted with the alternate number held in
                            // the session.
                            String message = String.format(getString(R.string.msg_alternate_count_exceed), activationSession.getAlternateNumber());
                            showFailure(message, returnCode);

                        } else if (returnCode != null && returnCode.equalsIgnoreCase("12")) {
                            // limit count reached
                            logger.info("POI/POA number count exceed");
                            showFailure(getString(R.string.msg_activation_limit), returnCode);
                        } else if (returnCode != null && returnCode.equalsIgnoreCase("8")) {
                            // age is less than 16
                            logger.info("Customer age is below 16 Years");
                            showFailure("Customer age is less than 16 years.", returnCode);
                        } else if (returnCode != null && returnCode.equalsIgnoreCase("11")) {
                            String returnMsg = circleDetails.getReturnMsg();
                            logger.info("error code 11: " + returnMsg);
                            // For code 11 the server's returnMsg is shown as it is.
                            showFailure(returnMsg, returnCode);
                        } else {
                            // Any code not listed above, including a null code, is shown as "-2"
                            // with the generic failure text.
                            showFailure(getString(R.string.msg_caf_failed), "-2");
                        }
                    }
                }
            });
        }
    }

    public void showFailure(final String message, final String errorCode) {
        // Marks the transaction FAIL, counts the failure and clears captured documents before the
        // UI is updated. The UI shows the code in bold before the message, for example "1050 :
        // This is premium number…".
        aiReportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().getTrxnId(), "FAIL");
        failureCount++;
        CameraFileUtils.clearDocumentDir(getBaseActivity());
        logger.info("Activation CAF updateFailureStatus " + message);
        final Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AnalyticsManager.getInstance().logEvent("activation_request_failed", null);
                    statusImage.setBackgroundResource(R.drawable.ic_icon_error);
                    thanksText.setText(getString(R.string.sorry));
                    cafMessageText.setText(Html.fromHtml("<font><b>" + errorCode + "</b></font>" + " : " + message));
                    cafNoText.setVisibility(View.GONE);
                    referenceNumberLabel.setVisibility(View.GONE);
                    // Only errorCode is checked for "MDM", not the message. Without "MDM"
                    // both actions stay hidden.
                    if (!errorCode.contains("MDM")) {
                        btnNewActivation.setVisibility(View.GONE);
                        returnHomeText.setVisibility(View.GONE);
                    } else {
                        btnNewActivation.setVisibility(View.VISIBLE);
                        returnHomeText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public void hideKeyboardSafely() {
        // navigationListener is set in onAttach, so this works only while the fragment is
        // attached.
        navigationListener.hideKeyboard();
    }

    @Override
    public void onInitialize() {
        // The title follows the activation type chosen in getTitle, with a back icon.
        getBaseActivity().setActionBarTitle(getTitle(), ActionBarIcon.BACK);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement NavigationListener, or this cast throws at attach.
        // super.onAttach runs injection first.
        navigationListener = (NavigationListener) context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //getInstance of ActivationSession
        activationSession = ActivationSession.getInstance();
        logger.info("First time in Activation status");
        if (getArguments() != null) {
            resumedFromArgument = getArguments().getBoolean(argumentKey);
        }

        // A presenter is created per fragment and attached to this view before onActivityCreated
        // asks it for JSON.
        presenter = new CafActivationPresenter<>();
        presenter.attachView(this);

        HypervergeSession session = HypervergeSession.getInstance();
        // Captured images the Hyperverge session points to are deleted here, and the session is
        // then stored on the activation session.
        CameraFileUtils.deleteIfExists(session.getLiveImageUri());
        CameraFileUtils.deleteIfExists(session.getPoiFrontImgUri());
        CameraFileUtils.deleteIfExists(session.getPoiBackImgUri());
        CameraFileUtils.deleteIfExists(session.getPoaFrontImgUri());
        CameraFileUtils.deleteIfExists(session.getPoaBackImgUri());
        activationSession.setHypervergeSession(session);

        // ViewModelProvider(this) scopes both ViewModels to this fragment and goes through the
        // factory set in the base class.
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        esimViewModel = new ViewModelProvider(this).get(ESIMViewModel.class);
        subscribeToLiveData();

        // For non-ESIM journeys the in-progress flag is cleared here. For ESIM it stays set until
        // a QR result or error arrives.
        if (activationSession.getActivationType() != ActivationType.ESIM) {
            activationSession.setProcessStarted(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vil_fragment_caf_status, container, false);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Return home pops this fragment and navigates back, while a new activation pops it and
        // hides the host's loader.
        if (viewId == R.id.tvReturnHome) {
            popFragmentBackStack();
            navigationListener.goBack();
        } else if (viewId == R.id.btnNewActivation) {
            popFragmentBackStack();
            navigationListener.hideLoader();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The previous SDK session is ended on every call, whether or not an activation request is
        // sent.
        endPreviousSdkSession();
        if (resumedFromArgument) {
            resumedFromArgument = false;
            activationResponse = null;
            activationResponse = presenter.buildCafActivationJson();
            // The presenter may return an MDM code instead of JSON. These five codes, matched
            // case-insensitively, are shown as failures with that code, which contains "MDM" and
            // so shows both actions. Any other value is sent as the activation request.
            if (activationResponse.equalsIgnoreCase("MDM -1")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -1");
            } else if (activationResponse.equalsIgnoreCase("MDM -2")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -2");
            } else if (activationResponse.equalsIgnoreCase("MDM -3")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -3");
            } else if (activationResponse.equalsIgnoreCase("MDM -22")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -22");
            } else if (activationResponse.equalsIgnoreCase("MDM -14")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -14");
            } else {
                presenter.sendActivationRequest(activationResponse);
            }
            logger.info("Activation JSON prepared and ready to send.");
        } else {
            // Without the resumed flag nothing is sent, and both actions stay hidden.
            logger.info("Activation in dangerous zone..");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activationResponse = null;
        // Resetting both sessions here means the next activation flow starts from fresh session
        // state.
        clearSessions();
    }
}

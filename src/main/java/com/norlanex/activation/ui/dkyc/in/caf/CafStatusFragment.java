/*
 * Shows the final result of a customer activation and runs the follow-up requests that depend on
 * it. The CafStatusView callbacks onCafSuccess, onCafFailed, onFrcSuccess and onFrcFailed turn
 * results into showSuccessStatus or showFailureStatus. A success may then start an eSIM QR request
 * through ESIMViewModel and an FRC submission through the presenter. State is shared through the
 * ActivationSession and HypervergeSession singletons: onCreate reads them, and clearSessions
 * resets them on either button click and on destroy. A true creation argument makes
 * onActivityCreated read the presenter's error code once and show it.
 */
package com.norlanex.activation.ui.dkyc.in.caf;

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

/**
 * This class is to show success or failure status as fetch from server
 */
public class CafStatusFragment extends HiltInjectableFragment implements View.OnClickListener,CafStatusView, ActivationMarkerListener {

    private Logger logger33 = Logger.getLogger(CafStatusFragment.class.getSimpleName());

    private TextView thankYouText;
    private TextView cafMessageText;
    private TextView cafNoText;
    private ImageView statusImage;
    private TextView referenceLabel;
    private Button newActivationButton;
    private CardView qrCodeCard;
    private ImageView qrCodeImage;
    private TextView pleaseWaitText;
    private TextView returnHomeText;
    private TextView qrInProgressText;
    private LottieAnimationView loaderAnimation;
    /**
     * Set from the creation argument in onCreate and cleared in onActivityCreated, so the
     * presenter's error code is read at most once per instance.
     */
    private boolean hasPendingResult = false;
    /*
     * This class is type of Presenter
     * It's generic type is of type CafStatusView class which extends MVPView
     */
    private CafStatusPresenter<CafStatusView> presenter;
    /**
     * Error code read from the presenter in onActivityCreated; set to null again in onDestroy.
     */
    private String failureCode;
    private TextView frcMessageText;
    /**
     * Incremented on each showFailureStatus call.
     */
    private int failureCount = 0;
    /**
     * Host activity cast in onAttach; used for going back, hiding the loader or keyboard, and
     * opening a screen on return code 1031.
     */
    private NavigationListener activityListener;
    private ActivationSession activationSession;
    /**
     * Bundle key shared by newInstance, which writes the flag, and onCreate, which reads it.
     */
    private static String ARGUMENT_KEY = "ARGUMENT";
    /**
     * Created in onCreate with this fragment as the ViewModel owner; its two LiveData streams
     * carry the eSIM failure and QR results.
     */
    private ESIMViewModel esimViewModel;
    private AiReportViewModel aiReportViewModel;


    /*
     * This init method used to initialize the UI
     */
    @Override
    protected void initViews(View view) {
        // Both actions stay hidden until showFailureStatus gets an MDM code or handleEsimFlow and
        // the eSIM handlers reveal them. The underline is OR-ed into the existing paint flags, so
        // the link's other flags stay set.
        bindViews(view);
        newActivationButton.setVisibility(View.GONE);
        returnHomeText.setVisibility(View.GONE);
        returnHomeText.setPaintFlags(returnHomeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /*
    * This method inflates the status layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vil_fragment_caf_status, container, false);
    }

    /*
    * This method sets the action bar title for this screen
     */
    @Override
    public void onInitialize() {
        // The title comes from getActivationTitle, which reads activationSession, so that field
        // must already be assigned by onCreate.
        getBaseActivity().setActionBarTitle(getActivationTitle(), ActionBarIcon.BACK);

    }

    /*
    * This method bind views with ids
     */
    private void bindViews(View view) {
        // Only the new-activation button and the return-home link get click listeners, and both
        // are routed to onClick by view id.
        statusImage = (ImageView) view.findViewById(R.id.ivStatus);
        thankYouText = (TextView) view.findViewById(R.id.tvMessageThanks);

        cafMessageText = (TextView) view.findViewById(R.id.tvCafMessage);
        frcMessageText = (TextView) view.findViewById(R.id.tvFrcMessage);
        cafNoText = (TextView) view.findViewById(R.id.tvCafNo);
        newActivationButton = (Button) view.findViewById(R.id.btnNewActivation);
        newActivationButton.setOnClickListener(this);
        qrCodeCard=view.findViewById(R.id.cvQrCode);
        qrCodeImage=view.findViewById(R.id.ivQrCode);
        pleaseWaitText=view.findViewById(R.id.tvPleaseWait);
        qrInProgressText =view.findViewById(R.id.tvQrCodeInProgress);
        referenceLabel = (TextView) view.findViewById(R.id.tvReferenceNumberLabel);
        loaderAnimation =view.findViewById(R.id.imgLoaderAnimation);
        returnHomeText = (TextView) view.findViewById(R.id.tvReturnHome);
        returnHomeText.setOnClickListener(this);
    }

    /*
    * This method is to submit FRC after success CAF
     */
    private void sendFrcRequest(String cafNo) {
        // The FRC details from the session get the CAF number set on them, are wrapped as the frc
        // field of a CafActivationRequest and serialized with Gson, so the presenter receives a
        // JSON string. CafStatusView declares onFrcSuccess and onFrcFailed for the result.
        FrcRequest request = activationSession.getCustomerFRCDetails();
        request.setCafNo(cafNo);
        CafActivationRequest cafRequest = new CafActivationRequest();
        cafRequest.setFrc(request);
        Gson gson = new Gson();
        String json = gson.toJson(cafRequest);
        presenter.submitCafJson(json);
        logger33.info("VIL FRC JSON prepared and ready to send." + json);
    }

    private String getActivationTitle(){
        String title;
        // Picks the MIFI, eSIM or general title string by the session's activation type; any other
        // type gets the general title.
        if(activationSession.getActivationType()== ActivationType.MIFI)
            title=getString(R.string.mifi_title);
        else if(activationSession.getActivationType()==ActivationType.ESIM)
            title=getString(R.string.esim_title);
        else
            title=getString(R.string.activation_title);
        return title;
    }
    /*
    * This method is to initiate the esim activation if activation type is esim
    * */
    private void handleEsimFlow() {
        logger33.info("handleEsimJourney");
        // For eSIM the action buttons stay hidden here and appear only when onEsimFailure or
        // onEsimQrStatus handles the response. Other types show them at once and hide the QR card.
        if (activationSession.getActivationType() == ActivationType.ESIM) {
            loaderAnimation.playAnimation();
            qrCodeCard.setVisibility(View.VISIBLE);
            sendEsimActivation();
       }else {
            showActionButtons();
            qrCodeCard.setVisibility(View.GONE);
          }
       }
    /*
    * This method is to set observers in esim flow
    * */
    private void observeViewModels() {
        // Both observers use the fragment as lifecycle owner. The response LiveData is handled as
        // the failure path and the status LiveData as the QR result.
        esimViewModel.getResponseLiveData().observe(this, response -> onEsimFailure(response));
        esimViewModel.getEsimStatusLiveData().observe(this, response -> onEsimQrStatus(response));
    }
    /*
    * This method is to do esim activation pass the esim activation params in request body
    * */
    private void sendEsimActivation() {
        // Builds the QR generation request from the signed-in user and the session: transaction id
        // as uuid, login and retailer numbers, customer number, circle, SIM ICCID, IMSI, profile
        // type and email, plus a fixed request type. The result arrives through the LiveData
        // observed in observeViewModels.
        SmartUser user=SmartUser.getInstance();
        JsonObject request=new JsonObject();
        request.addProperty("uuid",activationSession.getTransactionId());
        request.addProperty("loginMsisdn",user.getLoginMsisdnNumber());
        request.addProperty("retailerMsisdn",user.getRetailerMsisdn());
        request.addProperty("customerMsisdn",activationSession.getCustomerMobileNo());
        request.addProperty("circle",activationSession.getActivatingMsisdnCircle());
        request.addProperty("iccid",activationSession.getNewSimNumber());
        request.addProperty("imsi",activationSession.getImsi());
        request.addProperty("profileType",activationSession.getProfileType());
        request.addProperty("emailID",activationSession.getEmail());
        request.addProperty("requestType","New subscriber");
        esimViewModel.initiateQRCodeGeneration(request);
    }
    /*
    * This method is handle the esim activation failure response by showing error dialog with code
    * And set the button visibility
    * */
    private void onEsimFailure(BaseResponseModel response) {
            // Clears the process-started flag, which onCreate does not clear for eSIM. It then
            // stops the loader, hides the QR card and shows the exception code after the message,
            // in the form message - code.
            showActionButtons();
            activationSession.setProcessStarted(false);
            hideLoader();
            qrCodeCard.setVisibility(View.GONE);
            showErrorDialog(getString(R.string.please_refer_customer_email_qr)
                    +" - "+response.getExceptionCode());
    }
    /*
    * This method is to handle the esim activation success response and setting the qr code image
    * */
    private void onEsimQrStatus(EsimQrCodeStatus response) {
        logger33.info("getEsimStatusLiveData Qr : " + response.getQr());
        showActionButtons();
        activationSession.setProcessStarted(false);
        hideLoader();
        // A null bitmap hides the card and shows the dialog without a code. A non-null one is
        // displayed, and the waiting text changes to the scan prompt.
        Bitmap bitmap= CommonUtils.decodeBase64Bitmap(response.getQr());
            if(bitmap!=null){
                qrCodeImage.setVisibility(View.VISIBLE);
                qrCodeImage.setImageBitmap(bitmap);
                pleaseWaitText.setText(getString(R.string.scan_qr_code));
                qrInProgressText.setVisibility(View.GONE);
            }else {
                logger33.info("getEsimStatusLiveData Qr Bitmap NULL");
                qrCodeCard.setVisibility(View.GONE);
                showErrorDialog(getString(R.string.please_refer_customer_email_qr));
            }
    }

    private void hideLoader() {
        // Cancels the Lottie animation before hiding its view.
        loaderAnimation.cancelAnimation();
        loaderAnimation.setVisibility(View.GONE);
    }
    /*
     * This callback method sets up the presenter, the sessions and the view models
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger33.info("First time in Activation status");
        // Arguments are optional; without them hasPendingResult stays false.
        if (getArguments() != null) {
            hasPendingResult = getArguments().getBoolean(ARGUMENT_KEY);
        }
        presenter = new CafActivationPresenterImpl<>();
        presenter.attachView(this);
        activationSession = ActivationSession.getInstance();
        HypervergeSession hypervergeSession = HypervergeSession.getInstance();
        // Deletes the live image and the POI and POA front and back images held by the HyperVerge
        // session, then attaches that session to the activation session.
        CameraFileUtils.deleteIfExists(hypervergeSession.getLiveImageUri());
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoiFrontImgUri());
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoiBackImgUri());
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoaFrontImgUri());
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoaBackImgUri());
        activationSession.setHypervergeSession(hypervergeSession);
        // ViewModelProvider(this) takes the Hilt factory from HiltInjectableFragment;
        // esimViewModel must be assigned before observeViewModels registers its observers.
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        esimViewModel = new ViewModelProvider(this).get(ESIMViewModel.class);
        observeViewModels();
        // For eSIM the process-started flag is left for onEsimFailure or onEsimQrStatus to clear.
        if(activationSession.getActivationType()!= ActivationType.ESIM)
            activationSession.setProcessStarted(false);
    }

    /*
    * If there is a pending result, the error code from the presenter is shown as failure status
    * or passed back to the presenter
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Ends the face-capture SDK session before any result handling.
        startLiveCapture();
        if (hasPendingResult) {
            // Cleared first so the pending error is handled only once for this instance.
            hasPendingResult = false;
            failureCode = null;
            failureCode = presenter.getErrorCode();
            // Codes match case-insensitively. For example, mdm -4 shows the device date message
            // with code MDM -4, and because that code contains MDM the action buttons appear. Any
            // code not listed goes back to the presenter's handleError.
            if (failureCode.equalsIgnoreCase("MDM -1")) {
                showFailureStatus(getString(R.string.msg_caf_failed), "MDM -1");
            } else if (failureCode.equalsIgnoreCase("MDM -2")) {
                showFailureStatus(getString(R.string.msg_caf_failed), "MDM -2");
            } else if (failureCode.equalsIgnoreCase("MDM -3")) {
                showFailureStatus(getString(R.string.msg_caf_failed), "MDM -3");
            } else if (failureCode.equalsIgnoreCase("MDM -4")) {
                showFailureStatus("Your CAF request has been Failed due to device date setting", "MDM -4");
            } else if (failureCode.equalsIgnoreCase("MDM -5")) {
                showFailureStatus(getString(R.string.msg_caf_failed), "MDM -5");
            } else if (failureCode.equalsIgnoreCase("MDM -6")) {
                showFailureStatus("Your CAF request has been Failed due to device date setting", "MDM -6");
            } else if (failureCode.equalsIgnoreCase("MDM -7")) {
                showFailureStatus("Your CAF request has been Failed ", "MDM -7");
            } else if (failureCode.equalsIgnoreCase("MDM -10")) {
                showFailureStatus("Your CAF request has been Failed ", "MDM -10");
            } else if (failureCode.equalsIgnoreCase("MDM -11")) {
                showFailureStatus(getString(R.string.msg_caf_failed), "MDM -11");
            } else if (failureCode.equalsIgnoreCase("MDM -14")) {
                showFailureStatus(getString(R.string.msg_caf_failed), "MDM -14");
            } else {
                presenter.handleError(failureCode);
            }
            logger33.info("Activation JSON prepared and ready to send.");
        } else {
            logger33.info("Activation in dangerous zone..");
        }
    }

    /*
     * This is a trigger method to get agent image path
     */
    @Override
    public String getAgentImagePath() {
        // Returns the document directory followed by Img_agent, the login number and .png. The
        // same directory is emptied by clearDocumentDir on each success and failure path here.
        String imageDirPath = CameraFileUtils.getDocumentDir(getBaseActivity());
        String fileName = "Img_agent" + SmartUser.getInstance().getLoginMsisdnNumber();
        return imageDirPath + File.separator + fileName + ".png";
    }

    /*
     * This is a trigger method to get Customer image path
     */
    @Override
    public String getCustomerImagePath() {
        // Same pattern with the customer's mobile number: the directory, then Img_cust, the number
        // and .png.
        String imageDirPath = CameraFileUtils.getDocumentDir(getBaseActivity());
        String fileName = "Img_cust" + activationSession.getCustomerMobileNo();
        return imageDirPath + File.separator + fileName + ".png";
    }

    /*
     * This is a trigger callback method
     * When CAF failed and this method is called with failure message
     * It shows the retry message with the failure code prefixed by -1
     */
    @Override
    public void onCafFailed(final String message) {
        logger33.info("Activation CAF onCafFailed " + message);
        // Analytics are logged and the document directory emptied before switching to the UI
        // thread; nothing is shown if the fragment has no activity.
        logActivationAnalytics();
        Activity activity = getBaseActivity();
        CameraFileUtils.clearDocumentDir(activity);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String messageCaf = getString(R.string.msg_caf_retry);
                    // For a message of timeout the shown code is -1timeout. It contains no MDM, so
                    // the action buttons stay hidden.
                    showFailureStatus(messageCaf, "-1"+message);
                }
            });
        }
    }

    /**
     * This is a callback method called for handling FRC failure case
     */
    @Override
    public void onFrcFailed(final String message) {
        // Unlike onCafFailed, no analytics are logged and the document directory is left as is.
        Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String messageCaf = getString(R.string.msg_frc_failed);
                    showFailureStatus(messageCaf, "-1" + message);
                }
            });
        }
    }

    /*
    * This is a trigger callback method
    * When CAF success. This method is used to handle important flags which used to unlock some features
    * And this methods updates the ui after success and call the sendFrcRequest method when needed
     */
    @Override
    public void onCafSuccess(final DocUploadResponse docUploadResponse) {
        logger33.info("Activation CAF onCafSuccess");
        Activity activity = getBaseActivity();
        // The document directory is cleared and analytics logged before the return code is
        // examined, whatever that code is.
        CameraFileUtils.clearDocumentDir(activity);
        logActivationAnalytics();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (docUploadResponse != null) {
                        String returnCode = docUploadResponse.getReturnCode();
                        // Return code 0 counts as success. The return message is taken as the CAF
                        // number, shown and stored in the session, and the user's live-photo flag
                        // is set.
                        if (returnCode != null && returnCode.equalsIgnoreCase("0")) {
                            showSuccessStatus(docUploadResponse.getReturnMsg());
                            // showSuccessStatus gets the number as its argument, so its eSIM and
                            // FRC steps do not depend on this session value.
                            activationSession.setCafNo(docUploadResponse.getReturnMsg());
                            SmartUser.getInstance().setValidLivePhotoVil(true);
                        }else if(returnCode != null && returnCode.equalsIgnoreCase("6")){
                            showFailureStatus("You are loggin on other device with same number.", docUploadResponse.getReturnCode());
                            // After the failure status, goBackToHome asks the listener to hide the
                            // keyboard.
                            goBackToHome();
                        } else if(returnCode != null && returnCode.equalsIgnoreCase("1028")){
                            logger33.info("Activation already in progress");
                            showFailureStatus("CAF already submitted for this number. Please try with other number.", docUploadResponse.getReturnCode());
                        }else if(returnCode != null && returnCode.equalsIgnoreCase("1031")){
                            logger33.info("Access removed");
                            showFailureStatus("You are loggin on other device with same number.", returnCode);
                            // The listener opens a screen with the fixed text and the server's
                            // return message.
                            activityListener.openScreen("You are loggin on other device with same number.",docUploadResponse.getReturnMsg());
                        } else if(returnCode != null && returnCode.equalsIgnoreCase("1050")){
                            logger33.info("This is premium number , please submit using CYN functionality");
                            showFailureStatus("This is premium number , please submit using CYN functionality.", returnCode);
                        } else if(returnCode != null && returnCode.equalsIgnoreCase("13")){
                            logger33.info("Alternate number count exceed");
                            // The session's alternate number is formatted into the limit message.
                            String message = String.format(getString(R.string.msg_alternate_count_exceed), activationSession.getAlternateNumber());
                            showFailureStatus(message, returnCode);
                        } else if(returnCode != null && returnCode.equalsIgnoreCase("12")){
                            logger33.info("POI/POA number count exceed");
                            showFailureStatus(getString(R.string.msg_activation_limit), returnCode);
                        } else if(returnCode != null && returnCode.equalsIgnoreCase("8")){
                            logger33.info("Customer age is below 16 Years");
                            showFailureStatus("Customer age is less than 16 years.", returnCode);
                        } else if(returnCode != null && returnCode.equalsIgnoreCase("11")){
                            // For code 11 the server's own message is shown as it is.
                            String message = docUploadResponse.getReturnMsg();
                            logger33.info("error code 11: "+message);
                            showFailureStatus(message, returnCode);
                        }else {
                            // Any other code, including a null one, shows the generic failure text
                            // with the raw return code.
                            showFailureStatus(getString(R.string.msg_caf_failed), docUploadResponse.getReturnCode());
                        }
                    } else {
                        // A null response is shown with code -2.
                        showFailureStatus(getString(R.string.msg_caf_failed), "-2");
                    }
                }
            });
        }
    }

    /*
     * This is the success trigger UI method
     * If caf is success this method will be called
     * It sets required ui's on caf success
     * Calls FRC based on condition
     */
    public void showSuccessStatus(final String cafNo) {
        // Marks the AI report entry for the HyperVerge transaction id as SUCCESS and clears the
        // documents before the UI update.
        aiReportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().getTrxnId(), "SUCCESS");
        CameraFileUtils.clearDocumentDir(getBaseActivity());
        Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AnalyticsManager.getInstance().logEvent("activation_request_success", null);
                    thankYouText.setText(getString(R.string.thank_you));
                    statusImage.setBackgroundResource(R.drawable.icon_ok_tick);
                    // The customer number is embedded in bold HTML, which Html.fromHtml renders.
                    String messageCaf = (getString(R.string.msg_caf_success) + " " + getString(R.string.msg_for) + " " + "<font>" + "<b>" +
                            activationSession.getCustomerMobileNo() + "</b>" + "</font>");
                    cafMessageText.setText(Html.fromHtml(messageCaf));
                    cafNoText.setVisibility(View.VISIBLE);
                    String cafNoMessage = "<b>" + cafNo + "</b>";
                    cafNoText.setText(Html.fromHtml(cafNoMessage));
                    referenceLabel.setVisibility(View.VISIBLE);
                    // The eSIM step runs after the success text is set, and the FRC step runs
                    // after that.
                    handleEsimFlow();
                    // FRC is submitted only when the MRP is non-null and is not DEFAULT in any
                    // letter case. For example, an MRP of default or null skips it.
                    if (activationSession.getCustomerFRCDetails().getMrp() != null && !activationSession.getCustomerFRCDetails().getMrp().equalsIgnoreCase("DEFAULT")) {
                        sendFrcRequest(cafNo);
                    }

                }
            });
        }
    }

    /*
     * This is the success trigger UI and data handling method, if FRC is success this method will be called
     */
    @Override
    public void onFrcSuccess(final DocUploadResponse response) {
        Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AnalyticsManager.getInstance().logEvent("activation_request_success", null);
                    // Connection type and MRP are read from the session at the time of the
                    // callback.
                    String connectionType = activationSession.getConnectionType();
                    String mrpValue = activationSession.getCustomerFRCDetails().getMrp();

                    logger33.info("FRC Success type " + connectionType);
                    // The connection type's FRC type decides: "Normal" gets the normal message,
                    // a choose-your-number connection ("Choice") the choice message, and the MRP
                    // is formatted into either message.
                    if (CommonUtils.getFrcType(connectionType).equalsIgnoreCase("Normal")) {
                        String frcMessage = String.format(getString(R.string.message_frc_success_normal_vil), mrpValue);
                        frcMessageText.setText(frcMessage);
                    } else {
                        String frcMessage = String.format(getString(R.string.message_frc_success_choice_vil), mrpValue);
                        frcMessageText.setText(frcMessage);
                    }
                }
            });
        }
    }

    /*
     * This is a trigger method to get device identifier
     */
    @Override
    public String getDeviceIdentifier() {
        // Returns null when the fragment has no activity, otherwise the IMEI from CommonUtils.
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            return CommonUtils.getImei(baseActivity);
        }
        return null;
    }

    /*
     ****
     *This function attaches the activity to fragment
     ****
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement NavigationListener, or this cast throws
        // ClassCastException.
        activityListener = (NavigationListener) context;
    }

    /*
     * This is a callback method event and this method calls when user clicked on return home and new
     * activation buttons
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both actions reset the sessions first. Return home then asks the listener to go back,
        // and new activation calls the listener's hideLoader.
        if (id == R.id.tvReturnHome) {
            clearSessions();
            activityListener.goBack();
        } else if (id == R.id.btnNewActivation) {
            clearSessions();
            activityListener.hideLoader();
        }
    }

    /*
     * This callback method is used when fragment is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sessions are reset on destroy as well, so leaving the screen without a click also clears
        // them.
        failureCode = null;
        clearSessions();
    }

    /*
    * This method resets the activation and HyperVerge sessions
     */
    private void clearSessions() {
        ActivationSession.resetInstance();
        HypervergeSession.getInstance().clearSession();
    }

    /*
     * This is a common UI method to show failure status
     * If the code contains 'MDM' the action buttons are shown, else they are hidden
     */
    public void showFailureStatus(final String message, final String code) {
        // Marks the AI report entry as FAIL and counts the failure before posting the UI changes.
        aiReportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().getTrxnId(), "FAIL");
        failureCount++;
        CameraFileUtils.clearDocumentDir(getBaseActivity());
        logger33.info("Activation CAF updateFailureStatus " + message);
        Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusImage.setBackgroundResource(R.drawable.ic_icon_error);
                    AnalyticsManager.getInstance().logEvent("activation_request_failed", null);
                    thankYouText.setText(getString(R.string.sorry));
                    // The code is shown in bold before the message; for example, code 12 with
                    // message M renders as 12 : M.
                    cafMessageText.setText(Html.fromHtml("<font>" + "<b>" + code + "</b>" + "</font>" + " : " + message));
                    cafNoText.setVisibility(View.GONE);
                    referenceLabel.setVisibility(View.GONE);
                    // The check is case-sensitive and looks at the code. Only a code containing
                    // "MDM" shows the action buttons.
                    if (code == null || !code.contains("MDM")) {
                        newActivationButton.setVisibility(View.GONE);
                        returnHomeText.setVisibility(View.GONE);
                    } else {
                        newActivationButton.setVisibility(View.VISIBLE);
                        returnHomeText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /*
     * This is common UI method to set visibility to action buttons
     */
    private void showActionButtons() {
        // Called from handleEsimFlow for non-eSIM types and at the end of both eSIM result
        // handlers.
        newActivationButton.setVisibility(View.VISIBLE);
        returnHomeText.setVisibility(View.VISIBLE);
    }

    /*
    * This is common UI method to show error message
     */
    private void showErrorDialog(String message) {
        // The dialog is shown only while isFragmentActive is true. Both dialog callbacks are
        // empty, so closing it triggers no further action.
        if (isFragmentActive()) {
            ErrorDialog.showDialog(getBaseActivity(), getString(R.string.alert),
                    message,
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

    /*
     * This is common UI method to navaigate to home screen
     */
    public void goBackToHome() {
        // Only asks the listener to hide the keyboard.
        activityListener.hideKeyboard();
    }

    /*
     * This method ends the TrustVision transaction or calls the HyperVerge SDK, errors are only printed
     */
    private void startLiveCapture() {
        try {
            // The user's TrustVision flag decides which SDK session is ended. Any exception is
            // printed and does not stop the result handling in onActivityCreated.
            if (SmartUser.getInstance().isTrustVision()) {
                TrustVisionHelper.Companion.getInstance(getBaseActivity()).endTransactionWithActivity();
            } else {
                co.hyperverge.hypersnapsdk.HyperSnapSDK.endUserSession();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static CafStatusFragment newInstance(boolean arg)
    {
        // arg becomes hasPendingResult in onCreate; true makes onActivityCreated read and handle
        // the presenter's error code.
        CafStatusFragment fragment = new CafStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARGUMENT_KEY, arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void logActivationAnalytics() {
        // Collects the session's connection type and customer number, the fixed CafType IN and
        // transaction type DKYC, SkipFRC and PWDSelected as Yes or No, and three failure counters.
        // These are sent as the Activation event with user details.
        HashMap<String, Object> params = new HashMap<>();
        params.put("CafType", "IN");
        params.put("ConnectionType", activationSession.getConnectionType());
        params.put("CustomerMsisdn", activationSession.getCustomerMobileNo());
        params.put("transaction_type", "DKYC");
        params.put("SkipFRC", activationSession.isSkipFrc()?"Yes":"No");
        params.put("VerheoffCount",activationSession.getVerheoffCount());
        params.put("UpcFailureCount",activationSession.getUpcFailureCount());
        params.put("EmailIdFailureCount",activationSession.getEmailIdFailureCount());
        params.put("PWDSelected",activationSession.isPwd()?"Yes":"No");
        CommonUtils.sendEventWithUserDetails(getContext(), "Activation", params);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

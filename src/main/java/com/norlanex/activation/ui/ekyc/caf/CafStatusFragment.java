/*
 * Shows the result of an eKYC activation and drives the follow-up steps. newInstance stores the
 * pending flag, and onCreate attaches an EkycCafPresenter to this view and reads the shared
 * ActivationSession singleton. onActivityCreated either shows a stored MDM failure or asks the
 * presenter to send the activation. The presenter reports back through onCafSuccess, onCafFailed,
 * onFrcSuccess and onFrcFailed, and each of these posts its UI work with runOnUiThread. A success
 * shows the CAF number, requests an eSIM QR code for ESIM activations (answered through the
 * ESIMViewModel LiveData) and sends an FRC request when an MRP is set. onDestroy resets the
 * session singletons.
 */
package com.norlanex.activation.ui.ekyc.caf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.ts.TrustVisionHelper;

import java.io.File;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class CafStatusFragment extends CafStatusFragmentBase implements View.OnClickListener, CafStatusView, ActivationMarkerListener {

    /**
     * Bundle key for the pending flag; newInstance writes it and onCreate reads it.
     */
    private static String ARGUMENT_KEY = "ARGUMENT";
    private ImageView statusImage;
    private TextView cafMessageText;
    private TextView frcMessageText;
    private Logger logger = Logger.getLogger(CafStatusFragment.class.getSimpleName());
    private CafStatusPresenter<CafStatusView> presenter;
    private TextView cafNoText;
    /**
     * True only for an instance built with newInstance(true) and not restored from saved state.
     * onActivityCreated resets it after one use, so the activation is sent at most once per
     * instance.
     */
    private boolean isCafPending = false;
    private TextView returnHomeButton;
    /**
     * Holds the presenter's last error while onActivityCreated matches it; onDestroy clears it.
     */
    private String failureCode = null;
    private TextView thankYouText;
    private NavigationListener listener;
    private ActivationSession activationSession;
    private Button newActivationButton;
    private AiReportViewModel aiReportViewModel;
    private ESIMViewModel esimViewModel;
    private CardView qrCodeCard;
    private ImageView qrCodeImage;
    private TextView pleaseWaitText;
    private TextView qrInProgressText;
    private TextView referenceNumberLabel;
    private LottieAnimationView loaderAnimation;

    /**
     * Called once the eSIM QR result arrives, or straight away for non-eSIM successes; a later
     * showFailure can hide both buttons again.
     */
    private void showRetryButtons() {
        newActivationButton.setVisibility(View.VISIBLE);
        returnHomeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Counts showFailure calls on this instance.
     */
    private int failureCount = 0;

    public CafStatusFragment() {
    }

    /**
     * Observers are tied to the fragment's own lifecycle. The response LiveData is handled as the
     * QR failure path and the status LiveData as the QR result path; both paths end by showing the
     * retry buttons and stopping the loader.
     */
    private void observeViewModels() {
        esimViewModel.getResponseLiveData().observe(this, this::onEsimQrError);
        esimViewModel.getEsimStatusLiveData().observe(this, this::onEsimQrStatus);
    }

    private void hideLoader() {
        loaderAnimation.cancelAnimation();
        loaderAnimation.setVisibility(View.GONE);
    }

    /**
     * Called from onDestroy so the next activation starts from a reset ActivationSession and an
     * empty Hyperverge session.
     */
    private void clearSessions() {
        ActivationSession.resetInstance();
        HypervergeSession.getInstance().clearSession();
    }

    /**
     * Ends the user session of the liveness SDK chosen for this user: TrustVision when
     * isTrustVision is true, HyperSnap otherwise. Any exception is printed and swallowed, so the
     * status screen carries on either way.
     */
    private void startLivenessCheck() {
        try {
            if (SmartUser.getInstance().isTrustVision()) {
                TrustVisionHelper trustVisionHelper = TrustVisionHelper.Companion.getInstance(getBaseActivity());
                trustVisionHelper.endTransactionWithActivity();
            } else {
                co.hyperverge.hypersnapsdk.HyperSnapSDK.endUserSession();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons use this fragment as their click listener, and onClick routes them by view id.
     */
    private void bindViews(View rootView) {
        statusImage = rootView.findViewById(R.id.ivStatus);
        thankYouText = rootView.findViewById(R.id.tvMessageThanks);
        cafMessageText = rootView.findViewById(R.id.tvCafMessage);
        frcMessageText =  rootView.findViewById(R.id.tvFrcMessage);
        cafNoText = rootView.findViewById(R.id.tvCafNo);
        newActivationButton = rootView.findViewById(R.id.btnNewActivation);
        newActivationButton.setOnClickListener(this);

        // esim
        qrCodeCard = rootView.findViewById(R.id.cvQrCode);
        qrCodeImage = rootView.findViewById(R.id.ivQrCode);
        pleaseWaitText = rootView.findViewById(R.id.tvPleaseWait);
        qrInProgressText = rootView.findViewById(R.id.tvQrCodeInProgress);
        referenceNumberLabel = rootView.findViewById(R.id.tvReferenceNumberLabel);
        loaderAnimation = rootView.findViewById(R.id.imgLoaderAnimation);
        returnHomeButton = rootView.findViewById(R.id.tvReturnHome);
        returnHomeButton.setOnClickListener(this);
    }


    @Override
    protected void initViews(View rootView) {
        bindViews(rootView);
        // The buttons appear only through showRetryButtons or a failure whose message or code
        // contains "MDM".
        newActivationButton.setVisibility(View.GONE);
        returnHomeButton.setVisibility(View.GONE);
        // ORs in the underline flag so the TextView's other paint flags are kept.
        returnHomeButton.setPaintFlags(returnHomeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public String getImei() {
        return SmartUser.getInstance().getImei();
    }

    /**
     * Sets the CAF number on the session's FrcRequest, wraps it in a CafActivationRequest and
     * hands the Gson JSON to presenter.sendFrc. The outcome comes back through onFrcSuccess or
     * onFrcFailed.
     */
    private void sendFrcRequest(String cafNo) {
        FrcRequest frcRequest = activationSession.getCustomerFRCDetails();
        // update caf value
        frcRequest.setCafNo(cafNo);
        CafActivationRequest cafActivationRequest = new CafActivationRequest();
        cafActivationRequest.setFrc(frcRequest);

        Gson gson = new Gson();
        String json = gson.toJson(cafActivationRequest);
        presenter.sendFrc(json);
        logger.info("VIL FRC JSON prepared and ready to send." + json);
    }

    /**
     * MIFI and ESIM activations get their own titles; every other type gets the generic activation
     * title.
     */
    private String getActionBarTitle() {
        if (activationSession.getActivationType() == ActivationType.MIFI) {
            return getString(R.string.mifi_title);
        } else {
            if (activationSession.getActivationType() == ActivationType.ESIM) {
                return getString(R.string.esim_title);
            } else {
                return getString(R.string.activation_title);
            }
        }
    }


    /**
     * For ESIM, the retry buttons stay hidden until onEsimQrStatus or onEsimQrError runs, because
     * the QR request is still in flight. Other types show the buttons at once and hide the QR
     * card.
     */
    private void handleEsimJourney() {
        logger.info("handleEsimJourney");
        if (activationSession.getActivationType() == ActivationType.ESIM) {
            loaderAnimation.playAnimation();
            qrCodeCard.setVisibility(View.VISIBLE);
            sendEsimQrRequest();
        } else {
            showRetryButtons();
            qrCodeCard.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the eSIM QR code for the activated connection.
     */
    private void sendEsimQrRequest() {
        // requestType is always "New subscriber"; the other fields come from the logged-in user
        // and the current ActivationSession.
        SmartUser user = SmartUser.getInstance();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("uuid", activationSession.getTransactionId());
        jsonObject.addProperty("loginMsisdn", user.getLoginMsisdnNumber());
        jsonObject.addProperty("retailerMsisdn", user.getRetailerMsisdn());
        jsonObject.addProperty("customerMsisdn", activationSession.getCustomerMobileNo());
        jsonObject.addProperty("circle", activationSession.getActivatingMsisdnCircle());
        jsonObject.addProperty("iccid", activationSession.getNewSimNumber());
        jsonObject.addProperty("imsi", activationSession.getImsi());
        jsonObject.addProperty("profileType", activationSession.getProfileType());
        jsonObject.addProperty("emailID", activationSession.getEmail());
        jsonObject.addProperty("requestType", "New subscriber");
        esimViewModel.initiateQRCodeGeneration(jsonObject);
    }


    /**
     * Ends the eSIM flow on failure. processStarted is cleared here because onCreate leaves it set
     * for ESIM activations. The alert text ends with " - " and the server's exception code.
     */
    private void onEsimQrError(BaseResponseModel model) {
        showRetryButtons();
        activationSession.setProcessStarted(false);
        hideLoader();
        qrCodeCard.setVisibility(View.GONE);
        String msg = getString(R.string.please_refer_customer_email_qr) + " - " + model.getExceptionCode();
        showAlert(msg);
    }

    /**
     * A QR string that decodes to a bitmap replaces the in-progress text with the scan prompt. A
     * null bitmap hides the card and tells the user to check the customer's email instead.
     */
    private void onEsimQrStatus(EsimQrCodeStatus esimQrCodeStatus) {
        showRetryButtons();
        activationSession.setProcessStarted(false);
        hideLoader();
        Bitmap qrImage = CommonUtils.decodeBase64Bitmap(esimQrCodeStatus.getQr());
        if (qrImage != null) {
            qrCodeImage.setVisibility(View.VISIBLE);
            qrCodeImage.setImageBitmap(qrImage);
            pleaseWaitText.setText(getString(R.string.scan_qr_code));
            qrInProgressText.setVisibility(View.GONE);
        } else {
            qrCodeCard.setVisibility(View.GONE);
            showAlert(getString(R.string.please_refer_customer_email_qr));
        }
    }

    /**
     * Skipped when the fragment is no longer active. Both callbacks are empty, so the dialog only
     * dismisses.
     */
    private void showAlert(String message) {
        if (isFragmentActive()) {
            ErrorDialog.showDialog(getBaseActivity(), getString(R.string.alert), message, R.drawable.ic_icon_error,
                    getString(R.string.done), true, new ErrorDialog.DialogCallback() {
                        @Override
                        public void onPositiveClick() {
                        }

                        @Override
                        public void onCloseClick() {
                        }
                    });
        }
    }

    /**
     * Pass true to have onActivityCreated process the pending activation; false just shows the
     * screen.
     */
    public static CafStatusFragment newInstance(boolean isCafPending) {
        CafStatusFragment fragment = new CafStatusFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGUMENT_KEY, isCafPending);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: customer mobile "900" gives <documentDir>/Img_cust900.png.
     */
    @Override
    public String getCafImagePath() {
        String cafImagePath = CameraFileUtils.getDocumentDir(getBaseActivity());
        String imageName = "Img_cust" + activationSession.getCustomerMobileNo();
        return cafImagePath + File.separator + imageName + ".png";
    }

    /**
     * Analytics and document cleanup run even when there is no activity. The code shown is "-1"
     * joined directly to the message, so "timeout" becomes "-1timeout". The retry buttons appear
     * only if the message contains "MDM".
     */
    @Override
    public void onCafFailed(String message) {
        logger.info("Activation CAF onCafFailed " + message);
        trackActivationAnalytics();
        Activity activity = getBaseActivity();
        CameraFileUtils.clearDocumentDir(activity);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFailure(getString(R.string.msg_caf_retry), "-1" + message);

                }
            });
        }
    }

    /**
     * Sent after every CAF result, success or failure. CafType "IN" and transaction_type "EKYC"
     * are fixed; the boolean flags are sent as "Yes" or "No".
     */
    private void trackActivationAnalytics() {
        final HashMap<String, Object> map = new HashMap<>();
        map.put("CafType", "IN");
        map.put("ConnectionType", activationSession.getConnectionType());
        map.put("CustomerMsisdn", activationSession.getCustomerMobileNo());
        map.put("transaction_type", "EKYC");
        map.put("SkipFRC", activationSession.isSkipFrc() ? "Yes" : "No");
        map.put("VerheoffCount", activationSession.getVerheoffCount());
        map.put("UpcFailureCount", activationSession.getUpcFailureCount());
        map.put("EmailIdFailureCount", activationSession.getEmailIdFailureCount());
        map.put("PWDSelected", activationSession.isPwd() ? "Yes" : "No");
        CommonUtils.trackAnalyticsEvent(getContext(), "Activation", map);
    }

    /**
     * Replaces the success screen with an FRC failure. showFailure also marks the transaction
     * FAIL, even though the CAF itself succeeded.
     */
    @Override
    public void onFrcFailed(String message) {
        Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFailure(getString(R.string.msg_frc_failed), "-1" + message);
                }
            });
        }
    }

    /**
     * Changes only the FRC message line. CommonUtils.getFrcType maps the connection type to a
     * type; "Normal" and "Choice" each format their own template with the MRP, and any other type
     * leaves the text unchanged.
     */
    @Override
    public void onFrcSuccess(DocUploadResponse docUploadResponse) {
        final Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AnalyticsManager.getInstance().logEvent("activation_request_success", null);
                    String connectionType = activationSession.getConnectionType();
                    String priceMRP = activationSession.getCustomerFRCDetails().getMrp();
                    logger.info("FRC Success type " + connectionType);
                    String frcType = CommonUtils.getFrcType(connectionType);
                    if (frcType.equalsIgnoreCase("Normal")) {
                        String frcMessage = String.format(getString(R.string.message_frc_success_normal_vil), priceMRP);
                        frcMessageText.setText(frcMessage);
                    } else if (frcType.equalsIgnoreCase("Choice")) {
                        String frcMessage = String.format(getString(R.string.message_frc_success_choice_vil), priceMRP);
                        frcMessageText.setText(frcMessage);
                    }
                }
            });
        }
    }

    /**
     * Clears the captured documents and marks the transaction SUCCESS before updating the UI. When
     * called from onCafSuccess's runnable, it is already on the UI thread, so runOnUiThread runs
     * the block immediately. The eSIM flow starts before the FRC request is sent.
     */
    public void showSuccess(String cafNo) {
        CameraFileUtils.clearDocumentDir(getBaseActivity());
        Activity activity = getBaseActivity();
        if (activity != null) {
            aiReportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().getTrxnId(), "SUCCESS");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AnalyticsManager.getInstance().logEvent("activation_request_success", null);
                    thankYouText.setText(getString(R.string.thank_you));
                    statusImage.setBackgroundResource(R.drawable.icon_ok_tick);
                    cafMessageText.setText(Html.fromHtml(getString(R.string.msg_caf_success) + " " +
                            getString(R.string.msg_for) +
                            " <font><b>" + activationSession.getCustomerMobileNo() + "</b></font>"));

                    cafNoText.setVisibility(View.VISIBLE);
                    cafNoText.setText(Html.fromHtml("<b>" + cafNo + "</b>"));
                    referenceNumberLabel.setVisibility(View.VISIBLE);

                    handleEsimJourney();

                    // FRC is skipped when the MRP is null or equals "DEFAULT" in any letter case.
                    if (activationSession.getCustomerFRCDetails().getMrp() == null
                            || activationSession.getCustomerFRCDetails().getMrp().equalsIgnoreCase("DEFAULT")) {
                        // do nothing.
                    } else {
                        // send FRC with the caf number
                        sendFrcRequest(cafNo);
                    }
                }
            });
        }
    }

    /**
     * Each call counts a failure, clears documents and marks the transaction FAIL. The retry
     * buttons show only when cafMessage or errorCode contains "MDM". Otherwise both are hidden,
     * even if shown earlier.
     */
    public void showFailure(String cafMessage, String errorCode) {
        // Increments the failure counter before anything else, even when there is no activity.
        failureCount = failureCount + 1;
        CameraFileUtils.clearDocumentDir(getBaseActivity());
        logger.info("Activation CAF updateFailureStatus " + cafMessage);
        Activity activity = getBaseActivity();
        if (activity != null) {
            // Marks the transaction FAIL only while an activity is available.
            aiReportViewModel.updateTrxnSttaus(HypervergeSession.getInstance().getTrxnId(), "FAIL");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    statusImage.setBackgroundResource(R.drawable.ic_icon_error);
                    AnalyticsManager.getInstance().logEvent("activation_request_failed", null);
                    thankYouText.setText(getString(R.string.sorry));
                    // Shows the code in bold, then " : " and the message, for example "1028 :
                    // <resolved message>".
                    cafMessageText.setText(TextUtils.concat(Html.fromHtml("<font><b>" +
                            errorCode +
                            "</b></font>"), " : " + cafMessage));

                    cafNoText.setVisibility(View.GONE);
                    referenceNumberLabel.setVisibility(View.GONE);
                    // cafMessage must be non-null. errorCode goes through String.valueOf, so a
                    // null code is checked as "null". "MDM -3" shows both buttons; "1028" hides
                    // them.
                    if (!cafMessage.contains("MDM") && !String.valueOf(errorCode).contains("MDM")) {
                        newActivationButton.setVisibility(View.GONE);
                        returnHomeButton.setVisibility(View.GONE);
                    } else {
                        newActivationButton.setVisibility(View.VISIBLE);
                        returnHomeButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Ends the liveness SDK session on every call. A pending instance reads the presenter's last
     * error, which must be non-null here. Ten MDM codes, matched in any case, are shown directly
     * as CAF failures carrying that code: "mdm -9" matches, while "MDM -6" is not in the list. Any
     * other value is passed to presenter.sendActivation, and its result returns through
     * onCafSuccess or onCafFailed.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startLivenessCheck();
        if (isCafPending) {
            isCafPending = false;
            failureCode = null;
            failureCode = presenter.getLastError();
            if (failureCode.equalsIgnoreCase("MDM -1")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -1");
            } else if (failureCode.equalsIgnoreCase("MDM -2")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -2");
            } else if (failureCode.equalsIgnoreCase("MDM -3")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -3");
            } else if (failureCode.equalsIgnoreCase("MDM -4")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -4");
            } else if (failureCode.equalsIgnoreCase("MDM -5")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -5");
            } else if (failureCode.equalsIgnoreCase("MDM -9")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -9");
            } else if (failureCode.equalsIgnoreCase("MDM -10")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -10");
            } else if (failureCode.equalsIgnoreCase("MDM -11")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -11");
            } else if (failureCode.equalsIgnoreCase("MDM -12")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -12");
            } else if (failureCode.equalsIgnoreCase("MDM -14")) {
                showFailure(getString(R.string.msg_caf_failed), "MDM -14");
            } else {
                presenter.sendActivation(failureCode);
            }
            logger.info("Activation JSON prepared and ready to send.");
        } else {
            logger.info("Activation in dangerous zone..");
        }
    }

    /**
     * super.onAttach does the context wrapping and injection in the base class. The host must
     * implement NavigationListener, or this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (NavigationListener) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vil_fragment_caf_status, container, false);
    }


    /**
     * Both buttons pop this fragment first. Return-home then calls goBack, and new-activation
     * calls the listener's hideLoader.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvReturnHome) {
            popFragmentBackStack();
            listener.goBack();
        } else if (id == R.id.btnNewActivation) {
            popFragmentBackStack();
            listener.hideLoader();
        }
    }

    /**
     * Used after return code "6".
     */
    public void exitActivation() {
        listener.hideKeyboard();
    }

    /**
     * The pending flag is read only on a fresh create, so a restored instance never resends the
     * activation. The presenter is attached here, before onActivityCreated uses it. For ESIM,
     * processStarted stays set until the QR flow ends. The live image file is deleted first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("First time in Activation status");
        if (getArguments() != null && savedInstanceState == null) {
            isCafPending = getArguments().getBoolean(ARGUMENT_KEY);
        }

        presenter = new EkycCafPresenter<>();
        presenter.attachView(this);
        HypervergeSession hypervergeSession = HypervergeSession.getInstance();
        CameraFileUtils.deleteIfExists(hypervergeSession.getLiveImageUri());
        activationSession = ActivationSession.getInstance();
        activationSession.setHypervergeSession(hypervergeSession);

        if (activationSession.getActivationType() != ActivationType.ESIM) {
            activationSession.setProcessStarted(false);
        }
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        esimViewModel = new ViewModelProvider(this).get(ESIMViewModel.class);
        observeViewModels();
    }

    /**
     * Runs after super.onDestroy. It clears failureCode and resets both session singletons.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        failureCode = null;
        clearSessions();
    }

    /**
     * Routes on the return code. "0" is success, and the CAF number is the return message, which
     * is stored in the session after showSuccess runs. "1031" shows the failure and then opens a
     * screen through the listener. "11" shows the server's own message. A null response shows
     * "-2". A null return code reaches the last branch and is displayed as "null".
     */
    @Override
    public void onCafSuccess(final DocUploadResponse docResponse) {
        logger.info("Activation CAF onCafSuccess");
        Activity activity = getBaseActivity();
        CameraFileUtils.clearDocumentDir(activity);
        trackActivationAnalytics();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (docResponse != null) {
                        String exception = docResponse.getReturnCode();
                        if (exception != null && exception.equalsIgnoreCase("0")) {
                            showSuccess(docResponse.getReturnMsg());
                            activationSession.setCafNo(docResponse.getReturnMsg());
                            SmartUser.getInstance().setValidLivePhotoVil(true);
                        } else if (exception != null && exception.equalsIgnoreCase("6")) {
                            showFailure(getString(R.string.msg_caf_failed), docResponse.getReturnCode());
                            exitActivation();
                        } else if (exception != null && exception.equalsIgnoreCase("1028")) {
                            logger.info("Activation already in progress");
                            String failureMsg = ErrorMessageResolver.getErrorMessage(docResponse.getReturnCode(), getBaseActivity());
                            showFailure(failureMsg, docResponse.getReturnCode());
                        } else if (exception != null && exception.equalsIgnoreCase("1031")) {
                            logger.info("Access removed");
                            showFailure(getString(R.string.msg_caf_failed), exception);
                            String errorMsg = ErrorMessageResolver.getErrorMessage(exception, getBaseActivity());
                            listener.openScreen(errorMsg, docResponse.getReturnMsg());
                        } else if (exception != null && exception.equalsIgnoreCase("13")) {
                            logger.info("Alternate number count exceed");
                            String failureMsg = String.format(getString(R.string.msg_alternate_count_exceed), activationSession.getAlternateNumber());
                            showFailure(failureMsg, exception);
                        } else if (exception != null && exception.equalsIgnoreCase("12")) {
                            logger.info("POI/POA number count exceed");
                            showFailure(getString(R.string.msg_activation_limit), exception);
                        } else if (exception != null && exception.equalsIgnoreCase("8")) {
                            logger.info("Customer age is below 16 Years");
                            showFailure("Customer age is below 16 Years", exception);
                        } else if (exception != null && exception.equalsIgnoreCase("11")) {
                            String errorMsg = docResponse.getReturnMsg();
                            logger.info("error code 11: " + errorMsg);
                            showFailure(errorMsg, exception);
                        } else {
                            showFailure(getString(R.string.msg_caf_failed), docResponse.getReturnCode());
                        }
                    } else {
                        showFailure(getString(R.string.msg_caf_failed), "-2");
                    }
                }
            });
        }
    }

    /**
     * Needs an attached base activity; getBaseActivity is used here without a null check.
     */
    @Override
    public void onInitialize() {
        getBaseActivity().setActionBarTitle(getActionBarTitle(), ActionBarIcon.BACK);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}

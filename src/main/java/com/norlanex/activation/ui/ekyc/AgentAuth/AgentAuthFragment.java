/*
 * Two-step screen for agent biometric authentication. The initialise button only switches the UI
 * to step two. The capture button asks AgentAuthPresenterImpl to start, which calls back
 * startDeviceAuthentication, posts the request and reports through onAuthResponse, onAuthError or
 * onCaptureFailure. Every click first needs a real, non-mock location, which is stored in
 * ActivationSession, and a passing device check. Error code "0" stores the response and Aadhaar
 * number in the session, ticks step two and makes the parent load the CAF status; other outcomes
 * open retry, lock or generic dialogs. The presenter is created in onCreateView.
 */
package com.norlanex.activation.ui.ekyc.agentauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.GpsLocationTracker;
import com.norlanex.ekyc.BiometricDeviceFragment;
import com.norlanex.ekyc.ErrorActionListener;
import com.norlanex.ekyc.device.BiometricDevice;
import com.norlanex.ekyc.device.DeviceCallback;
import com.norlanex.ekyc.model.BiometricErrorData;
import com.norlanex.ekyc.model.EkycValidationCode;
import com.norlanex.ekyc.model.ValueConstant;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;

import org.apache.log4j.Logger;

public class AgentAuthFragment extends BiometricDeviceFragment implements AgentAuthView,
        View.OnClickListener, ErrorActionListener {

    // UI Elements
    private LinearLayoutCompat stepOneLayout, stepTwoLayout;
    private ImageView stepOneImage, stepTwoImage;
    private TextView stepOneRewardText, stepTwoRewardText;
    private AppCompatButton initialiseButton,captureButton;

    // Data and Services
    private StringBuilder builder;
    /**
     * Shared singleton, also used by the presenter: it writes the device serial number there and
     * reads the transaction id from it.
     */
    private ActivationSession activationSession;
    /**
     * Recreated in every onCreateView and attached to this fragment, so getView in the presenter
     * returns this fragment.
     */
    private AgentAuthPresenter<AgentAuthView> presenter;
    private SmartUser smartUser;
    private final Logger logger = Logger.getLogger(AgentAuthFragment.class.getName());

    /**
     * onAttach: Called when fragment is attached to activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * onCreate: Initializes activation session and smart user.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are fetched here, so onAuthResponse and validateLocation depend on
        // onCreate having run.
        activationSession = ActivationSession.getInstance();
        smartUser = SmartUser.getInstance();

    }


    /**
     * onCreateView: Inflates the layout and initializes views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pos_first_biometric, container, false);

        bindViews(rootView);

        // Must exist before any click, because startCaptureRequest calls it directly.
        presenter = new AgentAuthPresenterImpl<>();
        presenter.attachView(this);
        builder = new StringBuilder();

        return rootView;
    }

    /**
     * onStart: Called when fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * onDestroy: Called when fragment is being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews(View view) {
    }

    /**
     * bindViews: Binds the views and sets the heading text and button listeners.
     */
    private void bindViews(View view) {
        stepOneLayout = view.findViewById(R.id.llStepOne);
        stepTwoLayout = view.findViewById(R.id.llStepTwo);

        stepOneImage = view.findViewById(R.id.ivStep1);
        stepTwoImage = view.findViewById(R.id.ivStep2);

        stepOneRewardText = view.findViewById(R.id.tv_reward_step_1);
        stepTwoRewardText = view.findViewById(R.id.tv_reward_step_2);

        initialiseButton = view.findViewById(R.id.btnClickToInitialise);
        captureButton = view.findViewById(R.id.btnCapture);

        TextView textViewHeading = view.findViewById(R.id.tvHeading);
        textViewHeading.setText(R.string.heading_pos_biometric);

        initialiseButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
    }

    @Override
    public void onInitialize() {

    }

    /**
     * onClick: Handles click events for the buttons. It decides whether to initialise or capture.
     */
    @Override
    public void onClick(View view) {
        // Both buttons are gated on a valid location and checkBiometricDevice(). Any id other than the
        // initialise button is treated as capture.
        if (validateLocation() && checkBiometricDevice()) {
            int id = view.getId();

            // Handle based on button ID
            if (id == R.id.btnClickToInitialise) {
                // No device call happens here; initialising only updates the step views.
                showInitialisedState();

            } else{
                // The button is disabled and dimmed before the request starts. showCaptureError
                // and handleCaptureFailure re-enable it, and a successful result leaves it
                // disabled.
                captureButton.setEnabled(false);
                captureButton.setAlpha(0.5f);
                startCaptureRequest();
            }
        }
    }

    /**
     * Validates the current location and stores it in the session; rejects mock locations
     * and asks to enable location when it is switched off.
     */
    private Boolean validateLocation() {
        // A new tracker is created on each click, so the location is re-read every time.
        GpsLocationTracker mGPS = new GpsLocationTracker(getBaseActivity());
        if (mGPS.isLocationEnabled()) {
            mGPS.updateLocation();
            // Both coordinates must be non-zero. For example, latitude 12.97 with longitude 0
            // counts as no fix and shows error_get_location.
            if (mGPS.getLongitude() != 0 && mGPS.getLatitude() != 0) {
                if(mGPS.isMockLocation()){
                    // The mock-location alert goes through the parent fragment and is skipped when
                    // there is no parent. The no-fix alert below uses this fragment's own
                    // showAlert.
                    BaseClassActivation baseFragment = (BaseClassActivation) getParentFragment();
                    if(baseFragment != null){
                        baseFragment.showAlert(getString(R.string.msg_mock_location));
                    }
                    return Boolean.FALSE;
                } else {
                    // Coordinates are stored only on the successful path; rejected locations leave
                    // the session untouched.
                    activationSession.setEkycPosLat(mGPS.getLatitude());
                    activationSession.setEkycPosLong(mGPS.getLongitude());
                    return Boolean.TRUE;
                }
            } else {
                showAlert(getString(R.string.error_title),getString(R.string.error_get_location));
                return Boolean.FALSE;
            }
        } else {
            // The settings dialog appears only while the fragment is active. The click still
            // fails, so the user has to tap again after turning location on.
            if(isFragmentActive())mGPS.showGpsSettingsDialog();
            return Boolean.FALSE;
        }
    }

    public void startCaptureRequest() {
        // This sub-type becomes transaction_sub_type in the presenter's request; the presenter
        // then calls back startDeviceAuthentication.
        presenter.initWithSubType("POSAUTH1");
    }
    /**
     * Starts a biometric capture for authentication on the device.
     */
    @Override
    public void startDeviceAuthentication(DeviceCallback callback) {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            // The callback passed in is the presenter, which implements DeviceCallback and
            // receives the capture result in submitData or showError.
            BiometricDevice. create(baseActivity, callback).capture(ValueConstant.RequestType.AUTH);
        }
    }

    @Override
    public void onAuthStarted() {
        /* -- NO OP -- */
    }


    @Override
    public void onAuthResponse(EkycAuthResponse response) {
        if (response != null) {
            Activity activity = getBaseActivity();
            if (activity != null) {
                // All result handling, including the session writes, is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response without a valid error code is reported as the generic
                        // "failure" message.
                        if (CommonUtils.isValidString(response.getErrorCode())) {
                            if (response.getErrorCode().equalsIgnoreCase("0")) {

                                activationSession.setEkycAgentAuthResponses(response);
                                activationSession.setAgentAdhar(response.getAadhaarNumber());

                                //Successfully authenticated
                                showCaptureComplete();
                                finishCapture();

                            } else if (response.getErrorCode().equalsIgnoreCase("330")) {

                                String message = EkycValidationCode.getErrorMessageForCode(getBaseActivity(),
                                        response.getErrorCode());
                                showAuthErrorMessage(message);
                            } else {
                                String errorCode = response.getErrorCode();
                                String message = response.getErrorMessage();
                                // For example, message "Invalid PID" with code "523" becomes
                                // "Invalid PID (Error code 523)" before onAuthError shows it.
                                message += " (Error code " + CommonUtils.valueOrDash(errorCode) + ")";
                                onAuthError(message);
                            }
                        } else {
                            onAuthError("failure");
                        }
                    }
                });
            }
        } else {
            onAuthError("failure");
        }
    }


    public void finishCapture() {
        // Wrapped in runIfActive, like showAuthErrorMessage.
        runIfActive(() -> disableCaptureButton());
    }


    @Override
    public void onCaptureFailure(String message) {
        Activity activity = getBaseActivity();
        if (activity != null) {
            // Hops to the UI thread because the presenter can report device failures from its
            // callbacks.
            activity.runOnUiThread(() -> handleCaptureFailure(message));
        }
    }

    @Override
    public void onProceed() {
        // This fragment is passed as ErrorActionListener to the retry and lock dialogs. Proceeding
        // starts the parent's Dkyc flow and resets its mobile connection; nothing happens without
        // a parent.
        BaseClassActivation baseClassActivation = (BaseClassActivation) getParentFragment();
        if (baseClassActivation != null) {
            baseClassActivation.startDkyc();
            baseClassActivation.resetMobileConnection();
        }
    }

    /**
     * enableCapture: Enables the capture button after initialization.
     */
    public void enableCapture() {
        captureButton.setEnabled(true);
        captureButton.setAlpha(1f);
        showInitialisedState();
    }

    @Override
    public void onAuthError(String message) {
        // The text goes through the base class's adjustErrorMessage with this label before being
        // shown on the UI thread.
        String finalMessage = adjustErrorMessage(message, "Pos2 Biometric");
        Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> showCaptureError(finalMessage));
        }
    }

    private void showCaptureError(String errorMessage) {
        // The retry limit comes from the session's biometric retry settings. It is passed to
        // showRetryError together with the "ACT_POS_SECOND" identifier, and the button is
        // re-enabled for the retry.
        int maxCountAllowed = activationSession.getBiometricRetry().getPos();
        captureButton.setEnabled(true);
        captureButton.setAlpha(1f);
        showRetryError(errorMessage, "ACT_POS_SECOND", maxCountAllowed, this);
    }


    // ------- UI STATES AND FEEDBACK -------

    /**
     * showAuthErrorMessage: Shows the biometric lock error while the fragment is active.
     */
    private void showAuthErrorMessage(String errorMessage) {
        runIfActive(() -> showBiometricLockError(errorMessage, this));
    }

    private void showBiometricLockError(String errorMessage, AgentAuthFragment listener) {
        // This identifier selects the lock-style dialog, as opposed to the "GENERIC_ERROR" one
        // below.
        String identifier = "EKYC_BIOMETRIC_LOCK";
        String additionalInfo = "";
        showErrorDialogWithListener(new BiometricErrorData(errorMessage, identifier, additionalInfo), listener);
    }

    private void disableCaptureButton() {
        captureButton.setEnabled(false);
        // The button is disabled but left at full opacity, unlike the 0.5 alpha used while a
        // capture is pending.
        captureButton.setAlpha(1f);
        BaseClassActivation baseClassActivation = (BaseClassActivation) getParentFragment();
        if(baseClassActivation != null){
            // The parent loads the CAF status after success; this step is skipped when there is no
            // parent fragment.
            baseClassActivation.loadEkycCafStatus();
        }
    }

    private void handleCaptureFailure(String message){
        captureButton.setEnabled(true);
        captureButton.setAlpha(1f);
        // Handler() binds to the current thread's looper, which is the UI thread here because
        // runOnUiThread calls this method. The dialog appears after 600 ms.
        new Handler().postDelayed(() -> showGenericError(message), 600);
    }

    private void showGenericError(String message){
        String identifier = "GENERIC_ERROR";
        String additionalInfo = "";
        showErrorDialog(new BiometricErrorData(message, identifier, additionalInfo));
    }
    private void showCaptureComplete() {
        stepTwoImage.setImageResource(R.drawable.icon_ok_tick);
        stepTwoRewardText.setText(R.string.biometric_captured);
        // The tick and text are set before the whole step-two layout is hidden.
        stepTwoLayout.setVisibility(View.GONE);
    }

    private void showInitialisedState() {
        // Hides step one, marks it done, and shows step two with its highlighted icon and text
        // colour.
        stepOneLayout.setVisibility(View.GONE);
        stepOneImage.setImageResource(R.drawable.icon_ok_tick);
        stepOneRewardText.setText(getString(R.string.device_initialised_successfully));
        stepTwoImage.setImageResource(R.drawable.ic_step_2_blue);
        // Needs an attached activity to resolve the colour.
        stepTwoRewardText.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.secondary_brandx_l1));
        stepTwoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Takes no arguments; all state comes from the singletons read in onCreate.
     */
    public static AgentAuthFragment newInstance() {
        return new AgentAuthFragment();
    }

}

/*
 * Runs the customer's biometric eKYC step in two stages. The initialise button checks location,
 * storing the coordinates in ActivationSession, then checks the biometric device and reveals the
 * capture stage. The capture button asks the presenter to start; startDeviceCapture opens the
 * device for an EKYC request, and the outcome arrives in onEkycResponse. A success is mapped into
 * an EkycResponse in the session; it is rejected when SmartUser's check finds the POS user's own
 * UID token, and otherwise the parent fragment moves on to the customer photo. Failures go through
 * showError to a retry dialog, except error code 330, which opens a biometric-lock dialog.
 */
package com.norlanex.activation.ui.ekyc.customerkyc;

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
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.GpsLocationTracker;
import com.norlanex.core.utils.InputSanitizer;
import com.norlanex.ekyc.BiometricDeviceFragment;
import com.norlanex.ekyc.ErrorActionListener;
import com.norlanex.ekyc.device.BiometricDevice;
import com.norlanex.ekyc.device.DeviceCallback;
import com.norlanex.ekyc.model.BiometricErrorData;
import com.norlanex.ekyc.model.EKYCResponse;
import com.norlanex.ekyc.model.EkycValidationCode;
import com.norlanex.ekyc.model.ValueConstant;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;

import org.apache.log4j.Logger;

public class CustomerBiometricFragment extends BiometricDeviceFragment implements BiometricView , View.OnClickListener, ErrorActionListener  {

    private LinearLayoutCompat stepOneLayout,stepTwoLayout;
    private ImageView stepOneIcon, stepTwoIcon;
    private TextView rewardStepOneText,rewardStepTwoText, titleText;
    private BiometricPresenter<BiometricView> presenter;
    private AppCompatButton initialiseButton, captureButton;
    /**
     * Journey label passed to the retry dialog and written to the lock log line.
     */
    private String journey = "ACT_CUST_FIRST";
    /**
     * Singletons fetched in onCreate; AadharInputFragment writes to the same ActivationSession.
     */
    private ActivationSession activationSession;
    private SmartUser smartUser;
    private final Logger fragmentLogger = Logger.getLogger(CustomerBiometricFragment.class.getName());

    /**
     * Both buttons get this fragment as their listener; onClick treats any view other than the
     * initialise button as the capture button.
     */
    private void bindViews(View view) {
        stepOneLayout = view.findViewById(R.id.llStepOne);
        stepTwoLayout = view.findViewById(R.id.llStepTwo);
        stepOneIcon = view.findViewById(R.id.ivStep1);
        stepTwoIcon = view.findViewById(R.id.ivStep2);
        rewardStepOneText = view.findViewById(R.id.tv_reward_step_1);
        rewardStepTwoText = view.findViewById(R.id.tv_reward_step_2);
        initialiseButton = view.findViewById(R.id.btnClickToInitialise);
        titleText = view.findViewById(R.id.tvHeading);
        titleText.setText(R.string.heading_cust_bio);
        captureButton = view.findViewById(R.id.btnCapture);
        initialiseButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);

    }



    /**
     * Logs the journey and shows the lock dialog through runIfActive, with this fragment as the
     * ErrorActionListener.
     */
    private void handleBiometricLock(String result) {
        fragmentLogger.info("##::## handleBiometricLockCase journey "+journey);
        runIfActive(() -> showBiometricLockError(result, CustomerBiometricFragment.this));
    }


    /**
     * Returns true only when location is on, both coordinates are non-zero and the fix is not
     * mocked. Only then are the coordinates stored for onInitialisingStarted to send.
     */
    private Boolean checkLocation() {
        final GpsLocationTracker locationTracker = new GpsLocationTracker(getBaseActivity());
        if (locationTracker.isLocationEnabled()) {
            locationTracker.updateLocation();
            // A zero in either coordinate counts as no fix: latitude 12.9 with longitude 0.0 still
            // shows the location error and returns false.
            if (locationTracker.getLongitude() != 0 && locationTracker.getLatitude() != 0) {
                // A mock location is refused through the parent's alert, and nothing is stored.
                if (locationTracker.isMockLocation()) {
                    // device has mock location set
                    BaseClassActivation baseClassActivation = (BaseClassActivation) getParentFragment();
                    if (baseClassActivation != null) {
                        baseClassActivation.showAlert(getString(R.string.msg_mock_location));
                    }
                    return false;
                }
                activationSession.setEkycCustomerLat(locationTracker.getLatitude());
                activationSession.setEkycCustomerLong(locationTracker.getLongitude());
                return true;
            } else {
                showAlert(getString(R.string.error_title), getString(R.string.error_get_location));
                return false;
            }
        } else {
            // With location off, the settings dialog opens only while the fragment is active.
            // False is returned either way, so the user must press initialise again.
            if (isFragmentActive())
                locationTracker.showGpsSettingsDialog();
        }
        return false;
    }

    /**
     * Tags the message as "EKYC_BIOMETRIC_LOCK" and passes the fragment to the dialog as its
     * listener.
     */
    private void showBiometricLockError(String errorMessage, CustomerBiometricFragment fragment) {
        BiometricErrorData errorData = new BiometricErrorData(errorMessage, "EKYC_BIOMETRIC_LOCK", "");
        showErrorDialogWithListener(errorData, fragment);
    }

    /**
     * Success path. Keeps capture disabled and dimmed and marks step two done. It then asks the
     * parent to clear the Aadhaar input, show the customer photo step and receive the coordinates
     * that checkLocation stored. Without a BaseClassActivation parent, only the local UI changes.
     */
    private void onInitialisingStarted() {
        captureButton.setEnabled(false);
        captureButton.setAlpha(0.5f);
        showCapturedState();

        BaseClassActivation baseClassActivation = (BaseClassActivation) getParentFragment();
        if (baseClassActivation != null) {
            baseClassActivation.clearAdharInput();
            baseClassActivation.showCustomerPhoto();
            baseClassActivation.sendGpsLocation(String.valueOf(activationSession.getEkycCustomerLat()), String.valueOf(activationSession.getEkycCustomerLong()));
        }
    }


    /**
     * Failure path. Re-enables capture and shows the retry dialog with the journey and the
     * customer retry count read from the session; the count is not changed here.
     */
    private void onCaptureFailed(String errorMessage) {

        captureButton.setEnabled(true);
        captureButton.setAlpha(1f);
        int retryCount = activationSession.getBiometricRetry().getCustomer();
        showRetryError(errorMessage, journey, retryCount, this);
    }

    /**
     * Marks step two as captured with a tick, then hides its layout.
     */
    private void showCapturedState() {
        stepTwoIcon.setImageResource(R.drawable.icon_ok_tick);
        rewardStepTwoText.setText(R.string.biometric_captured);
        stepTwoLayout.setVisibility(View.GONE);

    }

    /**
     * Hides step one, giving it a tick and success text, and reveals step two in the brand colour.
     */
    private void showInitialisedState() {
        stepOneLayout.setVisibility(View.GONE);
        stepOneIcon.setImageResource(R.drawable.icon_ok_tick);
        rewardStepOneText.setText(getString(R.string.device_initialised_successfully));
        stepTwoIcon.setImageResource(R.drawable.ic_step_2_blue);
        rewardStepTwoText.setTextColor(ContextCompat.getColor(getBaseActivity(), R.color.secondary_brandx_l1));
        stepTwoLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Starts an EKYC-type capture on a new BiometricDevice that reports to the given callback.
     * With no BaseActivity, nothing starts and the callback is not used.
     */
    @Override
    public void startDeviceCapture(DeviceCallback deviceCallback) {

        BaseActivity baseActivity = getBaseActivity();
        if(baseActivity != null){
            ValueConstant.RequestType requestType = ValueConstant.RequestType.EKYC;
            BiometricDevice.create(baseActivity,deviceCallback).capture(requestType);
        }
    }

    /**
     * Public entry to the success UI, deferred through runIfActive.
     */
    public void startBiometricFlow() {

        runIfActive(this::onInitialisingStarted);
    }

    /**
     * Maps a device eKYC response into session data or an error. Null goes straight to showError,
     * which posts to the UI thread itself. Everything else is handled on the UI thread and is
     * dropped without a message when no activity is attached.
     */
    @Override
    public void onEkycResponse(final EKYCResponse ekycResponse) {
        if (ekycResponse == null) {
            showError("failure");
            return;
        }

        final Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The error code is compared as text, ignoring case; a code that fails
                    // isValidString is treated as a generic "failure".
                    if (CommonUtils.isValidString(ekycResponse.getErrorCode())) {
                        if (ekycResponse.getErrorCode().equalsIgnoreCase("0")) {
                            // Code "0" is success: the flat response is copied into the nested Poi
                            // and Poa shapes. Poi and Poa are inner classes, so they are created
                            // through the outer instance.
                            EkycResponse ekycResponseData = new EkycResponse();

                            EkycResponse.Poi poi = ekycResponseData.new Poi();
                            // Name and care-of go through sanitizeText and the address parts
                            // through removeEkycAddressBlockingChars, while date of birth, gender,
                            // photo and pincode are copied unchanged.
                            poi.setName(InputSanitizer.sanitizeText(ekycResponse.getName()));
                            poi.setDob(ekycResponse.getDob());
                            poi.setGender(ekycResponse.getGender());
                            poi.setPhoto(ekycResponse.getPhoto());

                            EkycResponse.Poa poa = ekycResponseData.new Poa();
                            poa.setCareOf(InputSanitizer.sanitizeText(ekycResponse.getCareof()));
                            poa.setAddress1A(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getHouse()));
                            poa.setAddress2(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getStreet()));
                            poa.setAddress3(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getLocality()));
                            poa.setLm(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getLandmark()));
                            poa.setDist(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getDistrict()));
                            poa.setCity(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getVillageTownCity()));
                            poa.setPo(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getPostoffice()));
                            poa.setSubdist(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getSubdistrict()));
                            poa.setState(InputSanitizer.removeEkycAddressBlockingChars(ekycResponse.getState()));
                            poa.setPc(ekycResponse.getPincode());

                            ekycResponseData.setTs(ekycResponse.getRespDateTime());
                            ekycResponseData.setCode(ekycResponse.getRespCode());
                            ekycResponseData.setPoi(poi);
                            ekycResponseData.setPoa(poa);

                            // The data is stored before the POS-user check, so the match branch
                            // must null these three values again.
                            activationSession.setEkycCustomerResponse(ekycResponseData);
                            activationSession.setCustomerUidTkn(ekycResponse.getUidToken());
                            activationSession.setCustomerMaskedAdharNo(ekycResponse.getAadhaarNumber());
                            // detect use of the POS user's own Aadhaar
                            if (smartUser.isEKYCFindingEnable()) {
                                // Case is ignored in the comparison. On a match the stored eKYC
                                // data is cleared, capture is re-enabled and an alert is shown.
                                if (ekycResponse.getUidToken().equalsIgnoreCase(smartUser.getEkycUid())) {
                                    // same UID token as the POS user's own eKYC
                                    activationSession.setEkycCustomerResponse(null);
                                    activationSession.setCustomerUidTkn(null);
                                    activationSession.setCustomerMaskedAdharNo(null);
                                    captureButton.setEnabled(true);
                                    captureButton.setAlpha(1f);
                                    showAlert(getString(R.string.alert_title), getString(R.string.pos_adhar_details_should_not_be_used));
                                } else {
                                    // Different UID token: the flow continues as if the check were
                                    // off.
                                    startBiometricFlow();
                                }
                            } else {
                                startBiometricFlow();
                            }
                        } else if (ekycResponse.getErrorCode().equalsIgnoreCase("1")) {

                            // Code "1" shows the device message as given.
                            showError(ekycResponse.getErrorMessage());
                        } else if (ekycResponse.getErrorCode().equalsIgnoreCase("8")) {
                            // Code "8" uses the message text, not the code, as the lookup key for
                            // EkycValidationCode.
                            String errorMessage = EkycValidationCode.getErrorMessageForCode(getBaseActivity(), ekycResponse.getErrorMessage());
                            showError(errorMessage);
                        } else if (ekycResponse.getErrorCode().equalsIgnoreCase("9")) {
                            String msg = ekycResponse.getErrorMessage();
                            // Codes 9 to 12 share one path: the raw message is resolved by
                            // ErrorMessageResolver before it is shown.
                            msg = ErrorMessageResolver.getErrorMessage(msg, getBaseActivity());
                            showError(msg);
                        } else if (ekycResponse.getErrorCode().equalsIgnoreCase("10")) {
                            String msg = ekycResponse.getErrorMessage();
                            msg = ErrorMessageResolver.getErrorMessage(msg, getBaseActivity());
                            showError(msg);
                        } else if (ekycResponse.getErrorCode().equalsIgnoreCase("11")) {
                            String msg = ekycResponse.getErrorMessage();
                            msg = ErrorMessageResolver.getErrorMessage(msg, getBaseActivity());
                            showError(msg);
                        } else if (ekycResponse.getErrorCode().equalsIgnoreCase("12")) {
                            String msg = ekycResponse.getErrorMessage();
                            msg = ErrorMessageResolver.getErrorMessage(msg, getBaseActivity());
                            showError(msg);
                        } else if (ekycResponse.getErrorCode().equalsIgnoreCase("330")) {
                            // Code "330" looks up its text by the code itself and opens the
                            // biometric-lock dialog instead of the retry dialog.
                            String  errorMessage = EkycValidationCode.getErrorMessageForCode(getBaseActivity(), ekycResponse.getErrorCode());
                            handleBiometricLock(errorMessage);
                        } else {
                            // Any other code shows the raw message.
                            String msg = ekycResponse.getErrorMessage();
                            showError(msg);
                        }
                    } else {
                        showError("failure");
                    }
                }
            });
        }
    }

    @Override
    public void showError(String errMsg) {
        // The message is resolved with "Cust1 Biometric" as its context, and the failure UI is
        // posted to the UI thread when an activity is attached.
        final String error = adjustErrorMessage(errMsg, "Cust1 Biometric");
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            // onCaptureFailed changes buttons and shows a dialog, so it is posted to the UI
            // thread; with no activity, no failure is shown.
            baseActivity.runOnUiThread(() -> onCaptureFailed(error));
        }
    }

    /**
     * ErrorActionListener callback: asks the parent to start DKYC and reset its mobile connection.
     * Nothing happens without a BaseClassActivation parent.
     */
    @Override
    public void onProceed() {
        BaseClassActivation baseClassActivation = (BaseClassActivation)getParentFragment();
        if(baseClassActivation != null){
            baseClassActivation.startDkyc();
            baseClassActivation.resetMobileConnection();
        }
    }

    @Override
    public void onClick(View view) {
        // Initialise shows step two only after the location check and then checkBiometricDevice
        // both pass; a failed location check skips the device check.
        if(view.getId() == R.id.btnClickToInitialise) {
            if (checkLocation()) {
                if(checkBiometricDevice())
                    showInitialisedState();
            }
        }else {
            // Capture is disabled and dimmed before the presenter starts. It stays so until a
            // failure, a device error or a POS-user match re-enables it; success leaves it
            // disabled.
            captureButton.setEnabled(false);
            captureButton.setAlpha(0.5f);
            onRetryClicked();

        }
    }

    public static CustomerBiometricFragment newInstance() {
        return new CustomerBiometricFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter and session singletons are set up before onCreateView, so the click
        // handlers can rely on them.
        super.onCreate(savedInstanceState);
        presenter = new BiometricPresenterImpl<>();
        presenter.attachView(this);
        activationSession = ActivationSession.getInstance();
        smartUser = SmartUser.getInstance();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the two-step layout and binds it; initViews and onInitialize are left empty.
        View view = inflater.inflate(R.layout.fragment_customer_kyc_biometric, container, false);
        bindViews(view);
        return view;
    }


    @Override
    protected void initViews(View rootView) {

    }


    @Override
    public void onInitialize() {
    }

    /**
     * Re-enables capture at once on the UI thread, then shows the generic error dialog 600 ms
     * later through a Handler created on that thread.
     */
    @Override
    public void showDeviceError(final String message) {
        Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    captureButton.setEnabled(true);
                    captureButton.setAlpha(1f);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BiometricErrorData errorData = new BiometricErrorData(message, "GENERIC_ERROR", "");
                            showErrorDialog(errorData);
                        }
                    }, 600);
                }
            });
        }
    }

    /**
     * Asks the presenter to start the biometric capture.
     */
    public void onRetryClicked() {
        presenter.startInitialisation();
    }

}

/*
 * Drives the address step of a non-eKYC activation: it binds the permanent (UIDAI) address, local
 * address and local referee fields, prefills the permanent lines from OCR data, and writes
 * validated values into the ActivationSession singleton and the session's eKYC Poa. Pincode
 * watchers ask the AddressPresenter for state-wise details. The answers come back through
 * AddressView callbacks on the UI thread and fill cascading state, district and city spinners.
 * Next validates the permanent address, then the local one. Outstation activations also validate
 * the referee and go through presenter verification and submission before moving on; the others
 * move on at once. Voice buttons launch speech recognition, and onActivityResult routes each
 * result to a field by request code.
 */
package com.norlanex.activation.ui.dkyc.fn.caf.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.MainThreadBus;
import com.norlanex.activation.model.caf.AddressDetail;
import com.norlanex.activation.model.caf.LocalAddressDetails;
import com.norlanex.activation.model.caf.LocalRefDetails;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.common.VoiceInputLauncher;
import com.norlanex.activation.ui.common.SpinnerItemAdapter;
import com.norlanex.activation.util.ActivationUtils;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.sqlite.SmartDbManager;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.DistrictModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.StateModel;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.InputSanitizer;
import com.norlanex.core.utils.TextWatcherWrapper;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;
import com.norlanex.login.ui.idea.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class CafNonEkycAddressFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener , AddressView {

    private Logger logger = Logger.getLogger(this.getClass().getSimpleName());
    /**
     * Created and attached to this fragment in onCreateView. Every pincode lookup, verification
     * and submission in this class goes through it, and the results come back through the
     * AddressView methods.
     */
    private AddressPresenterContract<AddressView> addressPresenter;
    private TextView headingView;
    private ImageView editPageIcon;
    private ImageButton nextButton;
    private Button previousButton;
    private boolean outstation;
    private String refCity;
    private RelativeLayout buttonsLayout;
    private RelativeLayout localContainer, localRefContainer;
    private EditText localRefContact, localRefOutCall, localRefAddLine1, localRefAddLine2, localRefAddLine3, localRefLandmark, localRefPincode;
    /**
     * Set true by copyLocalToLocalRef once the local address validates. Reset to false by
     * clearLocalRefFields when the same-as-local box is cleared.
     */
    private boolean sameAsLocalApplied;
    private EditText otpEditText;
    private ImageView uidaiArrow, localAddArrow, localRefArrow;
    private LinearLayout uidaiLayout, localAddLayout, localRefLayout;
    private CheckBox sameAsUidaiCheckBox, sameAsLocalCheckBox;
    private TextView sendOtpView, timerView;
    private RadioGroup verTypeGroup, otpVerifyStatusGroup;
    /**
     * Both start empty and are refreshed by readRefContactNumbers. refContactNumber is the value
     * the Send OTP check, verifyAddress, the OTP request and submitAddress receive, so it must be
     * read before any of them runs.
     */
    private String outCallNumber = "", refContactNumber = "";
    private Spinner localRefStateSpinner, localRefCitySpinner, localRefDistSpinner;
    private TableRow otpVerifyRow;
    /**
     * Stays null until startResendTimer first runs. When it is set, enableResendOtp,
     * disableAllFields and cancelResendTimer cancel it.
     */
    CountDownTimer resendTimer = null;
    private TextInputEditText permDistrictField, permStateField, permPincode, permLandmark, permAddLine1, permAddLine2, permAddLine3, permCareOfName, localRefName, localCareOfName, localLandmark, localPincode, localAddLine1, localAddLine2, localAddLine3;
    private Spinner localStateSpinner, localCitySpinner, localDistSpinner;
    private NavigationListener navigationListener;
    private PrefsManager preferenceHelper;
    /**
     * The local pair is set by the local spinner listeners and nulled by clearLocalSpinners.
     * validateLocalAddress reads them, so a cleared selection fails validation rather than
     * submitting old values.
     */
    private DistrictModel localDistrict, localRefDistrictModel;
    private StateModel localState, localRefStateModel;
    /**
     * localStateWiseDetails is kept only from a setCityDetails result whose outstation flag is
     * false. localRefStateWiseDetails is kept from any non-null setStateDetails result, including
     * one flagged outstation.
     */
    private StateWiseDetailsModelVil localStateWiseDetails, localRefStateWiseDetails;
    private String localCity;
    private LinearLayout posOutCallingLayout;
    private ImageButton permAddLine1Button, permAddLine2Button, permAddLine3Button, permLandmarkButton, refContactButton, localAddLine1Button, localAddLine2Button, localAddLine3Button, localLandmarkButton,localRefNameButton, refAddLine1Button, refAddLine2Button, refAddLine3Button, refAddLandmarkButton, localRefOutCallButton;
    private TextInputLayout localRefNameLayout;
    private View rootView;
    /**
     * Mirrors the verification status radio group: true only while the positive button is checked.
     */
    private boolean otpPositive;
    SmartUser smartUser;

    /**
     * Each flag records whether its section body is shown. onClick flips it together with the
     * arrow icon and the layout visibility, so the flag and the view stay in step.
     */
    boolean uidaiExpanded = true, localExpanded = true, localRefExpanded = true;

    /**
     * Taken from the session's eKYC response in initViews. validatePermAddress writes the
     * permanent address into it and puts the response back in the session; copyPermToLocal later
     * reads the state, district and city from it.
     */
    private EkycResponse.Poa poa;
    /**
     * The width handed to every SpinnerItemAdapter built here. It is first read from
     * permStateSpinner during binding and later from localDistSpinner. A view not yet laid out
     * reports 0, which the state listener handles by waiting for a global layout pass.
     */
    private  int dropdownWidth;
    private ActivationSession activationSession = null;
    private EkycResponse ekycResponse;
    private EditText focusedErrorField;

    Spinner permCitySpinner;
    /**
     * A text field, not a spinner. Its text is stored as the Poa district, while
     * permDistrictField's text is stored as the Poa city.
     */
    EditText permDistrictSpinnerField;
    EditText permCityField;
    Spinner permStateSpinner;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though newInstance is the usual entry point.
     */
    public CafNonEkycAddressFragment() {
    }

    /**
     * The flag goes into the arguments bundle under "isReadOnly" rather than into a field, because
     * arguments survive the system destroying and recreating the fragment.
     */
    public static CafNonEkycAddressFragment newInstance(boolean isReadOnly) {
        CafNonEkycAddressFragment ekycAddressFragment = new CafNonEkycAddressFragment();
        Bundle args = new Bundle();
        args.putBoolean("isReadOnly", isReadOnly);
        ekycAddressFragment.setArguments(args);
        return ekycAddressFragment;
    }

    /**
     * Binding must come first, because showLocalRefSection and prefillFromOcr touch the bound
     * views. Prefill runs after bindViews has attached the permanent pincode watcher, so an OCR
     * pincode can switch outstation mode on. Without an eKYC response nothing is bound, and the
     * only way on is the alert that leaves the screen.
     */
    @Override
    protected void initViews(final View view) {
        activationSession = ActivationSession.getInstance();
        ekycResponse  = activationSession.getEkycCustomerResponse();
        if(ekycResponse != null) {
            poa = ekycResponse.getPoa();
            smartUser = SmartUser.getInstance();
            bindViews(view);
            showLocalRefSection(view);
            prefillFromOcr();
        } else {
            // On confirm the fragment pops itself and asks the host, cast to NavigationListener in
            // onAttach, to go back. Cancel does nothing and leaves the unbound screen in place.
            showAlertWithListener(getString(R.string.alert), "Something went wrong", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    popFragmentBackStack();
                    navigationListener.goBack();
                }

                @Override
                public void onCancel() {

                }
            });
        }


    }

    /**
     * Looks up every view, wires the click, checkbox, radio and text listeners, and sets input
     * types. It also reads the state spinner's width into dropdownWidth, so the spinner must exist
     * in the inflated layout by then.
     */
    private void bindViews(final View view) {
        uidaiArrow = view.findViewById(R.id.ivUIDAI);
        uidaiLayout = view.findViewById(R.id.llUIDAI);
        permAddLine1  = view.findViewById(R.id.etPermAddLine1);
        permAddLine2 = view.findViewById(R.id.etPermAddLine2);
        permAddLine3 = view.findViewById(R.id.etPermAddLine3);
        permLandmark = view.findViewById(R.id.etPermLandmark);
        permPincode = view.findViewById(R.id.etPermPincode);
        // Attached before prefillFromOcr writes the pincode, so a six-character OCR pincode
        // triggers outstationPincodeWatcher just as typing one would.
        permPincode.addTextChangedListener(outstationPincodeWatcher);
        permDistrictField = view.findViewById(R.id.et_district_uid);
        permCityField = view.findViewById(R.id.et_city_uid);
        permStateField = view.findViewById(R.id.et_state_uid);
        permCareOfName = view.findViewById(R.id.etPermCareOffName);
        permDistrictSpinnerField = view.findViewById(R.id.spPermDist);
        permCitySpinner = view.findViewById(R.id.spPermCity);
        permStateSpinner = view.findViewById(R.id.spPermState);
        localAddArrow = view.findViewById(R.id.ivLocalAdd);
        localAddLayout = view.findViewById(R.id.llLocalAdd);
        sameAsUidaiCheckBox = view.findViewById(R.id.cbSameAsUIDAI);
        localContainer = view.findViewById(R.id.rlLocal);
        localCareOfName = view.findViewById(R.id.etLocalCareOffName);
        localAddLine1 = view.findViewById(R.id.etLocalAdd1);
        localAddLine2 = view.findViewById(R.id.etLocalAdd2);
        localAddLine3 = view.findViewById(R.id.etLocalAdd3);
        localLandmark = view.findViewById(R.id.etLocalLandmark);
        localPincode = view.findViewById(R.id.etLocalPincode);
        localStateSpinner = view.findViewById(R.id.spLocalState);
        localDistSpinner = view.findViewById(R.id.spLocalDist);
        localCitySpinner = view.findViewById(R.id.spLocalCity);
        localRefContainer = view.findViewById(R.id.rlLocalRef);
        sameAsLocalCheckBox = view.findViewById(R.id.cbSameAsLocal);
        localRefArrow = view.findViewById(R.id.ivLocalRefAdd);
        localRefLayout = view.findViewById(R.id.llLocalRefAdd);
        localRefName = view.findViewById(R.id.etLocalRefName);
        localRefContact = view.findViewById(R.id.etLocalRefContact);
        localRefAddLine1 = view.findViewById(R.id.etLocalRefAdd1);
        localRefAddLine2 = view.findViewById(R.id.etLocalRefAdd2);
        localRefAddLine3 = view.findViewById(R.id.etLocalRefAdd3);
        localRefLandmark = view.findViewById(R.id.etLocalRefLandmark);
        localRefPincode = view.findViewById(R.id.etLocalRefPincode);
        localRefStateSpinner = view.findViewById(R.id.spLocalRefState);
        localRefDistSpinner = view.findViewById(R.id.spLocalRefDist);
        localRefCitySpinner = view.findViewById(R.id.spLocalRefCity);
        localRefOutCall = view.findViewById(R.id.etLocalRefOutCall);
        sendOtpView = view.findViewById(R.id.txtSendOtp);
        headingView = view.findViewById(R.id.tvHeading);
        headingView.setText(getString(R.string.heading_address_details));
        posOutCallingLayout = view.findViewById(R.id.llPosOutCalling);

        // OR-ing in the underline flag keeps whatever paint flags the text view already has.
        sendOtpView.setPaintFlags(sendOtpView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        sendOtpView.setText(getString(R.string.send_otp_text));

        editPageIcon = view.findViewById(R.id.ivEditPage);
        editPageIcon.setOnClickListener(this);



        otpVerifyRow = view.findViewById(R.id.trOtpVerify);
        verTypeGroup = view.findViewById(R.id.rgVerType);
        otpEditText = view.findViewById(R.id.etOtp);
        otpVerifyStatusGroup = view.findViewById(R.id.rgVerStatus);

        buttonsLayout = view.findViewById(R.id.rlButtons);
        previousButton = view.findViewById(R.id.btnPrevious);
        nextButton = view.findViewById(R.id.btnNext);
        timerView = view.findViewById(R.id.tvTimer);
        uidaiArrow.setOnClickListener(this);
        localAddArrow.setOnClickListener(this);
        localRefArrow.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        sendOtpView.setOnClickListener(this);
        // If copyPermToLocal finds the permanent address invalid, it unchecks this box itself.
        // That calls this listener again with false and runs clearLocalFields, so a failed copy
        // also wipes the local fields.
        sameAsUidaiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (checked) {
                    copyPermToLocal();
                } else {
                    clearLocalFields();
                }
            }
        });
        // Same pattern for the referee section. A failed local validation unchecks the box, and
        // the resulting false callback runs clearLocalRefFields, clearing the referee name and
        // contact numbers.
        sameAsLocalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean checked) {
                if (checked) {
                    copyLocalToLocalRef();
                } else {
                    clearLocalRefFields();
                }
            }
        });
        preferenceHelper = PrefsManager.getInstance();
        // One listener instance serves every microphone button. It tells them apart by view
        // identity and launches the recognizer with the request code that matches the target
        // field.
        SpeechInputClickListener speechClickListener = new SpeechInputClickListener();
        permAddLine1Button = view.findViewById(R.id.ibPermAddLine1);
        permAddLine2Button=view.findViewById(R.id.ibPermAddLine2);
        permAddLine3Button = view.findViewById(R.id.ibPermAddLine3);
        permLandmarkButton =  view.findViewById(R.id.ibPermAddLm);
        refContactButton = view.findViewById(R.id.ibRefcontact);
        localRefOutCallButton =  view.findViewById(R.id.ibLocalRefOutCall);
        permAddLine1Button.setOnClickListener(speechClickListener);
        permAddLine2Button.setOnClickListener(speechClickListener);
        permAddLine3Button.setOnClickListener(speechClickListener);
        permLandmarkButton.setOnClickListener(speechClickListener);
        refContactButton.setOnClickListener(speechClickListener);
        localRefOutCallButton.setOnClickListener(speechClickListener);
        localAddLine1Button = view.findViewById(R.id.ibLocalAddLine1);
        localAddLine2Button=view.findViewById(R.id.ibLocalAddLine2);
        localAddLine3Button = view.findViewById(R.id.ibLocalAddLine3);
        localLandmarkButton =  view.findViewById(R.id.ibLocalAddLm);
        localAddLine1Button.setOnClickListener(speechClickListener);
        localAddLine2Button.setOnClickListener(speechClickListener);
        localAddLine3Button.setOnClickListener(speechClickListener);
        localLandmarkButton.setOnClickListener(speechClickListener);
        refAddLine1Button = view.findViewById(R.id.ibRefAddLine1);
        refAddLine2Button = view.findViewById(R.id.ibRefAddLine2);
        refAddLine3Button = view.findViewById(R.id.ibRefAddLine3);
        refAddLandmarkButton = view.findViewById(R.id.ibRefAddLm);
        localRefNameButton = view.findViewById(R.id.ibRefName);
        refAddLine1Button.setOnClickListener(speechClickListener);
        refAddLine2Button.setOnClickListener(speechClickListener);
        refAddLine3Button.setOnClickListener(speechClickListener);
        refAddLandmarkButton.setOnClickListener(speechClickListener);
        localRefNameButton.setOnClickListener(speechClickListener);
        dropdownWidth = permStateSpinner.getWidth();
        // Gates the Next button on the verification status. The positive button enables it; any
        // other id, including -1 when the group is cleared, disables it.
        otpVerifyStatusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbPositive) {
                    otpPositive = true;
                    nextButton.setEnabled(true);
                } else {
                    otpPositive = false;
                    nextButton.setEnabled(false);
                }
            }
        });

        // setInputType replaces the whole input type, so the text class goes with the cap-words flag.
        permCareOfName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        permAddLine1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        permAddLine2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        permAddLine3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        permLandmark.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // The permanent district, district-name, state and city text fields get the same
        // text-with-capital-words type as the address lines.
        permDistrictSpinnerField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        permDistrictField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        permStateField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        permCityField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        localCareOfName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        localAddLine1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        localAddLine2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        localAddLine3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        localLandmark.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        localRefName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        localRefNameLayout = (TextInputLayout) view.findViewById(R.id.tilLocalRefName);
        // Clears the error that validateLocalRefDetails puts on the referee name layout as soon as
        // the name is edited, so the message does not linger after a correction.
        localRefName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                localRefNameLayout.setError(null);
            }
        });

    }

    /**
     * Shows the local and referee sections and runs the outstation and OTP field setup.
     * outstationPincodeWatcher repeats the same sequence when the permanent pincode reaches six
     * characters.
     */
    private void showLocalRefSection(View view) {
        localRefContainer.setVisibility(View.VISIBLE);
        localRefLayout.setVisibility(View.VISIBLE);
        applyOutstationMode(view);
        showOtpFields(view);
        localContainer.setVisibility(View.VISIBLE);
        localAddLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fills only the permanent fields whose OCR values pass isValidString; the rest keep what the
     * layout set. Each value passes through removeSpecialChars first. With no front POA OCR data,
     * nothing changes.
     */
    private void prefillFromOcr() {
        OcrData poa = HypervergeSession.getInstance().getOcrPoaFront();
        if (poa == null) return;

        if (CommonUtils.isValidString(poa.getLine1()))
            permAddLine1.setText(InputSanitizer.removeSpecialChars(poa.getLine1()));

        if (CommonUtils.isValidString(poa.getLine2()))
            permAddLine2.setText(InputSanitizer.removeSpecialChars(poa.getLine2()));

        if (CommonUtils.isValidString(poa.getLine3()))
            permAddLine3.setText(InputSanitizer.removeSpecialChars(poa.getLine3()));

        if (CommonUtils.isValidString(poa.getLandmark()))
            permLandmark.setText(InputSanitizer.removeSpecialChars(poa.getLandmark()));

        // Setting the pincode text fires outstationPincodeWatcher, so a cleaned pincode of exactly
        // six characters switches outstation mode on during initialisation.
        if (CommonUtils.isValidString(poa.getPin()))
            permPincode.setText(InputSanitizer.removeSpecialChars(poa.getPin()));
    }

    // "Same as UIDAI" is only allowed when the activation is not outstation
    private void applyOutstationMode(View view) {
        // Unchecking resets the box first; if it had been checked, its listener runs
        // clearLocalFields. For non-outstation activations the session flag is then set true while
        // the box itself stays unchecked.
        sameAsUidaiCheckBox.setChecked(false);
        if (activationSession.isOutstation()) {
            sameAsUidaiCheckBox.setEnabled(false);
            activationSession.setSameAsUIDAIChecked(false);
        } else {
            sameAsUidaiCheckBox.setEnabled(true);
            activationSession.setSameAsUIDAIChecked(true);
        }
        // Both calls can be repeated without stacking handlers: the watcher is removed before it
        // is added, and setting a spinner's item listener replaces the previous one. This matters
        // because outstationPincodeWatcher reruns them.
        attachLocalPincodeWatcher();
        setLocalSpinnerListeners();
    }


    /**
     * setFilters replaces any existing filters, leaving a single 10-character cap on both contact
     * fields. That is the same length the Send OTP check demands of refContactNumber.
     */
    private void showOtpFields(final View view) {
        localRefLayout.setVisibility(View.VISIBLE);
        localRefContainer.setVisibility(View.VISIBLE);
        localRefOutCall.setLetterSpacing((float) 0.3);
        localRefContact.setLetterSpacing((float) 0.3);
        localRefOutCall.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });

        localRefContact.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)
        });
        localRefOutCall.addTextChangedListener(new TextWatcherWrapper(localRefOutCall, null));
        localRefContact.addTextChangedListener(new TextWatcherWrapper(localRefContact, null));
    }

    @Override
    public void onInitialize() {
    }

    /**
     * The presenter callback may arrive off the main thread, so the response is passed to
     * handleRefContactCheck on the UI thread. It is dropped if the activity is gone or finishing.
     */
    @Override
    public void onAddressSubmitted(BaseResponseModel response) {
        Activity activity = getBaseActivity();
        if(activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> handleRefContactCheck(response));
    }

    /**
     * Result of the referee pincode lookup. A null result empties the referee spinners; a result
     * flagged outstation does the same and also shows an alert. Otherwise the referee state
     * spinner gets an adapter over the returned state list.
     */
    @Override
    public void setStateDetails(final StateWiseDetailsModelVil stateWiseDetailsModel) {
        Activity activity = getBaseActivity();
        if(activity == null || activity.isFinishing()) {
            return;
        }
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateWiseDetailsModel != null) {
                    localRefStateWiseDetails = stateWiseDetailsModel;
                    if (localRefStateWiseDetails.isOutStationFlag()) {
                        showAlert(getString(R.string.alert), getString(R.string.alert_localref_pincode));
                        clearLocalRefSpinners();
                    } else {
                        SpinnerItemAdapter<StateModel> stateAdapter = new SpinnerItemAdapter<>(
								getBaseActivity(), localRefStateWiseDetails.getStateList(), dropdownWidth);
                        localRefStateSpinner.setAdapter(stateAdapter);
                    }
                } else {
                    localRefStateWiseDetails = null;
                    clearLocalRefSpinners();
                }
            }
        });
    }

    /**
     * Result of the local pincode lookup started by localPincodeWatcher. Only a non-null result
     * without the outstation flag is kept and fed to the local state spinner, whose listener then
     * cascades into district and city. Anything else empties the local spinners.
     */
    @Override
    public void setCityDetails(final StateWiseDetailsModelVil stateWiseDetailsModel) {
        Activity activity = getBaseActivity();
        if(activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stateWiseDetailsModel != null) {
                    if (stateWiseDetailsModel.isOutStationFlag()) {
                        showAlert(getString(R.string.alert), getString(R.string.alert_local_pincode));
                        clearLocalSpinners();
                    } else {
                        localStateWiseDetails = stateWiseDetailsModel;
                        SpinnerItemAdapter<StateModel> stateAdapter = new SpinnerItemAdapter<>(
                                getBaseActivity(), localStateWiseDetails.getStateList(), dropdownWidth);
                        localStateSpinner.setAdapter(stateAdapter);
                    }
                } else {
                    localStateWiseDetails = null;
                    clearLocalSpinners();
                }
            }
        });
    }

    /**
     * Nulls the local selections as well as emptying the adapters. validateLocalAddress then sees
     * empty names and stops at the district check rather than using an old selection.
     */
    private void clearLocalSpinners() {
        localCity = null;
        localState = null;
        localDistrict = null;
        localCitySpinner.setAdapter(null);
        localDistSpinner.setAdapter(null);
        localStateSpinner.setAdapter(null);
    }

    private void clearLocalRefSpinners() {
        refCity = null;
        localRefStateModel = null;
        localRefDistrictModel = null;
        localRefCitySpinner.setAdapter(null);
        localRefDistSpinner.setAdapter(null);
        localRefStateSpinner.setAdapter(null);
    }

    /**
     * Checks run in a fixed order; the first failure shows its message, moves focus and returns
     * false. Address lines need more than five characters after trimming, so "Flat 4B" (7) passes
     * and "Flat4" (5) fails. The pincode needs at least five characters, untrimmed. Only when
     * every check passes is the Poa updated and stored back into the session.
     */
    private boolean validatePermAddress() {
        String careOfName = permCareOfName.getText().toString().trim();
        String permAddr1 = permAddLine1.getText().toString().trim();
        String permAddr2 = permAddLine2.getText().toString().trim();
        String permAddr3 = permAddLine3.getText().toString().trim();
        // Pincode and landmark are read untrimmed, so surrounding spaces count toward the length
        // check.
        String permPin = permPincode.getText().toString();
        String permLm = permLandmark.getText().toString();
        if(permAddr1.length() <= 5){
            showToast(getResources().getString(R.string.err_msg_address_line1));
            permAddLine1.requestFocus();
        }
        else if(permAddr2.length() <= 5){
            showToast(getResources().getString(R.string.err_msg_address_line2));
            permAddLine2.requestFocus();
        }
        else if(permAddr3.length() <= 5){
            permAddLine3.setError(getResources().getString(R.string.err_msg_address_line3));
            permAddLine3.requestFocus();
            focusedErrorField = permAddLine3;
        }
        else if(permPin.length() < 5){
            showToast(getResources().getString(R.string.msg_valid_pincode_perm));
            permPincode.requestFocus();
        }
        else if (TextUtils.isEmpty(permDistrictSpinnerField.getText().toString())) {
                showToast(getResources().getString(R.string.error_select_ref_district));
        }else if (TextUtils.isEmpty(permDistrictField.getText().toString())) {
            showToast(getResources().getString(R.string.error_select_ref_district));
        }   else if (TextUtils.isEmpty(permStateField.getText().toString())) {
            showToast(getResources().getString(R.string.error_select_ref_state_fn));
        }
        else{
            // Repeats the three text checks with isValidString. A failure here moves focus to the
            // pincode field and shows the mandatory-fields message.
            if(isPermAddressComplete()){
                poa.setCareOf(InputSanitizer.removeSpecialChars(careOfName));
                poa.setAddress1A(InputSanitizer.removeSpecialChars(permAddr1.trim()));
                poa.setAddress2(InputSanitizer.removeSpecialChars(permAddr2.trim()));
                poa.setAddress3(InputSanitizer.removeSpecialChars(permAddr3.trim()));
                poa.setPc(InputSanitizer.removeSpecialChars(permPin));
                poa.setLm(InputSanitizer.removeSpecialChars(permLm.trim()));
                // The state text is stored as both the state name and the state code. The district
                // text field becomes the district and permDistrictField becomes the city;
                // copyPermToLocal builds the local spinner entries from exactly these values.
                poa.setState(InputSanitizer.removeSpecialChars(permStateField.getText().toString().trim()));
                poa.setStateCode(InputSanitizer.removeSpecialChars(permStateField.getText().toString().trim()));
                poa.setDist(InputSanitizer.removeSpecialChars(permDistrictSpinnerField.getText().toString().trim()));
                poa.setCity(InputSanitizer.removeSpecialChars(permDistrictField.getText().toString().trim()));
                // The permanent address takes its country from the session.
                poa.setCountry(activationSession.getSelectedCountry());
                ekycResponse.setPoa(poa);
                activationSession.setEkycCustomerResponse(ekycResponse);
                return true;
            }
            else{
                permPincode.requestFocus();
                showToast(getResources().getString(R.string.enter_mandatory_fields));
            }
        }
       return false;
    }

    /**
     * Dereferences localState and localDistrict without null checks. It is reached only after
     * validateLocalAddress has found non-empty district and state names, which needs both objects
     * to be non-null.
     */
    private boolean isLocalAddressComplete() {
        return CommonUtils.isValidString(localCity) &&
                CommonUtils.isValidString(localState.getStateCode()) &&
                CommonUtils.isValidString(localState.getDisplayName()) &&
                CommonUtils.isValidString(localDistrict.getDisplayName());

    }

    private boolean isPermAddressComplete() {
        return CommonUtils.isValidString(permStateField.getText().toString()) &&
                CommonUtils.isValidString(permDistrictField.getText().toString()) &&
                CommonUtils.isValidString(permDistrictSpinnerField.getText().toString());
    }

    /**
     * Same ordered checks as the permanent address, but the pincode needs six characters, so
     * "56001" stops with the mandatory-fields message. A missing state, district or city selection
     * becomes an empty name, so each gets its own message. On success a LocalAddressDetails is
     * stored in the session, which is also what copyLocalToLocalRef triggers when it validates.
     */
    private boolean validateLocalAddress() {
        localCareOfName.getText().toString().trim();
        String localAddr1 = localAddLine1.getText().toString().trim();
        String localAddr2 = localAddLine2.getText().toString().trim();
        String localAddr3 = localAddLine3.getText().toString().trim();
        String localPin = localPincode.getText().toString();
        String stateName = localState == null ? "" : localState.getDisplayName();
        // The district name comes from getName here, while isLocalAddressComplete checks
        // getDisplayName. A district needs both set to pass.
        String districtName = localDistrict == null ? "" : localDistrict.getName();
        String cityName = localCity != null ? localCity : "";
         if (localAddr1.length() <= 5) {
             showToast(getResources().getString(R.string.err_msg_address_line1));
             localAddLine1.requestFocus();
         }
         else if (localAddr2.length() <= 5) {
             showToast(getResources().getString(R.string.err_msg_address_line2));
             localAddLine2.requestFocus();
         }
         else if (localAddr3.length() <= 5) {
             localAddLine3.setError(getResources().getString(R.string.err_msg_address_line3));
             localAddLine3.requestFocus();
             focusedErrorField = localAddLine3;
         } else if (localPin.length() < 6) {
             showToast(getResources().getString(R.string.enter_mandatory_fields));
             localPincode.requestFocus();
         }
         else if (districtName.length() == 0) {
             showToast(getResources().getString(R.string.error_select_local_district));
         }
         else if (cityName.length() == 0) {
             showToast(getResources().getString(R.string.error_select_local_city));
         }
         else if (stateName.length() == 0) {
             showToast(getResources().getString(R.string.error_select_local_state));
         }
        else {
             // A selection whose names pass the length checks but fail isValidString is reported
             // with the local pincode message, and focus goes to the pincode.
             if (isLocalAddressComplete()) {
                 LocalAddressDetails localAddressDetails = new LocalAddressDetails();
                 localAddressDetails.setCareOfLocal(InputSanitizer.removeSpecialChars(localCareOfName.getText().toString().trim()));
                 localAddressDetails.setAddressLine1(InputSanitizer.removeSpecialChars(localAddr1));
                 localAddressDetails.setAddressLine2(InputSanitizer.removeSpecialChars(localAddr2));
                 localAddressDetails.setAddressLine3(InputSanitizer.removeSpecialChars(localAddr3));
                 localAddressDetails.setDistrict(localDistrict.getName());
                 localAddressDetails.setCity(localCity);
                 localAddressDetails.setPinCode(InputSanitizer.removeSpecialChars(localPin));
                 // Country is written as the fixed text "India", unlike the permanent address,
                 // which takes it from the session.
                 localAddressDetails.setCountry("India");
                 localAddressDetails.setState(localState.getDisplayName());
                 localAddressDetails.setLandMark(localLandmark.getText().toString());
                 activationSession.setLocalAddressDetails(localAddressDetails);
                 return true;
             } else{
                 showToast(getResources().getString(R.string.msg_valid_pincode_local));
                 localPincode.requestFocus();
             }
            }
        return false;
    }

    /**
     * Reads the contact numbers first, so refContactNumber is current for callers that act on a
     * true result. The name must be non-empty, have at least two whitespace-separated words, and
     * differ from the customer's name as judged by ActivationUtils. On success the stored referee
     * details carry only the sanitised name; the address fields, contact number, out-calling
     * number and retailer calling time are set to empty strings.
     */
    private boolean validateLocalRefDetails() {
        String localRefFName = localRefName.getText().toString().trim();
        readRefContactNumbers();
        String localRefAddr1 = localRefAddLine1.getText().toString().trim();
        // After trimming, a one-word name splits into a single element and fails the two-word
        // rule, while "first last" gives two and passes. An empty name is caught before the split
        // result is looked at.
        String[] strArr = localRefFName.split("\\s+");
        if(localRefFName.length() == 0){
            showToast(getResources().getString(R.string.enter_mandatory_fields));
            localRefName.requestFocus();
        }
        else if(strArr.length < 2){
            showToast(getResources().getString(R.string.enter_ref_first_last_name));
            localRefName.requestFocus();
        }
        else if (ActivationUtils.isRefereeNameMatching(ekycResponse, localRefFName)) {
            localRefNameLayout.setError(getResources().getString(R.string.local_referee_name_cannot_be_same_as_customer_name));
            localRefName.requestFocus();
        }
        else {
            LocalRefDetails localRefDetails = new LocalRefDetails();
            AddressDetail addressDetail = new AddressDetail();
            addressDetail.setCountry("India");
            addressDetail.setPinCode("");
            addressDetail.setLandMark("");
            addressDetail.setDistrict("");
            addressDetail.setCity("");
            addressDetail.setState("");
            localRefDetails.setAddressDetail(addressDetail);
            localRefDetails.setName(InputSanitizer.removeSpecialChars(localRefFName));
            localRefDetails.setContactNo("");
            activationSession.setLocalRefDetails(localRefDetails);
            activationSession.setOutCallingPosNumber("");
            activationSession.setRetailerCallingTime("");
            return true;
        }
        return false;
    }


    /**
     * Does nothing if the activity is gone or finishing, or the fragment is detached. Confirming
     * the dialog clears app data, starts LoginActivity, finishes the current activity and pops
     * this fragment; cancel leaves everything as it is.
     */
    private void redirectToLogin(final Activity activity) {
        if(activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        CommonUtils.showPositiveDialog(getBaseActivity(), getString(R.string.alert_title), getString(R.string.message_login_from_diff_devices), new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (!activity.isFinishing()) {
                    CommonUtils.clearAppData(getBaseActivity().getApplication());
                    Intent splashIntent = new Intent(activity, LoginActivity.class);
                    startActivity(splashIntent);
                    activity.finish();
                    popFragmentBackStack();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * The host activity must implement NavigationListener, or this cast throws ClassCastException
     * when the fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigationListener = (NavigationListener) context;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    /**
     * Each time the view is inflated, a new presenter is created and attached to this fragment as
     * its view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vil_layout_address_caf_nonekyc_fn, container, false);
        addressPresenter = new AddressPresenter<>();
        addressPresenter.attachView(this);
        return rootView;
    }

    /**
     * The exception code is resolved to a message, and only the text "success", in any case,
     * continues; any other message appears in an alert. With isResendOtp true the referee OTP is
     * requested; otherwise the flow moves to goToNextStep.
     */
    @Override
    public void showVerificationResult(BaseResponseModel response, boolean isResendOtp) {
        String message = ErrorMessageResolver.getErrorMessage(response.getExceptionCode(), getBaseActivity());
        if (message.equalsIgnoreCase("success") ) {
            Activity activity = getBaseActivity();
            if(activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isResendOtp) {
                        String custName = "";
                        if(ekycResponse.getPoi() != null ) {
                            // The customer name is sent masked as first#last, each part keeping
                            // its first two characters, so "Abcde" and "Fgh" become "AbXXX#FgX".
                            // With no Poi, the name is sent empty.
                            custName = maskName(ekycResponse.getPoi().getFirstName()) + "#" + maskName(ekycResponse.getPoi().getLastName());
                        }
                        sendLocalRefOtp(refContactNumber, custName);
                    } else {
                        goToNextStep();
                    }
                }
            });
        }
        else {
            showAlert(getString(R.string.alert), message);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored fields, so any view added to this
        // listener needs its own branch here.
        if (view == nextButton) {
            submitLocalRef();
        } else if (view == uidaiArrow) {
            if (uidaiExpanded) {
                uidaiArrow.setBackgroundResource(R.drawable.downicon);
                uidaiLayout.setVisibility(View.GONE);
                uidaiExpanded = false;
            } else {
                uidaiArrow.setBackgroundResource(R.drawable.upicon);
                uidaiLayout.setVisibility(View.VISIBLE);
                uidaiExpanded = true;
            }
        } else if (view == localAddArrow) {
            if (localExpanded) {
                localAddArrow.setBackgroundResource(R.drawable.downicon);
                localAddLayout.setVisibility(View.GONE);
                localExpanded = false;
            } else {
                localAddArrow.setBackgroundResource(R.drawable.upicon);
                localAddLayout.setVisibility(View.VISIBLE);
                localExpanded = true;
            }
        } else if (view == localRefArrow) {
            if (localRefExpanded) {
                localRefArrow.setBackgroundResource(R.drawable.downicon);
                localRefLayout.setVisibility(View.GONE);
                localRefExpanded = false;
            } else {
                localRefArrow.setBackgroundResource(R.drawable.upicon);
                localRefLayout.setVisibility(View.VISIBLE);
                localRefExpanded = true;
            }

        } else if (view == sendOtpView) {
            // Any old OTP is cleared before the referee is validated. The request goes out only if
            // the referee passes and the contact is exactly ten characters after
            // readRefContactNumbers has removed spaces. verifyAddress gets true here and false in
            // submitLocalRef; showVerificationResult takes an isResendOtp flag whose true branch
            // sends the OTP.
            otpEditText.getText().clear();
            if (validateLocalRefDetails()) {
                if (CommonUtils.isValidString(refContactNumber) && refContactNumber.length() == 10) {
                    addressPresenter.verifyAddress(refContactNumber, true);
                } else {
                    showToast(getString(R.string.valid_local_ref_msisdn));
                }
            }

        }else if (view == editPageIcon) {
            // Unlocks the form that navigateToNext locked and asks the parent to hide the
            // follow-on fragments.
            enableAllFields();
            navigateToNonEkycFragment();
        }
    }

    /**
     * Counts down 45 seconds in one-second ticks while the send link is hidden. The label shows
     * whole seconds left by integer division, so 30,500 ms remaining shows 30. When the count
     * ends, the send link comes back enabled.
     */
    public void startResendTimer() {
        sendOtpView.setVisibility(View.GONE);
        timerView.setVisibility(View.VISIBLE);
        resendTimer = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerView.setText(getString(R.string.str_resend_in) + millisUntilFinished / 1000);
            }

            public void onFinish() {
                timerView.setVisibility(View.GONE);
                sendOtpView.setVisibility(View.VISIBLE);
                sendOtpView.setEnabled(true);
            }
        }.start();
    }

    /**
     * Reverses disableAllFields for the edit path, including every child of both radio groups and
     * the OTP controls.
     */
    public void enableAllFields(){
        nextButton.setEnabled(true);
        permAddLine1.setEnabled(true);
        permAddLine2.setEnabled(true);
        permAddLine3.setEnabled(true);
        permLandmark.setEnabled(true);
        permPincode.setEnabled(true);
        permLandmarkButton.setEnabled(true);
        permDistrictSpinnerField.setEnabled(true);
        permCitySpinner.setEnabled(true);
        permStateSpinner.setEnabled(true);
        localAddLine1.setEnabled(true);
        localAddLine2.setEnabled(true);
        localAddLine3.setEnabled(true);
        localLandmark.setEnabled(true);
        localPincode.setEnabled(true);
        localStateSpinner.setEnabled(true);
        localCitySpinner.setEnabled(true);
        localDistSpinner.setEnabled(true);
        sameAsLocalCheckBox.setEnabled(true);
        localRefName.setEnabled(true);
        localRefAddLine2.setEnabled(true);
        localRefAddLine1.setEnabled(true);
        localRefAddLine3.setEnabled(true);
        localRefNameButton.setEnabled(true);
        localRefContact.setEnabled(true);
        localRefLandmark.setEnabled(true);
        localRefPincode.setEnabled(true);
        localRefCitySpinner.setEnabled(true);
        localRefDistSpinner.setEnabled(true);
        localRefStateSpinner.setEnabled(true);
        localRefOutCall.setEnabled(true);

        for (int i = 0; i < verTypeGroup.getChildCount(); i++) {
            verTypeGroup.getChildAt(i).setEnabled(true);
        }

        for (int i = 0; i < otpVerifyStatusGroup.getChildCount(); i++) {
            otpVerifyStatusGroup.getChildAt(i).setEnabled(true);
        }

        sendOtpView.setEnabled(true);
        otpEditText.setEnabled(true);

        permStateField.setEnabled(true);
        permDistrictField.setEnabled(true);
        permDistrictSpinnerField.setEnabled(true);
        sameAsUidaiCheckBox.setEnabled(true);
        localAddLine2Button.setEnabled(true);
        localAddLine1Button.setEnabled(true);
        localAddLine3Button.setEnabled(true);
        localLandmarkButton.setEnabled(true);
        localRefOutCallButton.setEnabled(true);
        refContactButton.setEnabled(true);
        localRefNameButton.setEnabled(true);
        permAddLine1Button.setEnabled(true);
        permAddLine2Button.setEnabled(true);
        permAddLine3Button.setEnabled(true);
        permLandmarkButton.setEnabled(true);
    }

    /**
     * Locks the whole form after a completed step. A running resend timer is cancelled and the
     * send link shown again, so the timer's onFinish cannot later re-enable the link behind the
     * lock.
     */
    private void disableAllFields(){
        nextButton.setEnabled(false);
        permAddLine1.setEnabled(false);
        permAddLine2.setEnabled(false);
        permAddLine3.setEnabled(false);
        permLandmark.setEnabled(false);
        permPincode.setEnabled(false);
        permLandmarkButton.setEnabled(false);
        permDistrictSpinnerField.setEnabled(false);
        permCitySpinner.setEnabled(false);
        permStateSpinner.setEnabled(false);
        permStateField.setEnabled(false);
        permDistrictField.setEnabled(false);
        permDistrictSpinnerField.setEnabled(false);
        sameAsUidaiCheckBox.setEnabled(false);
        localAddLine1Button.setEnabled(false);
        localAddLine2Button.setEnabled(false);
        localAddLine3Button.setEnabled(false);
        localAddLine1.setEnabled(false);
        localAddLine2.setEnabled(false);
        localAddLine3.setEnabled(false);
        localLandmark.setEnabled(false);
        localPincode.setEnabled(false);
        localLandmarkButton.setEnabled(false);
        localStateSpinner.setEnabled(false);
        localCitySpinner.setEnabled(false);
        localDistSpinner.setEnabled(false);
        sameAsLocalCheckBox.setEnabled(false);
        localRefName.setEnabled(false);
        localRefAddLine2.setEnabled(false);
        localRefAddLine1.setEnabled(false);
        localRefAddLine3.setEnabled(false);
        localRefNameButton.setEnabled(false);
        localRefContact.setEnabled(false);
        localRefLandmark.setEnabled(false);
        localRefPincode.setEnabled(false);
        localRefCitySpinner.setEnabled(false);
        localRefDistSpinner.setEnabled(false);
        localRefStateSpinner.setEnabled(false);
        localRefOutCallButton.setEnabled(false);
        refContactButton.setEnabled(false);
        localRefOutCall.setEnabled(false);

        for (int i = 0; i < verTypeGroup.getChildCount(); i++) {
            verTypeGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0; i < otpVerifyStatusGroup.getChildCount(); i++) {
            otpVerifyStatusGroup.getChildAt(i).setEnabled(false);
        }

        sendOtpView.setEnabled(false);
        otpEditText.setEnabled(false);

        permAddLine1Button.setEnabled(false);
        permAddLine2Button.setEnabled(false);
        permAddLine3Button.setEnabled(false);
        if(resendTimer != null) {
            resendTimer.cancel();
            timerView.setVisibility(View.GONE);
            sendOtpView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The permanent address is validated before the local one, and either failure stops the
     * submit. Outstation activations also need a valid referee; they then stamp the verification
     * date, time and date-time, mark localRefCal "Y" and call verifyAddress with false.
     * Non-outstation activations blank those values and move on directly.
     */
    private void submitLocalRef() {
        if (!validatePermAddress()) {
            return;
        }
        if (!validateLocalAddress()) {
            return;
        }
        if (activationSession.isOutstation()) {
            if (validateLocalRefDetails()) {
                activationSession.setLocalRefCal("Y");
                activationSession.setLrvDate(DateTimeUtils.getInstance().getDate());
                activationSession.setLrvTime(DateTimeUtils.getInstance().getTime());
                activationSession.setLrvDateTime(DateTimeUtils.getInstance().getDateTime());
                addressPresenter.verifyAddress(refContactNumber, false);
            }
        } else {
            activationSession.setLocalRefCal("");
            activationSession.setLrvDate("");
            activationSession.setLrvTime("");
            activationSession.setLrvDateTime("");
            goToNextStep();
        }
    }

    /**
     * Outstation flows submit the referee contact with the user's circle, entity id and "ACT_LR".
     * onAddressSubmitted passes a response to handleRefContactCheck, which navigates on exception
     * code 1000. Non-outstation flows navigate straight away.
     */
    private void goToNextStep() {
        if (activationSession.isOutstation()) {
            addressPresenter.submitAddress(refContactNumber, smartUser.getUserCircle(), smartUser.getCposEntityId(), "ACT_LR");
        } else {
            navigateToNext();
        }
    }

    /**
     * Works only inside a BaseClassActivation parent; otherwise it logs and the screen stays
     * editable. It locks the fields and shows the edit icon before handing control back, and the
     * session's nationality flag decides which restore call is used.
     */
    private void navigateToNext() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            ActivationSession.getInstance().setScrollRequired(true);
            disableAllFields();
            editPageIcon.setVisibility(View.VISIBLE);
            if (activationSession.isIndianNationSelectedForVoda())
                ((BaseClassActivation) parentFragment).restorePreviousFragment("FragmentAddressNonEkyc");
            else
                ((BaseClassActivation) parentFragment).restoreFnFragment("FragmentAddressNonEkyc");
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * Like navigateToNext, it needs a BaseClassActivation parent and only logs otherwise.
     */
    private void navigateToNonEkycFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            ((BaseClassActivation) parentFragment).hideFnFragments("FragmentAddressNonEkyc");
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * validatePermAddress both checks and stores the permanent address, so the Poa read below
     * holds the values just typed; if it fails, the box is unchecked. The local pincode watcher is
     * removed before the copy, so writing the pincode does not start a city lookup that would
     * replace the spinners built below.
     */
    private void copyPermToLocal() {
        if (!validatePermAddress()) {
            sameAsUidaiCheckBox.setChecked(false);
            return;
        }
        localPincode.removeTextChangedListener(localPincodeWatcher);
        localAddLine1.setText(permAddLine1.getText().toString());
        localAddLine1.setEnabled(false);
        localAddLine2.setText(permAddLine2.getText().toString());
        localAddLine2.setEnabled(false);
        localAddLine3.setText(permAddLine3.getText().toString());
        localAddLine3.setEnabled(false);
        localLandmark.setText(permLandmark.getText().toString());
        localLandmark.setEnabled(false);
        // valueOrDash is applied to the pincode only; the other copied fields go across as typed.
        localPincode.setText(CommonUtils.valueOrDash(permPincode.getText().toString()));
        localPincode.setEnabled(false);
        activationSession.setSameAsUIDAIChecked(true);
        localAddLine1Button.setEnabled(false);
        localAddLine2Button.setEnabled(false);
        localAddLine3Button.setEnabled(false);
        localLandmarkButton.setEnabled(false);
        // The local state spinner is filled with the permanent state, district and city that
        // validatePermAddress has just stored, when all three are held. It gets a single state that
        // carries exactly that one district and city, so the cascading spinner listeners can only
        // resolve to the copied values.
        if (CommonUtils.isValidString(poa.getState()) && CommonUtils.isValidString(poa.getDist()) && CommonUtils.isValidString(poa.getCity())) {
            StateModel stateModel = new StateModel();
            stateModel.setStateDisplayName(poa.getState());
            stateModel.setStateCode(poa.getStateCode());
            DistrictModel districtModel = new DistrictModel();
            districtModel.setName(poa.getDist());
            districtModel.setCityList(Arrays.asList(poa.getCity()));
            stateModel.setCityList(Arrays.asList(poa.getCity()));
            stateModel.setDistrictList(Arrays.asList(districtModel));
            SpinnerItemAdapter<StateModel> stateAdapter = new SpinnerItemAdapter<>(
					getBaseActivity(), Arrays.asList(stateModel), dropdownWidth);
            localStateSpinner.setAdapter(stateAdapter);
            setLocalSpinnerListeners();
        }
    }

    /**
     * Clears and re-enables the local fields, and empties the spinners and their selections. After
     * a successful copy the watcher is off, and the pincode is cleared before it is attached
     * again, so that clear starts no lookup. After a failed copy the watcher is still attached
     * when the pincode is cleared.
     */
    private void clearLocalFields() {
        localCareOfName.getText().clear();
        localCareOfName.setEnabled(true);
        localAddLine1.getText().clear();
        localAddLine1.setEnabled(true);
        localAddLine2.getText().clear();
        localAddLine2.setEnabled(true);
        localAddLine3.getText().clear();
        localAddLine3.setEnabled(true);
        localLandmark.getText().clear();
        localLandmark.setEnabled(true);
        localPincode.getText().clear();
        localPincode.setEnabled(true);
        localAddLine1Button.setEnabled(true);
        localAddLine2Button.setEnabled(true);
        localAddLine3Button.setEnabled(true);
        localLandmarkButton.setEnabled(true);
        attachLocalPincodeWatcher();
        activationSession.setSameAsUIDAIChecked(false);
        clearLocalSpinners();
    }

    /**
     * Only validates. Success stores the local address in the session through validateLocalAddress
     * and marks the copy as applied; the referee fields are not written. Failure unchecks the box,
     * which clears the referee section.
     */
    private void copyLocalToLocalRef() {
        if (validateLocalAddress()) {
            localAddLine1.getText().toString();
            localAddLine2.getText().toString();
            localAddLine3.getText().toString();
            sameAsLocalApplied = true;
        } else {
            sameAsLocalCheckBox.setChecked(false);
        }
    }

    private void clearLocalRefFields() {
        localRefName.getText().clear();
        localRefContact.getText().clear();
        localRefOutCall.getText().clear();
        localRefAddLine1.getText().clear();
        localRefAddLine1.setEnabled(true);
        localRefLandmark.getText().clear();
        localRefLandmark.setEnabled(true);
        localRefPincode.getText().clear();
        localRefPincode.setEnabled(true);
        refAddLine1Button.setEnabled(true);
        refAddLandmarkButton.setEnabled(true);
        sameAsLocalApplied = false;
        clearLocalRefSpinners();
    }

    /**
     * At exactly six characters, the pincode and the activating number's circle go to
     * loadCityDetails, whose result arrives in setCityDetails. Any other length while
     * same-as-local is checked clears the referee section and unchecks the box. For example,
     * deleting a digit from a six-digit pincode leaves five and triggers this.
     */
    TextWatcher localPincodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged sees the new text, so the test is on the length after the edit.
            if (s.length() == 6) {
                String circle = activationSession.getActivatingMsisdnCircle();
                logger.info("Circle Local address pincode " + circle);
                addressPresenter.loadCityDetails(s.toString(), circle);
            } else if(sameAsLocalCheckBox.isChecked()){
               clearLocalRefFields();
               sameAsLocalCheckBox.setChecked(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The referee counterpart: at six characters it calls loadStateDetails, whose result arrives
     * in setStateDetails.
     */
    TextWatcher localRefPincodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 6) {
                String circle = activationSession.getActivatingMsisdnCircle();
                logger.info("Circle Local Ref address pincode " + circle);
                addressPresenter.loadStateDetails(s.toString(), circle);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Any edit that leaves the permanent pincode at six characters marks the session as outstation
     * and reruns the section setup, which unchecks and disables same-as-UIDAI. Next stays disabled
     * until the positive verification status, a sent OTP or enableAllFields enables it. Shorter
     * edits change nothing, so outstation mode is not turned off here.
     */
    TextWatcher outstationPincodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 6) {
                outstation = true;
                activationSession.setOutstation(true);
                applyOutstationMode(rootView);
                showOtpFields(rootView);
                localRefContainer.setVisibility(View.VISIBLE);
                localRefLayout.setVisibility(View.VISIBLE);
                nextButton.setEnabled(false);
                localContainer.setVisibility(View.VISIBLE);
                localAddLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };



    /**
     * Builds the state, district and city cascade. Choosing a state fills the city spinner from
     * the state's city list and the district spinner from its district list. Choosing a district
     * refills the city spinner from that district, and choosing a city sets localCity. A new
     * adapter normally makes the spinner report its first item, which is how a single entry such
     * as copyPermToLocal builds selects itself.
     */
    private void setLocalSpinnerListeners() {
        localStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                localState = (StateModel) adapterView.getItemAtPosition(pos);
                SpinnerItemAdapter<String> cityAdapter = new SpinnerItemAdapter<>(
						getBaseActivity(), localState.getCityList(), dropdownWidth);
                localCitySpinner.setAdapter(cityAdapter);
                // dropdownWidth is re-read from the district spinner; 0 means that spinner has not
                // been laid out yet.
                dropdownWidth = localDistSpinner.getWidth();
                if(dropdownWidth == 0) {
                    final ViewTreeObserver observer= localDistSpinner.getViewTreeObserver();
                    // The listener removes itself on its first call, so the district adapter is
                    // built once, with the real width. The activity check skips the work if the
                    // fragment has been detached in the meantime.
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if(getBaseActivity() != null) {
                                localDistSpinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                dropdownWidth = localDistSpinner.getWidth();
                                SpinnerItemAdapter<DistrictModel> districtAdapter = new SpinnerItemAdapter<>(
                                        getBaseActivity(), localState.getDistrictList(), dropdownWidth);
                                localDistSpinner.setAdapter(districtAdapter);
                            }
                        }
                    });
                } else{
                    if(getBaseActivity() != null) {
                        SpinnerItemAdapter<DistrictModel> districtAdapter = new SpinnerItemAdapter<>(
                                getActivity(), localState.getDistrictList(), dropdownWidth);
                        localDistSpinner.setAdapter(districtAdapter);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        localDistSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                localDistrict = (DistrictModel) adapterView.getItemAtPosition(pos);
                SpinnerItemAdapter<String> cityAdapter = new SpinnerItemAdapter<>(
                        getBaseActivity(), localDistrict.getCityList(), dropdownWidth);
                localCitySpinner.setAdapter(cityAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        localCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                localCity = (String) adapterView.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Removing first keeps a single registration however often this runs; removing a watcher that
     * is not registered does nothing.
     */
    private void attachLocalPincodeWatcher() {
        localPincode.removeTextChangedListener(localPincodeWatcher);
        localPincode.addTextChangedListener(localPincodeWatcher);
    }

    /**
     * onStop undoes this registration, keeping the two calls paired across each start-stop cycle.
     */
    @Override
    public void onStart() {
        super.onStart();
        MainThreadBus.getInstance().register(busSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        MainThreadBus.getInstance().unregister(busSubscriber);
    }

    /**
     * Public so the host can stop the countdown; a null timer means none was started.
     */
    public void cancelResendTimer() {
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    // Registered on the event bus while the fragment is started
    private Object busSubscriber = new Object() {
    };

    /**
     * Runs on the UI thread, and only while the activity is alive. It marks the user as
     * unregistered and logged out, clears app data and the local database, then shows the login
     * dialog through redirectToLogin, whose confirm clears app data again before opening the login
     * screen.
     */
    public void logoutAndReturnToLogin() {
        if(getBaseActivity() == null || getBaseActivity().isFinishing()) {
            return;
        }
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBaseActivity().getPrefs().putBoolean("user_registered", false);
                getBaseActivity().getPrefs().putBoolean("login_status", false);
                CommonUtils.clearAppData(getBaseActivity().getApplication());
                SmartDbManager.getInstance(getBaseActivity().getApplication()).getHelper().clearAll();
                redirectToLogin(getActivity());
            }
        });
    }

    /**
     * Shows the loader for the call and hides it on both outcomes. The referee number is sent with
     * purpose "ACT_LRV", the masked customer name and the customer's mobile number.
     */
    public void sendLocalRefOtp(String alternateMobileNo, String customerName) {
        showLoading();
        CustomerServiceProvider.getInstance().getActivationService().verifyOtp(alternateMobileNo, "ACT_LRV", customerName, activationSession.getCustomerMobileNo(), new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel response) {
                hideLoading();
                handleOtpSentResult(response);
            }

            @Override
            public void onError(String error) {
                hideLoading();
                showToast(error);
            }
        });
    }

    /**
     * A null response shows the data-validation message. A translated "success" confirms the
     * number in a toast and starts the resend countdown. Exception code "6" logs the user out, and
     * any other code is shown translated.
     */
    private void handleOtpSentResult(BaseResponseModel response) {
        if (response != null) {
            String exceptionCode = response.getExceptionCode();
            if ("success".equalsIgnoreCase(translate(exceptionCode))) {
                showToast(String.format(getString(R.string.message_otp_sent_cust_no), refContactNumber));
                enableResendOtp();
            } else {
                if (exceptionCode.equals(String.valueOf(6))) {
                    logoutAndReturnToLogin();
                } else {
                    showToast(translate(exceptionCode));
                }
            }
        } else {
            showToast(getString(R.string.message_data_validation));
        }
    }

    /**
     * Exception code 1000 moves on to the next screen. Any other code shows the alert that the
     * referee and POS contact cannot be the same, and a null response is ignored.
     */
    private void handleRefContactCheck(BaseResponseModel response) {
        if (response != null) {
            if (response.getExceptionCode().equalsIgnoreCase("1000")) {
                navigateToNext();
            } else {
                showAlert(getString(R.string.alert), getString(R.string.error_local_refree_and_pos_contact_cannot_be_same));
            }
        }
    }

    // Starts voice input for the tapped field; the result arrives in onActivityResult
    private class SpeechInputClickListener implements View.OnClickListener {
        private EditText targetField;

        /**
         * Each button launches the recognizer with its own request code, and applySpeechResult
         * later uses that code to choose the field. Codes here and in that switch must stay
         * paired; the two contact buttons use 414 and 415.
         */
        @Override
        public void onClick(View view) {
            // Clears the session's scroll-required flag before leaving for the recognizer;
            // navigateToNext sets it back to true.
            activationSession.getInstance().setScrollRequired(false);
            if (view == permAddLine1Button) {
                VoiceInputLauncher.startVoiceInput(getActivity(), 401);
                targetField = permAddLine1;
            } else if (view == permAddLine2Button) {
                VoiceInputLauncher.startVoiceInput(getActivity(), 402);
                targetField = permAddLine2;
            } else if (view == permAddLine3Button) {
                VoiceInputLauncher.startVoiceInput(getActivity(), 403);
                targetField = permAddLine3;
            } else if (view == permLandmarkButton) {
                VoiceInputLauncher.startVoiceInput(getActivity(), 413);
                targetField = permLandmark;
            }
            else if(view == localAddLine1Button){
                VoiceInputLauncher.startVoiceInput(getActivity(), 404);
                targetField = localAddLine1;
            }
            else if(view == localAddLine2Button){
                VoiceInputLauncher.startVoiceInput(getActivity(), 405);
                targetField = localAddLine2;
            }
            else if(view == localAddLine3Button){
                VoiceInputLauncher.startVoiceInput(getActivity(), 406);
                targetField = localAddLine3;
            }
            else if(view == localLandmarkButton){
                VoiceInputLauncher.startVoiceInput(getActivity(), 407);
                targetField = localLandmark;
            }
            else if(view == localRefNameButton){
                VoiceInputLauncher.startVoiceInput(getActivity(), 411);
                targetField = localRefName;
            }
            else if (view == refContactButton) {
                VoiceInputLauncher.startVoiceInput(getActivity(), 414);
            }
            else if(view== localRefOutCallButton){
                VoiceInputLauncher.startVoiceInput(getActivity(), 415);
            }

        }
    }

    /**
     * Takes the first recognizer result, which RecognizerIntent orders as the most confident.
     * Codes 408 to 410 and 412 fill the referee address lines and landmark. The contact codes 414
     * and 415 pass the text through DigitExtractor.extractDigits before filling. An unknown code
     * leaves every field untouched.
     */
    private void applySpeechResult(int requestCode, Intent data) {
        ArrayList<String> matches;
        String text;
        switch (requestCode) {
            case 401:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // matches.get(0) assumes at least one result is present.
                text = matches.get(0);
                permAddLine1.setText(text);
                break;
            case 402:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                permAddLine2.setText(text);
                break;
            case 403:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                permAddLine3.setText(text);
                break;
            case 404:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localAddLine1.setText(text);
                break;
            case 405:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localAddLine2.setText(text);
                break;
            case 406:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localAddLine3.setText(text);
                break;
            case 407:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localLandmark.setText(text);
                break;
            case 408:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localRefAddLine1.setText(text);
                break;
            case 409:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localRefAddLine2.setText(text);
                break;
            case 410:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localRefAddLine3.setText(text);
                break;
            case 411:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localRefName.setText(text);
                break;
            case 412:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localRefLandmark.setText(text);
                break;
            case 413:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                permLandmark.setText(text);
                break;
            case 414:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localRefContact.setText(DigitExtractor.extractDigits(text));
                break;

            case 415:
                matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                text = matches.get(0);
                localRefOutCall.setText(DigitExtractor.extractDigits(text));
                break;
        }
    }

    /**
     * Only RESULT_OK with data is applied. Every branch forwards its code unchanged, so the chain
     * amounts to accepting 401 to 415. A new voice field needs a branch here as well as a case in
     * applySpeechResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            if(requestCode== 401){
                applySpeechResult(requestCode, data);
            }
            else  if(requestCode== 402){
                applySpeechResult(requestCode, data);
            }
            else  if(requestCode== 403){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode== 404){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode== 405){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode== 406){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode== 407){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode== 408){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode== 409){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode== 410){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode== 411){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode==412){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode==413){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode==414){
                applySpeechResult(requestCode, data);
            }
            else if(requestCode==415){
                applySpeechResult(requestCode, data);
            }
        }
    }

    /**
     * Keeps the first two characters of the trimmed name and replaces each remaining character
     * with X, so "Abcdef" becomes "AbXXXX". Names of two characters or fewer come back unchanged.
     */
    private String maskName(String customerName) {
        StringBuilder sb = new StringBuilder();
        String name = customerName.trim();
        if(name.length() > 2) {
            sb.append(name.substring(0,2));
            name = name.substring(2, name.length());
            for(int i = 0; i < name.length(); i++) {
                sb.append("X");
            }
        } else {
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     * On the UI thread it enables Next and the OTP field and restarts the 45-second countdown. Any
     * running timer is cancelled first, so a second one does not start while the first still runs.
     */
    private void enableResendOtp() {
        Activity activity = getBaseActivity();
        if(activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nextButton.setEnabled(true);
                otpEditText.setEnabled(true);
                if (resendTimer != null) {
                    resendTimer.cancel();
                    startResendTimer();
                } else {
                    startResendTimer();
                }
            }
        });
    }

    /**
     * Spaces are dropped only when the text is at least ten characters long and contains one.
     * "12345 67890" becomes "1234567890", while "12345 678" keeps its space and later fails the
     * ten-character check.
     */
    private void readRefContactNumbers() {
        refContactNumber = localRefContact.getText().toString();
        if(refContactNumber.length() >= 10 && refContactNumber.contains(" ")) {
            refContactNumber = refContactNumber.replace(" ", "");
        }
        outCallNumber = localRefOutCall.getText().toString();
        if(outCallNumber.length() >= 10 && outCallNumber.contains(" ")) {
            outCallNumber = outCallNumber.replace(" ", "");
        }
    }

    /**
     * The passed title is not used; every error is shown under the error-title string.
     */
    @Override
    public void showError(String title, String message) {
        showAlert(getString(R.string.alert_title_error), message);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }
}

/*
 * Collects the details for porting a number into the network: the customer number, the SIM serial,
 * the UPC code with its generation and expiry times, a PWD certificate choice and an eKYC or DKYC
 * choice. Typing a ten-digit number starts a customer lookup through the presenter, and only an
 * allowed result unlocks SIM entry. Proceed checks the dates, then posts a SIM availability
 * request. Its success leads back through a date check to writing the values into the shared
 * ActivationSession and handing control to the parent callback. In the eSIM journey the rest of
 * the form stays hidden until a generate call through ESIMViewModel returns an ICCID.
 */
package com.norlanex.activation.ui.common.mobileconnection.mnp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.norlanex.activation.R;
import com.norlanex.activation.voda.ui.nonEkyc.mobileConnection.mnp.TimePicker;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.activation.model.DigitalCellSimAvailabilityRequest;
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.common.view.util.QrScannerFragment;
import com.norlanex.common.view.util.ScanResultListener;
import com.norlanex.core.esim.viewmodel.ESIMViewModel;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.CommonDataSharingViewModel;
import com.norlanex.core.model.ESIMResponse;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CircleManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.ErrorDialog;
import com.norlanex.core.utils.EntityUtils;
import com.norlanex.core.utils.Extensions;
import com.norlanex.core.utils.RadioGroupStyler;
import com.norlanex.core.utils.TextWatcherWrapper;
import com.norlanex.core.utils.image2text.ImageTextExtractor;
import com.norlanex.ekyc.camera.utility.EVCameraActivity;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.login.utils.AccessRights;
import com.norlanex.simexmodule.data.model.VILCustInfoModel;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Triple;

import org.apache.log4j.Logger;

/**
 * The fragment is itself the TextWatcher shared by the SIM field and both UPC date fields. It is
 * also the click listener for proceed, both calendar buttons and the image scan button, and the
 * listener for the eKYC/DKYC radio group.
 */
public class MnpFragment extends HiltBaseFragment implements ScanResultListener, TextWatcher, View.OnClickListener, MnpView, RadioGroup.OnCheckedChangeListener {
    private Logger logger20 = Logger.getLogger(MnpFragment.class.getSimpleName());
    private MnpPresenter presenter;
    private ActivationSession session;
    private SmartUser user;
    private NavigationListener navigationListener;
    private RelativeLayout simNoLayout;
    private TextView operatorValueText;
    private TextView mnpCircleValueText;
    private TextInputEditText simNumberInput;
    private TextInputEditText msisdnInput;
    private TextInputEditText mnpUpcInput;
    private TextInputEditText upcExpiryDateInput;
    private TextInputEditText upcGenerationDateInput;
    private ImageButton imageScanButton;
    private ImageButton upcCalendarButton;
    private ImageButton proceedButton;
    private ImageButton upcValidityCalendarButton;
    private ImageView searchImage;
    private CommonDataSharingViewModel sharedViewModel;
    /**
     * The picked hour, minute, second, year, month and day are reset to the current moment each
     * time a date picker opens, and seed that picker.
     */
    private int pickedHour;
    private int pickedMinute;
    private int pickedSecond;
    private String pickedDate;
    private String pickedDateTime;
    private String pickedExpiryDate;
    private String pickedExpiryDateTime;
    private String simNumber;
    private String customerMsisdn;
    private String upcCode;
    private RadioGroup ekycOptionGroup;
    private RadioButton dkycRadioButton;
    private RadioButton ekycRadioButton;
    /**
     * Static, so every instance reaches whichever parent callback the latest newInstance call
     * stored; most submission steps and PWD handling go through it.
     */
    private static VILMobileConnectionFragment mobileConnectionCallback;
    private TextInputLayout simNoInputLayout;
    private CardView cameraCard;
    private TextInputLayout upcInputLayout;
    /**
     * Set when the OCR result held any non-empty value; submitUpcDetails reads it to decide
     * whether to send the OCR analytics event.
     */
    private boolean ocrDataAvailable;
    /**
     * The camera activity is told to save under this name, and onResume looks for the same name
     * with ".png" in the document directory to start OCR.
     */
    private String upcImageName = "UPC_CODE";
    private ImageTextExtractor imageToTextProcessor;
    /**
     * Records which calendar button was pressed last and is passed to the picker as the
     * generation-or-expiry switch.
     */
    private boolean generationDateSelected = false;
    private int pickedYear;
    private int pickedMonth;
    private int pickedDay;
    private View rootView;
    private AppCompatButton generateEsimButton;
    private ESIMViewModel esimViewModel;
    private View esimLayout;
    private TextView esimNumberText;
    private View pwdLayout;
    private LinearLayout pwdLayoutContainer;
    private RadioButton pwdYesButton;
    private RadioButton pwdNoButton;
    private RadioGroup pwdRadioGroup;
    private AppCompatImageView pwdCertificateImage;
    private AppCompatImageView pwdDeleteImage;
    private TextView pwdAlertText;
    private boolean pwdSelected = false;
    private boolean awaitingEkyc = false;
    private LinearLayoutCompat pwdCertificateLayout;
    private View ekycOptionView;
    private LinearLayout mnpLayout;

    /**
     * Compares both UPC dates with today at day precision only. DateFormat.parse stops after
     * "dd/MM/yyyy" and ignores the time that follows, and today's date is cut to midnight by the
     * format-and-parse round trip. An expiry falling on today at any hour therefore passes, while
     * an expiry of yesterday or a generation of tomorrow is invalid. If either text fails to
     * parse, both flags stay false and the result is "not invalid".
     */
    private boolean isUpcDateInvalid() {
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        boolean isExpiryDateInvalid = false;
        boolean isGenerationDateInvalid = false;
        try {
            String upcExpDate = upcExpiryDateInput.getText().toString();
            String upcGenerationDate = upcGenerationDateInput.getText().toString();
            logger20.info("##::## upcGenerationDate " + upcGenerationDate);
            logger20.info("##::## upcExpDate " + upcExpDate);
            Date expDate = dateFormat.parse(upcExpDate);
            Date generationDate = dateFormat.parse(upcGenerationDate);
            Date currentDate = dateFormat.parse(dateFormat.format(DateTimeUtils.getInstance().getCurrentDate()));
            isExpiryDateInvalid = expDate.before(currentDate);
            isGenerationDateInvalid = generationDate.after(currentDate);
            logger20.info("##::## isExpiryDateInvalid " + isExpiryDateInvalid);
            logger20.info("##::## isGenerationDateInvalid " + isGenerationDateInvalid);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isExpiryDateInvalid || isGenerationDateInvalid;
    }

    /**
     * Both observers use the fragment as lifecycle owner, so loading and eSIM results are
     * delivered only while it is started, from onCreate onward.
     */
    private void observeViewModels() {
        esimViewModel.getLoadingLiveData()
                .observe(this, this::setLoading);

        esimViewModel.getSimNumberLiveData()
                .observe(this, this::handleEsimResponse);
    }

    /**
     * The same condition is checked in onPwdNoClicked to hide the PWD alert, so the two must
     * change together. performClick runs onPwdNoClicked, which also clears any captured
     * certificate through the delete handler.
     */
    private void updateEkycVisibility() {
        // If eKYC finding is NOT enabled and eKYC was selected → hide PWD YES option and select NO
        if (!user.isEKYCFindingEnable() && session.isEkyc()) {
            pwdYesButton.setVisibility(View.GONE);
            pwdNoButton.performClick();
        } else {
            // Keep it visible in all other cases
            pwdYesButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the gap between UPC generation and expiry. Both must parse as "dd/MM/yyyy hh:mm:ss
     * a". The gap is truncated to whole days. The limit is 30 days in the JK circle and 4
     * elsewhere. Generation at 10:00 AM on day 1 and expiry at 11:00 AM on day 5 gives 4 days 1
     * hour, truncated to 4, which passes outside JK. Equal text or a later generation time is
     * rejected. Text that fails to parse is rejected. Any other exception in the comparison falls
     * through to true.
     */
    private boolean validateUpcDates() {
        // The device-locale parse is attempted first, and parseUpcDate falls back to English AM/PM
        // markers.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        String generationDate = upcGenerationDateInput.getText().toString();
        String expiryDate = upcExpiryDateInput.getText().toString();
        Date dateUPCGeneration = null;
        Date dateUPCExp = null;

        // compare the Generation date and expiry date
        try {
            dateUPCGeneration = parseUpcDate(sdf, generationDate);
            dateUPCExp = parseUpcDate(sdf, expiryDate);
        } catch (ParseException ignore) {
            ignore.printStackTrace();
            showAlert(getString(R.string.alert_title), getString(R.string.upc_expiry_time));
            return false;
        }

        try {
            long diff = dateUPCExp.getTime() - dateUPCGeneration.getTime();
            // The integer division truncates. A gap of 4 days 23 hours counts as 4, and a negative
            // gap under one day truncates to 0. That negative case is still caught by the time
            // comparison on the next line.
            int noOfDays = (int) (diff / (1000 * 60 * 60 * 24));

            if (generationDate.equalsIgnoreCase(expiryDate) || dateUPCGeneration.getTime() > dateUPCExp.getTime() || noOfDays < 0) {
                showAlert(getString(R.string.alert_title), getString(R.string.upc_expiry_time));
                return false;
            } else {
                // The JK branch returns directly. The other-circle branch falls out to the final
                // return true when the gap is 4 days or less.
                if (CircleManager.getInstance().isJkCircle(user.getUserCircle())) {
                    if (noOfDays > 30) {
                        showAlert(getString(R.string.alert_title), getString(R.string.dear_customer_upc_expiry_date_JK_circle));
                        return false;
                    } else
                        return true;
                } else {
                    if (noOfDays > 4) {
                        showAlert(getString(R.string.alert_title), getString(R.string.dear_customer_upc_expiry_date_other_circle));
                        return false;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * The date pickers write "AM"/"PM" in English whatever the device language, the OCR fill in
     * the device language, so text the device format cannot read is tried in English.
     */
    private Date parseUpcDate(SimpleDateFormat sdf, String text) throws ParseException {
        try {
            return sdf.parse(text);
        } catch (ParseException e) {
            return new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH).parse(text);
        }
    }

    /**
     * Called on every MSISDN, SIM, date or UPC edit so that operator and circle text never
     * describes a previous input.
     */
    private void clearOperatorAndCircle() {
        mnpCircleValueText.setText("");
        operatorValueText.setText("");
    }

    /**
     * Run once details are submitted. It freezes every input, both radio groups, the certificate
     * delete and the camera card so the session values cannot drift from the screen.
     */
    private void disableInputs() {
        msisdnInput.setEnabled(false);
        simNoInputLayout.setEnabled(false);
        simNumberInput.setEnabled(false);
        mnpUpcInput.setEnabled(false);
        upcCalendarButton.setEnabled(false);
        upcValidityCalendarButton.setEnabled(false);
        upcExpiryDateInput.setEnabled(false);
        upcGenerationDateInput.setEnabled(false);
        proceedButton.setEnabled(false);
        // Radio groups are disabled child by child because disabling the group view alone does not
        // disable its buttons.
        for (int index = 0; index < pwdRadioGroup.getChildCount(); index++) {
            pwdRadioGroup.getChildAt(index).setEnabled(false);
        }
        for (int index = 0; index < ekycOptionGroup.getChildCount(); index++) {
            ekycOptionGroup.getChildAt(index).setEnabled(false);
        }
        pwdDeleteImage.setEnabled(false);
        cameraCard.setEnabled(false);
    }

    /**
     * The SIM availability response can arrive after the fragment has left the screen. In that
     * case only a log line is written and the date check and submit are skipped.
     */
    private void continueIfActive() {
        if (isFragmentActive()) {
            runIfActive(this::validateExpiryAndProceed);
        } else {
            logger20.info("baseActivity instance is null inside " + getClass().getSimpleName());
        }
    }

    /**
     * Gate for the proceed button. Lengths count raw text, so the SIM minimum of 19 includes the
     * dashes inserted while typing, and the MSISDN field is capped at 10 by its input filter.
     */
    private void validateInputs() {
        // skip validation while any input view is missing
        if (msisdnInput == null || simNumberInput == null || mnpUpcInput == null || upcGenerationDateInput == null || upcExpiryDateInput == null) {
            return;
        }

        if (msisdnInput.getText().length() >= 10
                && simNumberInput.getText().length() >= 19
                && mnpUpcInput.getText().length() > 0
                && upcGenerationDateInput.getText().length() > 0
                && upcExpiryDateInput.getText().length() > 0
                && CommonUtils.isValidUpc(mnpUpcInput.getText().toString())) {

            enableProceed();
        } else disableProceed();
    }

    /**
     * eSIM request body for the MNP flow. The transaction id and circle come from the shared
     * session and user, the number comes straight from the field, and the SIM category and MNP
     * flag are fixed. The answer arrives through getSimNumberLiveData into handleEsimResponse.
     */
    private void sendMnpDetailsRequest() {
        JsonObject request = new JsonObject();
        request.addProperty("trxid", session.getTransactionId());
        request.addProperty("customerMsisdn", msisdnInput.getText().toString());
        request.addProperty("circle", user.getUserCircle());
        request.addProperty("simCategory", "Primary");
        request.addProperty("isMNP", "Y");
        esimViewModel.getSimNumber(request);
    }

    /**
     * Day and month are not zero-padded, for example "5/3/yyyy 09:07:02 PM"; lenient "dd/MM/yyyy"
     * parsing in the date checks still reads it.
     */
    private String currentDateTimeString() {
        DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy hh:mm:ss a");
        return dateFormat.format(Calendar.getInstance().getTime());
    }


    /**
     * Code "1000" with an ICCID of at least 19 characters stores IMSI and profile type in the
     * session and reveals the form. It also copies the ICCID into the hidden SIM field so
     * validateInputs and the later submit see it. Any other code shows an error dialog whose OK
     * resets the session and leaves the screen.
     */
    private void handleEsimResponse(ESIMResponse eSIMResponse) {
        if (eSIMResponse.getExceptionCode().equals("1000")) {
            if (CommonUtils.isValidString(eSIMResponse.getIccid()) && eSIMResponse.getIccid().length() >= 19) {
                session.setImsi(eSIMResponse.getImsi());
                session.setProfileType(eSIMResponse.getProfileType());
                generateEsimButton.setVisibility(View.GONE);
                esimLayout.setVisibility(View.VISIBLE);
                setEsimVisibility(true);
                updateEkycOptions();
                proceedButton.setVisibility(View.VISIBLE);
                esimNumberText.setText(eSIMResponse.getIccid());
                simNumberInput.setText(eSIMResponse.getIccid());
            } else {
                getBaseActivity().showAlert(getString(R.string.alert_title), eSIMResponse.getExceptionMsg() + " - " + eSIMResponse.getExceptionCode());
            }
        } else {
            ErrorDialog.showDialog(getBaseActivity(), getString(R.string.alert), eSIMResponse.getExceptionMsg() + " - " + eSIMResponse.getExceptionCode(), R.drawable.ic_icon_error, getString(R.string.okay), false, new ErrorDialog.DialogCallback() {
                @Override
                public void onPositiveClick() {
                    resetAndExit();
                }

                @Override
                public void onCloseClick() {
                }
            });
        }
    }

    /**
     * Runs last in initViews because it needs rootView, simNoLayout and mnpLayout already bound.
     * Only the eSIM activation type takes this path: it hides proceed, the manual SIM row and,
     * through setEsimVisibility, the PWD, KYC and MNP sections until an eSIM is generated.
     */
    private void setupEsimJourney() {
        if (session.getActivationType() == ActivationType.ESIM) {
            logger20.info("ESIM journey");
            proceedButton.setVisibility(View.GONE);
            generateEsimButton = rootView.findViewById(R.id.btnGenerateEsim);
            esimLayout = rootView.findViewById(R.id.layoutEsim);
            TextView labelMobileNumber = esimLayout.findViewById(R.id.tvTitleMobileNumber);
            TextView textMobileNumber = esimLayout.findViewById(R.id.tvMobileNumber);

            esimNumberText = esimLayout.findViewById(R.id.tvEsimNumber);

            labelMobileNumber.setVisibility(View.GONE);
            textMobileNumber.setVisibility(View.GONE);
            esimLayout.setVisibility(View.GONE);

            simNoLayout.setVisibility(View.GONE);

            generateEsimButton.setVisibility(View.VISIBLE);

            setEsimVisibility(false);

            generateEsimButton.setOnClickListener(this::onGenerateEsimClicked);
        }
    }

    /**
     * The certificate captured through the camera card is held by the parent callback; this
     * section only shows or clears it.
     */
    private void setupPwdSection(View layout) {
        pwdLayout = layout.findViewById(R.id.layoutPwd);
        pwdRadioGroup = pwdLayout.findViewById(R.id.rgPwd);
        pwdYesButton = pwdLayout.findViewById(R.id.rbPwdYes);
        pwdNoButton = pwdLayout.findViewById(R.id.rbPwdNo);
        cameraCard = pwdLayout.findViewById(R.id.cardViewCamera);
        pwdCertificateImage = pwdLayout.findViewById(R.id.imgPwdCertificate);
        pwdDeleteImage = pwdLayout.findViewById(R.id.imgPwdDelete);
        pwdCertificateLayout = pwdLayout.findViewById(R.id.llPwdCertificate);
        pwdAlertText = pwdLayout.findViewById(R.id.tvPwdAlert);
        Typeface semiBold = Typeface.create(ResourcesCompat.getFont(getBaseActivity(), R.font.vi_medium), Typeface.NORMAL);
        Extensions.INSTANCE.applyTypefaceToSpans((AppCompatTextView) pwdAlertText, semiBold, pwdAlertText.getText().toString(), "PWD");
        // setChecked does not fire the click listener, so onPwdNoClicked is not run here and the
        // alert text keeps its layout visibility.
        pwdNoButton.setChecked(true);
        // pwdSelected survives view recreation as a field, so a YES choice made earlier reopens
        // the certificate area.
        if (pwdSelected) {
            pwdCertificateLayout.setVisibility(View.VISIBLE);
        }
        pwdYesButton.setOnClickListener(this::onPwdYesClicked);
        pwdNoButton.setOnClickListener(this::onPwdNoClicked);
        // A static method reference works here because the callback is a static field.
        cameraCard.setOnClickListener(MnpFragment::onCameraCardClicked);
        pwdDeleteImage.setOnClickListener(this::onCertificateDeleteClicked);

        // Must follow the button lookups above, since it may hide the YES button and click NO.
        updateEkycVisibility();
        RadioGroupStyler.INSTANCE.applyBoldRegularWithColors(pwdRadioGroup, getBaseActivity());
    }

    private void setLoading(Boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Last gate before submission, reached only after the SIM availability call succeeds. An
     * expired or future-dated UPC shows a confirm dialog and stops here.
     */
    private void validateExpiryAndProceed() {
        boolean isInvalid = isUpcDateInvalid();
        logger20.info("##::## doExpiryDateValidation--> isExpiryDateInvalid " + isInvalid);

        if (isInvalid) {
            showConfirmDialog(getString(R.string.msg_expiry_date_invalid), false, null);
        } else {
            // Proceed to next flow
            proceedToSubmit();
        }
    }

    /**
     * ===========================================
     * Click Handlers
     * ===========================================
     */

    private void onGenerateEsimClicked(View v) {
        if (msisdnInput.getText().length() >= 10) {
            sendMnpDetailsRequest();
        } else {
            showToast(getString(R.string.valid_msisdn));
        }
    }

    private void onPwdYesClicked(View v) {
        pwdSelected = true;
        pwdCertificateLayout.setVisibility(View.VISIBLE);
        pwdAlertText.setVisibility(View.GONE);
        RadioGroupStyler.INSTANCE.applyBoldRegularWithColors(pwdRadioGroup, getBaseActivity());
    }

    private void onPwdNoClicked(View v) {
        pwdSelected = false;
        // performClick routes through onCertificateDeleteClicked, so choosing NO also discards the
        // parent's stored certificate image.
        pwdDeleteImage.performClick();
        pwdCertificateLayout.setVisibility(View.GONE);
        // Mirrors updateEkycVisibility: when eKYC is chosen but eKYC finding is off, the alert
        // about PWD stays hidden.
        if (!user.isEKYCFindingEnable() && session.isEkyc()) {
            pwdAlertText.setVisibility(View.GONE);
        } else {
            pwdAlertText.setVisibility(View.VISIBLE);
        }
        RadioGroupStyler.INSTANCE.applyBoldRegularWithColors(pwdRadioGroup, getBaseActivity());
    }

    private static void onCameraCardClicked(View v) {
        if (mobileConnectionCallback != null) {
            mobileConnectionCallback.openCamera();
        }
    }

    private void onCertificateDeleteClicked(View v) {
        if (mobileConnectionCallback != null) {
            mobileConnectionCallback.clearPwdImage();
        }
        pwdCertificateImage.setVisibility(View.GONE);
        pwdDeleteImage.setVisibility(View.GONE);
    }

    /**
     * ===========================================
     * Submission & OCR
     * ===========================================
     */

    private void submitUpcDetails() {

        saveOcrDataIfAvailable();
        updatePwdFlag();
        disableInputs();

        // Save values into session
        session.setUpcGenerationDate(upcGenerationDateInput.getText().toString());
        session.setUpcValidityDate(upcExpiryDateInput.getText().toString());
        session.setNewSimNumber(simNumber);
        session.setCustomerMobileNo(customerMsisdn);
        session.setUpcCode(upcCode);
        session.setActivatingMsisdnCircle(user.getUserCircle());

        // Notify the mobile connection callback
        mobileConnectionCallback.disableInputs();
        mobileConnectionCallback.showEkycNumEmailValidation();
    }

    /**
     * On a good expiry conversion the generation date is filled with the current moment. The OCR
     * path then matches the picker path, which also fills both dates.
     */
    private void onOcrResultReceived(Triple imeiMsisdnPair) {
        // first holds the UPC code, second the expiry date, third the msisdn
        String upcValue = (String) imeiMsisdnPair.getFirst();
        String expiryRaw = (String) imeiMsisdnPair.getSecond();
        String msisdnValue = (String) imeiMsisdnPair.getThird();

        mnpUpcInput.setText(upcValue);
        msisdnInput.setText(msisdnValue);

        // An unparseable or empty expiry leaves both date fields untouched, so the picker must be
        // used instead.
        String formattedExpiry = convertExpiryDate(expiryRaw);
        if (CommonUtils.isValidString(formattedExpiry)) {
            upcExpiryDateInput.setText(formattedExpiry);
            upcGenerationDateInput.setText(currentDateTimeString());
        }


        ocrDataAvailable = CommonUtils.isValidString(upcValue)
                || CommonUtils.isValidString(expiryRaw)
                || CommonUtils.isValidString(msisdnValue);
    }

    /**
     * Sets the shared static callback before the fragment exists, so newInstance must be used
     * rather than the bare constructor.
     */
    public static MnpFragment newInstance(VILMobileConnectionFragment callback) {
        MnpFragment fragment = new MnpFragment();
        mobileConnectionCallback = callback;
        return fragment;
    }

    private void showQrDialog() {
        QrScannerFragment dialog = new QrScannerFragment();
        // The scanner reports back through the target fragment, which arrives at showScanResult or
        // onScanResult.
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager().beginTransaction(), "QRDialog");
    }

    /**
     * Turns OCR text like "dd-MM-yy 18:45:00" into "dd/MM/yyyy 06:45:00 PM". The two-digit year
     * becomes four digits and the 24-hour time becomes 12-hour with the device-locale marker.
     * Empty or unparseable input yields "", which the caller treats as no expiry.
     */
    private String convertExpiryDate(String expiryRaw) {
        if (!CommonUtils.isValidString(expiryRaw)) return "";

        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault());

        try {
            Date date = inputFormat.parse(expiryRaw);
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void updatePwdFlag() {
        if (pwdYesButton.isChecked()) {
            session.setPwd(true);
        } else {
            session.setPwd(false);
        }
    }

    /**
     * Wipes everything tied to a generated eSIM, both in the session and on screen, so a new
     * number needs a fresh generate call and fresh UPC details.
     */
    private void clearEsimFields() {
        session.setImsi("");
        session.setProfileType("");
        esimNumberText.setText("");
        simNumberInput.setText("");
        simNumber = "";
        mnpUpcInput.setText("");
        upcGenerationDateInput.setText("");
        upcExpiryDateInput.setText("");
    }

    private void resetEsimJourney() {
        // The activation type is checked first, so esimLayout, bound only in the eSIM journey, is
        // never touched otherwise. The reset happens only after an eSIM was shown.
        if (session.getActivationType() == ActivationType.ESIM && esimLayout.getVisibility() == View.VISIBLE) {
            generateEsimButton.setVisibility(View.VISIBLE);
            setEsimVisibility(false);
            esimLayout.setVisibility(View.GONE);
            proceedButton.setVisibility(View.GONE);
            clearEsimFields();
        }
    }

    private void saveOcrDataIfAvailable() {
        if (ocrDataAvailable) {
            CommonUtils.sendEventWithUserDetails(
                    getActivity(), "UpcOcrData", new HashMap<>()
            );
        }
    }

    private void setFieldReadOnly(TextInputEditText field, String value) {
        field.setText(value);
        field.setEnabled(false);
        field.clearFocus();
    }

    /**
     * Shows or hides the PWD, KYC option and MNP sections together as one block.
     */
    private void setEsimVisibility(boolean visible) {
        if (visible) {
            pwdLayout.setVisibility(View.VISIBLE);
            // show the ekyc and dkyc options
            ekycOptionView.setVisibility(View.VISIBLE);
            mnpLayout.setVisibility(View.VISIBLE);

        } else {
            pwdLayout.setVisibility(View.GONE);
            ekycOptionView.setVisibility(View.GONE);
            mnpLayout.setVisibility(View.GONE);
        }
    }

    private void showDateTimePicker(TextInputEditText editText, boolean isGenerationDate) {
        // Get Current Time
        final Calendar c = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the picker opens at device-local
        // now.
        pickedHour = c.get(Calendar.HOUR_OF_DAY);
        pickedMinute = c.get(Calendar.MINUTE);
        pickedSecond = c.get(Calendar.SECOND);
        pickedYear = c.get(Calendar.YEAR);
        pickedMonth = c.get(Calendar.MONTH);
        pickedDay = c.get(Calendar.DAY_OF_MONTH);


        // Only the date part is parsed with this format, so the time string is re-attached by hand
        // after the day offset.
        SimpleDateFormat utcFormat = new SimpleDateFormat("dd/MM/yyyy");

        final MyTimePickerDialog timePickerDialog = new MyTimePickerDialog(getContext(), isGenerationDate,
                new MyTimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDaySet, int minuteSet, int secondSet, String amSet, int yearSet, int monthSet, int daySet, boolean is24Hour) {
                        // Set the selected time here
                        String am_pm = amSet;
                        int hourOfDay = hourOfDaySet;
                        int minute = minuteSet;
                        int second = secondSet;
                        // In 12-hour mode the 24-hour value is folded: 14 becomes 02 PM, 12 stays
                        // 12 PM and 0 stays 00 AM.
                        if (!is24Hour) {
                            if (hourOfDay >= 12) {
                                am_pm = "PM";
                                if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                }
                            } else {
                                am_pm = "AM";
                            }
                        }
                        // Choosing a generation time also fills the expiry 4 days later, or 30 in
                        // the JK circle, at the same clock time. Generation at 02:30:00 PM on day
                        // 5 gives an expiry of day 9 at 02:30:00 PM outside JK. That exact limit
                        // passes validateUpcDates because the gap is 4 whole days.
                        if (isGenerationDate) {
                            pickedDate = daySet + "/" + (monthSet + 1) + "/" + yearSet;
                            pickedDateTime = daySet + "/" + (monthSet + 1) + "/" + yearSet + " " + String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second) + " " + am_pm.toUpperCase();
                            setFieldReadOnly(editText, pickedDateTime);

                            String timeOnly = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second) + " " + am_pm.toUpperCase();
                            try {
                                // If parsing fails, c keeps the current date, so the expiry is
                                // counted from today instead of the chosen day.
                                c.setTime(utcFormat.parse(pickedDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // for JK circle +30 day for upc expiry other circle 4 days
                            if (CircleManager.getInstance().isJkCircle(user.getUserCircle())) {
                                c.add(Calendar.DAY_OF_MONTH, 30);
                            } else {
                                c.add(Calendar.DAY_OF_MONTH, 4);
                            }
                            String newDate = utcFormat.format(c.getTime());
                            String finalDateTime = newDate + " " + timeOnly;
                            upcExpiryDateInput.setText(finalDateTime);
                            upcExpiryDateInput.setEnabled(false);
                        } else {
                            // An expiry picked directly replaces the derived one and is checked
                            // against the generation time only at proceed.
                            pickedExpiryDate = daySet + "/" + (monthSet + 1) + "/" + yearSet;
                            pickedExpiryDateTime = daySet + "/" + (monthSet + 1) + "/" + yearSet + " " + String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second) + " " + am_pm.toUpperCase();
                            setFieldReadOnly(editText, pickedExpiryDateTime);

                        }

                    }
                }, pickedHour, pickedMinute, pickedSecond, false);
        timePickerDialog.show();
    }

    /**
     * Despite its name, toggles the PWD container. It is fed by the shared view model and forced
     * visible on every KYC radio change.
     */
    private void setLoadingVisible(Boolean isLoading) {
        if (isLoading) {
            pwdLayoutContainer.setVisibility(View.VISIBLE);
        } else {
            pwdLayoutContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the UI thread through runOnUiThread and does nothing when getBaseActivity returns
     * null. A rejected number disables proceed and the SIM field; an accepted one re-runs the full
     * input gate and moves focus to SIM entry.
     */
    private void setUpcValidationState(boolean isValid) {
        Activity activity = getBaseActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isValid) {
                        validateInputs();
                        simNumberInput.setEnabled(true);
                        simNumberInput.requestFocus();
                    } else {
                        disableProceed();
                        simNumberInput.setEnabled(false);
                    }
                }
            });
        }
    }


    /**
     * Agent id is empty for users of type "RET" and the SBA POS code otherwise. The SIM number and
     * UPC are the normalized values captured in onClick, and the reply comes back through
     * showAvailability.
     */
    private void submitSimAvailabilityRequest() {
        DigitalCellSimAvailabilityRequest request = new DigitalCellSimAvailabilityRequest();
        request.setActionType("MNP");

        if (user.getUserType().equalsIgnoreCase("RET")) {
            request.setAgentId("");
        } else {
            request.setAgentId(user.getSbaPosCode());
        }
        request.setCircleId(user.getUserCircle());
        request.setDigitalSale("N");
        request.setEntOrgId(user.getPosCode());
        request.setEntTypeId(EntityUtils.resolveEntityType(user.getUserType()));
        request.setMobileNumber(customerMsisdn);
        request.setSimNumber(simNumber);
        request.setTransactionId(session.getTransactionId());
        request.setUpcCode(upcCode);
        request.setUserId(session.getCposUserId());
        request.setBrand(user.getPreferredNetwork());

        presenter.checkSimAvailability(request);
    }

    /**
     * Without a parent callback this always fails. With YES it defers to the parent's isPwdReady,
     * and with NO it passes.
     */
    private boolean isPwdValid() {
        if (mobileConnectionCallback != null) {
            if (pwdYesButton.isChecked()) {
                return mobileConnectionCallback.isPwdReady();
            } else
                return true;
        }
        return false;
    }

    /**
     * A UPC that passes isValidUpc enables proceed only when every other field already meets its
     * minimum. An invalid UPC of exactly 8 characters, with the UPC check enabled, adds one to the
     * session's failure count and alerts. Shorter partial input disables proceed quietly.
     */
    private void onUpcChanged(Editable s) {
        if (s != null && CommonUtils.isValidUpc(s.toString())) {

            if (msisdnInput != null && simNumberInput != null && upcGenerationDateInput != null && upcExpiryDateInput != null
                    && msisdnInput.getText().length() >= 10
                    && simNumberInput.getText().length() >= 19
                    && upcGenerationDateInput.getText().length() > 0
                    && upcExpiryDateInput.getText().length() > 0) {

                enableProceed();
                return;
            }

            disableProceed();

        } else {
            disableProceed();

            //consider upc failure when length is equal to 8
            if (s != null && s.length() == 8 && user.isActUpcCheckEnabled()) {
                //increase upc failure count
                session.setUpcFailureCount(session.getUpcFailureCount() + 1);
                showAlert(getString(R.string.alert_title), getString(R.string.error_msg_enter_valid_upc_code));
            }
        }

        clearOperatorAndCircle();
    }

    /**
     * Public entry used after the expiry check; runIfActive guards against a detached fragment.
     */
    public void proceedToSubmit() {
        runIfActive(this::submitUpcDetails);
    }

    /**
     * Each of the two KYC options is offered by the parent only if the user holds the matching
     * access right.
     */
    public void updateEkycOptions() {
        boolean dkycEnabled = AccessRights.hasAccess("PREDKYCMNP");
        boolean ekycEnabled = AccessRights.hasAccess("PREEKYCMNP");

        mobileConnectionCallback.setupKycOptions(
                ekycOptionView,
                dkycRadioButton,
                ekycRadioButton,
                dkycEnabled,
                ekycEnabled
        );
    }

    @Override
    protected void initViews(View view) {
        // The presenter is attached first because listeners registered below call it as soon as
        // text changes.
        presenter.attachView(this);
        msisdnInput = view.findViewById(R.id.etMsisdn);
        pwdLayoutContainer = view.findViewById(R.id.llPwd);
        msisdnInput.setLetterSpacing(0.3f);
        msisdnInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        msisdnInput.addTextChangedListener(new TextWatcherWrapper(msisdnInput, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit invalidates the operator, circle and any generated eSIM, so a changed
                // number cannot keep data fetched for the old one.
                clearOperatorAndCircle();
                resetEsimJourney();
                if (msisdnInput.getText().length() >= 10) {
                    customerMsisdn = msisdnInput.getText().toString();
                    // Spaces are stripped before the lookup; the result arrives in
                    // showCustomerInfo.
                    customerMsisdn = customerMsisdn.length() >= 10 && customerMsisdn.contains(" ") ? customerMsisdn.replace(" ", "") : customerMsisdn;
                    presenter.fetchCustomerInfo(customerMsisdn);
                } else {
                    disableProceed();
                    simNumberInput.setEnabled(false);
                }

            }
        }));
        simNumberInput = view.findViewById(R.id.etSimNo);
        // SIM entry stays locked until showCustomerInfo accepts the number.
        simNumberInput.setEnabled(false);
        simNumberInput.addTextChangedListener(this);

        operatorValueText = view.findViewById(R.id.tvOperatorValue);
        mnpCircleValueText = view.findViewById(R.id.tvMNPCircleValue);
        mnpUpcInput = view.findViewById(R.id.etMNPUpc);
        upcGenerationDateInput = view.findViewById(R.id.etUpcDate);
        upcValidityCalendarButton = view.findViewById(R.id.ibUpcValidityCalender);
        upcExpiryDateInput = view.findViewById(R.id.etUpcExpDate);
        upcCalendarButton = view.findViewById(R.id.ibUpcCalender);
        imageScanButton = view.findViewById(R.id.ibImageScan);
        upcInputLayout = view.findViewById(R.id.tilUpc);
        // Both dates are read-only text, filled only by the pickers or OCR.
        upcGenerationDateInput.setEnabled(false);
        upcExpiryDateInput.setEnabled(false);
        upcCalendarButton.setOnClickListener(this);
        upcValidityCalendarButton.setOnClickListener(this);
        imageScanButton.setOnClickListener(this);
        upcGenerationDateInput.addTextChangedListener(this);
        upcExpiryDateInput.addTextChangedListener(this);
        mnpUpcInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onUpcChanged(s);
            }
        });
        proceedButton = view.findViewById(R.id.btnProceed);
        proceedButton.setOnClickListener(this);
        searchImage = view.findViewById(R.id.imgSearch);
        searchImage.setOnClickListener(this);
        // proceedButton must be bound before this call, which dereferences it.
        disableProceed();

        ekycOptionView = view.findViewById(R.id.ekycOption);
        ekycOptionGroup = ekycOptionView.findViewById(R.id.rgEkycDkyc);
        dkycRadioButton = ekycOptionView.findViewById(R.id.rbDkyc);
        ekycRadioButton = ekycOptionView.findViewById(R.id.rbEkyc);

        // Runs before the KYC listener is attached, so no KYC change fires while the PWD views are
        // unbound.
        setupPwdSection(view);

        ekycOptionGroup.setOnCheckedChangeListener(this);

        updateEkycOptions();

        simNoInputLayout = view.findViewById(R.id.tilSimNo);

        simNoInputLayout.setEndIconOnClickListener(this::onSimNoIconClicked);

        simNoLayout = view.findViewById(R.id.rlSimNo);
        mnpLayout = view.findViewById(R.id.llMnp);

        setupEsimJourney();

    }

    @Override
    public void showCustomerInfo(VILCustInfoModel mobileNumberInfo) {
        // A null lookup result counts as allowed. With intra-circle MNP disabled, any number
        // already in the user's circle is refused. Otherwise a number is refused only when its
        // circle matches and the first letter of its brand equals the first letter of the
        // preferred network, as with brands "XA" and "XB".
        if (mobileNumberInfo != null) {

            String invalidCircle = CommonUtils.nonEmptyOrEmpty(mobileNumberInfo.getCircleId());
            if (user.isIntraCircleMNPDisabled()) {
                if (invalidCircle.equalsIgnoreCase(user.getUserCircle())) {
                    setUpcValidationState(false);
                    showAlert("Alert", "You are already on Superfast Nova Network " +
                            "enjoy the superior Coverage.");
                    return;
                }
            } else {
                String custBrand = user.getPreferredNetwork().toUpperCase();
                String invalidBrandCode = CommonUtils.nonEmptyOrEmpty(mobileNumberInfo.getBrand());
                invalidBrandCode = invalidBrandCode.toUpperCase();
                if (invalidBrandCode.length() > 0 && invalidBrandCode.charAt(0) == custBrand.charAt(0) && invalidCircle.equalsIgnoreCase(user.getUserCircle())) {
                    setUpcValidationState(false);
                    showAlert("Alert", "You are already on Superfast Nova Network enjoy the superior Coverage");
                    return;
                }
            }

        }
        // Reached only when the number is allowed; records the preferred network as the customer
        // brand and unlocks SIM entry.
        session.setCustBrand(user.getPreferredNetwork());
        setUpcValidationState(true);

    }


    /**
     * Pops this screen, discards the shared session and returns to the previous navigation level.
     */
    public void resetAndExit() {
        popFragmentBackStack();
        ActivationSession.resetInstance();
        navigationListener.goBack();
    }


    @Override
    public void afterTextChanged(Editable s) {
        clearOperatorAndCircle();
        // The shared watcher identifies the SIM field by comparing its text with s. A dash is
        // added when the text grows to 5, 11 or 17 characters, so twenty typed digits become 23
        // characters. setText re-enters this watcher at a non-trigger length and disables proceed,
        // after which the outer call re-runs validateInputs. Ordinary keystrokes disable proceed
        // until the date checks below re-evaluate.
        if (simNumberInput.getText().toString().equals(s.toString())) {
            if (previousTextLength < s.length() && (s.length() == 5 || s.length() == 11 || s.length() == 17)) {
                simNumberInput.setText(s.toString() + '-');
                simNumberInput.setSelection(s.length() + 1);
                validateInputs();
            } else disableProceed();
        }


        // Whenever a date is present the full gate is re-run, which also re-enables proceed after
        // SIM keystrokes.
        if (upcExpiryDateInput.getText().length() > 0 && upcExpiryDateInput != null) {
            validateInputs();
        }

        if (upcGenerationDateInput.getText().length() > 0 && upcGenerationDateInput != null) {
            validateInputs();
        }

        // 23 characters is the full dashed SIM length, so the keyboard is dismissed once entry is
        // complete.
        if (s.length() >= 23 && rootView != null) {
            CommonUtils.hideKeyboard(rootView, getActivity());
        }

    }

    @Override
    public void showScanResult(String cardNumber, String simNo, String serialNo, String iccid) {
        // Scanned SIM numbers shorter than 19 characters are ignored.
        if (simNo.length() >= 19) {
            simNumberInput.setText(simNo);
        }
    }

    /**
     * Shows the certificate held by the parent after returning from the camera; nothing changes if
     * no bitmap exists.
     */
    public void showCertificateImage() {
        if (mobileConnectionCallback != null) {
            Bitmap bitmap = mobileConnectionCallback.getPwdBitmap();
            if (bitmap != null) {
                pwdCertificateImage.setBackground(new BitmapDrawable(getResources(), bitmap));
                pwdCertificateImage.setVisibility(View.VISIBLE);
                pwdDeleteImage.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement NavigationListener, or the cast fails on attach.
        navigationListener = (NavigationListener) context;
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int pos) {
        awaitingEkyc = false;
        setLoadingVisible(true);
        if (pos == R.id.rbEkyc) {
            session.setEkyc(true);
            if (!CommonUtils.isValidString(user.getEkycUid())) {
                mobileConnectionCallback.resetMobileConnection();
            }
        } else {
            session.setEkyc(false);
        }
        updateEkycVisibility();
        RadioGroupStyler.INSTANCE.applyBoldRegularWithColors(rg, getBaseActivity());
    }

    @Override
    public void onClick(View v) {

        // Proceed chain: UPC date gap check, normalization (spaces out of the MSISDN, dashes out
        // of the SIM), corporate UPC refusal, parent field validation, PWD readiness, then the
        // eKYC UID requirement. Only then is the SIM availability request sent.
        if (v == proceedButton) {

            //validate upc timing
            if (validateUpcDates()) {


                customerMsisdn = msisdnInput.getText().toString();
                customerMsisdn = customerMsisdn.length() >= 10 && customerMsisdn.contains(" ") ? customerMsisdn.replace(" ", "") : customerMsisdn;

                simNumber = simNumberInput.getText().toString();
                simNumber = simNumber.length() > 0 && simNumber.contains("-") ? simNumber.replace("-", "") : simNumber;

                upcCode = mnpUpcInput.getText().toString();

                // A UPC starting with "c" or "C" is refused, and confirming the dialog leaves the
                // whole journey.
                if (upcCode.toLowerCase().startsWith("c")) {
                    showCorporateNotAllowed();
                } else {
                    if (mobileConnectionCallback.isValid()) {
                        awaitingEkyc = true;
                        if (isPwdValid()) {
                            if (session.isEkyc()) {
                                if (CommonUtils.isValidString(user.getEkycUid())) {
                                    submitSimAvailabilityRequest();
                                } else
                                    mobileConnectionCallback.resetMobileConnection();

                            } else {
                                submitSimAvailabilityRequest();
                            }
                        }
                    } else {
                        showToast(getResources().getString(R.string.enter_valid_frc));
                    }
                }
            }


        } else if (v == upcCalendarButton) {
            generationDateSelected = true;
            showDateTimePicker(upcGenerationDateInput, generationDateSelected);
        } else if (v == upcValidityCalendarButton) {
            generationDateSelected = false;
            showDateTimePicker(upcExpiryDateInput, generationDateSelected);
        } else if (v == imageScanButton) {
            // The camera saves the photo under upcImageName; OCR on it starts in onResume when the
            // user comes back.
            Intent openService = new Intent(getBaseActivity(), EVCameraActivity.class);
            openService.putExtra("imgName", upcImageName);
            openService.putExtra("appName", "ACT");
            openService.putExtra("INTENT_CROP_REQUIRED", false);
            getBaseActivity().startActivity(openService);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MnpPresenter<>();
        session = ActivationSession.getInstance();
        user = SmartUser.getInstance();
        // The shared view model is scoped to the activity so other screens can toggle the PWD
        // container; the eSIM view model is scoped to this fragment.
        sharedViewModel = new ViewModelProvider(getBaseActivity()).get(CommonDataSharingViewModel.class);
        observeSharedData();
        esimViewModel = new ViewModelProvider(this).get(ESIMViewModel.class);
        observeViewModels();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The photo file is deleted right after OCR starts, so each capture is processed only once
        // even though onResume runs repeatedly.
        String imagepath = CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + upcImageName + ".png";
        if (CameraFileUtils.fileExistsAtRoot(imagepath)) {
            Uri uri = Uri.fromFile(new File(imagepath));
            imageToTextProcessor = new ImageTextExtractor(requireContext());
            imageToTextProcessor.recognizeImage(uri);
            CameraFileUtils.deleteDocumentFile(imagepath, getBaseActivity());
            // The observer is bound to the view lifecycle, so it is dropped when the view is
            // destroyed.
            imageToTextProcessor.getResultData().observe(this.getViewLifecycleOwner(), this::onOcrResultReceived);

        }

        if (mobileConnectionCallback != null && mobileConnectionCallback.hasPwdFile()) {
            showCertificateImage();
        }
    }

    /**
     * Forces DKYC and locks out eKYC. setChecked fires the group's listener, so onCheckedChanged
     * records non-eKYC in the session.
     */
    public void showEkycOptions() {
        ekycOptionView.setVisibility(View.VISIBLE);
        ekycRadioButton.setChecked(false);
        dkycRadioButton.setChecked(true);
        ekycRadioButton.setEnabled(false);
        dkycRadioButton.setEnabled(true);
    }

    private void onSimNoIconClicked(View v) {
        showQrDialog();
    }

    private void observeSharedData() {
        sharedViewModel.getSharedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                setLoadingVisible(isLoading);
            }
        });
    }

    /**
     * Confirming resets the session and leaves the screen; cancelling leaves the form as it was.
     */
    private void showCorporateNotAllowed() {
        CommonUtils.showPositiveDialog(getBaseActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.msg_corporate_not_allow), new ConfirmListener() {
            @Override
            public void onConfirm() {
                resetAndExit();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void disableProceed() {
        proceedButton.setEnabled(false);
    }

    @Override
    public void onScanResult(Result rawResult) {
        // Barcode results from the scanner go to the presenter, which decodes them and reports
        // back through the view interface.
        presenter.onBarcodeScanned(rawResult);
    }

    public void enableProceed() {
        proceedButton.setEnabled(true);
    }

    @Override
    public String getErrorMessage(String errorCode) {
        return translate(errorCode);
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void showAvailability(CposBaseResponse response) {
        // Success of the SIM availability check continues to the expiry check and submission.
        continueIfActive();


    }


    /**
     * ===========================================
     * TextWatcher overrides
     * ===========================================
     */
    private int previousTextLength = 0;

    /**
     * Records the length before each edit of any watched field, so afterTextChanged adds SIM
     * dashes only while the text grows, never on deletion.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousTextLength = s.length();
    }

    /**
     * ===========================================
     * Layout & View Creation
     * ===========================================
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept because setupEsimJourney looks up views in it and afterTextChanged
        // hides the keyboard through it.
        rootView = inflater.inflate(R.layout.vil_layout_mnp, container, false);
        return rootView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

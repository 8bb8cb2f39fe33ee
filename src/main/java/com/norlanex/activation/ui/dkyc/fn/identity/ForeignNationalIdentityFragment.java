/*
 * Collects a foreign national's passport details and either visa or OCI details for an activation.
 * It captures four document images, prefills fields from OCR results and validates the form, then
 * runs a remote passport limit check before handing off to the customer live-image step in the
 * parent fragment. onCreate deletes leftover images, sets a transaction id and logs an "Abandoned"
 * report. onCreateView binds the views, and the presenter's config callback (showAppConfig, then
 * onConfigReady) fills the spinners. A camera tap goes through requestOcr, the view model,
 * handleAiResult and showAiResponse. Proceed runs collectFormValues, validateForm,
 * buildIdentityDetails, submitIdentityDetails and onPassportVerified, sharing state through the
 * ActivationSession and HypervergeSession instances and through image file names built from the
 * customer mobile number.
 */
package com.norlanex.activation.ui.dkyc.fn.identity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ai.AIUtil;
import com.ai.data.AIChannel;
import com.ai.data.models.AICountPurpose;
import com.ai.data.models.AIError;
import com.ai.data.models.AIHvTsResponse;
import com.ai.data.models.AIRequestData;
import com.ai.data.models.AIResult;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.norlanex.activation.R;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.CustIdentityInputDetailsForeignNational;
import com.norlanex.activation.model.SSLResposnse;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.dkyc.in.identity.IdentityPresenterImpl;
import com.norlanex.activation.ui.dkyc.in.identity.IdentityView;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.room.AIReportEntity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.MarkerListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.Poi;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.DateUtils;
import com.norlanex.core.utils.ErrorMessageResolver;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.GpsLocationTracker;
import com.norlanex.core.utils.InputSanitizer;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeConfig;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.ts.TrustVisionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Handles clicks for every camera, delete, calendar, edit and proceed control through one onClick,
 * and handles the visa/OCI radio group through onCheckedChanged(RadioGroup, int). It also receives
 * presenter callbacks (showAppConfig, onConfigReady) through IdentityView.
 */
public class ForeignNationalIdentityFragment extends BaseFragment
        implements IdentityView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, MarkerListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Assigned in onAttach by casting the host context, and used only by showSessionError to leave
     * the flow.
     */
    private NavigationListener activationCallback;
    /**
     * Created and attached in onCreateView; initViews asks it to load the app config, and it
     * reports back through showAppConfig.
     */
    private IdentityPresenterImpl<IdentityView> identityPresenter;
    private ActivationSession activationSession;
    private View rootView;
    private EditText poiExpiryDateEdit;
    private ImageView passportFrontCameraIcon, visaFrontCameraIcon, visaBackCameraIcon, passportBackCameraIcon;
    private ImageView visaFrontDocImage, visaBackDocImage, passportFrontDocImage, passportBackDocImage;
    private ImageButton passportIssueCalendarButton, passportExpiryCalendarButton, visaExpiryCalendarButton, portStayCalendarButton;
    private TextView poiLabelText;
    private ImageView passportFrontDeleteIcon, passportBackDeleteIcon, visaFrontDeleteIcon, visaBackDeleteIcon;
    private EditText countryEdit;
    private CheckBox replicaCheckBox;
    private ImageButton proceedButton;
    private TextInputEditText nationalityEdit, passportNumberEdit, passportIssueDateEdit, passportExpiryEdit, visaExpiryEdit,
            portStayEdit, passportIssueAuthorityEdit, passportIssuePlaceEdit, visaNumberEdit;
    /**
     * Plain-text snapshots of the form that collectFormValues fills; validateForm and
     * buildIdentityDetails read these fields rather than the views, so collectFormValues must run
     * first.
     */
    private String passportNumber, passportIssueAuthority, passportIssueDate, passportExpiryDate, nationality, visaNumber, visaExpiryDate, portStayDate, passportIssuePlace, selectedCountry;
    /**
     * Reset to today's date each time a calendar button is tapped; they only seed the initial
     * position of the date picker.
     */
    private int pickerYear, pickerMonth, pickerDay;
    private LinearLayout docTypeLayout, docTypeCategoryLayout;
    private RadioGroup documentTypeGroup;
    private RadioButton visaRadioButton, ociRadioButton;
    private ImageView editPageIcon;
    private TextView poaSecondPageText, poiSecondPageText, docTypeText, visaCategoryLabel, selectedRadioTitle;
    private Spinner visaTypeSpinner, visaCategorySpinner;
    private RelativeLayout portStayLayout, docExpiryLayout;
    private TextInputLayout docNumberLayout, docExpiryInputLayout;
    private View prepConnView;
    /**
     * capturedImagePath is the live customer photo path set in onPassportVerified and deleted
     * again in returnToCustomerImage.
     */
    private String capturedImagePath, selectedVisaType, selectedVisaCategory;
    /**
     * Rebuilt by populateDropdownLists on every onConfigReady, with contents chosen by
     * ociSelected.
     */
    private List<String> visaTypes, visaCategories;
    /**
     * Set by the radio group; it decides the dropdown contents, whether the visa expiry calendar
     * is enabled, where the port-stay date comes from and which validation messages are shown.
     */
    private boolean ociSelected;
    private HypervergeSession hypervergeSession;
    private DocumentCaptureFNViewModel documentCaptureViewModel;
    private AiReportViewModel aiReportViewModel;
    /**
     * Instance flag that keeps the second SDK from being initialised again when bindViews runs on
     * a recreated view of the same fragment.
     */
    private boolean trustVisionStarted;
    /**
     * Clears only the passport text fields; the images, the OCR data and the fixed issue authority
     * text are left as they are.
     */
    private void clearPassportFields() {
        passportNumberEdit.setText("");
        passportIssueDateEdit.setText("");
        passportIssuePlaceEdit.setText("");
        passportExpiryEdit.setText("");
    }

    private void clearVisaFields() {
        visaNumberEdit.setText("");
        visaExpiryEdit.setText("");
        portStayEdit.setText("");
    }

    /**
     * Builds fresh lists on each call, so adapters created afterwards show the new contents. OCI
     * gives one type ("OCI") and one category ("Non Tourist"). Visa gives 24 types and the two
     * categories "Tourist" and "Non Tourist".
     */
    private void populateDropdownLists() {
        visaTypes = new ArrayList<>();
        visaCategories = new ArrayList<>();
        if (ociSelected) {
            visaTypes.add("OCI");
            visaCategories.add("Non Tourist");
        } else {
            visaTypes.add("e-Visa");
            visaTypes.add("Transit");
            visaTypes.add("Tourist");
            visaTypes.add("Medical");
            visaTypes.add("Medical Attendant");
            visaTypes.add("Employment");
            visaTypes.add("Project");
            visaTypes.add("Intern");
            visaTypes.add("Films");
            visaTypes.add("Student");
            visaTypes.add("Research");
            visaTypes.add("Conference");
            visaTypes.add("Mountaineering");
            visaTypes.add("Missionary");
            visaTypes.add("Journalist");
            visaTypes.add("Entry");
            visaTypes.add("Diplomatic");
            visaTypes.add("Official");
            visaTypes.add("UN Diplomat");
            visaTypes.add("UN Official");
            visaTypes.add("Pakistan Specific");
            visaTypes.add("Students ID Card with Address");
            visaTypes.add("Bangladesh Specific");
            visaTypes.add("Visa on Arrival");

            visaCategories.add("Tourist");
            visaCategories.add("Non Tourist");
        }
    }

    /**
     * Sends the passport number as both the POI and the POA number, with the type "Passport", for
     * the remote limit check. Only the two radio buttons are re-enabled on failure, because
     * proceed disabled only those before calling here.
     */
    private void submitIdentityDetails() {
        showLoading();
        CustomerServiceProvider.getInstance().getActivationService().verifyPoiPoaLimit(
                activationSession.getCustomerMobileNo(),
                SmartUser.getInstance().getUserCircle(),
                "Passport", passportNumber, "Passport",
                passportNumber, new ApiCallback<SSLResposnse>() {
                    @Override
                    public void onError(String message) {
                        hideLoading();
                        // Posting to the radio button queues the re-enable onto that view's UI
                        // thread, since the callback thread is not controlled here.
                        ociRadioButton.post(() -> setInputsEnabled(true));
                        showAlert(getString(R.string.alert), message);
                    }

                    @Override
                    public void onSuccess(final SSLResposnse response) {
                        hideLoading();
                        final BaseActivity activity = getBaseActivity();
                        // Stops when the host activity is gone or finishing, so no dialog or view
                        // change is attempted on a dead screen.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server exception code is turned into a message; only a
                                // message equal to "success" (case-insensitive) counts as a pass,
                                // and any other message is shown as the alert text.
                                String message = ErrorMessageResolver.getErrorMessage(response.getExceptionCode(), activity);
                                if (message.equalsIgnoreCase("success")) {
                                    onPassportVerified();
                                } else {
                                    setInputsEnabled(true);
                                    showAlert(getString(R.string.alert), message);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Restores the placeholder colour, deletes the captured visa back image file, swaps the delete
     * icon back to the camera icon and clears the POI back capture time. After this, validateForm
     * fails on the visa back image until it is captured again.
     */
    private void resetVisaBack() {

        visaBackDocImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
        CameraFileUtils.deleteIfExists(getImageFilePath(visaBackFileName()));
        visaBackDeleteIcon.setVisibility(View.GONE);
        visaBackCameraIcon.setVisibility(View.VISIBLE);
        ActivationSession.getInstance().setPoiDateTimeBack("");

    }

    /**
     * Same as resetVisaBack for the front side, but it leaves the POI front capture time and the
     * front OCR data untouched; confirmDelete clears the OCR through resetDataFor(true).
     */
    private void resetVisaFront() {

        visaFrontDocImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
        CameraFileUtils.deleteIfExists(getImageFilePath(visaFrontFileName()));

        visaFrontDeleteIcon.setVisibility(View.GONE);
        visaFrontCameraIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Locks the whole form once the passport check passes, so the values sent for verification
     * cannot change while the live-image step runs.
     */
    private void disableInputs() {
        visaTypeSpinner.setEnabled(false);
        countryEdit.setEnabled(false);
        visaCategorySpinner.setEnabled(false);
        passportNumberEdit.setEnabled(false);
        passportIssueDateEdit.setEnabled(false);
        nationalityEdit.setEnabled(false);
        passportExpiryEdit.setEnabled(false);
        passportIssuePlaceEdit.setEnabled(false);
        passportIssueAuthorityEdit.setEnabled(false);
        passportFrontDocImage.setEnabled(false);
        passportBackDocImage.setEnabled(false);
        passportFrontDeleteIcon.setEnabled(false);
        passportBackDeleteIcon.setEnabled(false);
        visaFrontDocImage.setEnabled(false);
        visaBackDocImage.setEnabled(false);
        visaBackDeleteIcon.setEnabled(false);
        visaFrontDeleteIcon.setEnabled(false);
        passportExpiryCalendarButton.setEnabled(false);
        visaExpiryCalendarButton.setEnabled(false);
        passportIssueCalendarButton.setEnabled(false);
        portStayCalendarButton.setEnabled(false);
        visaCategorySpinner.setEnabled(false);
        visaNumberEdit.setEnabled(false);
        visaExpiryEdit.setEnabled(false);
        replicaCheckBox.setEnabled(false);
        proceedButton.setEnabled(false);
        setInputsEnabled(false);

    }

    /**
     * Called from the edit icon path to unlock the form again; the visa expiry calendar stays
     * disabled under OCI because that date is copied from the passport expiry.
     */
    private void enableInputs() {
        passportFrontDeleteIcon.setEnabled(true);
        passportBackDeleteIcon.setEnabled(true);
        passportNumberEdit.setEnabled(true);
        passportIssueCalendarButton.setEnabled(true);
        passportIssuePlaceEdit.setEnabled(true);
        passportIssueAuthorityEdit.setEnabled(true);
        passportExpiryCalendarButton.setEnabled(true);
        nationalityEdit.setEnabled(true);
        visaFrontDeleteIcon.setEnabled(true);
        visaBackDeleteIcon.setEnabled(true);
        visaTypeSpinner.setEnabled(true);
        visaCategorySpinner.setEnabled(true);
        visaNumberEdit.setEnabled(true);
        visaExpiryCalendarButton.setEnabled(!ociSelected);
        proceedButton.setEnabled(true);
        portStayCalendarButton.setEnabled(true);
        setInputsEnabled(true);
    }

    /**
     * Returns null in three cases, and callers then skip the OCR request: location services are
     * off (a settings dialog is shown), there is no fix or a coordinate reads exactly 0.0 (an
     * error alert is shown), or the fix is a mock location (the parent shows an alert). Only a
     * real, non-mock fix is returned.
     */
    private Location getCurrentLocation() {
        GpsLocationTracker locationTracker = new GpsLocationTracker(getBaseActivity());
        if (!locationTracker.isLocationEnabled()) {
            locationTracker.showGpsSettingsDialog();
            return null;
        }
        Location location = locationTracker.updateLocation();
        if (location == null || locationTracker.getLongitude() == 0.0 || locationTracker.getLatitude() == 0.0) {
            showAlert(getString(R.string.error_title), getString(R.string.error_get_location));
        }else{
            if (locationTracker.isMockLocation()) {
                // The cast yields null when there is no parent fragment, and the null check then
                // skips the alert; a parent of any other type throws ClassCastException here.
                BaseClassActivation baseParent = ((BaseClassActivation) getParentFragment());
                if (baseParent != null) {
                    baseParent.showAlert(getString(R.string.msg_mock_location));
                }
                return null;
            }
            return location;
        }
        return null;
    }

    /**
     * Finds every view, wires this fragment as the shared listener and sets the initial enabled
     * states. It then starts the second SDK when required, and creates the document-capture view
     * model before observeViewModel, which needs it.
     */
    private void bindViews() {


        visaNumberEdit = rootView.findViewById(R.id.et_visa_number);
        passportIssueDateEdit = rootView.findViewById(R.id.etPassportIssueData);
        passportExpiryEdit = rootView.findViewById(R.id.et_passportexpiry);
        visaExpiryEdit = rootView.findViewById(R.id.et_visa_expiry_date);
        portStayEdit = rootView.findViewById(R.id.et_port_staypermit_date);
        passportIssueAuthorityEdit = rootView.findViewById(R.id.et_passport_issueAuthority);
        passportNumberEdit = rootView.findViewById(R.id.et_passport_number);
        passportIssueDateEdit = rootView.findViewById(R.id.etPassportIssueData);
        passportIssuePlaceEdit = rootView.findViewById(R.id.et_passport_issue_place);
        poiExpiryDateEdit = rootView.findViewById(R.id.etPoiExpiryDate);
        nationalityEdit = rootView.findViewById(R.id.et_nationality);
        // Nationality is filled from the session in setupVisaCategorySpinner and is never typed in
        // by the user.
        nationalityEdit.setEnabled(false);

        proceedButton = rootView.findViewById(R.id.btnProceed);
        editPageIcon = rootView.findViewById(R.id.ivEditPage);
        editPageIcon.setOnClickListener(this);

        visaFrontCameraIcon = rootView.findViewById(R.id.ivVisaCameraDocFront);
        visaBackCameraIcon = rootView.findViewById(R.id.ivVisaCameraDocBack);
        passportFrontCameraIcon = rootView.findViewById(R.id.ivPassportCameraDocFront);
        passportBackCameraIcon = rootView.findViewById(R.id.ivPassportCameraDocBack);
        visaFrontDocImage = rootView.findViewById(R.id.ivVisaDocFront);
        visaBackDocImage = rootView.findViewById(R.id.ivVisaDocBack);
        passportFrontDocImage = rootView.findViewById(R.id.ivpassportDocFront);
        passportBackDocImage = rootView.findViewById(R.id.ivPassportDocBack);
        passportIssueCalendarButton = rootView.findViewById(R.id.passport_issue_Calender);
        passportExpiryCalendarButton = rootView.findViewById(R.id.passport_expiry_Calender);
        visaExpiryCalendarButton = rootView.findViewById(R.id.ib_visa_expiry_calender);
        portStayCalendarButton = rootView.findViewById(R.id.ib_port_staypermit_calender);
        visaFrontDeleteIcon = rootView.findViewById(R.id.ivVisaFrontDelete);
        visaBackDeleteIcon = rootView.findViewById(R.id.ivVisaBackDelete);
        passportFrontDeleteIcon = rootView.findViewById(R.id.ivPassportFrontDelete);
        passportBackDeleteIcon = rootView.findViewById(R.id.ivPassportBackDelete);
        visaTypeSpinner = rootView.findViewById(R.id.spinner_visaType);
        visaCategorySpinner = rootView.findViewById(R.id.spinner_visa_category);
        countryEdit = rootView.findViewById(R.id.spinner_country);
        poiLabelText = rootView.findViewById(R.id.tvPoiLabel);
        replicaCheckBox = rootView.findViewById(R.id.cbReplica);
        // The replica checkbox starts disabled and no path here enables it.
        replicaCheckBox.setEnabled(false);
        poaSecondPageText = rootView.findViewById(R.id.txtPoaSecondPage);
        poiSecondPageText = rootView.findViewById(R.id.txtPoiSecondPage);
        portStayLayout = rootView.findViewById(R.id.rlPortStayPermit);
        docExpiryLayout = rootView.findViewById(R.id.rlDocExpiryDate);
        docNumberLayout = rootView.findViewById(R.id.tlDocNumber);
        docExpiryInputLayout = rootView.findViewById(R.id.tlDocExpiryDate);
        docTypeText = rootView.findViewById(R.id.tv_doc_type);
        visaCategoryLabel = rootView.findViewById(R.id.tv_visa_category);
        docTypeLayout = rootView.findViewById(R.id.llDocType);
        docTypeCategoryLayout = rootView.findViewById(R.id.llDocTypeCategory);
        documentTypeGroup = rootView.findViewById(R.id.rgDocumentType);
        selectedRadioTitle = rootView.findViewById(R.id.tvSelectedRBTitle);
        visaRadioButton = rootView.findViewById(R.id.rbVisa);
        ociRadioButton = rootView.findViewById(R.id.rbOCI);

        visaFrontCameraIcon.setOnClickListener(this);
        visaBackCameraIcon.setOnClickListener(this);
        passportFrontCameraIcon.setOnClickListener(this);
        passportBackCameraIcon.setOnClickListener(this);
        passportIssueCalendarButton.setOnClickListener(this);
        passportExpiryCalendarButton.setOnClickListener(this);
        visaExpiryCalendarButton.setOnClickListener(this);
        portStayCalendarButton.setOnClickListener(this);
        documentTypeGroup.setOnCheckedChangeListener(this);
        visaFrontDeleteIcon.setOnClickListener(this);
        passportBackDeleteIcon.setOnClickListener(this);
        passportFrontDeleteIcon.setOnClickListener(this);
        visaBackDeleteIcon.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        // The date fields are locked so that only the date pickers can set them, which keeps every
        // date in the picker's dd/MM/yyyy form that validateForm checks.
        passportIssueDateEdit.setEnabled(false);
        passportExpiryEdit.setEnabled(false);

        visaExpiryEdit.setEnabled(false);
        visaExpiryEdit.setEnabled(false);
        portStayEdit.setEnabled(false);
        // Radio buttons start enabled so the user can pick visa or OCI before capturing the POI
        // images.
        setInputsEnabled(true);

        prepConnView = rootView.findViewById(R.id.txtPrepConn);
        TextView headingText = prepConnView.findViewById(R.id.tvHeading);
        headingText.setText(getString(R.string.heading_poa_details_fn));
        // Runs only when the user flag asks for the second SDK and it has not yet started for this
        // fragment. It uses the customer mobile number, circle and transaction id, so onCreate
        // must already have set the transaction id.
        if (SmartUser.getInstance().isTrustVision() && !trustVisionStarted) {
            trustVisionStarted = true;
            TrustVisionHelper trustVisionHelper = TrustVisionHelper.Companion.getInstance(getBaseActivity());
            showLoading();
            trustVisionHelper.initSdk(
                    "ACT",
                    activationSession.getCustomerMobileNo(),
                    SmartUser.getInstance().getUserCircle(),
                    hypervergeSession.getTrxnId()
            );
            // Observed with the fragment itself as lifecycle owner, so the observer lives as long
            // as the fragment and not just the current view.
            trustVisionHelper.getResponseLiveData().observe(this, new Observer<BaseResponseModel>() {
                @Override
                public void onChanged(BaseResponseModel baseResponseModel) {
                    hideLoading();
                    // Exception code "1000" stores the returned message as the second transaction
                    // id; any other code shows a session error whose OK button leaves this screen.
                    if (baseResponseModel.getExceptionCode().equalsIgnoreCase("1000")) {
                        hypervergeSession.setTsTrxnId(baseResponseModel.getExceptionMsg());
                    } else {
                        showSessionError(baseResponseModel.getExceptionMsg());
                    }
                }
            });
        }
        // Scoped to the fragment, so the same view model instance is returned if the view is
        // recreated.
        documentCaptureViewModel = new ViewModelProvider(this).get(DocumentCaptureFNViewModel.class);
        observeViewModel();
    }

    /**
     * Writes a report row with status "Abandoned", keyed by the transaction id that onCreate sets
     * just before calling here, so that id must exist first. The provider label is "TRS" or "HV"
     * depending on the user flag. The brand label depends on whether the customer brand starts
     * with "i" (any case). All six counters start at zero.
     */
    private void saveAbandonedTransaction() {
        SmartUser smartUser = SmartUser.getInstance();
        String providerName;
        if (smartUser.isTrustVision()) {
            providerName = "TRS";
        } else {
            providerName = "HV";
        }
        String providerMSISDN = smartUser.getLoginMsisdnNumber();
        String userMSISDN = activationSession.getCustomerMobileNo();
        String brand;
        if (activationSession.getCustBrand().toLowerCase().startsWith("i")) {
            brand = "IDEA";
        } else {
            brand = "VODAFONE";
        }
        AIReportEntity reportEntity = new AIReportEntity(
                hypervergeSession.getTrxnId(),
                userMSISDN,
                "", providerMSISDN,
                smartUser.getUserCircle(),
                "Prepaid",
                "activation",
                brand,
                providerName,
                "Abandoned",
                CommonUtils.getCurrentTimestamp(),
                0, 0, 0, 0, 0, 0,
                "",
                ""
        );
        aiReportViewModel.initiateTransaction(reportEntity);
    }

    /**
     * Feeds the view model's loading flag into the shared loading indicator.
     */
    private void setLoading(Boolean inProgress) {
        if (inProgress) showLoading();
        else hideLoading();
    }

    /**
     * Any result that is not Success is treated as Failure, so a new AIResult subtype would reach
     * the cast as a Failure.
     */
    private void handleAiResult(AIResult aiResult) {
        if (aiResult instanceof AIResult.Success) {
            showAiResponse(((AIResult.Success) aiResult).getResponse());
        } else {
            handleAiError(((AIResult.Failure) aiResult).getError());
        }
    }

    /**
     * Clears the shared session before creating the fragment, so transaction ids and OCR data from
     * an earlier customer do not carry over.
     */
    public static ForeignNationalIdentityFragment newInstance() {
        HypervergeSession.getInstance().clearSession();
        return new ForeignNationalIdentityFragment();
    }

    /**
     * Builds one OCR request and passes it to the view model; the outcome returns asynchronously
     * through the result LiveData to handleAiResult. Passport pages go as POA (isPoi false) and
     * visa/OCI pages as POI. For example, a passport back tap sends image "Passport2_<mobile>",
     * docName "Passport", documentID "passport", poi false, and all three front flags false.
     */
    private void requestOcr(String imageName, boolean isPoi, boolean isFront, String docType, String countryName) {

        AIRequestData aiRequestData = new AIRequestData(hypervergeSession.getTrxnId(),
                AIChannel.CUSTOMER,
                AICountPurpose.OCR,
                hypervergeSession.getAIAPIStatus()
        );
        aiRequestData.setAppName("Activation FN");
        aiRequestData.setImageName(imageName);
        aiRequestData.setReferenceId(activationSession.getCustomerMobileNo());
        aiRequestData.setDocName(docType);
        aiRequestData.setFrontDocument(isFront);
        aiRequestData.setDocumentID(docType.toLowerCase());
        // The country code comes from the country name held in the session, not from the country
        // text field.
        aiRequestData.setCountryID(AIUtil.INSTANCE.getCountryCode(countryName));
        aiRequestData.setPoi(isPoi);
        aiRequestData.setPoaFront(isFront);
        aiRequestData.setPoiFront(isFront);
        aiRequestData.setSupported(true);
        aiRequestData.setTransactionTypeHV("DKYC");
        aiRequestData.setTransactionId(hypervergeSession.getUniqueTransactionID());
        documentCaptureViewModel.doDocumentCapture(getBaseActivity(), aiRequestData);
    }

    /**
     * Both observers are tied to the view lifecycle, so loading and result updates stop once the
     * view is destroyed and restart with the next view.
     */
    private void observeViewModel() {

        documentCaptureViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), this::setLoading);
        documentCaptureViewModel.getResultLiveData().observe(getViewLifecycleOwner(), this::handleAiResult);
    }

    /**
     * Visa maps to the POI OCR slot and passport to the POA slot, matching the isPoi flag that
     * requestOcr sends.
     */
    private void resetDataFor(boolean isVisa) {
        if (isVisa) {
            logger.info("resetData Visa Data");
            clearVisaFields();
            hypervergeSession.setOcrPoiFront(null);
        } else {
            logger.info("resetData Passport Data");
            clearPassportFields();
            hypervergeSession.setOcrPoaFront(null);
        }
    }

    /**
     * Used on every visa/OCI switch, so changing the document type discards both captured visa
     * images, their files, the visa text and the pending port-stay date.
     */
    private void clearVisaSection() {
        visaNumberEdit.setText("");
        visaExpiryEdit.setText("");
        portStayEdit.setText("");
        portStayDate = null;
        resetVisaFront();
        resetVisaBack();
    }

    /**
     * Routes a capture result by its POI and front flags to the matching image view and file. For
     * front pages it also prefills fields from the OCR data held in hypervergeSession; back pages
     * only show the image. handleAiError also calls this with a built response so the manual-entry
     * path still shows the image.
     */
    private void showAiResponse(AIHvTsResponse aiHvTsResponse) {

        if (aiHvTsResponse.isPoi()) {
            if (aiHvTsResponse.isFrontDocument()) {
                loadImageInto(visaFrontDocImage, visaFrontFileName());
                fillVisaFields(hypervergeSession.getOcrPoiFront());
            } else {
                loadImageInto(visaBackDocImage, visaBackFileName());
            }
        } else {
            if (aiHvTsResponse.isFrontDocument()) {
                loadImageInto(passportFrontDocImage, passportFrontFileName());
                fillPassportFields(hypervergeSession.getOcrPoaFront());
            } else {
                loadImageInto(passportBackDocImage, passportBackFileName());
            }
        }
    }

    /**
     * Called with GONE in onCreateView, so the visa/OCI section stays hidden until a radio button
     * is chosen.
     */
    private void setDocTypeSectionVisibility(int visibility) {
        portStayLayout.setVisibility(visibility);
        docExpiryLayout.setVisibility(visibility);
        docNumberLayout.setVisibility(visibility);
        docTypeLayout.setVisibility(visibility);
        docTypeCategoryLayout.setVisibility(visibility);
        selectedRadioTitle.setVisibility(visibility);
    }

    /**
     * Each field is overwritten only when its OCR value passes isValidString, so any value already
     * typed survives a missing OCR field. The dates are converted into the same slashDmyFormat
     * that validateForm checks.
     */
    private void fillPassportFields(OcrData ocrData) {
        if (ocrData != null) {
            logger.info("OCR Data for passport is :" + ocrData);
            if (CommonUtils.isValidString(ocrData.getDocumentNo())) {
                passportNumberEdit.setText(InputSanitizer.removeSpecialChars(ocrData.getDocumentNo()));
            }
            if (CommonUtils.isValidString(ocrData.getDateOfIssue())) {
                String formattedDate = DateUtils.INSTANCE.convertToRequiredFormat(ocrData.getDateOfIssue(), DateUtils.slashDmyFormat);
                passportIssueDateEdit.setText(formattedDate);
            }
            if (CommonUtils.isValidString(ocrData.getPlaceOfIssue())) {
                passportIssuePlaceEdit.setText(InputSanitizer.removeSpecialChars(ocrData.getPlaceOfIssue()));
            }
            if (CommonUtils.isValidString(ocrData.getDateOfExpiry())) {
                String formattedDate = DateUtils.INSTANCE.convertToRequiredFormat(ocrData.getDateOfExpiry(), DateUtils.slashDmyFormat);
                passportExpiryEdit.setText(formattedDate);
            }
        } else {
            logger.info("OCR Data for passport is NULL");
        }
    }

    /**
     * Affects only the visa/OCI radio buttons; callers use it to stop a document type switch while
     * a submission is in flight.
     */
    private void setInputsEnabled(boolean enabled) {
        ociRadioButton.setEnabled(enabled);
        visaRadioButton.setEnabled(enabled);
    }

    /**
     * Fills only the number and the expiry date; the port-stay date has no OCR source and is
     * always set through its picker.
     */
    private void fillVisaFields(OcrData ocrData) {
        if (ocrData != null) {
            logger.info("OCR Data for Visa is :" + ocrData);
            if (CommonUtils.isValidString(ocrData.getDocumentNo())) {
                visaNumberEdit.setText(InputSanitizer.removeSpecialChars(ocrData.getDocumentNo()));
            }
            if (CommonUtils.isValidString(ocrData.getDateOfExpiry())) {
                String formattedDate = DateUtils.INSTANCE.convertToRequiredFormat(ocrData.getDateOfExpiry(), DateUtils.slashDmyFormat);
                visaExpiryEdit.setText(formattedDate);
            }
        } else {
            logger.info("OCR Data for VISa is NULL");
        }
    }

    /**
     * Shows the error only while the fragment is active. On OK, response code "AI_NORMAL_FLOW"
     * rebuilds a response from the original request flags so the captured image is shown and the
     * user types the details. Any other code resubmits the same request as a retry. Cancel does
     * nothing.
     */
    private void handleAiError(AIError error) {
        if (isFragmentActive())
            showAlertWithListener(getString(R.string.alert), error.getMsg(), new ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (error.getResponseCode() != null && error.getResponseCode().equals("AI_NORMAL_FLOW")) {
                        logger.info("User have to enter data Manually");
                        if (error.getAiRequestData() != null) {
                            logger.info("User have to enter data Manually");
                            final AIHvTsResponse aihvTsresponse = new AIHvTsResponse();
                            aihvTsresponse.setFrontDocument(error.getAiRequestData().isFrontDocument());
                            aihvTsresponse.setPoi(error.getAiRequestData().isPoi());
                            showAiResponse(aihvTsresponse);
                        } else {
                            logger.info("AIRequest data is NULL");
                        }
                    } else {
                        if (error.getAiRequestData() != null) {
                            documentCaptureViewModel.doDocumentCapture(getBaseActivity(), error.getAiRequestData());
                        } else {
                            logger.info("AIRequest data is NULL");
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            });
    }

    /**
     * Runs before the caller sets ociSelected, and nothing it calls reads that flag. The OCI
     * expiry copies whatever the passport expiry text holds at that moment, and the later passport
     * expiry picker keeps the two in step.
     */
    private void switchToOci() {
        clearVisaSection();
        portStayLayout.setVisibility(View.GONE);
        docTypeText.setText(R.string.oci_type);
        visaCategoryLabel.setText(R.string.oci_category);
        docNumberLayout.setHint(getString(R.string.oci_number));
        docExpiryInputLayout.setHint(getString(R.string.oci_expiry_date));
        visaExpiryEdit.setText(passportExpiryEdit.getText().toString());
        visaExpiryCalendarButton.setEnabled(false);
        selectedRadioTitle.setText(R.string.text_oci_title);
    }

    /**
     * Reverses switchToOci, restoring the port-stay row and visa labels and re-enabling the visa
     * expiry calendar, with the visa section emptied by clearVisaSection.
     */
    private void switchToVisa() {
        clearVisaSection();
        portStayLayout.setVisibility(View.VISIBLE);
        docTypeText.setText(R.string.visa_type);
        visaCategoryLabel.setText(R.string.visa_catgory);
        docNumberLayout.setHint(getString(R.string.visa_number));
        docExpiryInputLayout.setHint(getString(R.string.visa_expiry_date));
        visaExpiryCalendarButton.setEnabled(true);
        selectedRadioTitle.setText(R.string.text_visa_title);
    }

    /**
     * Binds the current visaCategories list; selectedVisaCategory keeps its previous value until
     * the spinner reports a selection. It also fills the country and nationality fields from the
     * session, so those refresh on every onConfigReady.
     */
    private void setupVisaCategorySpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_custom_layout, visaCategories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visaCategorySpinner.setAdapter(adapter);
        visaCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedVisaCategory = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        selectedCountry = activationSession.getSelectedCountry();
        countryEdit.setText(selectedCountry);
        nationalityEdit.setText(activationSession.getNationality());
    }

    /**
     * Binds the current visaTypes list; selectedVisaType is read from the spinner whenever it
     * reports a selection and is passed unchanged to the identity details.
     */
    private void setupVisaTypeSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_custom_layout, visaTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visaTypeSpinner.setAdapter(adapter);
        visaTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedVisaType = visaTypeSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Deletes the live customer photo and pops the parent's back stack to its "cust_image" entry;
     * with any other parent type it only logs.
     */
    public void returnToCustomerImage() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseClassActivation) {
            CameraFileUtils.deleteIfExists(capturedImagePath);
            ((BaseClassActivation) fragment).popBackStack("cust_image");
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * Decodes the image file, scales it to 400x400 without filtering, sets it as the view
     * background and swaps that slot's camera icon for its delete icon. A missing or unreadable
     * file ends in the catch block and leaves the view and icons unchanged.
     */
    public void loadImageInto(ImageView imageView, String fileName) {
        String imageName = getImageFilePath(fileName);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(imageName);
            bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false);
            if (bitmap != null) {
                imageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                if (imageView == visaFrontDocImage) {
                    visaFrontCameraIcon.setVisibility(View.GONE);
                    visaFrontDeleteIcon.setVisibility(View.VISIBLE);
                } else if (imageView == visaBackDocImage) {
                    visaBackCameraIcon.setVisibility(View.GONE);
                    visaBackDeleteIcon.setVisibility(View.VISIBLE);
                } else if (imageView == passportFrontDocImage) {
                    passportFrontDeleteIcon.setVisibility(View.VISIBLE);
                    passportFrontCameraIcon.setVisibility(View.GONE);
                } else if (imageView == passportBackDocImage) {
                    passportBackDeleteIcon.setVisibility(View.VISIBLE);
                    passportBackCameraIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Presenter callback, ignored when the fragment is inactive. A "success" config with both
     * document and language parts is stored in the session and written to the JSON file that
     * initViews reads on the next launch, then onConfigReady runs on the UI thread. Missing parts
     * show a toast; any other code shows the translated message.
     */
    @Override
    public void showAppConfig(AppConfigData responseModel) {
        if (isFragmentActive()) {
            String errorMessage = translate(responseModel.getExceptionCode());
            if (errorMessage.equalsIgnoreCase("success")) {
                if (responseModel.getDocument() != null &&
                        responseModel.getLanguage() != null) {
                    activationSession.setAppConfigData(responseModel);
                    Gson gson = new Gson();
                    final Activity activity = getBaseActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    FileUtils.writeJsonFile(activity.getApplication(), "CposConfigStandardizationV1", gson.toJson(responseModel));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onConfigReady();
                        }
                    });
                } else {
                    showToast(getString(R.string.message_something_went_wrong));
                }
            } else {
                showAlert(getString(R.string.alert), errorMessage);
            }
        }
    }

    @Override
    public void showStateWiseDetails(StateWiseDetailsModelVil responseModel) {

    }

    /**
     * Reads the config cached by an earlier showAppConfig and hands it, with the activating
     * number's circle, to the presenter, which answers through showAppConfig. The issue authority
     * is a fixed text that the user cannot edit.
     */
    @Override
    protected void initViews(View view) {
        String data = FileUtils.readJsonFile(getActivity().getApplication(), "CposConfigStandardizationV1");
        identityPresenter.loadAppConfig(data, activationSession.getActivatingMsisdnCircle());
        passportIssueAuthorityEdit.setText("Regional Passport Office");
        passportIssueAuthorityEdit.setEnabled(false);
    }

    /**
     * Snapshots every field as a non-null string, so later trim calls are safe. Under OCI the
     * port-stay date takes the visa expiry text, which itself mirrors the passport expiry, so all
     * three values can be identical.
     */
    public void collectFormValues() {
        passportNumber = passportNumberEdit.getText().toString();
        passportIssueAuthority = passportIssueAuthorityEdit.getText().toString();
        passportIssueDate = passportIssueDateEdit.getText().toString();
        passportIssuePlace = passportIssuePlaceEdit.getText().toString();
        passportExpiryDate = passportExpiryEdit.getText().toString();
        nationality = nationalityEdit.getText().toString();
        visaNumber = visaNumberEdit.getText().toString();
        visaExpiryDate = visaExpiryEdit.getText().toString();
        if (ociSelected) {
            portStayDate = visaExpiryEdit.getText().toString();
        } else {
            portStayDate = portStayEdit.getText().toString();
        }
    }

    /**
     * Runs after the server check passes. It marks the session as needing a scroll, locks the form
     * and shows the edit icon. It then asks the parent to capture a live photo at
     * "<documentDir>/Img_cust<mobile>.png" and sends the POA coordinates saved on the passport
     * front tap.
     */
    public void onPassportVerified() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseClassActivation) {
            ActivationSession.getInstance().setScrollRequired(true);
            disableInputs();
            editPageIcon.setVisibility(View.VISIBLE);
            String custImage = "Img_cust" + ActivationSession.getInstance().getCustomerMobileNo();
            capturedImagePath = CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + custImage + ".png";
            ((BaseClassActivation) fragment).showCustomerLiveImage(capturedImagePath, "ACT", "customer", ActivationSession.getInstance().getCustomerMobileNo());
            ActivationSession.getInstance().setCustomerLiveImagePath(capturedImagePath);
            ((BaseClassActivation) fragment).sendGpsLocation(activationSession.getPoaLat(), activationSession.getPoaLong());
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * Runs after config load and after each radio change, and rebuilds both lists and spinners
     * from the current ociSelected. The language id comes from the "ENGLISH" entry of the config;
     * a missing or blank entry shows an alert and leaves the language id unset.
     */
    @Override
    public void onConfigReady() {
        populateDropdownLists();
        setupVisaTypeSpinner();
        setupVisaCategorySpinner();
        HashMap<String, String> languageData = activationSession.getAppConfigData().getLanguage();
        if (languageData.containsKey("ENGLISH") && CommonUtils.isValidString(languageData.get("ENGLISH"))) {
            activationSession.setLanguageId(languageData.get("ENGLISH"));
        } else {
            showAlert(getString(R.string.alert), "Missing English language details");
        }
    }

    /**
     * Copies the snapshot fields into a new identity model and stores it in the session. The
     * passport document id comes from the first config POI whose name contains "passport" in any
     * case; if none matches, the extra details stay unset.
     */
    public void buildIdentityDetails() {
        CustIdentityInputDetailsForeignNational identityDetails = new CustIdentityInputDetailsForeignNational();
        // sets the details for passport
        identityDetails.setPassportNumber(passportNumber.trim());
        List<Poi> poiList = activationSession.getAppConfigData().getDocument().getPoi();
        for (Poi poi : poiList) {
            if (poi.getName().toLowerCase().contains("passport")) {
                identityDetails.setExtraDetails(poi.getDocId());
                break;
            }
        }
        identityDetails.setPassportIssuePlace(passportIssuePlace.trim());
        identityDetails.setPassportIssueAuthority(passportIssueAuthority.trim());
        identityDetails.setPassportIssueDate(passportIssueDate);
        identityDetails.setPassportExpiryDate(passportExpiryDate);
        identityDetails.setNationality(nationality);
        identityDetails.setCountary(selectedCountry);

        // sets the details for visa
        identityDetails.setVisaNumber(visaNumber);
        identityDetails.setVisaExpiryDate(visaExpiryDate);
        identityDetails.setVisaType(selectedVisaType);
        identityDetails.setVisaCategory(selectedVisaCategory);
        activationSession.setPortStayPermitDate(portStayDate);

        File visaFrontImage = new File(getImageFilePath(visaFrontFileName()));
        File visaBackImage = new File(getImageFilePath(visaBackFileName()));
        File passportFrontImage = new File(getImageFilePath(passportFrontFileName()));
        File passportBackImage = new File(getImageFilePath(passportBackFileName()));
        identityDetails.setVisaFrontImageName(visaFrontImage.getAbsolutePath());
        identityDetails.setVisaBackImageName(visaBackImage.getAbsolutePath());
        identityDetails.setPassportFrontImageName(passportFrontImage.getAbsolutePath());
        identityDetails.setPassportBackImageName(passportBackImage.getAbsolutePath());

        // Image count label: both back images present gives "4", only the passport back gives
        // "3_Passport", only the visa back gives "3_Visa", neither gives "2". On the proceed path
        // validateForm has already required both back images.
        ActivationSession activationSession = ActivationSession.getInstance();
        if (visaBackImage.exists() && passportBackImage.exists()) {
            activationSession.setImageCount("4");
        } else if (passportBackImage.exists()) {
            activationSession.setImageCount("3_Passport");
        } else if (visaBackImage.exists()) {
            activationSession.setImageCount("3_Visa");
        } else {
            activationSession.setImageCount("2");
        }
        activationSession.setCustIdentityInputDetailsForeignNational(identityDetails);
        "setData: ".concat(identityDetails.toString());
    }

    /**
     * The host activity must implement NavigationListener, or this cast throws ClassCastException
     * during attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activationCallback = (NavigationListener) context;

    }

    /**
     * Deletes any images left for this mobile number so old captures cannot pass validateForm. It
     * then builds the transaction id "<mobile>_<millis>" and creates the logger that later methods
     * use. The abandoned report is written last because it needs that transaction id and the
     * report view model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraFileUtils.deleteIfExists(getImageFilePath(visaFrontFileName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(visaBackFileName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(passportFrontFileName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(passportBackFileName()));
        activationSession = ActivationSession.getInstance();
        hypervergeSession = HypervergeSession.getInstance();
        hypervergeSession.setTrxnId(ActivationSession.getInstance().getCustomerMobileNo() + "_" + System.currentTimeMillis());
        logger = Logger.getLogger(getClass().getSimpleName());
        initHypervergeSession();
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        saveAbandonedTransaction();
    }

    /**
     * The presenter is attached before bindViews, so presenter callbacks find a bound view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.cust_ident_details_vil_fn, container, false);
        identityPresenter = new IdentityPresenterImpl<>();
        identityPresenter.attachView(this);
        bindViews();
        setDocTypeSectionVisibility(View.GONE);
        return rootView;
    }

    /**
     * Resets the scroll flag that onPassportVerified sets to true.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActivationSession.getInstance().setScrollRequired(false);
    }

    /**
     * Dispatches on the identity of the tapped view. Only front-page captures need a location fix:
     * passport front stores POA coordinates, visa front stores POI coordinates, and without a fix
     * no OCR request is sent. The capture time is stored before the location check, so it is set
     * even when the capture is skipped.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        if (v == passportFrontCameraIcon) {
            ActivationSession.getInstance().setPoaDateTimeFront(DateTimeUtils.getInstance().getCurrentDateTime());
            Location location = getCurrentLocation();
            if (location != null) {
                ActivationSession.getInstance().setPoaLat(location.getLatitude() + "");
                ActivationSession.getInstance().setPoaLong(location.getLongitude() + "");
                requestOcr(passportFrontFileName(), false, true, "Passport", activationSession.getSelectedCountry());
            }
        } else if (v == passportBackCameraIcon) {
            ActivationSession.getInstance().setPoaDateTimeBack(DateTimeUtils.getInstance().getCurrentDateTime());
            requestOcr(passportBackFileName(), false, false, "Passport", activationSession.getSelectedCountry());

        } else if (v == visaFrontCameraIcon) {
            // -1 is RadioGroup's value for no selection; the visa/OCI type must be chosen before
            // any POI page is captured.
            if (documentTypeGroup.getCheckedRadioButtonId() == -1) {
                showAlert(getString(R.string.alert_title), getString(R.string.validation_rg_poi_text));
                return;
            }
            ActivationSession.getInstance().setPoiDateTimeFront(DateTimeUtils.getInstance().getCurrentDateTime());
            Location location = getCurrentLocation();
            if (location != null) {
                ActivationSession.getInstance().setPoiLat(location.getLatitude() + "");
                ActivationSession.getInstance().setPoiLong(location.getLongitude() + "");
                requestOcr(visaFrontFileName(), true, true, "Visa", activationSession.getSelectedCountry());
            }
        } else if (v == visaBackCameraIcon) {
            if (documentTypeGroup.getCheckedRadioButtonId() == -1) {
                showAlert(getString(R.string.alert_title), getString(R.string.validation_rg_poi_text));
                return;
            }
            ActivationSession.getInstance().setPoiDateTimeBack(DateTimeUtils.getInstance().getCurrentDateTime());
            requestOcr(visaBackFileName(), true, false, "Visa", activationSession.getSelectedCountry());

        } else if (v == visaFrontDeleteIcon) {
            confirmDelete(v);
        } else if (v == visaBackDeleteIcon) {
            confirmDelete(v);
        } else if (v == passportFrontDeleteIcon) {
            confirmDelete(v);
        } else if (v == passportBackDeleteIcon) {
            confirmDelete(v);
        } else if (v == proceedButton) {
            collectFormValues();
            if (!validateForm()) return;
            buildIdentityDetails();
            setInputsEnabled(false);
            submitIdentityDetails();
        } else if (v == passportIssueCalendarButton) {
            Calendar calendar = Calendar.getInstance();
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Month and day are zero-padded and the month is shifted by one because DatePicker
            // months start at 0. For example, day 5 in month index 0 gives "05/01/<year>".
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    passportIssueDateEdit.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (month + 1)) + "/" + year);
                    passportIssueDateEdit.setEnabled(false);
                    passportIssueDateEdit.clearFocus();
                    Calendar selectedMonthCalendar = Calendar.getInstance();
                    selectedMonthCalendar.set(year, month, dayOfMonth);
                    // Stores the chosen day minus 86,400,000 ms (one day). Calendar.getInstance
                    // keeps the current time of day, so picking the 10th stores the 9th at the
                    // current clock time.
                    ActivationSession.getInstance().setDocumentIssuedDate(selectedMonthCalendar.getTimeInMillis() - (24 * 60 * 60 * 1000));
                }
            }, pickerYear, pickerMonth, pickerDay);
            // The issue date cannot be after now.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        } else if (v == passportExpiryCalendarButton) {
            Calendar calendar = Calendar.getInstance();
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    passportExpiryEdit.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (month + 1)) + "/" + year);
                    // Under OCI the passport expiry is mirrored into the OCI expiry field, and its
                    // calendar stays locked.
                    if (ociSelected) {
                        visaExpiryCalendarButton.setEnabled(false);
                        visaExpiryEdit.setText(passportExpiryEdit.getText().toString());
                    }
                    passportExpiryEdit.setEnabled(false);
                    passportExpiryEdit.clearFocus();

                }
            }, pickerYear, pickerMonth, pickerDay);
            // The earliest selectable expiry is now plus one day, so today cannot be chosen.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
            datePickerDialog.show();
        } else if (v == visaExpiryCalendarButton) {
            Calendar calendar = Calendar.getInstance();
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    visaExpiryEdit.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (month + 1)) + "/" + year);
                    visaExpiryEdit.setEnabled(false);
                    visaExpiryEdit.clearFocus();
                }
            }, pickerYear, pickerMonth, pickerDay);
            // Same rule as passport expiry: the earliest date is tomorrow.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
            datePickerDialog.show();
        } else if (v == portStayCalendarButton) {
            Calendar calendar = Calendar.getInstance();
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    portStayEdit.setText(String.format("%02d", dayOfMonth) + "/" + String.format("%02d", (month + 1)) + "/" + year);
                    portStayEdit.setEnabled(false);
                    portStayEdit.clearFocus();
                }
            }, pickerYear, pickerMonth, pickerDay);
            // Unlike the expiry pickers, the port-stay picker allows today.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            datePickerDialog.show();
        } else if (v == editPageIcon) {
            confirmDeleteFragments();
        }

    }

    /**
     * Checks run in a fixed order, and the first failure shows its alert and returns false. The
     * passport checks come first, then visa/OCI. Numbers need at least three characters ("AB1"
     * passes, "AB" fails), and the issue date is checked only when present. A null visa category
     * passes; only an empty one fails.
     */
    public boolean validateForm() {

        if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(passportFrontFileName()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.validation_poa_front));
            return false;
        } else if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(passportBackFileName()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.validation_poa_back));
            return false;
        } else if (passportNumber == null || passportNumber.length() <= 2) {
            showAlert(getString(R.string.alert_title), getString(R.string.poa_passport_length_not_valid));
            return false;
        } else if (passportIssueAuthority == null || passportIssueAuthority.length() <= 0) {
            showAlert(getString(R.string.alert_title), getString(R.string.poa_pass_authority));
            return false;
        } else if (passportExpiryDate == null || passportExpiryDate.length() <= 0) {
            showAlert(getString(R.string.alert_title), getString(R.string.poa_pass_expiry));
            return false;
        } else if (!DateUtils.INSTANCE.isValidDate(passportExpiryDate, DateUtils.slashDmyFormat)) {
            showAlert(getString(R.string.alert_title), getString(R.string.please_enter_valid_passport_expiry_date));
            return false;
        } else if (passportIssueDate != null && passportIssueDate.length() > 0 && !DateUtils.INSTANCE.isValidDate(passportIssueDate, DateUtils.slashDmyFormat)) {
            showAlert(getString(R.string.alert_title), getString(R.string.please_enter_valid_passport_issue_date));
            return false;
        } else if (nationality == null || nationality.length() <= 0) {
            showAlert(getString(R.string.alert_title), getString(R.string.poa_nationalitity_blank));
            return false;
        } else if (selectedVisaCategory != null && selectedVisaCategory.length() <= 0) {
            showAlert(getString(R.string.alert_title), getString(R.string.select_visa_category));
            return false;
        } else if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(visaFrontFileName()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.poi_front_image));
            return false;
        } else if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(visaBackFileName()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.poi_back_image));
            return false;
        } else if (visaNumber == null || visaNumber.length() <= 2) {
            showAlert(getString(R.string.alert_title), getString(ociSelected ? R.string.poi_oci_number_length_not_valid : R.string.poi_visa_number_length_not_valid));
            return false;
        } else
        if (visaExpiryDate == null || visaExpiryDate.length() <= 0) {
            showAlert(getString(R.string.alert_title), getString(ociSelected ? R.string.poi_oci_expiry : R.string.poi_visa_expiry));
            return false;
        } else if (!DateUtils.INSTANCE.isValidDate(visaExpiryDate, DateUtils.slashDmyFormat)) {
            showAlert(getString(R.string.alert_title), getString(R.string.please_enter_valid_visa_expiry_date));
            return false;
        } else if (portStayDate == null || (portStayDate.length() <= 0 && !ociSelected)) {
            showAlert(getString(R.string.alert_title), getString(R.string.poi_port_stay));
            return false;
        }

        return true;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * After OK, visa front resets the image and clears the visa text and POI OCR. Visa back resets
     * only its image and time. Passport front resets the image and clears the passport text and
     * POA OCR. Passport back resets its image and the POA back time. Cancel does nothing.
     */
    private void confirmDelete(final View view) {
        CommonUtils.showTwoButtonDialog(getContext(), getString(R.string.alert_text_delete),
                getString(R.string.alert_message_delete), getString(R.string.ok),
                getString(R.string.cancel), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (view == visaFrontDeleteIcon) {
                            resetVisaFront();
                            resetDataFor(true);
                        } else if (view == visaBackDeleteIcon) {
                            resetVisaBack();
                        } else if (view == passportFrontDeleteIcon) {

                            passportFrontDocImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            CameraFileUtils.deleteIfExists(getImageFilePath(passportFrontFileName()));

                            passportFrontDeleteIcon.setVisibility(View.GONE);
                            passportFrontCameraIcon.setVisibility(View.VISIBLE);
                            resetDataFor(false);
                        } else if (view == passportBackDeleteIcon) {

                            passportBackDocImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            CameraFileUtils.deleteIfExists(getImageFilePath(passportBackFileName()));

                            passportBackDeleteIcon.setVisibility(View.GONE);
                            ActivationSession.getInstance().setPoaDateTimeBack("");
                            passportBackCameraIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    private void initHypervergeSession() {
        HypervergeConfig.initSdk(getBaseActivity(), false);
    }

    /**
     * On OK the session is marked as not started, this fragment is popped and the host is told to
     * go back, leaving the identity step.
     */
    private void showSessionError(String error) {
        showAlertWithListener(getString(R.string.alert), error, new ConfirmListener() {
            @Override
            public void onConfirm() {
                activationSession.setProcessStarted(false);
                popFragmentBackStack();
                activationCallback.goBack();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The edit icon path: after confirmation the form is unlocked and the flow returns to the
     * customer image step, deleting the live photo taken after verification.
     */
    private void confirmDeleteFragments() {
        CommonUtils.showTwoButtonDialog(getBaseActivity(), getString(R.string.alert_title), getString(R.string.delete_fragments), getString(R.string.ok),
                getString(R.string.cancel), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        enableInputs();
                        returnToCustomerImage();

                    }

                    @Override
                    public void onCancel() {

                    }

                });
    }

    /**
     * Builds "<documentDir>/<name>.png". Every capture, delete, load and validation of an image
     * goes through this, so all four document images are kept per customer mobile number.
     */
    public String getImageFilePath(String name) {
        return CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + name + ".png";
    }

    /**
     * Front and back are told apart by the digits 1 and 2 after the prefix, for example
     * "Passport1_<mobile>" and "Passport2_<mobile>".
     */
    public String passportFrontFileName() {
        return "Passport1_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String passportBackFileName() {
        return "Passport2_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String visaFrontFileName() {
        return "Visa1_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String visaBackFileName() {
        return "Visa2_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the visa/OCI section, relabels it and clears its contents, sets ociSelected, and only
     * then calls onConfigReady. The spinners are rebuilt after the flag changes, so they show the
     * list for the newly chosen type.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbVisa) {
            setDocTypeSectionVisibility(View.VISIBLE);
            switchToVisa();
            ociSelected = false;
            onConfigReady();
        } else if (checkedId == R.id.rbOCI) {
            setDocTypeSectionVisibility(View.VISIBLE);
            switchToOci();
            ociSelected = true;
            onConfigReady();
        }
    }
}

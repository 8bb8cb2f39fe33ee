/*
 * Drives the screen that adds a sub agent, and shows an existing one read-only when opened in edit
 * mode with a one-item list. The user captures a live photo and front and back document images
 * through face-match capture activities, which are started with a target file path; onResume reads
 * those files back, together with the OCR data held by the HypervergeSession singleton, to fill
 * the name field and the address. In add mode, Next starts a chain of steps: the OCR document id
 * is validated and then checked by otpViewModel, the inputs are validated, the presenter
 * pre-validates the number, the retailer brand is checked, and an OTP is sent and verified in a
 * bottom sheet before presenter.submitAgent runs. The image files on disk and the
 * HypervergeSession state are shared by all of these steps. They are wiped when the fragment is
 * created and again when the flow ends in success or failure, and at that point an AI report row
 * first saved as Abandoned is updated.
 */
package com.norlanex.activation.ui.manageAgent.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.ai.data.AIApiStatus;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlanex.activation.R;
import com.norlanex.activation.databinding.AccessRightsLayoutBinding;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.common.view.ui.customized.RoundedImageView;
import com.norlanex.activation.ui.manageAgent.AgentOtpVerifyBottomSheet;
import com.norlanex.activation.ui.manageAgent.status.AgentStatusFragment;
import com.norlanex.activation.ui.manageAgent.view.AgentRightsManager;
import com.norlanex.activation.ui.manageAgent.view.UserAccessRight;
import com.norlanex.common.view.model.VerificationStatusModel;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.room.AIReportEntity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.mfphelper.AgentApiService;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.AccessMatrix;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.ProfileImageModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.SubAgentModel;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.AddVerificationNavigation;
import com.norlanex.core.utils.AgeCalculator;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.GpsLocationTracker;
import com.norlanex.core.utils.TextWatcherWrapper;
import com.norlanex.core.viewmodel.BlackListingViewModel;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeConfig;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.hyperverge.SBAFaceMatchHyperActivity;
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.ts.SBAFaceMatchTSActivity;
import com.norlanex.ekyc.ts.TrustVisionHelper;
import com.norlanex.login.utils.AccessRights;
import com.norlanex.login.utils.UserDetailsViewModel;
import com.worklight.utils.WLBase64;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Adds a sub agent: captures the live photo and POA documents, verifies the
 * document id and submits the agent details after OTP verification.
 */
public class SubAgentAddFragment extends BaseFragment implements AddAgentView, View.OnClickListener, TextWatcher {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so the two must stay the same.
     */
    private static String listArgKey = "list_subAgent";
    private static String isEditArgKey = "isEdit";
    /**
     * Read from the arguments in onCreate. It stays true even when the list does not hold exactly
     * one agent, so onCreateView can still apply the edit layout while operationType is ADD.
     */
    private boolean isEditMode;

    private NavigationListener navigationListener;
    /**
     * msisdn is set only in submitAgentDetails, from the mobile field with its spaces removed.
     * verifyOtp, sendOtp and both status screens read this field, so they rely on that method
     * having run first. ocrAddress comes from loadOcrData and stays null when neither side's OCR
     * data holds a valid address.
     */
    private String msisdn, ocrAddress, operationType, eVerificationStatus, agentName;
    /**
     * Starts at 19 but is set to 10 in bindViews so that it matches the LengthFilter.
     * presenter.onOtpLengthChanged receives it on every edit of the mobile field.
     */
    private int mobileMaxLength = 19;
    private AgentOtpVerifyBottomSheet otpDialog;
    private AddAgentPresenter<AddAgentView> presenter;
    /**
     * Rebuilt by updateAccessRights on each submit. It stays empty when no chip is checked, and
     * validateInputs rejects that case.
     */
    private String userId, accessRightsCsv = "";
    private TextInputLayout msisdnInputLayout;
    private String dsmId;
    private String sbaBrand;
    private Activity hostActivity;
    /**
     * Set by the spinner listener. onResume compares it with "PAN card" to decide whether the back
     * image mirrors the front.
     */
    private String selectedDocType;
    private ArrayList<SubAgentModel> subAgentList;

    private TextInputEditText mobileInput, subAgentNameInput;
    private Button nextButton;
    private Button resendOtpButton;
    private ScrollView scrollView;

    private RelativeLayout parentLayout, selfieCameraLayout, subAgentDocsLayout, messageLayout;
    RelativeLayout agentNameAlertLayout;
    private RoundedImageView profileImageView;
    private ImageView editBoxImageView;
    ImageView poaFrontImage, poaFrontDeleteIcon, poaBackImage, poaBackDeleteIcon;
    private TextView retakePhotoText, poaFirstPageText, cameraText, backText, backStarText, frontText,
            frontStarText;
    TextView docRightsText, docTitleText, docTitleAsteriskText;
    ImageView editCameraIcon;

    private LinearLayout otpLayout;
    private LinearLayout nameLayout;

    private BlackListingViewModel otpViewModel;
    private AppCompatTextView cameraIconText, poaCameraFrontText, poaCameraBackText;
    private UserDetailsViewModel userDetailsViewModel;

    private Spinner poaTypeSpinner;

    /**
     * Filled from SBA.png in loadLiveImage, from the server image in fetchLiveImage, or again in
     * onAgentAdded. hasLivePhoto checks only that it is non-null.
     */
    private Bitmap liveBitmap = null;
    private String docTypeText = "";
    private HypervergeSession hypervergeSession;
    private SmartUser smartUser;
    private AiReportViewModel aiReportViewModel;

    /**
     * Assigned only in the edit branch of bindViews, so it stays null in add mode when verifyOtp
     * passes it on.
     */
    private String aadhaar;

    private View accessRightsView;
    private ChipGroup accessRightsChipGroup;

    public SubAgentAddFragment() {
        // Required empty constructor
    }

    /**
     * Sets up the presenter and the capture session state before any view exists. The order of the
     * steps below matters; see the comments on each step.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = Logger.getLogger(getClass().getSimpleName());
        smartUser = SmartUser.getInstance();
        presenter = new AddAgentPresenterImpl<>();
        presenter.attachView(this);
        userId = smartUser.getUserId();
        if (getArguments() != null) {
            // Unchecked cast of the Serializable that newInstance stored under listArgKey. If no
            // list was passed, the result is null, and bindViews then falls into the ADD branch.
            subAgentList = (ArrayList<SubAgentModel>) getArguments().getSerializable(listArgKey);
            isEditMode = getArguments().getBoolean(isEditArgKey);
        }
        // Clean up stale session files from a previous incomplete flow
        deleteSessionFiles();

        // deleteSessionFiles, just above, ends by calling clearSession on this same singleton, so
        // the new transaction id is set only after it runs.
        hypervergeSession = HypervergeSession.getInstance();
        // The transaction id has the form login number, underscore, current time in milliseconds.
        // The abandoned report and both status updates use it as their key.
        hypervergeSession.setTrxnId(smartUser.getLoginMsisdnNumber() + "_" + System.currentTimeMillis());
        // Must run after setTrxnId, because the TrustVision branch passes getTrxnId to initSdk.
        initTrustVisionSession();

        // These ViewModels are scoped to this fragment. saveAbandonedReport uses
        // aiReportViewModel, so it has to come after this line.
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        otpViewModel = new ViewModelProvider(this).get(BlackListingViewModel.class);
        userDetailsViewModel = new ViewModelProvider(this).get(UserDetailsViewModel.class);

        // Saves a row with status Abandoned. onAgentSubmitted later changes it to SUCCESS and
        // showAddAgentError to FAIL, matched by the same transaction id.
        saveAbandonedReport();
        ClusterRequestHelper.getInstance().setRequestInProgress(false);

        // The observers use the fragment as lifecycle owner, so results are delivered only while
        // the fragment is at least started.
        observeViewModels();
    }

    /**
     * Factory method that stores the agent list and the edit flag as arguments. Pass a one-item
     * list with isEditMode true to open that agent read-only.
     */
    public static SubAgentAddFragment newInstance(ArrayList<SubAgentModel> subAgentList, boolean isEditMode) {
        SubAgentAddFragment fragment = new SubAgentAddFragment();
        Bundle args = new Bundle();
        args.putSerializable(listArgKey, subAgentList);
        args.putBoolean(isEditArgKey, isEditMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout and binds all views. bindViews also fills mobileInput and dsmId in edit
     * mode, so it must run before fetchLiveImage reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_add_agent, container, false);

        bindViews(view);

        // Replaces the AccessMatrix on the shared SmartUser with a new instance on which only
        // setAddAgent(true) is called.
        AccessMatrix accessMatrix = new AccessMatrix();
        accessMatrix.setAddAgent(true);
        smartUser.setAccessMatrix(accessMatrix);

        // In edit mode the stored photo is loaded from the server and the capture and document
        // controls are hidden.
        if (isEditMode) {
            fetchLiveImage(mobileInput.getText().toString(), CommonUtils.nonEmptyOrEmpty(dsmId));
            applyEditLayout();
        }

        return view;
    }

    private void hideCameraIcons() {
        cameraIconText.setVisibility(View.GONE);
        cameraText.setVisibility(View.GONE);
    }

    /**
     * Finds every view, wires the click listeners and the mobile number watcher, and chooses
     * between the ADD and EDIT operation types from the arguments.
     */
    private void bindViews(View view) {

        msisdnInputLayout = view.findViewById(R.id.txinputMsisdn);
        mobileInput = view.findViewById(R.id.etAgentMobileNo);
        nextButton = view.findViewById(R.id.btnNext);
        resendOtpButton = view.findViewById(R.id.btnResendOtp);
        parentLayout = view.findViewById(R.id.rlParent);
        selfieCameraLayout = view.findViewById(R.id.rlSelfiCamera);
        cameraIconText = view.findViewById(R.id.ivCamera);
        editCameraIcon = view.findViewById(R.id.ivEditCamera);
        cameraText = view.findViewById(R.id.tvCamera);
        docRightsText = view.findViewById(R.id.tvDocRights);
        docTitleText = view.findViewById(R.id.tvDocTitle);
        poaFrontImage = view.findViewById(R.id.ivPoaDocFront);
        poaBackImage = view.findViewById(R.id.ivPoaDocBack);
        poaCameraFrontText = view.findViewById(R.id.ivPoaCameraDocFront);
        subAgentDocsLayout = view.findViewById(R.id.rlSubAgentDocumets);
        poaFrontDeleteIcon = view.findViewById(R.id.ivPoaFrontDelete);
        poaCameraBackText = view.findViewById(R.id.ivPoaCameraDocBack);
        poaBackDeleteIcon = view.findViewById(R.id.ivPoaBackDelete);
        retakePhotoText = view.findViewById(R.id.tvRetakePhoto);
        poaFirstPageText = view.findViewById(R.id.txtPoaFirstPage);
        frontText = view.findViewById(R.id.tvFront);
        frontStarText = view.findViewById(R.id.tvFrontStar);
        backText = view.findViewById(R.id.tvBack);
        backStarText = view.findViewById(R.id.tvBackStar);
        docTitleAsteriskText = view.findViewById(R.id.tv_doc_title_asterisk);

        // Underlines the retake link so it reads as a clickable text.
        retakePhotoText.setPaintFlags(retakePhotoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        poaFirstPageText.setPaintFlags(retakePhotoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        poaTypeSpinner = view.findViewById(R.id.spinnerPoaType);
        subAgentNameInput = view.findViewById(R.id.etSubAgentName);
        agentNameAlertLayout = view.findViewById(R.id.rlAgentNameAlert);
        messageLayout = view.findViewById(R.id.rlMsg);

        // Click listeners
        selfieCameraLayout.setOnClickListener(this);
        poaFrontImage.setOnClickListener(this);
        poaBackImage.setOnClickListener(this);
        retakePhotoText.setOnClickListener(this);
        cameraIconText.setOnClickListener(this);
        poaCameraFrontText.setOnClickListener(this);
        poaCameraBackText.setOnClickListener(this);
        poaBackDeleteIcon.setOnClickListener(this);
        poaFrontDeleteIcon.setOnClickListener(this);
        poaFirstPageText.setOnClickListener(this);
        editCameraIcon.setOnClickListener(this);
        otpLayout = view.findViewById(R.id.llOTP);
        nameLayout = view.findViewById(R.id.llName);
        scrollView = view.findViewById(R.id.scrollView);
        profileImageView = view.findViewById(R.id.iv_profile);

        editBoxImageView = view.findViewById(R.id.ib_edit_box);
        editBoxImageView.setOnClickListener(this);

        accessRightsView = view.findViewById(R.id.common_agent_right_view);
        accessRightsChipGroup = view.findViewById(R.id.cg_access_rights);

        nextButton.setOnClickListener(this);
        resendOtpButton.setOnClickListener(this);

        mobileInput.setLetterSpacing(0.3f);
        // The field accepts at most 10 characters, and mobileMaxLength is set to the same value so
        // that the presenter's length check agrees with the filter.
        mobileInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        mobileMaxLength = 10;

        mobileInput.addTextChangedListener(new TextWatcherWrapper(mobileInput, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A leading zero wipes the field. setText("") fires afterTextChanged again with an
                // empty string, which does not start with "0", so the presenter then receives ""
                // with length 10.
                if (editable.toString().startsWith("0")) {
                    mobileInput.setText("");
                    showToast(getString(R.string.msg_zero_not_allow));
                } else {
                    presenter.onOtpLengthChanged(editable.toString(), mobileMaxLength);
                }
            }
        }));

        logger.info("Is come for edit" + isEditMode);

        // The EDIT branch runs only when the edit flag is set and the list holds exactly one
        // agent. For example, a list of two agents with isEditMode true still takes the ADD path
        // here.
        if (isEditMode && (subAgentList != null && subAgentList.size() == 1)) {

            logger.info("Is come for edit");
            operationType = "EDIT";
            SubAgentModel subAgentModel = subAgentList.get(0);
            aadhaar = subAgentModel.getAadhar();
            agentName = subAgentModel.getName();
            dsmId = subAgentModel.getDsmid();
            sbaBrand = subAgentModel.getSbaBrand();
            eVerificationStatus = subAgentModel.getEVerificationStatus();
            mobileInput.setText(subAgentModel.getMSISDN());
            // Both the number and the name come from the stored agent and are locked, since edit
            // mode allows no changes.
            mobileInput.setEnabled(false);
            subAgentNameInput.setText(subAgentModel.getName());
            subAgentNameInput.setEnabled(false);
        } else {
            logger.info("Is come for add");
            nextButton.setVisibility(View.VISIBLE);
            operationType = "ADD";
        }

        logger.info("Operation type " + operationType);

        // Any selection change in the spinner clears the captured document images and OCR data, so
        // the document type has to be picked before capture.
        setupDocSpinner();
    }

    /**
     * Returns the current location, or null in two cases. When location is off, it opens the GPS
     * settings dialog. When the fix is null or either coordinate is exactly 0.0, it shows an error
     * alert.
     */
    private Location fetchLocation() {
        GpsLocationTracker gpsLocationTracker = new GpsLocationTracker(getBaseActivity());
        if (gpsLocationTracker.isLocationEnabled()) {
            Location location = gpsLocationTracker.updateLocation();
            if ((location != null) && (gpsLocationTracker.getLongitude() != 0.0 && gpsLocationTracker.getLatitude() != 0.0)) {
                return location;
            } else {
                showAlert(getString(R.string.error_title), getString(R.string.error_get_location));
            }
        } else {
            gpsLocationTracker.showGpsSettingsDialog();
        }

        return null;
    }

    /**
     * Builds the CSV from the tags of the checked chips, adds ACT and SIMEX when AccessRights asks
     * for them, then drops the trailing comma. For example, tags X and Y with ACT added give
     * "X,Y,ACT," and then "X,Y,ACT". With no chip checked, accessRightsCsv is left empty.
     */
    private void updateAccessRights() {
        // The checked chip ids come from the ChipGroup, and each chip's tag is the code added to
        // the CSV.
        List<Integer> checkedChipIds = accessRightsChipGroup.getCheckedChipIds();
        accessRightsCsv = "";
        if (!checkedChipIds.isEmpty()) {
            StringBuilder accessCsv = new StringBuilder();

            for (int chipId : checkedChipIds) {
                Chip chip = accessRightsChipGroup.findViewById(chipId);
                // The tag is added with append(Object), so a chip without a tag would add the text
                // "null".
                accessCsv.append(chip.getTag()).append(",");
            }

            // Both checks run on the CSV while it still has its trailing comma. The SIMEX check
            // also sees ACT when ACT was just added.
            if (AccessRights.isNormalOrMnpRight(accessCsv.toString())) {
                accessCsv.append("ACT,");
            }

            if (AccessRights.isSimexRight(accessCsv.toString())) {
                accessCsv.append("SIMEX,");
            }

            // Drops only the final comma. The loop above ran at least once here, so the builder is
            // never empty at this point.
            accessRightsCsv = accessCsv.substring(0, accessCsv.length() - 1);
        }
    }

    /**
     * Starts the face and document SDK. On the TrustVision path the loading spinner stays up until
     * its response LiveData delivers a result.
     */
    private void initTrustVisionSession() {
        if (SmartUser.getInstance().isTrustVision()) {
            TrustVisionHelper helper = TrustVisionHelper.Companion.getInstance(getBaseActivity());
            showLoading();
            helper.initSdk("AgentOnBoarding", smartUser.getLoginMsisdnNumber(), smartUser.getUserCircle(),
                    hypervergeSession.getTrxnId());
            // Code "1000" stores the response message as the TrustVision transaction id. Any other
            // code shows an alert that pops this fragment and navigates back.
            helper.getResponseLiveData().observe(this, responseModel -> {
                hideLoading();
                if (responseModel.getExceptionCode().equalsIgnoreCase("1000")) {
                    HypervergeSession.getInstance().setTsTrxnId(responseModel.getExceptionMsg());
                } else {
                    showErrorAndExit(responseModel.getExceptionMsg());
                }
            });
        } else {
            HypervergeConfig.initSdk(getBaseActivity(), true);
        }
    }

    /**
     * Saves the first report row for this transaction. The vendor is "TRS" for TrustVision and
     * "HV" otherwise. The brand is the first fixed label when the lowercased selected brand starts
     * with "i", and the second label in every other case.
     */
    private void saveAbandonedReport() {
        String vendor = smartUser.isTrustVision() ? "TRS" : "HV";
        String msisdn = smartUser.getLoginMsisdnNumber();
        String selectedBrand = smartUser.getSelectedBrand().toLowerCase();
        String brand = (selectedBrand.startsWith("i") ? "IDEA" : "VODAFONE");
        AIReportEntity aiReportEntity = new AIReportEntity(
                hypervergeSession.getTrxnId(), msisdn, "", msisdn,
                smartUser.getUserCircle(), "Prepaid", "Agent Addition",
                brand, vendor,
                "Abandoned",
                CommonUtils.getCurrentTimestamp(),
                0, 0, 0, 0, 0, 0,
                "", "");
        aiReportViewModel.initiateTransaction(aiReportEntity);
    }

    /**
     * Runs validateInputs first, then the bitmap check, then the check that the number differs
     * from the login number. Each failure shows its own alert and returns false, so at most one
     * alert appears per call.
     */
    private boolean validateSubmission() {
        if (validateInputs() && hasLivePhoto()) {
            if (presenter.isDifferentFromLoginNumber(msisdn)) {
                return true;
            }
            showAlert(getString(R.string.alert), getString(R.string.msg_ret_cannot_add_ret));
        }
        return false;
    }

    /**
     * validateInputs already checked that the photo file exists. This method also needs the
     * decoded bitmap, which loadLiveImage or fetchLiveImage sets.
     */
    private boolean hasLivePhoto() {
        if (liveBitmap == null) {
            showAlert(getString(R.string.error_title), "Please capture Sub Agent Photo");
            return false;
        }
        return true;
    }

    /**
     * One response LiveData on otpViewModel carries both the document id result and the
     * blacklisting result, so handleDocIdResult tells them apart by exception code.
     */
    private void observeViewModels() {
        otpViewModel.getLoadingLiveData().observe(this, this::handleVerifyLoading);
        otpViewModel.getResponseLiveData().observe(this, this::handleDocIdResult);

        userDetailsViewModel.getLoadingLiveData().observe(this, this::handleSubmitLoading);
        userDetailsViewModel.getVerificationStatusLiveData().observe(this, this::handleVerificationStatus);
    }

    private void handleVerifyLoading(Boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Routes on the exception code. "DocIdValid" passes the response message, the selected
     * document type and "DKYC" to the blacklist check. Code "1000", which comes from that check,
     * goes on to submitAgentDetails. "DocIdNotValid" shows the server message. Any other code
     * shows the blacklisted message.
     */
    private void handleDocIdResult(BaseResponseModel responseModel) {
        String exceptionCode = responseModel.getExceptionCode();
        if (exceptionCode.equalsIgnoreCase("DocIdValid")) {
            String exceptionMsg = responseModel.getExceptionMsg();
            otpViewModel.checkBlackListingStatus(false, exceptionMsg, poaTypeSpinner.getSelectedItem().toString(), "DKYC");
        } else if (exceptionCode.equalsIgnoreCase("DocIdNotValid")) {
            showDialog(responseModel.getExceptionMsg());
        } else if (exceptionCode.equalsIgnoreCase("1000")) {
            submitAgentDetails();
        } else {
            showDialog(getString(R.string.msg_poi_id_blacklisted));
        }
    }

    /**
     * Removes the previous live image, and also clears the session's front image id when no front
     * image file exists. The activity is started without a result callback, and onResume reads the
     * photo back from the same path.
     */
    private void openLivePhotoCapture(String liveImagePath) {
        SmartUser user = SmartUser.getInstance();
        CameraFileUtils.deleteIfExists(hypervergeSession.getLiveImageUri());

        String imagePath = getImagePath(getFrontPoaName());
        if (!CameraFileUtils.fileExistsAtRoot(imagePath)) {
            hypervergeSession.setIdFrontImageId("");
        }
        Intent intent;
        if (user.isTrustVision()) {
            intent = new Intent(getBaseActivity(), SBAFaceMatchTSActivity.class);
        } else {
            intent = new Intent(getBaseActivity(), SBAFaceMatchHyperActivity.class);
        }

        intent.putExtra("imageName", liveImagePath);
        intent.putExtra("appName", "ACT");
        intent.putExtra("channel", "SubAgentLivePhoto");
        intent.putExtra("custMob", user.getLoginMsisdnNumber());
        startActivity(intent);
    }

    /**
     * Runs only when both front and back OCR data are present; otherwise it just logs and Next has
     * no visible effect. The front document number is used unless it is null. For example, a front
     * number of null and a back number of "X1" validates "X1".
     */
    private void verifyDocumentId() {
        OcrData ocrDataFront = hypervergeSession.getOcrPoaFront();
        OcrData ocrDataBack = hypervergeSession.getOcrPoaBack();

        if (ocrDataFront != null && ocrDataBack != null) {
            String docId;
            if (ocrDataFront.getDocumentNo() != null) {
                docId = ocrDataFront.getDocumentNo();
            } else {
                docId = ocrDataBack.getDocumentNo();
            }
            logger.info("Document Id : " + docId);
            otpViewModel.validateDocId(docId);
        } else {
            logger.info("POA is Not captured");
        }
    }

    private void handleSubmitLoading(Boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * Result of checkRetailerBrand. Code "1000" sends the OTP for msisdn with the operation type;
     * any other code shows the message as a toast.
     */
    private void handleVerificationStatus(VerificationStatusModel statusModel) {
        if (statusModel.getExceptionCode().equals("1000")) {
            presenter.sendOtp(msisdn, smartUser.getUserCircle(), smartUser.getLoginMsisdnNumber(), "SBA",
                    operationType);
        } else {
            showToast(statusModel.getExceptionMsg());
        }
    }

    /**
     * Reads the number and strips spaces, so "98765 43210" becomes "9876543210". The access-rights
     * CSV is rebuilt before validation because validateInputs checks it. The retailer number is
     * the login number for RET users and the stored retailer number for everyone else.
     */
    private void submitAgentDetails() {
        msisdn = mobileInput.getText().toString();
        msisdn = msisdn.replace(" ", "");
        agentName = subAgentNameInput.getText().toString();
        updateAccessRights();
        // isAdult returns true when there is no front OCR data, so the age check does not block a
        // flow without OCR.
        if (isAdult()) {
            if (validateSubmission()) {
                String retailerMsisdn = (smartUser.getUserType()
                        .equalsIgnoreCase("RET") ? smartUser.getLoginMsisdnNumber() : smartUser.getRetailerMsisdn());

                presenter.preValidateMsisdn(msisdn, retailerMsisdn,
                        smartUser.getUserCircle(), smartUser.getLoginMsisdnNumber(), "ADD_AGENT");
            }
        } else {
            showAlert("Alert", getString(R.string.txt_pos_eligibility));
        }
    }

    /**
     * The host must implement NavigationListener; otherwise the cast throws ClassCastException
     * when the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getBaseActivity();
        navigationListener = (NavigationListener) context;
    }

    /**
     * Capture views are matched by reference, while Next and the edit box are matched by id. Each
     * capture step requires the step before it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The live photo can be taken or retaken only in add mode.
        if (v == selfieCameraLayout || v == retakePhotoText || v == cameraIconText) {
            if (isEditMode) {
                showToast("Sorry, no details of agent can be edited");
            } else {
                openLivePhotoCapture(getLivePhotoPath());
            }
        } else if (v == poaFrontImage || v == poaFirstPageText || v == poaCameraFrontText) {
            // The front image needs the live photo file and a usable location. The coordinates are
            // stored as strings on ActivationSession before the capture opens. When fetchLocation
            // returns null, nothing opens.
            String livePhotoPath = getLivePhotoPath();
            File file = new File(livePhotoPath);
            if (file.exists()) {
                Location location = fetchLocation();
                if (location != null) {
                    ActivationSession.getInstance().setPoaLat("" + location.getLatitude());
                    ActivationSession.getInstance().setPoaLong("" + location.getLongitude());
                    openFaceMatch(getFrontPoaName());
                }
            } else {
                showToast("Please first capture live picture of subagent");
            }
        } else if (v == poaBackImage || v == poaCameraBackText) {
            // The back image needs the front file. The AI API status is set to ENDED before the
            // back capture starts.
            String ocrNameFromFront = getImagePath(getFrontPoaName());
            if (CameraFileUtils.fileExistsAtRoot(ocrNameFromFront)) {
                hypervergeSession.setAIAPIStatus(AIApiStatus.ENDED);
                openFaceMatch(getBackPoaName());
            } else {
                showToast("Please first capture POA front image of subagent");
            }
        } else if (v == poaFrontDeleteIcon) {
            confirmDeleteImage(v);
        } else if (v == poaBackDeleteIcon) {
            confirmDeleteImage(v);
        } else if (id == R.id.btnNext) {
            if (isEditMode) {
                submitAgentDetails();
            } else {
                verifyDocumentId();
            }
        } else if (id == R.id.ib_edit_box) {
            // The temp path does not start with either POA prefix, so openFaceMatch sends an empty
            // docName and isPoaFront false.
            String path = getTempImagePath();
            openFaceMatch(path);
        }
    }

    /**
     * Builds the profile directory path plus "/SBA_Temp.png".
     */
    private String getTempImagePath() {
        String path;
        String rootDir = FileUtils.getProfileDir(getBaseActivity());
        path = rootDir + File.separator + "SBA_Temp.png";
        return path;
    }

    /**
     * True when there is no front OCR data. Otherwise it compares the age from the OCR date of
     * birth, measured against server time, with 18. An age of 17 returns false; an age of 18
     * returns true.
     */
    public boolean isAdult() {
        OcrData ocrResponseFront = hypervergeSession.getOcrPoaFront();
        return ocrResponseFront == null ||
                AgeCalculator.calculateAge(ocrResponseFront.getDob(), smartUser.getServerTime()) >= 18;
    }

    /**
     * Rejects the placeholder document (case-insensitive) with a toast. A name starting with
     * "POASBA1_" is the front and "POASBA2_" is the back, and for both the spinner text "Aadhaar"
     * is sent as "Aadhar". The older image at that session URI is deleted before the new capture
     * starts.
     */
    private void openFaceMatch(String imageName) {
        if (poaTypeSpinner.getSelectedItem().toString().equalsIgnoreCase("select a document")) {
            showToast("select POA/POI document from List");
        } else {
            String docName = "";
            boolean isPoaFront = false;
            if (imageName.startsWith("POASBA1_")) {
                docName = poaTypeSpinner.getSelectedItem().toString();
                if (docName.equals("Aadhaar")) {
                    docName = "Aadhar";
                }
                isPoaFront = true;
                // Delete Existing POA front image if any
                CameraFileUtils.deleteIfExists(hypervergeSession.getPoaFrontImgUri());
            } else if (imageName.startsWith("POASBA2_")) {
                docName = poaTypeSpinner.getSelectedItem().toString();
                if (docName.equals("Aadhaar")) {
                    docName = "Aadhar";
                }
                // Delete Existing POA back image if any
                CameraFileUtils.deleteIfExists(hypervergeSession.getPoaBackImgUri());
            }

            // Turns the name into a full path. For example, "POASBA1_5550001111" becomes the
            // document directory plus "/POASBA1_5550001111.png".
            String docPath = getImagePath(imageName);
            Intent intent;
            if (smartUser.isTrustVision()) {
                intent = new Intent(getActivity(), SBAFaceMatchTSActivity.class);
            } else {
                intent = new Intent(getActivity(), SBAFaceMatchHyperActivity.class);
            }
            intent.putExtra("imageName", docPath);
            intent.putExtra("appName", "ACT");
            intent.putExtra("channel", "SubAgentDocCapture");
            intent.putExtra("custMob", smartUser.getLoginMsisdnNumber());
            intent.putExtra("docName", docName);
            intent.putExtra("isPoaFront", isPoaFront);
            startActivity(intent);
        }
    }

    /**
     * Runs again each time a capture activity returns. It redraws the photo and both document
     * images from disk and then reloads the OCR data.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLiveImage();
        showDocImage(poaFrontImage, getFrontPoaName());
        // For "PAN card" the back tile shows the front image, and the front file is copied to the
        // back name so that the back file check in validateInputs passes.
        if (CommonUtils.isValidString(selectedDocType) && selectedDocType.equalsIgnoreCase("PAN card")) {
            showDocImage(poaBackImage, getFrontPoaName());
            CameraFileUtils.copyFile(new File(getImagePath(getFrontPoaName())),
                    new File(getImagePath(getBackPoaName())));
        } else {
            showDocImage(poaBackImage, getBackPoaName());
        }
        loadOcrData();
        // The under-age alert comes back on every resume while the front OCR data shows an age
        // below 18.
        if (!isAdult()) {
            showAlert("Alert", getString(R.string.txt_pos_eligibility));
        }
    }

    /**
     * Loads previously saved live image from local storage (if any)
     * and applies it as the background on selfieCameraLayout.
     */
    private void loadLiveImage() {
        String path = getLivePhotoPath();
        File file = new File(path);

        if (file.exists()) {
            if (isEditMode) {
                retakePhotoText.setVisibility(View.GONE);
            } else {
                retakePhotoText.setVisibility(View.VISIBLE);
            }

            hideCameraIcons();

            Bitmap bmp = BitmapFactory.decodeFile(path);
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, 400, 350, false);
            selfieCameraLayout.setBackground(new BitmapDrawable(getResources(), scaled));
            liveBitmap = bmp;
        } else {
            selfieCameraLayout.setBackgroundResource(R.drawable.bg_doc_img_subagent);
        }
    }

    /**
     * Hides the document, access-right, OTP and capture controls, so only the name and the photo
     * remain.
     */
    private void applyEditLayout() {
        nameLayout.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);
        docRightsText.setVisibility(View.GONE);
        accessRightsView.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        otpLayout.setVisibility(View.GONE);
        nextButton.setVisibility(View.INVISIBLE);
        docTitleText.setVisibility(View.GONE);
        poaTypeSpinner.setVisibility(View.GONE);
        subAgentDocsLayout.setVisibility(View.GONE);
        retakePhotoText.setVisibility(View.GONE);
        docTitleAsteriskText.setVisibility(View.GONE);
    }

    /**
     * Sets up the scroll view so that a touch hides the keyboard.
     */
    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.setupHideKeyboardOnTouch(scrollView, getActivity());
    }

    /**
     * Disables Next on the UI thread. The call is skipped when the activity is null or finishing.
     */
    @Override
    public void showOtpEntry() {
        Activity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nextButton.setEnabled(false);
                }
            });
        }
    }

    /**
     * Shows the presenter's number error as an alert on the UI thread.
     */
    @Override
    public void showMsisdnError(String msg) {
        getBaseActivity().runOnUiThread(() -> showAlert(msg));
    }

    @Override
    public void setupActionBar() {
        getBaseActivity().setActionBarTitle(getString(R.string.title_add_agent), ActionBarIcon.BACK);
    }

    /**
     * Called after preValidateMsisdn succeeds. It goes on to the retailer brand check, not
     * straight to the OTP.
     */
    @Override
    public void onMsisdnValidated() {
        startVerification(false);
    }

    /**
     * Marks the report FAIL, wipes the session files and ends the SDK session before showing the
     * failure status. An empty name is shown through valueOrDash.
     */
    @Override
    public void showAddAgentError(String agentName, String messageText) {
        aiReportViewModel.updateTrxnSttaus(hypervergeSession.getTrxnId(), "FAIL");
        deleteSessionFiles();
        stopKycSession();
        navigationListener.addFragment(AgentStatusFragment.newInstance(
                CommonUtils.valueOrDash(agentName), msisdn, false, messageText, isEditMode), false,
                "add-agent-status");
    }

    /**
     * Called with the entered OTP. It uses msisdn from submitAgentDetails and aadhaar, which is
     * null in add mode.
     */
    public void verifyOtp(String otp) {
        presenter.verifyOtp(msisdn, otp, aadhaar, operationType);
    }

    /**
     * The sheet cannot be dismissed by the user. Its target fragment is this one with request code
     * 10, which lets it reach this fragment.
     */
    @Override
    public void onOtpSent() {
        otpDialog = AgentOtpVerifyBottomSheet.newInstance();
        otpDialog.setCancelable(false);
        otpDialog.setTargetFragment(this, 10);
        otpDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
        otpDialog.show(getBaseActivity().getSupportFragmentManager(), "subagent");
    }

    /**
     * Only dismisses the OTP sheet, on the UI thread.
     */
    @Override
    public void onOtpVerified() {
        Activity activity = getBaseActivity();
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (otpDialog != null) {
                        otpDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Reads the name and reloads the photo bitmap, then submits the name (a dash when empty), the
     * number, the OCR address, the photo path, the rights CSV and the POS code.
     */
    @Override
    public void onAgentAdded() {
        agentName = subAgentNameInput.getText().toString();
        String livePhotoPath = getLivePhotoPath();
        File file = new File(livePhotoPath);
        if (file.exists()) {
            liveBitmap = BitmapFactory.decodeFile(livePhotoPath);
        }
        presenter.submitAgent(CommonUtils.valueOrDash(agentName), msisdn, ocrAddress,
                getLivePhotoPath(), accessRightsCsv, smartUser.getSbaPosCode());
    }

    /**
     * Marks the report SUCCESS and clears the session files and the SDK session before opening the
     * success status screen.
     */
    @Override
    public void onAgentSubmitted(String agentName) {
        aiReportViewModel.updateTrxnSttaus(hypervergeSession.getTrxnId(), "SUCCESS");
        deleteSessionFiles();
        stopKycSession();
        navigationListener.addFragment(AgentStatusFragment.newInstance(agentName, msisdn, true, "success", isEditMode), false,
                "add-agent-status");
    }

    /**
     * Enables Next, disables resend and hides the keyboard, all on the UI thread.
     */
    @Override
    public void enableVerifyButton() {
        Activity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nextButton.setEnabled(true);
                    resendOtpButton.setEnabled(false);
                    CommonUtils.hideKeyboard(scrollView, getBaseActivity());
                }
            });
        }
    }

    /**
     * Disables the resend button on the UI thread.
     */
    @Override
    public void clearOtpField() {
        Activity activity = getBaseActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resendOtpButton.setEnabled(false);
                }
            });
        }
    }

    /**
     * Validates again, because this is also reached from onMsisdnValidated. With isPoa true it
     * sends the OTP at once; with false it checks the retailer brand first, and that result
     * arrives in handleVerificationStatus.
     */
    public void startVerification(boolean isPoa) {
        if (validateSubmission()) {
            if (isPoa) {
                presenter.sendOtp(msisdn, smartUser.getUserCircle(), smartUser.getLoginMsisdnNumber(), "SBA",
                        operationType);
            } else {
                userDetailsViewModel.checkRetailerBrand(AddVerificationNavigation.NON_VI_SIM, false, true, msisdn);
            }
        }
    }

    /**
     * Sets the starting button states and binds the access-right views. The name field stays
     * locked, and loadOcrData fills it from OCR.
     */
    @Override
    protected void initViews(View view) {
        showOtpEntry();
        clearOtpField();
        subAgentNameInput.setEnabled(false);
        setupAccessRights();
    }

    private void showAlert(String msg) {
        showAlert(getString(R.string.alert_title), msg);
    }

    /**
     * Shows an alert whose confirm action pops this fragment and navigates back. Cancel does
     * nothing.
     */
    private void showErrorAndExit(String message) {
        showAlertWithListener(getString(R.string.alert), message, new ConfirmListener() {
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

    /**
     * Parses an empty rights string, so no existing rights are passed in, and binds the result to
     * the included access-rights layout.
     */
    private void setupAccessRights() {
        AgentRightsManager manager = new AgentRightsManager();
        ArrayList<UserAccessRight> addRights = manager.parseAgentRights("");

        manager.bindAccessRights(requireContext(), AccessRightsLayoutBinding.bind(accessRightsView),
                addRights, null);
    }

    /**
     * Index 0 is a placeholder that openFaceMatch rejects. Changing the type clears any captured
     * documents.
     */
    public void setupDocSpinner() {
        List<String> categories = new ArrayList<>();
        categories.add("select a document");
        categories.add("Aadhaar");
        categories.add("Passport");
        categories.add("Election Commission ID Card");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                hostActivity,
                R.layout.support_simple_spinner_dropdown_item,
                categories);
        poaTypeSpinner.setAdapter(adapter);
        poaTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {
                // Get the selected item text
                selectedDocType = parent.getItemAtPosition(position).toString();
                clearPoaImages();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the name field from the front OCR data. The address comes from the front and is then
     * replaced by the back's address when the back has a valid one.
     */
    private void loadOcrData() {
        OcrData ocrResponseFront = HypervergeSession.getInstance().getOcrPoaFront();
        OcrData ocrResponseBack = HypervergeSession.getInstance().getOcrPoaBack();
        if (ocrResponseFront != null) {
            if (CommonUtils.isValidString(ocrResponseFront.getCustomerName())) {
                subAgentNameInput.setText(ocrResponseFront.getCustomerName());
            }
            if (CommonUtils.isValidString(ocrResponseFront.getAddress())) {
                ocrAddress = ocrResponseFront.getAddress();
            }

        }

        if (ocrResponseBack != null) {
            if (CommonUtils.isValidString(ocrResponseBack.getAddress())) {
                ocrAddress = ocrResponseBack.getAddress();
            }
        }
    }

    /**
     * Shows a bottom sheet with the alert title and the given message.
     */
    private void showDialog(String msg) {
        CommonUtils.showBottomSheet(getBaseActivity(), false, getString(R.string.alert_title), msg,
                false, null);
    }

    /**
     * Checks in this order: the live photo file, the front file, the back file, a name of at least
     * 3 characters, and a non-empty rights CSV. "Al" fails and "Ram" passes. The first failure
     * shows an alert and returns false.
     */
    public boolean validateInputs() {
        String path = getLivePhotoPath();
        File file = new File(path);

        if (!file.exists()) {
            showAlert(getString(R.string.alert_title),
                    getString(R.string.validation_SBA_live_image));
            return false;
        }

        String frontImgName = getImagePath(getFrontPoaName());
        boolean fileExists = CameraFileUtils.fileExistsAtRoot(frontImgName);
        if (!fileExists) {
            showAlert(getString(R.string.alert_title), getString(R.string.validation_poa_front));
            return false;
        }

        String backImgName = getImagePath(getBackPoaName());
        fileExists = CameraFileUtils.fileExistsAtRoot(backImgName);
        if (!fileExists) {
            showAlert(getString(R.string.alert_title), getString(R.string.validation_poa_back));
            return false;
        }

        if (subAgentNameInput.length() <= 2) {
            showAlert(getString(R.string.alert), getString(R.string.err_msg_enter_sba_name));
            subAgentNameInput.requestFocus();
            return false;
        } else if (!CommonUtils.isValidString(accessRightsCsv)) {
            showAlert(getString(R.string.alert), getString(R.string.err_msg_select_acces));
            return false;
        }

        return true;
    }

    /**
     * After confirmation, deletes one side's file and resets its tile. When the other side's file
     * is also missing, clearPoaImages resets the OCR data and the session URIs as well.
     */
    private void confirmDeleteImage(View v) {
        CommonUtils.showTwoButtonDialog(getContext(), getString(R.string.alert_text_delete),
                getString(R.string.alert_message_delete), getString(R.string.confirm), getString(R.string.cancel),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (v == poaFrontDeleteIcon) {
                            poaFrontImage.setBackgroundResource(R.drawable.bg_doc_img_subagent);
                            CameraFileUtils.deleteIfExists(getImagePath(getFrontPoaName()));
                            poaFrontDeleteIcon.setVisibility(View.GONE);
                            frontText.setVisibility(View.VISIBLE);
                            frontStarText.setVisibility(View.VISIBLE);
                            poaCameraFrontText.setVisibility(View.VISIBLE);
                            // Without the front image the OCR name is no longer backed by a
                            // document, so the name section is hidden.
                            nameLayout.setVisibility(View.GONE);
                            agentNameAlertLayout.setVisibility(View.GONE);
                            retakePhotoText.setVisibility(View.GONE);
                            if(!CameraFileUtils.fileExistsAtRoot(getImagePath(getBackPoaName()))){
                                clearPoaImages();
                            }
                        } else if (v == poaBackDeleteIcon) {
                            poaBackImage.setBackgroundResource(R.drawable.bg_doc_img_subagent);
                            CameraFileUtils.deleteIfExists(getImagePath(getBackPoaName()));
                            poaBackDeleteIcon.setVisibility(View.GONE);
                            poaCameraBackText.setVisibility(View.VISIBLE);
                            backText.setVisibility(View.VISIBLE);
                            backStarText.setVisibility(View.VISIBLE);
                            // Clears the stored back capture time so that it does not outlive the
                            // deleted image.
                            ActivationSession.getInstance().setPoaDateTimeBack("");
                            if(!CameraFileUtils.fileExistsAtRoot(getImagePath(getFrontPoaName()))){
                                clearPoaImages();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Resets both OCR results and deletes both the session URI images and the named files, then
     * returns both tiles to their empty state.
     */
    private void clearPoaImages() {
        hypervergeSession.setOcrPoaFront(null);
        hypervergeSession.setOcrPoaBack(null);
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoaFrontImgUri());
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoaBackImgUri());
        hypervergeSession.setPoaFrontImgUri(null);
        hypervergeSession.setPoaBackImgUri(null);
        // Delete POA Front file if any
        CameraFileUtils.deleteIfExists(getImagePath(getFrontPoaName()));
        // Delete POA Back file if any
        CameraFileUtils.deleteIfExists(getImagePath(getBackPoaName()));
        poaFrontImage.setBackgroundResource(R.drawable.bg_doc_img_subagent);
        poaBackImage.setBackgroundResource(R.drawable.bg_doc_img_subagent);
        frontText.setVisibility(View.VISIBLE);
        frontStarText.setVisibility(View.VISIBLE);
        poaCameraFrontText.setVisibility(View.VISIBLE);
        poaFrontDeleteIcon.setVisibility(View.GONE);
        poaCameraBackText.setVisibility(View.VISIBLE);
        backText.setVisibility(View.VISIBLE);
        backStarText.setVisibility(View.VISIBLE);
        poaBackDeleteIcon.setVisibility(View.GONE);
    }

    /**
     * Draws the named file scaled to 400x400 on the given tile and updates that side's controls. A
     * missing or unreadable file throws inside the try block, so the tile just keeps its current
     * background.
     */
    public void showDocImage(ImageView poaImage, String fileName) {
        String path = getImagePath(fileName);
        try {
            Bitmap bmp = BitmapFactory.decodeFile(path);
            bmp = Bitmap.createScaledBitmap(bmp, 400, 400, false);
            if (bmp != null) {
                poaImage.setBackground(new BitmapDrawable(getResources(), bmp));
                if (poaImage == poaFrontImage) {
                    poaCameraFrontText.setVisibility(View.INVISIBLE);
                    frontText.setVisibility(View.INVISIBLE);
                    frontStarText.setVisibility(View.INVISIBLE);
                    poaFrontDeleteIcon.setVisibility(View.VISIBLE);
                    poaFirstPageText.setVisibility(View.VISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                    agentNameAlertLayout.setVisibility(View.VISIBLE);
                } else if (poaImage == poaBackImage) {
                    poaBackDeleteIcon.setVisibility(View.VISIBLE);
                    poaCameraBackText.setVisibility(View.INVISIBLE);
                    backText.setVisibility(View.INVISIBLE);
                    backStarText.setVisibility(View.INVISIBLE);
                    nameLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the document directory plus "/", the name and ".png".
     */
    public String getImagePath(String docName) {
        String path = CameraFileUtils.getDocumentDir(getBaseActivity());
        return path + File.separator + docName + ".png";
    }

    /**
     * The front name is keyed by the customer number in ActivationSession. If that number changes,
     * files saved under the old number are no longer found.
     */
    public String getFrontPoaName() {
        return "POASBA1_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String getBackPoaName() {
        return "POASBA2_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    /**
     * Returns "" when the fragment is detached or the activity is finishing. new File("").exists()
     * is false, so callers then treat the photo as missing.
     */
    public String getLivePhotoPath() {
        if (hostActivity != null
                && !hostActivity.isFinishing()
                && isAdded()) {
            String path = com.norlanex.simexmodule.util.FileUtils.getDocumentPath(hostActivity);
            path += File.separator + "SBA.png";
            return path;
        }
        return "";
    }

    /**
     * Edit mode only. The existingUser flag is true only for the status "DA_VERIFIED", which
     * bindViews reads from the agent before this runs. An error only hides the loading spinner.
     */
    private void fetchLiveImage(String subAgentMsisdn, String dsmId) {
        showLoading();
        Activity activity = getBaseActivity();
        smartUser.getAddOnUser();
        String userCircle = smartUser.getUserCircle();
        String loginMsisdnNumber = smartUser.getLoginMsisdnNumber();
        String posCode = smartUser.getPosCode();
        boolean existingUser = CommonUtils.isValidString(eVerificationStatus)
                && eVerificationStatus.equalsIgnoreCase("DA_VERIFIED");
        AgentApiService apiService = new AgentApiService(activity.getApplication(), ClusterRequestHelper.getInstance());
        apiService.getProfileImage(subAgentMsisdn, dsmId, userCircle, loginMsisdnNumber,
                posCode, sbaBrand, existingUser, new ApiCallback<ProfileImageModel>() {
                    @Override
                    public void onSuccess(ProfileImageModel profileImageModel) {
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    if (profileImageModel != null
                                            && profileImageModel.getSuccess()) {
                                        // Removes quote characters from the image string before it
                                        // is Base64-decoded.
                                        String b64Img = profileImageModel.getLiveImage().replaceAll("\"", "");

                                        if (CommonUtils.isValidString(b64Img)) {
                                            byte[] sanitizedImageByteArray = WLBase64.decode(b64Img.getBytes());
                                            if (sanitizedImageByteArray != null) {
                                                try {
                                                    Bitmap bitmap = BitmapFactory.decodeByteArray(sanitizedImageByteArray,
                                                            0,
                                                            sanitizedImageByteArray.length);

                                                    if (bitmap != null) {
                                                        selfieCameraLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
                                                        liveBitmap = bitmap;
                                                        // Save the live photo to SBA.png
                                                        CameraFileUtils.saveBitmapAsPng(getLivePhotoPath(), bitmap);
                                                        editCameraIcon.setVisibility(View.GONE);
                                                        agentNameAlertLayout.setVisibility(View.GONE);
                                                        cameraText.setVisibility(View.GONE);
                                                        docRightsText.setVisibility(View.GONE);
                                                        retakePhotoText.setVisibility(View.GONE);
                                                        cameraIconText.setVisibility(View.GONE);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        hideLoading();
                    }
                });
    }

    /**
     * Removes the image files behind the session URIs, then the named front, back and live files,
     * and finally clears the HypervergeSession state. It runs in onCreate and again at the end of
     * the flow.
     */
    private void deleteSessionFiles() {
        // Delete session files of previous instance if any
        File imageFile;
        // Delete live photo
        CameraFileUtils.deleteIfExists(HypervergeSession.getInstance().getLiveImageUri());

        // Delete POA Front image if any
        CameraFileUtils.deleteIfExists(HypervergeSession.getInstance().getPoaFrontImgUri());

        // Delete POA Back image if any
        CameraFileUtils.deleteIfExists(HypervergeSession.getInstance().getPoaBackImgUri());

        // Delete POA Front file if any
        String path = getImagePath(getFrontPoaName());
        String backPath = getImagePath(getBackPoaName());
        imageFile = new File(path);
        imageFile.delete();

        // Delete POA Back file if any
        imageFile = new File(backPath);
        imageFile.delete();

        // Delete live photo
        path = getLivePhotoPath();
        imageFile = new File(path);
        imageFile.delete();

        HypervergeSession.getInstance().clearSession();
    }

    /**
     * Ends the SDK session that initTrustVisionSession started for the current vendor. Exceptions
     * are printed and ignored.
     */
    private void stopKycSession() {
        try {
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
     * The fragment's own TextWatcher methods do nothing. The mobile field uses the anonymous
     * watcher set up in bindViews.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

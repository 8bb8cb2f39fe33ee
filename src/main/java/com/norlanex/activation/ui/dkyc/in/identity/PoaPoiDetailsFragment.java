/*
 * Collects a customer's POA and POI document details for activation: document type, number,
 * issuing authority, issue date and place, plus front and back photos of each document. initViews
 * hands cached configuration to the presenter, and showAppConfig then onConfigReady build the type
 * lists and spinners from it. Camera taps launch a capture activity, and onResume reloads the
 * saved photos and fills fields from OCR results kept in the HypervergeSession singleton. Proceed
 * copies the fields, validates them, stores them in the ActivationSession singleton, asks the
 * presenter for state details when an Aadhaar document is involved, and then opens the customer
 * live photo. Photos are PNG files named by side and customer mobile number, and many methods find
 * them by those names.
 */
package com.norlanex.activation.ui.dkyc.in.identity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ai.AIUtil;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.VilCustIdentityInputDetails;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.util.ActivationUtils;
import com.norlanex.common.view.util.QrCodeParser;
import com.norlanex.common.view.util.QrScannerFragment;
import com.norlanex.common.view.util.ScanResultListener;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.room.AIReportEntity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.MarkerListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.Poa;
import com.norlanex.core.model.Poi;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.StateModel;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.utils.AadhaarUtils;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.GpsLocationTracker;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.DocCaptureHyperActivity;
import com.norlanex.ekyc.hyperverge.HypervergeConfig;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.ts.DocCaptureTSActivity;
import com.norlanex.ekyc.ts.TrustVisionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Serves as the presenter's view, as the one click listener for every button and image, and as the
 * receiver of QR scan results, so the onClick and onScanResult callbacks dispatch by comparing the
 * source view or a flag.
 */
public class PoaPoiDetailsFragment extends BaseFragment implements IdentityView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, MarkerListener, ScanResultListener {

    /**
     * Created and attached in onCreateView. It loads the configuration, fetches state-wise details
     * and supplies the Aadhaar class names that navigateToNextStep sends.
     */
    private IdentityPresenter<IdentityView> presenter;

    private TextInputEditText poiDocIdInput, poiIssueDateInput, poiAuthNumInput, poiPlaceInput;
    private EditText poiExpiryInput;
    private TextInputEditText poaDocIdInput, poaIssueDateInput, poaAuthNumInput, poaPlaceInput;

    private View rootView;
    private ImageButton proceedButton;

    private ImageView poiFrontCamera, poiBackCamera, poaFrontCamera, poaBackCamera;
    private ImageView poiFrontImage, poiBackImage, poaFrontImage, poaBackImage;
    private ImageButton poiCalendarButton, poaCalendarButton, poiExpiryCalendarButton;

    private ImageView poiFrontDelete, poiBackDelete, poaFrontDelete, poaBackDelete;

    private Spinner poiTypeSpinner, poaTypeSpinner;
    private TextView poiLabel;

    private CheckBox sameAsPoaCheckBox;

    /**
     * Seed values for the date pickers, refreshed to today's date before each dialog opens.
     */
    private int pickerYear, pickerMonth, pickerDay;

    /**
     * poiList and poiNames are filled in the same order by loadPoiList, so a spinner position
     * indexes straight into poiList; the same holds for poaList and poaNames.
     */
    private List<Poi> poiList;
    private List<Poa> poaList;

    private List<String> poiNames;
    /**
     * The maps are keyed by the type's display name. A duplicate name keeps only the last entry's
     * values, while the names list keeps both entries.
     */
    private Map<String, String> poiDocIds; //name, docId
    private Map<String, String> poaAuthorities;//name,authorities
    private List<String> poaNames;
    private Map<String, String> poaDocIds; //name, docId
    /**
     * A non-empty authority value locks the authority field to that text; an empty or null value
     * leaves the field for the user to fill.
     */
    private Map<String, String> poiAuthorities;//name,authorities

    private String poiDocId, poiAuthNum, poiIssueDate, poiPlace, poiExpiry;
    private String poaDocId, poaAuthNum, poaIssueDate, poaPlace;

    /**
     * Display name of the chosen POI type. In same-as mode it mirrors the POA name. It is used as
     * a map key and is saved in the customer details.
     */
    private String selectedPoiName = "";
    private String selectedPoaName = "";
    /**
     * The chained assignment sets poaAiSupported to FALSE first and then copies it into
     * poiAiSupported, so both start FALSE. When true, the document number is expected from
     * capture, and the number field stays locked.
     */
    private Boolean poaAiSupported, poiAiSupported = poaAiSupported = Boolean.FALSE;

    private ImageView poiQrView, poaQrView;
    /**
     * isPoiQrScan picks which section's number field a QR result fills. isPoiFlow records which
     * section last launched a capture, and onResume reads it when deciding about QR data.
     */
    private boolean isPoiQrScan, isPoiFlow = false;

    private HypervergeSession hypervergeSession;
    private ActivationSession activationSession;
    private SmartUser smartUser;
    private AiReportViewModel reportViewModel;

    private RelativeLayout poaIssueDateLayout, poiIssueDateLayout;

    private NavigationListener navigationListener;
    private TextView poiSecondPageLabel;
    private TextView poaSecondPageLabel;
    private TextView poiFirstPageLabel;
    private TextView poaFirstPageLabel;
    private ImageView editPageIcon;
    /**
     * Set by openCustomerLiveCapture and deleted by discardCustomerImage when the user goes back
     * to editing.
     */
    private String customerLiveImagePath;
    private ScrollView scrollView;

    private View poiDetailsHeader;
    private View poaDetailsHeader;
    /**
     * Replaced in onCreate by a logger named after the class's simple name.
     */
    private Logger logger = Logger.getLogger(this.getClass().getName());

    public static PoaPoiDetailsFragment newInstance() {
        // Clears the shared capture session, so OCR data and image URIs from an earlier customer
        // cannot prefill this screen.
        HypervergeSession.getInstance().clearSession();
        return new PoaPoiDetailsFragment();
    }


    /**
     * Prefixes each ampersand with a backslash: the replacement string is the regex text \\& and
     * yields a literal backslash before the ampersand, so a name "A & B" becomes "A \& B". Names
     * without an ampersand are returned unchanged.
     */
    private String escapeAmpersand(String name) {
        if (name.contains("&")) {
            name = name.replaceAll("&", "\\\\&");

        }
        return name;
    }

    /**
     * Switches the POI section between mirroring the POA section and standing on its own, and then
     * recomputes whether Proceed is enabled.
     */
    private void onSameAsPoaChanged() {
        if (sameAsPoaCheckBox.isChecked()) {
            // Clears the old POI text and the image placeholders first, so no value from the
            // separate POI entry survives into mirrored mode.
            clearPoiFields();
            selectedPoiName = selectedPoaName;
            // The Aadhaar check reads the POA document name because in this mode the POI takes the
            // POA's document type; an Aadhaar number is 12 digits with no issue date.
            if (isPoaAadhaar()) {
                poiIssueDateLayout.setVisibility(View.GONE);
                poiDocIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                poiDocIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                poiIssueDateLayout.setVisibility(View.VISIBLE);
                poiDocIdInput.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(35),
                        CommonUtils.getAlphanumericSlashFilter()
                });
                poiDocIdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
            // The box is already checked here, so this call changes nothing and does not fire the
            // change listener again.
            sameAsPoaCheckBox.setChecked(true);
            sameAsPoaCheckBox.setEnabled(true);
            sameAsPoaCheckBox.setAlpha(1.0f);
            // The spinner is swapped for a fixed label showing the POA name, and the POI cameras
            // are hidden because the POA photos are used.
            poiTypeSpinner.setVisibility(View.GONE);
            poiLabel.setVisibility(View.VISIBLE);
            poiLabel.setText(selectedPoiName = selectedPoaName);
            poiFrontCamera.setVisibility(View.GONE);
            poiBackCamera.setVisibility(View.GONE);
            poiDocIdInput.setEnabled(false);
            poiCalendarButton.setEnabled(false);
            poiAuthNumInput.setEnabled(false);
            poiPlaceInput.setEnabled(false);
            poiIssueDateInput.setEnabled(false);
            // Copies the POA values as they stand now. Later edits reach the POI fields through
            // the watchers installed in setupInputListeners.
            poiDocIdInput.setText(poaDocIdInput.getText().toString());
            poiPlaceInput.setText(poaPlaceInput.getText().toString());
            poiAuthNumInput.setText(poaAuthNumInput.getText().toString());
            poiIssueDateInput.setText(poaIssueDateInput.getText().toString());
            // The POI image slots show the POA photo files. saveCustomerDocDetails copies those
            // files to the POI names at Proceed time.
            loadDocImage(poiFrontImage, poaFrontImageName());
            loadDocImage(poiBackImage, poaBackImageName());
            // Both back-page labels get a red asterisk, matching validateInputs, which requires
            // the POA back photo only in this mode.
            setRequiredLabel(getString(R.string.poa2), poaSecondPageLabel);
            setRequiredLabel(getString(R.string.poi2), poiSecondPageLabel);
        } else {
            // Unchecked: restore the POI section to independent entry, taking the type from the
            // spinner again.
            poiFrontCamera.setVisibility(View.VISIBLE);
            poiBackCamera.setVisibility(View.VISIBLE);
            poiFrontCamera.setEnabled(true);
            poiBackCamera.setEnabled(true);
            clearPoiFields();
            sameAsPoaCheckBox.setChecked(false);
            sameAsPoaCheckBox.setEnabled(true);
            sameAsPoaCheckBox.setAlpha(1.0f);
            poiTypeSpinner.setVisibility(View.VISIBLE);
            poiTypeSpinner.setEnabled(true);
            poiLabel.setVisibility(View.GONE);
            // Assumes the spinner has been populated, so this only works after onConfigReady has
            // set up the adapter.
            selectedPoiName = poiTypeSpinner.getSelectedItem().toString();
            // isPoiAadhaar reads the POI document name that the last POI spinner selection stored
            // in the session, not the POA name used while mirroring.
            if (isPoiAadhaar()) {
                poiIssueDateLayout.setVisibility(View.GONE);
                poiDocIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                poiDocIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                poiIssueDateInput.setText("");
                poiCalendarButton.setEnabled(true);
                poiIssueDateLayout.setVisibility(View.VISIBLE);
                poiDocIdInput.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(35),
                        CommonUtils.getAlphanumericSlashFilter()
                });
                poiDocIdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            }
            // Uses the POI authority table for the spinner's type; a configured authority is
            // filled in and locked.
            if (poiAuthorities.containsKey(selectedPoiName)) {
                poiAuthNumInput.setText(poiAuthorities.get(selectedPoiName));
                poiAuthNumInput.setEnabled(false);
            } else {
                poiAuthNumInput.setEnabled(true);
                poiAuthNumInput.getText().clear();
            }
            poiPlaceInput.setEnabled(true);
            poiDocIdInput.setEnabled(true);
            poiIssueDateInput.setEnabled(false);
            // Plain labels without the red asterisk, since the back pages are no longer forced in
            // this mode.
            poaSecondPageLabel.setText(getString(R.string.poa2));
            poiSecondPageLabel.setText(getString(R.string.poi2));
            // Deletes any POI photo files, including copies made from the POA photos, so the user
            // must capture the POI again.
            CameraFileUtils.deleteIfExists(getImageFilePath(poiFrontImageName()));
            CameraFileUtils.deleteIfExists(getImageFilePath(poiBackImageName()));
        }

        // Proceed is enabled only if both numbers pass the Aadhaar checksum rule. The checkbox
        // state decides whether a failure also shows an alert.
        proceedButton.setEnabled(validateAadhaarInput(poaDocIdInput, sameAsPoaCheckBox.isChecked()) && validateAadhaarInput(poiDocIdInput, sameAsPoaCheckBox.isChecked()));
    }

    /**
     * Must run after the layout is inflated. It looks up every view, wires this fragment as click
     * listener, sets the required labels, and ends by installing the watchers and starting the
     * capture SDK.
     */
    private void bindViews() {
        poaFirstPageLabel = rootView.findViewById(R.id.txtPoaFirstPage);
        scrollView = rootView.findViewById(R.id.scrollView);
        poiDocIdInput = rootView.findViewById(R.id.etPoiDocId);
        poiIssueDateInput = rootView.findViewById(R.id.etPoiIssueDate);
        poiAuthNumInput = rootView.findViewById(R.id.etPoiAuthNum);
        poiPlaceInput = rootView.findViewById(R.id.etPoiPlace);
        poaDocIdInput = rootView.findViewById(R.id.etPoaDocId);
        poaIssueDateInput = rootView.findViewById(R.id.etPoaIssueDate);
        poaAuthNumInput = rootView.findViewById(R.id.etPoaAuthNum);
        poaPlaceInput = rootView.findViewById(R.id.etPoaPlace);
        poiExpiryInput = rootView.findViewById(R.id.etPoiExpiryDate);
        poiQrView = rootView.findViewById(R.id.ivQrPOI);
        poaQrView = rootView.findViewById(R.id.ivQrPOA);
        proceedButton = rootView.findViewById(R.id.btnProceed);

        poiFrontCamera = rootView.findViewById(R.id.ivPoiCameraDocFront);
        poiBackCamera = rootView.findViewById(R.id.ivPoiCameraDocBack);
        poaFrontCamera = rootView.findViewById(R.id.ivPoaCameraDocFront);
        poaBackCamera = rootView.findViewById(R.id.ivPoaCameraDocBack);
        poiFrontImage = rootView.findViewById(R.id.ivPoiDocFront);
        poiBackImage = rootView.findViewById(R.id.ivPoiDocBack);
        poaFrontImage = rootView.findViewById(R.id.ivPoaDocFront);
        poaBackImage = rootView.findViewById(R.id.ivPoaDocBack);
        poiCalendarButton = rootView.findViewById(R.id.ibPoiCalender);
        poaCalendarButton = rootView.findViewById(R.id.ibPoaCalender);
        poiExpiryCalendarButton = rootView.findViewById(R.id.ibPoiExpiryCalender);
        poiFrontDelete = rootView.findViewById(R.id.ivPoiFrontDelete);
        poiBackDelete = rootView.findViewById(R.id.ivPoiBackDelete);
        poaFrontDelete = rootView.findViewById(R.id.ivPoaFrontDelete);
        poaBackDelete = rootView.findViewById(R.id.ivPoaBackDelete);

        poiTypeSpinner = rootView.findViewById(R.id.spinnerPoiType);
        poaTypeSpinner = rootView.findViewById(R.id.spinnerPoaType);

        poiLabel = rootView.findViewById(R.id.tvPoiLabel);

        sameAsPoaCheckBox = rootView.findViewById(R.id.cbReplica);
        // The same-as checkbox starts disabled and faded; setupPoaSpinner enables it only for POA
        // types that also appear among the POI types.
        sameAsPoaCheckBox.setEnabled(false);
        sameAsPoaCheckBox.setAlpha(0.2f);

        poaSecondPageLabel = rootView.findViewById(R.id.txtPoaSecondPage);
        poiSecondPageLabel = rootView.findViewById(R.id.txtPoiSecondPage);
        poiFirstPageLabel = rootView.findViewById(R.id.txtPoiFirstPage);
        // The front-page labels always carry the red asterisk because validateInputs always needs
        // the POA front photo, and the POI front photo unless the section is mirrored.
        setRequiredLabel(getString(R.string.poa1), poaFirstPageLabel);
        setRequiredLabel(getString(R.string.poi1), poiFirstPageLabel);
        editPageIcon = rootView.findViewById(R.id.ivEditPage);

        poaIssueDateLayout = rootView.findViewById(R.id.ll_issue_date_poa);
        poiIssueDateLayout = rootView.findViewById(R.id.ll_issue_date_poi);

        poiFrontCamera.setOnClickListener(this);
        poiBackCamera.setOnClickListener(this);
        poaFrontCamera.setOnClickListener(this);
        poaBackCamera.setOnClickListener(this);
        poiCalendarButton.setOnClickListener(this);
        poaCalendarButton.setOnClickListener(this);
        poiFrontDelete.setOnClickListener(this);
        poaBackDelete.setOnClickListener(this);
        poaFrontDelete.setOnClickListener(this);
        poiBackDelete.setOnClickListener(this);
        proceedButton.setOnClickListener(this);
        poiQrView.setOnClickListener(this);
        poaQrView.setOnClickListener(this);

        // Issue dates are never typed. Only the date pickers or OCR fill these fields.
        poaIssueDateInput.setEnabled(false);
        poiIssueDateInput.setEnabled(false);
        editPageIcon.setOnClickListener(this);
        TextView heading;
        poaDetailsHeader = rootView.findViewById(R.id.txtPrepConn);
        poiDetailsHeader = rootView.findViewById(R.id.txtpoiDetails);
        // Both headers include a view with the same tvHeading id, so each is looked up inside its
        // own header to set different texts.
        heading = poaDetailsHeader.findViewById(R.id.tvHeading);
        heading.setText(getString(R.string.heading_poa_details));
        heading = poiDetailsHeader.findViewById(R.id.tvHeading);
        heading.setText(getString(R.string.heading_poi_details));

        setupInputListeners();

    }

    /**
     * Installs text watchers that keep the POI fields in step with the POA fields in same-as mode
     * and recheck the Aadhaar number while typing. It then starts whichever capture SDK the user
     * profile selects.
     */
    private void setupInputListeners() {

        poaDocIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // triggerEvent is true, so a complete 12-digit number that fails the checksum
                // shows an alert as soon as it is typed. Each failed check also adds one to the
                // session's Verhoeff counter.
                proceedButton.setEnabled(validateAadhaarInput(poaDocIdInput, true));

                // In same-as mode each POA edit is copied into the POI field. That write reaches
                // the POI watcher below, which skips in this mode.
                if (sameAsPoaCheckBox.isChecked()) {
                    poiDocIdInput.setText(poaDocIdInput.getText());
                }
            }
        });
        poiDocIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In same-as mode the POI number is only a copy, so checking it again here would
                // repeat the alert and the counter for the same value.
                if (!sameAsPoaCheckBox.isChecked())
                    proceedButton.setEnabled(validateAadhaarInput(poiDocIdInput, true));
            }
        });
        poaAuthNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (sameAsPoaCheckBox.isChecked()) {
                    poiAuthNumInput.setText(poaAuthNumInput.getText());
                }
            }
        });
        poaIssueDateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (sameAsPoaCheckBox.isChecked()) {
                    poiIssueDateInput.setText(poaIssueDateInput.getText());
                }
            }
        });
        poaPlaceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (sameAsPoaCheckBox.isChecked()) {
                    poiPlaceInput.setText(poaPlaceInput.getText());
                }
            }
        });

        // The change listener is installed only when the user profile allows same-as. Without it,
        // the checkbox changes made by setupPoaSpinner do not rewrite the POI section.
        if (SmartUser.getInstance().isSameAs()) {
            sameAsPoaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onSameAsPoaChanged();
                }
            });
        }

        if (SmartUser.getInstance().isTrustVision()) {
            // The SDK starts with the app code, the customer mobile number, the user's circle and
            // the transaction id created in onCreate, and the loading indicator stays up until the
            // live data reports a result.
            TrustVisionHelper trustVisionHelper = TrustVisionHelper.Companion.getInstance(getBaseActivity());
            showLoading();
            trustVisionHelper.initSdk(
                    "ACT",
                    activationSession.getCustomerMobileNo(),
                    smartUser.getUserCircle(),
                    hypervergeSession.getTrxnId()
            );

            Observer<BaseResponseModel> loadAppConfig = new Observer<BaseResponseModel>() {
                @Override
                public void onChanged(BaseResponseModel baseResponseModel) {
                    hideLoading();

                    // Only the code "1000" counts as success here, and in that case the message
                    // field carries the second provider's transaction id, which is kept in the
                    // capture session.
                    if (baseResponseModel.getExceptionCode().equalsIgnoreCase("1000")) {
                        hypervergeSession.setTsTrxnId(baseResponseModel.getExceptionMsg());
                    } else {
                        // Any other code shows the message and leaves the screen through
                        // showErrorAndGoBack.
                        showErrorAndGoBack(baseResponseModel.getExceptionMsg());
                    }
                }
            };

            trustVisionHelper.getResponseLiveData().observe(getViewLifecycleOwner(), loadAppConfig);

        } else {
            HypervergeConfig.initSdk(getBaseActivity(), true);
        }
    }

    /**
     * Shows the message. On confirm, the activation is marked as not started, this fragment is
     * popped and the host navigates back. Cancel does nothing.
     */
    private void showErrorAndGoBack(String message) {
        showAlertWithListener(getString(R.string.alert), message, new ConfirmListener() {
            @Override
            public void onConfirm() {
                activationSession.setProcessStarted(false);
                popFragmentBackStack();
                navigationListener.goBack();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * True only when the configured authority for that name is a valid string, such as a fixed
     * issuing body; then the authority field is filled and locked.
     */
    private boolean hasAuthorityFor(boolean isPoa, String name) {
        return CommonUtils.isValidString((isPoa ? poaAuthorities : poiAuthorities).get(name));
    }

    /**
     * Decides by the AI document name that updateDocumentJourney stored in the session, not by the
     * display name shown in the spinner.
     */
    private boolean isPoaAadhaar() {
        return HypervergeConfig.isAadhaarCard(activationSession.getDocNameAIPoa());
    }

    private boolean isPoiAadhaar() {
        return HypervergeConfig.isAadhaarCard(activationSession.getDocNameAIPoi());
    }

    /**
     * True when any state in the model has one of the three codes "13", "14" or "23". A null list
     * yields false, so the flow continues to the live photo.
     */
    private boolean isRestrictedState(StateWiseDetailsModelVil model) {
        ArrayList<StateModel> stateList = (ArrayList<StateModel>) model.getStateList();
        if (stateList != null) {
            for (int i = 0; i < stateList.size(); i++) {
                String stateCode = stateList.get(i).getStateCode();
                if (stateCode.equalsIgnoreCase("13")
                        || stateCode.equalsIgnoreCase("14")
                        || stateCode.equalsIgnoreCase("23")
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The number is trimmed first. A PAN card must be five letters, four digits and one letter, so
     * "ABCDE1234F" passes and "ABCD1234F" fails. A voter id needs at least six characters from
     * letters, digits, slash or hyphen. Every other type passes.
     */
    private boolean isDocNumberValid(String docType, String docId) {
        docId = docId.trim();
        if (HypervergeConfig.isPanCard(docType)) {
            Pattern pattern = Pattern.compile("^[A-Za-z]{5}\\d{4}[A-Za-z]$");
            Matcher matcher = pattern.matcher(docId);
            if (!matcher.matches()) {
                return false;
            }
        } else if (HypervergeConfig.isVoterId(docType)) {
            Pattern pattern = Pattern.compile("^[0-9a-zA-Z/-]{6,}$");
            Matcher matcher = pattern.matcher(docId);
            if (!matcher.matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works only when the parent fragment is a BaseClassActivation. It locks the form, shows the
     * edit icon and asks the parent to show the live camera for a file named "Img_cust" plus the
     * mobile number. It also records the path in the session and sends the POA capture
     * coordinates.
     */
    public void openCustomerLiveCapture() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            // The form is locked while the live photo is on screen. The edit icon's handler
            // unlocks it again through enableEditing.
            disableEditing();
            editPageIcon.setVisibility(View.VISIBLE);
            String imageName = "Img_cust" + ActivationSession.getInstance().getCustomerMobileNo();
            customerLiveImagePath = CameraFileUtils.getDocumentDir(getBaseActivity())
                    + File.separator + imageName + ".png";
            ((BaseClassActivation) parentFragment).showCustomerLiveImage(
                    customerLiveImagePath,
                    "ACT",
                    "customer",
                    ActivationSession.getInstance().getCustomerMobileNo()
            );
            ActivationSession.getInstance().setCustomerLiveImagePath(customerLiveImagePath);
            ((BaseClassActivation) parentFragment).sendGpsLocation(activationSession.getPoaLat(), activationSession.getPoaLong());
        } else {
            logger.info("Not instance of base class");
        }
    }


    private void loadCustomerPhotoIfActive() {
        // Hands the step to runIfActive, so the live photo is started only while the fragment can
        // still show it.
        runIfActive(this::startCustomerLiveCapture);
    }


    /**
     * Binds the POI names to the spinner. Each selection recomputes the AI flags, the document
     * journey, the authority and the number field rules, and clears the section.
     */
    private void setupPoiSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseActivity(), R.layout.spinner_custom_layout, poiNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        poiTypeSpinner.setAdapter(adapter);
        poiTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes poiList directly, which holds because poiNames was built
                // from poiList in the same order.
                Poi poi = poiList.get(position);
                selectedPoiName = parent.getItemAtPosition(position).toString();

                // Only a "Y" flag, in either case, marks the type as AI-supported; a missing flag
                // becomes an empty string and counts as not supported.
                String aiSupported = CommonUtils.nonEmptyOrEmpty(poi.getAiSupported());
                poiAiSupported = CommonUtils.isValidString(aiSupported) && aiSupported.equalsIgnoreCase("Y");

                // Must come after selectedPoiName is set, because one provider path falls back to
                // that name, and before isPoiAadhaar, which reads the document name this call
                // stores.
                updateDocumentJourney(CommonUtils.nonEmptyOrEmpty(poi.getHvName()), CommonUtils.nonEmptyOrEmpty(poi.getTrsName()), false);

                // Changing the type deletes the POI photos and the OCR data, since they belong to
                // the previous type.
                resetPoiSection();
                if (hasAuthorityFor(false, selectedPoiName)) {
                    poiAuthNumInput.setText(poiAuthorities.get(selectedPoiName));
                    poiAuthNumInput.setEnabled(false);
                } else {
                    poiAuthNumInput.setEnabled(true);
                    poiAuthNumInput.getText().clear();
                }

                // Aadhaar numbers are 12 digits with no issue date. Other types accept up to 35
                // upper-case letters, digits and slashes and show the issue date row.
                if (isPoiAadhaar()) {
                    poiIssueDateLayout.setVisibility(View.GONE);
                    poiDocIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    poiDocIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    poiIssueDateLayout.setVisibility(View.VISIBLE);
                    poiDocIdInput.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(35),
                            CommonUtils.getAlphanumericSlashFilter()
                    });
                    poiDocIdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                }
                poiPlaceInput.getText().clear();
                poiDocIdInput.getText().clear();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Binds the POA names to the spinner. A selection resets the POA section, records the document
     * journey and AI flag, and decides whether same-as is offered. It then sets the authority,
     * number and issue date rules for both sections.
     */
    private void setupPoaSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseActivity(), R.layout.spinner_custom_layout, poaNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        poaTypeSpinner.setAdapter(adapter);
        poaTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Poa poa = poaList.get(position);
                // The reset happens before the new name is stored; it deletes the files and OCR
                // data of the previous POA type.
                resetPoaSection();
                selectedPoaName = parent.getItemAtPosition(position).toString();

                updateDocumentJourney(CommonUtils.nonEmptyOrEmpty(poa.getHvName()), CommonUtils.nonEmptyOrEmpty(poa.getTrsName()), true);

                String aiSupported = CommonUtils.nonEmptyOrEmpty(poa.getAiSupported());

                // AI-supported types lock the number field, because populateFieldsFromOcr fills it
                // from the capture result; other types leave it editable.
                if (CommonUtils.isValidString(aiSupported) && aiSupported.equalsIgnoreCase("Y")) {
                    poaAiSupported = Boolean.TRUE;
                    poaDocIdInput.setEnabled(false);
                } else {
                    poaAiSupported = Boolean.FALSE;
                    poaDocIdInput.setEnabled(true);
                }

                // In same-as mode the POI mirrors the POA, so its photos and OCR data are cleared
                // too and its label follows the new POA name.
                if (sameAsPoaCheckBox.isChecked()) {
                    resetPoiSection();
                    poiLabel.setText(selectedPoaName);
                    selectedPoiName = selectedPoaName;
                }

                // Same-as is offered only when the POA name also appears as a POI type. For
                // example, a type listed in both tables checks and enables the box, while a
                // POA-only type unchecks and fades it. Either change fires onSameAsPoaChanged when
                // the listener is installed.
                if (poiAuthorities.containsKey(selectedPoaName)) {
                    sameAsPoaCheckBox.setChecked(true);
                    sameAsPoaCheckBox.setEnabled(true);
                    sameAsPoaCheckBox.setAlpha(1.0f);
                } else {
                    sameAsPoaCheckBox.setChecked(false);
                    sameAsPoaCheckBox.setEnabled(false);
                    sameAsPoaCheckBox.setAlpha(0.2f);
                }

                if (hasAuthorityFor(true, selectedPoaName)) {
                    poaAuthNumInput.setText(poaAuthorities.get(selectedPoaName));
                    poaAuthNumInput.setEnabled(false);
                } else {
                    poaAuthNumInput.setEnabled(true);
                    poaAuthNumInput.getText().clear();
                }

                if (isPoaAadhaar()) {
                    poaIssueDateLayout.setVisibility(View.GONE);
                    poaDocIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    poaDocIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    // A non-Aadhaar POA starts with an empty issue date and an enabled calendar
                    // button.
                    poaIssueDateInput.setText("");
                    poaCalendarButton.setEnabled(true);
                    poaIssueDateLayout.setVisibility(View.VISIBLE);
                    poaDocIdInput.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(35),
                            CommonUtils.getAlphanumericSlashFilter()
                    });
                    poaDocIdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                    // A mirrored POI takes the same number rules as a non-Aadhaar POA.
                    if (sameAsPoaCheckBox.isChecked()) {
                        poiDocIdInput.setFilters(new InputFilter[]{
                                new InputFilter.LengthFilter(35),
                                CommonUtils.getAlphanumericSlashFilter()
                        });
                        poiDocIdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                    }
                }

                // Refreshes the POI issue date row, because the calls above may have switched the
                // POI into or out of mirrored mode.
                if (isPoiAadhaar()) {
                    poiIssueDateLayout.setVisibility(View.GONE);
                } else {
                    poiIssueDateLayout.setVisibility(View.VISIBLE);
                }
                poaPlaceInput.getText().clear();
                poaDocIdInput.getText().clear();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Only a POA in a QR document journey needs a first address line from the back-page OCR; every
     * other POA passes. The result is logged.
     */
    private boolean isLine1Valid() {

        OcrData ocrPoaBack = hypervergeSession.getOcrPoaBack();

        boolean isPoaQrDocumentJourney = activationSession.isPoaQrDocumentJourney();
        logger.info("isValidLine1ForQR isPoaQrDocumentJourney " + isPoaQrDocumentJourney);

        boolean isLine1Valid;
        if (isPoaQrDocumentJourney) {
            String line1 = ocrPoaBack.getLine1();
            logger.info("isValidLine1ForQR line1 " + line1);

            isLine1Valid = CommonUtils.isValidString(line1);
        } else {
            isLine1Valid = true;
        }

        logger.info("isValidLine1ForQR " + isLine1Valid);

        return isLine1Valid;
    }

    /**
     * Shown when a QR journey gave no first address line. The message depends on whether the
     * connection is a post-to-pre migration. Confirm marks the activation as not started,
     * navigates back and pops this fragment.
     */
    private void abortQrJourney() {

        logger.info("QR line 1 not found.. aborting journey");

        String msgToShow;

        if (ActivationUtils.isPostToPreMigration(activationSession.getConnectionType())) {
            msgToShow = getString(R.string.msg_qr_data_line_1_not_found_post_to_pre);
        } else {
            msgToShow = getString(R.string.msg_qr_data_line_1_not_found);
        }

        showAlertWithListener(getString(R.string.alert), msgToShow, new ConfirmListener() {

            @Override
            public void onConfirm() {
                activationSession.setProcessStarted(false);
                navigationListener.goBack();
                popFragmentBackStack();
            }

            @Override
            public void onCancel() {


            }
        });

    }

    /**
     * Returns a usable location or null. It returns null after alerting when location is off (the
     * GPS settings dialog), when no fix has both coordinates non-zero (an error alert), or when
     * the fix is mocked (an alert through the parent fragment). Callers launch a front capture
     * only on a non-null result.
     */
    private Location getCurrentLocation() {
        GpsLocationTracker locationTracker = new GpsLocationTracker(getBaseActivity());
        if (locationTracker.isLocationEnabled()) {
            Location location = locationTracker.updateLocation();
            if (location != null && locationTracker.getLatitude() != 0.0 && locationTracker.getLongitude() != 0.0) {
                if (locationTracker.isMockLocation()) {
                    BaseClassActivation parentFragment = (BaseClassActivation) getParentFragment();
                    if (parentFragment != null) {
                        parentFragment.showAlert(getString(R.string.msg_mock_location));
                    }
                    return null;
                }
                return location;
            }
            showAlert(getString(R.string.error_title), getString(R.string.error_get_location));
        } else {
            locationTracker.showGpsSettingsDialog();
        }
        return null;
    }

    /**
     * Dispatches every click by comparing the source view with the known buttons; a view that
     * matches none of them does nothing.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {

        if (view == poaFrontCamera) {

            // The tap time is recorded before the location check, so it is set even when the
            // capture does not start.
            ActivationSession.getInstance().setPoaDateTimeFront(DateTimeUtils.getInstance().getCurrentDateTime());

            // Front captures need a real location, which is stored as strings in the session; back
            // captures do not check location.
            Location location = getCurrentLocation();
            if (location != null) {
                ActivationSession.getInstance().setPoaLat(location.getLatitude() + "");
                ActivationSession.getInstance().setPoaLong(location.getLongitude() + "");
                launchDocCapture(poaFrontImageName());
            }

        } else if (view == poaBackCamera) {

            ActivationSession.getInstance().setPoaDateTimeBack(DateTimeUtils.getInstance().getCurrentDateTime());

            launchDocCapture(poaBackImageName());
        } else if (view == poiFrontCamera) {
            ActivationSession.getInstance().setPoiDateTimeFront(DateTimeUtils.getInstance().getCurrentDateTime());
            Location location = getCurrentLocation();
            if (location != null) {
                ActivationSession.getInstance().setPoiLat(location.getLatitude() + "");
                ActivationSession.getInstance().setPoiLong(location.getLongitude() + "");
                launchDocCapture(poiFrontImageName());
            }
        } else if (view == poiBackCamera) {
            ActivationSession.getInstance().setPoiDateTimeBack(DateTimeUtils.getInstance().getCurrentDateTime());

            launchDocCapture(poiBackImageName());
        } else if (view == poiFrontDelete) {
            // All four delete icons share one confirmation dialog, which decides by the view which
            // file to remove.
            confirmDeleteImage(view);
        } else if (view == poiBackDelete) {
            confirmDeleteImage(view);
        } else if (view == poaFrontDelete) {
            confirmDeleteImage(view);
        } else if (view == poaBackDelete) {
            confirmDeleteImage(view);
        } else if (view == proceedButton) {
            // The field values are copied into strings first, because validateInputs,
            // saveCustomerDocDetails and isPoiSameAsPoa all read those copies rather than the
            // views.
            captureFormValues();
            if (validateInputs()) {
                saveCustomerDocDetails();

                // In same-as mode the POA's OCR results, image URIs and capture times are copied
                // to the POI, so later steps find POI data under the POI keys.
                if (sameAsPoaCheckBox.isChecked()) {
                    hypervergeSession.setOcrPoiFront(hypervergeSession.getOcrPoaFront());
                    hypervergeSession.setOcrPoiBack(hypervergeSession.getOcrPoaBack());

                    hypervergeSession.setPoiFrontImgUri(hypervergeSession.getPoaFrontImgUri());
                    hypervergeSession.setPoiBackImgUri(hypervergeSession.getPoaBackImgUri());

                    ActivationSession activationSession = ActivationSession.getInstance();
                    activationSession.setPoiDateTimeFront(activationSession.getPoaDateTimeFront());
                    activationSession.setPoiDateTimeBack(activationSession.getPoaDateTimeBack());

                    // A last check that the copied POI strings still equal the POA strings,
                    // ignoring case. Any mismatch stops the flow with an alert.
                    if (isPoiSameAsPoa()) {
                        navigateToNextStep();
                    } else {
                        showAlert(getString(R.string.alert_title), getString(R.string.poa_details));
                    }
                } else {
                    navigateToNextStep();
                }
            }

        } else if (view == poiCalendarButton) {
            // The picker opens on today's date each time, whatever was chosen before.
            Calendar calendar = Calendar.getInstance();
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    // The month from the picker counts from zero, hence the +1. The text is
                    // day/month/year without zero padding, so day 5 of month index 2 is written as
                    // "5/3/" followed by the year.
                    poiIssueDateInput.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    poiIssueDateInput.setEnabled(false);
                    poiIssueDateInput.clearFocus();

                }
            }, pickerYear, pickerMonth, pickerDay);

            // The latest selectable moment is now minus 86,400,000 ms, one day, which keeps
            // today's date out of the picker.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            dialog.show();
        } else if (view == poaCalendarButton) {
            Calendar calendar = Calendar.getInstance();
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    poaIssueDateInput.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    poaIssueDateInput.setEnabled(false);
                    poaIssueDateInput.clearFocus();
                    // Calendar.getInstance() keeps the current time of day, and set() changes only
                    // the date. The stored value is therefore the chosen day at the current clock
                    // time, moved back one day.
                    Calendar issueDateStartOfDayCalendar = Calendar.getInstance();
                    issueDateStartOfDayCalendar.set(year, month, dayOfMonth);
                    ActivationSession.getInstance().setDocumentIssuedDate(issueDateStartOfDayCalendar.getTimeInMillis() - 24 * 60 * 60 * 1000);
                }
            }, pickerYear, pickerMonth, pickerDay);

            dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            dialog.show();
        } else if (view == poiExpiryCalendarButton) {
            // Unlike the issue dates, the expiry picker's minimum is now, so only today or later
            // can be chosen.
            poiExpiryInput.setEnabled(true);
            Calendar calendar = Calendar.getInstance();
            pickerYear = calendar.get(Calendar.YEAR);
            pickerMonth = calendar.get(Calendar.MONTH);
            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    poiExpiryInput.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    poiExpiryInput.setEnabled(false);
                    poiExpiryInput.clearFocus();

                }
            }, pickerYear, pickerMonth, pickerDay);
            dialog.getDatePicker().setMinDate(System.currentTimeMillis());
            dialog.show();
        } else if (view == poiQrView) {
            // The flag tells onScanResult which section receives the scanned number.
            isPoiQrScan = true;
            showQrDialog();
        } else if (view == poaQrView) {
            isPoiQrScan = false;
            showQrDialog();
        } else if (view == editPageIcon) {
            confirmDiscardCustomerPhoto();

        }
    }

    // Confirmation dialog for discarding the customer photo
    private void confirmDiscardCustomerPhoto() {
        CommonUtils.showTwoButtonDialog(getBaseActivity(),
                getString(R.string.alert_title),
                getString(R.string.delete_fragments),
                getString(R.string.ok), getString(R.string.cancel),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // On OK, the edit icon is hidden, the form is unlocked and the live photo
                        // is discarded. The user then edits the documents and proceeds again to
                        // retake it.
                        editPageIcon.setVisibility(View.GONE);
                        enableEditing();
                        discardCustomerImage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * After confirmation it deletes the tapped side's file, restores the placeholder and hides the
     * icon. Deleting a back photo also clears that section's back capture time. When the other
     * side's file is also gone, the whole section is reset, including the OCR data.
     */
    private void confirmDeleteImage(View view) {
        CommonUtils.showTwoButtonDialog(getContext(),
                getString(R.string.alert_text_delete),
                getString(R.string.alert_message_delete),
                getString(R.string.confirm), getString(R.string.cancel),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (view == poiFrontDelete) {
                            poiFrontImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            String filePath = getImageFilePath(poiFrontImageName());
                            CameraFileUtils.deleteIfExists(filePath);
                            poiFrontDelete.setVisibility(View.GONE);
                            if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poiBackImageName()))) {
                                resetPoiSection();
                            }
                        } else if (view == poiBackDelete) {
                            poiBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            String filePath = getImageFilePath(poiBackImageName());
                            CameraFileUtils.deleteIfExists(filePath);
                            poiBackDelete.setVisibility(View.GONE);
                            ActivationSession.getInstance().setPoiDateTimeBack("");
                            if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poiFrontImageName()))) {
                                resetPoiSection();
                            }
                        } else if (view == poaFrontDelete) {
                            poaFrontImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            String filePath = getImageFilePath(poaFrontImageName());
                            CameraFileUtils.deleteIfExists(filePath);
                            poaFrontDelete.setVisibility(View.GONE);
                            // In same-as mode the POI slot shows the same POA file, so it is
                            // cleared too.
                            if (sameAsPoaCheckBox.isChecked()) {
                                poiFrontImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            }
                            if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poaBackImageName()))) {
                                resetPoaSection();
                            }
                        } else if (view == poaBackDelete) {
                            poaBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            String filePath = getImageFilePath(poaBackImageName());
                            CameraFileUtils.deleteIfExists(filePath);
                            poaBackDelete.setVisibility(View.GONE);
                            ActivationSession.getInstance().setPoaDateTimeBack("");
                            if (sameAsPoaCheckBox.isChecked()) {
                                poiBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            }
                            if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poaFrontImageName()))) {
                                resetPoaSection();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Builds the full path of a document photo. For example, poaFrontImageName() gives "Poa1_"
     * plus the mobile number, and this adds the document directory and ".png".
     */
    public String getImageFilePath(String fileName) {
        return CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + fileName + ".png";
    }

    /**
     * The four prefixes "Poa1_", "Poa2_", "Poi1_" and "Poi2_" also tell launchDocCapture which
     * section and side a capture belongs to.
     */
    public String poaFrontImageName() {
        return "Poa1_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String poaBackImageName() {
        return "Poa2_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String poiFrontImageName() {
        return "Poi1_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String poiBackImageName() {
        return "Poi2_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    /**
     * Checks the form in a fixed order and shows an alert for the first failure, so one tap
     * reports one problem. The POA checks come first. In same-as mode it succeeds right after
     * them; otherwise the same kinds of checks run for the POI.
     */
    public boolean validateInputs() {

        if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poaFrontImageName()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.validation_poa_front));
            return false;
        }

        // The POA back photo is required only in same-as mode, where it also stands for the POI
        // back page.
        if (sameAsPoaCheckBox.isChecked()) {
            if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poaBackImageName()))) {
                showAlert(getString(R.string.alert_title), getString(R.string.validation_poa_back));
                return false;
            }
        }
        // An empty POA number fails with one message. A number in the wrong format fails with
        // another and scrolls to the bottom of the form.
        if (poaDocId != null && poaDocId.length() > 0) {
            if (!isDocNumberValid(activationSession.getDocNameAIPoa(), poaDocId)) {
                showAlert(getString(R.string.alert_title), getString(R.string.valid_poa_docId));
                scrollToBottom();
                return false;
            }
        } else {
            showAlert(getString(R.string.alert_title), getString(R.string.poa_docId_validation));
            return false;
        }

        // The place of issue is optional, but when it is given it must be letters only.
        if (CommonUtils.isValidString(poaPlace)) {
            if (!CommonUtils.isAlphabeticOnly(poaPlace)) {
                showAlert(getString(R.string.alert_title), getString(R.string.poa_issue_place_val));
                return false;
            }
        }

        if (poaAuthNum == null || poaAuthNum.length() == 0) {
            showAlert(getString(R.string.alert_title), getString(R.string.poa_auth_val));
            return false;
        }

        // Only an editable Aadhaar number is checked for length here; fewer than 12 digits fails.
        if (!isDocIdLengthValid(poaDocIdInput, true)) {
            return false;
        }

        if (!validateAadhaarInput(poaDocIdInput, true)) {
            return false;
        }

        // Failing this check does more than alert: abortQrJourney offers only a way back out of
        // the screen.
        if (!isLine1Valid()) {
            abortQrJourney();
            return false;
        }

        // The POI takes the POA's QR journey flag, and none of the POI checks below run.
        if (sameAsPoaCheckBox.isChecked()) {
            syncPoiQrJourneyWithPoa();
            return true;
        }

        if (!CameraFileUtils.fileExistsAtRoot(getImageFilePath(poiFrontImageName()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.validation_poi_front));
            return false;
        } else if (activationSession.isPoiQrDocumentJourney() && !CameraFileUtils.fileExistsAtRoot(getImageFilePath(poiBackImageName()))) {
            showAlert(getString(R.string.alert_title), getString(R.string.validation_poi_back));
            return false;
        }

        if (poiDocId != null && poiDocId.length() > 0) {
            if (!isDocNumberValid(activationSession.getDocNameAIPoi(), poiDocId)) {
                showAlert(getString(R.string.alert_title), getString(R.string.valid_poi_docId));
                // A POI format error scrolls to the top, where the POI section is.
                scrollToTop();
                return false;
            }
        } else {
            showAlert(getString(R.string.alert_title), getString(R.string.poi_docId_validation));
            return false;
        }

        if (poiAuthNum == null || poiAuthNum.length() == 0) {
            showAlert(getString(R.string.alert_title), getString(R.string.poi_auth_val));
            return false;
        }

        if (CommonUtils.isValidString(poiPlace)) {
            if (!CommonUtils.isAlphabeticOnly(poiPlace)) {
                showAlert(getString(R.string.alert_title), getString(R.string.poi_issue_place_val));
                return false;
            }
        }

        if (!isDocIdLengthValid(poiDocIdInput, false)) {
            return false;
        }

        // The POI number is rechecked with alerts on, even though its watcher may have checked it
        // already.
        if (!validateAadhaarInput(poiDocIdInput, true)) {
            return false;
        }

        return true;
    }

    private void syncPoiQrJourneyWithPoa() {
        logger.info("POI Same as POA update the value in session");
        activationSession.setPoiQrDocumentJourney(activationSession.isPoaQrDocumentJourney());
    }

    /**
     * True when number, authority, issue date and place match between POI and POA, ignoring case;
     * it reads the strings copied by captureFormValues.
     */
    public boolean isPoiSameAsPoa() {
        boolean isPoiSameAsPoa = false;

        if (poiDocId.equalsIgnoreCase(poaDocId) && poiAuthNum.equalsIgnoreCase(poaAuthNum)
                && poiIssueDate.equalsIgnoreCase(poaIssueDate) && poiPlace.equalsIgnoreCase(poaPlace))
            isPoiSameAsPoa = true;

        return isPoiSameAsPoa;
    }

    /**
     * Deletes the live photo file and pops the "cust_image" back stack entry of the parent. A
     * parent of another type only gets a log line.
     */
    public void discardCustomerImage() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            CameraFileUtils.deleteIfExists(customerLiveImagePath);
            ((BaseClassActivation) parentFragment).popBackStack("cust_image");
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * Copies each field's text into the string fields that validation and saving read, so it must
     * run before validateInputs.
     */
    public void captureFormValues() {
        poaDocId = (poaDocIdInput.getText().toString());
        poaAuthNum = (poaAuthNumInput.getText().toString());
        poaIssueDate = (poaIssueDateInput.getText().toString());
        poaPlace = poaPlaceInput.getText().toString();
        poiDocId = (poiDocIdInput.getText().toString());
        poiAuthNum = (poiAuthNumInput.getText().toString());
        poiIssueDate = (poiIssueDateInput.getText().toString());
        poiPlace = (poiPlaceInput.getText().toString());
        poiExpiry = poiExpiryInput.getText().toString();
        poiExpiry = "";
    }

    /**
     * Locks every input, camera, delete icon and spinner, plus the checkbox and Proceed, while the
     * live photo step is open.
     */
    private void disableEditing() {
        poiTypeSpinner.setEnabled(false);
        poiDocIdInput.setEnabled(false);
        poiIssueDateInput.setEnabled(false);
        poiAuthNumInput.setEnabled(false);
        poiPlaceInput.setEnabled(false);
        poiFrontDelete.setEnabled(false);
        poiBackDelete.setEnabled(false);
        poaFrontDelete.setEnabled(false);
        poaBackDelete.setEnabled(false);
        poaBackCamera.setEnabled(false);
        poaFrontCamera.setEnabled(false);
        poiBackCamera.setEnabled(false);
        poiFrontCamera.setEnabled(false);
        poaCalendarButton.setEnabled(false);
        poiCalendarButton.setEnabled(false);
        poaTypeSpinner.setEnabled(false);
        poaDocIdInput.setEnabled(false);
        poaIssueDateInput.setEnabled(false);
        poaAuthNumInput.setEnabled(false);
        poaPlaceInput.setEnabled(false);
        sameAsPoaCheckBox.setEnabled(false);
        proceedButton.setEnabled(false);
    }

    /**
     * Editability is restored from state. A POA id stays locked for AI-supported types, and a
     * fixed authority stays locked. The POI id stays disabled with "same as POA" and for
     * AI-supported types.
     */
    private void enableEditing() {
        poaDocIdInput.setEnabled(!poaAiSupported);
        poaTypeSpinner.setEnabled(true);
        poaPlaceInput.setEnabled(true);
        poaCalendarButton.setEnabled(true);
        poaAuthNumInput.setEnabled(!hasAuthorityFor(true, selectedPoaName));
        poaFrontDelete.setEnabled(true);
        poaBackDelete.setEnabled(true);
        poaBackCamera.setEnabled(true);
        poaFrontCamera.setEnabled(true);
        sameAsPoaCheckBox.setEnabled(true);

        // A mirrored POI stays locked and its cameras stay hidden, and its authority field follows
        // the POA authority field's state.
        if (poiAuthorities.containsKey(selectedPoaName) && sameAsPoaCheckBox.isChecked()) {
            poiDocIdInput.setEnabled(false);
            poiCalendarButton.setEnabled(false);
            poiAuthNumInput.setEnabled(poaAuthNumInput.isEnabled());
            poiPlaceInput.setEnabled(false);
            poiIssueDateInput.setEnabled(false);
            poiFrontCamera.setVisibility(View.GONE);
            poiBackCamera.setVisibility(View.GONE);
        } else {
            poiFrontCamera.setVisibility(View.VISIBLE);
            poiBackCamera.setVisibility(View.VISIBLE);
            poiBackCamera.setEnabled(true);
            poiFrontCamera.setEnabled(true);
            poiFrontDelete.setEnabled(true);
            poiBackDelete.setEnabled(true);
            poiCalendarButton.setEnabled(true);
            poiTypeSpinner.setEnabled(true);
            poiAuthNumInput.setEnabled(!hasAuthorityFor(false, selectedPoiName));
            poiPlaceInput.setEnabled(true);
            poiDocIdInput.setEnabled(!poiAiSupported);
            poiIssueDateInput.setEnabled(false);
        }
        // Proceed is enabled again without rechecking the Aadhaar numbers; validateInputs still
        // checks them on the next tap.
        proceedButton.setEnabled(true);

    }


    /**
     * Thin wrapper handed to runIfActive as a method reference.
     */
    private void startCustomerLiveCapture() {
        openCustomerLiveCapture();
    }

    @Override
    public void showStateWiseDetails(StateWiseDetailsModelVil model) {

        // The work is posted to the UI thread of a live activity; a finishing or missing activity
        // makes the callback do nothing.
        Activity activity = getBaseActivity();

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new
                                           Runnable() {
                                               @Override
                                               public void run() {
                                                   if (model != null) {
                                                       // A restricted state stops the flow with an error
                                                       // alert. A non-restricted state or a null model
                                                       // continues to the live photo.
                                                       if (isRestrictedState(model)) {
                                                           showAlert(getString(R.string.alert_title_error), getString(R.string.error_msg_aadhaar_not_a_valid_document));
                                                       } else {
                                                           loadCustomerPhotoIfActive();
                                                       }
                                                   } else {
                                                       loadCustomerPhotoIfActive();
                                                   }
                                               }
                                           });
        }
    }

    /**
     * The lists must be built before the spinners, because the adapters and the POA selection
     * handler read poiNames, poaNames and poiAuthorities.
     */
    @Override
    public void onConfigReady() {
        loadPoiList();
        loadPoaList();
        setupPoiSpinner();
        setupPoaSpinner();
    }

    /**
     * Empty hook; reloading does nothing on this screen.
     */
    public void onReload() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement NavigationListener, or this cast throws a
        // ClassCastException on attach.
        navigationListener = (NavigationListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deletes all four photo files for this customer's number, so a new visit cannot pick up
        // pictures left from an earlier one.
        CameraFileUtils.deleteIfExists(getImageFilePath(poiFrontImageName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(poiBackImageName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(poaFrontImageName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(poaBackImageName()));
        hypervergeSession = HypervergeSession.getInstance();
        activationSession = ActivationSession.getInstance();
        smartUser = SmartUser.getInstance();
        // The transaction id is the customer mobile number, an underscore and the current time in
        // milliseconds. It is used to start the TrustVision SDK and in the report entry below.
        hypervergeSession.setTrxnId(ActivationSession.getInstance().getCustomerMobileNo() + "_" + System.currentTimeMillis());
        logger = Logger.getLogger(getClass().getSimpleName());
        reportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        // Records the AI capture transaction with status "Abandoned" as soon as the screen is
        // created.
        recordAbandonedTransaction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is attached before bindViews, because the SDK start in setupInputListeners
        // and later callbacks depend on it being ready.
        rootView = inflater.inflate(R.layout.cust_ident_details_new_vil, container, false);
        presenter = new IdentityPresenterImpl<>();
        presenter.attachView(this);
        bindViews();
        return rootView;
    }

    /**
     * Clears only the POI text and image slots and makes the number and place editable. Photo
     * files and OCR data are left alone.
     */
    private void clearPoiFields() {

        poiDocIdInput.getText().clear();
        poiDocIdInput.setEnabled(true);
        poiAuthNumInput.getText().clear();
        poiIssueDateInput.getText().clear();
        poiPlaceInput.getText().clear();
        poiPlaceInput.setEnabled(true);
        poiFrontImage.setBackgroundColor(this.getResources().getColor(R.color.secondary_brandx_22));
        poiBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
        poiFrontDelete.setVisibility(View.GONE);
        poiBackDelete.setVisibility(View.GONE);

    }

    /**
     * Deletes the POA image files at the session URIs. It clears the front URI and the front image
     * id kept for the capture provider; the back URI is left in the session.
     */
    private void clearPoaImages() {
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoaFrontImgUri());
        hypervergeSession.setPoaFrontImgUri(null);
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoaBackImgUri());
        hypervergeSession.setIdFrontImageId("");
    }

    /**
     * Deletes the POI image files at the session URIs and clears only the front URI.
     */
    private void clearPoiImages() {
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoiFrontImgUri());
        hypervergeSession.setPoiFrontImgUri(null);
        CameraFileUtils.deleteIfExists(hypervergeSession.getPoiBackImgUri());
    }

    /**
     * Deletes the POA photos by session URI and by file name, restores both placeholders, hides
     * the delete icons and drops the POA OCR data. populateFieldsFromOcr then has nothing to fill
     * the POA fields from.
     */
    private void resetPoaSection() {

        clearPoaImages();
        CameraFileUtils.deleteIfExists(getImageFilePath(poaFrontImageName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(poaBackImageName()));
        // The bitmap drawable set by loadDocImage is removed before the placeholder color is
        // applied.
        poaFrontImage.setBackground(null);
        poaBackImage.setBackground(null);
        poaFrontImage.setBackgroundColor(this.getResources().getColor(R.color.secondary_brandx_22));
        poaBackImage.setBackgroundColor(this.getResources().getColor(R.color.secondary_brandx_22));
        poaFrontDelete.setVisibility(View.GONE);
        poaBackDelete.setVisibility(View.GONE);
        hypervergeSession.setOcrPoaFront(null);
        hypervergeSession.setOcrPoaBack(null);

    }

    /**
     * Same reset for the POI section, which also clears the issue date text; the number and place
     * fields are left as they are.
     */
    private void resetPoiSection() {

        clearPoiImages();
        CameraFileUtils.deleteIfExists(getImageFilePath(poiFrontImageName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(poiBackImageName()));
        poiIssueDateInput.getText().clear();

        poiFrontImage.setBackgroundColor(this.getResources().getColor(R.color.secondary_brandx_22));
        poiBackImage.setBackgroundColor(this.getResources().getColor(R.color.secondary_brandx_22));
        poiFrontDelete.setVisibility(View.GONE);
        poiBackDelete.setVisibility(View.GONE);

        hypervergeSession.setOcrPoiFront(null);
        hypervergeSession.setOcrPoiBack(null);

    }

    /**
     * Rebuilds the POA lists and maps from the session configuration. A missing configuration or
     * POA list leaves them empty and shows an alert.
     */
    private void loadPoaList() {
        poaNames = new ArrayList<>();
        poaAuthorities = new HashMap<>();
        poaDocIds = new HashMap<>();
        poaList = new ArrayList<>();

        AppConfigData appConfigData = activationSession.getAppConfigData();

        if (appConfigData != null && appConfigData.getDocument().getPoa() != null) {
            poaList = appConfigData.getDocument().getPoa();
            for (int i = 0; i < poaList.size(); i++) {
                poaNames.add(poaList.get(i).getName());
                poaDocIds.put(poaList.get(i).getName(), poaList.get(i).getDocId());
                poaAuthorities.put(poaList.get(i).getName(), poaList.get(i).getAuthorityName());
            }
        } else {
            showAlert(getString(R.string.alert), "Missing Document details");
        }
    }

    /**
     * Rebuilds the POI lists and maps like loadPoaList. It also stores the configured "ENGLISH"
     * language id in the session, and alerts if that id is missing or empty.
     */
    private void loadPoiList() {
        poiNames = new ArrayList<>();
        poiAuthorities = new HashMap<>();
        poiDocIds = new HashMap<>();
        poiList = new ArrayList<>();

        AppConfigData appConfigData = activationSession.getAppConfigData();

        if (appConfigData != null && appConfigData.getDocument().getPoi() != null) {
            poiList = appConfigData.getDocument().getPoi();

            for (int i = 0; i < poiList.size(); i++) {
                poiNames.add(poiList.get(i).getName());
                poiDocIds.put(poiList.get(i).getName(), poiList.get(i).getDocId());
                poiAuthorities.put(poiList.get(i).getName(), poiList.get(i).getAuthorityName());
            }

            HashMap<String, String> languageMap = appConfigData.getLanguage();
            if (languageMap.containsKey("ENGLISH") && CommonUtils.isValidString(languageMap.get("ENGLISH"))) {
                activationSession.setLanguageId(languageMap.get("ENGLISH"));
            } else {
                showAlert(getString(R.string.alert), "Missing English language details");
            }

        } else {
            showAlert(getString(R.string.alert), "Missing Document details");
        }
    }

    /**
     * The configuration is stored in the session and written to the file that initViews reads, so
     * the next load starts from this copy.
     */
    @Override
    public void showAppConfig(AppConfigData appConfigData) {
        // A callback arriving after the fragment is inactive is only logged, so no dialog or view
        // work runs on a detached fragment.
        if (!isFragmentActive()) {
            logger.info("baseActivity instance is null inside " + this.getClass().getSimpleName());
            return;
        }

        String code = appConfigData.getExceptionCode();

        // The exception code is turned into a message, and only a message equal to "success",
        // ignoring case, is treated as a good configuration.
        String msg = translate(code);

        if (msg.equalsIgnoreCase("success")) {

            // Both the document and the language sections are needed, since loadPoaList and
            // loadPoiList read both.
            if (appConfigData.getDocument() != null && appConfigData.getLanguage() != null) {

                activationSession.setAppConfigData(appConfigData);

                Gson gson = new Gson();
                String jsonObject = gson.toJson(appConfigData);

                // Serialized with Gson under the same name that initViews reads.
                FileUtils.writeJsonFile(getBaseActivity().getApplication(), "CposConfigStandardizationV1", jsonObject);

                runIfActive(new Runnable() {
                    @Override
                    public void run() {
                        onConfigReady();
                    }
                });

            } else {
                showToast(getString(R.string.message_something_went_wrong));

            }

        } else {
            showAlert(getString(R.string.alert), msg);
        }

    }

    /**
     * Chooses the POI or POA AI document name stored by updateDocumentJourney.
     */
    private String getAiDocName(boolean isPoi) {
        return isPoi ? activationSession.getDocNameAIPoi() : activationSession.getDocNameAIPoa();
    }

    @Override
    protected void initViews(View view) {

        // Reads the configuration cached by an earlier showAppConfig and hands it to the presenter
        // with the circle of the number being activated. The presenter's answer comes back through
        // showAppConfig.
        String json = FileUtils.readJsonFile(getActivity().getApplication(),
                "CposConfigStandardizationV1");
        presenter.loadAppConfig(json, activationSession.getActivatingMsisdnCircle());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    /**
     * Builds the customer document details from the strings captured by captureFormValues and
     * saves them in the session. It also sets the image count, the Aadhaar flag, the same-as flag
     * and the capture times.
     */
    public void saveCustomerDocDetails() {
        VilCustIdentityInputDetails docDetails = new VilCustIdentityInputDetails();
        docDetails.setPoiDocId(poiDocId.trim());
        docDetails.setPoiIssueAuthority(poiAuthNum);
        docDetails.setPoiIssueDate(poiIssueDate);
        docDetails.setPoiExpiryDate(poiExpiry);
        docDetails.setPoiIssuePlace(poiPlace);
        // Names go through escapeAmpersand. The type ids come from the name maps, so the POA id is
        // carried in the remarks field.
        docDetails.setPoiName(escapeAmpersand(selectedPoiName));
        docDetails.setPoiDocTypeId(poiDocIds.get(selectedPoiName));

        docDetails.setPoaDocId(poaDocId.trim());
        docDetails.setPoaIssueAuthority(poaAuthNum);
        docDetails.setPoaIssueDate(poaIssueDate);
        docDetails.setPoaIssuePlace(poaPlace);
        docDetails.setPoaName(escapeAmpersand(selectedPoaName));
        docDetails.setRemarks(poaDocIds.get(selectedPoaName));

        File poiCardFile = new File(getImageFilePath(poiFrontImageName()));
        File poaCardFile = new File(getImageFilePath(poaFrontImageName()));
        File poiDocFile = new File(getImageFilePath(poiBackImageName()));
        File poaDocFile = new File(getImageFilePath(poaBackImageName()));

        // In same-as mode the POA photo files are copied to the POI names, and the POI coordinates
        // are taken from the POA capture, so both sections point at real files.
        if (sameAsPoaCheckBox.isChecked()) {
            CameraFileUtils.copyFile(poaCardFile, poiCardFile);
            CameraFileUtils.copyFile(poaDocFile, poiDocFile);
            ActivationSession sessionToUpdateLatLng = ActivationSession.getInstance();
            sessionToUpdateLatLng.setPoiLat(sessionToUpdateLatLng.getPoaLat());
            sessionToUpdateLatLng.setPoiLong(sessionToUpdateLatLng.getPoaLong());
        }


        docDetails.setPoiFrontImageName(poiCardFile.getAbsolutePath());
        docDetails.setPoiBackImageName(poiDocFile.getAbsolutePath());
        docDetails.setPoaFrontImageName(poaCardFile.getAbsolutePath());
        docDetails.setPoaBackImageName(poaDocFile.getAbsolutePath());

        ActivationSession docCaptureSession = ActivationSession.getInstance();

        // The count reflects which back photos exist: both give "4", only POA gives "3_POA", only
        // POI gives "3_POI", and neither gives "2". Front photos are not counted here.
        if (poiDocFile.exists() && poaDocFile.exists()) {
            docCaptureSession.setImageCount("4");
        } else if (poaDocFile.exists()) {
            docCaptureSession.setImageCount("3_POA");
        } else if (poiDocFile.exists()) {
            docCaptureSession.setImageCount("3_POI");
        } else {
            docCaptureSession.setImageCount("2");
        }

        docCaptureSession.setCustIdentityInputDetails(docDetails);
        docCaptureSession.setAadhaarSelected(isPoaAadhaar() || isPoiAadhaar());
        // The same-as flag is stored only when the box is checked and the user profile also
        // enables same-as documents.
        docCaptureSession.setCustomerPOISameAsPOA(sameAsPoaCheckBox.isChecked() && smartUser.isCustomerDocSameAsEnabled());

        // Overrides the tap-time stamps with the capture session's times for AI-supported types.
        saveCaptureTimestamps();

        logger.info("isCustomerPOISameAsPOA " + (sameAsPoaCheckBox.isChecked() && smartUser.isCustomerDocSameAsEnabled()));
        logger.info("DocCaptureDetails " + docDetails);

        boolean isPoiQrDocumentJourney = docCaptureSession.isPoiQrDocumentJourney();
        boolean isPoaQrDocumentJourney = docCaptureSession.isPoaQrDocumentJourney();
        logger.info("isPoiQrDocumentJourney " + isPoiQrDocumentJourney);
        logger.info("isPoaQrDocumentJourney " + isPoaQrDocumentJourney);
    }

    /**
     * Picks which Aadhaar class name, if any, to send for state checks. Whenever the POA is
     * Aadhaar the POA name is used; the POI name is used only for an Aadhaar POI with a
     * non-Aadhaar POA. With no Aadhaar, the flow goes straight to the live photo.
     */
    private void navigateToNextStep() {

        String classNameIdentified = "";

        if (sameAsPoaCheckBox.isChecked() && isPoaAadhaar()) {
            classNameIdentified = presenter.getPoaAadhaarClassName();
        } else if (!sameAsPoaCheckBox.isChecked() && isPoaAadhaar() && isPoiAadhaar()) {
            classNameIdentified = presenter.getPoaAadhaarClassName();
        } else if (isPoaAadhaar()) {
            classNameIdentified = presenter.getPoaAadhaarClassName();
        } else if (isPoiAadhaar()) {
            classNameIdentified = presenter.getPoiAadhaarClassName();
        }

        activationSession.setCustAdharSelected(isPoaAadhaar() || isPoiAadhaar());

        if (CommonUtils.isValidString(classNameIdentified)) {
            // The presenter answers through showStateWiseDetails, which continues to the live
            // photo unless the state is restricted.
            presenter.fetchStateWiseDetails(classNameIdentified, smartUser.getUserCircle());
        } else {
            loadCustomerPhotoIfActive();
        }
    }


    /**
     * Returns false only for an editable Aadhaar number of exactly 12 digits that fails the
     * Verhoeff check while the check is enabled for the user. Shorter numbers and locked
     * OCR-filled numbers pass here. Each failure adds one to the session counter and sends a
     * failure event. The alert appears only when triggerEvent is true.
     */
    private boolean validateAadhaarInput(TextInputEditText docIdET, Boolean triggerEvent) {

        String docId = docIdET.getText().toString();

        // The number is checked when its document is an Aadhaar, editable, complete and Verhoeff checks are on
        if ((docIdET == poaDocIdInput ? isPoaAadhaar() : isPoiAadhaar()) && docIdET.isEnabled() && docId.length() == 12 && smartUser.isVerheoffEnabled()) {
            boolean aadhaarNumIsValid = AadhaarUtils.isValidAadhaar(docId);
            if (!aadhaarNumIsValid) {
                activationSession.setVerheoffCount(activationSession.getVerheoffCount() + 1);
                CommonUtils.sendVerhoeffFailureEvent(getContext(), "DKYC_ACT", docId);
                if (triggerEvent) {
                    showAlert(getString(R.string.alert_title), getString(R.string.kindly_input_valid_aadhar));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * For an editable Aadhaar number, fewer than 12 characters fails with the section's message.
     * Locked numbers and other types always pass.
     */
    private boolean isDocIdLengthValid(TextInputEditText docIdET, boolean isPoa) {

        if (isPoa) {
            if (isPoaAadhaar() && docIdET.isEnabled()) {
                int len = docIdET.getText().toString().length();
                if (len < 12) {
                    showAlert(getString(R.string.alert_title), getString(R.string.valid_poa_docId));
                    return false;
                }
            }
        } else {
            if (isPoiAadhaar() && docIdET.isEnabled()) {
                int len = docIdET.getText().toString().length();
                if (len < 12) {
                    showAlert(getString(R.string.alert_title), getString(R.string.valid_poi_docId));
                    return false;
                }
            }
        }
        return true;
    }

    private void showQrDialog() {
        // The scanner gets this fragment as its target, and this fragment implements the
        // scan-result callback.
        QrScannerFragment dialogFragment = new QrScannerFragment();
        dialogFragment.setTargetFragment(this, 1);
        dialogFragment.show(getFragmentManager().beginTransaction(), "QRDialog");
    }

    /** The Aadhaar number the QR code holds goes to the section whose QR icon was tapped. */
    @Override
    public void onScanResult(com.google.zxing.Result result) {
        // The parsed id goes to the section chosen by isPoiQrScan. An empty or invalid result only
        // shows a toast.
        String aadhaar = QrCodeParser.parseId(result.getText());
        if (CommonUtils.isValidString(aadhaar)) {
            (isPoiQrScan ? poiDocIdInput : poaDocIdInput).setText(aadhaar);
        } else {
            showToast(getString(R.string.msg_qr_adhar_not_read));
        }
    }

    /**
     * Starts the capture activity for one side of one document. The image name prefix tells it the
     * section, the side, the AI document name and whether the type is AI-supported.
     */
    private void launchDocCapture(String imageName) {
        String appName = "ACT";
        String channelName = "CUST";
        String customerMobileNo = ActivationSession.getInstance().getCustomerMobileNo();
        Intent intent;
        String docName = "";
        boolean isPoaFront = false;
        boolean isPoiFront = false;
        boolean isSupported;
        // Reset on every launch and set for POI names, so onResume knows which section the
        // returning capture belongs to.
        isPoiFlow = false;

        if (imageName.startsWith("Poi1_")) {
            docName = getAiDocName(true);
            isPoiFlow = true;
            isPoiFront = true;
            isSupported = poiAiSupported;
        } else if (imageName.startsWith("Poi2_")) {
            docName = getAiDocName(true);
            isPoiFlow = true;
            isSupported = poiAiSupported;
        } else if (imageName.startsWith("Poa1_")) {
            docName = getAiDocName(false);
            isPoaFront = true;
            isSupported = poaAiSupported;
        } else if (imageName.startsWith("Poa2_")) {
            docName = getAiDocName(false);
            isSupported = poaAiSupported;
        } else {
            // An unknown prefix sends an empty document name and marks the type as not supported.
            isSupported = false;
        }

        // The user profile picks which capture activity is launched; both receive the same extras.
        if (smartUser.isTrustVision()) {
            intent = new Intent(getActivity(), DocCaptureTSActivity.class);
        } else {
            intent = new Intent(getActivity(), DocCaptureHyperActivity.class);
        }

        intent.putExtra("isSupported", isSupported);
        intent.putExtra("imageName", imageName);
        intent.putExtra("appName", appName);
        intent.putExtra("channel", channelName);
        intent.putExtra("custMob", customerMobileNo);
        intent.putExtra("docName", docName);
        intent.putExtra("isPoi", isPoiFlow);
        intent.putExtra("isPoiFront", isPoiFront);
        intent.putExtra("isPoaFront", isPoaFront);
        intent.putExtra("connectionType", activationSession.getConnectionType());
        // The capture activity is told whether same-as mode is on.
        intent.putExtra(DocCaptureHyperActivity.sameAsPoaExtraKey, sameAsPoaCheckBox.isChecked());

        startActivity(intent);
    }

    /**
     * Decodes the PNG at the named path and draws it, scaled to 400 by 400 pixels without keeping
     * the aspect ratio, as the view's background. A missing or unreadable file falls into the
     * catch and shows the placeholder color.
     */
    public void loadDocImage(ImageView imageView, String imageName) {
        String filepath = getImageFilePath(imageName);
        try {
            Bitmap bmp = BitmapFactory.decodeFile(filepath);
            bmp = Bitmap.createScaledBitmap(bmp, 400, 400, false);

            if (bmp != null) {
                imageView.setBackground(new BitmapDrawable(getResources(), bmp));

                // A POI slot in same-as mode shows the POA photo with no camera or delete icon;
                // otherwise the camera stays visible and the delete icon appears.
                if (imageView == poiFrontImage) {
                    if (sameAsPoaCheckBox.isChecked()) {
                        poiFrontCamera.setVisibility(View.GONE);
                    } else {
                        poiFrontCamera.setVisibility(View.VISIBLE);
                        poiFrontDelete.setVisibility(View.VISIBLE);
                    }
                } else if (imageView == poiBackImage) {
                    if (sameAsPoaCheckBox.isChecked()) {
                        poiBackCamera.setVisibility(View.GONE);
                    } else {
                        poiBackCamera.setVisibility(View.VISIBLE);
                        poiBackDelete.setVisibility(View.VISIBLE);
                    }
                } else if (imageView == poaFrontImage) {
                    poaFrontDelete.setVisibility(View.VISIBLE);
                } else if (imageView == poaBackImage) {
                    poaBackDelete.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            imageView.setBackgroundColor(this.getResources().getColor(R.color.secondary_brandx_22));
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return from the capture activity. The photos are reloaded first, then
        // fields are filled from OCR, then any document reset is applied.
        loadDocImage(poaFrontImage, poaFrontImageName());
        loadDocImage(poaBackImage, poaBackImageName());

        // In same-as mode the POI slots show the POA files.
        if (sameAsPoaCheckBox.isChecked()) {
            loadDocImage(poiFrontImage, poaFrontImageName());
            loadDocImage(poiBackImage, poaBackImageName());
        } else {
            loadDocImage(poiFrontImage, poiFrontImageName());
            loadDocImage(poiBackImage, poiBackImageName());
        }

        populateFieldsFromOcr();
        handleDocumentReset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Any reset type other than "No" reselects spinners so their handlers clear the sections.
     * Same-as mode refreshes both; otherwise "POA" refreshes the POA spinner and any other value
     * the POI spinner.
     */
    private void handleDocumentReset() {
        if (!hypervergeSession.getResetDocumentType().equalsIgnoreCase("No")) {
            if (sameAsPoaCheckBox.isChecked()) {
                refreshPoaTypeSelection();
                refreshPoiTypeSelection();
            } else {
                if (hypervergeSession.getResetDocumentType().equalsIgnoreCase("POA")) {
                    refreshPoaTypeSelection();
                } else {
                    refreshPoiTypeSelection();
                }
            }
        } else {
            logger.info("handleAIDocumentCapturedAsNonAI no need to reset");
        }
    }

    /**
     * Fills the number, issue date and place from the OCR results in the capture session. When the
     * section just captured uses a QR journey but no QR data arrived, it only applies a pending
     * reset and returns.
     */
    private void populateFieldsFromOcr() {
        if (isPoiFlow && activationSession.isPoiQrDocumentJourney() && !hypervergeSession.isQrDataAvailable()) {
            resetDocumentIfRequested();
            return;
        }
        if (!isPoiFlow && activationSession.isPoaQrDocumentJourney() && !hypervergeSession.isQrDataAvailable()) {
            resetDocumentIfRequested();
            return;
        }

        OcrData ocrPoaFront = hypervergeSession.getOcrPoaFront();
        OcrData ocrPoaBack = hypervergeSession.getOcrPoaBack();

        if (ocrPoaFront != null && ocrPoaBack != null) {

            // For each value the side with the higher confidence wins, and ties go to the front.
            // For example, a front confidence of 0.6 and a back confidence of 0.9 take the back's
            // number.
            String docNumber = ocrPoaFront.getConfDocumentNo() >= ocrPoaBack.getConfDocumentNo() ?
                    ocrPoaFront.getDocumentNo() : ocrPoaBack.getDocumentNo();
            setDocIdField(docNumber, poaDocIdInput);

            // The issue date is taken only from the front OCR and passed through
            // HypervergeConfig.normalizeUrl before display.
            if (CommonUtils.isValidString(ocrPoaFront.getDoi())) {
                String date = HypervergeConfig.normalizeUrl(ocrPoaFront.getDoi());
                poaIssueDateInput.setText(date);
            }

            String name = ocrPoaFront.getConfPlaceOfIssue() >= ocrPoaBack.getConfPlaceOfIssue() ?
                    ocrPoaFront.getPlaceOfIssue() : ocrPoaBack.getPlaceOfIssue();

            if (CommonUtils.isValidString(name)) {
                poaPlaceInput.setText(name);
            }

        } else if (sameAsPoaCheckBox.isChecked() && ocrPoaFront != null) {
            String docNumber = ocrPoaFront.getDocumentNo();
            setDocIdField(docNumber, poaDocIdInput);
        }

        OcrData ocrPoiFront = hypervergeSession.getOcrPoiFront();
        OcrData ocrPoiBack = hypervergeSession.getOcrPoiBack();

        if (ocrPoiFront != null && ocrPoiBack != null) {

            String docNumber = ocrPoiFront.getConfDocumentNo() >= ocrPoiBack.getConfDocumentNo() ?
                    ocrPoiFront.getDocumentNo() : ocrPoiBack.getDocumentNo();
            setDocIdField(docNumber, poiDocIdInput);

            if (CommonUtils.isValidString(ocrPoiFront.getDoi())) {
                String date = HypervergeConfig.normalizeUrl(ocrPoiFront.getDoi());
                poiIssueDateInput.setText(date);
            }

            String place = ocrPoiFront.getConfPlaceOfIssue() >= ocrPoiBack.getConfPlaceOfIssue() ?
                    ocrPoiFront.getPlaceOfIssue() : ocrPoiBack.getPlaceOfIssue();

            if (CommonUtils.isValidString(place)) {
                poiPlaceInput.setText(place);
            }

        } else if (ocrPoiFront != null) {
            String docNumber = ocrPoiFront.getDocumentNo();

            setDocIdField(docNumber, poiDocIdInput);

            if (CommonUtils.isValidString(ocrPoiFront.getDoi())) {
                String date = HypervergeConfig.normalizeUrl(ocrPoiFront.getDoi());
                poiIssueDateInput.setText(date);
            }

            if (CommonUtils.isValidString(ocrPoiFront.getPlaceOfIssue())) {
                poiPlaceInput.setText(ocrPoiFront.getPlaceOfIssue());
            }
        } else if (ocrPoiBack != null) {
            String docNumber = ocrPoiBack.getDocumentNo();
            setDocIdField(docNumber, poiDocIdInput);

            if (CommonUtils.isValidString(ocrPoiBack.getDoi())) {
                String date = HypervergeConfig.normalizeUrl(ocrPoiBack.getDoi());
                poiIssueDateInput.setText(date);
            }

            if (CommonUtils.isValidString(ocrPoiBack.getPlaceOfIssue())) {
                poiPlaceInput.setText(ocrPoiBack.getPlaceOfIssue());
            }
        }
    }

    /**
     * An OCR number is written and locked. An empty one leaves the field editable so the user can
     * type it.
     */
    private void setDocIdField(String docNumber, TextInputEditText docIdInput) {
        if (CommonUtils.isValidString(docNumber)) {
            docIdInput.setEnabled(false);
            docIdInput.setText(docNumber);
        } else {
            docIdInput.setEnabled(true);
        }
    }

    /**
     * Only AI-supported types take their times from the capture session. In same-as mode the POI
     * gets the POA's capture times.
     */
    private void saveCaptureTimestamps() {
        if (sameAsPoaCheckBox.isChecked() && poaAiSupported) {
            activationSession.setPoaDateTimeFront(hypervergeSession.getPoaFrontTime());
            activationSession.setPoaDateTimeBack(hypervergeSession.getPoaBackTime());
            activationSession.setPoiDateTimeFront(hypervergeSession.getPoaFrontTime());
            activationSession.setPoiDateTimeBack(hypervergeSession.getPoaBackTime());
        } else {
            if (poaAiSupported) {
                activationSession.setPoaDateTimeFront(hypervergeSession.getPoaFrontTime());
                activationSession.setPoaDateTimeBack(hypervergeSession.getPoaBackTime());
            }
            if (poiAiSupported) {
                activationSession.setPoiDateTimeFront(hypervergeSession.getPoiFrontTime());
                activationSession.setPoiDateTimeBack(hypervergeSession.getPoiBackTime());
            }
        }
    }

    /**
     * Selecting the current position again does not fire the spinner's listener. When position 0
     * is already selected, the spinner is moved to 1 and back, so the selection handler runs and
     * resets the section.
     */
    private void refreshPoiTypeSelection() {
        if (poiTypeSpinner.getSelectedItemPosition() == 0) {
            poiTypeSpinner.setSelection(1);
        }
        poiTypeSpinner.setSelection(0);
    }

    private void refreshPoaTypeSelection() {
        if (poaTypeSpinner.getSelectedItemPosition() == 0) {
            poaTypeSpinner.setSelection(1);
        }
        poaTypeSpinner.setSelection(0);
    }

    /**
     * A pending reset clears the number, date and place and the section's photos and OCR data for
     * the section that was just captured. A POA reset also clears a mirrored POI. The flag is then
     * cleared so the reset happens once.
     */
    private void resetDocumentIfRequested() {
        if (hypervergeSession.isResetDocument()) {
            logger.info("resetDocumentView");
            if (isPoiFlow) {
                logger.info("resetDocumentView For POI");
                clearPoiInputs();
            } else {
                logger.info("resetDocumentView For POA");
                poaDocIdInput.setText("");
                poaIssueDateInput.setText("");
                poaPlaceInput.setText("");
                resetPoaSection();

                if (sameAsPoaCheckBox.isChecked()) {
                    logger.info("resetDocumentView For POI as Same as POA");
                    clearPoiInputs();
                }
            }
            hypervergeSession.setResetDocument(false);
        } else {
            logger.info("resetDocumentView not required");
        }
    }

    /**
     * Clears the POI text fields and then resets the POI photos and OCR data.
     */
    private void clearPoiInputs() {
        poiDocIdInput.setText("");
        poiIssueDateInput.setText("");
        poiPlaceInput.setText("");
        resetPoiSection();
    }

    /**
     * Works out the AI document name and whether the type uses a QR journey. The TrustVision path
     * uses the configured name or "unknown"; the other path uses the configured name or falls back
     * to the selected display name. Both results go into the session.
     */
    private void updateDocumentJourney(String hvName, String trsName, boolean isPoa) {
        String docName;

        if (smartUser.isTrustVision()) {
            docName = CommonUtils.isValidString(trsName) ? trsName : "unknown";
        } else {
            docName = isPoa ? selectedPoaName : selectedPoiName;
            docName = CommonUtils.isValidString(hvName) ? hvName : docName;
        }

        if (isPoa) {
            activationSession.setDocNameAIPoa(docName);
            activationSession.setPoaQrDocumentJourney(AIUtil.INSTANCE.isValidJourneyToCheckQr("ACT", docName));
        } else {
            activationSession.setDocNameAIPoi(docName);
            activationSession.setPoiQrDocumentJourney(AIUtil.INSTANCE.isValidJourneyToCheckQr("ACT", docName));
        }
    }

    public void scrollToBottom() {
        // Posted to the view's queue, so the scroll runs after a pending layout, such as an alert,
        // has settled.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void scrollToTop() {
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    private void recordAbandonedTransaction() {
        // The provider code and the brand label come from the user profile and the connection. A
        // non-MNP connection whose customer brand starts with "i", in any case, gets the first
        // label, and every other connection gets the second.
        String provider = smartUser.isTrustVision() ? "TRS" : "HV";
        String customerNumber = smartUser.getLoginMsisdnNumber();
        String leadNumber = activationSession.getCustomerMobileNo();

        String brand = !CommonUtils.nonEmptyOrEmpty(activationSession.getConnectionType()).equalsIgnoreCase("MNP") &&
                activationSession.getCustBrand().toLowerCase().startsWith("i") ?
                "IDEA" : "VODAFONE";

        AIReportEntity entity = new AIReportEntity(hypervergeSession.getTrxnId(), leadNumber, "", customerNumber,
                smartUser.getUserCircle(), "Prepaid", "activation", brand,
                provider, "Abandoned", CommonUtils.getCurrentTimestamp(), 0, 0, 0, 0,
                0, 0, "", "");

        reportViewModel.initiateTransaction(entity);
    }

    /**
     * Appends " *" and colors only those two characters red, so a label such as "POA 1" shows a
     * red asterisk after it.
     */
    private void setRequiredLabel(String label, TextView textView) {
        SpannableStringBuilder as = new SpannableStringBuilder();
        as.append(label);
        int size = as.length();
        as.append(" *");
        int end = as.length();
        as.setSpan(new ForegroundColorSpan(Color.RED), size, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(as);
    }

}

/*
 * Collects a customer's POA and POI documents on one screen: type spinners, text fields, issue and
 * expiry dates, and front and back photos kept as PNG files named from the customer mobile number.
 * onCreate deletes old photos, starts an SDK session and records an "Abandoned" report, and
 * onCreateView binds the views. initViews passes the cached config JSON to the presenter; when
 * showAppConfig accepts a config, onConfigReady fills the spinners. A replica checkbox makes POI
 * mirror POA: text watchers copy fields and saveIdentityDetails copies image files. Proceed reads
 * the form, validates it, stores it in the ActivationSession singleton and hands off to the parent
 * BaseClassActivation for the live customer photo.
 */
package com.norlanex.activation.ui.dkyc.fn.identity;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.VilCustIdentityInputDetails;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.activation.ui.dkyc.in.identity.IdentityPresenter;
import com.norlanex.activation.ui.dkyc.in.identity.IdentityPresenterImpl;
import com.norlanex.activation.ui.dkyc.in.identity.IdentityView;
import com.norlanex.common.view.util.QrScannerFragment;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.room.AIReportEntity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.MarkerListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.Poa;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.GpsLocationTracker;
import com.norlanex.ekyc.camera.utility.EVCameraActivity;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeConfig;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.ts.TrustVisionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * This fragment implements the functionality of capturing identity and address documents (POA and POI).
 * It also includes functionality to capture customer images and send GPS location.
 */
public class IdentityDocumentsFragment extends BaseFragment implements IdentityView, View.OnClickListener, CompoundButton.OnCheckedChangeListener, MarkerListener {

    private ImageView poaQrImage;
    private ImageButton proceedButton;
    private ImageView poiFrontCamera, poiBackCamera, poaFrontCamera, poaBackCamera;
    private ImageButton poiCalendarButton, poaCalendarButton, poiExpiryCalendarButton;
    private ImageView poaFrontDelete, poaBackDelete, poiFrontDelete, poiBackDelete;

    private View rootView;
    private TextInputEditText poiDocIdInput, poiIssueDateInput, poiAuthNumInput, poiPlaceInput, poaDocIdInput, poaIssueDateInput, poaAuthNumInput, poaPlaceInput;
    private ImageView poiFrontImage, poiBackImage, poaFrontImage, poaBackImage,poiQrImage;
    private Spinner poiTypeSpinner, poaTypeSpinner;
    private TextView poiLabel, poaSecondPageLabel, poiSecondPageLabel;
    private CheckBox replicaCheckBox;
    private ImageView editPageButton;
    private View poaDetailsHeader;
    private View poiDetailsHeader;
    private RelativeLayout poaIssueDateLayout, poiIssueDateLayout;
    private ScrollView scrollView;
    private NavigationListener callback;
    private EditText poiExpiryInput;
    private boolean replicaSelected;
    /**
     * Set just before the QR dialog opens: true when the POI QR image was tapped, false for the
     * POA one, so a scan result can be tied to the side that asked for it.
     */
    private boolean scanningPoi;
    /**
     * Maps each POA name from the app config to its document ID. initPoiTypes fills it and
     * saveIdentityDetails looks it up by poaType. A name missing from the config yields null, and
     * when two config entries share a name the later one wins.
     */
    private HashMap<String, String> docIdMap;
    /**
     * Compared case-insensitively with both poaType and poiType in saveIdentityDetails to set the
     * session's Aadhaar flag.
     */
    private final String aadhaarDocType = "UID-Aadhaar Card";
    /**
     * Built in proceedToCustomerCapture and deleted again in retakeCustomerImage, so a retake
     * starts from an empty file.
     */
    private String customerImagePath;
    /**
     * Today's date, refreshed on each calendar button click and used as the date picker's starting
     * day.
     */
    private int calendarYear;
    private int calendarMonth;
    private int calendarDay;
    /**
     * The ActivationSession singleton, cached in onCreate. Config loading, spinner setup and the
     * reports read it, so it must be set before any of them run.
     */
    private ActivationSession session;
    /**
     * Snapshots taken by captureFormValues. poaFrontName holds the POI expiry date text, which
     * saveIdentityDetails passes on as the POI expiry date. poaType is set only by the POA spinner
     * listener.
     */
    private String poaDocId, poaAuthNum, poaIssueDate, poaFrontName, poaType, poaPlace;
    private String poiDocId, poiAuthNum, poiIssueDate, poiPlace, poiType;
    /**
     * Display names for the two spinners, built in onConfigReady. poiTypes also decides whether a
     * chosen POA type turns on replica mode.
     */
    private List<String> poaTypes, poiTypes;
    /**
     * Created and attached in onCreateView, before initViews uses it to load the app config.
     */
    private IdentityPresenter<IdentityView> presenter;
    private HypervergeSession hypervergeSession;
    private AiReportViewModel reportViewModel;

    @Override
    public void onInitialize() {

    }

    /**
     * Appends " *" and colors only the asterisk red. For a 10-character label the span covers
     * indices 10 to 12. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span
     * uncolored.
     */
    private void setRequiredLabel(String labelText, TextView labelView) {
        SpannableStringBuilder outText = new SpannableStringBuilder();
        outText.append(labelText);
        int startSpan = outText.length();
        outText.append(" *");
        int endSpan = outText.length();
        outText.setSpan(new ForegroundColorSpan(Color.RED), startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelView.setText(outText);
    }

    /**
     * Registers one watcher on each of four POA fields. After each edit, a watcher copies the
     * whole POA value into the matching POI field, but only while replica is checked. The watchers
     * sit on POA fields only, so writing to a POI field never fires them and cannot loop. Once
     * replica is unchecked, POI keeps whatever it last received.
     */
    private void addReplicaTextWatchers() {
        poaDocIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (replicaCheckBox.isChecked()) {
                    poiDocIdInput.setText(poaDocIdInput.getText());
                }
            }
        });

        poaAuthNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (replicaCheckBox.isChecked()) {
                    poiAuthNumInput.setText(poaAuthNumInput.getText());
                }
            }
        });

        poaIssueDateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (replicaCheckBox.isChecked()) {
                    poiIssueDateInput.setText(poaIssueDateInput.getText());
                }
            }
        });

        poaPlaceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (replicaCheckBox.isChecked()) {
                    poiPlaceInput.setText(poaPlaceInput.getText());
                }
            }
        });
    }

    /**
     * Clears the POI text, restores the placeholder color on both POI previews and hides their
     * delete icons. The image files themselves are left on disk.
     */
    private void resetPoiFields() {
        poiDocIdInput.getText().clear();
        poiDocIdInput.setEnabled(true);

        poiAuthNumInput.getText().clear();
        poaAuthNumInput.setEnabled(true);

        poiIssueDateInput.getText().clear();
        poiPlaceInput.getText().clear();
        poiPlaceInput.setEnabled(true);
        poiFrontImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
        poiBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));

        poiFrontDelete.setVisibility(View.GONE);
        poiBackDelete.setVisibility(View.GONE);

    }

    /**
     * Builds poaTypes from four fixed names and fills docIdMap from the config's POA list. It
     * needs session.getAppConfigData() to hold a document section, which showAppConfig checks
     * before it stores the config.
     */
    private void initPoiTypes() {
        docIdMap = new HashMap<>();
        poaTypes = new ArrayList<>();

        poaTypes.add("Passport");
        poaTypes.add("Others");
        poaTypes.add("Authorization Letter");
        poaTypes.add("Citizenship Letter");

        List<Poa> poaList = session.getAppConfigData().getDocument().getPoa();
        // With no POA list in the config, docIdMap stays empty and every saveIdentityDetails
        // lookup returns null.
        if (poaList != null) {
            for (int i = 0; i < poaList.size(); i++) {
                docIdMap.put(poaList.get(i).getName(), poaList.get(i).getDocId());
            }
        }
    }

    /**
     * Fills poiTypes with the same four names as poaTypes. So for each POA spinner choice,
     * poiTypes.contains(poaType) is true and setupPoaSpinner takes its replica branch.
     */
    private void loadPoaConfig() {
        poiTypes = new ArrayList<>();
        poiTypes.add("Passport");
        poiTypes.add("Others");
        poiTypes.add("Authorization Letter");
        poiTypes.add("Citizenship Letter");
    }

    /**
     * Locks every POA and POI input, camera icon, delete icon, calendar, spinner, the replica box
     * and Proceed once the form has been accepted. The edit button stays live, so confirmRetake is
     * the only way to unlock the form.
     */
    private void disableAllFields() {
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

        replicaCheckBox.setEnabled(false);
        proceedButton.setEnabled(false);

    }

    /**
     * Unlocks the form after a retake. When poaType is in poiTypes, the POI side stays locked and
     * its camera icons hidden, as in replica mode. Otherwise the POI controls return. In both
     * cases the issue date inputs stay disabled, because only the date pickers write to them.
     */
    private void enableFieldsForDocType() {
        poaTypeSpinner.setEnabled(true);
        poaCalendarButton.setEnabled(true);
        poaAuthNumInput.setEnabled(true);
        if (poiTypes.contains(poaType)) {
            poiDocIdInput.setEnabled(false);
            poiCalendarButton.setEnabled(false);
            poiAuthNumInput.setEnabled(false);
            poiPlaceInput.setEnabled(false);
            poiIssueDateInput.setEnabled(false);
            poiBackCamera.setVisibility(View.GONE);
            poiFrontCamera.setVisibility(View.GONE);

        } else {
            poiBackCamera.setVisibility(View.VISIBLE);
            poiFrontCamera.setVisibility(View.VISIBLE);
            poiFrontCamera.setEnabled(true);
            poiBackCamera.setEnabled(true);
            poiFrontDelete.setEnabled(true);
            poiBackDelete.setEnabled(true);
            poiCalendarButton.setEnabled(true);
            poiTypeSpinner.setEnabled(true);
            poiAuthNumInput.setEnabled(true);
            poiPlaceInput.setEnabled(true);
            poiDocIdInput.setEnabled(true);
            poiIssueDateInput.setEnabled(false);
        }

        poaPlaceInput.setEnabled(true);
        poaDocIdInput.setEnabled(true);
        poaFrontDelete.setEnabled(true);
        poaBackDelete.setEnabled(true);
        poaFrontCamera.setEnabled(true);
        poaBackCamera.setEnabled(true);
        proceedButton.setEnabled(true);
    }

    /**
     * Returns a fix only when location services are on and both latitude and longitude are
     * non-zero. A fix at latitude 0 with a non-zero longitude is rejected. Otherwise it shows an
     * alert or the GPS settings dialog and returns null, and onClick then skips opening the
     * camera.
     */
    private Location getCurrentLocation() {
        GpsLocationTracker locationTracker = new GpsLocationTracker(getBaseActivity());
        if (locationTracker.isLocationEnabled()) {
            Location currentLocation = locationTracker.updateLocation();
            if (currentLocation != null && locationTracker.getLongitude() != 0d && locationTracker.getLatitude() != 0d) {
                return currentLocation;
            } else {
                showAlert(getString(R.string.error_title), getString(R.string.error_get_location));
                return null;
            }
        } else {
            locationTracker.showGpsSettingsDialog();
            return null;
        }
    }

    /**
     * Needs rootView to be inflated first. Every clickable control routes to this fragment's
     * onClick, which tells them apart by reference.
     */
    private void bindViews() {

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


        poiQrImage=rootView.findViewById(R.id.ivQrPOI);
        poaQrImage=rootView.findViewById(R.id.ivQrPOA);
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
        replicaCheckBox = rootView.findViewById(R.id.cbReplica);
        // The replica box starts disabled and dimmed to 0.2 alpha. Only the POA spinner listener
        // changes its state in code, never a direct tap.
        replicaCheckBox.setEnabled(false);
        replicaCheckBox.setAlpha(0.2f);

        poaSecondPageLabel = rootView.findViewById(R.id.txtPoaSecondPage);
        poiSecondPageLabel = rootView.findViewById(R.id.txtPoiSecondPage);

        editPageButton = rootView.findViewById(R.id.ivEditPage);
        poaIssueDateLayout = rootView.findViewById(R.id.ll_issue_date_poa);
        poiIssueDateLayout = rootView.findViewById(R.id.ll_issue_date_poi);

        poiFrontCamera.setOnClickListener(this);
        poiBackCamera.setOnClickListener(this);
        poaFrontCamera.setOnClickListener(this);
        poaBackCamera.setOnClickListener(this);

        poiCalendarButton.setOnClickListener(this);
        poaCalendarButton.setOnClickListener(this);
        poiExpiryCalendarButton.setOnClickListener(this);

        poiFrontDelete.setOnClickListener(this);
        poaBackDelete.setOnClickListener(this);
        poaFrontDelete.setOnClickListener(this);
        poiBackDelete.setOnClickListener(this);

        proceedButton.setOnClickListener(this);

        poiQrImage.setOnClickListener(this);
        poaQrImage.setOnClickListener(this);

        // The issue dates can't be typed. The date pickers in onClick fill them and disable them
        // again after each pick.
        poaIssueDateInput.setEnabled(false);
        poiIssueDateInput.setEnabled(false);

        editPageButton.setOnClickListener(this);

        poaDetailsHeader = rootView.findViewById(R.id.txtPrepConn);
        poiDetailsHeader = rootView.findViewById(R.id.txtpoiDetails);

        ((TextView) poaDetailsHeader.findViewById(R.id.tvHeading)).setText(getString(R.string.heading_poa_details));
        ((TextView) poiDetailsHeader.findViewById(R.id.tvHeading)).setText(getString(R.string.heading_poi_details));

        // Runs last because the watchers reference the POA and POI inputs bound above.
        addReplicaTextWatchers();

    }

    /**
     * When the isTrustVision flag is set, starts the helper SDK with the app tag "ACT", the
     * customer mobile, the user circle and the transaction ID set in onCreate, then shows a loader
     * until a response arrives. Otherwise it starts the other SDK through HypervergeConfig.
     */
    private void startTrustVisionCheck() {
        if (SmartUser.getInstance().isTrustVision()) {
            HypervergeSession hvSession = HypervergeSession.getInstance();
            TrustVisionHelper trustVisionHelper = TrustVisionHelper.Companion.getInstance(getBaseActivity());
            showLoading();
            trustVisionHelper.initSdk(
                    "ACT",
                    session.getCustomerMobileNo(),
                    SmartUser.getInstance().getUserCircle(),
                    hvSession.getTrxnId()
            );
            // The observer is tied to this fragment's lifecycle, so responses stop arriving once
            // the fragment is destroyed.
            trustVisionHelper.getResponseLiveData().observe(IdentityDocumentsFragment.this, new Observer<BaseResponseModel>() {
                @Override
                public void onChanged(BaseResponseModel responseModel) {
                    hideLoading();
                    // Code "1000" means the exception message carries the session ID to keep. Any
                    // other code shows an error dialog whose OK button leaves this screen.
                    if (responseModel.getExceptionCode().equalsIgnoreCase("1000")) {
                        hvSession.setTsTrxnId(responseModel.getExceptionMsg());
                    } else {
                        showErrorDialog(responseModel.getExceptionMsg());
                    }
                }
            });
        } else {
            HypervergeConfig.initSdk(getBaseActivity(), false);
        }
    }

    /**
     * Records an "Abandoned" AI report as soon as the screen opens. It uses the transaction ID,
     * the login and customer numbers, the circle, a partner label chosen by the isTrustVision
     * flag, and a brand label chosen by whether the customer brand starts with "i" in any case.
     * For example, "idea" gets the first label and "vodafone" the second. The numeric counters all
     * start at 0.
     */
    private void saveAbandonedReport() {
        SmartUser smartUser = SmartUser.getInstance();
        String partnerName = smartUser.isTrustVision() ? "TRS" : "HV";
        String msisdn = smartUser.getLoginMsisdnNumber();
        String customerMsisdn = session.getCustomerMobileNo();
        String brandName = session.getCustBrand().toLowerCase().startsWith("i") ? "IDEA" : "VODAFONE";
        AIReportEntity abandonedReport = new AIReportEntity(
                hypervergeSession.getTrxnId(),
                customerMsisdn,
                "",
                msisdn,
                smartUser.getUserCircle(),
                "Prepaid",
                "activation",
                brandName,
                partnerName,
                "Abandoned",
                CommonUtils.getCurrentTimestamp(),
                0, 0, 0, 0, 0,
                0,
                "",
                ""
        );
        // reportViewModel must already exist, which is why onCreate creates it just before calling
        // this method.
        reportViewModel.initiateTransaction(abandonedReport);
    }


    /**
     * Checks the trimmed ID against a pattern only for two types, matched case-insensitively;
     * every other type passes. For PAN CARD it requires five letters, four digits, then one
     * letter, so "ABCDE1234F" passes and "ABCD1234F" fails. For the election ID it requires at
     * least six letters, digits, slashes or hyphens, so "AB/12-3" passes and "AB12" fails.
     */
    private boolean isValidDocId(String docType, String docId) {
        String stdDocid = docId.trim();
        if (CommonUtils.isValidString(docType) && docType.equalsIgnoreCase("PAN CARD")) {
            Pattern pattern = Pattern.compile("^[A-Za-z]{5}\\d{4}[A-Za-z]$");
            return pattern.matcher(stdDocid).matches();
        }

        if (CommonUtils.isValidString(docType) && docType.equalsIgnoreCase("Election Commission ID Card")) {
            Pattern pattern = Pattern.compile("^[0-9a-zA-Z/-]{6,}$");
            return pattern.matcher(stdDocid).matches();
        }
        return true;

    }

    /**
     * Shows the scanner as a dialog with this fragment as its target and request code 1.
     * scanningPoi, set by the caller, records which side the scan belongs to.
     */
    private void showQrDialog() {
        QrScannerFragment qrScannerFragment = new QrScannerFragment();
        qrScannerFragment.setTargetFragment(this, 1);
        qrScannerFragment.show(getFragmentManager().beginTransaction(), "QRDialog");
    }

    /**
     * In a replaceAll replacement a backslash escapes the next character, so "\\\\&" in source
     * inserts a literal backslash before each ampersand. For example, "A&B" becomes "A\&B".
     */
    private String escapeAmpersand(String input) {
        if (input.contains("&")) {
            return input.replaceAll("&", "\\\\&");
        }
        return input;
    }

    /**
     * Deletes both POA photos and returns the previews and delete icons to their empty state. The
     * POA spinner calls this on every selection, so changing type discards the captured pages.
     */
    private void clearPoaImages() {
        CameraFileUtils.deleteIfExists(getImageFilePath(getPoaFrontName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(getPoaBackName()));
        poaFrontImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
        poaBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
        poaFrontDelete.setVisibility(View.GONE);
        poaBackDelete.setVisibility(View.GONE);
    }

    /**
     * Deletes both POI photo files and hides their delete icons.
     */
    private void clearPoiImages() {
        CameraFileUtils.deleteIfExists(getImageFilePath(getPoiFrontName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(getPoiBackName()));
        poiFrontDelete.setVisibility(View.GONE);
        poiBackDelete.setVisibility(View.GONE);
    }

    /**
     * The name is passed without its extension. onResume later reloads images through
     * getImageFilePath with the same names, so the camera output and those getters must agree on
     * the name.
     */
    private void openCameraActivity(String imgName) {
        Intent intent = new Intent(getBaseActivity(), EVCameraActivity.class);
        intent.putExtra("imgName", imgName);
        intent.putExtra("appName","ACT");
        getBaseActivity().startActivity(intent);
    }

    /**
     * Setting the adapter leads the Spinner to report its initial selection too, so the listener
     * runs once on setup and again on each change. It relies on setupPoiSpinner having run first,
     * because the non-replica branch reads poiTypeSpinner's selected item.
     */
    private void setupPoaSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_custom_layout, poaTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        poaTypeSpinner.setAdapter(adapter);
        poaTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                clearPoaImages();

                // Under replica the POI pages are copies of the POA pages, so a new POA type
                // discards them too.
                if(replicaCheckBox.isChecked()) clearPoiImages();
                poaType = adapterView.getItemAtPosition(position).toString();
                // Replica branch: POI becomes the same document. The checkbox is forced on and
                // locked, the POI spinner is swapped for a label showing the type, and the POI
                // inputs and camera icons are disabled. Both second-page labels get a red
                // asterisk, matching validateInputs, which then requires the POA back photo.
                if (poiTypes.contains(poaType)) {
                    resetPoiFields();
                    replicaCheckBox.setChecked(true);
                    replicaCheckBox.setEnabled(false);
                    poiTypeSpinner.setVisibility(View.GONE);
                    poiLabel.setVisibility(View.VISIBLE);
                    poiType = poaType;
                    poiLabel.setText(poiType);
                    replicaSelected = true;
                    poiFrontCamera.setVisibility(View.GONE);
                    poiBackCamera.setVisibility(View.GONE);
                    poiDocIdInput.setEnabled(false);
                    poiCalendarButton.setEnabled(false);
                    poiAuthNumInput.setEnabled(false);
                    poiPlaceInput.setEnabled(false);
                    poiIssueDateInput.setEnabled(false);
                    setRequiredLabel(getString(R.string.poa2), poaSecondPageLabel);
                    setRequiredLabel(getString(R.string.poi2), poiSecondPageLabel);

                } else {
                    poiFrontCamera.setVisibility(View.VISIBLE);
                    poiBackCamera.setVisibility(View.VISIBLE);
                    poiFrontCamera.setEnabled(true);
                    poiBackCamera.setEnabled(true);

                    if(replicaCheckBox.isChecked()) resetPoiFields();
                    replicaSelected = false;
                    replicaCheckBox.setChecked(false);
                    replicaCheckBox.setEnabled(false);
                    poiTypeSpinner.setVisibility(View.VISIBLE);
                    poiTypeSpinner.setEnabled(true);
                    poiLabel.setVisibility(View.GONE);
                    poiType = poiTypeSpinner.getSelectedItem().toString();
                    poiPlaceInput.setEnabled(true);
                    poiDocIdInput.setEnabled(true);
                    poiIssueDateInput.setEnabled(false);
                    poaSecondPageLabel.setText(getString(R.string.poa2));
                    poiSecondPageLabel.setText(getString(R.string.poi2));
                }

                // Only Passport gets the mandatory authority hint, matching validateInputs, which
                // demands an issuing authority for Passport alone.
                if (poaType.equalsIgnoreCase("Passport")){
                    poaAuthNumInput.setHint(getString(R.string.issue_authority));
                    poiAuthNumInput .setHint(getString(R.string.issue_authority));
                }else
                {
                    poaAuthNumInput.setHint(getString(R.string.issue_authority_nonmandat));
                    poiAuthNumInput.setHint(getString(R.string.issue_authority_nonmandat));
                }

                // Clearing the POA fields also fires the replica watchers, so while replica is on
                // the POI fields are emptied as well.
                poaIssueDateInput.getText().clear();
                poaAuthNumInput.getText().clear();
                poaPlaceInput.getText().clear();
                poaDocIdInput.getText().clear();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * A new POI type discards the POI photos and clears the four POI text fields, so details never
     * carry over between types.
     */
    private void setupPoiSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_custom_layout, poiTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        poiTypeSpinner.setAdapter(adapter);
        poiTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                poiType = adapterView.getItemAtPosition(position).toString();
                clearPoiImages();
                poiIssueDateInput.getText().clear();
                poiAuthNumInput.getText().clear();
                poiPlaceInput.getText().clear();
                poiDocIdInput.getText().clear();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Deletes the customer photo and asks the parent to pop its back stack to the "cust_image"
     * entry. It depends on proceedToCustomerCapture having set customerImagePath. Outside a
     * BaseClassActivation parent it only logs.
     */
    public void retakeCustomerImage() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            CameraFileUtils.deleteIfExists(customerImagePath);
            ((BaseClassActivation) parentFragment).popBackStack("cust_image");
        } else {
            logger.info("Not instance of base class");
        }
    }

    /**
     * Ignored if the fragment is no longer active. The translated code is compared with "success"
     * case-insensitively. Config is accepted only with both document and language sections, then
     * cached in the same file initViews reads.
     */
    @Override
    public void showAppConfig(AppConfigData appConfigData) {
        if (!isFragmentActive()) {
            return;
        }
        String exceptionCode = translate(appConfigData.getExceptionCode());
        if (exceptionCode.equalsIgnoreCase("success")) {
            if (appConfigData.getDocument() != null && appConfigData.getLanguage() != null) {
                session.setAppConfigData(appConfigData);
                final Gson gson = new Gson();
                final Activity activity = getBaseActivity();
                // The activity is checked again before writing, because the file write and the
                // UI-thread post below both need a live activity.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                FileUtils.writeJsonFile(activity.getApplication(), "CposConfigStandardizationV1", gson.toJson(appConfigData));
                // Running onConfigReady through runOnUiThread keeps spinner and adapter setup on
                // the main thread, whatever thread delivered the config.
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
            showAlert(getString(R.string.alert), exceptionCode);
        }
    }

    @Override
    protected void initViews(View view) {
        // Reads the config JSON that showAppConfig writes under the same file name and passes it
        // to the presenter with the activating number's circle.
        String jsonString = FileUtils.readJsonFile(getActivity().getApplication(), "CposConfigStandardizationV1");
        presenter.loadAppConfig(jsonString, session.getActivatingMsisdnCircle());
    }

    @Override
    public void showStateWiseDetails(StateWiseDetailsModelVil stateWiseDetailsModel) {

    }

    /**
     * Decodes the photo at getImageFilePath(docName) and stretches it to 400x400 without keeping
     * the aspect ratio, then uses it as the view's background. When no file exists, decoding
     * yields null and the scaling call throws. The catch swallows that, so the view keeps its
     * current background.
     */
    public void showDocImage(ImageView imageView, String docName) {
        String docPath = getImageFilePath(docName);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(docPath);
            bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false);
            if (bitmap != null) {
                imageView.setBackground(new BitmapDrawable(getResources(), bitmap));
                // For POI previews under replica, the camera icon is hidden and no delete icon
                // appears, because those pages come from POA. Without replica, both icons are
                // shown so the page can be retaken or removed.
                if (imageView == poiFrontImage) {
                    if(replicaCheckBox.isChecked()){
                        poiFrontCamera.setVisibility(View.GONE);

                    }else{
                        poiFrontCamera.setVisibility(View.VISIBLE);
                        poiFrontDelete.setVisibility(View.VISIBLE);
                    }
                }else if( imageView == poiBackImage ){
                    if(replicaCheckBox.isChecked()){
                        poiBackCamera.setVisibility(View.GONE);

                    }else{
                        poiBackCamera.setVisibility(View.VISIBLE);
                        poiBackDelete.setVisibility(View.VISIBLE);
                    }
                }else if( imageView == poaFrontImage ){
                    poaFrontDelete.setVisibility(View.VISIBLE);
                } else if (imageView == poaBackImage) {
                    poaBackDelete.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the current text into the snapshot fields. It must run before validateInputs,
     * saveIdentityDetails and isPoiSameAsPoa, which read only the snapshots.
     */
    public void captureFormValues() {
        poaDocId = poaDocIdInput.getText().toString();
        poaAuthNum = poaAuthNumInput.getText().toString();
        poaIssueDate = poaIssueDateInput.getText().toString();
        poaPlace = poaPlaceInput.getText().toString();

        poiDocId = poiDocIdInput.getText().toString();
        poiAuthNum = poiAuthNumInput.getText().toString();
        poiIssueDate = poiIssueDateInput.getText().toString();
        poiPlace = poiPlaceInput.getText().toString();
        String poiExpiryDate = poiExpiryInput.getText().toString();

        poaFrontName = poiExpiryDate;
    }

    /**
     * Locks the form, shows the edit button and asks the parent to capture the live customer
     * photo. The photo path is the document directory plus "Img_cust", the mobile number and
     * ".png", so mobile 12345 gives ".../Img_cust12345.png". The path is also stored in the
     * session, and the POA front-capture coordinates are sent on. Outside a BaseClassActivation
     * parent it only logs.
     */
    public void proceedToCustomerCapture() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseClassActivation) {
            // Disabling POA and POI Details
            disableAllFields();
            editPageButton.setVisibility(View.VISIBLE);

            // Load Customer Image Fragment
            String customerImgName = "Img_cust" + ActivationSession.getInstance().getCustomerMobileNo();
            customerImagePath = CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + customerImgName + ".png";
            BaseClassActivation baseClass = (BaseClassActivation) parentFragment;
            baseClass.showCustomerLiveImage(customerImagePath, "ACT", "customer", ActivationSession.getInstance().getCustomerMobileNo());
            ActivationSession.getInstance().setCustomerLiveImagePath(customerImagePath);

            baseClass.sendGpsLocation(session.getPoaLat(),session.getPoaLong());
        } else {
            logger.info("Not instance of base class");
        }
    }

    // Config loaded
    @Override
    public void onConfigReady() {
        loadPoaConfig();
        initPoiTypes();
        setupPoiSpinner();
        setupPoaSpinner();
    }

    /**
     * Builds the identity details from the snapshots, trimming only the two doc IDs. The POI doc
     * type ID and the remarks are both looked up with poaType. Type names go through
     * escapeAmpersand.
     */
    public void saveIdentityDetails() {
        VilCustIdentityInputDetails details = new VilCustIdentityInputDetails();
        details.setPoiDocId(poiDocId.trim());
        details.setPoiIssueAuthority(poiAuthNum);
        details.setPoiIssueDate(poiIssueDate);
        details.setPoiExpiryDate(poaFrontName);
        details.setPoiIssuePlace(poiPlace);
        details.setPoiName(escapeAmpersand(poiType));
        details.setPoiDocTypeId(docIdMap.get(poaType));

        details.setPoaDocId(poaDocId.trim());
        details.setPoaIssueAuthority(poaAuthNum);
        details.setPoaIssueDate(poaIssueDate);
        details.setPoaIssuePlace(poaPlace);
        details.setPoaName(escapeAmpersand(poaType));
        details.setRemarks(docIdMap.get(poaType));

        File poiFrontFile = new File(getImageFilePath(getPoiFrontName()));
        File poaFrontFile = new File(getImageFilePath(getPoaFrontName()));
        File poiBackFile = new File(getImageFilePath(getPoiBackName()));
        File poaBackFile = new File(getImageFilePath(getPoaBackName()));

        // Under replica the POA files are copied over the POI file paths and the POA coordinates
        // become the POI coordinates, so POI later carries the same pages and location.
        if (replicaCheckBox.isChecked()) {
            CameraFileUtils.copyFile(poaFrontFile, poiFrontFile);
            CameraFileUtils.copyFile(poaBackFile, poiBackFile);
            ActivationSession singleton = ActivationSession.getInstance();
            singleton.setPoiLat(singleton.getPoaLat());
            singleton.setPoiLong(singleton.getPoaLong());
        }

        details.setPoiFrontImageName(poiFrontFile.getAbsolutePath());
        details.setPoiBackImageName(poiBackFile.getAbsolutePath());
        details.setPoaFrontImageName(poaFrontFile.getAbsolutePath());
        details.setPoaBackImageName(poaBackFile.getAbsolutePath());
        ActivationSession singleton = ActivationSession.getInstance();
        // Image count from the back pages: both present gives "4", only POA gives "3_POA", only
        // POI gives "3_POI", neither gives "2". The front pages are assumed present, since
        // validateInputs has checked them.
        if (poiBackFile.exists() && poaBackFile.exists()) {
            singleton.setImageCount("4");
        } else if (poaBackFile.exists()) {
            singleton.setImageCount("3_POA");
        } else if (poiBackFile.exists()) {
            singleton.setImageCount("3_POI");
        } else {
            singleton.setImageCount("2");
        }
        singleton.setCustIdentityInputDetails(details);
        // The Aadhaar flag is set either way, so a value left from an earlier pass is always
        // overwritten.
        if(poaType.equalsIgnoreCase(aadhaarDocType) || poiType.equalsIgnoreCase(aadhaarDocType)) {
            singleton.setAadhaarSelected(true);
        }
        else {
            singleton.setAadhaarSelected(false);
        }

        new StringBuilder().append("setData: ").append(details.toString());
    }

    /**
     * The host activity must implement NavigationListener, otherwise this cast throws
     * ClassCastException. showErrorDialog uses it to go back.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (NavigationListener) context;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {
        // Front captures record a timestamp and need a location fix; with no fix the camera does
        // not open. Back captures record only the timestamp. The POA coordinates saved here are
        // sent by proceedToCustomerCapture and copied to POI under replica.
        if (view == poaFrontCamera) {
            ActivationSession.getInstance().setPoaDateTimeFront(DateTimeUtils.getInstance().getDateTime());
            Location location = getCurrentLocation();
            if (location != null) {
                ActivationSession.getInstance().setPoaLat(location.getLatitude() + "");
                ActivationSession.getInstance().setPoaLong(location.getLongitude() + "");
                openCameraActivity(getPoaFrontName());
            }
        } else if (view == poaBackCamera) {
            ActivationSession.getInstance().setPoaDateTimeBack(DateTimeUtils.getInstance().getDateTime());
            openCameraActivity(getPoaBackName());
        } else if (view == poiFrontCamera) {
            ActivationSession.getInstance().setPoiDateTimeFront(DateTimeUtils.getInstance().getDateTime());
            Location location = getCurrentLocation();
            if (location != null) {
                ActivationSession.getInstance().setPoiLat(location.getLatitude() + "");
                ActivationSession.getInstance().setPoiLong(location.getLongitude() + "");
                openCameraActivity(getPoiFrontName());
            }
        } else if (view == poiBackCamera) {
            ActivationSession.getInstance().setPoiDateTimeBack(DateTimeUtils.getInstance().getDateTime());
            openCameraActivity(getPoiBackName());
        } else if (view == poiFrontDelete) {
            confirmDeleteImage(view);
        } else if (view == poiBackDelete) {
            confirmDeleteImage(view);
        } else if (view == poaFrontDelete) {
            confirmDeleteImage(view);
        } else if (view == poaBackDelete) {
            confirmDeleteImage(view);
        } else if (view == proceedButton) {
            captureFormValues();
            if (validateInputs()) {
                saveIdentityDetails();
                if (replicaCheckBox.isChecked()) {
                    ActivationSession appData = ActivationSession.getInstance();
                    appData.setPoiDateTimeFront(appData.getPoaDateTimeFront());
                    appData.setPoiDateTimeBack(appData.getPoaDateTimeBack());
                    if (isPoiSameAsPoa()) {
                        proceedNext();
                    } else {
                        showAlert(getString(R.string.alert_title), getString(R.string.poa_details));
                    }
                } else {
                    proceedNext();
                }
            }
        } else if (view == poiCalendarButton) {
            // The picked date is written as day/month/year without zero padding. Month is
            // zero-based in Calendar, hence month + 1, so day 5 with month index 2 gives "5/3/"
            // followed by the year.
            Calendar calendar = Calendar.getInstance();
            calendarYear = calendar.get(Calendar.YEAR);
            calendarMonth = calendar.get(Calendar.MONTH);
            calendarDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    poiIssueDateInput.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    poiIssueDateInput.setEnabled(false);
                    poiIssueDateInput.clearFocus();
                }
            }, calendarYear, calendarMonth, calendarDay);
            // The maximum date is one day (86,400,000 ms, which fits an int) before now, so an
            // issue date can't be today or later.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
            datePickerDialog.show();
        } else if (view == poaCalendarButton) {
            Calendar calendar = Calendar.getInstance();
            calendarYear = calendar.get(Calendar.YEAR);
            calendarMonth = calendar.get(Calendar.MONTH);
            calendarDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    poaIssueDateInput.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    poaIssueDateInput.setEnabled(false);
                    poaIssueDateInput.clearFocus();
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.set(year, month, dayOfMonth);
                    // Stores the picked day, at the current time of day, minus one day in
                    // milliseconds, for use elsewhere in the session.
                    ActivationSession.getInstance().setDocumentIssuedDate(calendar1.getTimeInMillis() - (1000 * 60 * 60 * 24));
                }
            }, calendarYear, calendarMonth, calendarDay);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
            datePickerDialog.show();


        } else if (view == poiExpiryCalendarButton) {
            // The expiry field is enabled only while the picker is open and disabled again once a
            // date is set, so it can't be typed.
            poiExpiryInput.setEnabled(true);
            Calendar calendar = Calendar.getInstance();
            calendarYear = calendar.get(Calendar.YEAR);
            calendarMonth = calendar.get(Calendar.MONTH);
            calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    poiExpiryInput.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
                    poiExpiryInput.setEnabled(false);
                    poiExpiryInput.clearFocus();
                }
            }, calendarYear, calendarMonth, calendarDay);
            // The minimum date is the current moment, so the expiry must be today or later.
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            datePickerDialog.show();
        }else if(view == poiQrImage){
            scanningPoi = true;
            showQrDialog();
        }else if (view == poaQrImage){
            scanningPoi = false;
            showQrDialog();
        }else if (view == editPageButton) {
            confirmRetake();
        }
    }

    /**
     * Deletes all four document photos left by an earlier run for the same customer number before
     * anything else runs. The transaction ID is the customer mobile, "_" and the current
     * millisecond clock, for example "12345_" followed by digits. It is set before
     * startTrustVisionCheck and saveAbandonedReport, which both read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraFileUtils.deleteIfExists(getImageFilePath(getPoiFrontName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(getPoiBackName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(getPoaFrontName()));
        CameraFileUtils.deleteIfExists(getImageFilePath(getPoaBackName()));
        logger = Logger.getLogger(getClass().getSimpleName());
        session = ActivationSession.getInstance();
        hypervergeSession = HypervergeSession.getInstance();
        hypervergeSession.setTrxnId(ActivationSession.getInstance().getCustomerMobileNo() + "_" + System.currentTimeMillis());
        startTrustVisionCheck();
        reportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        saveAbandonedReport();
    }

    /**
     * The view fields stay null until this runs, so bindViews, the spinners and onResume all
     * depend on it. The presenter is attached here, before initViews asks it for config.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.cust_ident_details_fn_nbtm, viewGroup, false);
        presenter = new IdentityPresenterImpl<>();
        presenter.attachView(this);
        bindViews();
        return rootView;
    }

    /**
     * Reloads every preview when returning from the camera activity. Under replica the POI
     * previews show the POA files, because the POI files are only written at save time.
     */
    @Override
    public void onResume() {
        super.onResume();
        showDocImage(poaFrontImage, getPoaFrontName());
        showDocImage(poaBackImage, getPoaBackName());
        if (replicaCheckBox.isChecked()) {
            showDocImage(poiFrontImage, getPoaFrontName());
            showDocImage(poiBackImage, getPoaBackName());
        } else {
            showDocImage(poiFrontImage, getPoiFrontName());
            showDocImage(poiBackImage, getPoiBackName());
        }
    }

    /**
     * Stops at the first failed check and shows its alert. The checks are: POA front photo, POA
     * back photo (replica only), POA doc ID present and matching its pattern, and an issuing
     * authority for Passport. Under replica, every POI check is skipped. Otherwise the POI front
     * photo and a valid POI doc ID are also required.
     */
    public boolean validateInputs() {
        if(!CameraFileUtils.fileExistsAtRoot(getImageFilePath(getPoaFrontName()))) {
            showAlert(getString(R.string.alert_title),getString(R.string.validation_poa_front));
            return false;
        }
        if(replicaCheckBox.isChecked() && !CameraFileUtils.fileExistsAtRoot(getImageFilePath(getPoaBackName()))) {
            showAlert(getString(R.string.alert_title),getString(R.string.validation_poa_back));
            return false;
        }
        if (poaDocId == null || poaDocId.length() <= 0) {
            showAlert(getString(R.string.alert_title), getString(R.string.poa_id_validation_outstation));
            return false;
        } else if (!isValidDocId(poaType, poaDocId)) {
            showAlert(getString(R.string.alert_title), getString(R.string.valid_poa_docId));
            // Scrolls to the bottom after a failed POA ID pattern check. A failed POI ID check
            // scrolls to the top instead.
            scrollToBottom();
            return false;
        }

        if (poaType.equalsIgnoreCase("Passport")) {
            if (poaAuthNum == null || poaAuthNum.length() <= 0) {
                showAlert(getString(R.string.alert_title), getString(R.string.poa_auth_val));
                return false;
            }
        }



        if (replicaCheckBox.isChecked()) {
            return true;
        }

        if(!CameraFileUtils.fileExistsAtRoot(getImageFilePath(getPoiFrontName()))) {
            showAlert(getString(R.string.alert_title),getString(R.string.validation_poi_front));
            return false;
        }
        if (poiDocId == null || poiDocId.length() <= 0) {
            showAlert(getString(R.string.alert_title), getString(R.string.poa_id_validation_outstation));
            return false;
        } else if (!isValidDocId(poiType, poiDocId)) {
            showAlert(getString(R.string.alert_title), getString(R.string.valid_poi_docId));
            scrollToTop();
            return false;
        }
        return true;
    }

    private void proceedNext() {
        proceedToCustomerCapture();
    }

    /**
     * Asks for confirmation, then works out from the tapped icon which page to delete. It resets
     * that preview, deletes the file and hides the icon. Deleting a back page also clears its
     * capture time. Under replica, deleting a POA page also blanks the mirrored POI preview.
     */
    private void confirmDeleteImage(View viewToDelete) {

        CommonUtils.showTwoButtonDialog(
                getContext(),
                getString(R.string.alert_text_delete),
                getString(R.string.alert_message_delete),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (viewToDelete == poiFrontDelete) {
                            // Reset the background to default
                            poiFrontImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            CameraFileUtils.deleteIfExists(getImageFilePath(getPoiFrontName()));
                            poiFrontDelete.setVisibility(View.GONE);
                        } else if (viewToDelete == poiBackDelete) {
                            // Reset the background to default
                            poiBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            CameraFileUtils.deleteIfExists(getImageFilePath(getPoiBackName()));
                            poiBackDelete.setVisibility(View.GONE);
                            ActivationSession.getInstance().setPoiDateTimeBack("");
                        } else if (viewToDelete == poaFrontDelete) {
                            // Reset the background to default
                            poaFrontImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            CameraFileUtils.deleteIfExists(getImageFilePath(getPoaFrontName()));
                            poaFrontDelete.setVisibility(View.GONE);

                            // Reset POI image as well if replica is checked
                            if(replicaCheckBox.isChecked())
                                poiFrontImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));

                        } else if (viewToDelete == poaBackDelete) {

                            // Reset the background to default
                            poaBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                            CameraFileUtils.deleteIfExists(getImageFilePath(getPoaBackName()));
                            poaBackDelete.setVisibility(View.GONE);
                            ActivationSession.getInstance().setPoaDateTimeBack("");

                            // Reset POI image as well if replica is checked
                            if(replicaCheckBox.isChecked())
                                poiBackImage.setBackgroundColor(getResources().getColor(R.color.secondary_brandx_22));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    /**
     * OK marks the activation process as not started, pops this fragment and tells the host to go
     * back. The host is the listener captured in onAttach.
     */
    private void showErrorDialog(String alertMsg) {
        showAlertWithListener(getString(R.string.alert), alertMsg, new ConfirmListener() {
            @Override
            public void onConfirm() {
                session.setProcessStarted(false);
                popFragmentBackStack();
                callback.goBack();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static IdentityDocumentsFragment createInstance() {
        return new IdentityDocumentsFragment();
    }

    /**
     * On OK, re-enables the fields for the current POA type first, then deletes the customer photo
     * and returns the parent to the capture step.
     */
    private void confirmRetake() {
        CommonUtils.showTwoButtonDialog(
                getBaseActivity(),
                getString(R.string.alert_title),
                getString(R.string.delete_fragments),
                getString(R.string.ok),
                getString(R.string.cancel),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        enableFieldsForDocType();
                        retakeCustomerImage();
                    }

                    @Override
                    public void onCancel() {

                    }
                }

        );
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

    }

    /**
     * Compares the four snapshot fields case-insensitively, so "ab12" equals "AB12". It needs
     * captureFormValues to have run so that none of them is null.
     */
    public boolean isPoiSameAsPoa() {
        if (poiDocId.equalsIgnoreCase(poaDocId) && poiAuthNum.equalsIgnoreCase(poaAuthNum) && poiIssueDate.equalsIgnoreCase(poaIssueDate) && poiPlace.equalsIgnoreCase(poaPlace)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the document directory, the name and ".png". For example, "Poa1_12345" becomes
     * ".../Poa1_12345.png".
     */
    public String getImageFilePath(String docName) {
        return CameraFileUtils.getDocumentDir(getBaseActivity()) + File.separator + docName + ".png";
    }

    /**
     * The name is rebuilt from the session's current mobile number on every call. Capture,
     * preview, delete and save all use these getters, so they agree only while that number stays
     * the same.
     */
    public String getPoaFrontName() {
        return "Poa1" + "_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String getPoaBackName() {
        return "Poa2" + "_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String getPoiFrontName() {
        return "Poi1" + "_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    public String getPoiBackName() {
        return "Poi2" + "_" + ActivationSession.getInstance().getCustomerMobileNo();
    }

    /**
     * The scroll is posted so it runs after pending layout, including any alert shown just before
     * it.
     */
    public void scrollToBottom() {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Screen that checks the customer's eKYC identity data and then captures a live photo to
 * face-match against the Aadhar photo. onCreate deletes any old live photo, starts the liveness
 * SDK chosen by SmartUser.isTrustVision(), and records an "Abandoned" AI report entry. initViews
 * then validates date of birth, name, gender and pincode from the session's eKYC response and
 * fetches the pincode details. If the address fields are all present, the address is rewritten
 * into the session and the Aadhar photo is saved to disk. A camera tap needs a real, non-mock GPS
 * fix before a face-match activity starts with the live photo path as imageName, and the file at
 * that path is what onResume shows and Next requires. Any validation failure opens a
 * CustomerAadharBottomSheet and removes the Aadhar photo.
 */
package com.norlanex.activation.ui.ekyc.customerphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.norlanex.activation.R;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.common.BaseClassActivation;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.dbhelper.room.AIReportEntity;
import com.norlanex.core.dbhelper.room.AiReportViewModel;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.model.StateWiseDetailsModelVil;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.GpsLocationTracker;
import com.norlanex.core.utils.InputSanitizer;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.EkycFaceMatchHyperActivity;
import com.norlanex.ekyc.hyperverge.HypervergeConfig;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;
import com.norlanex.ekyc.ts.EkycFaceMatchTSActivity;
import com.norlanex.ekyc.ts.TrustVisionHelper;
import com.worklight.utils.WLBase64;

import java.io.File;

import org.apache.log4j.Logger;

public class CustomerPhotoFragment extends BaseFragment implements View.OnClickListener {


    private ActivationSession session;
    private NavigationListener listener;
    private TextInputEditText etCustName;
    private AppCompatButton btnNext;
    private RelativeLayout rlCamera;
    private ImageView ivEditPage, ivCamera;
    private TextView tvCamera, tvRetakePhoto;
    /**
     * Address and identity parts of the session's eKYC response, set in initViews and read by
     * validation and applyPincodeDetails.
     */
    private EkycResponse.Poa poa;
    private EkycResponse.Poi poi;
    private AiReportViewModel aiReportViewModel;
    private Logger log = Logger.getLogger(getClass().getName());
    /**
     * Kept so showErrorSheet can tell whether a sheet is still on screen before it makes another.
     */
    private CustomerAadharBottomSheet bottomSheet;

    @Override
    public void onInitialize() {

    }

    public void disableNext() {
        // Only the retake link is disabled here.
        tvRetakePhoto.setEnabled(false);
    }


    private void onPhotoCaptured() {
        // Stores the capture time from HypervergeSession, locks the photo controls, and lets the
        // parent move on to the personal eKYC step.
        session.setCustomerPhotoDateTime(HypervergeSession.getInstance().getCustPhotoTime());
        disableControls();
        BaseClassActivation base = (BaseClassActivation) getParentFragment();
        if (base != null) {
            base.showPersonalEkyc();
        }
    }

    public void hideEditIconView() {
        ivEditPage.setVisibility(View.GONE);
    }


    @Override
    protected void initViews(View view) {


        // A null anywhere along the response chain, or in poi or poa during the synchronous
        // checks, lands in the catch and shows the missing-details sheet.
        try {
            String name = session.getEkycCustomerResponse().getPoi().getName();
            etCustName.setText(name);
            etCustName.setEnabled(false);
            poa = session.getEkycCustomerResponse().getPoa();
            poi = session.getEkycCustomerResponse().getPoi();
            validateCustomerDetails();
        } catch (Exception ex) {
            // poa or poi may still be null here, depending on where the chain failed.
            log.info("poa:: " + poa);
            log.info("poi:: " + poi);
            showErrorSheet(getString(R.string.error_ekyc_details_missing));
        }
    }

    private void launchFaceMatch(String photoPath) {
        HypervergeSession vergeSession = HypervergeSession.getInstance();
        Intent accept;
        SmartUser mSmartUser = SmartUser.getInstance();
        // The mismatch flag is cleared before each attempt, so a mismatch from an earlier attempt
        // does not reopen the sheet in onResume.
        mSmartUser.setAIEngineFailedEkycPhotoMatch(false);
        // Removes the previous live image held by HypervergeSession before a new capture.
        CameraFileUtils.deleteIfExists(vergeSession.getLiveImageUri());
        // The same isTrustVision() flag that chose the SDK in startLiveness chooses the face-match
        // activity here.
        if (SmartUser.getInstance().isTrustVision())
            accept = new Intent(getBaseActivity(), EkycFaceMatchTSActivity.class);
        else
            accept = new Intent(getBaseActivity(), EkycFaceMatchHyperActivity.class);
        // Both the live photo path and the Aadhar photo path are passed as extras; the Aadhar file
        // exists only once applyPincodeDetails has saved it.
        accept.putExtra("imageName", photoPath);
        accept.putExtra("adharImage", getAadharPhotoPath());
        accept.putExtra("appName", "ACT");
        accept.putExtra("channel", "customer");
        accept.putExtra("custMob", session.getCustomerMobileNo());
        accept.putExtra("pwd", session.isPwd());
        startActivity(accept);
    }


    public String getAadharPhotoPath() {
        // The file name is fixed, so each customer's Aadhar photo overwrites the last one in the
        // document directory.
        return CameraFileUtils.getDocumentDir(getActivity()) + File.separator + "CustomerAdharPhoto.png";
    }

    public String getLivePhotoPath() {
        String path = CameraFileUtils.getDocumentDir(getBaseActivity());
        // The name includes the customer mobile number, so mobile 12345 gives Img_cust12345.png;
        // the session must be set before this is called.
        String fileName = "Img_cust" + this.session.getCustomerMobileNo();
        return new StringBuilder().append(path).append(File.separator).append(fileName).append(".png").toString();
    }

    public void fetchPincodeDetails(String pincode, String circle) {
        showLoading();
        CustomerServiceProvider.getInstance().getActivationService().getPinCodeDetails(pincode, circle, new ApiCallback<StateWiseDetailsModelVil>() {
            @Override
            public void onSuccess(StateWiseDetailsModelVil exceptionCode) {
                hideLoading();
                // A null body only hides the loader; only an exception code that translates to
                // "success", in any case, goes on to applyPincodeDetails.
                if (exceptionCode != null) {
                    if ("success".equalsIgnoreCase(translate(exceptionCode.getExceptionCode()))) {
                        applyPincodeDetails(exceptionCode);
                    } else {
                        showErrorSheet(getString(R.string.error_pincode_data_invalid));
                    }
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // Service errors show a toast rather than the blocking sheet, so the user stays on
                // this screen.
                showToastResource(com.norlanex.core.R.string.message_data_validation);
            }
        });
    }


    private boolean isValidDob(String dob) {
        // Checks the shape only, two digits, two digits and four digits split by slashes, so
        // 12/34/5678 passes although it is no real date while 1/2/345 fails; a null dob throws.
        return dob.matches("\\d{2}/\\d{2}/\\d{4}");
    }

    private void validateCustomerDetails() {
        // The checks run in the order date of birth, name, gender, pincode, and only the first
        // failure is reported; the pincode lookup runs for the user's circle only when all of them
        // pass.
        if (isValidDob(poi.getDob())) {
            if (CommonUtils.isValidString(poi.getName())) {
                if (CommonUtils.isValidString(poi.getGender())) {
                    if (CommonUtils.isValidString(poa.getPc())) {
                        fetchPincodeDetails(poa.getPc(), SmartUser.getInstance().getUserCircle());
                    } else {
                        showErrorSheet(getString(R.string.error_kyc_pc));
                    }

                } else {
                    showErrorSheet(getString(R.string.error_kyc_gender));
                }

            } else {
                showErrorSheet(getString(R.string.error_kyc_name));
            }
        } else {
            showErrorSheet(getString(R.string.error_dob_format_kyc));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement NavigationListener or this cast throws;
        // showTrustVisionError uses it to go back.
        listener = (NavigationListener) context;
    }

    private void disableControls() {

        // Locks every capture control and shows the edit icon in their place.
        btnNext.setEnabled(false);
        tvRetakePhoto.setEnabled(false);
        ivCamera.setEnabled(false);
        rlCamera.setEnabled(false);
        tvCamera.setEnabled(false);
        ivEditPage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // All four capture controls share one path: location must be on, non-zero on both axes and
        // not mocked before the face match starts.
        if (v.getId() == R.id.rlCamera || v.getId() == R.id.ivCamera || v.getId() == R.id.tvCamera
                || v.getId()==R.id.tvRetakePhoto) {

            GpsLocationTracker locationTracker = new GpsLocationTracker(getBaseActivity());
            if (locationTracker.isLocationEnabled()) {
                locationTracker.updateLocation();
                // A zero latitude or longitude counts as no fix and shows the location error
                // alert.
                if (locationTracker.getLongitude() != 0 && locationTracker.getLatitude() != 0) {
                    // A mock location is reported through the parent's alert and stops the
                    // capture.
                    if (locationTracker.isMockLocation()) {
                        BaseClassActivation base = (BaseClassActivation) getParentFragment();
                        if (base != null) {
                            base.showAlert(getString(R.string.msg_mock_location));
                        }
                    } else {
                        // updateLocation is called a second time and its result is stored as the
                        // customer location, next to the coordinates read above.
                        session.setCustLocation(locationTracker.updateLocation());
                        session.setCustImageLat(locationTracker.getLatitude());
                        session.setCustImageLong(locationTracker.getLongitude());
                        launchFaceMatch(getLivePhotoPath());
                    }

                } else {
                    showAlert(getString(R.string.error_title), getString(R.string.error_get_location));
                }
            } else {
                Activity activity = getActivity();
                // The GPS settings dialog opens only while the activity is alive and this fragment
                // is attached.
                if (activity != null && !activity.isFinishing() && isAdded())
                    locationTracker.showGpsSettingsDialog();
            }

        } else if (v.getId() == R.id.ivEditPage) {
            retakePhoto();
        } else {
            // Any other click, which leaves Next among the wired controls, needs the live photo
            // file on disk before moving on.
            String livePhotoPath = getLivePhotoPath();
            final File livePhotoFile = new File(livePhotoPath);
            if (livePhotoFile.exists()) {
                onPhotoCaptured();
            } else {
                showAlert(getString(R.string.alert_title), getString(R.string.cap_live_image));
            }
        }
    }

    private void retakePhoto() {
        // Only the retake link is enabled again; the other controls stay as disableControls left
        // them.
        tvRetakePhoto.setEnabled(true);
        showToast(getString(R.string.cap_live_image));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = ActivationSession.getInstance();

        // Deletes a live photo left from an earlier run so it cannot satisfy Next; session must
        // already be set because the path uses its mobile number.
        File livePhotoFile = new File(getLivePhotoPath());
        livePhotoFile.delete();
        // Liveness setup starts at creation, before any capture tap can happen.
        startLiveness();
        aiReportViewModel = new ViewModelProvider(this).get(AiReportViewModel.class);
        // A report entry marked Abandoned, with its counters at zero, is written before any
        // capture.
        saveAiReport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_cust_photo, container, false);
        session = ActivationSession.getInstance();
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read before the image is redrawn, and a mismatch opens the sheet, which also
        // deletes the Aadhar photo.
        boolean isPhotoMissmatch = SmartUser.getInstance().isAIEngineFailedEkycPhotoMatch();
        showCapturedImage();
        if (isPhotoMissmatch)
            showErrorSheet(getString(R.string.error_ekyc_photo_missmatch));
    }


    private void bindViews(View view) {

        etCustName = view.findViewById(R.id.et_cust_name);
        rlCamera = view.findViewById(R.id.rlCamera);
        btnNext = view.findViewById(R.id.btnNext);
        tvCamera = view.findViewById(R.id.tvCamera);
        ivCamera = view.findViewById(R.id.ivCamera);
        tvRetakePhoto = view.findViewById(R.id.tvRetakePhoto);
        ivEditPage = view.findViewById(R.id.ivEditPage);
        TextView tvHeading = view.findViewById(R.id.tvHeading);
        tvHeading.setText(R.string.txt_cust_photo);
        tvCamera.setPaintFlags(tvCamera.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvRetakePhoto.setPaintFlags(tvRetakePhoto.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvRetakePhoto.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        rlCamera.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivEditPage.setOnClickListener(this);
        // Next starts enabled; its click checks for the photo file itself.
        btnNext.setEnabled(true);

    }

    private void showCapturedImage() {
        String livePhotoPath = getLivePhotoPath();
        File livePhotoFile = new File(livePhotoPath);
        if (livePhotoFile.exists()) {
            tvRetakePhoto.setVisibility(View.VISIBLE);
            ivCamera.setVisibility(View.GONE);
            tvCamera.setVisibility(View.GONE);
            Bitmap bitmap = BitmapFactory.decodeFile(livePhotoPath);
            // The photo is scaled to a fixed 400 by 350 pixels without filtering, whatever its
            // aspect ratio, and becomes the camera area's background.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 400, 350, false);
            rlCamera.setBackground(new BitmapDrawable(getResources(), newBitmap));
        } else {
            // Without a photo the area gets a plain background color instead.
            rlCamera.setBackgroundColor(Color.parseColor("#acacac"));
        }
    }

    private void saveCustomerPhoto() {
        String adharPhotoPath = getAadharPhotoPath();
        String photo = session.getEkycCustomerResponse().getPoi().getPhoto();
        if (CommonUtils.isValidString(photo)) {
            // The poi photo is a Base64 string, written to the Aadhar photo path only when it is
            // non-empty and decodes to bytes.
            byte[] bytes = WLBase64.decode(photo.getBytes());
            if (bytes != null)
                CameraFileUtils.saveBytes(adharPhotoPath, bytes);
        }
    }

    /**
     * Deletes the Aadhaar photo first, so face match cannot use it after an error. A new sheet
     * with the current message is created whenever none is showing.
     */
    private void showErrorSheet(String message) {
        if (isFragmentActive()) {
            CameraFileUtils.deleteIfExists(getAadharPhotoPath());
            if (bottomSheet == null || !bottomSheet.isVisible())
                bottomSheet = CustomerAadharBottomSheet.newInstance(message);
            // A sheet already on screen keeps its first message, and later errors are not shown
            // while it stays open.
            if (!bottomSheet.isVisible()) {
                bottomSheet.setCancelable(false);
                // The parent fragment becomes the target, so the sheet's start button calls back
                // into that BaseClassActivation.
                bottomSheet.setTargetFragment(getParentFragment(), 10);
                bottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
                bottomSheet.show(getBaseActivity().getSupportFragmentManager(), "CustAadharBottomSheet");
            }
        }
    }


    private void applyPincodeDetails(StateWiseDetailsModelVil data) {


        if (data != null) {
            String adharState = poa.getState();
            String adharDist = poa.getDist();
            String adharCity = poa.getCity();
            log.info("adharState:: " + adharState);
            log.info("adharDist:: " + adharDist);
            log.info("adharCity:: " + adharCity);
            // State, district and city must all be non-empty, or the data is rejected with the
            // same sheet as a failed lookup.
            boolean isAllFieldValid = CommonUtils.isValidString(adharState) && CommonUtils.isValidString(adharDist) && CommonUtils.isValidString(adharCity);
            if (!isAllFieldValid) {
                showErrorSheet(getString(R.string.error_pincode_data_invalid));
            } else {
                this.session.setOutstation(data.isOutStationFlag());
                this.session.setUidPincodeDetails(data);
                String line1UID = poa.getAddress1A();
                // Empty address lines are replaced with "." so every line holds a value.
                poa.setAddress1A(CommonUtils.isValidString(line1UID) ? line1UID : ".");
                String line2UID = poa.getAddress2();
                poa.setAddress2(CommonUtils.isValidString(line2UID) ? line2UID : ".");
                String line3UID = poa.getAddress3();
                poa.setAddress3(CommonUtils.isValidString(line3UID) ? line3UID : ".");
                String subdist = poa.getSubdist();
                String postOffice = poa.getPo();
                String combineDist = poa.getDist();
                // The district is joined with the sub-district and post office when present:
                // sub-district X, district Y and post office Z give X-Y-Z, X alone gives X-Y, and
                // Z alone gives Y-Z.
                if (CommonUtils.isValidString(subdist) && CommonUtils.isValidString(postOffice)) {
                    combineDist =  subdist + "-" + combineDist + "-" + postOffice;
                } else if (CommonUtils.isValidString(subdist)) {
                    combineDist =  subdist + "-" + combineDist;
                } else if (CommonUtils.isValidString(postOffice)) {
                    combineDist =  combineDist + "-" + postOffice;
                }

                // The joined text passes through InputSanitizer before it replaces the district.
                combineDist = InputSanitizer.sanitizeText(combineDist);

                poa.setDist(combineDist);

                // Setting the edited poa back keeps the session holding the rewritten address.
                this.session.getEkycCustomerResponse().setPoa(poa);
                log.info("##:: " + "line1 UID " + line1UID);
                log.info("##:: " + "line2 UID " + line2UID);
                log.info("##:: " + "line3 UID " + line3UID);
                log.info("##:: " + "line1 updated " + poa.getAddress1A());
                log.info("##:: " + "line2 updated " + poa.getAddress2());
                log.info("##:: " + "line3 updated " + poa.getAddress3());
                log.info("##:: " + "subdist "+subdist);
                log.info("##:: " + "postOffice "+postOffice);
                log.info("##:: " + "combineDist "+combineDist);
                // The Aadhar photo is written only after every check has passed, so face match has
                // a reference image only for valid data.
                saveCustomerPhoto();


            }

        }

    }


    private void startLiveness() {
        // The same flag also drives launchFaceMatch and saveAiReport, which keeps the SDK, the
        // activity and the report type in step.
        if (SmartUser.getInstance().isTrustVision()) {
            TrustVisionHelper tsHelper = TrustVisionHelper.Companion.getInstance(getBaseActivity());
            showLoading();
            tsHelper.initSdk("ACT", session.getCustomerMobileNo(), SmartUser.getInstance().getUserCircle(),
                    session.getTransactionId());
            // Observed with this fragment as the lifecycle owner, so results stop arriving once
            // the fragment is destroyed.
            tsHelper.getResponseLiveData().observe(this, new Observer<BaseResponseModel>() {
                @Override
                public void onChanged(BaseResponseModel o) {
                    hideLoading();
                    // Only exception code "1000" counts as success, and its message is stored as
                    // the transaction id in HypervergeSession; any other code shows an alert whose
                    // confirm leaves the screen.
                    if (o.getExceptionCode().equalsIgnoreCase("1000")) {
                        HypervergeSession.getInstance().setTsTrxnId(o.getExceptionMsg());
                    } else {
                        showTrustVisionError(o.getExceptionMsg());
                    }
                }
            });
        } else {
            HypervergeConfig.initSdk(getBaseActivity(), true);
        }
    }


    private void saveAiReport() {
        // The report type is TRS or HV, chosen by the same flag that chose the SDK.
        String trxnType = SmartUser.getInstance().isTrustVision() ? "TRS" : "HV";
        String actTypePos20 = SmartUser.getInstance().getLoginMsisdnNumber();
        String actTypePos21 = session.getCustomerMobileNo();
        String brand = "";
        String trxnSource = "activationEkyc";
        String actTypePos52 = CommonUtils.nonEmptyOrEmpty(session.getConnectionType());
        // Connection type MNP always gets the same fixed brand; otherwise the brand depends only
        // on whether the customer brand starts with "i" in any case, and getCustBrand() must not
        // be null on that path.
        if (actTypePos52.equalsIgnoreCase("MNP")) {
            brand = "VODAFONE";
        } else {
            brand = session.getCustBrand().toLowerCase().startsWith("i") ? "IDEA" : "VODAFONE";
        }
        // The session transaction id is copied into HypervergeSession first, and the entity then
        // reads it back from there.
        HypervergeSession.getInstance().setTrxnId(session.getTransactionId());
        AIReportEntity entity = new AIReportEntity(HypervergeSession.getInstance().getTrxnId(), actTypePos21, "", actTypePos20, SmartUser.getInstance().getUserCircle(), "Prepaid", trxnSource, brand, trxnType, "Abandoned", CommonUtils.getCurrentTimestamp(), 0, 0, 0, 0, 0, 0, "", "");
        aiReportViewModel.initiateTransaction(entity);

    }

    private void showTrustVisionError(String message) {
        showAlertWithListener(getString(R.string.alert), message, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming clears the process-started flag, pops the back stack and asks the
                // host to go back; cancelling does nothing.
                session.setProcessStarted(false);
                popFragmentBackStack();
                listener.goBack();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static CustomerPhotoFragment newInstance() {
        return new CustomerPhotoFragment();
    }
}

/*
 * Shows the signed-in retailer's profile (identity, tax and contact numbers, address and live
 * photo) and lets the user replace the photo, change the password or open the add-agent screen.
 * onCreate gets the ProfileViewModel and registers every observer. onCreateView binds the views,
 * copies values from the SmartUser singleton and preferences into fields, then asks the view model
 * to load the profile. From then on the view model's live data drive the screen: progress, text
 * fields, the profile picture (also written to a file), upload results and errors. The cached
 * fields are shared by the load, display and upload paths.
 */
package com.norlanex.smartret.ui.home.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norlanex.activation.common.util.AddressUtils;
import com.norlanex.activation.data.session.SessionInfo;
import com.norlanex.activation.data.session.SessionManager;
import com.norlanex.activation.idea.ui.manageAgent.add.AddAgentFragment;
import com.norlanex.common.view.ui.customized.RoundedImageView;
import com.norlanex.core.analytics.AnalyticsTracker;
import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.network.DeviceUtils;
import com.norlanex.core.network.RequestParams;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.ProfileImageModel;
import com.norlanex.core.model.ProfileModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.FileUtils;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.ekyc.camera.utility.CameraUtil;
import com.norlanex.login.ui.idea.LoginActivity;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.worklight.utils.WLBase64;

import java.io.File;

import org.apache.log4j.Logger;

public class MyProfileFragmentRet extends BaseFragment implements View.OnClickListener {

    /**
     * These four start empty and are filled by loadUserData; they are reused for display, for
     * reloads and as upload arguments.
     */
    String username = "";
    String userId = "";
    String msisdn = "";
    String address = "";
    /**
     * Set in onAttach by casting the context, so the fragment must be attached to a HomeActivity
     * or the cast throws ClassCastException. It opens the image editor and is told when the
     * picture changes.
     */
    private HomeActivity homeActivity;
    private Logger logger = Logger.getLogger(MyProfileFragmentRet.class);
    private String email = "";
    private String aadhaarNo = "";
    /**
     * panNo and gstinNo have no default and stay null until a successful profile response sets
     * them.
     */
    private String panNo;
    private String gstinNo;
    private Bitmap profileBitmap;
    @BindView(R.id.relativeLayout3)
    RelativeLayout relativeLayout3;
    @BindView(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @BindView(R.id.relativeLayout4)
    RelativeLayout relativeLayout4;
    @BindView(R.id.tv_email_id)
    TextView tvemail;
    @BindView(R.id.tv_aadhar_no)
    TextView tvaadhar;
    @BindView(R.id.tv_PAN_no)
    TextView tvpan;
    @BindView(R.id.tv_profilename)
    TextView tvname;
    @BindView(R.id.tv_TSMID)
    TextView tvtsmid;
    @BindView(R.id.btnchngpassword)
    Button btnchngpassword;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.ib_edit_box)
    ImageView btEditProfile;
    @BindView(R.id.iv_profile)
    RoundedImageView rivProfilePic;
    @BindView(R.id.tv_gstin_no)
    TextView tvGstinNo;
    @BindView(R.id.address)
    TextView etAddress;

    /**
     * The SmartUser singleton, assigned in loadUserData. updateProfileViews, the upload observer
     * and the picture path read it, so they rely on onCreateView having run.
     */
    private SmartUser user;

    private ProfileViewModel viewModel;
    /**
     * Last decoded live image. It persists across responses, so a successful response with an
     * empty image shows the previous bitmap again.
     */
    private Bitmap liveBitmap = null;

    /**
     * Observers use the fragment as lifecycle owner, so this must be called only once, from
     * onCreate; repeat calls would add duplicate observers.
     */
    private void observeViewModel() {

        viewModel.loadingState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null loading value counts as not loading, so the spinner is hidden rather than
                // left showing.
                if (aBoolean != null) {
                    if (aBoolean) {
                        showProgress();
                    } else {
                        hideProgress();
                    }
                } else {
                    hideProgress();
                }
            }
        });
        viewModel.profileData.observe(this, new Observer<ProfileModel>() {
            @Override
            public void onChanged(final ProfileModel profile) {
                Activity activity = getBaseActivity();
                // Skips the update when the activity is gone or finishing; otherwise the work is
                // posted to the main thread.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (profile != null && profile.getSuccess()) {
                                logger.info("userInformation" + profile);

                                // The Aadhaar number from the response wins. The stored
                                // "aadhaarNo" preference is used only when the response value is
                                // empty: a response with "" and a non-empty preference shows the
                                // preference.
                                String retrievedAadhaar = getBaseActivity().getPreferences().getString("aadhaarNo", "");

                                aadhaarNo = profile.getEntityAdharNO();
                                if (!StringUtils.isNotEmpty(aadhaarNo) && StringUtils.isNotEmpty(retrievedAadhaar)) {
                                    aadhaarNo = retrievedAadhaar;
                                }

                                panNo = profile.getEntityPANNO();
                                email = profile.getEntityEmail();
                                gstinNo = profile.getEntityGSTINNO();
                            } else {
                                // fall back to the aadhaar number stored in preferences
                                String retrievedAadhaar = getBaseActivity().getPreferences().getString("aadhaarNo", "");
                                // On failure, panNo, email and gstinNo keep their earlier values,
                                // so data from a previous successful load stays on screen.
                                if (StringUtils.isNotEmpty(retrievedAadhaar)) {
                                    aadhaarNo = retrievedAadhaar;
                                }
                            }
                            // Runs on both paths, so the views are refreshed whether or not the
                            // request succeeded.
                            updateProfileViews(aadhaarNo, panNo, email, gstinNo);
                        }
                    });
                }
            }
        });

        viewModel.refreshEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                // A refresh repeats the onCreateView request with the cached msisdn and userId.
                RequestParams requestParams = new RequestParams(getBaseActivity().getApplication(), DeviceUtils.getDeviceInfo());
                viewModel.loadProfile(requestParams, msisdn, userId);
            }
        });


        viewModel.profileImageData.observe(this, new Observer<ProfileImageModel>() {
            @Override
            public void onChanged(final ProfileImageModel profileImage) {
                if (getBaseActivity() != null && !getBaseActivity().isFinishing()) {
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is hidden before the outcome is checked, so it is cleared
                            // on success and on failure alike.
                            hideProgress();
                            if (profileImage != null && profileImage.getSuccess()) {
                                logger.info("userInformation" + profileImage);
                                String resizedEncodedLiveImage = profileImage.getLiveImage();
                                if (StringUtils.isNotEmpty(resizedEncodedLiveImage)) {
                                    // The Base64 text is decoded to raw bytes. The same bytes
                                    // become the bitmap and are written to the file that
                                    // openEditor also targets.
                                    byte[] imageBuffer = WLBase64.decode(resizedEncodedLiveImage.getBytes());
                                    liveBitmap = BitmapFactory.decodeByteArray(imageBuffer, 0, imageBuffer.length);

                                    // save user profile pic
                                    CameraUtil.saveImage(getProfilePicPath(), imageBuffer);
                                }

                                // If the bytes are not a valid image, decodeByteArray returns null
                                // and showProfilePic then leaves the current picture unchanged.
                                showProfilePic(liveBitmap);
                            } else {
                                showProfilePic(null);
                            }
                        }
                    });
                }
            }
        });

        viewModel.errorMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String exceptionCode) {
                showMessage(exceptionCode);
            }
        });

        viewModel.uploadResult.observe(this, new Observer<BaseResponseModel>() {
            @Override
            public void onChanged(BaseResponseModel response) {
                if (response != null) {
                    String exceptionCode = response.getExceptionCode();
                    // getErrorMessage maps the exception code to text. Only a result equal to
                    // "success", ignoring case, counts as a successful upload.
                    String status = getErrorMessage(exceptionCode);
                    if ("success".equalsIgnoreCase(status)) {
                        showMessage(getString(R.string.photo_uploaded));
                        // A brand of "idea", ignoring case, sets one live-photo flag; any other
                        // brand sets the other.
                        if (user.getSelectedBrand().equalsIgnoreCase("idea")) {
                            user.setValidLivePhoto(true);
                        } else {
                            user.setValidLivePhotoVil(true);
                        }
                    } else {
                        showMessage(status);
                    }
                }
            }
        });


        viewModel.uploadErrorMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String exceptionCode) {
                showMessage(exceptionCode);
            }
        });

    }

    /**
     * Takes the profile-dependent values as parameters, but reads name, user ID and address from
     * the fields loadUserData set.
     */
    private void updateProfileViews(String aadhaarNo, String panNo, String email, String gstinNo) {
        tvname.setText(StringUtils.safeText(username));
        tvtsmid.setText(StringUtils.safeText(user.getUserId()));
        tvaadhar.setText(StringUtils.safeText(aadhaarNo));
        tvpan.setText(StringUtils.safeText(panNo));
        tvGstinNo.setText(StringUtils.safeText(gstinNo));
        tvemail.setText(StringUtils.safeText(email));
        etAddress.setText(StringUtils.safeText(address));
    }

    /**
     * A null bitmap is ignored, so the host is notified only when a picture is actually shown.
     */
    private void showProfilePic(Bitmap bm) {
        if (bm != null) {
            rivProfilePic.setImageBitmap(bm);
            homeActivity.onProfilePicUpdated();
        }
    }

    /**
     * Must run before loadProfile, because msisdn and userId are passed to that request.
     */
    private void loadUserData() {
        user = SmartUser.getInstance();
        userId = user.getUserId();
        String userType = user.getUserType();
        msisdn = user.getLoginMsisdnNumber();
        username = getPreferences().getString("username", "");
        String retailerName = getPreferences().getString("contact", "");
        aadhaarNo = user.getAdharNo();
        address = AddressUtils.formatAddress(user.getPosAddress());
    }

    /**
     * Builds the app directory, a separator, "profile_pic_ret", the login msisdn and ".png". For
     * msisdn "123" this gives ".../profile_pic_ret123.png", one file per login number.
     */
    private String getProfilePicPath() {
        return FileUtils.getAppDirectory(getBaseActivity()) + File.separator + "profile_pic_ret" + user.getLoginMsisdnNumber() + ".png";
    }

    public static MyProfileFragmentRet newInstance() {
        return new MyProfileFragmentRet();
    }

    /**
     * Wired through the binding class's debounced listener, not through onClick.
     */
    @OnClick(R.id.ib_edit_box)
    public void openEditor() {
        startEditor(getProfilePicPath());
    }

    private void startEditor(String destinationPath) {
        homeActivity.openImageEditor(destinationPath);
    }

    /**
     * Logs an analytics event first, then sends the update with the current session info.
     */
    private void submitProfileUpdate(String userName, String aadhaarNo, String userType, String smartDevice, String accountType, String posId, String email, String posAddress, Bitmap liveImage) {
        AnalyticsTracker.getInstance().logEvent("update_sub_agent", null);
        SessionInfo sessionInfo = SessionManager.getInstance().getSessionInfo();
        viewModel.updateProfile(userName, aadhaarNo, userType, smartDevice, accountType, posId, email, posAddress, liveImage, sessionInfo);
    }

    /**
     * The bitmap is always shown; it is uploaded only when upload is true, with "UPDATE", an empty
     * account type and userId as the POS ID.
     */
    public void setProfileImage(Bitmap bitmap, boolean upload) {
        profileBitmap = bitmap;
        rivProfilePic.setImageBitmap(bitmap);
        if (upload) {
            submitProfileUpdate(StringUtils.safeText(username), aadhaarNo, user.getUserType(), "UPDATE", "", userId, email, address, bitmap);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (HomeActivity) context;
    }

    @Override
    public void onClick(View view) {
        // Handles only the two views registered in onCreateView; any other ID does nothing.
        switch (view.getId()) {
            case R.id.ivDelete:
                replaceFragment(R.id.content_main_db, AddAgentFragment.newInstance(true), Boolean.FALSE, "add-agent");
                break;
            case R.id.btnchngpassword:
                Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
                // Opens the login screen with the "change_password" flag set.
                intent.putExtra("change_password", true);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment. Observers are registered here, before
        // onCreateView starts the first load.
        viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        observeViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.fragment_profile, container, false);

        ButterKnife.bind(this, viewRoot);
        // User data must load before the request below, which passes msisdn and userId.
        loadUserData();

        btnchngpassword.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        RequestParams requestParams = new RequestParams(getBaseActivity().getApplication(), DeviceUtils.getDeviceInfo());
        viewModel.loadProfile(requestParams, msisdn, userId);
        return viewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Fills the views straight from SmartUser, using the POS name instead of the stored username.
     * updateProfileViews writes the same views, so whichever runs last sets the text.
     */
    @Override
    protected void populateViews(View view) {
        ivDelete.setVisibility(View.INVISIBLE);
        tvname.setText(StringUtils.formatText(user.getPosName()));
        tvtsmid.setText(StringUtils.safeText(user.getUserId()));
        tvemail.setText(StringUtils.formatText(user.getEmail()));
        etAddress.setText(AddressUtils.formatAddress(user.getPosAddress()));
        tvaadhar.setText(StringUtils.formatText(user.getAdharNo()));
    }

    @Override
    public void setActionBarTitle() {
        // Sets the screen title with the hamburger icon.
        getBaseActivity().setToolbarTitle(getString(R.string.heading_my_profile), ActionBarIcon.HAMBURGER);
    }
}

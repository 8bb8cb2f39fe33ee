/*
 * Shows the promoter's profile. The picture is read from the stored profile image file and can be
 * changed with a tap. The name comes from preferences, and one server call supplies the details.
 * The gallery pick is launched on the activity, so its result returns there, and the activity
 * passes the new bitmap back through setProfileImage.
 */
package com.norlanex.smartpromo.ui.home.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.StringUtils;
import com.norlanex.smartpromo.R;
import com.norlanex.smartpromo.mfp.PromoApiService;
import com.norlanex.smartpromo.model.ProfileModel;

/**
 * The promoter home's "My profile" page, opened from its drawer: the promoter's picture (a tap
 * picks another, which the home keeps and hands back through setProfileImage), name, number and
 * the profile the server holds.
 */
public class MyProfileFragment extends BaseFragment {
    /** The home's request code for a picture picked from the gallery. */
    private static final int PICK_PICTURE_REQUEST = 1001;
    /**
     * Assigned in initViews. setProfileImage uses it, so it must not be called before initViews
     * has run.
     */
    private ImageView pictureView;

    public static MyProfileFragment newInstance() {
        return new MyProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promo_profile, container, false);
    }

    @Override
    protected void initViews(View view) {
        pictureView = view.findViewById(R.id.ivProfilePicture);
        // decodeFile gives null when the file is missing or not an image. In that case the
        // layout's default picture stays.
        Bitmap picture = BitmapFactory.decodeFile(StringUtils.getProfileImageFile(requireContext()).getAbsolutePath());
        if (picture != null) {
            setProfileImage(picture);
        }
        // startActivityForResult is called on the activity, not the fragment, so the pick result
        // with code 1001 is delivered to the activity's onActivityResult and never to this
        // fragment.
        pictureView.setOnClickListener(v -> requireActivity().startActivityForResult(
                new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PICTURE_REQUEST));
        ((TextView) view.findViewById(R.id.tvProfileName)).setText(getPrefs().getString("username", ""));
        // The picture and name above appear straight away. Only the details text waits for the
        // server, which is why the loading indicator is shown here.
        showLoading();
        new PromoApiService(requireActivity().getApplication()).getProfile(new ApiCallback<ProfileModel>() {
            @Override
            public void onSuccess(ProfileModel model) {
                // On both paths the loading indicator is hidden first, inside runIfActive, before
                // any view is touched.
                runIfActive(() -> {
                    hideLoading();
                    ((TextView) view.findViewById(R.id.tvProfileDetails)).setText(getString(R.string.promo_profile_details,
                            SmartUser.getInstance().getLoginMsisdnNumber(), model.getEntityEmail(),
                            model.getEntityPANNO(), model.getEntityAdharNO()));
                });
            }

            @Override
            public void onError(String failureMessage) {
                runIfActive(() -> {
                    hideLoading();
                    showAlert(getString(R.string.promo_profile), failureMessage);
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and hamburger icon are reset on every resume, so they return when this page
        // comes back to the front.
        getBaseActivity().updateActionBar(getString(R.string.promo_profile), ActionBarIcon.HAMBURGER);
    }

    /** The picture the promoter just picked, shown in the page. */
    public void setProfileImage(Bitmap bitmap) {
        // The bitmap is only displayed here. Writing the file that initViews reads is left to
        // other code.
        pictureView.setImageBitmap(bitmap);
    }
}

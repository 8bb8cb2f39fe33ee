/*
 * Shows a live-photo screen for the image file at the path passed as imageName, and sends the
 * capture button to a face-match or face-detection activity. Arguments from newInstance are copied
 * into fields in onCreateView, which also picks the agent or default layout, and initViews then
 * binds the views and sets visibility by channel. Each onResume re-reads the file, so a photo
 * saved by the launched activity shows up on return. Proceed, delete and edit all act on that one
 * file path and on the buttons' enabled states, and proceed asks the hosting NavigationListener
 * whether to lock the screen.
 */
package com.norlanex.ekyc.camera.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.camera.faceDetection.FaceDetectionActivity;
import com.norlanex.ekyc.hyperverge.FaceMatchHyperActivity;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.ts.FaceMatchTSActivity;

import java.io.File;

@SuppressWarnings("ALL")
public class ImageCaptureFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys shared by both newInstance overloads and onCreateView; changing a key on one
     * side only leaves the matching field null.
     */
    private static String imageNameKey = "imageName";
    private static String appNameKey = "appName";
    private static String channelKey = "channel";
    private static String custMobKey = "custMob";
    private static String customerLiveImgPathKey = "customerLiveImgPath";
    private static String isPwdKey = "isPWD";
    private View prepConnectionView;
    private SmartUser user;

    private ImageView ivPhoto, ivDelete, ivEdit;

    private ImageButton ibCapture;
    private ImageButton btnProceed;

    private TextView tvHeading, tvCap;

    private String imageName;
    private String customerLiveImgPath;

    private String appName;
    private String channel;
    private String custMob;

    private NavigationListener callback;
    /**
     * Boxed, so it is null when the five-argument newInstance was used, because that overload
     * stores no isPWD entry.
     */
    private Boolean isPWD;

    public ImageCaptureFragment() {
    }

    /**
     * Deletes the saved photo and greys the preview, or alerts the user to capture a live picture
     * if no file exists at imageName. The delete icon itself stays visible until the next onResume
     * hides it.
     */
    private void clearPhoto() {
        File f = new File(imageName);
        if (f.exists()) {
            CameraFileUtils.deleteIfExists(imageName);
            ivPhoto.setBackgroundColor(Color.parseColor("#e8e8e8"));
        } else
            showAlert(getString(R.string.alert_title), getString(R.string.cap_live_pic));

    }

    /**
     * Called only after a successful proceed, through lockForEditing; the edit icon later
     * re-enables just the capture button, so delete and proceed stay disabled.
     */
    private void disableButtons() {
        ivDelete.setEnabled(false);
        btnProceed.setEnabled(false);
        ibCapture.setEnabled(false);
    }

    public static ImageCaptureFragment newInstance(String imageName, String appName, String channel, String custMob, String customerLiveImgPath) {
        ImageCaptureFragment fragment = new ImageCaptureFragment();
        Bundle bundle = new Bundle();
        bundle.putString(imageNameKey, imageName);
        bundle.putString(appNameKey, appName);
        bundle.putString(channelKey, channel);
        bundle.putString(custMobKey, custMob);
        bundle.putString(customerLiveImgPathKey, customerLiveImgPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like the five-argument factory, plus the flag that startFaceMatch forwards as the pwd extra;
     * a null isPWD here fails on unboxing in putBoolean.
     */
    public static ImageCaptureFragment newInstance(String imageName, String appName, String channel, String custMob, String customerLiveImgPath, Boolean isPWD) {
        ImageCaptureFragment fragment = new ImageCaptureFragment();
        Bundle bundle = new Bundle();
        bundle.putString(imageNameKey, imageName);
        bundle.putString(appNameKey, appName);
        bundle.putString(channelKey, channel);
        bundle.putString(custMobKey, custMob);
        bundle.putString(customerLiveImgPathKey, customerLiveImgPath);
        bundle.putBoolean(isPwdKey, isPWD);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onInitialize() {

    }


    /**
     * Needs channel already read from the arguments. Agent hides proceed, edit, the capture hint
     * and the connection text, and customer shows the heading and proceed. Any other value keeps
     * the layout defaults; the second test calls equalsIgnoreCase on channel directly, so channel
     * must not be null there.
     */
    @Override
    protected void initViews(View v) {
        ivPhoto = v.findViewById(R.id.ivPhoto);
        ivDelete = v.findViewById(R.id.ivDelete);
        ibCapture = v.findViewById(R.id.ibCapture);
        btnProceed = v.findViewById(R.id.btnProceed);
        tvHeading = v.findViewById(R.id.tvHeading);
        tvCap = v.findViewById(R.id.tv_capture_pic);
        ivEdit = v.findViewById(R.id.ivEditPage);
        // Kept hidden until onResume finds a saved photo at imageName.
        ivDelete.setVisibility(View.GONE);
        prepConnectionView = v.findViewById(R.id.txtPrepConn);
        ibCapture.setOnClickListener(this);
        btnProceed.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        if (CommonUtils.isValidString(channel) && channel.equalsIgnoreCase("agent")) {
            btnProceed.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            tvCap.setVisibility(View.GONE);
            prepConnectionView.setVisibility(View.GONE);

        } else if (channel.equalsIgnoreCase("customer")) {
            tvHeading.setVisibility(View.VISIBLE);
            tvHeading.setText(getString(R.string.cust_live_photo));
            btnProceed.setVisibility(View.VISIBLE);
            tvCap.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Chooses the next screen from appName and channel, both compared ignoring case, so "act" with
     * "Agent" takes the second branch. For ACT, isTrustVision() picks between the two face-match
     * activities. Customers pass their own custMob and the pwd flag, while agents pass
     * customerLiveImgPath and getLoginMsisdnNumber() instead. Every other pair opens
     * FaceDetectionActivity, which gets the path under the key imgName rather than imageName.
     */
    private void startFaceMatch() {
        user = SmartUser.getInstance();

        if (appName.equalsIgnoreCase("ACT") && channel.equalsIgnoreCase("customer")) {

            // Clears the previous live image held by HypervergeSession before each customer match
            // run.
            CameraFileUtils.deleteIfExists(HypervergeSession.getInstance().getLiveImageUri());
            Intent intent;

            if (user.isTrustVision()) {
                intent = new Intent(getBaseActivity(), FaceMatchTSActivity.class);
            } else {
                intent = new Intent(getBaseActivity(), FaceMatchHyperActivity.class);
            }
            intent.putExtra("imageName", imageName);
            intent.putExtra("appName", appName);
            intent.putExtra("channel", channel);
            intent.putExtra("custMob", custMob);
            intent.putExtra("pwd", isPWD);

            startActivity(intent);
        } else if (appName.equalsIgnoreCase("ACT") && channel.equalsIgnoreCase("agent")) {
            Intent intent;

            if (user.isTrustVision()) {
                intent = new Intent(getBaseActivity(), FaceMatchTSActivity.class);
            } else {
                intent = new Intent(getBaseActivity(), FaceMatchHyperActivity.class);
            }
            intent.putExtra("imageName", imageName);
            intent.putExtra("appName", appName);
            intent.putExtra("channel", channel);
            intent.putExtra("customerLiveImgPath", customerLiveImgPath);
            intent.putExtra("custMob", SmartUser.getInstance().getLoginMsisdnNumber());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getBaseActivity(), FaceDetectionActivity.class);
            intent.putExtra("imgName", imageName);
            getBaseActivity().startActivity(intent);
        }
    }

    /**
     * Locks only when handleDeepLink returns true for this appName and channel; otherwise every
     * button stays usable.
     */
    private void lockForEditing() {
        if (callback.handleDeepLink(appName, channel)) {
            disableButtons();
            ivEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether a photo file exists at imageName and locks the screen when it does; the
     * click handler discards the result.
     */
    public boolean proceed() {
        File f = new File(imageName);
        if (f.exists()) {
            lockForEditing();
            return true;
        } else
            return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement NavigationListener, or this cast throws
        // ClassCastException on attach.
        callback = (NavigationListener) getBaseActivity();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ibCapture) {
            startFaceMatch();
        } else if (view.getId() == R.id.btnProceed) {
            proceed();
        } else if (view.getId() == R.id.ivDelete) {
            clearPhoto();
        } else if (view.getId() == R.id.ivEditPage) {
            enableCaptureButton();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * getArguments must be non-null, which holds when the fragment is built by newInstance. A
     * channel of agent, in any letter case, inflates the agent layout; anything else, null
     * included, gets the default layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        imageName = (String) bundle.get(imageNameKey);
        appName = (String) bundle.get(appNameKey);
        channel = (String) bundle.get(channelKey);
        custMob = (String) bundle.get(custMobKey);
        customerLiveImgPath = (String) bundle.get(customerLiveImgPathKey);
        isPWD = (Boolean) bundle.get(isPwdKey);
        if (CommonUtils.isValidString(channel) && channel.equalsIgnoreCase("agent"))
            return inflater.inflate(R.layout.vil_fragment_image_capture_agent, container, false);
        return inflater.inflate(R.layout.vil_fragment_image_capture, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs on every resume, so a photo written while another activity was in front appears here on
     * return. The bitmap is stretched to 400 by 350 without filtering, whatever its aspect ratio.
     * A file that cannot be decoded leaves the old background but still shows delete.
     */
    @Override
    public void onResume() {
        super.onResume();
        File f = new File(imageName);
        if (f.exists()) {
            ivDelete.setVisibility(View.VISIBLE);
            Bitmap myBitmap = BitmapFactory.decodeFile(imageName);
            if (myBitmap != null) {
                myBitmap = Bitmap.createScaledBitmap(myBitmap, 400, 350, false);
                ivPhoto.setBackground(new BitmapDrawable(getResources(), myBitmap));
            }
        } else {
            ivPhoto.setBackgroundColor(Color.parseColor("#e8e8e8"));
            ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Touches only capture, leaving delete and proceed as disableButtons left them.
     */
    private void enableCaptureButton() {
        ibCapture.setEnabled(true);
    }

}

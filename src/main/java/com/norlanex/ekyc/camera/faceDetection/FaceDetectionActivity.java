/*
 * Runs a camera screen that captures a live face photo, crops it and hands the file back to the
 * caller. Each preview frame goes through onPreviewFrame, which turns it into a 400x350 bitmap,
 * rotates it to match the active camera and passes it to the static overlayView. When capture is
 * done, cancelAndCrop stops the repeating timeout and opens the cropper, and onActivityResult
 * copies the cropped image over imagePath. It then watermarks, compresses or uploads the file
 * according to appName before finishing. Static fields (instance, overlayView, imagePath,
 * cameraFacing, the timeout timer) are shared between the static helpers and the live activity, so
 * onCreate must set instance and read the extras before any of them run.
 */
package com.norlanex.ekyc.camera.faceDetection;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.mfphelper.AgentApiService;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.camera.utility.ImageCompressor;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * A single-screen capture activity whose outcome reaches the caller through setResult: either the
 * custom result codes below or RESULT_OK with a "fileName" extra.
 */
public final class FaceDetectionActivity extends BaseActivity {

    /**
     * Result codes passed to the caller through finishWithResult; RESULT_SCAN_SUCCESS and
     * RESULT_SCAN_ABORT are also forwarded unchanged when they come back for request code 10.
     */
    public static final int RESULT_SCAN_SUCCESS = 13274384;
    public static final int RESULT_SCAN_ABORT = 13274385;
    public static final int RESULT_MANUAL_ENTRY = 13274386;
    public static final int RESULT_CAMERA_ERROR = 13274387;
    public static final int RESULT_USER_CANCEL = 13274388;
    private static final String TAG = com.norlanex.ekyc.camera.faceDetection.FaceDetectionActivity.class.getSimpleName();
    private static final long[] vibratePattern = {0, 70, 10, 40};
    public static int activeCount = 0;
    /**
     * Set to the back-facing constant by resumePreview and to the front-facing constant by
     * enableCapture; the static onPreviewFrame reads it to pick the rotation, and the switch
     * button reads it to pick the other camera.
     */
    private static int cameraFacing;
   /**
    * imagePath comes from the "imgName" extra and is the one file that is saved to, cropped, and
    * deleted on timeout or back; appName picks the post-crop processing branch in
    * onActivityResult.
    */
   private static String imagePath = "", appName = "";
    /**
     * timeoutTask and timeoutTimer are replaced on every startTimeout call, and cancelTimeout only
     * reaches the latest pair.
     */
    private static TimerTask timeoutTask;

    /**
     * Static so the static onPreviewFrame can reach it; buildLayout replaces it each time the
     * layout is rebuilt.
     */
    static FaceOverlayView overlayView;
    /**
     * Set first in onCreate; the static saveImage and the dialogs use it to reach the activity
     * from other threads.
     */
    static Activity instance = null;
    static Bitmap lastBitmap = null;
    private static Timer timeoutTimer;

    static Logger log = Logger.getLogger(FaceOverlayView.class.getSimpleName());

    CameraPreview previewView;

    private Rect previewRect;
    private OrientationEventListener orientationListener;
    private int rotation;
    private boolean keepAppTheme;
    /**
     * Orientation code 1 to 4 written by updateRotation (1 = 0, 4 = 90, 2 = 180, 3 = 270 degrees);
     * startCamera resets it to 1 before handing it to the scanner constructor.
     */
    private int orientationMode;
    private boolean suppressScan;
    private boolean suppressManual;

    private RelativeLayout rootLayout;
    private LinearLayout overlayLayout;
    private RelativeLayout bottomBar;
    private TextView countdownText;
    private CameraScanner scanner;
    private ScanGuideView guideView;
    /**
     * Incremented in onCreate and decremented in onDestroy, so it counts live instances of this
     * screen.
     */
    private static int activityCount;
    private boolean cameraUnavailable = false;
    /**
     * Kept across recreation through onSaveInstanceState, so a recreated activity neither asks for
     * the camera permission again nor starts the camera while the request is still pending.
     */
    private boolean waitingForPermission;
    /**
     * Text from the "waterMarkText" extra, stamped on the image only in the POSADRESS branch.
     */
    private String watermarkText;

    /**
     * Writes the raw bytes to imagePath. Any failure closes the screen, so this needs instance and
     * imagePath to be set by onCreate first.
     */
    public static void saveImage(byte[] data) {

        try {
            CameraFileUtils.writeBytes(imagePath, data);
        } catch (Exception e) {
            instance.finish();
        }
    }

    /**
     * requestWindowFeature must run before any content view is set, and startCamera calls
     * buildLayout, which calls setContentView. Swapping the two calls makes Android reject the
     * feature request.
     */
    private void startFullscreenScan() {
        if (cameraUnavailable) {
            returnManualEntry();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            startCamera();
        }
    }

    /**
     * Same as startFullscreenScan without removing the title; onCreate uses it on API 23 and
     * later.
     */
    private void startScan() {
        if (cameraUnavailable) {
            returnManualEntry();
        } else {
            startCamera();
        }
    }


    /**
     * Only ever sets cameraUnavailable to true. A plain false answer marks the camera missing
     * silently, and an exception also shows a toast.
     */
    private void checkCameraAvailability() {

        try {
            if (!CameraUtils.isCameraAvailable()) {
                cameraUnavailable = true;
            }
        } catch (CameraUnavailableException ex) {
            showToastResource(R.string.camera_not_available);
            cameraUnavailable = true;
        }
    }

    /**
     * Turns a sensor angle into one of four overlay rotations with dead bands between them.
     * Example: offset 90 plus orientation 280 gives 370, wrapped to 10, which is outside 15..345,
     * so rotation 0 and mode 1. Offset 0 with orientation 100 lands in 75..105, giving rotation
     * 90. Angles such as 50 match no band, leave newRotation at -1 and change nothing.
     */
    private void updateRotation(int orientation) {
        // OrientationEventListener reports -1 when the device lies flat and the angle is unknown.
        if (orientation < 0) {
            return;
        }
        if (scanner == null) {
            return;
        }

        int cameraOrientation = scanner.getRotationalOffset() + orientation;
        // Only one wrap is needed, since both terms are within one turn; a sum of exactly 360 is
        // above 345 and falls into the 0 case.
        if (cameraOrientation > 360) {
            cameraOrientation -= 360;
        }
        int newRotation = -1;

        if (cameraOrientation >= 15 && cameraOrientation <= 345) {
            if (cameraOrientation > 75 && cameraOrientation < 105) {
                newRotation = 90;
                orientationMode = 4;
            } else if (cameraOrientation > 165 && cameraOrientation < 195) {
                newRotation = 180;
                orientationMode = 2;
            } else if (cameraOrientation > 255 && cameraOrientation < 285) {
                newRotation = 270;
                orientationMode = 3;
            }
        } else {
            newRotation = 0;
            orientationMode = 1;
        }
        if (newRotation >= 0) {
            // The overlay is redrawn only when the band changes, so small tilts inside a band
            // cause no work.
            if (newRotation != rotation) {
                rotation = newRotation;
                // 90 and 270 are swapped for the overlay, so device 90 turns the overlay by 270
                // and device 270 turns it by 90. 0 and 180 pass through unchanged.
                if (newRotation == 90) {
                    rotateOverlay(270);
                } else if (newRotation == 270) {
                    rotateOverlay(90);
                } else {
                    rotateOverlay(newRotation);
                }
            }
        }
    }


    /**
     * Only finishes, with RESULT_MANUAL_ENTRY, when the suppressManual extra was set; otherwise
     * the call does nothing and the screen stays open.
     */
    private void returnManualEntry() {
        if (suppressManual) {
            finishWithResult(RESULT_MANUAL_ENTRY, null);
        }
    }

    /**
     * The exception is not inspected; every camera failure leads to the same toast and to
     * cameraUnavailable, which onResume checks.
     */
    private void handleCameraError(Exception e) {
        showToast("exception");
        cameraUnavailable = true;
    }

    /**
     * Restarts scanning on the back camera using the preview surface. Both scanner and previewView
     * must already exist, which means startCamera has completed. On success onPreviewFrame rotates
     * frames by +90 and the bottom bar is shown.
     */
    private boolean resumePreview() {
        boolean success = scanner.resumeScanning(previewView.getSurfaceHolder());
        if (success) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            bottomBar.setVisibility(View.VISIBLE);
        }
        return success;
    }

    /**
     * Applies the angle as a zero-length animation that keeps its end state (fillAfter). Each call
     * rotates from 0, so the angle is absolute, not added to the previous one. The pivot uses
     * integer division before the float conversion: a width of 301 gives 150, not 150.5.
     */
    private void rotateOverlay(float angle) {
        if (overlayLayout != null) {
            float pivotX = overlayLayout.getWidth() / 2;
            float pivotY = overlayLayout.getHeight() / 2;

            Animation rotateAnim = new RotateAnimation(0.0f, angle, pivotX, pivotY);

            rotateAnim.setDuration(0);
            rotateAnim.setRepeatCount(0);
            rotateAnim.setFillAfter(true);

            overlayLayout.setAnimation(rotateAnim);

        }
    }

    /**
     * The first alert fires after 30 s, then every 15 s. The task runs on the Timer thread, posts
     * to a Handler bound to the thread that called startTimeout, and then to the UI thread to show
     * the dialog. Confirming resets the face frame counter, deletes the partial image and restarts
     * the timer, so the next alert is again 30 s away. A cancelled Timer cannot be rescheduled,
     * which is why a new one is created on every call.
     */
    private void startTimeout() {
        final Handler handler = new Handler();
        timeoutTimer = new Timer();
        timeoutTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        try {

                            instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.showMessageDialog(instance, getString(R.string.alert_title), getString(R.string.photo_capture_timeout), new ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            FaceOverlayView.faceFrameCount = 0;
                                            new File(imagePath).delete();
                                            cancelTimeout();
                                            startTimeout();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            // If showing the dialog throws, the same reset runs right away without
                            // asking the user.
                            FaceOverlayView.faceFrameCount = 0;
                            new File(imagePath).delete();
                            cancelTimeout();
                            startTimeout();
                        }
                    }
                });
            }
        };
        // Delay and period are in milliseconds; while a dialog stays unanswered, the timer keeps
        // firing every 15 s.
        timeoutTimer.schedule(timeoutTask, 30000, 15000);
    }

    /**
     * Encodes the whole frame to JPEG at quality 80, decodes it back to a bitmap and scales it to
     * exactly 400x350, ignoring the aspect ratio. Example: a 640x480 frame becomes 400x350, and
     * the 90 degree turn makes it 350x400. The back camera turns +90 and the front camera -90.
     * Each frame allocates a new JPEG buffer and three bitmaps.
     */
    public static void onPreviewFrame(byte[] data, Camera camera) {

        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = parameters.getPreviewSize();
        int format = parameters.getPreviewFormat();
        int width = previewSize.width;
        int height = previewSize.height;

        // YuvImage only accepts the NV21 and YUY2 formats, so the camera's preview format must be
        // one of these.
        YuvImage yuv_image = new YuvImage(data, format, width, height, null);

        int quality = 80;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Rect rect = new Rect(0, 0, width, height);
        yuv_image.compressToJpeg(rect, quality, stream);

        byte[] imageByteArray = stream.toByteArray();

        Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
        bitmap = Bitmap.createScaledBitmap(bitmap, 400, 350, false);

        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            bitmap = rotateBitmap(bitmap, 90);
        } else {
            bitmap = rotateBitmap(bitmap, -90);
        }

        overlayView.setBitmap(bitmap);

        // Logs the JPEG size in whole KiB using integer division, so 35000 bytes is logged as 34.
        log.info("Bitmap size " + imageByteArray.length / 1024);
    }


    /**
     * Returns a new filtered bitmap rotated about its origin; for 90 or -90 the width and height
     * swap. The source bitmap is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Builds the whole view tree in code. A black root holds the preview frame (camera surface
     * plus guide view) kept above the bottom bar, a layer with the countdown text and camera
     * switch button, the bottom bar, and an optional overlay inflated from a caller-supplied
     * layout. It ends with setContentView, so it must run after any requestWindowFeature call.
     */
    private void buildLayout() {
        rootLayout = new RelativeLayout(this);

        rootLayout.setBackgroundColor(Color.BLACK);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout preview = new FrameLayout(this);
        // The literal ids 1 and 2 tie the RelativeLayout rules together: the ABOVE rule below
        // refers to 2, which is the bottomBar's id.
        preview.setId(1);
        int previewWidth = 640;
        int previewHeight = 480;

        // Asks for a 640x480 preview, but the view fills its parent.
        previewView = new CameraPreview(this, null, previewWidth, previewHeight);

        previewView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));

        preview.addView(previewView);

        boolean hasFrontCamera = CameraUtils.hasFrontCamera(this);
        guideView = new ScanGuideView(this, null, hasFrontCamera);
        guideView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (getIntent() != null) {
            // 0 means the extra is missing and gives green. Any other value is forced opaque, so
            // 0x00FF00 becomes 0xFF00FF00, and an explicit color of 0 also falls back to green.
            int guideColor = getIntent().getIntExtra("io.card.payment.guideColor", 0);
            if (guideColor != 0) {
                guideView.setGuideColor(0xff000000 | guideColor);
            } else {
                guideView.setGuideColor(Color.GREEN);
            }
            boolean hideLogo = getIntent().getBooleanExtra("io.card.payment.hideLogo", false);
            guideView.setHideLogo(hideLogo);

            String scanInstructions = getIntent().getStringExtra("io.card.payment.scanInstructions");
            if (scanInstructions != null) {
                guideView.setScanInstructions(scanInstructions);
            }


        }

        preview.addView(guideView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ABOVE, 2);
        rootLayout.addView(preview, layoutParams);

        RelativeLayout secondParent = new RelativeLayout(this);
        // A new overlay is created on every rebuild; preview frames go to whichever instance was
        // created last.
        overlayView = new FaceOverlayView(this);
        countdownText = new TextView(this);
        countdownText.setText("0");
        countdownText.setTextSize(60);
        countdownText.setTypeface(Typeface.DEFAULT_BOLD);
        countdownText.setTextColor(Color.WHITE);
        secondParent.addView(countdownText);

        Button switchButton = new Button(this);
        switchButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.switch_cam, null));
        RelativeLayout.LayoutParams buLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchButton.setLayoutParams(buLayoutParams);
        // Pauses the current camera, then opens the other one: front goes back through
        // resumePreview, and anything else goes front through enableCapture.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View buttonView) {
                if (scanner != null) {
                    scanner.pauseScanning();
                }
                new Camera.CameraInfo();
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    resumePreview();
                } else {
                    enableCapture();
                }

            }
        });

        secondParent.addView(switchButton);

        rootLayout.addView(secondParent);

        bottomBar = new RelativeLayout(this);
        bottomBar.setGravity(Gravity.BOTTOM);

        RelativeLayout.LayoutParams bbRlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bbRlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setLayoutParams(bbRlp);
        bottomBar.setId(2);
        bottomBar.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        RelativeLayout.LayoutParams lpBottomBar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpBottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Converts 15 dp to pixels with rounding: density 2.0 gives 30.5, truncated to 30; density
        // 1.5 gives 22.5 + 0.5, which is 23.
        int padding = (int) ((15.0f * this.getResources().getDisplayMetrics().density) + 0.5f);
        lpBottomBar.setMargins(0, padding, 0, padding);

        rootLayout.addView(bottomBar, lpBottomBar);

        if (getIntent() != null) {
            // Drops any earlier overlay reference so rotateOverlay only targets the layout
            // inflated for this root; -1 means the caller supplied no overlay.
            if (overlayLayout != null) {
                rootLayout.removeView(overlayLayout);
                overlayLayout = null;
            }
            int layoutId = getIntent().getIntExtra("io.card.payment.scanOverlayLayoutId", -1);
            if (layoutId != -1) {
                overlayLayout = new LinearLayout(this);
                overlayLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                getLayoutInflater().inflate(layoutId, overlayLayout);
                rootLayout.addView(overlayLayout);
            }
        }

        setContentView(rootLayout);
    }

    /**
     * Clears the shared lastBitmap before finishing so the static field does not keep the image
     * after the screen closes.
     */
    private void finishWithResult(int resultCode, Intent result) {
        setResult(resultCode, result);
        lastBitmap = null;
        finish();
    }

    /**
     * Hides the status bar and action bar, creates the scanner, builds the layout and creates the
     * orientation listener, which onResume enables. Any exception ends in handleCameraError, which
     * can leave scanner, previewView or orientationListener unset.
     */
    private void startCamera() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        try {
            previewRect = new Rect();
            orientationMode = 1;
            boolean bypassTestScanner = getIntent().getBooleanExtra("io.card.payment.cameraBypassTestMode", false);
            if (bypassTestScanner) {
                // The reflective scanner is only allowed when the app's package name matches
                // exactly; otherwise the IllegalStateException is caught below and treated as a
                // camera error.
                if (!getPackageName().contentEquals("io.card.development")) {
                    throw new IllegalStateException("Illegal access of private extra");
                }
                Class<?> cls = Class.forName("io.card.payment.CardScannerTester");
                // The class loaded by name must have a public constructor taking this activity and
                // an int, and must be a CameraScanner subtype for the cast to work.
                Constructor<?> cst = cls.getConstructor(FaceDetectionActivity.class, Integer.TYPE);
                scanner = (CameraScanner) cst.newInstance(this, orientationMode);
            } else {
                scanner = new CameraScanner(this, orientationMode);
            }

            // 0 is the value of Camera.CameraInfo.CAMERA_FACING_BACK, so scanning starts on the
            // back camera.
            scanner.setCameraFacing(0);
            buildLayout();
            orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
                @Override
                public void onOrientationChanged(int orientation) {
                    updateRotation(orientation);
                }
            };
        } catch (Exception e) {
            handleCameraError(e);
        }
    }

    /**
     * Both static fields start out null, so startTimeout must have run before any call to this.
     */
    private static void cancelTimeout() {
        timeoutTimer.cancel();
        timeoutTask.cancel();
    }

    /**
     * Front-camera counterpart of resumePreview; on success onPreviewFrame rotates frames by -90.
     */
    private boolean enableCapture() {
        boolean success = scanner.resumeFrontScanning(previewView.getSurfaceHolder());
        if (success) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            bottomBar.setVisibility(View.VISIBLE);
        }
        return success;
    }

    /**
     * Starts the cropper on a file URI for imagePath; the result comes back in onActivityResult
     * under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE. If the launch throws, the screen closes.
     */
    private void cropImage() {
        try {
            File f = new File(imagePath);
            Uri outputFileUri = Uri.fromFile(f);

            CropImage.activity(outputFileUri)
                    .start(this);
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * Decodes the saved file and sends it with the current SmartUser's profile name, adharNo and
     * user type, plus the fixed values "UPDATE" and "NKYC". Code "1000" closes the screen, "-1"
     * asks for a recapture, and any other code goes through onError with a failure toast. A null
     * response only hides the loader, leaving the screen open.
     */
    private void uploadPhoto(String photoPath) {
        showLoading();
        SmartUser user = SmartUser.getInstance();
        String adharNo = user.getAdharNo();
        String profileName = user.getProfileName();
        Bitmap photo = BitmapFactory.decodeFile(photoPath);
        new AgentApiService(getApplication(), ClusterRequestHelper.getInstance())
                .uploadLivePhoto(profileName, adharNo, "UPDATE", "NKYC", user.getUserType(), photo, new ApiCallback<BaseResponseModel>() {
                    @Override
                    public void onSuccess(BaseResponseModel response) {
                        if (response != null) {
                            String exceptionCode = response.getExceptionCode();
                            String status = getResponseStatus(exceptionCode);
                            if ("success".equalsIgnoreCase(status)) {
                                hideLoading();
                                showToast("Live Photo uploaded successfully");
                                finish();
                            } else if (CommonUtils.isValidString(exceptionCode) && exceptionCode.equalsIgnoreCase("-1")) {
                                hideLoading();
                                showAlert(getString(R.string.alert), "Photo upload failed due to corrupted image please recapture live photo");
                            } else {
                                // Routes non-success codes to this callback's own onError, so they
                                // get the same toast as transport failures.
                                onError(status);
                            }
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        hideLoading();
                        showToast("Failed to update photo. Please try again");
                    }
                });
    }

    /**
     * The adapter answers "1000" when the photo is stored; any other code is a failure.
     */
    private String getResponseStatus(String exceptionCode) {
        // Comparing on the literal keeps a null code from throwing; null maps to failure.
        return "1000".equals(exceptionCode) ? "success" : "failure";
    }

    /**
     * Stops the timeout before cropping, since a confirmed timeout dialog would otherwise delete
     * imagePath while the cropper has it open.
     */
    public void cancelAndCrop() {
        cancelTimeout();
        cropImage();
    }

    /**
     * Handles two sources: the cropper's result and request code 10, whose scan results are passed
     * on to the caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 10) {
            // The request code the cropper library uses for CropImage.activity(...).start.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Saved before the branches because the crop error path deletes the original file
                // by this path.
                String sImagePath = imagePath;
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();

                    try {
                        File f = new File(sImagePath);
                        // The cropped copy replaces the original only when deleteIfExists returns
                        // true; otherwise the cropped file is left where the cropper wrote it.
                        boolean isFileExist = CameraFileUtils.deleteIfExists(f.getAbsolutePath(), this);

                        if (isFileExist) {
                            // The cropper returns a file URI, so it is converted through
                            // java.net.URI to a File; a malformed URI goes to the
                            // URISyntaxException handler.
                            File croppedFile = new File(new URI(resultUri.toString()));
                            CameraFileUtils.copyFile(croppedFile, f);
                            CameraFileUtils.deleteIfExists(croppedFile.getAbsolutePath(), this);
                        }

                        // RESULT_OK with the path is set before any branch, so every finish below
                        // returns the file name.
                        Intent trData = new Intent();
                        trData.putExtra("fileName", imagePath);
                        setResult(RESULT_OK, trData);

                        // appName is matched case-insensitively. POSADRESS watermarks, compresses
                        // and checks the size; POSLivePhoto compresses and then uploads, finishing
                        // only on upload success; SBA compresses and finishes; any other or empty
                        // name finishes at once.
                        if (CommonUtils.isValidString(appName) && appName.equalsIgnoreCase("POSADRESS")) {

                            CameraFileUtils.addWatermark(imagePath, watermarkText, false);

                            ImageCompressor imageCompressor = new ImageCompressor();
                            imageCompressor.compress(FaceDetectionActivity.this, imagePath, 50, new ImageCompressor.CompressionListener() {
                                @Override
                                public void onCompressed() {

                                    // The size check uses 51 KB. A larger file is deleted and a
                                    // toast is shown, but the screen stays open with RESULT_OK
                                    // already set.
                                    boolean isFileMoreThan50kb = CameraFileUtils.isLargerThanKb(imagePath, 51);
                                    if (isFileMoreThan50kb) {
                                        CameraFileUtils.deleteIfExists(imagePath, FaceDetectionActivity.this);
                                        showToast("File is to large");
                                    } else {
                                        finish();
                                    }
                                }
                            });

                        } else if (CommonUtils.isValidString(appName)) {
                            if (appName.equalsIgnoreCase("POSLivePhoto")) {
                                ImageCompressor imageCompressor = new ImageCompressor();
                                imageCompressor.compress(FaceDetectionActivity.this, imagePath, 50, new ImageCompressor.CompressionListener() {
                                    @Override
                                    public void onCompressed() {
                                        log.info("Uploading");
                                        uploadPhoto(imagePath);
                                    }
                                });
                            } else if (appName.equalsIgnoreCase("SBA")) {
                                ImageCompressor imageCompressor = new ImageCompressor();
                                imageCompressor.compress(FaceDetectionActivity.this, imagePath, 50, new ImageCompressor.CompressionListener() {
                                    @Override
                                    public void onCompressed() {
                                        finish();
                                    }
                                });
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    showToastResource(R.string.message_error_crop_img);
                    CameraFileUtils.deleteIfExists(sImagePath, this);
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        } else if (resultCode != RESULT_CANCELED) {
            // Scan success, scan abort, or a camera already marked unavailable pass the data
            // straight to the caller; any other non-cancel code brings the bottom bar back.
            if (resultCode == RESULT_SCAN_SUCCESS || resultCode == RESULT_SCAN_ABORT || cameraUnavailable) {
                if (data != null && data.hasExtra("io.card.payment.scanResult")) {
                    String scanResult = "EXTRA_SCAN_RESULT: " + data.getParcelableExtra("io.card.payment.scanResult");
                }
                finishWithResult(resultCode, data);
            } else {
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The cancel result is set first, so every path out of this method reports RESULT_CANCELED
        // unless a later setResult replaces it.
        setResult(Activity.RESULT_CANCELED);

        // When the guide view is showing a result, back returns to the live back-camera preview
        // instead of leaving.
        if (!cameraUnavailable && guideView.isShowingResult()) {
            try {
                resumePreview();
            } catch (RuntimeException e) {
                String message = "*** could not return to preview: " + e;
            }
        } else {
            // Leaving stops the timeout and deletes the partial image.
            cancelTimeout();
            new File(imagePath).delete();
            super.onBackPressed();
            finish();
        }
    }

    /**
     * The order matters: instance is set first for the static helpers, a wrong manifest
     * declaration aborts with a RuntimeException, and the camera starts at once or waits for
     * permission. The extras are read after that, and the timeout starts last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        activityCount++;

        if (activityCount != 1) {
            final String error = String.format("INTERNAL WARNING: There are %d (not 1) CardIOActivity allocations!",
                    activityCount);
        }

        Intent intent = getIntent();

        this.keepAppTheme = getIntent().getBooleanExtra("io.card.payment.keepApplicationTheme", false);

        suppressScan = intent.getBooleanExtra("io.card.payment.suppressScan", false);

        // getManifestError checks how this activity resolves for its own intent; a non-null
        // message stops creation.
        ResolveInfo resolved = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String error = CameraUtils.getManifestError(resolved, FaceDetectionActivity.class);

        if (error != null) {
            throw new RuntimeException(error);
        }

        suppressManual = intent.getBooleanExtra("io.card.payment.suppressManual", false);

        // Restoring the flag stops a recreated activity from asking for the permission again while
        // the request is still pending.
        if (savedInstanceState != null) {
            waitingForPermission = savedInstanceState.getBoolean("io.card.payment.waitingForPermission");
        }
        boolean disableCamera = intent.getBooleanExtra("io.card.payment.noCamera", false);

        if (disableCamera) {
            cameraUnavailable = true;
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!waitingForPermission) {
                        int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                        // -1 is PackageManager.PERMISSION_DENIED; request code 11 is matched in
                        // onRequestPermissionsResult.
                        if (hasCameraPermission == -1) {
                            String[] permissionArray = new String[]{Manifest.permission.CAMERA};
                            waitingForPermission = true;
                            requestPermissions(permissionArray, 11);
                        } else {
                            checkCameraAvailability();
                            startScan();
                        }
                    }
                } else {
                    // Below API 23 the camera permission is granted at install time, so the camera
                    // starts directly in the no-title variant.
                    checkCameraAvailability();
                    startFullscreenScan();
                }
            } catch (Exception e) {
                handleCameraError(e);
            }
        }
        Random rand = new Random();
        activeCount = 1;

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Callers supply the image file path as "imgName"; saving, cropping, the timeout and
            // the back handling all read this path later.
            imagePath = extras.getString("imgName");
            appName = extras.getString("appName", "");
            watermarkText = extras.getString("waterMarkText", "");

        }
        // new Handler() binds to the looper of the calling thread, so starting here on the main
        // thread lets the timeout post onto it.
        startTimeout();

    }

    /**
     * Releases what the screen holds: the timeout, the orientation listener and the scanner; the
     * decrement balances the one in onCreate.
     */
    @Override
    protected void onDestroy() {
        guideView = null;
        activityCount--;
        cancelTimeout();

        if (orientationListener != null) {
            orientationListener.disable();
        }
        setPreviewEnabled(false);
        if (scanner != null) {
            scanner.endScanning();
            scanner = null;
        }
        super.onDestroy();
    }

    /**
     * The null checks cover screens where startCamera never ran, such as while permission is
     * pending or after a camera error.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        setPreviewEnabled(false);

        if (scanner != null) {
            scanner.pauseScanning();
        }

    }

    /**
     * On grant the camera starts directly without checkCameraAvailability. A denial, or an empty
     * grantResults array from an interrupted request, marks the camera unavailable.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 11) {
            waitingForPermission = false;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                cameraUnavailable = true;
            }
        }
    }

    /**
     * Skips all camera work while the permission request is pending. Otherwise it keeps the screen
     * on, locks portrait, enables the orientation listener and resumes the back camera. It then
     * reapplies the stored rotation as if it were a sensor reading so the overlay matches again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!waitingForPermission) {
            if (cameraUnavailable) {
                if (suppressManual) {
                    returnManualEntry();
                }
            } else {
                CameraUtils.initialize();
                // fullscreen
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                // prevent screen from sleeping
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // Needs startCamera to have created the listener; cameraUnavailable being false is
                // the only check made here.
                orientationListener.enable();
                if (resumePreview()) {
                    setPreviewEnabled(false);
                }
                updateRotation(rotation);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate from savedInstanceState under the same key.
        outState.putBoolean("io.card.payment.waitingForPermission", waitingForPermission);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the instruction toast appears again each time the screen becomes
        // visible.
        showToastResource(R.string.open_and_close_eyes);
    }

    /**
     * Does nothing until buildLayout has created both views; after that it needs a non-null
     * scanner.
     */
    void setPreviewEnabled(boolean enabled) {
        if (previewView != null && guideView != null) {
            scanner.setPreviewEnabled(enabled);
        }
    }

    void togglePreview() {
        setPreviewEnabled(!scanner.isPreviewEnabled());
    }

    void setFlashOn() {

        scanner.setFlash(true);
    }

    /**
     * Touches a TextView, so callers must be on the UI thread.
     */
    public void setCountdown(int number) {
        countdownText.setText(number + "");
    }

    /**
     * Can be called from any thread because it posts to the UI thread through instance. Confirming
     * deletes the image and then goes through onBackPressed, which either returns to the preview
     * or cancels the timeout and closes the screen.
     */
    public void showMultipleFacesAlert() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showMessageDialog(instance, getString(R.string.alert_title), getString(R.string.multiple_faces), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        new File(imagePath).delete();
                        onBackPressed();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }


}

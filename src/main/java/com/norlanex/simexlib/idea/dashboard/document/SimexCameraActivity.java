/*
 * Captures a photo with a camera view, saves it as a PNG in the app's image directory under the
 * name given in the intent's fileName extra, and sends it to a crop screen. When the crop returns,
 * the cropped image replaces the saved file, which is then compressed to 560 by 560 and checked
 * against a size limit. A file that passes has its name recorded in the customer session by
 * routeCapturedFile, and then the activity finishes. Writing the bytes runs on a background
 * HandlerThread that is created on first use and quit in onDestroy.
 */
package com.norlanex.simexlib.idea.dashboard.document;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.cameraview.CustomCameraView;
import com.norlanex.simexlib.R;
import com.norlanex.simexlib.common.utilities.FileUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class SimexCameraActivity extends AppCompatActivity {

    /**
     * The three flash arrays are read at the same flashIndex, so a mode, its icon and its label
     * must sit at the same position, and the arrays must keep equal length.
     */
    private static final int[] flashModes = {
            3,
            0,
            1
    };
    private static final int[] flashIcons = {
            R.drawable.ic_flash_auto,
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on
    };
    private static final int[] flashLabels = {
            R.string.flash_auto,
            R.string.flash_off,
            R.string.flash_on
    };
    private int flashIndex;

    private CustomCameraView cameraView;
    private Handler backgroundHandler;
    /**
     * This is the base name without extension, taken from the intent extras in onCreate; with no
     * extras it stays null, and string concatenation then builds the name null.png.
     */
    private String fileName;

    private CustomCameraView.Callback cameraCallback = new CustomCameraView.Callback() {
        @Override
        public void onPictureTaken(CustomCameraView cameraView, final byte[] data) {
            // The file write is posted to the background handler so that disk work runs off the
            // thread delivering the picture; the crop screen is launched from that same task.
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(FileUtils.getImageDirectory(getApplicationContext()), fileName + ".png");
                        // writeToFile reports success as a boolean; on false the activity finishes
                        // without cropping, and any exception from the directory lookup or the
                        // write also ends it.
                        if (FileUtils.writeToFile(file.getAbsolutePath(), data)) {
                            CropImage.activity(Uri.fromFile(file)).start(SimexCameraActivity.this);
                        } else {
                            finish();
                        }
                    } catch (Exception e) {
                        finish();
                    }
                }
            });
        }

        @Override
        public void onCameraOpened(CustomCameraView cameraView) {
        }

        @Override
        public void onCameraClosed(CustomCameraView cameraView) {
        }
    };

    // Stores the captured file name in the customer session according to its prefix
    public static void routeCapturedFile(String filePath) {
        // Only the last path segment is matched, so the session stores a bare name: for
        // /dir/customerPoiSecondPage_1.png it stores customerPoiSecondPage_1.png. The six prefixes
        // are distinct, so at most one branch runs, and a name that matches none leaves the
        // session unchanged.
        String sdCardPath = new File(filePath).getName();
        com.norlanex.simexlib.common.ui.CustomerSession customerSession = com.norlanex.simexlib.common.ui.CustomerSession.getInstance();
        if(sdCardPath.startsWith("customerPhoto_")) {
            customerSession.setCustomerPhoto(sdCardPath);
        } else if(sdCardPath.startsWith("customerPoiFirstPage_")) {
            customerSession.setCustomerPoiFirstPage(sdCardPath);
        } else if(sdCardPath.startsWith("customerPoiSecondPage_")) {
            customerSession.setCustomerPoiSecondPage(sdCardPath);
        } else if(sdCardPath.startsWith("3rdPartyPOI_")) {
            customerSession.setThirdPartyPoiFirstPage(sdCardPath);
        } else if(sdCardPath.startsWith("3rdPartyPOIPage2_")) {
            customerSession.setThirdPartyPoiSecondPage(sdCardPath);
        } else if(sdCardPath.startsWith("authLetter_")) {
            customerSession.setAuthorisationLetter(sdCardPath);
        }
    }

    /**
     * Starts one HandlerThread per activity instance on first use and reuses its handler for later
     * captures; onDestroy quits the thread and resets the field, so a later call would start a
     * fresh thread.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 203: crop activity request code
        if (requestCode == 203) {
            // Built the same way as the path the capture callback wrote, so every later step works
            // on that same file.
            String fileUrl = FileUtils.getImageDirectory(getApplicationContext()) + File.separator + fileName + ".png";
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.g();
                // Convert the cropped uri to a file and move it over the original capture
                try {
                    File destinationFile = new File(fileUrl);
                    // The old capture is deleted before the copy and the cropped temporary file
                    // after it; if the crop uri cannot be parsed, the exception is only printed
                    // and compression below still runs on fileUrl.
                    FileUtils.deleteFile(destinationFile.getAbsolutePath());
                    File file1 = new File(new URI(resultUri.toString()));
                    FileUtils.copyFile(file1, destinationFile);
                    FileUtils.deleteFile(file1.getAbsolutePath());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                // 204: crop activity error result; a cancelled crop is handled the same way
                Toast.makeText(SimexCameraActivity.this, R.string.message_error_crop_img, Toast
                        .LENGTH_LONG)
                        .show();
                com.norlanex.ekyc.camera.utility.ImageUtils.deleteImage(fileUrl, SimexCameraActivity.this);
                // Returns without finish(), so after a failed or cancelled crop the camera screen
                // stays open.
                return;
            }

            com.norlanex.ekyc.camera.utility.ImageCompressor fileSizeUtils = new com.norlanex.ekyc.camera.utility.ImageCompressor();
            // Compression targets 560 by 560 and reports back through the listener; the size check
            // and routing wait for onCompressed, not for compress() to return.
            fileSizeUtils.compress(this, fileUrl, 560, 560, new com.norlanex.ekyc.camera.utility
                    .ImageCompressor.CompressionListener() {
                @Override
                public void onCompressed() {

                    // A file over the limit of 51 passed here is deleted, and the activity
                    // finishes without routeCapturedFile, so the session records no name for it.
                    if (com.norlanex.ekyc.camera.utility.ImageUtils.isFileSizeExceeded(fileUrl, 51)) {
                        com.norlanex.ekyc.camera.utility.ImageUtils.deleteImage(fileUrl, SimexCameraActivity.this);
                        Toast.makeText(SimexCameraActivity.this, SimexCameraActivity.this
                                .getString(com.norlanex.ekyc.R.string
                                        .message_capture_file_size_large), Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    routeCapturedFile(fileUrl);
                    finish();
                }
            });
        } else {
            // Any other request code is handled like a failed crop: the capture is deleted, a
            // toast is shown and the activity stays open.
            com.norlanex.ekyc.camera.utility.ImageUtils.deleteImage(FileUtils.getImageDirectory(getApplicationContext()) + File.separator + fileName + ".png", SimexCameraActivity.this);
            Toast.makeText(SimexCameraActivity.this, "Please Crop Image", Toast.LENGTH_LONG).show();
        }

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_camera_new_version);
        cameraView = findViewById(R.id.camera);
        if (cameraView != null) {
            cameraView.addCallback(cameraCallback);
            try{
                cameraView.setAutoFocus(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            fileName = bundle.getString("fileName");
        }
        Button cameraButton = findViewById(R.id.take_picture);

        if (cameraButton != null) {
            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraView != null) {
                        cameraView.takePicture();
                    }
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets messages already due, such as a pending file write, run before
                // the looper stops; quit on older versions discards them.
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.switch_flash) {
            if (cameraView != null) {
                // Cycles through the three entries: from index 2, (2 + 1) % 3 gives 0, back to the
                // first mode.
                flashIndex = (flashIndex + 1) % flashModes.length;
                item.setTitle(flashLabels[flashIndex]);
                item.setIcon(flashIcons[flashIndex]);
                cameraView.setFlash(flashModes[flashIndex]);
            }
        } else if (id == R.id.switch_camera) {
            if (cameraView != null) {
                int facing = cameraView.getFacing();
                // A facing of 1 becomes 0 and any other value becomes 1, so repeated taps toggle
                // between two facings.
                cameraView.setFacing(facing == 1 ? 0 : 1);
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        // The camera is stopped before the activity pauses and started after it resumes, so the
        // preview runs only while the activity is in the foreground.
        cameraView.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
    }
}

package com.norlanex.simexmodule.ui.shared;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.cameraview.CustomCameraView;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.camera.utility.ImageCompressor;
import com.norlanex.simexmodule.R;
import com.norlanex.simexmodule.util.FileUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class SimexCameraActivity  extends AppCompatActivity {

  private CustomCameraView cameraView;

  /**
   * Created by getBackgroundHandler on the first picture and reused for later ones; onDestroy ends
   * its thread.
   */
  private Handler backgroundHandler;

  /**
   * Base name of the image file; stays null when the intent has no extras or no "fileName" entry,
   * and string concatenation then yields "null.png".
   */
  private String fileName;

  // Flash modes: auto, off, on
  private final int[] flashModes = new int[] {
      3, 0, 1,
  };

  /**
   * Indexed together with flashModes and flashTitles, so the three arrays must keep the same
   * length and order.
   */
  private final int[] flashIcons = new int[] {
      R.drawable.ic_flash_auto, R.drawable.ic_flash_off, R.drawable.ic_flash_on,
  };

  private final int[] flashTitles = new int[] {
      R.string.flash_auto, R.string.flash_off, R.string.flash_on,
  };

  /**
   * Starts at 0, the first entry (auto); each flash menu tap advances it.
   */
  private int flashModeIndex;

  // Custom result code expected by the caller
  private final int resultOk = -7586;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu, menu);
    // Returning true makes the inflated menu show.
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_custom_camera_new_version);

    cameraView = findViewById(R.id.camera);
    if (cameraView != null) {
      cameraView.addCallback(pictureCallback);
      // Auto-focus errors are printed and ignored, so the activity still opens.
      try {
        cameraView.setAutoFocus(true);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      fileName = extras.getString("fileName");
    }
    ImageView fab = findViewById(R.id.take_picture);
    if (fab != null) {
      fab.setOnClickListener(view -> SimexCameraActivity.this.onTakePictureClicked(view));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.switch_flash) {
      if (cameraView != null) {
        // Wraps around the three modes; for example index 2 (on) becomes (2+1)%3 = 0 (auto), and
        // the title and icon follow the new index.
        flashModeIndex = (flashModeIndex + 1) % flashModes.length;
        item.setTitle(flashTitles[flashModeIndex]);
        item.setIcon(flashIcons[flashModeIndex]);
        cameraView.setFlash(flashModes[flashModeIndex]);
      }
      return true;
    } else if (itemId == R.id.switch_camera) {
      if (cameraView != null) {
        int facing = cameraView.getFacing();
        // Toggle between front (1) and back (0) camera
        cameraView.setFacing(facing == 1 ? 0 : 1);
      }
      return true;
    }
    // Returns true for every item, handled or not, so no selection reaches the superclass.
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    cameraView.start();
  }

  @Override
  protected void onPause() {
    // The camera is stopped before super.onPause, so it is released as the activity leaves the
    // foreground.
    cameraView.stop();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (backgroundHandler != null) {
      // quitSafely lets already-queued saves finish before the thread ends; clearing the field
      // makes getBackgroundHandler build a new thread instead of reusing the ended one.
      backgroundHandler.getLooper().quitSafely();
      backgroundHandler = null;
    }
  }

  /**
   * This field initializer runs at construction, before onCreate registers the callback, even
   * though it is declared later in the class.
   */
  private CustomCameraView.Callback pictureCallback = new CustomCameraView.Callback() {

    @Override
    public void onCameraOpened(CustomCameraView cameraView) {
    }

    @Override
    public void onCameraClosed(CustomCameraView cameraView) {
    }

    @Override
    public void onPictureTaken(CustomCameraView cameraView, final byte[] data) {
      // Writing the file and starting the crop run on the background thread, off the main thread.
      getBackgroundHandler().post(() -> saveCapturedPicture(data));
    }

    private void saveCapturedPicture(byte[] data) {
      try {
        // Must give the same path that onActivityResult rebuilds from the document path and
        // fileName.
        File imgPicture = new File(FileUtils.getDocumentPath(getApplicationContext()), fileName + ".png");
        boolean success = FileUtils.Companion.writeBytesToFile(imgPicture.getAbsolutePath(), data);
        if (success) {
          Uri croppedImage = Uri.fromFile(imgPicture);
          CropImage.activity(croppedImage).start(SimexCameraActivity.this);
        } else {
          // On a failed write or any exception the activity closes without setting a result, so
          // the caller gets the default RESULT_CANCELED.
          finish();
        }
      } catch (Exception ex) {
        finish();
      }
    }
  };

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      String filePath = FileUtils.getDocumentPath(getApplicationContext())
          + File.separator + fileName + ".png";
      CropImageView.CropResult result = CropImage.getActivityResult(data);
      if (resultCode == RESULT_OK) {
        Uri resultUri = result.getUri();
        try {
          // Replace the original picture with the cropped one
          File cropperFile = new File(filePath);
          // Steps run in order: delete the uncropped file, copy the cropped output into its place,
          // then delete the crop library's copy, which leaves one file at filePath.
          FileUtils.Companion.deleteFileIfExists(cropperFile.getAbsolutePath());
          // File(URI) accepts only a file: URI; a malformed string is printed, and the code still
          // goes on to compress whatever is at filePath.
          File sourceFile = new File(new URI(resultUri.toString()));
          FileUtils.Companion.copyFile(sourceFile, cropperFile);
          FileUtils.Companion.deleteFileIfExists(sourceFile.getAbsolutePath());
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      } else {
        // On a crop error or a cancelled crop the picture is deleted and the method returns
        // before compression, leaving the activity open.
        Toast.makeText(this, R.string.message_error_crop_img, Toast.LENGTH_LONG).show();
        CameraFileUtils.deleteFile(filePath, SimexCameraActivity.this);
        return;
      }

      ImageCompressor compressor = new  ImageCompressor();

      // The same limit of 51 is checked again once compression finishes; a file still over it is
      // discarded.
      compressor.compress(this, filePath, 51, new ImageCompressor.CompressionListener() {
        @Override
        public void onCompressed() {
          if (CameraFileUtils.isFileLargerThan(filePath, 51)) {
            CameraFileUtils.deleteFile(filePath, SimexCameraActivity.this);
            Toast.makeText(SimexCameraActivity.this,
                getString(com.norlanex.ekyc.R.string.message_capture_file_size_large),
                Toast.LENGTH_LONG).show();
            // Finishes without setResult, so the caller gets RESULT_CANCELED.
            finish();
          } else {
            Intent resultIntent = new Intent();
            // The intent carries no data; the caller knows of success only through resultOk, which
            // differs from Activity.RESULT_OK (-1).
            setResult(resultOk, resultIntent);
            finish();
          }
        }
      });
    } else {
      // Any other request code deletes the picture and keeps the activity open with a prompt.
      CameraFileUtils.deleteFile(FileUtils.getDocumentPath(getApplicationContext())
          + File.separator + fileName + ".png", this);
      Toast.makeText(this, "Please Crop Image", Toast.LENGTH_LONG).show();
    }
  }

  private void onTakePictureClicked(View v) {
    if (cameraView != null) {
      cameraView.takePicture();
    }
  }

  private Handler getBackgroundHandler() {
    // Built on the first picture only; later pictures reuse the same thread.
    if (backgroundHandler == null) {
      HandlerThread thread = new HandlerThread("background");
      thread.start();
      backgroundHandler = new Handler(thread.getLooper());
    }
    return backgroundHandler;
  }
}

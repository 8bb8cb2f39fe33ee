/*
 * Launches a face-detection camera screen and later loads the resulting photo into a PhotoSink.
 * capturePhoto builds one fixed file path in the camera output directory and starts
 * FaceDetectionActivity with that path, an app name and the sink's watermark text. processPhoto
 * reads the same path, scales the image to 400x400, hands it to the sink and then deletes the file
 * through the PhotoStore singleton. Both steps share the path from getPhotoFilePath, so
 * processPhoto only finds a photo once something has written that file, and each capture reuses
 * the same name.
 */
package com.norlanex.activation.dkyc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.norlanex.ekyc.camera.faceDetection.FaceDetectionActivity;
import com.norlanex.ekyc.camera.utility.CameraUtil;

import java.io.File;

public class PresenterRetailerPhoto extends FragmentActivity {



    private PhotoSink sink;
    private Context context;

    public PresenterRetailerPhoto(Context context, PhotoSink photoSink,
                                  PhotoStore photoStore) {
        this.context = context;
        this.sink = photoSink;
    }


    /**
     * The context is cast to AppCompatActivity, so a context of any other type fails here with a
     * ClassCastException.
     */
    private void launchFaceDetection(String imageName){

        Intent intent = new Intent((AppCompatActivity) context, FaceDetectionActivity.class);
        intent.putExtra("imgName", imageName);
        intent.putExtra("appName", "POSADRESS");
        // The watermark is read from the sink at launch time, so it must be set there before
        // capturePhoto is called.
        intent.putExtra("waterMarkText",sink.getWaterMarkText());
        ((AppCompatActivity) context).startActivity(intent);
    }

    /**
     * Function used for capturePhoto from phone camera
     */
    public void capturePhoto()
    {


            //Get the file path from Camera Directory
            String fileUri =getPhotoFilePath();
            // The full path is passed, even though the extra is keyed imgName.
            launchFaceDetection(fileUri);

    }


    /**
     * Function used for get the image directory path
     * which is used in captured Image
     */
    public String getImageDirectory() {
        return CameraUtil.getOutputDirectory( context );
    }

    /**
     * Function used for set the capture Image Bitmap
     */
    public void processPhoto() {
        Bitmap bitmap;

        try{
            // decodeFile returns null for a missing or unreadable file, which skips setPhoto and
            // leaves the sink unchanged.
            bitmap = BitmapFactory.decodeFile(getPhotoFilePath());
            if ((bitmap != null)) {
                // Aspect ratio is not kept: for example, a 1200x800 image becomes 400x400.
                bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false);
                sink.setPhoto(bitmap);
            }
            // The fixed name from getPhotoFilePath always starts with this prefix, so the file is
            // deleted whether or not decoding succeeded.
            if (new File(getPhotoFilePath()).getName().startsWith("retailerPhoto_"))
                PhotoStore.getInstance().deleteFile(getPhotoFilePath());
        }catch (Exception ex){
            // Any exception is printed and not rethrown, so callers get no signal of failure.
            ex.printStackTrace();
        }
    }



    public String getPhotoFilePath() {
        // For example, a directory of /a/Pictures gives /a/Pictures/retailerPhoto_.png.
        return getImageDirectory()+ File.separator+"retailerPhoto_.png";
    }


}

/*
 * Runnable that turns captured JPEG bytes into a saved full image and a saved face crop. run
 * decodes and rotates the bytes into the shared bitmap field, then either calls saveImages
 * directly or, when tilt checking is enabled, hands the bitmap to FaceDetectionManager and
 * continues in checkFaceTilt. saveImages optionally stores preview frames, writes the full JPEG,
 * calls cropFace, downsizes and writes the crop, and reports through ResultCallback. cropFace
 * updates the faceIndices and faceNotFound fields, and every onResult call passes both.
 */
package app.facecrop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.common.BitmapUtils;
import app.common.Utils;

import co.hyperverge.hypersnapsdk.objects.HVFaceConfig;

import com.google.mlkit.vision.face.Face;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FaceCropTask implements Runnable {
    byte[] data;
    byte[] previewData;
    String directory;
    String fileName;
    ResultCallback resultCallback;
    FaceCaptureManager.FaceCallback faceCallback;
    HVFaceConfig config;
    private static final String className = FaceCropTask.class.getCanonicalName();
    Bitmap bitmap;
    /**
     * Starts empty and is replaced by the face bounds only after a successful crop, so results
     * sent before cropping carry an empty list.
     */
    List<Integer> faceIndices;
    /**
     * Set true only when detection on the bitmap itself finds nothing; exceptions in cropFace
     * leave it false.
     */
    boolean faceNotFound;

    public FaceCropTask(byte[] data, byte[] previewData, String directory, FaceCaptureManager.FaceCallback faceCallback, String fileName, HVFaceConfig config, ResultCallback resultCallback) {
        this.data = data;
        this.directory = directory;
        this.fileName = fileName;
        this.resultCallback = resultCallback;
        this.faceCallback = faceCallback;
        this.config = config;
        faceIndices = new ArrayList<>();
        this.previewData = previewData;
        faceNotFound = false;
    }

    /**
     * Accepts the face only if the absolute yaw, pitch and roll are each within
     * config.getFaceTiltAngle(); with a limit of 15, angles of -10, 5 and 20 fail on roll and a
     * null path is reported. A null face also counts as out of frame.
     */
    private void checkFaceTilt(Face face) {
        boolean faceInFrame = false;
        if (face != null) {
            float yaw = face.getHeadEulerAngleY();
            float pitch = face.getHeadEulerAngleX();
            float roll = face.getHeadEulerAngleZ();
            faceInFrame = Math.abs(yaw) <= config.getFaceTiltAngle() && Math.abs(pitch) <= config.getFaceTiltAngle() && Math.abs(roll) <= config.getFaceTiltAngle();
        }

        if (faceInFrame) {
            saveImages(bitmap);
        } else {
            resultCallback.onResult(null, faceIndices, faceNotFound);
        }
    }

    public interface FaceDetectionCallback {
        void onFace(Face face);
    }

    public interface ResultCallback {
        void onResult(String imagePath, List<Integer> indices, boolean faceNotFound);
    }

    /**
     * Decodes the full JPEG bytes and rotates them by angle, storing the result in the bitmap
     * field that run and checkFaceTilt read afterwards.
     */
    public Bitmap decodeRotated(int angle) {
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        bitmap = BitmapUtils.rotate(bitmap, angle);
        return bitmap;
    }

    public Bitmap cropFace(Bitmap bitmap) {
        try {
            co.hyperverge.facedetection.b_2 faceCoordinates = null;
            if (faceCallback != null) {
                // Callback coordinates come from the first four values of the list; a shorter list
                // throws and ends in the catch below, returning null.
                faceCoordinates = new co.hyperverge.facedetection.b_2("", directory);
                List<Float> data = faceCallback.getFaceCoordinates();
                faceCoordinates.d(data.get(0), data.get(1), data.get(2), data.get(3));
            }

            // Falls back to detecting the face in the captured bitmap when the config asks for the
            // default zoom or no callback coordinates exist; only this path sets faceNotFound.
            if (config.isShouldUseDefaultZoom() || faceCoordinates == null) {
                faceCoordinates = FaceCropUtils.detectFace(bitmap);
                if (faceCoordinates == null) {
                    faceNotFound = true;
                    return null;
                }

            }

            Bitmap dstBitmap = FaceCropUtils.cropToFace(bitmap, faceCoordinates, config);
            // Bounds are measured against the uncropped bitmap and assigned only after cropToFace
            // returns.
            faceIndices = FaceCropUtils.getFaceBounds(faceCoordinates, bitmap);
            return dstBitmap;

        } catch (Exception e) {
            Utils.logError(e);
            e.printStackTrace();
            if (SdkState.getInstance().getErrorMonitor() != null)
                SdkState.getInstance().getErrorMonitor().report(e);
        }
        return null;
    }

    /**
     * With a 1080x1920 full bitmap and a 480x640 preview, the full bitmap is scaled to 480x640;
     * equal sizes give a plain copy. A decode or scaling exception is logged and reported, and
     * FrameStore is not updated.
     */
    public void savePreview(byte[] data, Bitmap fullBitMap) {
        try {
            Bitmap fullFrameImage = BitmapFactory.decodeByteArray(data, 0, data.length);

            // Scale fullBitMap to the dimensions of fullFrameImage when they differ
            Bitmap preview;
            if ((!fullFrameImage.sameAs(fullBitMap)) && (fullBitMap.getWidth() != fullFrameImage.getWidth() || fullBitMap.getHeight() != fullFrameImage.getHeight())) {
                preview = Bitmap.createScaledBitmap(fullBitMap, fullFrameImage.getWidth(), fullFrameImage.getHeight(), false);
            } else {
                preview = Bitmap.createBitmap(fullBitMap);
            }

            FrameStore.getInstance().setFrames(fullFrameImage, preview);
        } catch (Exception e) {
            Utils.logError(e);
            if (SdkState.getInstance().getErrorMonitor() != null)
                SdkState.getInstance().getErrorMonitor().report(e);
        }
    }

    public void saveImages(Bitmap bitmap) {
        // Frame storage records height before width and the preview pair; it does not change the
        // files written below.
        if (SdkState.getInstance() != null && SdkState.getInstance().shouldStoreFrames()) {
            FrameStore.getInstance().setFrameSize(bitmap.getHeight(), bitmap.getWidth());
            if (previewData != null) {
                savePreview(previewData, bitmap);
            }
        }

        try {
            File file = new File(directory, fileName);
            FileOutputStream out = new FileOutputStream(file);
            // The full image is written under the caller's fileName before cropping, so it exists
            // even when no crop is produced.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            Bitmap dstBitmap = cropFace(bitmap);

            if (dstBitmap != null) {
                // Crop file names are made distinct by the current milliseconds, not by fileName.
                File cFile = new File(directory, "FD_crop_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out1;

                FaceCropUtils.Size rectangleSize = new FaceCropUtils.Size(dstBitmap.getWidth(), dstBitmap.getHeight());
                FaceCropUtils.Size optimalSize = FaceCropUtils.getOptimalSize(rectangleSize, 300);

                int widthScaleFactor = FaceCropUtils.calculateScaleFactor(rectangleSize, optimalSize);
                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                bmpFactoryOptions.inSampleSize = widthScaleFactor;

                try {
                    // Scaling to the size getOptimalSize derives for a limit of 300 happens only
                    // when that width is smaller than the crop's width.
                    if (optimalSize.width < dstBitmap.getWidth())
                        dstBitmap = Bitmap.createScaledBitmap(dstBitmap, optimalSize.width, optimalSize.height, true);
                } catch (Exception e) {
                    // A scaling failure reports no crop path and returns before the crop file is
                    // written.
                    resultCallback.onResult(null, faceIndices, faceNotFound);
                    Utils.logError(e);
                    if (SdkState.getInstance().getErrorMonitor() != null)
                        SdkState.getInstance().getErrorMonitor().report(e);
                    return;
                }

                out1 = new FileOutputStream(cFile);
                // The finally block closes the crop stream even if compression throws; that
                // exception then reaches the outer catch.
                try {
                    dstBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out1);
                } finally {
                    out1.close();
                }

                resultCallback.onResult(cFile.getAbsolutePath(), faceIndices, faceNotFound);
            } else
                resultCallback.onResult(null, faceIndices, faceNotFound);
        } catch (Exception e) {
            // Any write or crop failure above ends here with a null path.
            resultCallback.onResult(null, faceIndices, faceNotFound);
            Utils.logError(e);
            if (SdkState.getInstance().getErrorMonitor() != null)
                SdkState.getInstance().getErrorMonitor().report(e);
        }
    }

    @Override
    public void run() {
        int deviceOrientation = co.hyperverge.hvcamera.magicfilter.utils.a_2.b(data);
        // Back-camera captures have their rotation adjusted by Utils before decoding.
        if (config.getShouldUseBackCamera()) {
            deviceOrientation = Utils.adjustBackCameraRotation(deviceOrientation);
        }
        bitmap = decodeRotated(deviceOrientation);

        // An undecodable capture is reported at once with an empty index list and faceNotFound
        // false.
        if (bitmap == null) {
            resultCallback.onResult(null, faceIndices, faceNotFound);
            return;
        }

        if (config.shouldCheckForFaceTilt()) {
            // The result is then reported from checkFaceTilt through the detection callback, not
            // from run.
            FaceDetectionManager.getInstance().detectFace(bitmap, face -> FaceCropTask.this.checkFaceTilt(face));
        } else
            saveImages(bitmap);
    }

}

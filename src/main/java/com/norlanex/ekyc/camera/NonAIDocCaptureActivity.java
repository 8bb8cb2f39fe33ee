/*
 * Runs one document photo capture for a calling screen and hands back a file path. onCreate reads
 * the output path, document type and optional title from the launching extras, then asks for
 * camera permission. Granting it starts the HyperVerge capture screen, whose result comes back
 * through onDocCaptureResult. On success the captured image is copied to the requested path and a
 * result intent carrying that path and the type is set before finishing. Cancellation finishes
 * silently, and other failures show an alert that finishes the activity when dismissed.
 */
package com.norlanex.ekyc.camera;

import android.content.Intent;
import android.os.Bundle;

import co.hyperverge.hypersnapsdk.activities.HVDocsActivity;
import co.hyperverge.hypersnapsdk.listeners.DocCaptureCompletionHandler;
import co.hyperverge.hypersnapsdk.objects.HVDocConfig;
import co.hyperverge.hypersnapsdk.objects.HVError;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.hyperverge.HypervergeConfig;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;

import org.apache.log4j.Logger;

public class NonAIDocCaptureActivity extends BaseActivity
        implements com.norlanex.core.permission.PermissionCallback {
    private final Logger logger = Logger.getLogger(NonAIDocCaptureActivity.class.getSimpleName());
    /**
     * The same two extra keys are read from the launching intent in onCreate and written back into
     * the result intent in finishWithFile.
     */
    private final String fileNameKey = "fileName";
    private final String typeKeyName = "typeKey";
    private final int resultCode = -7586;
    private String outputFileName;
    /**
     * Both defaults stand unless the launching extras supply values. cameraTitle is used for both
     * the capture title and the subtext.
     */
    private String documentType = "";
    private String cameraTitle = "POI/POA Document";

    @Override
    public void onPermissionsGranted(
            ArrayList<String> permissions,
            String replyPermissionFlag
    ) {
        // onCreate has already run by the time this is called, so outputFileName holds whatever
        // the launching extras supplied.
        startDocCapture(outputFileName);
    }

    @Override
    public void onPermissionsDenied(boolean isCancelled) {
        // The activity finishes without calling setResult, so the caller receives no file path.
        finish();
    }

    private void onDocCaptureResult(HVError error, co.hyperverge.hypersnapsdk.objects.HVResponse docReviewed) {
        if (error != null) {
            logger.info("onResult " + error.getErrorCode());
            // error code 3: capture cancelled by the user
            if (error.getErrorCode() == 3) {
                finish();
            } else {
                showErrorDialog(error.getErrorMessage());
            }
        } else {
            try {
                // The SDK's compressed image URI is turned into a plain path so that
                // finishWithFile can open it as a File.
                String imageUri = HypervergeConfig.normalizeUrl(
                        String.valueOf(docReviewed.getCompressedImageUri()));
                logger.info("onResult " + imageUri);
                // try to delete the temporary image captured
                finishWithFile(imageUri, this::finish);
            } catch (Exception e) {
                // Any exception thrown while normalising the URI or handling the files ends up
                // here, and the user sees the validation alert instead of getting a result.
                logger.info("Doc:: startCamera failed");
                showErrorDialog(getString(R.string.message_data_validation));
            }
        }
    }

    private void showErrorDialog(String message) {
        try {
            // Pressing OK finishes the activity. If building the dialog throws, the exception is
            // only logged and the activity stays open.
            createCustomDialog(getSupportFragmentManager().beginTransaction(),
                            getString(R.string.alert), message, R.drawable.ic_alert,
                            getString(R.string.okay))
                    .setPositiveCallback(() -> {
                        finish();
                        return kotlin.Unit.INSTANCE;
                    });
        } catch (Exception e) {
            logger.info("#:: Exception while showing feedback bottomSheetDialog");
        }
    }

    private void finishWithFile(String imageUri, CompletionCallback
            callback) {
        File tmpCapturedFile = new File(imageUri);
        File outputFile = new File(outputFileName);
        // Try to copy the file to the desired file name
        if (com.norlanex.ekyc.camera.utility.CameraFileUtils.copyFile(tmpCapturedFile,
                outputFile)) {
            // Try to delete the temporary file
            tmpCapturedFile.delete();
        } else {
            // When the copy fails, the temporary capture is kept, no result is set, and the
            // alert's OK path finishes the activity.
            showErrorDialog(getString(R.string.message_data_validation));
            return;
        }
        // The result is set only after a successful copy, which is also when the temporary file is
        // deleted.
        Intent intent = new Intent();
        intent.putExtra(fileNameKey, outputFileName);
        intent.putExtra(typeKeyName, documentType);
        // The caller receives the fixed result code together with both extras. callback then
        // finishes the activity.
        setResult(resultCode, intent);
        callback.onComplete();
    }

    private HVDocConfig createDocConfig() {
        HVDocConfig config = new HVDocConfig();
        HVDocConfig.Document document = HVDocConfig.Document.OTHER;
        // 3 / 2 is computed in float, giving a 1.5 width-to-height frame for the generic document
        // type.
        document.setAspectRatio((float) 3 / 2);
        config.setDocumentType(document);
        return config;
    }

    private Unit finishActivity() {
        finish();
        return Unit.INSTANCE;
    }

    public void startDocCapture(String outputFileName) {

        // The lambda sends the SDK's completion back into this activity's result handling.
        DocCaptureCompletionHandler handler =
                (error, docReviewed) -> this.onDocCaptureResult(error, docReviewed);

        HVDocConfig hvDocConfig = createDocConfig();
        hvDocConfig.setShouldAllowPhoneTilt(false);
        hvDocConfig.setDocCaptureTitle(cameraTitle);
        hvDocConfig.setDocCaptureSubText(cameraTitle);
        hvDocConfig.setDocCaptureDescription(
                "Make sure your document is without any glare and is fully inside");
        hvDocConfig.setShouldShowReviewScreen(true);

        // The review screen lets the user accept the photo before the handler fires, and tilt
        // checking is turned off for this capture.
        hvDocConfig.setPadding(0.05f);

        HVDocsActivity.start(this, hvDocConfig, handler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_hyper_doc_capture);

        // initialise the HyperVerge SDK if it is not ready yet
        if (!co.hyperverge.hypersnapsdk.HyperSnapSDK.isInitialized()) {
            HypervergeConfig.initSdk(this, false);
        }

        Intent calledIntent = getIntent();
        Bundle bundle = calledIntent.getExtras();
        if (bundle != null) {
            // If the intent has no extras, outputFileName stays null and documentType keeps its
            // empty default.
            outputFileName = bundle.getString(fileNameKey);
            documentType = bundle.getString(typeKeyName);
            if (calledIntent.hasExtra("nonAiCameraTitle")) {
                cameraTitle = bundle.getString("nonAiCameraTitle");
            }
        }
        // Passing this makes the permission outcome arrive at onPermissionsGranted or
        // onPermissionsDenied.
        requestAppPermissions(
                com.norlanex.core.permission.PermissionUtils.cameraPermissions(), "CAMERA",
                this
        );
    }

    @Override
    protected void onDestroy() {
        // The SDK user session is ended whenever this activity is destroyed, whatever the capture
        // outcome was.
        co.hyperverge.hypersnapsdk.HyperSnapSDK.endUserSession();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private interface CompletionCallback {
        void onComplete();
    }
}

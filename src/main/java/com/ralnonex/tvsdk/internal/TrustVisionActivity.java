/*
 * Runs a capture-and-verification flow as a queue of TVStep values and returns one
 * TVDetectionResult. startSdk stores a static listener and launches the activity with the
 * configuration as an extra. onCreate takes configuration, DetectionState and the step queue from
 * the SdkSession singleton and, once camera permission is held, calls nextStep, which handles one
 * step per call. READ_CARD_INFO runs asynchronously while later steps continue. When the queue
 * empties, a timer waits for any card read before buildResult delivers the result, and finish
 * resets the session.
 */
package com.ralnonex.tvsdk.internal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralnonex.apisdk.ApiClient;
import com.ralnonex.apisdk.data.TVApiError;
import com.ralnonex.apisdk.data.TVCallback;
import com.ralnonex.apisdk.data.TVCardInfoResponse;
import com.ralnonex.apisdk.data.TVCompareFaceResponse;
import com.ralnonex.apisdk.data.TVEmptyException;
import com.ralnonex.apisdk.data.TVSyncCardInfoRequest;
import com.ralnonex.apisdk.data.TVSyncImage;
import com.ralnonex.apisdk.utils.Logger;
import com.ralnonex.tvsdk.DetectionListener;
import com.ralnonex.tvsdk.ImageUtils;
import com.ralnonex.tvsdk.R;
import com.ralnonex.tvsdk.SdkOptions;
import com.ralnonex.tvsdk.SdkParameters;
import com.ralnonex.tvsdk.TVCardInfoResult;
import com.ralnonex.tvsdk.TVCompareFacesResult;
import com.ralnonex.tvsdk.TVDetectionError;
import com.ralnonex.tvsdk.TVDetectionResult;
import com.ralnonex.tvsdk.TVLivenessResult;
import com.ralnonex.tvsdk.TVSDKConfiguration;
import com.ralnonex.tvsdk.TVSDKConfiguration.TVStep;
import com.ralnonex.tvsdk.TVSanityResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class TrustVisionActivity extends AppCompatActivity {
    private static final String[] REQUIRED_PERMISSIONS = new String[] {
        Manifest.permission.CAMERA
    };
    /**
     * Static so the caller's listener survives from startSdk into the launched activity. Each
     * finish path calls it once and then nulls it.
     */
    private static DetectionListener resultListener;
    protected TVSDKConfiguration configuration;

    /**
     * restoreState replaces state and steps with the SdkSession objects, so this activity and
     * anything else reading the session share the same instances.
     */
    private DetectionState state;
    protected List<Call> pendingCalls = new ArrayList<>();
    protected Queue<TVStep> steps = new LinkedList<>();
    private TVStep currentStep = null;
    /**
     * Set before a card info request and cleared in both callbacks. The polling timer waits while
     * it is true, so buildResult sees the card result.
     */
    private boolean isReadingCardInfo = false;

    /**
     * Returns FALSE if any link in the session settings chain is null (caught as
     * NullPointerException) or if the supportTransaction flag is unset. When transactions are
     * supported, a transaction id must already exist; when they are not, starting is allowed.
     */
    private static Boolean canStartSdk() {
        Boolean supportTransaction;
        try {
            supportTransaction = SdkSession.getInstance().settingsResponse.getSettings().getSupportTransaction();

        } catch (NullPointerException e) {
            return Boolean.FALSE;
        }

        if (supportTransaction == null) {
            return Boolean.FALSE;
        }

        if (supportTransaction) {
            return ApiClient.getTransactionId() != null;
        }

        return Boolean.TRUE;
    }

    /**
     * Shows FaceCompareFragment while the comparison runs on the id and selfie image ids from
     * state. Both callbacks fill compareFacesBuilder and call nextStep, so the flow continues even
     * after an API error, with score 0.0 and UNMATCHED.
     */
    private void requestFaceCompare() {
        replaceFragment(new FaceCompareFragment());

        this.state.compareFacesBuilder = new TVCompareFacesResult.Builder();
        ApiClient.getInstance().compareFaces(
                TVSyncImage.createById(state.idImageId),
                TVSyncImage.createById(state.selfieImageId),
                new TVCallback<TVCompareFaceResponse>() {
                    @Override
                    public void onSuccess(TVCompareFaceResponse data) {
                        // Only the first comparison entry is used; a null or empty list counts as
                        // no match with score 0.0.
                        if (data.getCompareFaces() != null && data.getCompareFaces().size() > 0) {
                            TVCompareFaceResponse.CompareFaces face = data.getCompareFaces().get(0);
                            state.compareFacesBuilder.setScore(face.getScore());
                            state.compareFacesBuilder.setResult(TVCompareFacesResult.MatchResult.fromName(face.getResult().name));
                        } else {
                            state.compareFacesBuilder.setScore(0.0);
                            state.compareFacesBuilder.setResult(TVCompareFacesResult.MatchResult.UNMATCHED);
                        }

                        try {
                            nextStep();
                        } catch (TVEmptyException e) {
                            e.printStackTrace();
                            finishWithError(new TVDetectionError(1006, e.getMessage(), ""));
                        }
                    }

                    @Override
                    public void onError(List<TVApiError> errors) {
                        showReadCardInfoError(errors);
                        state.compareFacesBuilder.setScore(0.0);
                        state.compareFacesBuilder.setResult(TVCompareFacesResult.MatchResult.UNMATCHED);
                        //skip current step
                        try {
                            nextStep();
                        } catch (TVEmptyException e) {
                            e.printStackTrace();
                            finishWithError(new TVDetectionError(1006, e.getMessage(), ""));
                        }
                    }
                }
        );
    }

    /**
     * Stores an error-only result in the intent for activity-result callers and then finishes,
     * which resets SdkSession. The listener is then notified once and nulled, so a later path
     * cannot report twice.
     */
    private void finishWithError(TVDetectionError error) {
        TVDetectionResult result = new TVDetectionResult(error);
        Intent intent = getIntent();
        intent.putExtra("TV_RESULT", result);
        setResult(RESULT_OK, intent);
        finish();
        if (resultListener != null) {
            resultListener.onError(error);
            resultListener = null;
        }
    }

    /**
     * A configuration in the launch intent replaces the session's. On recreation, the saved
     * ordinal is turned back into a TVStep and handed to the session. If the key is absent, getInt
     * gives 0 and the first TVStep is used. The activity then points its fields at the session's
     * objects.
     */
    private void restoreState(Bundle bundle) {
        TVSDKConfiguration configuration = (TVSDKConfiguration) getIntent()
            .getSerializableExtra("TV_CONFIGURATION");
        SdkSession session = SdkSession.getInstance();
        if (configuration != null) {
            session.setConfiguration(configuration);
        }
        if (bundle != null) {
            int stepIndex = bundle.getInt("currentStep");
            this.currentStep = TVStep.values()[stepIndex];
            session.restoreStep(this.currentStep);
        }
        this.configuration = session.configuration;
        this.state = session.state;
        this.steps = session.steps;
    }

    /**
     * Starts the card info request and returns at once. nextStep moves on without waiting; only
     * the isReadingCardInfo flag, checked by startPolling, waits for the request. Results land in
     * state and cardInfoBuilder.
     */
    private void readCardInfo() throws TVEmptyException {
        isReadingCardInfo = true;

        TVSyncCardInfoRequest request = new TVSyncCardInfoRequest();
        request.setCardType(configuration.getCardType().getCode());
        // With both sides present, the front is image1 and the back is image2. With only one side,
        // the available side is sent as image1.
        if (state.idImageId != null && state.idBackImageId != null) {
            request.setImage1(TVSyncImage.createById(state.idImageId));
            request.setImage2(TVSyncImage.createById(state.idBackImageId));
        } else {
            if (state.idImageId != null) {
                request.setImage1(TVSyncImage.createById(state.idImageId));
                request.setImage2(TVSyncImage.createById(state.idBackImageId));
            } else if (state.idBackImageId != null) {
                request.setImage1(TVSyncImage.createById(state.idBackImageId));
                request.setImage2(TVSyncImage.createById(state.idImageId));
            }
        }

        state.cardInfoBuilder = new TVCardInfoResult.Builder();

        ApiClient.getInstance().readCardInfo(
            request,
            new TVCallback<TVCardInfoResponse>() {
                @Override
                public void onSuccess(TVCardInfoResponse data) {
                    // image1 is read as the front when a front id exists and as the back
                    // otherwise, matching how the request was built. The QR raw text of image1
                    // becomes the summary only in the front case.
                    if (state.idImageId != null) {
                        state.idTransformedImageId = data.getImage1().getTransformedImageId();
                        state.cardInfoBuilder.setSummary(data.getImage1().getQr().getRaw());

                        if (data.getImage2() != null) {
                            state.idBackTransformedImageId = data.getImage2().getTransformedImageId();
                        }
                    } else if (state.idBackImageId != null) {
                        state.idBackTransformedImageId = data.getImage1().getTransformedImageId();
                    }

                    // A non-empty card information list replaces any existing infos, and a null
                    // value becomes an empty string.
                    if (data.getCardInformation() != null && data.getCardInformation().size() > 0) {
                        state.cardInfoBuilder.clearInfos();
                        for (TVCardInfoResponse.Info info : data.getCardInformation()) {
                            String field = info.getField();
                            String value = info.getValue() == null ? "" : info.getValue();
                            TVCardInfoResult.Info descriptor = new TVCardInfoResult.Info(field, value);
                            state.cardInfoBuilder.addInfo(descriptor);
                        }
                    }

                    isReadingCardInfo = false;
                }

                @Override
                public void onError(List<TVApiError> errors) {
                    Logger.debug("readCardInfo", "error");
                    isReadingCardInfo = false;
                    // Only the first error is kept. buildResult later turns a non-null state.error
                    // into finishWithError.
                    state.error = new TVDetectionError(errors.get(0));
                }
            }
        );
    }

    public boolean hasCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always asks the system; the answer comes back in onRequestPermissionsResult under request
     * code 1.
     */
    private void checkCameraPermission() {
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1);
    }

    private void showReadCardInfoError(final List<TVApiError> errors) {
        // Error codes are appended without separators, and a null list gives a toast with no
        // codes. The toast is posted to the UI thread so this can be called from any thread.
        final StringBuilder errorCodes = new StringBuilder();
        if (errors != null) {
            for (TVApiError item: errors) {
                errorCodes.append(item.getCode());
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrustVisionActivity.this, "ReadCardInfo error " +  errorCodes.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves the three captured images through ImageUtils and copies configuration values, image
     * ids and each non-null sub-result builder into the detection result. It then ends with
     * finishWithError if state.error is set, or finishWithResult otherwise. It must run before
     * finish, because finish resets the session that holds this state.
     */
    private void buildResult() {
        final String selfieFile = ImageUtils.saveImage(this, state.selfieImage, "selfie.png");
        final String idFile = ImageUtils.saveImage(this, state.idImage, "id.png");
        final String backFile = ImageUtils.saveImage(this, state.idBackImage, "id_back.png");

        TVDetectionResult.DetectionResultBuilder resultBuilder = new TVDetectionResult.DetectionResultBuilder();
        resultBuilder.setCardType(configuration.getCardType());
        resultBuilder.setActionMode(configuration.getActionMode());
        resultBuilder.setSessionId(selfieFile);
        resultBuilder.setAccessToken(idFile);
        resultBuilder.setPhoneNumber(backFile);
        resultBuilder.setReferenceCode(state.idImageId);
        resultBuilder.setLanguage(state.idBackImageId);
        resultBuilder.setTransactionId(state.selfieImageId);
        resultBuilder.setDeviceModel(state.idTransformedImageId);
        resultBuilder.setAppVersion(state.idBackTransformedImageId);

        TVLivenessResult.LivenessResultBuilder livenessBuilder = state.livenessBuilder;
        if(livenessBuilder != null) {
            resultBuilder.setLiveness(livenessBuilder.build());
        }

        TVCompareFacesResult.Builder compareFackBuilder = state.compareFacesBuilder;
        if(compareFackBuilder != null) {
            resultBuilder.setCompareFaces(compareFackBuilder.build());
        }

        TVCardInfoResult.Builder cardInfoResultBuilder = state.cardInfoBuilder;
        if(cardInfoResultBuilder != null) {
            resultBuilder.setCardInfo(cardInfoResultBuilder.build());
        }

        TVSanityResult.SanityResultBuilder backSanityResultBuilder = state.backSanityBuilder;
        if(backSanityResultBuilder != null) {
            resultBuilder.setBackSanityResult(backSanityResultBuilder.build());
        }

        TVSanityResult.SanityResultBuilder sanityResultBuilder = state.sanityBuilder;
        if(sanityResultBuilder != null) {
            resultBuilder.setSanityResult(sanityResultBuilder.build());
        }

        TVDetectionError error = state.error;
        if(error != null) {
            finishWithError(error);
        } else {
            finishWithResult(resultBuilder.build());
        }

    }

    private void showIdCapture(boolean showBackSide) {
        IdCaptureFragment idCaptureFragment = new IdCaptureFragment();
        idCaptureFragment.captureBackSide = showBackSide;

        replaceFragment(idCaptureFragment);
    }

    private void showSelfieCapture() {
        replaceFragment(new SelfieCaptureFragment());
    }

    /**
     * Fade-in and fade-out animations are set on the transaction before the calls that take
     * frame_layout and the fragment.
     */
    void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.n(R.id.frame_layout, fragment);
        transaction.g();
    }

    /**
     * Same as replaceFragment, with one extra e("") call on the transaction.
     */
    void replaceFragmentWithBackStack(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.n(R.id.frame_layout, fragment);
        transaction.e("");
        transaction.g();
    }

    /**
     * Checks first after 200 ms and then every 500 ms (200, 700, 1200 ms, and so on) until no card
     * read is running. The TimerTask runs on the timer's own thread, so it cancels the timer and
     * hands buildResult to the UI thread.
     */
    private void startPolling() {
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(isReadingCardInfo) {
                    return;
                }
                timer.cancel();
                // build and deliver the result on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buildResult();
                    }
                });
            }
        }, 200, 500);
    }

    /**
     * Takes the next step off the shared queue and records it as currentStep, which
     * onSaveInstanceState saves.
     */
    public void nextStep() throws TVEmptyException {
        currentStep = steps.poll();
        if (currentStep != null) {
            Logger.debug("doNext", currentStep.name() + ", remaining step: " + steps.size());
            switch (currentStep) {
                // Recursing at once lets the card read overlap later steps. If it was the last
                // step, the recursion reaches startPolling, which waits for the read.
                case READ_CARD_INFO:
                    readCardInfo();
                    nextStep();
                    break;
                // Capture steps only show a fragment and return; FACE_COMPARE advances from its
                // API callback.
                case CAPTURE_ID:
                    showIdCapture(false);
                    break;
                case CAPTURE_BACK_ID:
                    showIdCapture(true);
                    break;
                case FACE_COMPARE:
                    requestFaceCompare();
                    break;
                case CAPTURE_SELFIE:
                    showSelfieCapture();
                    break;
            }
        } else {
            // An empty queue ends the flow; the result is built once any card read is done.
            startPolling();
        }
    }

    /**
     * Wraps the parameters in a TVSDKConfiguration extra and saves the listener statically before
     * launching. If canStartSdk is false, no activity starts and the listener gets error 1006
     * right away.
     */
    public static void startSdk(
            final Context context,
            SdkParameters parameters,
            DetectionListener listener
    ) {
        if (canStartSdk()) {
            Intent intent = new Intent(context, TrustVisionActivity.class);
            intent.putExtra("TV_CONFIGURATION", new TVSDKConfiguration(parameters));
            resultListener = listener;
            context.startActivity(intent);
        } else {
            listener.onError(
                new TVDetectionError(
                    1006,
                    "Start SDK without starting transaction",
                    ""
                )
            );
        }
    }


    /**
     * Same as startSdk, but the configuration is built from SdkOptions.
     */
    public static void startSdkWithOptions(
            final Context context,
            SdkOptions options,
            DetectionListener listener
    ) {
        if (canStartSdk()) {
            Intent intent = new Intent(context, TrustVisionActivity.class);
            intent.putExtra("TV_CONFIGURATION", new TVSDKConfiguration(options));
            resultListener = listener;
            context.startActivity(intent);
        } else {
            listener.onError(
                    new TVDetectionError(
                            1006,
                            "Start SDK without starting transaction",
                            ""
                    )
            );
        }
    }



    /**
     * The success counterpart of finishWithError: the intent result is set first, then finish
     * runs, then the listener is called once and nulled.
     */
    public void finishWithResult(TVDetectionResult result) {
        Intent intent = getIntent();
        intent.putExtra("TV_RESULT", result);
        setResult(RESULT_OK, intent);
        finish();
        if (resultListener != null) {
            resultListener.onResult(result);
            resultListener = null;
        }
    }

    /**
     * Every finish, including both result paths, clears SdkSession, so no session state may be
     * read after this call.
     */
    @Override
    public void finish() {
        super.finish();
        SdkSession.reset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android requires for
        // window features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_trustvision);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // restoreState must run before nextStep, because the step queue and state come from the
        // session.
        restoreState(savedInstanceState);
        // Without permission the flow resumes in onRequestPermissionsResult instead.
        if (!hasCameraPermission()) {
            checkCameraPermission();
        } else {
            Logger.init();
            try {
                this.nextStep();
            } catch (TVEmptyException e) {
                e.printStackTrace();
                finishWithError(new TVDetectionError(1006, e.getMessage(), ""));
            }
        }
    }

    public TVSDKConfiguration getConfiguration() {
        return configuration;
    }

    public DetectionState getState() {
        return state;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] array, int[] grantResults) {
        // Any denied result ends with error 1004. An empty grantResults array passes the loop, and
        // the flow starts. Other request codes go to the default handling.
        if (requestCode == 1) {
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    finishWithError(new TVDetectionError(1004, "Missing camera permission", ""));
                    return;
                }
            }
            try {
                this.nextStep();
            } catch (TVEmptyException e) {
                e.printStackTrace();
                finishWithError(new TVDetectionError(1006, e.getMessage(), ""));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, array, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the step ordinal is saved; everything else lives in SdkSession and is restored from
        // there.
        if (currentStep != null) {
            outState.putInt("currentStep", currentStep.ordinal());
        }
    }
}

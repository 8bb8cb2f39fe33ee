/*
 * Shows a system biometric prompt, reports its outcome to a BiometricCallback as an int status and
 * a message, and checks whether biometrics can be used. authenticate registers an anonymous
 * AuthenticationCallback whose events run on a private single-thread executor. The callback field
 * is set only by the two-argument constructor, while the availability check reads the stored
 * Context.
 */
package com.norlanex.login.ui.idea.login;

import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricManager.Authenticators;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class BiometricHelper {
    private Logger logger = Logger.getLogger(BiometricHelper.class.getSimpleName());
    private BiometricCallback callback;
    private Context context;

    /**
     * The prompt is bound to the Fragment passed here, not to the stored Context, and each call
     * creates a new executor and prompt.
     */
    public void authenticate(Fragment context) {
        final ExecutorService newExecutor = Executors.newSingleThreadExecutor();
         BiometricPrompt biometricPrompt = new BiometricPrompt(context, newExecutor, new BiometricPrompt.AuthenticationCallback() {
             @Override
             public void onAuthenticationError(final int errorCode, final CharSequence errString) {
                 logger.info("An unrecoverable error occurred");
                 // An error ends the session, so the executor is shut down, and the library's
                 // error code is passed on as the status.
                 newExecutor.shutdown();
                 callback.onAuthResult(errorCode,errString.toString());
             }

             @Override
             public void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
                 super.onAuthenticationSucceeded(result);
                 logger.info("Fingerprint recognised successfully");
                 newExecutor.shutdown();
                 // Success reports status 0, the same value checkBiometricAvailability returns
                 // when biometrics are usable.
                 callback.onAuthResult(0,"Fingerprint recognised successfully");

             }

             @Override
             public void onAuthenticationFailed() {
                 super.onAuthenticationFailed();
                 logger.info("Fingerprint not recognised");
                 // A rejected finger leaves the prompt open for another try, so the executor keeps
                 // running and status 1 is reported.
                 callback.onAuthResult(1,"Fingerprint not recognised");
             }
         });
        // From API 30 the prompt also accepts the device PIN, pattern or password, so that branch
        // sets no negative button; older levels allow only biometrics and show Cancel.
        if(Build.VERSION.SDK_INT>29)
        {
            biometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Unlock Smart Connect")
                    .setConfirmationRequired(false)
                    .setAllowedAuthenticators(Authenticators.BIOMETRIC_WEAK|Authenticators.DEVICE_CREDENTIAL)
                    .build());
        }else {
            biometricPrompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Unlock Smart Connect")
                    .setNegativeButtonText("Cancel")
                    .setConfirmationRequired(false)
                    .build());
        }
    }

    public interface BiometricCallback {
        public void onAuthResult(int status, String Message);
    }

    /*
    * Returns 0 if biometrics can be used, 1 if no biometrics are enrolled
    * and 2 in every other case.
    * */
    public int checkBiometricAvailability() {
        BiometricManager biometricManager = BiometricManager.from(context);
        int alertType = 0;
        // Java matches case labels regardless of where default sits, so
        // BIOMETRIC_ERROR_NO_HARDWARE, for example, still yields 2.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                alertType = 0;
                logger.info("App can authenticate using biometrics.");
                break;
            default:
                alertType = 2;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                alertType = 1;
                logger.info("Biometric features are not enrolled");
                break;
        }
        return alertType;
    }

    public  BiometricHelper(Context context, BiometricCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    /**
     * This constructor leaves callback unset, but authenticate reports through callback, so
     * authentication needs the two-argument constructor.
     */
    public  BiometricHelper(Context context) {
        this.context = context;
    }
}

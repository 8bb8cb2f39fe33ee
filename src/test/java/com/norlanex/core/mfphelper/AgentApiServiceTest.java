package com.norlanex.core.mfphelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.OtpVerify;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A customer OTP goes through the MobileFirst client (with the UserLogin check) to the stand-in
 * server and back: made by generateOTP, a wrong one refused by validateOTP.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentApiServiceTest {

    private static <T extends BaseResponseModel> String code(AtomicReference<T> result, AtomicReference<String> error) throws InterruptedException {
        for (int i = 0; i < 300 && result.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.get() != null ? result.get().getExceptionCode() : error.get();
    }

    private static <T extends BaseResponseModel> ApiCallback<T> into(AtomicReference<T> result, AtomicReference<String> error) {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T model) {
                result.set(model);
            }

            @Override
            public void onError(String failureMessage) {
                error.set(failureMessage);
            }
        };
    }

    @Test
    public void customerOtpIsSentAndChecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The settings singleton outlives a test in Robolectric's sandbox: start signed out.
        PrefsManager.getInstance().clearAll();
        // Signed in, the app holds the enc_key that the login hands out (stubs/server/data/mfp.json).
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        AgentApiService service = new AgentApiService(app, ClusterRequestHelper.getInstance());

        AtomicReference<BaseResponseModel> sent = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        service.generateOtp("9123456780", "", "", "", new HashMap<>(), "", "ACT", into(sent, error));
        assertEquals("1000", code(sent, error));

        AtomicReference<OtpVerify> wrong = new AtomicReference<>();
        service.verifyOtp("9123456780", "xxxx", into(wrong, error));
        assertEquals("1002", code(wrong, error));
    }
}

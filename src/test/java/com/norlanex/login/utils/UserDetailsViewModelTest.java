/*
 * Fetches the agent's live photo through UserDetailsViewModel for two numbers and reads each
 * outcome from the photo-comparison LiveData. One number gives "1000" and a non-empty file at the
 * agent photo path, and the other gives "1001" with a fixed message. photoOf sets the login number
 * on the shared SmartUser singleton before each fetch, so the two calls run in sequence on the
 * same user state.
 */
package com.norlanex.login.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The agent's live photo on record (UserMgmtAdapterVIL/getAgentPhoto) is fetched and kept as a PNG file. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsViewModelTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The user type is set once for both fetches, and photoOf changes only the number.
        SmartUser.getInstance().setUserType("RET");
    }

    private BaseResponseModel photoOf(String msisdn) throws InterruptedException {
        SmartUser.getInstance().setLoginMsisdnNumber(msisdn);
        // A fresh view model per call means the second fetch's LiveData starts empty, so its wait
        // cannot pick up the first answer.
        UserDetailsViewModel viewModel = new UserDetailsViewModel(app);
        viewModel.fetchLiveImage(false, UserDetailsViewModel.REQUEST_TYPE.SIMEX);
        // Each round idles the looper and sleeps 50 ms, for up to 300 rounds (about 15 s). On
        // timeout the method returns null, and the caller's getExceptionCode throws.
        for (int i = 0; i < 300 && viewModel.getPhotoComparisonLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return viewModel.getPhotoComparisonLiveData().getValue();
    }

    @Test
    public void livePhotoOnRecordIsSavedAndAMissingOneRefused() throws Exception {
        assertEquals("1000", photoOf("9876543210").getExceptionCode());
        assertTrue(new File(SmartUser.getInstance().getAgentHistoricalPhotoPath()).length() > 0);

        BaseResponseModel missing = photoOf("9876543212");
        assertEquals("1001", missing.getExceptionCode());
        assertEquals("Image content not available", missing.getExceptionMsg());
    }
}

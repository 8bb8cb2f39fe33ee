package com.norlanex.core.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The location check behind the dashboard and SIM exchange: the device's position is geocoded to
 * a pin code, which ActivationAdapterVIL/getCityStateForPincodeVIL resolves; a pin code outside the
 * POS's own list passes only when the device stands in the POS's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LSAViewModelTest.FixedGeocoder.class)
public class LSAViewModelTest {

    /** Where the device stands: the same answer for every Geocoder, the view model's own included. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        public static List<Address> answer;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
            listener.onGeocode(answer);
        }
    }

    private static BaseResponseModel check(String pincode, String state) throws InterruptedException {
        Address address = new Address(Locale.getDefault());
        address.setPostalCode(pincode);
        address.setAdminArea(state);
        FixedGeocoder.answer = Collections.singletonList(address);
        LSAViewModel viewModel = new LSAViewModel(RuntimeEnvironment.getApplication());
        viewModel.getResponseLiveData2().setValue(null);
        viewModel.getDetails(19.07, 72.87);
        for (int i = 0; i < 300 && viewModel.getResponseLiveData2().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return viewModel.getResponseLiveData2().getValue();
    }

    @Test
    public void deviceLocationIsCheckedAgainstThePosState() throws Exception {
        PrefsManager.getInstance().clearAll();
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        PrefsManager.getInstance().setString("SP_POS_STATE", "Maharashtra");

        BaseResponseModel local = check("400001", "Maharashtra");
        assertEquals("1000", local.getExceptionCode());
        assertTrue(local.getSuccess());
        // An outstation pin code (Delhi) while the device is in Delhi: not the POS's state.
        BaseResponseModel outstation = check("110001", "Delhi");
        assertEquals("1000", outstation.getExceptionCode());
        assertFalse(outstation.getSuccess());
        // The same pin code passes from inside the POS state (state names compared ignoring case).
        assertTrue(check("110001", "maharashtra").getSuccess());
    }
}

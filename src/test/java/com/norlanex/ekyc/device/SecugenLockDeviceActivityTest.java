package com.norlanex.ekyc.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.device.registration.data.model.DeviceRegistrationDetails;
import com.norlanex.ekyc.device.registration.ui.biometricLock.PasswordLockViewModel;
import com.norlanex.ekyc.device.registration.ui.deviceRegistration.DeviceRegistrationViewModel;
import com.secugen.rdservice.RDServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * A retailer with no registered device connects a Secugen reader: the RD service tells its serial
 * number, the server's inventory knows it as a shared device; the registration then uses up the
 * circle's quota and the device shows as the retailer's.
 */
@RunWith(RobolectricTestRunner.class)
public class SecugenLockDeviceActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SmartUser.getInstance().setLoginMsisdnNumber("9812345671");
        SmartUser.getInstance().setUserCircle("MH");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void connectSecugenReader(Application app) {
        UsbDevice reader = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(reader, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(reader, "mManufacturerName", "Secugen Corp.");
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(reader, true);
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = "com.secugen.rdservice";
        shadowOf(app.getPackageManager()).installPackage(rdService);
    }

    @Test
    public void readerIsFoundAndRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        connectSecugenReader(app);
        SecugenLockDeviceActivity activity = Robolectric.buildActivity(SecugenLockDeviceActivity.class).setup().get();
        // Nothing registered yet (1003): Start is enabled.
        await(() -> activity.findViewById(R.id.btnStart).isEnabled());
        activity.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult info = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.intent.getAction());
        Activity rd = Robolectric.buildActivity(RDServiceActivity.class, info.intent).create().get();
        activity.getActivityResultRegistry().dispatchResult(info.requestCode, Activity.RESULT_OK, shadowOf(rd).getResultIntent());

        DeviceRegistrationDetails details = activity.getRegistrationDetails();
        await(() -> RDServiceActivity.SERIAL_NUMBER.equals(details.getDeviceSerialNo()));
        assertEquals("SHARED", details.getDeviceOwner());
        assertEquals("HU20A", details.getModelNumber());

        PasswordLockViewModel lock = new ViewModelProvider(activity).get(PasswordLockViewModel.class);
        lock.deviceRegistrationQuotaCheck("MH", "SHARED");
        await(() -> lock.getResponseLiveData3().getValue() != null);
        assertEquals("1000", lock.getResponseLiveData3().getValue().getExceptionCode());
        details.setLat("18.52");
        details.setLong("73.85");
        lock.submitDeviceRegistration(details);
        await(() -> Boolean.TRUE.equals(lock.getFlagLiveData().getValue()));

        DeviceRegistrationViewModel registration = new ViewModelProvider(activity).get(DeviceRegistrationViewModel.class);
        registration.getDeviceRegistrationDetails();
        await(() -> registration.registrationDetailsLiveData.getValue() != null);
        DeviceRegistrationDetails registered = registration.registrationDetailsLiveData.getValue();
        assertEquals("1000", registered.getExceptionCode());
        assertEquals(RDServiceActivity.SERIAL_NUMBER, registered.getDeviceSerialNo());
    }

    @Test
    public void registrationIsRefusedWithoutQuota() throws Exception {
        SecugenLockDeviceActivity activity = Robolectric.buildActivity(SecugenLockDeviceActivity.class).setup().get();
        PasswordLockViewModel lock = new ViewModelProvider(activity).get(PasswordLockViewModel.class);
        lock.deviceRegistrationQuotaCheck("DL", "SHARED");
        await(() -> lock.getResponseLiveData3().getValue() != null);
        BaseResponseModel answer = lock.getResponseLiveData3().getValue();
        assertEquals("1001", answer.getExceptionCode());
    }
}

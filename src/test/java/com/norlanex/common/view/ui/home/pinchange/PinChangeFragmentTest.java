/*
 * Changes the MPIN through a minimal host activity. The test adds the container fragment, finds
 * the inner PIN screen by its child tag, and submits by filling the three fields and clicking
 * submit. A new PIN equal to the current one is refused on the screen as an error on the t2 input
 * layout. The other submissions wait for the SUCCESS dialog and return its message. The three
 * server submissions share state and must run in this order: once 4321 is set, the old PIN 1234 is
 * refused.
 */
package com.norlanex.common.view.ui.home.pinchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norlanex.common.view.R;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

/**
 * The POS's v-topup PIN (MPIN) is changed on the server (EtopupAdapterVIL/pinChangeRequest); a
 * wrong current PIN is refused there, a new PIN equal to the current one already on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PinChangeFragmentTest {

    /** The home screen's place: it hosts the PIN screens and navigates for them. */
    public static class Host extends BaseActivity implements NavigationListener {
        /**
         * Every NavigationListener method does nothing, so the test sees the screens only through
         * their own views and the dialogs they add.
         */
        public boolean handleDeepLink(String deepLink, String requestFrom) { return false; }
        public void openScreen(String screenName, String requestFrom) { }
        public void clearBackStack() { }
        public void showToast3(String message) { }
        public void hideKeyboard() { }
        public void replaceFragment(Fragment fragment, String backStackName) { }
        public void goBack() { }
        public void showMessage(String message) { }
        public void openUrl(String url) { }
        public void hideLoader() { }
        public void addFragment(Fragment fragment, boolean addToBackStack, String backStackName) { }
        public void loadCafStatus(String cafType) { }
    }

    /**
     * Polls up to 300 times at 50 ms, idling the main looper, until the supplier gives a non-null
     * value. It returns the last value, which is null on timeout.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    /**
     * The confirm field gets the same value as the new PIN. The result dialog is looked up under
     * the tag SUCCESS even when its message reports a failure, as the Invalid MPIN cases show.
     */
    private static String submit(PinChangeFragment screen, String current, String newPin) throws InterruptedException {
        ((EditText) screen.requireView().findViewById(R.id.edCurrentPin)).setText(current);
        ((EditText) screen.requireView().findViewById(R.id.edNewPin)).setText(newPin);
        ((EditText) screen.requireView().findViewById(R.id.edConfirmPin)).setText(newPin);
        screen.requireView().findViewById(R.id.btn_submit).performClick();
        DialogFragment result = await(() -> (DialogFragment) screen.getParentFragmentManager().findFragmentByTag("SUCCESS"));
        // Fails the test here if no dialog came within the wait.
        assertNotNull(result);
        String message = ((TextView) result.requireDialog().findViewById(R.id.tv_pinStatusMsg)).getText().toString();
        // Dismissing and then idling removes the SUCCESS fragment. Without this, the next submit's
        // wait would find the old dialog at once and return its stale message.
        result.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void mpinIsChangedOnlyWithTheCurrentOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        SmartUser.getInstance().setLoginMsisdnNumber("9876543211");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the container synchronously; its child PIN screen is then awaited
        // under FG_VODA_PIN_CHANGE.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PinChangeContainerFragment.newInstance(false), "PinChangeFragment").commitNow();
        PinChangeFragment screen = await(() -> (PinChangeFragment) host.getSupportFragmentManager()
                .findFragmentByTag("PinChangeFragment").getChildFragmentManager().findFragmentByTag("FG_VODA_PIN_CHANGE"));

        ((EditText) screen.requireView().findViewById(R.id.edCurrentPin)).setText("1234");
        ((EditText) screen.requireView().findViewById(R.id.edNewPin)).setText("1234");
        ((EditText) screen.requireView().findViewById(R.id.edConfirmPin)).setText("1234");
        // This submit is checked right away with no wait, because the equal-PIN case is refused on
        // the screen itself.
        screen.requireView().findViewById(R.id.btn_submit).performClick();
        assertEquals(app.getString(R.string.message_old_new_pin_same),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) screen.requireView().findViewById(R.id.t2)).getError()));

        // 9999 is not the current PIN, so the server refuses the change.
        assertEquals("Invalid MPIN", submit(screen, "9999", "4321"));
        // With the right current PIN the change succeeds, and 4321 becomes the current PIN.
        assertEquals("Your MPIN has been changed", submit(screen, "1234", "4321"));
        // 1234 is no longer current after the previous change, so the same request is now refused,
        // which shows the server kept the change.
        assertEquals("Invalid MPIN", submit(screen, "1234", "5678"));
    }
}

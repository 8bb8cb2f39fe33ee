package com.norlanex.activation.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.norlanex.activation.R;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.VILMSISDNSearchResult;
import com.norlanex.activation.ui.common.mobileconnection.VILMobileConnectionFragment;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.ChoiceNumberFragment;
import com.norlanex.activation.ui.common.mobileconnection.choiceNumber.NumberSearchDialog;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.activation.ui.connectiontype.ConnectionType;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.listener.NavigationListener;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/**
 * The activation journey as the type picker starts it: the host stacks the mobile-connection step,
 * which for CYN opens the number choice; a pattern of two digits is refused on the screen, one of
 * five is searched in the stand-in inventory and its free numbers are offered.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseClassActivationTest {

    /** The home screen's place: a Hilt host of the journey in content_main_db that navigates for it. */
    public static class Host extends BaseActivity implements NavigationListener, GeneratedComponentManager<Object> {
        private ActivityComponentManager components;

        @Override
        public Object generatedComponent() {
            if (components == null) {
                components = new ActivityComponentManager(this);
            }
            return components.generatedComponent();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(com.norlanex.smartret.R.id.content_main_db);
            setContentView(content);
        }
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

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 300 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    @Test
    public void cynJourneyOffersTheNumbersOfAPattern() throws Exception {
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        SmartUser user = SmartUser.getInstance();
        user.setUserType("RET");
        user.setUserCircle("5");
        user.setPosCode("POS1");
        user.setLoginMsisdnNumber("9876543210");
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // As the type picker's Mobile CYN tile does.
        ActivationSession.getInstance().setActivationType(ActivationType.MOBILE);
        host.addFragment(com.norlanex.smartret.R.id.content_main_db, BaseClassActivation.newInstance(ConnectionType.CYN.getValue()), false, "activation");
        VILMobileConnectionFragment connection = await(() -> {
            Fragment journey = host.getSupportFragmentManager().findFragmentByTag("activation");
            return journey == null ? null
                    : (VILMobileConnectionFragment) journey.getChildFragmentManager().findFragmentByTag("FragmentMobileConnection");
        });
        assertNotNull(connection);
        ChoiceNumberFragment choice = await(() -> {
            Fragment child = connection.getChildFragmentManager().findFragmentByTag("FragmentChoiceNumber");
            return child != null && child.getView() != null ? (ChoiceNumberFragment) child : null;
        });
        assertNotNull(choice);

        EditText pattern = choice.requireView().findViewById(R.id.etSearch);
        pattern.setText("98");
        choice.requireView().findViewById(R.id.imgSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(connection.getChildFragmentManager().findFragmentByTag("MsisdnDialog"));

        pattern.setText("98765");
        choice.requireView().findViewById(R.id.imgSearch).performClick();
        NumberSearchDialog offered = await(() -> {
            NumberSearchDialog dialog = (NumberSearchDialog) connection.getChildFragmentManager().findFragmentByTag("MsisdnDialog");
            return dialog != null && dialog.getView() != null ? dialog : null;
        });
        assertNotNull(offered);
        GridView numbers = offered.requireView().findViewById(R.id.gridNonPrime);
        assertEquals(2, numbers.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(((VILMSISDNSearchResult) numbers.getAdapter().getItem(i)).getMsisdn().startsWith("98765"));
        }
    }
}

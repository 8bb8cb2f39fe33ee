package com.evlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.evlatix.data.models.EVerificationSession;
import com.evlatix.data.models.PosAddressItem;
import com.evlatix.declaration.DeclarationFragment;
import com.evlatix.documents.DocumentInfoFragment;
import com.evlatix.posaddress.permanent.PosPermanentAddressFragment;
import com.evlatix.proofdetails.EVerificationIdentityFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.ekyc.R;
import com.norlanex.ekyc.model.EKYCResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * A retailer whose POS e-verification is pending starts it: the consent screen gates the journey,
 * which goes on through the documents list to the identity proof step; the last step submits the verification to the stand-in server, which keeps it PV_PENDING;
 * the app then reports that status.
 */
@RunWith(RobolectricTestRunner.class)
public class EVerificationActivityTest {
    private EVerificationActivity activity;

    @Before
    public void setUp() {
        SmartUser user = SmartUser.getInstance();
        user.setUserType("RET");
        user.setLoginMsisdnNumber("9812345670");
        user.setUserCircle("MH");
        PrefsManager.getInstance().putString("SP_CPOS_ENITY_ID", "10");
        PrefsManager.getInstance().putString("SP_PROFILE_EV_STATUS_POS", "SUBMISSION_PENDING");
        activity = Robolectric.buildActivity(EVerificationActivity.class).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.posAddressVerificationContainer);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void consentGatesTheJourney() {
        assertFalse(activity.isFinishing());
        Fragment declaration = current();
        assertTrue(declaration instanceof DeclarationFragment);
        View proceed = declaration.requireView().findViewById(R.id.btnContinue);
        assertFalse(proceed.isEnabled());
        declaration.requireView().findViewById(R.id.cbCustomerDeclaration).performClick();
        assertTrue(proceed.isEnabled());
        proceed.performClick();
        Fragment documents = current();
        assertTrue(documents instanceof DocumentInfoFragment);
        documents.requireView().findViewById(R.id.btnProceed).performClick();
        assertTrue(current() instanceof EVerificationIdentityFragment);
        assertTrue(EVerificationSession.getInstance().isProcessStarted());
    }

    @Test
    public void submittedVerificationIsPending() throws Exception {
        EVerificationSession session = EVerificationSession.getInstance();
        session.setTrxnId("PEKYC" + System.nanoTime());
        EKYCResponse uid = new EKYCResponse();
        uid.setName("Ravi Kumar");
        uid.setHouse("12");
        uid.setVillageTownCity("Pune");
        uid.setDistrict("Pune");
        uid.setState("Maharashtra");
        uid.setCareof("");
        session.setUidResponse(uid);
        PosAddressItem shop = new PosAddressItem();
        shop.setHouseBuilding("Shop 4");
        shop.setPincode("411005");
        session.setShopAddress(shop);
        session.setLocalAddress(new PosAddressItem());
        session.setCustomerLivePhoto("bGl2ZQ==");
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.posAddressVerificationContainer, PosPermanentAddressFragment.Companion.newInstance()).commitNow();
        View root = current().requireView();
        find(root, EditText.class).setText("Mohan Kumar");
        find(root, AppCompatButton.class).performClick();
        await(() -> "PV_PENDING".equals(PrefsManager.getInstance().getString("SP_PROFILE_EV_STATUS_POS", "")));
        assertEquals("PV_PENDING", SmartUser.getInstance().getEVerificationStatusPos());
    }
}

package com.norlanex.smartret.ui.home.vtopup.transaction;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;
import com.norlanex.smartret.ui.home.vtopup.recharge.RechargeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * All transactions as HomeActivity.openTransactions opens them: the success tab lists the
 * retailer's recharges that the stand-in server keeps (EtopupAdapterVIL/transactionHistory).
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentAllTransactionsParentTest {

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int rows(ContentHost host) {
        RecyclerView list = host.findViewById(R.id.rv_recharges);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void successTabListsTheRetailersRecharges() throws Exception {
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        SmartUser user = SmartUser.getInstance();
        user.setUserType("RET");
        user.setLoginMsisdnNumber("9876500001");
        user.setLoginNumber("9876500001");
        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();

        host.addFragment(R.id.content_main_db, FragmentAllTransactionsParent.newInstance(
                new RechargeResult.RechargeResultBuilder("").setValidity("AllTransaction").setCommissionText("Voda").build()),
                false, "all_transactions");
        await(() -> rows(host) == 2);
    }
}

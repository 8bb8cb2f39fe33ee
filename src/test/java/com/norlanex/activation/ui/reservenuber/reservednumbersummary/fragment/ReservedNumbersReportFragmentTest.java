package com.norlanex.activation.ui.reservenuber.reservednumbersummary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.activation.R;
import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.ui.home.ContentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Reserved numbers report (ActivationAdapterVIL/getReservedNumberSummary): the retailer's reserved
 * premium number is listed with its debit; a retailer holding none sees the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservedNumbersReportFragmentTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void reservedNumberIsSeenInTheReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivationServiceProvider.init(app, ClusterRequestHelper.refreshInstance());
        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();

        SmartUser.getInstance().setLoginMsisdnNumber("9876543210");
        host.addFragment(R.id.content_main_db, ReservedNumbersReportFragment.newInstance(), false, "report");
        await(() -> {
            RecyclerView shown = host.findViewById(R.id.rv_reserved_number_report);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = host.findViewById(R.id.rv_reserved_number_report);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("9898900000", ((TextView) row.findViewById(R.id.tv_mobile_no)).getText().toString());
        assertEquals("500", ((TextView) row.findViewById(R.id.tv_amount_debited)).getText().toString());

        SmartUser.getInstance().setLoginMsisdnNumber("9876501234");
        host.addFragment(R.id.content_main_db, ReservedNumbersReportFragment.newInstance(), false, "none");
        await(() -> {
            androidx.fragment.app.Fragment none = host.getSupportFragmentManager().findFragmentByTag("none");
            View empty = none == null ? null : none.getView();
            return empty != null && empty.findViewById(R.id.rv_reserved_number_report).getVisibility() == View.GONE;
        });
    }
}

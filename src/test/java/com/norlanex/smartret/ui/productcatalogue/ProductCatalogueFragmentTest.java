package com.norlanex.smartret.ui.productcatalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The product catalogue of the retailer's circle (EtopupAdapterVIL/fetchEshopCatalogData), searched
 * by MRP; one digit is too few to search, and an MRP that no plan has shows "no products".
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCatalogueFragmentTest {

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void catalogueOfTheCircleIsSearchedByMrp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();
        SmartUser.getInstance().setUserCircle("0005");

        host.addFragment(R.id.content_main_db, ProductCatalogueFragment.create(), false, "product_catalogue");
        await(() -> host.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) host.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView list = host.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());

        EditText search = host.findViewById(R.id.edtSearchMRP);
        search.setText("29");
        await(() -> list.getAdapter().getItemCount() == 1);
        search.setText("7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("12");
        await(() -> host.findViewById(R.id.llNoProductAvailable).getVisibility() == View.VISIBLE);
    }
}

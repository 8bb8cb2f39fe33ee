/*
 * Drives VodaDashboardPresenter against a VodaDashboardView built with java.lang.reflect.Proxy.
 * Four view methods answer the presenter's queries. Every other call is recorded by method name
 * together with its arguments. The test asks for the balance of POS account 9876500003 and for the
 * banners of circle 0011. It then waits for "showBalance" and "showDashboardItems" to be recorded
 * and checks what was handed over.
 */
package com.norlanex.smartret.ui.home.vodaDashboard;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.model.VILVodaDashboardItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dashboard's data: the POS balance (EtopupAdapterVIL/balanceEnquiry, encrypted) and the
 * circle's banners (BannerAdapterVIL/FetchBannerByCircle), as the presenter hands them to its view.
 */
@RunWith(RobolectricTestRunner.class)
public class VodaDashboardPresenterTest {
    /**
     * This empty subclass gives Robolectric a concrete BaseActivity to build, which
     * getHostActivity then returns.
     */
    public static class Host extends BaseActivity {
    }

    @Test
    public void balanceAndBannersOfTheRetailerComeFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signed in, the app holds the enc_key that the login hands out (stubs/server/data/mfp.json).
        PrefsManager.getInstance().setString("enc_key", "YOUR_ENC_KEY");
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();

        Map<String, Object[]> shown = new ConcurrentHashMap<>();
        VodaDashboardView view = (VodaDashboardView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VodaDashboardView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHostActivity": return host;
                        case "getPrefs": return PrefsManager.getInstance();
                        case "isFetchingBalance": return false;
                        // translate hands back its first argument unchanged, so the asserted text
                        // is exactly what the presenter passed.
                        case "translate": return args[0];
                        default:
                            // Proxy passes null args for methods that take no parameters. An empty
                            // array is stored instead, so lookups by index stay on an array. A
                            // later call to the same method overwrites the earlier entry.
                            shown.put(method.getName(), args == null ? new Object[0] : args);
                            // Returning null only suits methods that are void or return an object.
                            // A primitive return type here would fail when unboxed.
                            return null;
                    }
                });
        VodaDashboardPresenter<VodaDashboardView> presenter = new VodaDashboardPresenter<>();
        // attachView must come first, because the presenter reports every result through this
        // view.
        presenter.attachView(view);

        // A POS account that no other test recharges from.
        presenter.getVodaBalance("9876500003", "0005");
        await(() -> shown.containsKey("showBalance"));
        assertEquals("1500.00", shown.get("showBalance")[0]);
        // The second argument of showBalance is the operator label that goes with the amount.
        assertEquals("Voda", shown.get("showBalance")[1]);

        presenter.getDashboardItems("0011");
        await(() -> shown.containsKey("showDashboardItems"));
        VILVodaDashboardItems items = (VILVodaDashboardItems) shown.get("showDashboardItems")[0];
        assertEquals("1000", items.getExceptionCode());
        assertEquals(3, items.getBannerList().size());
        // The third banner, at index 2, is a PAGE banner with id "7".
        assertEquals("PAGE", items.getBannerList().get(2).getType());
        assertEquals("7", items.getBannerList().get(2).getId());
    }
}

package com.norlanex.smartret.ui.home.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Sales and purchase report: a session from the report server's SOAP service
 * (/AppAuthWebService/AppAuthService stand-in), then the report page opened with the retailer's
 * circle, number and session, encrypted. An unknown retailer gets no session.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    // The session request can take a while on a loaded machine: up to 30 s.
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String loaded(ContentHost host) {
        WebView web = host.findViewById(R.id.webview);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void salesReportOpensWithASession() throws Exception {
        // A library task of an earlier test of the run may still hold AsyncTask's shared serial queue.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();
        PrefsManager prefs = PrefsManager.getInstance();
        // What the login keeps: the report server and the key of the report links.
        prefs.putString("SP_RET_KPI_DASHBOARD_URL", "http://localhost:9080");
        prefs.putString("DB_KEY_CIPHER", "AES");
        prefs.putString("DB_ENC_CIPHER", "AES/ECB/PKCS5Padding");
        prefs.putString("SP_DB_CIPHER_CONSTANT", "0123456789abcdef");
        SmartUser user = SmartUser.getInstance();
        user.setUserCircle("0005");
        user.getAddOnUser().setBrandPrimary("voda");
        user.getAddOnUser().setCirclePrimary("0005");
        user.getAddOnUser().setMsisdnPrimary("9876543210");

        user.setLoginMsisdnNumber("98765");
        host.addFragment(R.id.content_main_db, ReportFragment.newInstance("vodaSales", "voda"), false, "report");
        await(() -> ShadowToast.getLatestToast() != null && host.getString(R.string.something_wrong).equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString()));

        user.setLoginMsisdnNumber("9876543210");
        host.addFragment(R.id.content_main_db, ReportFragment.newInstance("vodaSales", "voda"), false, "report");
        await(() -> loaded(host) != null);
        String url = loaded(host);
        assertTrue(url, url.startsWith("http://localhost:9080/RetailAppWeb/RetailerServlet?REPORTS_NAME="));
        assertTrue(url, url.matches(".*&CIRCLE_ID=[^&]{8,}&RETAILER_NUMBER=[^&]{8,}&SESSION_ID=[^&]{8,}"));
    }
}

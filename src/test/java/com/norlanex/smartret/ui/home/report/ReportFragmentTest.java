package com.norlanex.smartret.ui.home.report;

import static com.norlanex.smartret.ui.home.SignedInHome.await;
import static com.norlanex.smartret.ui.home.SignedInHome.openFromDrawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.smartret.R;
import com.norlanex.smartret.ui.home.ContentHost;
import com.norlanex.smartret.ui.home.HomeActivity;
import com.norlanex.smartret.ui.home.SignedInHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executors;

/**
 * Sales and purchase report: a session from the report server's SOAP service
 * (/AppAuthWebService/AppAuthService stand-in), then the report page opened with the retailer's
 * circle, number and session, encrypted. An unknown retailer gets no session.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    @Before
    public void ownExecutor() {
        // A library task of an earlier test of the run may still hold AsyncTask's shared serial queue.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    private static String loaded(Activity host) {
        WebView web = host.findViewById(R.id.webview);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** Reports (219) in the drawer, with the report server and link key the login kept; a retailer of circle 9. */
    @Test
    public void salesReportOpensWithASession() throws Exception {
        HomeActivity home = SignedInHome.open("9876500051");
        openFromDrawer(home, "219");
        await(() -> loaded(home) != null);
        String url = loaded(home);
        assertTrue(url, url.startsWith("http://localhost:9080/kpi/RetailAppWeb/RetailerServlet?REPORTS_NAME="));
        assertTrue(url, url.matches(".*&CIRCLE_ID=[^&]{8,}&RETAILER_NUMBER=[^&]{8,}&SESSION_ID=[^&]{8,}"));
        // The report server serves the retailer's page for that session, and no page for another.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("Konkan Mobile Point"));
        page = (java.net.HttpURLConnection) new java.net.URL(url.replaceAll("SESSION_ID=.*", "SESSION_ID=AAAAAAAAAAAAAAAAAAAAAA==")).openConnection();
        assertEquals(401, page.getResponseCode());
    }

    @Test
    public void anUnknownRetailerGetsNoSession() throws Exception {
        ContentHost host = Robolectric.buildActivity(ContentHost.class).setup().get();
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putString("SP_RET_KPI_DASHBOARD_URL", "http://localhost:9080");
        prefs.putString("DB_KEY_CIPHER", "AES");
        prefs.putString("DB_ENC_CIPHER", "AES/ECB/PKCS5Padding");
        prefs.putString("SP_DB_CIPHER_CONSTANT", "0123456789abcdef");
        SmartUser user = SmartUser.getInstance();
        user.getAddOnUser().setBrandPrimary("voda");
        user.getAddOnUser().setCirclePrimary("0005");
        user.setLoginMsisdnNumber("98765");
        host.addFragment(R.id.content_main_db, ReportFragment.newInstance("vodaSales", "voda"), false, "report");
        await(() -> ShadowToast.getLatestToast() != null && host.getString(R.string.something_wrong).equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString()));
        assertTrue(loaded(host) == null);
    }
}

/*
 * Drives the survey WebView. It shows a progress dialog while each page loads and re-applies
 * cookies captured during resource loading. It reads each finished address for success, failure
 * and closed markers, and answers HTTP authentication challenges. On success or failure it calls
 * the activity's reportSurveyStatus; on success it also clears stored survey data, and on close it
 * finishes the activity. onLoadResource and onPageFinished share cookie state through two fields.
 */
package com.norlanex.smartret.ui.home.notification.rnps;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlanex.core.dbhelper.sqlite.SmartDbManager;

public class RNPSWebViewClient extends WebViewClient {

    private RNPSSurveyActivity activity;
    private WebView webView;
    private ProgressDialog progressDialog;
    /**
     * The cookie and host come from the most recent resource, because each resource load
     * overwrites both.
     */
    private String savedCookie;
    private String savedCookieHost;

    /**
     * Built-in credentials, turned into Strings only inside proceedWithAuth.
     */
    char[] authUsername = {'o', 'o', 'T', 'A', 'T', 'L', 'i', '5', 'w', '0', 'c', 'j', 'c', 'J', 'R',
            't', '8', 'L', 'd', 'D', 'y', 'w', '=', '='};

    char[] authPassword = {'m', 'J', 'Z', '+', 'D', 'b', 'n', 'T', 'D', '2', 'N', 'n', 'T', 'C',
            'L', '3', 's', 'G', 'A', '9', 'n', 'Q', '=', '='};

    public RNPSWebViewClient(RNPSSurveyActivity rnpsSurveyActivity, WebView webView) {
        this.activity = rnpsSurveyActivity;
        this.webView = webView;
    }

    /**
     * Returning false lets the WebView load every link itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onLoadResource(WebView view,
                               String url) {
        CookieManager cm = android.webkit.CookieManager.getInstance();
        savedCookie = cm.getCookie(url);
        savedCookieHost = Uri.parse(url).getHost();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // Restores the cookie only when the finished page has the same host as the last resource.
        // If the page is on host A but the last resource came from host B, nothing is set.
        if (savedCookie != null && url != null && savedCookieHost != null
                && savedCookieHost.equals(Uri.parse(url).getHost()))
            CookieManager.getInstance().setCookie(url,savedCookie);

        // Dialog and cookie handling run before this null check.
        if (url == null) return;

        // Uses contains, so addresses with query strings still match. Markers are checked in this
        // order and at most one branch runs.
        if (url.contains("surveySubmitSuccess.htm")) {
            activity.showToast("Survey Completed Successfully!!!");
            activity.reportSurveyStatus("Success");
            // Clears local survey data right after the status update starts, without waiting for
            // its result.
            SmartDbManager.getInstance(activity).getHelper().clearRnpsData();
        } else if (url.contains("surveySubmitFailed.htm")) {
            activity.reportSurveyStatus("Error");
            activity.showToast("Some Error Has Occurred! Please retry..");
        } else if (url.contains("surveyClosed.htm")) {
            // The guard avoids finishing an activity that is already closing.
            if (!activity.isFinishing() && !activity.isDestroyed())
                activity.finish();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("LOADING");
            progressDialog.setMessage("Page is loading...");
            progressDialog.show();
        }

    }

    /**
     * Stored credentials are used only when the handler allows it and the WebView returns exactly
     * two entries.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        String username = null;
        String password = null;

        if (handler.useHttpAuthUsernamePassword() && view != null) {
            String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
            if (credentials != null && credentials.length == 2) {
                username = credentials[0];
                password = credentials[1];
            }
        }

        if (username != null && password != null) {
            handler.proceed(username, password);
        } else {
            // No stored credentials: answer with the built-in ones
            proceedWithAuth(handler, host, realm, null, null, null);
        }
    }

    /**
     * Saves notification and surveyId as the WebView's username and password for host and realm;
     * the only caller passes null for both. It then answers the challenge with the built-in
     * credentials.
     */
    private void proceedWithAuth(HttpAuthHandler handler, String host, String realm, String fullRealmName, String notification, String surveyId) {
        String authUsername = new String(this.authUsername);
        String authPassword = new String(this.authPassword);
        webView.setHttpAuthUsernamePassword(host, realm, notification, surveyId);
        handler.proceed(authUsername, authPassword);
    }
}

/*
 * Shows a server-rendered report page in a WebView once a session id has been obtained.
 * onCreateView shows a loading indicator, starts SessionIdTask against the auth service under
 * baseUrl, and prepares the WebView and reportUrl. The task later calls back onSessionIdReceived,
 * which parses the token from the SOAP XML and, when it is valid, loads reportUrl with the
 * encrypted circle, retailer number and session id appended. fragmentType chooses the dashboard or
 * sales report and the action bar title, while brand chooses which brand details supply the circle
 * and number. Arguments must come through newInstance so onCreate can read them before
 * onCreateView uses them.
 */
package com.norlanex.smartret.ui.home.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlanex.core.base.BaseFragment;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.ActionBarIcon;
import com.norlanex.core.utils.AesEncryptor;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.PosAuthenticationIntent;
import com.norlanex.smartret.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ReportFragment extends BaseFragment implements ReportCallback {


    /**
     * Bundle keys under which newInstance stores the arguments that onCreate reads back.
     */
    private static String ARG_FRAGMENT_TYPE = "fragment_type";
    private static String ARG_BRAND = "selected_brand";

    private Logger log = Logger.getLogger(ReportFragment.class.getName());
    private WebView webView;
    TextView tv_report_heading;
    /**
     * Last parsed session response, reassigned on each parseSessionId call.
     */
    private Document document;
    /**
     * Server root read from preferences, used both for the session endpoint and as the prefix of
     * the default report URLs.
     */
    private String baseUrl;
    private String brand;

    SmartUser user;
    private String fragmentType;
    /**
     * Set by refreshNodeList to the found token, then overwritten in onSessionIdReceived with
     * parseSessionId's result, which is null when parsing fails.
     */
    private String sessionId = "";
    /**
     * Report address whose query string is already begun, so loadUrlWithParams appends each
     * parameter starting with '&'.
     */
    private String reportUrl = "";


    /**
     * Starts the load first, then attaches the clients that clear the loading indicator and handle
     * in-page navigation.
     */
    private void loadReport(String sessionId, boolean  isDashboard) {
        showLoading();
        loadUrlWithParams(sessionId, isDashboard);
          webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getBaseActivity() != null) {
                    getBaseActivity().setTitle("Loading...");
                    // Activity progress runs from 0 to 10000, so WebView's 42 percent becomes
                    // 4200.
                    getBaseActivity().setProgress(newProgress * 100);
                    // Only a complete load hides the indicator and sets the title to done.
                    if (newProgress == 100) {
                        hideLoading();

                        getBaseActivity().setTitle("Done");
                    }
                }
            }
        });

          webView.setWebViewClient(new WebViewClient() {
              @Override
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                  // Each link followed inside the page is loaded into this same WebView; returning
                  // true tells WebView the navigation was handled here.
                  hideLoading();
                  view.loadUrl(url);
                  return true;
              }
          });
    }

    private void loadUrlWithParams(String sessionId, boolean isDashBoard) {
        String cipherTxt;
        String saltTxt;
        String iterationCount;
        LinkedHashMap<String, String> brandParams;

        // Brand is matched ignoring case; any other value selects the other brand's details.
        if (brand.equalsIgnoreCase("Idea"))
            brandParams = PosAuthenticationIntent.getBrandDetails("Idea");
        else
            brandParams = PosAuthenticationIntent.getBrandDetails("voda");
        // With no brand details, nothing is loaded.
        if (brandParams.size() > 0) {

            // The three stored strings are passed to every encryptText call in salt, cipher,
            // iteration order, so each parameter is encrypted with the same material.
            iterationCount = getPrefs().getString("DB_KEY_CIPHER", "");
            cipherTxt = getPrefs().getString("DB_ENC_CIPHER", "");
            saltTxt = getPrefs().getString("SP_DB_CIPHER_CONSTANT", "");

            AesEncryptor aesEncryptor = new AesEncryptor();

            String circleId = brandParams.get("circle");
            String msisdn = brandParams.get("msisdn");

            String encryptedCircleId = aesEncryptor.encryptText(circleId, saltTxt, cipherTxt, iterationCount);
            String encryptedMsisdn = aesEncryptor.encryptText(msisdn, saltTxt, cipherTxt, iterationCount);
            String enryptedSessionId = aesEncryptor.encryptText(sessionId, saltTxt, cipherTxt, iterationCount);

            // Example: a reportUrl ending in REPORTS_NAME=X becomes
            // ...REPORTS_NAME=X&CIRCLE_ID=c&RETAILER_NUMBER=m&SESSION_ID=s, where c, m and s are
            // the encrypted values.
            StringBuffer postParams = new StringBuffer(reportUrl);
            postParams.append("&CIRCLE_ID=" + encryptedCircleId);
            postParams.append("&RETAILER_NUMBER=" + encryptedMsisdn);
            postParams.append("&SESSION_ID=" + enryptedSessionId);

            // Only the dashboard report also receives the encrypted retailer name from the user
            // profile.
            if(isDashBoard) {
                String encryptedRetName = aesEncryptor.encryptText(user.getPosName(), saltTxt, cipherTxt, iterationCount)
                        ;
                postParams.append("&RETAILER_NAME=" + encryptedRetName);
            }

            // The parameters travel in the URL query string of a plain loadUrl.
            webView.loadUrl(postParams.toString());
        }

    }


    private void fetchSessionId() {
        // The session endpoint sits under the same base URL as the reports.
        String url = baseUrl + "/AppAuthWebService/AppAuthService";
       log.info("CPOS SessionId URL:: "+ url);
        // The fragment serves both as the lifecycle owner the task checks and as the callback it
        // reports to.
        new SessionIdTask(this, this, url).execute();
    }

    /**
     * Returns null when the XML cannot be parsed, otherwise whatever refreshNodeList finds, which
     * may also be null.
     */
    private String parseSessionId(String xmlResponse) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource inputSource = new InputSource(new StringReader(xmlResponse));
            document = builder.parse(inputSource);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        }
        return refreshNodeList(document);
    }


    // Returns the first <token> value found under a <return> element, or null if none exists.
    private String refreshNodeList(Document document) {
        Node node = null;

        NodeList nodeList = null;
        nodeList = document.getElementsByTagName("return");
        for (int i = 0; i < nodeList.getLength(); i++) {

            node = nodeList.item(i);
            for (int j = 0; j < node.getChildNodes().getLength(); j++) {
                // Child names are compared ignoring case, and the token's first child is its text,
                // e.g. <return><token>abc</token></return> yields "abc".
                if (node.getChildNodes().item(j).getNodeName().equalsIgnoreCase("token")) {
                    sessionId = node.getChildNodes().item(j).getChildNodes().item(0).getNodeValue();
                    // Stores the value in the sessionId field as well as returning it.
                    return sessionId;
                }
            }
        }
        return null;
    }

    /**
     * A stored preference URL overrides the built-in default for each report type; any other type
     * yields an empty string.
     */
    private String getReportUrl() {
        String returnUrl = "";
        if (fragmentType.equalsIgnoreCase("vodaDasshboard")) {
            returnUrl = getPrefs().getString("dashboard_url", baseUrl +
                    "/RetailAppWeb/RetailerServlet?REPORTS_NAME=YJLnH0YgeaJedq23v8D9xrDqfNi9WXgk7UY4J8JLwZE");
        } else if (fragmentType.equalsIgnoreCase("vodaSales")){
            returnUrl = getPrefs().getString("sales_url", baseUrl + "/RetailAppWeb/RetailerServlet" +
                    "?REPORTS_NAME=ZD2FkTPmEdnJtj3rbPFSTpOFl32c19ReGlnGgeozGAg");
        }
        return returnUrl;
    }

    private void initWebView(View view) {
        webView = view.findViewById(R.id.webview);
        // JavaScript is enabled for the report pages.
        webView.getSettings().setJavaScriptEnabled(true);
        // Set before any session callback can read it, because onPostExecute runs on the main
        // thread only after onCreateView returns.
        reportUrl = getReportUrl();
        log.info("CPOS Report URL:: " + reportUrl);
    }

    /**
     * Arguments go into a Bundle so they survive fragment recreation and reach onCreate.
     */
    public static ReportFragment newInstance(String fragmentType, String brand) {
        ReportFragment dashBoard = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_FRAGMENT_TYPE, fragmentType);
        bundle.putString(ARG_BRAND, brand);
        dashBoard.setArguments(bundle);
        return dashBoard;
    }


    @Override
    public void onInitialize2() {
        // Fragment types other than the two known ones leave the action bar title unchanged.
        if (fragmentType.equalsIgnoreCase("vodaDasshboard"))
            getBaseActivity().setActionBarTitle(getString(R.string.txt_buss_performance), ActionBarIcon.HAMBURGER);
        else if (fragmentType.equalsIgnoreCase("vodaSales"))
            getBaseActivity().setActionBarTitle(getString(R.string.sales_purchase), ActionBarIcon.HAMBURGER);

    }



    @Override
    protected void initViews7(View view) {
    }

    @Override
    public void onSessionIdReceived(String xmlResponse) {
        hideLoading();
        // The task only calls this with a non-null body; a null argument does nothing here.
        if (xmlResponse != null) {
            sessionId = parseSessionId(xmlResponse);
            // Only the dashboard type adds the retailer name; every other type loads without it.
            if (CommonUtils.isValidString(sessionId)) {
                if (fragmentType.equalsIgnoreCase("vodaDasshboard"))
                    loadReport(sessionId, true);
                else
                    loadReport(sessionId, false);
            } else {
                showAlert(getString(R.string.alert), "Failed to generate session id, Please try again");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SmartUser.getInstance();
        if (getArguments() != null) {
            fragmentType = getArguments().getString(ARG_FRAGMENT_TYPE);
            brand = getArguments().getString(ARG_BRAND);
        }

        // The default base URL applies only when none has been stored.
        baseUrl = getPrefs().getString("SP_RET_KPI_DASHBOARD_URL", "https://reports.example");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voda_retailers_dashboard, container, false);
        // The indicator covers both the session fetch and the page load; it is cleared by
        // onSessionIdReceived, onError or the page reaching full progress.
        showLoading();
        // The fetch starts before initWebView, but its result is delivered on the main thread only
        // after this method returns.
        fetchSessionId();
        initWebView(view);
        return view;
    }

    @Override
    public void onError() {
        // A failed session request ends with a toast only, and the WebView stays empty.
        hideLoading();
        showToast(getResources().getString(R.string.something_wrong));
    }
}

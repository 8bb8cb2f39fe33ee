/*
 * Shows a survey in a WebView. On creation it builds a request describing the current user,
 * encrypts its lookup fields and asks the view model for the survey address. It observes the view
 * model's loading, error and address values, decrypts each address with the same AES key and loads
 * it. The WebView's client calls reportSurveyStatus when a page signals a result. encryptString
 * and decryptString are static and share the key from getSecretKey, so decryptString reverses
 * encryptString. Errors go through showErrorAlert, which closes the screen on either button.
 */
package com.norlanex.smartret.ui.home.notification.rnps;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import androidx.lifecycle.ViewModelProvider;

import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.ConfirmListener;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.encryption.Base64Encoder;
import com.norlanex.smartret.R;
import com.norlanex.smartret.mfp.VodaServiceFactory;
import com.norlanex.smartret.ui.home.notification.rnps.service.model.QueryParameterMap;
import com.norlanex.smartret.ui.home.notification.rnps.service.model.RNPSRequest;
import com.norlanex.smartret.ui.home.notification.rnps.service.model.User;

import java.security.Key;
import java.security.Security;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RNPSSurveyActivity extends BaseActivity {

    private Logger logger = Logger.getLogger(getClass());
    private WebView webView;
    /**
     * The 16 raw bytes of the AES key, which makes it AES-128. It must match whatever produced the
     * encrypted survey address, or decryptString fails in loadSurveyUrl.
     */
    private static final byte[] aesKeyBytes = new byte[]
            {(byte) 'R', (byte) 'E', (byte) 'P',
                    (byte) 'L', (byte) 'A', (byte) 'C', (byte) 'E', (byte) '_',
                    (byte) 'W', (byte) 'I', (byte) 'T', (byte) 'H', (byte) '_',
                    (byte) 'K', (byte) 'E', (byte) 'Y'};
    private RNPSViewModel viewModel;

    /**
     * Fills RNPSRequest with fixed entity, identifier, action and type values and a User with
     * device fields. It also fills a QueryParameterMap whose values are all encrypted. The call to
     * getSurveyURL returns nothing here; the address comes back through the observer set up in
     * observeViewModel.
     */
    private void fetchSurvey() {
        SmartUser smartUser = SmartUser.getInstance();

        RNPSRequest rnpsRequest = new RNPSRequest();
        rnpsRequest.setEntity("createSession");
        rnpsRequest.setIdentifier("getRetailerSurvey");
        rnpsRequest.setAction("search");
        rnpsRequest.setType("transaction");

        User user = new User();
        user.setNetwork("");
        user.setSyncCheck("false");
        user.setOpt1("");
        user.setOpt2("");
        user.setVersionCode("8237");
        user.setClient("android");
        user.setVersionCode("12.12.1");
        user.setDeviceModel("Nexus 5");
        user.setCheckVersion("true");
        // The entity id is the POS code of the shared SmartUser.
        user.setEntityId(SmartUser.getInstance().getPosCode());
        user.setLat("");
        user.setLong("");
        user.setSyncDate("0");
        rnpsRequest.setUser(user);

        QueryParameterMap queryParameterMap = new QueryParameterMap();

        // If any encryption or lookup throws, the exception is only logged. The request is still
        // sent with just the fields set before the failure, possibly none. A null user type also
        // ends up here.
        try {
            // Falls back to an empty string when no survey id has been stored.
            String surveyId = getPrefs().getString("SP_RNPS_SURBEY_ID", "");
            queryParameterMap.setCircleCode(encryptString(smartUser.getUserCircle()));
            queryParameterMap.setSurveyId(encryptString(surveyId));
            // Matches "RET" without regard to case. For such a user the login number is the
            // retailer, isAgent is "N" and the agent number is empty. Any other type sends the
            // stored retailer number, isAgent "Y" and the login number as the agent.
            if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                queryParameterMap.setRetailerMsisdn(encryptString(smartUser.getLoginMsisdnNumber()));
                queryParameterMap.setIsAgent(encryptString("N"));
                queryParameterMap.setAgentMsisdn(encryptString(""));
            } else {
                queryParameterMap.setRetailerMsisdn(encryptString(smartUser.getRetailerMsisdn()));
                queryParameterMap.setIsAgent(encryptString("Y"));
                queryParameterMap.setAgentMsisdn(encryptString(smartUser.getLoginMsisdnNumber()));
            }
        } catch (Exception e) {
            logger.info("Exception:: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        rnpsRequest.setQueryParameterMap(queryParameterMap);
        // The data list is always sent empty from here.
        rnpsRequest.setData(new ArrayList<>());
        viewModel.getSurveyURL(rnpsRequest);
    }

    /**
     * Observers are tied to this activity's lifecycle. onCreate calls this before fetchSurvey, so
     * they are in place before the request starts.
     */
    private void observeViewModel() {
        viewModel.getLoading().observe(this, this::showOrHideLoading);
        viewModel.getErrorMessage().observe(this, this::showErrorMessage);
        viewModel.getSurveyUrl().observe(this, this::loadSurveyUrl);
    }

    /**
     * Expects a non-null value, because the Boolean is unboxed in the if.
     */
    private void showOrHideLoading(Boolean isLoading) {
        if (isLoading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void showErrorMessage(String error) {
        showErrorAlert(error);
    }

    /**
     * Any failure, such as bad Base64, the wrong key or bad padding, shows a generic alert instead
     * of loading a page, and that alert then closes the activity.
     */
    private void loadSurveyUrl(String url) {
        try {
            String decryptedUrl = decryptString(url);
            webView.loadUrl(decryptedUrl);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorAlert(getString(R.string.something_wrong));
        }
    }

    /**
     * Decodes the Base64 text, then decrypts it with AES/ECB/PKCS7Padding from the Bouncy Castle
     * provider. The plain bytes become a String in the platform's default charset. addProvider
     * does nothing when the provider is already installed, so repeated calls are harmless.
     */
    public static String decryptString(String encryptedString) throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        Key key = getSecretKey();
        Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] original = c.doFinal(Base64Encoder.decode(encryptedString.getBytes()));
        return new String(original);
    }


    /**
     * Encrypts the UTF-8 bytes and Base64-encodes the result. For example, a 5-byte input is
     * padded to one 16-byte block, which encodes to 24 characters.
     */
    public static String encryptString(String unencryptedString) throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        Key key = getSecretKey();
        Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC");
        c.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = c.doFinal(unencryptedString.getBytes("UTF8"));
        return Base64Encoder.encode(encrypted);
    }

    /**
     * Builds a new key object over the static bytes on each call, so both directions always use
     * the same key.
     */
    private static Key getSecretKey() throws Exception {
        return new SecretKeySpec(aesKeyBytes, "AES/ECB/PKCS7Padding");
    }

    /**
     * The status text is only logged and is not sent. The update sends the retailer number, agent
     * number and circle code. For a RET user both numbers are the login number. The loading view
     * is hidden on success and on error alike, with no message.
     */
    public void reportSurveyStatus(String status) {
        logger.info("Status :: " + status);
        showLoading();
        SmartUser smartUser = SmartUser.getInstance();
        String retailerMsisdn, agentMsisdn;
        if (smartUser.getUserType().equalsIgnoreCase("RET")) {
            retailerMsisdn = smartUser.getLoginMsisdnNumber();
            agentMsisdn = retailerMsisdn;
        } else {
            retailerMsisdn = smartUser.getRetailerMsisdn();
            agentMsisdn = smartUser.getLoginMsisdnNumber();
        }
        VodaServiceFactory.getInstance(getApplication()).getSecondaryService().updateRnpsStatus(retailerMsisdn, agentMsisdn, smartUser.getUserCircle(), new ApiCallback<BaseResponseModel>() {
            @Override
            public void onSuccess(BaseResponseModel data) {
                hideLoading();
            }

            @Override
            public void onError(String error) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rnps_survey);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clears saved HTTP auth entries. RNPSWebViewClient then finds no stored credentials and
        // answers challenges with its built-in ones.
        WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();
        // The client gets this activity so it can report results, show toasts and finish the
        // screen.
        webView.setWebViewClient(new RNPSWebViewClient(this, webView));
        viewModel = new ViewModelProvider(this).get(RNPSViewModel.class);
        observeViewModel();
        fetchSurvey();
    }

    /**
     * Both the confirm and cancel buttons close the activity.
     */
    private void showErrorAlert(String error) {
        showAlertWithListener(getString(R.string.alert), error, new ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }
}

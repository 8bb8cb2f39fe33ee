/*
 * Sends recharge requests to the "normalRecharge" adapter procedure and parses the JSON part of
 * each response into a VodaRecRespModel for the callback. The request fields, including the PIN
 * and the logged-in agent's number, are joined into one "#"/"&" string and encrypted with the key
 * stored under "enc_key". Before anything is sent, a static map shared by all instances compares
 * the customer number and amount with the last request for that number. A repeat of the same
 * amount is dropped without any callback. The map keeps its entries until clearRecentRequests
 * empties it.
 */
package com.norlanex.smartret.mfp;

import android.app.Application;

import com.google.gson.Gson;
import com.ibm.smartapp.amin.AesCipher;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.listener.BaseListener;
import com.norlanex.core.mfphelper.ClusterRequestHelper;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.smartret.model.vodaRecharge.VodaRecReqModel;
import com.norlanex.smartret.model.vodaRecharge.VodaRecRespModel;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class VodaRechargeService extends BaseListener {
    private Logger logger = Logger.getLogger(VodaRechargeService.class.getSimpleName());
    /**
     * Maps each customer number to the amount last requested for it; a new amount replaces the old
     * one, and entries are removed only by clearRecentRequests.
     */
    public static volatile Map<String,String> recentRequests = new HashMap<String,String>();

    /**
     * As a static synchronized method it locks the class object, the same lock that
     * isDuplicateRequest takes, so clearing and checking never overlap.
     */
    public static synchronized void clearRecentRequests(){
        try{
            recentRequests.clear();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns true only when the number already has the same amount, ignoring case. Example: "100"
     * for a number is stored (false), "100" again is a duplicate (true), "200" replaces it
     * (false), then "100" is accepted again (false).
     */
    private synchronized boolean isDuplicateRequest( VodaRecReqModel reqModel){
        // The class lock is needed because the map is static and shared; the method's own instance
        // lock would not keep other instances out.
        synchronized (VodaRechargeService.class) {
        try{
            String amount=reqModel.getAmount();
            String custMsisdn=reqModel.getCustMsisdn();
            if (recentRequests.containsKey(custMsisdn)){
                if(recentRequests.get(custMsisdn).equalsIgnoreCase(amount)){
                    logger.info("isDuplicateRequest found : custMsisdn "+custMsisdn+":amount "+amount);
                    return true;
                }else{
                    recentRequests.put(custMsisdn,amount);
                    logger.info("isDuplicateRequest add : custMsisdn "+custMsisdn+":amount "+amount);
                    return false;
                }
            }else{
                recentRequests.put(custMsisdn,amount);
                logger.info("isDuplicateRequest add : custMsisdn "+custMsisdn+":amount "+amount);
                return false;
            }

        }catch (Exception ex){
            ex.printStackTrace();
            logger.info("isDuplicateRequest default false");
            return false;
        }
        }
    }

    // Cuts the JSON object out of the adapter response; empty when none is found
    private String extractJson(String responseText) {
        if (CommonUtils.isValidString(responseText) && responseText.length() > 0) {
            int indexJson = responseText.indexOf("{");
            int lastIndexJson = responseText.lastIndexOf("}");
            if (indexJson > -1 && lastIndexJson > -1) {
                return responseText.substring(indexJson, lastIndexJson + 1);
            }
        }
        // Gson turns this empty string into a null model, so onSuccess can receive null.
        return "";
    }

    public VodaRechargeService(Application application) {
        super(application);
        this.application = application;
    }

     /**
      * The duplicate check runs before any work, and a dropped duplicate returns without calling
      * callback.onSuccess or callback.onError.
      */
     public synchronized void recharge(VodaRecReqModel reqModel, final ApiCallback<VodaRecRespModel> callback) {

         if(isDuplicateRequest(reqModel)){
             logger.info("Duplicate request found "+reqModel.getType());
             return;
         }
        String rtrMsisdn=reqModel.getRetMsisdn();
        // The agent number comes from the logged-in SmartUser, not from the request, and is sent
        // next to the retailer number.
        String agentMsisdn= SmartUser.getInstance().getLoginMsisdnNumber();
        // Each field is written as KEY#value and the fields are joined with "&", e.g.
        // EAI_CIRCLEID#<circle>&TYPE#<type>...; the PIN is part of this string, which is encrypted
        // before it leaves the device.
        final String params = "EAI_CIRCLEID#" + reqModel.getCircleId()
                + "&TYPE#" + reqModel.getType()
                + "&BRAND#" + reqModel.getBrand()
                + "&MSISDN#" + rtrMsisdn
                + "&PIN#" + reqModel.getPin()
                + "&MSISDN2#" + reqModel.getCustMsisdn()
                + "&AMOUNT#" + reqModel.getAmount()
                + "&BONUS#" + reqModel.getCommissionAmount()
                + "&SELECTOR#" + reqModel.getSelector()
                + "&AGENT_MSISDN#" + agentMsisdn
                + "&ENTITY_TYPE#" + reqModel.getUserType()
                + "&CATEGORY#" + reqModel.getCategory()
                + "&SUB_CATEGORY#" + reqModel.getSubCategory()
                + "&IMEI#" + reqModel.getImei();


        String enckey = PrefsManager.getInstance().getString("enc_key", "");
        AesCipher cipher = new AesCipher(enckey);
        String encryptedRequest = cipher.encrypt(params);

        HashMap<String, String> headers = new HashMap<>();
        // Headers name the API and version for the adapter, the same scheme the balance enquiry
        // uses.
        headers.put("API_NAME", "NormalRecharge");
        headers.put("API_VERSION", "1.0");
        Object[] datass = new Object[1];

        datass[0] = encryptedRequest;
        ClusterRequestHelper.refreshInstance().invokeAdapterWithMap("EtopupAdapterVIL", "normalRecharge", datass, headers, "POST", new WLResponseListener() {
            @Override
            public void onSuccess(WLResponse wlResponse) {

                String responseText = extractJson(wlResponse.getResponseText());
                logger.info("dovodarech : " + responseText);
                Gson gson = new Gson();
                VodaRecRespModel vodaRecRespModel = gson.fromJson(responseText, VodaRecRespModel.class);
                callback.onSuccess(vodaRecRespModel);
            }

            @Override
            public void onFailure(WLFailResponse wlFailResponse) {
                logger.info("dovodarech : onFailure" + wlFailResponse.getErrorMsg());
                // Passes the adapter's raw error text to BaseListener's failure handling.
                notifyFailure(wlFailResponse.getErrorMsg(), callback);

            }
        });
    }

}

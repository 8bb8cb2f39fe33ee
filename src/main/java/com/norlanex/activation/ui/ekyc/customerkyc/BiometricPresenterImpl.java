/*
 * Turns a biometric capture from the device into an eKYC request and sends it to the service. The
 * view starts capture through startInitialisation and passes this presenter as the DeviceCallback.
 * The device reports its serial number through onDeviceReady, which stores it in
 * ActivationSession, and hands the capture data to submitData. submitBiometric parses that XML,
 * maps it into a BiometricResponse with Gson, and builds a JSON request from ActivationSession,
 * SmartUser and the PID block. submitEkycRequest then posts the request and routes the
 * EKYCResponse or the error message back to the view.
 */
package com.norlanex.activation.ui.ekyc.customerkyc;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norlanex.activation.mfp.ActivationServiceProvider;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.xmlParser.XmlDocument;
import com.norlanex.core.xmlParser.XmlParser;
import com.norlanex.ekyc.device.DeviceCallback;
import com.norlanex.ekyc.model.EKYCResponse;
import com.norlanex.ekyc.model.ValueConstant;
import com.norlanex.ekyc.model.pid.request.response.BiometricResponse;
import com.norlanex.ekyc.model.pid.request.response.DeviceInfo;
import com.norlanex.ekyc.model.pid.request.response.PidData;

import org.apache.log4j.Logger;

public class BiometricPresenterImpl<V extends BiometricView> extends BasePresenter<V> implements
        BiometricPresenter<V>, DeviceCallback {

    /**
     * Assigns logger, which every log line in submitBiometric goes through.
     */
    public BiometricPresenterImpl() {
        logger = Logger.getLogger(getClass());
    }

    @Override
    public void showError(String message) {
        // Device errors go to showDeviceError rather than showError, and with no attached view the
        // message is dropped.
        BiometricView view = getView();
        if (view != null)
            view.showDeviceError(message);
    }

    /**
     * Parses the capture XML, builds the request from session, user and PID data, and submits it
     * only when the device error code is 0. Any exception is logged and shown to the view as an error.
     */
    public void submitBiometric(String json) {
        try {
            ActivationSession ss = ActivationSession.getInstance();
            SmartUser user = SmartUser.getInstance();
            DeviceInfo deviceInfo;
            PidData pidData;
            XmlDocument pidJson;
            // The device hands over XML; XmlParser turns it into an XmlDocument, and Gson then
            // reads that document's string form as JSON into BiometricResponse.
            pidJson = XmlParser.parse(json);
            BiometricResponse model = (new Gson()).fromJson(String.valueOf(pidJson), BiometricResponse.class);
            logger.info("jsonObject::## parsed");
            // The common request fields come from the two singletons and are filled before the
            // error check, but the object is sent only on the success path.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("transaction_id", ss.getTransactionId());
            jsonObject.addProperty("channel_name",
                    "SmartConnect");
            jsonObject.addProperty("transaction_type", "PREPAIDACTIVATION");
            jsonObject.addProperty("transaction_sub_type", "EKYC");
            jsonObject.addProperty("BioType", user.getBioType());
            jsonObject.addProperty("Udc", "");
            jsonObject.addProperty("rc", "Y");
            jsonObject.addProperty("msisdn", user.getLoginMsisdnNumber());
            jsonObject.addProperty("circleid", user.getUserCircle());

            jsonObject.addProperty("Verifier_aadhar_no", ss.getCustomerAdharNo());
            jsonObject.addProperty("brand", user.getSelectedBrand());
            jsonObject.addProperty("entityType", user.getUserType());
            jsonObject.addProperty("WhoseBiometric", "CUST_KYC");
            // Both branches set the same entOrgId and differ only in agentId: empty for RET users,
            // getSbaPosCode() for everyone else; a null user type throws here and ends in the
            // catch below.
            if (user.getUserType().equalsIgnoreCase("RET")) {
                jsonObject.addProperty("entOrgId", user.getPosCode());
                jsonObject.addProperty("agentId", "");
            } else {
                jsonObject.addProperty("entOrgId", user.getPosCode());
                jsonObject.addProperty("agentId", user.getSbaPosCode());
            }
            pidData = model.getPidData();

            // An errCode of 0 is the only success case; any other code shows the device's own
            // errInfo text and nothing is sent.
            if (pidData.getResp().getErrCode() == 0) {

                deviceInfo = pidData.getDeviceInfo();
                JsonObject deviceInfoObject = new JsonObject();

                deviceInfoObject.addProperty("DpId", deviceInfo.getDpId());
                deviceInfoObject.addProperty("RdsId", deviceInfo.getRdsId());
                deviceInfoObject.addProperty("RdsVer", deviceInfo.getRdsVer());
                deviceInfoObject.addProperty("Dc", deviceInfo.getDc());
                deviceInfoObject.addProperty("Mc", deviceInfo.getMc());
                deviceInfoObject.addProperty("Mi", deviceInfo.getMi());

                jsonObject.add("DeviceInfo", deviceInfoObject);

                JsonObject verifierObject = new JsonObject();
                verifierObject.addProperty("Skey", pidData.getSkey().getContent());
                // Ci goes through Long.valueOf, so it is written as a JSON number rather than a
                // string.
                verifierObject.addProperty("Ci", Long.valueOf(pidData.getSkey().getCi()));
                verifierObject.addProperty("Hmac", pidData.getHmac());
                verifierObject.addProperty("Data", pidData.getData().getContent());
                verifierObject.addProperty("Data_type", pidData.getData().getType());

                jsonObject.add("Verifier_fp_info", verifierObject);

                // The parameter is reused to hold the serialized request that is posted below.
                json = String.valueOf(jsonObject);
                logger.info("EKYC Customer request::## submitted");
                // The session's device model is taken from the capture's DpId.
                ss.setDeviceModel(deviceInfo.getDpId());
                submitEkycRequest(json);
            } else {
                showError(pidData.getResp().getErrInfo());
            }


        } catch (Exception e) {
            // A failure anywhere in parsing or building, such as a missing PID block, ends here
            // with a fixed user message instead of the device's text.
            e.printStackTrace();
            logger.info("##EKC ACT ## Customer 1 " + e.getLocalizedMessage());
            showError("Unable to read biometric data. Please try again.");
        }


    }

    /**
     * Loading is shown before the call and hidden in both callbacks; the callbacks call getView()
     * without a null check, so the view must still be attached when the reply arrives.
     */
    public void submitEkycRequest(String request) {
        getView().showLoading();
        ActivationServiceProvider.getInstance().getEkycService().getEkycDetails(request, new ApiCallback<EKYCResponse>() {
            @Override
            public void onSuccess(EKYCResponse model) {
                getView().hideLoading();
                getView().onEkycResponse(model);
            }

            @Override
            public void onError(String message) {
                getView().hideLoading();
                getView().showError(message);
            }
        });
    }

    @Override
    public void startInitialisation() {
        BiometricView view = getView();
        // Passing this presenter as the callback makes capture results come back through
        // onDeviceReady and submitData.
        view.startDeviceCapture(this);
    }

    @Override
    public void onDeviceReady(String serialNumber) {
        ActivationSession ss = ActivationSession.getInstance();
        // Only the serial number is kept, stored on the session.
        ss.setDeviceSerialNumber(serialNumber);
    }

    @Override
    public void submitData(String data, ValueConstant.RequestType eKycType) {
        // eKycType is ignored, so every capture is sent as the same customer KYC request.
        submitBiometric(data);
    }
}

/*
 * Runs one agent biometric authentication. initWithSubType stores the sub-type and asks the view
 * to start the device, passing this presenter as the DeviceCallback. submitData receives the PID
 * XML; buildAuthRequest parses it and builds a JSON request from ActivationSession and SmartUser;
 * postAuthRequest sends it through the eKYC service and returns the response or error to the view.
 * Device and parsing problems reach the view's onCaptureFailure through showError, while service
 * errors reach onAuthError. initWithSubType must run before submitData, since the request reads
 * subType.
 */
package com.norlanex.activation.ui.ekyc.agentauth;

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
import com.norlanex.ekyc.model.ValueConstant;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.norlanex.ekyc.model.pid.request.response.BiometricResponse;
import com.norlanex.ekyc.model.pid.request.response.DeviceInfo;
import com.norlanex.ekyc.model.pid.request.response.PidData;

import org.apache.log4j.Logger;

public class AgentAuthPresenterImpl<V extends AgentAuthView> extends BasePresenter<V>
        implements AgentAuthPresenter<V>, DeviceCallback {

    /**
     * Null until initWithSubType sets it.
     */
    private String subType;

    @Override
    public void onDeviceReady(String deviceSerialNumber) {
        // Stored in the shared session singleton, which the fragment also reads.
        ActivationSession.getInstance().setDeviceSerialNumber(deviceSerialNumber);
    }

    @Override
    public void showError(String errorMessage) {
        // The null check covers a view that has already been detached when the device reports.
        AgentAuthView view = getView();
        if (view != null) {
            view.onCaptureFailure(errorMessage);
        }
    }

    public void buildAuthRequest(String pidXml) {
        try {
            ActivationSession mActivationObject = ActivationSession.getInstance();
            SmartUser mSmartUserInfo = SmartUser.getInstance();
            JsonObject jsonObject;
            XmlDocument pidXmlDocument = XmlParser.parse(pidXml);
            Gson gson = new Gson();
            // Gson reads the parsed document's string form as JSON into BiometricResponse.
            BiometricResponse bioResponse = gson.fromJson(String.valueOf(pidXmlDocument), BiometricResponse.class);
            logger.info("jsonObject::## biometric response parsed");

            jsonObject = new JsonObject();
            jsonObject.addProperty("transaction_id",mActivationObject.getTransactionId());
            jsonObject.addProperty("channel_name", "SmartConnect");
            jsonObject.addProperty("transaction_type", "PREPAIDACTIVATION");
            jsonObject.addProperty("transaction_sub_type", subType);
            jsonObject.addProperty("BioType", mSmartUserInfo.getBioType());
            jsonObject.addProperty("rc", "Y");
            jsonObject.addProperty("Udc", "");
            jsonObject.addProperty("msisdn", mSmartUserInfo.getLoginMsisdnNumber());
            jsonObject.addProperty("circleid", mSmartUserInfo.getUserCircle());
            jsonObject.addProperty("Verifier_aadhar_no",mSmartUserInfo.getEkycUid());
            jsonObject.addProperty("brand", mSmartUserInfo.getSelectedBrand());
            jsonObject.addProperty("entityType", mSmartUserInfo.getUserType());

            // Both branches send PosCode as entOrgId; only a non-RET user also sends SbaPosCode as
            // agentId. A null user type throws here, and the catch below turns that into
            // showError.
            if (mSmartUserInfo.getUserType().equalsIgnoreCase("RET")) {
                jsonObject.addProperty("entOrgId", mSmartUserInfo.getPosCode());
                jsonObject.addProperty("agentId", "");
            } else {
                jsonObject.addProperty("entOrgId", mSmartUserInfo.getPosCode());
                jsonObject.addProperty("agentId", mSmartUserInfo.getSbaPosCode());
            }
            PidData pidData = bioResponse.getPidData();
            // Only errCode 0 builds and posts the request; any other code sends the device's
            // errInfo to the view as a capture failure.
            if (pidData.getResp().getErrCode() == 0) {
                DeviceInfo deviceInfo = pidData.getDeviceInfo();
                JsonObject deviceInfoJsonObject = new JsonObject();
                deviceInfoJsonObject.addProperty("DpId", deviceInfo.getDpId());
                deviceInfoJsonObject.addProperty("RdsId", deviceInfo.getRdsId());
                deviceInfoJsonObject.addProperty("RdsVer", deviceInfo.getRdsVer());
                deviceInfoJsonObject.addProperty("Dc", deviceInfo.getDc());
                deviceInfoJsonObject.addProperty("Mc", deviceInfo.getMc());
                deviceInfoJsonObject.addProperty("Mi", deviceInfo.getMi());
                jsonObject.add("DeviceInfo", deviceInfoJsonObject);

                JsonObject verifierFpInfoJsonObject = new JsonObject();
                // The Skey content, Ci, Hmac and Data fields are copied unchanged from the PID
                // data into Verifier_fp_info.
                verifierFpInfoJsonObject.addProperty("Skey", pidData.getSkey().getContent());
                verifierFpInfoJsonObject.addProperty("Ci", pidData.getSkey().getCi());
                verifierFpInfoJsonObject.addProperty("Hmac", pidData.getHmac());
                verifierFpInfoJsonObject.addProperty("Data", pidData.getData().getContent());
                verifierFpInfoJsonObject.addProperty("Data_type", pidData.getData().getType());
                jsonObject.add("Verifier_fp_info", verifierFpInfoJsonObject);

                String requestData = String.valueOf(jsonObject);
                // The request carries the Aadhaar number and biometric data, so only its size is logged
                logger.info("AUTH request::##" + requestData.length());
                postAuthRequest(requestData);

            } else {
                String errorInfo = pidData.getResp().getErrInfo();
                showError(errorInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("##EKC ACT ## POS 1/2 " + e.getLocalizedMessage());
            showError(e.toString());
        }
    }

    public void postAuthRequest(String requestData) {
        // Loading is shown before the asynchronous call, and both callbacks hide it before they
        // forward the result.
        getView().showLoading();
        ActivationServiceProvider.getInstance().getEkycService().getAuthDetails(requestData,
                new ApiCallback<EkycAuthResponse>() {
                    @Override
                    public void onError(String error) {
                        getView().hideLoading();
                        getView().onAuthError(error);
                    }

                    @Override
                    public void onSuccess(EkycAuthResponse response) {
                        getView().hideLoading();
                        getView().onAuthResponse(response);
                    }
                });
    }

    @Override
    public void submitData(String pidXml, ValueConstant.RequestType requestType) {
        // The view is told that auth has started, then the request is built and posted on the same
        // call.
        getView().onAuthStarted();
        buildAuthRequest(pidXml);
    }

    @Override
    public void initWithSubType(String subType) {
        // Sets the logger that buildAuthRequest uses later in the flow.
        logger = Logger.getLogger(getClass().getName());
        this.subType = subType;
        // Passing this presenter as the callback routes the device results back into submitData,
        // onDeviceReady or showError.
        getView().startDeviceAuthentication(this);
    }
}

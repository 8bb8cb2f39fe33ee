/*
 * Drives OTP verification and resend for the view. verifyOtp checks the length, then submitOtp
 * calls the verify service. A success reply records registration flags in prefs, copies add-on
 * account details into SmartUser's add-on user, and asks the view to navigate. resendOtp requests
 * a new code and drives the view's resend controls. Each network callback checks getView() for
 * null, because the view may detach before the reply arrives.
 */
package com.norlanex.login.ui.idea.otp;

import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.base.MvpView;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.RetailerUser;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.model.AddOnDetails;
import com.norlanex.login.model.OTPValidationModel;
import com.norlanex.login.model.ResendOtpModel;
import com.norlanex.login.mfp.MfpServiceProvider;

import java.util.List;

import org.apache.log4j.Logger;

class OtpPresenter<V extends IContractOTP$IView> extends BasePresenter<V> implements IOtpPresenter<V> {

    OtpPresenter() {
        logger = Logger.getLogger(getClass());
    }

    /**
     * Hex string of the phone number followed by the code, via CommonUtils.toHexString. Returns
     * null if that call throws.
     */
    private String computeOtpHash(String msisdn, String otp) {
        String otpHashString = null;
        try {
            otpHashString = CommonUtils.toHexString(msisdn + otp);
        } catch (Exception e) {
            e.toString();
        }
        return otpHashString;
    }

    /**
     * The reply's exception code is translated through the view and compared to "success" ignoring
     * case. In the forgot-password flow alreadysignedup stays false, and user_signedup is not
     * written. An entity type of "SBA" selects mapSbaDetails, and any other value selects
     * mapRetailerDetails. On failure the translated code is shown and user_registered is set to
     * false, provided the view and its prefs exist.
     */
    private void handleVerifyResponse(OTPValidationModel body, String otpHashString) {
        String exceptionCode = getView().translate(body.getExceptionCode());
        if ("success".equalsIgnoreCase(exceptionCode)) {
            getView().getPrefs().putBoolean("user_registered", true);

            boolean alreadysignedup = false;
            if (!getView().isForgotPassword()) {
                alreadysignedup = body.getAlreadySignedUp();
                getView().getPrefs().putBoolean("user_signedup", alreadysignedup);
            }
            if (body.getEntityType().equalsIgnoreCase("SBA"))
                mapSbaDetails(body);
            else
                mapRetailerDetails(body);
            getView().navigateAfterVerify(alreadysignedup);
            logger.info("OTP verification success");
        } else {
            logger.error("OTPVerification success is false");
            MvpView view = getView();
            if ((view != null)&&(view.getPrefs()!= null)){
                view.showAlert("Alert", exceptionCode);
                view.getPrefs().putBoolean("user_registered", false);
            }
        }

    }

    /**
     * An entry whose DSM MSISDN equals the reply's MSISDN, ignoring case, fills the primary slot,
     * and every other entry fills the secondary slot, with the last one winning. Example: reply
     * MSISDN A with entries [B, A, C] gives primary A and secondary C. A null list leaves the
     * add-on user unchanged.
     */
    private void mapRetailerDetails(OTPValidationModel body) {
        logger.info("Mapping Ret details");
        String otpNumber = body.getMsisdn();
        List<AddOnDetails> addondetails;
        RetailerUser.AddOnUser addonUser = SmartUser.getInstance().getAddOnUser();
        addondetails = body.getAddOnDetails();
        if (addondetails != null)
            for (int i = 0; i < addondetails.size(); i++) {
                if ((otpNumber.equalsIgnoreCase(addondetails.get(i).getDSMMSISDN()))) {
                    logger.info("Mapping Ret details Prim Number " + addondetails.get(i).getDSMMSISDN());
                    addonUser.setBrandPrimary(addondetails.get(i).getBRAND());
                    addonUser.setMsisdnPrimary(addondetails.get(i).getDSMMSISDN());
                    addonUser.setDsmIdPrimary(addondetails.get(i).getDSMID());
                    addonUser.setCirclePrimary(addondetails.get(i).getCircle());

                } else {
                    logger.info("Mapping Ret details Sec Number " + addondetails.get(i).getDSMMSISDN());
                    addonUser.setBrandSecondary(addondetails.get(i).getBRAND());
                    addonUser.setMsisdnSecondary(addondetails.get(i).getDSMMSISDN());
                    addonUser.setDsmIdSecondary(addondetails.get(i).getDSMID());
                    addonUser.setCircleSecondary(addondetails.get(i).getCircle());
                }

            }


    }

    /**
     * The first entry fills the primary slot and each later entry overwrites the secondary slot.
     * Secondary is blanked first, so a one-entry list [X] gives primary X and an empty secondary.
     * An empty list only blanks secondary.
     */
    private void mapSbaDetails(OTPValidationModel body) {
        logger.info("Mapping Ret details");
        List<AddOnDetails> addondetails;
        RetailerUser.AddOnUser addonUser = SmartUser.getInstance().getAddOnUser();
        addondetails = body.getAddOnDetails();
        if (addondetails != null) {
            addonUser.setBrandSecondary("");
            addonUser.setMsisdnSecondary("");
            addonUser.setDsmIdSecondary("");
            addonUser.setCircleSecondary("");
            for (int i = 0; i < addondetails.size(); i++) {
                if (i == 0) {
                    logger.info("Mapping SBA details Prim Number " + addondetails.get(i).getDSMMSISDN());
                    addonUser.setBrandPrimary(addondetails.get(i).getBRAND());
                    addonUser.setMsisdnPrimary(addondetails.get(i).getDSMMSISDN());
                    addonUser.setDsmIdPrimary(addondetails.get(i).getDSMID());
                    addonUser.setCirclePrimary(addondetails.get(i).getCircle());
                } else {
                    logger.info("Mapping SBA details Prim Number " + addondetails.get(i).getDSMMSISDN());
                    addonUser.setBrandSecondary(addondetails.get(i).getBRAND());
                    addonUser.setMsisdnSecondary(addondetails.get(i).getDSMMSISDN());
                    addonUser.setDsmIdSecondary(addondetails.get(i).getDSMID());
                    addonUser.setCircleSecondary(addondetails.get(i).getCircle());
                }

            }
        }


    }

    /**
     * Codes shorter than four characters get an OTP_LENGTH alert and are not sent. Example: "123"
     * alerts, while "1234" goes to submitOtp.
     */
    @Override
    public void verifyOtp(String optEntered, String deviceId,String msisdn,String dsmId,String circle) {

        if (optEntered.length() < 4) {
            getView().showAlert(IContractOTP$IView.AlertType.OTP_LENGTH, "");
        } else
            submitOtp(optEntered, deviceId,msisdn,dsmId,circle);
    }

    /**
     * On error, loading is hidden, the message is shown and the resend link is revealed so the
     * user can retry. On a non-success code the field is cleared and the server message shown. On
     * success the view restarts its countdown. A null result only hides loading.
     */
    @Override
    public void resendOtp(String msisdn, String deviceId,String dsmId,String circle,String userType) {
        getView().showLoading();
        MfpServiceProvider.getInstance().createService().requestOtp(msisdn, deviceId, dsmId, circle,userType, new ApiCallback<ResendOtpModel>() {

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showAlert("Alert",message);
                    getView().showResendOption();
                }
            }

            @Override
            public void onSuccess(ResendOtpModel result) {
                if (getView() != null) {
                    getView().hideLoading();
                    if (result != null) {
                        String exceptionCode = getView().translate(result.getExceptionCode());
                        if (!"success".equalsIgnoreCase(exceptionCode)) {
                            getView().clearOtpField();
                            getView().showAlert("Alert", result.getExceptionMsg());
                        } else if ("success".equalsIgnoreCase(exceptionCode)) {
                            boolean isAutoRead = result.isAutoRead();
                            getView().onResendSuccess(isAutoRead);
                        }
                    }
                }
            }
        });
    }

    /**
     * The hash is built from the logged-in number in SmartUser, not the msisdn argument, while the
     * service call uses the passed identifiers. A null reply is reported as a connectivity error.
     * Exceptions thrown while setting up the call hide loading and show the message translated
     * from code 1001.
     */
    public void submitOtp(String optEntered, String deviceId,String msisdn,String dsmId,String circle) {

        try {


            getView().showLoading();

            String otpHashString = computeOtpHash(SmartUser.getInstance().getLoginMsisdnNumber(), optEntered);

            MfpServiceProvider.getInstance().createService().verifyEmail(optEntered, msisdn,deviceId,dsmId,circle, new ApiCallback<OTPValidationModel>() {

                @Override
                public void onError(String message) {
                    if (getView() != null) {
                        getView().hideLoading();
                        logger.error("OTP Verification " + message);
                        getView().showAlert("Alert", message);
                    }
                }

                @Override
                public void onSuccess(OTPValidationModel result) {
                    if (getView() != null) {
                        getView().hideLoading();
                        if (result != null) {
                            handleVerifyResponse(result, otpHashString);
                        } else {
                            getView().onError("We are unable to process your request as it seems to be some internet connectivity issue. Please try again later");
                        }

                    }
                }
            });

        } catch (Exception ex) {
            getView().hideLoading();
            getView().onError(getView().translate("1001"));
            logger.info("OTP REQUEST SERVER : " + ex.getMessage());
        }
    }

    /**
     * Four characters is the threshold, matching the field's length filter. Example: "123"
     * disables continue and "1234" enables it.
     */
    @Override
    public void onOtpInputChanged(String otpText) {
        if (otpText.length() >= 4) {
            getView().enableContinueButton();
        } else {
            getView().disableContinueButton();
        }
    }


}

/*
 * Builds the prepaid DKYC activation request from the shared ActivationSession, SmartUser,
 * HypervergeSession and TOOSession singletons, and posts prepared JSON to the activation service.
 * getErrorCode reads those singletons, fills a CAFCreateRequest, checks it, and returns either the
 * Gson JSON of a CafActivationRequest or a short code or message naming the failed check.
 * submitCafJson and handleError each post a string they are given. Each raises the static
 * AppConstants.requestTimeout for the call, sets it back in both callbacks, and reports the
 * outcome to the view. Loading is shown at the start of each method and hidden again on every
 * outcome.
 */
package com.norlanex.activation.ui.dkyc.in.caf;

import com.google.gson.Gson;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
import com.norlanex.activation.model.PostToPreDetails;
import com.norlanex.activation.model.VilCustIdentityInputDetails;
import com.norlanex.activation.model.caf.AdditionalCustomerDetails;
import com.norlanex.activation.model.caf.AdditionalInfoDetails;
import com.norlanex.activation.model.caf.AddressDetail;
import com.norlanex.activation.model.caf.CAFCreateRequest;
import com.norlanex.activation.model.caf.CAFDetails;
import com.norlanex.activation.model.caf.CafActivationRequest;
import com.norlanex.activation.model.caf.CustomerCAFDetails;
import com.norlanex.activation.model.caf.CustomerDetails;
import com.norlanex.activation.model.caf.CustomerKYCDetails;
import com.norlanex.activation.model.caf.LocalAddressDetails;
import com.norlanex.activation.model.caf.LocalRefDetails;
import com.norlanex.activation.model.caf.MessageHeader;
import com.norlanex.activation.model.caf.POADetail;
import com.norlanex.activation.model.caf.POIDetail;
import com.norlanex.activation.model.caf.PermanentAddress;
import com.norlanex.activation.model.caf.PersonalDetails;
import com.norlanex.activation.model.caf.PostToPreParams;
import com.norlanex.activation.model.caf.ProofIDDetails;
import com.norlanex.activation.model.caf.RelativeDetails;
import com.norlanex.activation.model.caf.RetailerDetails;
import com.norlanex.activation.model.caf.VisaDetails;
import com.norlanex.activation.pdreactivation.data.model.PDRRequest;
import com.norlanex.activation.too.data.models.TOOSession;
import com.norlanex.activation.too.data.models.TooSubmitData;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.activation.ui.connectiontype.CifType;
import com.norlanex.activation.ui.connectiontype.ConnectionType;
import com.norlanex.activation.util.ActivationUtils;
import com.norlanex.activation.util.PDRJsonUtil;
import com.norlanex.activation.util.TooJsonUtils;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.DocUploadResponse;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DeviceInfo;
import com.norlanex.core.utils.EntityUtils;
import com.norlanex.core.utils.InputSanitizer;
import com.norlanex.core.utils.ParseDocConfig;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.hyperverge.model.OcrData;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;
import com.norlanex.ekyc.util.NameSplitter;
import com.norlanex.login.model.PosAddress;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import org.apache.log4j.Logger;

/**
 * Presenter bound to a CafStatusView. While getErrorCode runs, the view supplies photo paths, the
 * device identifier and preferences, and it later receives the outcome callbacks of the two submit
 * methods. The class holds no state of its own beyond the inherited logger; everything it reads or
 * writes lives in the shared session singletons.
 */
public class CafActivationPresenterImpl<V extends CafStatusView> extends BasePresenter<V> implements CafStatusPresenter<V> {

    /**
     * Assigns the inherited logger, named by the runtime class, so a subclass logs under its own
     * name.
     */
    public CafActivationPresenterImpl() {
        logger = Logger.getLogger(this.getClass().getName());
    }

    @Override
    public void submitCafJson(String cafJson) {
        AnalyticsManager.getInstance().logEvent("Activation_FRC_RAISED", null);
        logger.info("VIL send FRC request :" + cafJson);
        getView().showLoading();
        // longer timeout for the upload, restored once it completes
        AppConstants.requestTimeout = 300000;
        // requestTimeout is a static field, so the 300000 set above stays in force until one of
        // the callbacks below writes 20000 back; if neither callback is ever called, the value is
        // not restored.
        CustomerServiceProvider.getInstance().getActivationService().submitCafRetailer(cafJson, new ApiCallback<DocUploadResponse>() {
            @Override
            public void onError(String error) {
                logger.info("VIL send FRC Failed :" + error);
                getView().hideLoading();
                getView().onFrcFailed(error);
                AppConstants.requestTimeout = 20000;
            }

            @Override
            public void onSuccess(DocUploadResponse response) {
                logger.info("VIL send FRC Success :");
                getView().hideLoading();
                getView().onFrcSuccess(response);
                AppConstants.requestTimeout = 20000;
            }
        });
    }

    /**
     * Builds the fallback operator-connections value: each of the three names followed by ':0',
     * joined by commas. The loop appends a comma after every entry and the final substring drops
     * the last character, so entries A, B, C give 'A:0,B:0,C:0'. The loop bound is the literal 3,
     * so adding a name to the array also needs the bound raised.
     */
    private String getDefaultOperatorConnections() {
        String[] strArr = {"Vi" , "Jio" , "Airtel"};

        StringBuilder res = new StringBuilder();
        for (int i = 0; i < 3; i++)
        {
            res.append(strArr[i] + ":0,");
        }
        return res.toString().substring(0, res.toString().length()-1);
    }

    /**
     * Fills first, middle and last name on the given object from its full name and returns that
     * same object. Special characters are removed before NameSplitter splits the name, and the map
     * keys are matched ignoring case. An fName entry fills both first and last name, so when the
     * map has no lName entry the last name equals the first name. In that case the outstation name
     * check in getErrorCode passes whenever fName is valid. An invalid full name leaves every name
     * field untouched.
     */
    private LocalRefDetails splitLocalRefName(LocalRefDetails localRefDetails){
        String fullName = localRefDetails.getName();
        if(CommonUtils.isValidString(fullName)){
            fullName = InputSanitizer.removeSpecialChars(fullName);
            Map<String, String> names = NameSplitter.splitName(fullName);
            for (Map.Entry<String, String> entry : names.entrySet()) {
                if(entry.getKey().equalsIgnoreCase("fName")){
                    localRefDetails.setFirstName(entry.getValue());
                    localRefDetails.setLastName(entry.getValue());
                }else if(entry.getKey().equalsIgnoreCase("mName")){
                    localRefDetails.setMiddleName(entry.getValue());
                }else if(entry.getKey().equalsIgnoreCase("lName")){
                    localRefDetails.setLastName(entry.getValue());
                }
            }
        }
        return localRefDetails;
    }

    /**
     * Asks ParseDocConfig for the subscriber status of the ACT_IN journey, given the outstation
     * flag and the app config, and logs it. getErrorCode puts the result in the CAF outstation
     * flag and stops with MDM -14 when it is not a valid string.
     */
    private String getStatusOfSubscriber(boolean isOutStation , AppConfigData appConfigData){
        String customerType = ParseDocConfig.getSubscriberStatus(ParseDocConfig.JourneyType.ACT_IN,isOutStation,appConfigData);
        logger.info("##::## getStatusOfSubscriber " + customerType);
        return customerType;
    }

    /**
     * Runs the same ten OCR text fields of the POI front, POI back, POA front and POA back results
     * through InputSanitizer.sanitizeText. The OcrData objects are changed in place and set back
     * on the session, so the singleton itself holds the sanitized text afterwards, and the
     * returned object is the one passed in. A null OCR result throws a NullPointerException
     * partway through, and the results handled before it stay sanitized.
     */
    private HypervergeSession sanitizeHypervergeSession(HypervergeSession hypervergeSession){
        OcrData tempOcrData = hypervergeSession.getOcrPoiFront();
        tempOcrData.setAddress(InputSanitizer.sanitizeText(tempOcrData.getAddress()));
        tempOcrData.setCareOffName(InputSanitizer.sanitizeText(tempOcrData.getCareOffName()));
        tempOcrData.setCity(InputSanitizer.sanitizeText(tempOcrData.getCity()));
        tempOcrData.setLine1(InputSanitizer.sanitizeText(tempOcrData.getLine1()));
        tempOcrData.setLine2(InputSanitizer.sanitizeText(tempOcrData.getLine2()));
        tempOcrData.setLine3(InputSanitizer.sanitizeText(tempOcrData.getLine3()));
        tempOcrData.setPo(InputSanitizer.sanitizeText(tempOcrData.getPo()));
        tempOcrData.setCustomerName(InputSanitizer.sanitizeText(tempOcrData.getCustomerName()));
        tempOcrData.setLandmark(InputSanitizer.sanitizeText(tempOcrData.getLandmark()));
        tempOcrData.setHouse_number(InputSanitizer.sanitizeText(tempOcrData.getHouse_number()));
        hypervergeSession.setOcrPoiFront(tempOcrData);

        tempOcrData = hypervergeSession.getOcrPoiBack();
        tempOcrData.setAddress(InputSanitizer.sanitizeText(tempOcrData.getAddress()));
        tempOcrData.setCareOffName(InputSanitizer.sanitizeText(tempOcrData.getCareOffName()));
        tempOcrData.setCity(InputSanitizer.sanitizeText(tempOcrData.getCity()));
        tempOcrData.setLine1(InputSanitizer.sanitizeText(tempOcrData.getLine1()));
        tempOcrData.setLine2(InputSanitizer.sanitizeText(tempOcrData.getLine2()));
        tempOcrData.setLine3(InputSanitizer.sanitizeText(tempOcrData.getLine3()));
        tempOcrData.setPo(InputSanitizer.sanitizeText(tempOcrData.getPo()));
        tempOcrData.setCustomerName(InputSanitizer.sanitizeText(tempOcrData.getCustomerName()));
        tempOcrData.setLandmark(InputSanitizer.sanitizeText(tempOcrData.getLandmark()));
        tempOcrData.setHouse_number(InputSanitizer.sanitizeText(tempOcrData.getHouse_number()));
        hypervergeSession.setOcrPoiBack(tempOcrData);

        tempOcrData = hypervergeSession.getOcrPoaFront();
        tempOcrData.setAddress(InputSanitizer.sanitizeText(tempOcrData.getAddress()));
        tempOcrData.setCareOffName(InputSanitizer.sanitizeText(tempOcrData.getCareOffName()));
        tempOcrData.setCity(InputSanitizer.sanitizeText(tempOcrData.getCity()));
        tempOcrData.setLine1(InputSanitizer.sanitizeText(tempOcrData.getLine1()));
        tempOcrData.setLine2(InputSanitizer.sanitizeText(tempOcrData.getLine2()));
        tempOcrData.setLine3(InputSanitizer.sanitizeText(tempOcrData.getLine3()));
        tempOcrData.setPo(InputSanitizer.sanitizeText(tempOcrData.getPo()));
        tempOcrData.setCustomerName(InputSanitizer.sanitizeText(tempOcrData.getCustomerName()));
        tempOcrData.setLandmark(InputSanitizer.sanitizeText(tempOcrData.getLandmark()));
        tempOcrData.setHouse_number(InputSanitizer.sanitizeText(tempOcrData.getHouse_number()));
        hypervergeSession.setOcrPoaFront(tempOcrData);

        tempOcrData = hypervergeSession.getOcrPoaBack();
        tempOcrData.setAddress(InputSanitizer.sanitizeText(tempOcrData.getAddress()));
        tempOcrData.setCareOffName(InputSanitizer.sanitizeText(tempOcrData.getCareOffName()));
        tempOcrData.setCity(InputSanitizer.sanitizeText(tempOcrData.getCity()));
        tempOcrData.setLine1(InputSanitizer.sanitizeText(tempOcrData.getLine1()));
        tempOcrData.setLine2(InputSanitizer.sanitizeText(tempOcrData.getLine2()));
        tempOcrData.setLine3(InputSanitizer.sanitizeText(tempOcrData.getLine3()));
        tempOcrData.setPo(InputSanitizer.sanitizeText(tempOcrData.getPo()));
        tempOcrData.setCustomerName(InputSanitizer.sanitizeText(tempOcrData.getCustomerName()));
        tempOcrData.setLandmark(InputSanitizer.sanitizeText(tempOcrData.getLandmark()));
        tempOcrData.setHouse_number(InputSanitizer.sanitizeText(tempOcrData.getHouse_number()));
        hypervergeSession.setOcrPoaBack(tempOcrData);

        return hypervergeSession;
    }

    /**
     * Formats a coordinate to at most six fraction digits, dropping trailing zeros. For example,
     * 19.0760899 becomes "19.07609" and 0.0 becomes "0". The result is parsed back to make sure it
     * is still a number. A dot is always the decimal separator, whatever the device locale.
     * Output that Double cannot read is turned into an exception instead of being sent.
     */
    private String roundOffLatLong(double doubleValue) throws Exception {
        logger.info("roundOffLatLong " + doubleValue);
        String stringDecimal = null;
        try{
            DecimalFormat df = new DecimalFormat("##.######", DecimalFormatSymbols.getInstance(Locale.US));
            stringDecimal = df.format(doubleValue);
        }catch(Exception e){
            // If formatting fails, Double's own string form is used instead, unrounded; the parse
            // check below still vets it.
            stringDecimal = "" + doubleValue;
        }
        try{
            // The parse only validates; its value is discarded and the formatted string is
            // returned as it is.
            Double.parseDouble(stringDecimal);
        }catch(Exception ex){
            logger.info("roundOffLatLong Exception " + ex.getLocalizedMessage());
            throw new Exception("Lat long not in proper format");
        }
        return stringDecimal;
    }

    /**
     * Applies roundOffLatLong to a coordinate held as text. A null or invalid string is returned
     * unchanged, so an empty coordinate stays empty. Text that is not a number makes parseDouble
     * throw; that is not caught here and ends getErrorCode with MDM -11. For example, '19.0760899'
     * comes back as '19.07609'.
     */
    private String roundOffLatLongString(String doubleStringValue) throws Exception {
        if(CommonUtils.isValidString(doubleStringValue)){
            double doubleValue = Double.parseDouble(doubleStringValue);
            return roundOffLatLong(doubleValue);
        }else {
            return doubleStringValue;
        }
    }

    @Override
    public String getErrorCode() {
        try {
            getView().showLoading();
            logger.info("Activation IN started request preparation");
            ActivationSession activationSession = ActivationSession.getInstance();
            FrcRequest frcDetails = activationSession.getCustomerFRCDetails();
            // The FRC MRP is stored on the session as the tariff-applied flag, because the request
            // copies that flag back from the session further down. With no FRC details, the
            // session keeps whatever flag it already had.
            if(frcDetails != null){
                activationSession.setTarifAppliedFlag(frcDetails.getMrp());
            }
            EkycResponse ekycResponse = activationSession.getEkycCustomerResponse();
            SmartUser smartUser = SmartUser.getInstance();
            CafActivationRequest cafActivationRequest = new CafActivationRequest();
            CAFCreateRequest cafCreateRequest = new CAFCreateRequest();
            cafCreateRequest.setTransaction_type("DKYC");
            // Only the CYN connection type, in any case, marks the request as digital CYN; a null
            // connection type gives 'N'.
            if("CYN".equalsIgnoreCase(activationSession.getConnectionType())){
                cafCreateRequest.setDigitalCyn("Y");
            }else {
                cafCreateRequest.setDigitalCyn("N");
            }
            // Price and MPIN are copied only when the prime flag is 'Y' in any case. Every other
            // value, including null, sends 'N' and leaves price and MPIN unset.
            if(CommonUtils.isValidString(activationSession.getIsPrime())&&activationSession.getIsPrime().equalsIgnoreCase("Y")){
                cafCreateRequest.setIsPrime(activationSession.getIsPrime());
                cafCreateRequest.setPrice(activationSession.getPrice());
                cafCreateRequest.setMpin(activationSession.getMpin());
            }else{
                cafCreateRequest.setIsPrime("N");
            }
            cafCreateRequest.setIsDM19173applicable("Y");
            cafCreateRequest.setLanguageId(activationSession.getLanguageId());
            cafCreateRequest.setTransactionId(activationSession.getTransactionId());
            cafCreateRequest.setCposUserId(activationSession.getCposUserId());
            MessageHeader messageHeader = new MessageHeader();
            messageHeader.setMessageID("NONE");
            messageHeader.setSourceName("RETAILER_APP");
            messageHeader.setRequestedDate("");
            messageHeader.setAgentID(smartUser.getUserId());
            messageHeader.setCAFType("NONUIDAI");
            cafCreateRequest.setMessageHeader(messageHeader);
            cafCreateRequest.setCposTransactionId(activationSession.getTransactionId());
            // A failure while sanitizing the OCR data, such as a missing OCR result, is printed
            // and swallowed. The request then goes out without HyperVergeData instead of ending
            // with MDM -11, and any results already sanitized stay changed in the singleton.
            try {
                cafCreateRequest.setHyperVergeData(sanitizeHypervergeSession(HypervergeSession.getInstance()));
            }catch (Exception e){
                e.printStackTrace();
            }
            cafCreateRequest.setHyperVergeAddressUpdated(activationSession.isHyperVergeAddressUpdated() ? "Y" : "N");
            cafCreateRequest.setSbaPosCode(smartUser.getSbaPosCode());
            cafCreateRequest.setAgentLiveVsCustomerLiveComparescore(HypervergeSession.getInstance().getAgentLivevsCustLiveCompareScore());
            cafCreateRequest.setAgentLiveVsHistoricalCompareScore(HypervergeSession.getInstance().getAgentLivevsHistoricalCompareScore());
            cafCreateRequest.setBrand(activationSession.getCustBrand());
            cafCreateRequest.setPosCircleId(smartUser.getUserCircle());
            cafCreateRequest.setIsReserveNumber(activationSession.isReserveNumber());

            // Customer details are sent with Aadhaar marked unavailable and the UID, VID and
            // Aadhaar number blank. The UPC code passes through trimToLength with 50. The raw UPC
            // dates are kept in locals for the '?' checks made later in validation.
            CustomerDetails customerDetails = new CustomerDetails();
            customerDetails.setAadharAvailable("N");
            customerDetails.setAadharNumber("");
            customerDetails.setCustomerUID("");
            customerDetails.setCustomerVID("");
            customerDetails.setPreviousServiceProvider(CommonUtils.nonEmptyOrEmpty(activationSession.getPreviousServiceProvider()));
            customerDetails.setLicensedServiceAreaDetails(CommonUtils.nonEmptyOrEmpty(activationSession.getLocalServiceArea()));
            customerDetails.setUPCCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(activationSession.getUpcCode()), 50));
            String upcGenerationDate = activationSession.getUpcGenerationDate();
            String upcValidityDate = activationSession.getUpcValidityDate();
            customerDetails.setUpcDate(upcGenerationDate);
            customerDetails.setUpcValidityDate(upcValidityDate);
            PersonalDetails personalDetails = new PersonalDetails();
            // A null eKYC response jumps to the final else and returns MDM -5 without building
            // anything else. Inside, first name, last name, gender and date of birth must each be
            // valid strings or the method stops with MDM -5. Only the middle name may be missing,
            // and it then becomes empty.
            if(ekycResponse != null){
                if (ekycResponse.getPoi() != null) {
                    String fName = ekycResponse.getPoi().getFirstName();
                    if(CommonUtils.isValidString(fName)){
                        personalDetails.setFirstName(CommonUtils.trimToLength(fName, 50));
                    }else{
                        logger.info("##::## isStringOkToUse firstName :: MDM -4");
                        return "MDM -5";
                    }
                    String mName = ekycResponse.getPoi().getMiddleName();
                    if(CommonUtils.isValidString(mName)){
                        personalDetails.setMiddleName(CommonUtils.trimToLength(mName, 50));
                    }else{
                        personalDetails.setMiddleName("");
                    }
                    String lName = ekycResponse.getPoi().getLastName();
                    if(CommonUtils.isValidString(lName)){
                        personalDetails.setLastName(CommonUtils.trimToLength(lName, 50));
                    }else{
                        logger.info("##::## isStringOkToUse lastName :: MDM -4");
                        return "MDM -5";
                    }
                    String gender = ekycResponse.getPoi().getGender();
                    if(CommonUtils.isValidString(gender)){
                        personalDetails.setGender(gender);
                    }else{
                        logger.info("##::## isStringOkToUse gender :: MDM -4");
                        return "MDM -5";
                    }
                    String dob = ekycResponse.getPoi().getDob();
                    if(CommonUtils.isValidString(dob)){
                        personalDetails.setDOB(CommonUtils.passThrough(dob));
                    }else{
                        logger.info("##::## isStringOkToUse dob :: MDM -4");
                        return "MDM -5";
                    }
                }else{
                    logger.info("##::## isStringOkToUse getPoi :: MDM -4");
                    return "MDM -5";
                }

                // poa is read here but used only when the permanent address is built further down.
                EkycResponse.Poa poa = ekycResponse.getPoa();

                personalDetails.setSalutation(activationSession.getSalutation());
                personalDetails.setNationality("Indian");
                customerDetails.setPersonalDetails(personalDetails);
                // The relative's first name comes from the session care-of name, the last name is
                // fixed to '.', and the Aadhaar father-name flag is 'N'.
                RelativeDetails relativeDetails = new RelativeDetails();
                relativeDetails.setFatherNameFromAadhaar("N");
                relativeDetails.setFirstName(activationSession.getCareOfName());
                relativeDetails.setMiddleName("");
                relativeDetails.setLastName(".");
                customerDetails.setRelativeDetails(relativeDetails);

                // Customer image coordinates go through roundOffLatLong, so a value such as
                // 19.0760899 is sent as '19.07609', and a formatting problem surfaces as an
                // exception that ends in MDM -11.
                customerDetails.setCustomerLat(roundOffLatLong(activationSession.getCustImageLat()));
                customerDetails.setCustomerLong(roundOffLatLong(activationSession.getCustImageLong()));

                customerDetails.setCustomerOTPValidationDateTime(activationSession.getCustomerVerificationDateTime());
                customerDetails.setCustomerOTP(activationSession.getCustomerOtp());
                customerDetails.setCustomerOTPGenDateTime(CommonUtils.nonEmptyOrEmpty(activationSession.getCustomerOtpGenerationTime()));

                String customerOTPLat = activationSession.getCustomerOTPLat();
                String customerOTPLong = activationSession.getCustomerOTPLong();
                // Customer OTP coordinates are used only when both are valid strings. If either is
                // missing, both are replaced by the agent's coordinates, so the pair always comes
                // from one source.
                if(CommonUtils.isValidString(customerOTPLat) && CommonUtils.isValidString(customerOTPLong)){
                    customerDetails.setCustomerOTPLat(roundOffLatLongString(customerOTPLat));
                    customerDetails.setCustomerOTPLong(roundOffLatLongString(customerOTPLong));
                }else{
                    customerDetails.setCustomerOTPLat(roundOffLatLong(activationSession.getAgentLat()));
                    customerDetails.setCustomerOTPLong(roundOffLatLong(activationSession.getAgentLong()));
                }
                CustomerCAFDetails customerCAFDetails = new CustomerCAFDetails();

                final String mobileNumber = activationSession.getCustomerMobileNo();
                // A missing mobile number stops the build with MDM -10.
                if(CommonUtils.isValidString(mobileNumber)){
                    customerCAFDetails.setMobileNumber(mobileNumber);
                }else{
                    getView().hideLoading();
                    return "MDM -10";
                }
                String finalIccid = activationSession.getNewSimNumber();
                // Every character that is not a digit or a dot is dropped before the length check.
                // So '89-91 1234 5678 9012 345' becomes the 19 characters '8991123456789012345'
                // and passes, while fewer than 19 remaining characters return MDM -2. Dots survive
                // the filter and count toward the length.
                finalIccid = finalIccid.replaceAll("[^\\d.]", "");

                if(CommonUtils.isValidString(finalIccid) && finalIccid.length()>=19){
                    customerCAFDetails.setSIMNumber(finalIccid);
                }else{
                    logger.info("##::## isStringOkToUse setSIMNumber :: MDM -2");
                    return "MDM -2";
                }

                customerCAFDetails.setPremiuimFlag(activationSession.getPremiumFlag());
                customerCAFDetails.setIndexNumber("");
                // The session transaction ID serves as the CAF number as well as the transaction
                // ID and the CPOS transaction ID of the request.
                customerCAFDetails.setCAFNumber(activationSession.getTransactionId());
                customerCAFDetails.setCAFSubmissionDate("");
                customerCAFDetails.setExistingIDEANumber(CommonUtils.nonEmptyOrEmpty(activationSession.getExistingIdeaNo()));
                customerCAFDetails.setProductType("Regular");

                customerCAFDetails.setCircle(activationSession.getActivatingMsisdnCircle());

                customerCAFDetails.setDeviceSerialNo("");
                customerCAFDetails.setnSMSVerificationTime("");
                customerDetails.setCAFDetails(customerCAFDetails);

                cafCreateRequest.setCustomerDetails(customerDetails);

                AdditionalInfoDetails additionalInfoDetails = new AdditionalInfoDetails();
                additionalInfoDetails.setEmail(CommonUtils.nonEmptyOrEmpty(activationSession.getEmail()));
                additionalInfoDetails.setAlternatePhoneNumber(activationSession.getAlternateNumber());
                additionalInfoDetails.setCareOf("");

                ProofIDDetails proofIDDetails = new ProofIDDetails();
                // Proof details are copied field by field from the session identity input. The POA
                // ID comes from its remarks and the POI ID from its extra details, and the visa
                // fields are always blank.
                VilCustIdentityInputDetails vilCustIdentityInputDetails =  activationSession.getCustIdentityInputDetails();

                POADetail poaDetail = new POADetail();
                poaDetail.setProofID(vilCustIdentityInputDetails.getPoaName());
                poaDetail.setProofIDNumber(vilCustIdentityInputDetails.getPoaDocId());
                poaDetail.setIssuedDate(vilCustIdentityInputDetails.getPoaIssueDate());
                poaDetail.setIssuedPlace(vilCustIdentityInputDetails.getPoaIssuePlace());
                poaDetail.setIssuedAuthority(vilCustIdentityInputDetails.getPoaIssueAuthority());
                poaDetail.setPoaId(vilCustIdentityInputDetails.getRemarks());
                proofIDDetails.setPOADetail(poaDetail);

                POIDetail poiDetail = new POIDetail();
                poiDetail.setProofID(vilCustIdentityInputDetails.getPoiName());
                poiDetail.setProofIDNumber(vilCustIdentityInputDetails.getPoiDocId());
                poiDetail.setIssuedDate(vilCustIdentityInputDetails.getPoiIssueDate());
                poiDetail.setIssuedPlace(vilCustIdentityInputDetails.getPoiIssuePlace());
                poiDetail.setIssuedAuthority(vilCustIdentityInputDetails.getPoiIssueAuthority());
                poiDetail.setExpiryDate(vilCustIdentityInputDetails.getPoiExpiryDate());
                poiDetail.setPoiId(vilCustIdentityInputDetails.getExtraDetails());
                proofIDDetails.setPOIDetail(poiDetail);

                VisaDetails visaDetails = new VisaDetails();
                visaDetails.setVisaType("");
                visaDetails.setVisaNumber("");
                visaDetails.setVisaExpiryDate("");
                proofIDDetails.setVisaDetails(visaDetails);
                cafCreateRequest.setProofIDDetails(proofIDDetails);

                CAFDetails cafDetails = new CAFDetails();
                cafDetails.setCAFStatus("");
                cafDetails.setRejectedReason("");
                cafDetails.setCAFCorrectSIM("");

                cafDetails.setPANGIR(CommonUtils.nonEmptyOrEmpty(activationSession.getpANGIR()));
                cafDetails.setResidentType(CommonUtils.nonEmptyOrEmpty(activationSession.getCustomerResidencyType()));
                cafDetails.setAlternateMobNumber(activationSession.getAlternateNumber());
                cafDetails.setAltNumberRelationship(activationSession.getAltNumberRelation());
                cafDetails.setIsForm60Available(CommonUtils.nonEmptyOrEmpty(activationSession.getForm16()));
                cafDetails.setTelemarketerFlag("");
                cafDetails.setSignatureType("");

                String customerType = getStatusOfSubscriber(activationSession.isOutstation() , activationSession.getAppConfigData());
                // A status that is not a valid string stops the build with MDM -14; the finally
                // block also hides the loading indicator.
                if(CommonUtils.isValidString(customerType)){
                    cafDetails.setOutStationFlag(customerType);
                }else{
                    getView().hideLoading();
                    logger.info("customerType is not valid " + customerType);
                    return "MDM -14";
                }
                cafDetails.setForeignNationalFlag("N");
                cafDetails.setBulkLoadFlag("");
                cafDetails.setCorporateFlag(CommonUtils.nonEmptyOrEmpty(activationSession.getCorporateFlag()));
                cafDetails.setCompanyName("");
                cafDetails.setPhotoSubmitFlag("");
                cafDetails.setTotalCompetitorCons(CommonUtils.nonEmptyOrEmpty(activationSession.getTotalCompetitor()));
                cafDetails.setNoOfCons(CommonUtils.nonEmptyOrEmpty(activationSession.getNoOfConection()));

                // A competitor-connection value that is empty or exactly '0' is replaced by the
                // default list with every operator at zero, so this field is never sent blank.
                if(CommonUtils.isValidString(activationSession.getTotalCompetitorValue()) && !activationSession.getTotalCompetitorValue().equalsIgnoreCase("0")){
                    cafDetails.setOpperatorConnections(CommonUtils.nonEmptyOrEmpty(activationSession.getTotalCompetitorValue()));
                }else {
                    cafDetails.setOpperatorConnections(this.getDefaultOperatorConnections());
                }

                cafDetails.setDonorCOCPFlag("");
                cafDetails.setLocalRefVerificationSMS("");
                cafDetails.setReverificationFlag("");

                cafDetails.setDocumentSubmittingDistributorCode("");
                cafDetails.setDocumentSubmittingDistributorName("");


                cafDetails.setDocumentSubmittingRetailerCode(smartUser.getUserId());
                // The retailer name has special characters removed, then passes through
                // trimToLength with 54 and a trim. The same cleaned posName is reused as the
                // activating retailer name in the retailer details.
                String posName = InputSanitizer.removeSpecialChars(CommonUtils.nonEmptyOrEmpty(smartUser.getPosName()));
                cafDetails.setDocumentSubmittingRetailerName(CommonUtils.trimToLength(posName, 54).trim());
                cafDetails.setRetailerCallingPartyNumber(CommonUtils.nonEmptyOrEmpty(activationSession.getOutCallingPosNumber()));
                cafDetails.setRetailerCallingTime(CommonUtils.nonEmptyOrEmpty(activationSession.getRetailerCallingTime()));
                cafDetails.setPaymentBank(CommonUtils.nonEmptyOrEmpty(activationSession.getPaymentBank()));
                cafDetails.setDataConsentFlag(activationSession.getDataConsent());
                cafDetails.setDataConsentCharges(smartUser.getDataConsentCharges());

                cafCreateRequest.setCAFDetails(cafDetails);

                /*************AdditionalCustomerDetails*************/
                AdditionalCustomerDetails additionalCustomerDetails = new AdditionalCustomerDetails();
                additionalCustomerDetails.setProfession(CommonUtils.nonEmptyOrEmpty(activationSession.getProfession()));
                additionalCustomerDetails.setProfessionOthers(CommonUtils.nonEmptyOrEmpty(activationSession.getProfessionOthers()));
                /**********Permanent Address start**************/
                PermanentAddress permanentAddress = new PermanentAddress();
                String address1 =  CommonUtils.nonEmptyOrDot(poa.getAddress1A())+CommonUtils.nonEmptyOrDot(poa.getAddress1B());
                if(address1.equalsIgnoreCase("..")){
                    permanentAddress.setAddressLine1(".");
                }else{
                    permanentAddress.setAddressLine1(CommonUtils.trimToLength(CommonUtils.nonEmptyOrDot(poa.getAddress1A())+" "+CommonUtils.nonEmptyOrDot(poa.getAddress1B()), 200).trim());
                }
                permanentAddress.setCareOfPermanent(CommonUtils.nonEmptyOrEmpty(poa.getCareOf()));
                permanentAddress.setAddressLine1(CommonUtils.trimToLength(CommonUtils.nonEmptyOrDot(poa.getAddress1A()), 200).trim());
                permanentAddress.setAddressLine2(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getAddress2()), 100).trim());
                permanentAddress.setAddressLine3(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getAddress3()), 100).trim());
                permanentAddress.setPinCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getPc()), 30).trim());
                permanentAddress.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getCity()), 50).trim());
                permanentAddress.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getState()), 50).trim());
                permanentAddress.setDistrict( CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getDist()), 50).trim());
                permanentAddress.setCountry(CommonUtils.nonEmptyOrEmpty(poa.getCountry()).trim());
                permanentAddress.setLandMark(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getLm()), 100).trim());
                // The additional info, holding email and alternate number, travels inside the
                // permanent address rather than directly on the request.
                permanentAddress.setAdditionalInfoDetails(additionalInfoDetails);
                cafCreateRequest.setPermanentAddress(permanentAddress);
                /**********Permanent Address end**************/

                /**********LocalAddressDetails start**************/
                LocalAddressDetails localAddressDetails = activationSession.getLocalAddressDetails();
                LocalAddressDetails localAddressDetailsTemp = new LocalAddressDetails();
                localAddressDetailsTemp.setCareOfLocal(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getCareOfLocal()));
                localAddressDetailsTemp.setAddressLine1(CommonUtils.nonEmptyOrDot(localAddressDetails.getAddressLine1()).trim());
                localAddressDetailsTemp.setAddressLine2(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getAddressLine2()).trim());
                localAddressDetailsTemp.setAddressLine3(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getAddressLine3()).trim());
                localAddressDetailsTemp.setPinCode(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getPinCode()));
                localAddressDetailsTemp.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getCity()), 50).trim());
                localAddressDetailsTemp.setDistrict(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getDistrict()), 50).trim());
                localAddressDetailsTemp.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getState()), 50).trim());
                localAddressDetailsTemp.setCountry("India");
                localAddressDetailsTemp.setLandMark(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getLandMark()), 100).trim());
                additionalCustomerDetails.setLocalAddressDetails(localAddressDetailsTemp);
                /**********LocalAddressDetails end**************/

                LocalRefDetails localRefDetails = activationSession.getLocalRefDetails();
                LocalRefDetails localRefDetailsTemp = new LocalRefDetails();
                // With no local reference on the session, an empty one with an empty AddressDetail
                // is used instead, so the address reads below do not meet a null and every copied
                // field comes out through nonEmptyOrEmpty.
                if(localRefDetails == null){
                    localRefDetails = new LocalRefDetails();
                    localRefDetails.setAddressDetail(new AddressDetail());
                }

                // Only the full name is set on the new object before splitting, so its first,
                // middle and last names come solely from splitLocalRefName.
                localRefDetailsTemp.setName(localRefDetails.getName());
                localRefDetailsTemp = splitLocalRefName(localRefDetailsTemp);
                localRefDetailsTemp.setContactNo(CommonUtils.nonEmptyOrEmpty(localRefDetails.getContactNo()));
                // Local-reference coordinates may be empty; roundOffLatLongString passes empty
                // text through instead of parsing it.
                localRefDetailsTemp.setLatitude(roundOffLatLongString(CommonUtils.nonEmptyOrEmpty(localRefDetails.getLatitude())));
                localRefDetailsTemp.setLongitude(roundOffLatLongString(CommonUtils.nonEmptyOrEmpty(localRefDetails.getLongitude())));
                localRefDetailsTemp.setPoaDateTimeBack(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaDateTimeBack()));
                localRefDetailsTemp.setPoaDateTimeFront(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaDateTimeFront()));
                localRefDetailsTemp.setPoiDateTimeBack(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiDateTimeBack()));
                localRefDetailsTemp.setPoiDateTimeFront(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiDateTimeFront()));
                localRefDetailsTemp.setLROTPGenerationDateTime(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvOtpGenerationTime()));
                localRefDetailsTemp.setPoaType(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaType()));
                localRefDetailsTemp.setPoiType(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiType()));
                // The four local-reference ID photos are sent as base64 of the files at the stored
                // paths. When the circle needs LR documents, the validation further down checks
                // only the two front images.
                localRefDetailsTemp.setPoaPhotoBack(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaPhotoBack())));
                localRefDetailsTemp.setPoaPhotoFront(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaPhotoFront())));
                localRefDetailsTemp.setPoiPhotoBack(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiPhotoBack())));
                localRefDetailsTemp.setPoiPhotoFront(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiPhotoFront())));
                localRefDetailsTemp.setLROTP(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvOTP()));
                localRefDetailsTemp.setLROTPDateTime(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvOTPTime()));
                localRefDetailsTemp.setIsLRVDone(CommonUtils.nonEmptyOrEmpty(activationSession.getIsLRVDone()));

                /**********LocalRefDetails addressDetails start**************/
                AddressDetail addressDetail = new AddressDetail();
                addressDetail.setAddressLine1(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine1()).trim()+" "
                        +CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine2()).trim()+" "
                        +CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine3()).trim());
                addressDetail.setPinCode(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getPinCode()));
                addressDetail.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getCity()), 50).trim());
                addressDetail.setDistrict( CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getDistrict()), 50).trim());
                addressDetail.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getState()), 50).trim());
                addressDetail.setCountry("India");
                addressDetail.setLandMark(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getLandMark()).trim());
                /**********LocalRefDetails addressDetails end**************/

                localRefDetailsTemp.setAddressDetail(addressDetail);

                // A '?' in either LRV OTP time returns MDM -6; these two checks run for every
                // activation, not only outstation ones.
                if(CommonUtils.containsQuestionMark(activationSession.getLrvOTPTime())){
                    logger.info("##::## isDateHasGarbaze getLrvOTPTime :: MDM -2");
                    return "MDM -6";
                }
                if(CommonUtils.containsQuestionMark(activationSession.getLrvOtpGenerationTime())){
                    logger.info("##::## isDateHasGarbaze getLrvOtpGenerationTime :: MDM -6");
                    return "MDM -6";
                }
                // Outstation activations need a valid first and last name on the split local
                // reference, else MDM -7. Neither the reference contact number nor the retailer
                // calling number may contain '+', which also gives MDM -7.
                if(activationSession.isOutstation()){
                    if(CommonUtils.isValidString(localRefDetailsTemp.getFirstName()) && CommonUtils.isValidString(localRefDetailsTemp.getLastName())){
                    }else{
                        logger.info("##::## isOutstation isStringOkToUse getFirstName or getLastName:: MDM -7");
                        return "MDM -7";
                    }

                    if( (localRefDetailsTemp.getContactNo().contains("+")) || (CommonUtils.nonEmptyOrEmpty(activationSession.getOutCallingPosNumber()).contains("+"))){
                        logger.info("##::## isOutstation isStringOkToUse getContactNo or getOutCallingPosNumber:: MDM -7");
                        return "MDM -7";
                    }
                }

                // Every activation rejects a '+' in the alternate number with MDM -7; a null
                // alternate number makes contains throw and ends with MDM -11.
                if(activationSession.getAlternateNumber().contains("+")){
                    logger.info("##::## contains() getAlternateNumber :: MDM -7");
                    return "MDM -7";
                }
                /**********LocalRefDetails end**************/
                additionalCustomerDetails.setLocalRefDetails(localRefDetailsTemp);

                cafCreateRequest.setAdditionalCustomerDetails(additionalCustomerDetails);
                /**********AdditionalCustomerDetails end**************/

                /**********RetailerDetails start**************/
                RetailerDetails retailerDetails = new RetailerDetails();
                // The sale agent name comes from the UID-derived name when that is valid,
                // otherwise from the view's 'username' preference with an empty default. Either
                // way it passes through trimToLength with 54.
                String agentName = smartUser.getAgentNameFromUid();
                if (!CommonUtils.isValidString(agentName)) {
                    retailerDetails.setActivatingSaleAgentName(CommonUtils.trimToLength(getView().getPrefs().getString("username", ""), 54));
                } else {
                    retailerDetails.setActivatingSaleAgentName(CommonUtils.trimToLength(agentName, 54));
                }
                // The Aadhaar field is set from CommonUtils.getLastFourDigits applied to the
                // agent's Aadhaar number rather than from the number itself.
                retailerDetails.setActivatingSaleAgentAadhaar(CommonUtils.getLastFourDigits(CommonUtils.nonEmptyOrEmpty(smartUser.getAdharNo())));
                retailerDetails.setActivatingSaleAgentNumber(CommonUtils.nonEmptyOrEmpty(smartUser.getLoginMsisdnNumber()));
                retailerDetails.setRetailerKYCResCode("");
                retailerDetails.setRetailerKYCResDateTime("");
                retailerDetails.setUIDAIRetailerKYCResDateTime("");

                // For a RET user the login number is sent as the retailer number; other user types
                // send the stored retailer MSISDN. The type comparison ignores case, and a null
                // user type throws, ending with MDM -11.
                if(smartUser.getUserType().equalsIgnoreCase("RET")){
                    retailerDetails.setActivatingRetailerNumber(smartUser.getLoginMsisdnNumber());
                } else {
                    retailerDetails.setActivatingRetailerNumber(smartUser.getRetailerMsisdn());
                }
                retailerDetails.setActivatingRetailerCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getPosCode()), 54));

                // Only an SBA user sends its SBA POS code as the sale agent code; others send the
                // POS code, so for a RET user the agent and retailer codes match.
                if(smartUser.getUserType().equalsIgnoreCase("SBA")){
                    retailerDetails.setActivatingSaleAgentCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getSbaPosCode()), 54));
                } else {
                    retailerDetails.setActivatingSaleAgentCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getPosCode()), 54));
                }

                retailerDetails.setActivatingRetailerName(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(posName), 54));
                retailerDetails.setRetailerUID("");
                retailerDetails.setRetailerVID("");
                // Retailer and agent-photo coordinates are rounded the same way as the customer's;
                // all four come from doubles, so none of them can be empty.
                retailerDetails.setRetailerLat(roundOffLatLong(activationSession.getAgentLat()));
                retailerDetails.setRetailerLong(roundOffLatLong(activationSession.getAgentLong()));
                retailerDetails.setRetailerOTPValidationDateTime(CommonUtils.nonEmptyOrEmpty(activationSession.getReatilerVerificationDateTime()));
                retailerDetails.setRetailerOTP(CommonUtils.nonEmptyOrEmpty(activationSession.getAgentOtp()));
                retailerDetails.setRetailerOTPGenDateTime(CommonUtils.nonEmptyOrEmpty(activationSession.getRetailerOtpGenerationTime()));
                retailerDetails.setAgentPhotoLat(roundOffLatLong(activationSession.getAgentPhotoLat()));
                retailerDetails.setAgentPhotoLong(roundOffLatLong(activationSession.getAgentPhotoLong()));

                // The stored POS address is a JSON string. It is formatted whole for the retailer
                // address field and also parsed with Gson into PosAddress for the separate lines.
                // Text that Gson cannot parse as a PosAddress throws, which ends the build with
                // MDM -11.
                String posAddress = SmartUser.getInstance().getPosAddress();
                retailerDetails.setActivatingRetailerAddress(CommonUtils.trimToLength(ActivationUtils.formatRetailerAddress(posAddress), 1200));
                Gson gson = new Gson();
                PosAddress address = gson.fromJson(posAddress, PosAddress.class);
                retailerDetails.setRetailerAddressLine1(CommonUtils.trimToLength(address.getRetailerAddressLine1(), 250).trim());
                retailerDetails.setRetailerAddressLine2(CommonUtils.trimToLength(address.getRetailerAddressLine2(), 250).trim());
                retailerDetails.setRetailerAddressLine3(CommonUtils.trimToLength(address.getRetailerAddressLine3(), 250).trim());
                retailerDetails.setRetailerCityTownVillage(CommonUtils.trimToLength(address.getRetailerCityTownVillage(), 100).trim());
                retailerDetails.setRetailerLandMark(CommonUtils.trimToLength(address.getRetailerLandMark(), 200).trim());
                retailerDetails.setRetailerPinCode(CommonUtils.trimToLength(address.getRetailerPinCode(), 30).trim());
                retailerDetails.setRetailerState(CommonUtils.trimToLength(address.getRetailerState(), 100).trim());
                retailerDetails.setRetailerCircle(CommonUtils.nonEmptyOrEmpty(smartUser.getUserCircle()));
                retailerDetails.setTermCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getTermCode()), 100).trim());

                retailerDetails.setRetailerLRVResCode("");
                retailerDetails.setRetailerLRVResDateTime("");
                retailerDetails.setUIDAIRetailerLRVResDateTime("");

                cafCreateRequest.setRetailerDetails(retailerDetails);
                /**********RetailerDetails end**************/

                /**********CustomerKYCDetails start**************/
                CustomerKYCDetails customerKYCDetails = new CustomerKYCDetails();
                // All customer KYC response codes and times are sent blank in this flow.
                customerKYCDetails.setCustomerKYCResCode("");
                customerKYCDetails.setUIDAICustomerKYCResDateTime("");
                customerKYCDetails.setCustomerKYCResDateTime("");
                customerKYCDetails.setCustomerKYCVerfResCode("");
                customerKYCDetails.setUIDAICustomerKYCVerfResDateTime("");
                customerKYCDetails.setCustomerKYCVerfResDateTime("");

                cafCreateRequest.setCustomerKYCDetails(customerKYCDetails);
                /**********CustomerKYCDetails end**************/

                cafCreateRequest.setOperationType("ACTIVATION");
                cafCreateRequest.setConsent(activationSession.getConsent());
                cafCreateRequest.setImei(getView().getDeviceIdentifier());
                cafCreateRequest.setChannel("RETAILER_APP");

                // Customer and agent photos are read from the paths the view supplies and embedded
                // as base64; the later checks treat an encoded string that is not valid as a
                // missing photo.
                cafCreateRequest.setPhoto(CameraFileUtils.encodeFileBase64(getView().getCustomerImagePath()));
                cafCreateRequest.setAgentPhoto(CameraFileUtils.encodeFileBase64(getView().getAgentImagePath()));
                cafCreateRequest.setAgentPhotoDateTime(activationSession.getAgentPhotoDateTime());
                cafCreateRequest.setIsAgentPhotoAvailableVil(SmartUser.getInstance().isValidLivePhotoVil() ?  "Y" : "N");
                // without a valid live photo, the agent photo is kept as the historical photo
                if(!SmartUser.getInstance().isValidLivePhotoVil()){
                    CameraFileUtils.copyFile(new File(getView().getAgentImagePath()),new File(SmartUser.getInstance().getAgentHistoricalPhotoPath()));
                }

                cafCreateRequest.setEntityType(smartUser.getUserType());
                cafCreateRequest.setEntityTypeCode(EntityUtils.resolveEntityType(smartUser.getUserType()));

                cafCreateRequest.setCustomerLivePhoto("");
                cafCreateRequest.setGstIn(activationSession.getGstIn());
                cafCreateRequest.setTermCode(CommonUtils.trimToLength(smartUser.getTermCode(), 100));
                cafCreateRequest.setTarifAppliedFlag(activationSession.getTarifAppliedFlag());
                cafCreateRequest.setContractType("Prepaid");

                // POA images are always encoded. When the session says POI and POA are the same
                // document, the POI images are sent empty, and the validation below skips the POI
                // front check instead of returning MDM -3.
                cafCreateRequest.setCustomerPOAPhoto_front(CameraFileUtils.encodeFileBase64(vilCustIdentityInputDetails.getPoaFrontImageName()));
                cafCreateRequest.setCustomerPOAPhoto_back(CameraFileUtils.encodeFileBase64(vilCustIdentityInputDetails.getPoaBackImageName()));
                boolean isCustomerPOIPOASame = activationSession.isCustomerPOISameAsPOA();
                if(isCustomerPOIPOASame){
                    logger.info("ActCAF:: sending customer poa only");
                    cafCreateRequest.setCustomerPOIPhoto_front("");
                    cafCreateRequest.setCustomerPOIPhoto_back("");
                }else{
                    logger.info("ActCAF:: sending customer poa and poi");
                    cafCreateRequest.setCustomerPOIPhoto_front(CameraFileUtils.encodeFileBase64(vilCustIdentityInputDetails.getPoiFrontImageName()));
                    cafCreateRequest.setCustomerPOIPhoto_back(CameraFileUtils.encodeFileBase64(vilCustIdentityInputDetails.getPoiBackImageName()));
                }
                cafCreateRequest.setPOA_POI_Image_Count(activationSession.getImageCount());
                cafCreateRequest.setPoiDateTime(activationSession.getPoiDateTimeFront());
                cafCreateRequest.setPoiDateTimeBack(CommonUtils.nonEmptyOrEmpty(activationSession.getPoiDateTimeBack()));
                cafCreateRequest.setPoaDateTime(activationSession.getPoaDateTimeFront());
                cafCreateRequest.setPoaDateTimeBack(CommonUtils.nonEmptyOrEmpty(activationSession.getPoaDateTimeBack()));
                cafCreateRequest.setCustomerPhotoDateTime(activationSession.getCustomerPhotoDateTime());
                cafCreateRequest.setLrvDate(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvDate()));
                cafCreateRequest.setLrvTime(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvTime()));
                // POI and POA coordinates go through roundOffLatLongString, so empty session
                // values stay empty and non-numeric text throws, ending in MDM -11.
                cafCreateRequest.setPOILat(roundOffLatLongString(CommonUtils.nonEmptyOrEmpty(activationSession.getPoiLat())));
                cafCreateRequest.setPOILong(roundOffLatLongString(CommonUtils.nonEmptyOrEmpty(activationSession.getPoiLong())));
                cafCreateRequest.setPOALat(roundOffLatLongString(CommonUtils.nonEmptyOrEmpty(activationSession.getPoaLat())));
                cafCreateRequest.setPOALong(roundOffLatLongString(CommonUtils.nonEmptyOrEmpty(activationSession.getPoaLong())));
                cafCreateRequest.setLocalRefCal(CommonUtils.nonEmptyOrEmpty(activationSession.getLocalRefCal()));

                //Adding Post To Prepaid Node Details
                if(CommonUtils.isValidString(activationSession.getConnectionType()) && activationSession.getConnectionType().equalsIgnoreCase("Post to Pre")) {
                    PostToPreDetails postToPreDetails  = activationSession.getPostToPreDetails();
                    PostToPreParams postToPreParams = new PostToPreParams();
                    if(activationSession.getPost2PreAuthletterImageName() != null) {
                        postToPreParams.setAuthSignDoc(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(activationSession.getPost2PreAuthletterImageName())));
                    }
                    postToPreParams.setIsSameName(activationSession.getIsPost2PreSameCustName());
                    postToPreParams.setActionType("Post2Pre");
                    postToPreParams.setMigrationReason(activationSession.getPost2PreMigrationReason());

                    if(postToPreDetails != null && postToPreDetails.getSim() != null){
                        postToPreParams.setOldsimNumber(postToPreDetails.getSim());
                    }

                    cafCreateRequest.setPostToPreParams(postToPreParams);
                }

                // The PwD flag and document move together: a PwD activation sends the encoded
                // document and any other sends empty text. The validation below returns MDM -3
                // when the flag is 'Y' but the encoded document is not a valid string.
                cafCreateRequest.setIsPwd(activationSession.isPwd()?"Y":"N");
                if(activationSession.isPwd() ) {
                    cafCreateRequest.setPwdDocument(CameraFileUtils.encodeFileBase64(activationSession.getPwdDocumentPath()));
                }else{
                    cafCreateRequest.setPwdDocument("");
                }

                cafCreateRequest.setSameAsPOACustomerDocument(isCustomerPOIPOASame);

                cafCreateRequest.setMetaData(DeviceInfo.getBaseInfo());
                cafCreateRequest.setStoreEntityEtopNo(EntityUtils.getEtopNo());
                // For MIFI activations the CIF type follows the connection type, compared ignoring
                // case: NEW gives MiFi and CYN gives CYNMiFi. Any other connection type leaves the
                // CIF type unset. Every non-MIFI activation gets NORMAL.
                if (activationSession.getActivationType() == ActivationType.MIFI) {
                    if (CommonUtils.isValidString(activationSession.getConnectionType())) {
                        if (activationSession.getConnectionType().equalsIgnoreCase(ConnectionType.NEW.getValue())) {
                            cafCreateRequest.setCifType(CifType.MiFi.getValue());
                        } else if (activationSession.getConnectionType().equalsIgnoreCase(ConnectionType.CYN.getValue())) {
                            cafCreateRequest.setCifType(CifType.CYNMiFi.getValue());
                        }
                    }
                } else {
                    cafCreateRequest.setCifType(CifType.NORMAL.getValue());
                }

                // Only ESIM activations carry the customer's email OTP; all others send 'N' and an
                // empty OTP.
                if(activationSession.getActivationType() == ActivationType.ESIM){
                    cafCreateRequest.setIsEsim("Y");
                    cafCreateRequest.setEmailOtp(activationSession.getCustomerEmailOtp());
                }else {
                    cafCreateRequest.setIsEsim("N");
                    cafCreateRequest.setEmailOtp("");
                }

                // TOO and PDR connections take their connection type from the TOOSession CIF type
                // and attach a sub-request built by TooJsonUtils or PDRJsonUtil. Each builder
                // returns a pair whose first value is 'success', in any case, or something else.
                // Any other first value is returned from this method as it is, before validation
                // runs. Other connection types are copied from the session unchanged. These equals
                // comparisons are case-sensitive.
                if (activationSession.getConnectionType().equals(ConnectionType.TOO.getValue())) {
                    cafCreateRequest.setConnectionType(TOOSession.getInstance().getCifType());
                    Pair<String, TooSubmitData> cafJson = new TooJsonUtils().createTooJson(TOOSession.getInstance());
                    if (cafJson.getFirst().equalsIgnoreCase("success")) {
                        cafCreateRequest.setTooDetails(cafJson.getSecond());
                    } else {
                        return cafJson.getFirst();
                    }
                } else if(activationSession.getConnectionType().equals(ConnectionType.PDR.getValue())){
                    cafCreateRequest.setConnectionType(TOOSession.getInstance().getCifType());
                    Pair<String, PDRRequest> cafJson = new PDRJsonUtil().createPdrJson(TOOSession.getInstance(), ActivationSession.getInstance());
                    if (cafJson.getFirst().equalsIgnoreCase("success")) {
                        cafCreateRequest.setPdrRequest(cafJson.getSecond());
                    } else {
                        return cafJson.getFirst();
                    }
                } else {
                    cafCreateRequest.setConnectionType(activationSession.getConnectionType());
                }

                cafCreateRequest.setIsStandardizationRequest("Y");

                // A RET user sends its own individual POS code as both the POS and the retailer
                // code. Any other user sends its SBA individual code as the POS code and the POS
                // individual code as the retailer code.
                if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                    cafCreateRequest.setPosIndPosCode(smartUser.getPosIndPosCode());
                    cafCreateRequest.setRetIndPosCode(smartUser.getPosIndPosCode());
                } else {
                    cafCreateRequest.setPosIndPosCode(smartUser.getSbaIndPosCode());
                    cafCreateRequest.setRetIndPosCode(smartUser.getPosIndPosCode());
                }

                cafActivationRequest.setCAFCreateRequest(cafCreateRequest);

                // The JSON is built before the checks below, which read the request object rather
                // than the JSON. Every single quote is stripped from the whole text, so a value
                // such as "St. Mary's Road" is sent as "St. Marys Road".
                String singleLineJson = new Gson().toJson(cafActivationRequest).replaceAll("\'", "");
                getView().hideLoading();

                // The allowed-circle preference is a comma-separated list matched exactly against
                // the user circle. For example, '12,15' requires LR documents for circle '15' but
                // not for ' 15' or '1'. An empty preference splits into one empty entry, which
                // matches only an empty circle.
                String lrVilCircle = PrefsManager.getInstance().getString("lr_allowed_circles", "");
                List<String> circleList = Arrays.asList(lrVilCircle.split(","));

                // rAgentPhoto holds whether the customer photo, not the agent photo, encoded to a
                // valid string; it is the first check below.
                boolean rAgentPhoto = CommonUtils.isValidString(cafCreateRequest.getPhoto());
                boolean agentPhoto = CommonUtils.isValidString(cafCreateRequest.getAgentPhoto());
                boolean poiPhoto = CommonUtils.isValidString(cafCreateRequest.getCustomerPOIPhoto_front());
                boolean poaPhoto = CommonUtils.isValidString(cafCreateRequest.getCustomerPOAPhoto_front());
                // poaPOIDate needs all four date-times to be valid: customer photo, POI, POA and
                // agent photo. If any one is missing, the result is MDM -4.
                boolean poaPOIDate = false;
                if(CommonUtils.isValidString(cafCreateRequest.getCustomerPhotoDateTime()) && CommonUtils.isValidString(cafCreateRequest.getPoiDateTime()) && CommonUtils.isValidString(cafCreateRequest.getPoaDateTime()) && CommonUtils.isValidString(cafCreateRequest.getAgentPhotoDateTime())){
                    poaPOIDate = true;
                }
                boolean isLRDocRequired = circleList.contains(SmartUser.getInstance().getUserCircle());

                logger.info("Agent photo and date time? " + agentPhoto);
                logger.info("Customer POA,POI date time? " + poaPOIDate);
                logger.info("LR POA,POI isLRDocRequired " + isLRDocRequired);
                logger.info("isCustomerPOIPOASame " + isCustomerPOIPOASame);

                // The checks run in a fixed order and return the first failure. The order is
                // customer photo, agent photo, the four date-times, POA front, and POI front
                // unless it matches the POA. Then come '?' in photo dates, retailer and customer
                // OTP times, UPC dates and the PwD document, and last the outstation LRV data and
                // LR images. Reordering them changes which code the view receives when several
                // checks fail.
                if (rAgentPhoto) {
                    if (agentPhoto) {
                        if (poaPOIDate) {
                            if (poaPhoto) {
                                if(isCustomerPOIPOASame){
                                    //ignored
                                }else{
                                    if(!poiPhoto){
                                        logger.info("Activation IN POI front missing");
                                        return "MDM -3";
                                    }
                                }
                                // A '?' in any of these three photo date-times returns MDM -6.
                                if(CommonUtils.containsQuestionMark(cafCreateRequest.getCustomerPhotoDateTime())){
                                    logger.info("##::## isDateHasGarbaze getCustomerPhotoDateTime :: MDM -6");
                                    return "MDM -6";
                                }
                                if(CommonUtils.containsQuestionMark(cafCreateRequest.getPoiDateTime())){
                                    logger.info("##::## isDateHasGarbaze getPoiDateTime :: MDM -6");
                                    return "MDM -6";
                                }
                                if(CommonUtils.containsQuestionMark(cafCreateRequest.getPoaDateTime())){
                                    logger.info("##::## isDateHasGarbaze getPoaDateTime :: MDM -6");
                                    return "MDM -6";
                                }

                                // Both retailer OTP times must be valid strings, else MDM -4, and
                                // must then contain no '?', else MDM -6.
                                if(CommonUtils.isValidString(retailerDetails.getRetailerOTPGenDateTime()) && CommonUtils.isValidString(retailerDetails.getRetailerOTPValidationDateTime())){
                                }else{
                                    logger.info("##::## isStringOkToUse getRetailerOTPGenDateTime getRetailerOTPValidationDateTime :: MDM -4");
                                    return "MDM -4";
                                }

                                if(CommonUtils.containsQuestionMark(retailerDetails.getRetailerOTPGenDateTime()) ){
                                    logger.info("##::## isDateHasGarbaze getRetailerOTPGenDateTime :: MDM -6");
                                    return "MDM -6";
                                }
                                if(CommonUtils.containsQuestionMark(retailerDetails.getRetailerOTPValidationDateTime()) ){
                                    logger.info("##::## isDateHasGarbaze getRetailerOTPValidationDateTime :: MDM -6");
                                    return "MDM -6";
                                }

                                // The UPC dates went into customer details unchecked; here the raw
                                // session values captured earlier are checked for '?'.
                                if(CommonUtils.containsQuestionMark(upcGenerationDate)){
                                    logger.info("UpcGenerationDate Garbaze:: Yes "+ upcGenerationDate);
                                    return "MDM -6";
                                }

                                if(CommonUtils.containsQuestionMark(upcValidityDate)){
                                    logger.info("UpcExpDate Garbaze:: Yes "+ upcValidityDate);
                                    return "MDM -6";
                                }

                                // Customer OTP times follow the same two-step rule as the
                                // retailer's: MDM -4 when either is missing, then MDM -6 for a
                                // '?'.
                                if(CommonUtils.isValidString(customerDetails.getCustomerOTPGenDateTime()) && CommonUtils.isValidString(customerDetails.getCustomerOTPValidationDateTime())){
                                }else{
                                    logger.info("##::## getCustomerOTPGenDateTime and getCustomerOTPValidationDateTime :: MDM -4");
                                    return "MDM -4";
                                }

                                if(CommonUtils.containsQuestionMark(customerDetails.getCustomerOTPGenDateTime()) ){
                                    logger.info("##::## isDateHasGarbaze getCustomerOTPGenDateTime :: MDM -6");
                                    return "MDM -6";
                                }
                                if(CommonUtils.containsQuestionMark(customerDetails.getCustomerOTPValidationDateTime()) ){
                                    logger.info("##::## isDateHasGarbaze getCustomerOTPValidationDateTime :: MDM -6");
                                    return "MDM -6";
                                }

                                if(cafCreateRequest.getIsPwd().equalsIgnoreCase("Y") && !CommonUtils.isValidString(cafCreateRequest.getPwdDocument())){
                                    logger.info("##::## getIsPwd getLrvTime :: MDM -3");
                                    return "MDM -3";
                                }

                                // Outstation activations also need an LRV date and time that are
                                // both valid, else MDM -4, and free of '?', else MDM -6. Other
                                // activations return the JSON at this point.
                                if(activationSession.isOutstation()){
                                    logger.info("Activation IN isOutstation and performing other check");

                                    if(CommonUtils.isValidString(cafCreateRequest.getLrvDate()) && CommonUtils.isValidString(cafCreateRequest.getLrvTime())){
                                    }else{
                                        logger.info("##::## isOutstation getLrvDate :: MDM -6");
                                        return "MDM -4";
                                    }

                                    if(CommonUtils.containsQuestionMark(cafCreateRequest.getLrvDate()) ){
                                        logger.info("##::## isOutstation isDateHasGarbaze getLrvDate :: MDM -6");
                                        return "MDM -6";
                                    }
                                    if(CommonUtils.containsQuestionMark(cafCreateRequest.getLrvTime()) ){
                                        logger.info("##::## isOutstation isDateHasGarbaze getLrvTime :: MDM -6");
                                        return "MDM -6";
                                    }

                                    // When the user circle is in the allowed list, the
                                    // local-reference POA and POI front images must both have
                                    // encoded to valid strings or MDM -3 is returned; the back
                                    // images are not checked.
                                    if (isLRDocRequired) {
                                        logger.info("Activation IN LR document required");
                                        boolean lrPoa = CommonUtils.isValidString(cafCreateRequest.getAdditionalCustomerDetails().getLocalRefDetails().getPoaPhotoFront());
                                        boolean lrPoi = CommonUtils.isValidString(cafCreateRequest.getAdditionalCustomerDetails().getLocalRefDetails().getPoiPhotoFront());
                                        logger.info("Activation IN LR lrPoa " + lrPoa);
                                        logger.info("Activation IN LR lrPoi " + lrPoi);
                                        return (lrPoa && lrPoi) ? singleLineJson : "MDM -3";
                                    } else {
                                        return singleLineJson;
                                    }

                                } else {
                                    return singleLineJson;
                                }
                            } else {
                                logger.info("Activation IN POA front missing");
                                return "MDM -3";
                            }
                        } else {
                            logger.info("Activation IN POA,POA and customer,agent photo date invalid");
                            return "MDM -4";
                        }
                    } else {
                        logger.info("Activation IN agent photo missing");
                        return "MDM -3";
                    }
                } else {
                    logger.info("Activation IN customer photo missing");
                    return "MDM -3";
                }
            } else {
                logger.info("##::## isStringOkToUse getPoi :: MDM -4");
                return "MDM -5";
            }
        } catch (Exception e) {
            getView().hideLoading();
            logger.info("Activation DKYC Exception in CAF " + e.getLocalizedMessage());
            return "MDM -11";
        } finally {
            getView().hideLoading();
        }
    }

    @Override
    public void handleError(String cafCreateRequestObject) {
        AnalyticsManager.getInstance().logEvent("activation_request_raised" , null);
        getView().showLoading();
        AppConstants.requestTimeout = 300000;
        CustomerServiceProvider.getInstance().getActivationService().submitCafNonEkyc(cafCreateRequestObject, new ApiCallback<DocUploadResponse>() {
            @Override
            public void onError(String error) {
                getView().hideLoading();
                AppConstants.requestTimeout = 20000;
                getView().onCafFailed(error);
            }

            @Override
            public void onSuccess(DocUploadResponse response) {
                getView().hideLoading();
                AppConstants.requestTimeout = 20000;
                getView().onCafSuccess(response);
            }
        });
    }
}

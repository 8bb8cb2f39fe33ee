/*
 * Assembles an eKYC customer activation request and submits it or a retailer request through the
 * activation service. getLastError reads the shared singletons (ActivationSession, SmartUser,
 * TOOSession and a verification session) and fills a tree of request objects. At each mandatory
 * value it checks, it stops with an "MDM -n" code string. When all checks pass it returns the
 * whole tree as Gson JSON instead. sendActivation and sendFrc post a payload string and report the
 * outcome to the view. Both raise the global request timeout to five minutes while a call is in
 * flight and set it back to twenty seconds in both callbacks.
 */
package com.norlanex.activation.ui.ekyc.caf;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
import com.norlanex.activation.model.PostToPreDetails;
import com.norlanex.activation.model.caf.AdditionalCustomerDetails;
import com.norlanex.activation.model.caf.AdditionalInfoDetails;
import com.norlanex.activation.model.caf.AddressDetail;
import com.norlanex.activation.model.caf.CAFCreateRequest;
import com.norlanex.activation.model.caf.CAFDetails;
import com.norlanex.activation.model.caf.CafActivationRequest;
import com.norlanex.activation.model.caf.CustomerCAFDetails;
import com.norlanex.activation.model.caf.CustomerDetails;
import com.norlanex.activation.model.caf.EkycDetails;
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
import com.norlanex.activation.model.VilCustIdentityInputDetails;
import com.norlanex.core.analytics.AnalyticsManager;
import com.norlanex.core.base.BasePresenter;
import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.listener.ApiCallback;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.DocUploadResponse;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.DeviceInfo;
import com.norlanex.core.utils.EntityUtils;
import com.norlanex.core.utils.ParseDocConfig;
import com.norlanex.ekyc.camera.utility.CameraFileUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;
import com.norlanex.ekyc.model.ekycAuth.EkycAuthResponse;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;
import com.norlanex.ekyc.util.NameSplitter;
import com.norlanex.login.model.PosAddress;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import org.apache.log4j.Logger;

/**
 * Presenter bound to a CafStatusView that is reached through getView() from BasePresenter. It
 * keeps no fields of its own apart from the inherited logger, so every value it sends is read from
 * the session singletons at the moment a method runs.
 */
public class EkycCafPresenter<V extends CafStatusView> extends BasePresenter<V> implements CafStatusPresenter<V> {

    public EkycCafPresenter() {
        // The inherited logger is named after the runtime class, so a subclass logs under its own
        // name rather than this one.
        logger = Logger.getLogger(getClass().getName());
    }

    /**
     * Builds the fallback operator-connections value, a count of zero for each of three fixed
     * operator labels, e.g. "A:0,B:0,C:0". getLastError uses it when the session holds no usable
     * competitor value.
     */
    private String buildDefaultOperatorConnections() {
        String[] additionalMNO = {"Vi", "Jio", "Airtel"};
        StringBuilder builder = new StringBuilder();

        // Each pass appends the label, ":0" and a trailing comma. The return strips only the final
        // comma, which is safe because the fixed array is never empty.
        for (int i = 0; i < additionalMNO.length; i++) {
            String output = additionalMNO[i] + ":0,";
            builder.append(output);
        }
        /* Removes last comma from string */
        return builder.toString().substring(0, builder.toString().length() - 1);
    }

    /**
     * Splits the name held on the given LocalRefDetails with NameSplitter and writes the parts
     * back onto that same object, which is also returned. The caller's object is therefore changed
     * in place. Keys are matched case-insensitively, and map entries with any other key are
     * ignored. When the name is null or not a valid string, the object comes back untouched.
     */
    private LocalRefDetails splitLocalRefName(LocalRefDetails localRefDetails) {
        String fullName = localRefDetails.getName();
        if (CommonUtils.isValidString(fullName)) {
            Map<String, String> nameMap = NameSplitter.splitName(fullName);
            for (Map.Entry<String, String> entry : nameMap.entrySet()) {

                if (entry.getKey().equalsIgnoreCase("fName")) {
                    localRefDetails.setFirstName(entry.getValue());
                    localRefDetails.setLastName(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("mName")) {
                    localRefDetails.setMiddleName(entry.getValue());
                } else if (entry.getKey().equalsIgnoreCase("lName")) {
                    localRefDetails.setLastName(entry.getValue());
                }
            }
        }
        return localRefDetails;
    }

    /**
     * Resolves the subscriber status for the activation journey, used as the outstation flag.
     *
     * @return the resolved status
     */
    private String getSubscriberStatus(boolean isOutstation, AppConfigData appConfigData) {
        // Asks ParseDocConfig for the status of the ACT_IN journey for the given outstation flag
        // and app config. getLastError sends the result as the outstation flag and stops with "MDM
        // -14" when it is not a valid string.
        String status = ParseDocConfig.getSubscriberStatus(ParseDocConfig.JourneyType.ACT_IN, isOutstation, appConfigData);
        logger.info("##::## getStatusOfSubscriber " + status);

        return status;
    }

    /**
     * Builds the {@link EkycDetails} from the customer {@link EkycResponse} and the session data.
     *
     * @param ekycResponse the customer eKYC response
     * @return the ekycDetails object, or null when a mandatory value is missing
     */
    private EkycDetails buildEkycDetails(EkycResponse ekycResponse) {


        // All inputs come from the ActivationSession and SmartUser singletons. The agent auth
        // response must already be stored, because calling getCode on a null response throws, and
        // getLastError's catch turns that into "MDM -11".
        ActivationSession session = ActivationSession.getInstance();

        EkycAuthResponse ekycAuthResponse = session.getEkycAgentAuthResponses();
        String custEkycResCode = ekycResponse.getCode();
        String custEkycResCodeDateTime = ekycResponse.getTs();
        String posAuthResCode1 = ekycAuthResponse.getCode();
        String posAuthResCode1DateTime = ekycAuthResponse.getTs();
        // A response without a POI section throws here for the same reason, before any validity
        // check runs.
        String custUidPhoto = ekycResponse.getPoi().getPhoto();
        String custUidNumber = session.getCustomerUidTkn();
        // The customer number is masked before the validity check below, so that check tests the
        // masked form.
        String custAadhaarVidNumber = CommonUtils.maskAadhaarNumber(session.getCustomerAdharNo());
        String posAgentAadhaarVidNumber = session.getAgentAdhar();
        String posAgentUidNumber = SmartUser.getInstance().getEkycUid();
        String customerEkycLat = "";
        String customerEkycLong = "";
        String posEkycLat = "";
        String posEkycLong = "";
        // The four coordinates are rounded in one try block. If one fails, it and every coordinate
        // after it stay empty, e.g. a bad customer longitude leaves both POS values empty.
        // Coordinates are not among the mandatory values, so a failure here is only logged.
        try {
            customerEkycLat = roundLatLong(session.getEkycCustomerLat());
            customerEkycLong = roundLatLong(session.getEkycCustomerLong());
            posEkycLat = roundLatLong(session.getEkycPosLat());
            posEkycLong = roundLatLong(session.getEkycPosLong());

        } catch (Exception e) {
            logger.info(e.getLocalizedMessage());
        }

        // The face match score is read from the session's verification object and is one of the
        // ten mandatory values checked below.
        String uidVsLiveCustImgScore = session.getHypervergeSession().getEkycfaceMatchScore();
        EkycDetails ekycDetails = null;

        // All ten values must pass isValidString. If any one fails, ekycDetails stays null and
        // getLastError returns "MDM -9".
        if (CommonUtils.isValidString(custEkycResCode) && CommonUtils.isValidString(custEkycResCodeDateTime)
                && CommonUtils.isValidString(posAuthResCode1) && CommonUtils.isValidString(posAuthResCode1DateTime)
                && CommonUtils.isValidString(custUidPhoto) && CommonUtils.isValidString(custUidNumber)
                && CommonUtils.isValidString(custAadhaarVidNumber) && CommonUtils.isValidString(posAgentAadhaarVidNumber)
                && CommonUtils.isValidString(posAgentUidNumber) && CommonUtils.isValidString(uidVsLiveCustImgScore)) {

            ekycDetails = new EkycDetails();
            ekycDetails.setCustEkycResCode(custEkycResCode);
            ekycDetails.setCustEkycResCodeDatetime(custEkycResCodeDateTime);

            /* "custAuthResCode" equals to "custEkycResCode" */
            ekycDetails.setCustAuthResCode(custEkycResCode);

            /* "custAuthResCodeDatetime" equals to "custEkycResCodeDateTime" */
            ekycDetails.setCustAuthResCodeDatetime(custEkycResCodeDateTime);
            // The first POS auth code and its timestamp are also sent as the second code and
            // timestamp, so both slots always carry the same value.
            ekycDetails.setPosAuthResCode1(posAuthResCode1);
            ekycDetails.setPosAuthResCode1Datetime(posAuthResCode1DateTime);
            ekycDetails.setPosAuthResCode2(posAuthResCode1);
            ekycDetails.setPosAuthResCode2Datetime(posAuthResCode1DateTime);
            ekycDetails.setCustUidPhoto(custUidPhoto);
            ekycDetails.setCustUidNumber(custUidNumber);
            ekycDetails.setCustAadhaarVidNumber(custAadhaarVidNumber);
            ekycDetails.setUidVsLiveCustImgScore(uidVsLiveCustImgScore);
            ekycDetails.setPosAgentUidNumber(posAgentUidNumber);
            ekycDetails.setPosAgentAadhaarVidNumber(posAgentAadhaarVidNumber);
            // The agent name, device model and serial number are copied without any check, unlike
            // the ten values above.
            ekycDetails.setPosAgentName(SmartUser.getInstance().getAgentNameFromUid());
            ekycDetails.setBmdModel(session.getDeviceModel());
            ekycDetails.setBmdNumber(session.getDeviceSerialNumber());
            /*
            Customer and POS eKYC latitude and longitude
            */
            ekycDetails.setCustomerEkycLat(customerEkycLat);
            ekycDetails.setCustomerEKYCLong(customerEkycLong);
            ekycDetails.setPosEKYCLat(posEkycLat);
            ekycDetails.setPosEKYCLong(posEkycLong);


        }

        return ekycDetails;
    }

    /**
     * Formats a coordinate with at most six fraction digits, rounding with DecimalFormat's default
     * half-even mode. For example 12.3456789 becomes "12.345679", 19.5 stays "19.5" and 0.0
     * becomes "0". The leading "##" does not limit the integer digits, so -122.4 stays "-122.4".
     */
    private String roundLatLong(double point) throws Exception {
        logger.info("roundOffLatLong " + point);
        String roundedLatLong = "";
        try {
            // US symbols are forced so the separator is a dot on every device; a comma separator
            // would fail the parse check below.
            DecimalFormat curFormat = new DecimalFormat("##.######", DecimalFormatSymbols.getInstance(Locale.US));
            roundedLatLong = curFormat.format(point);
        } catch (Exception e) {
            // If formatting fails, the plain Double string is used instead, which may carry more
            // than six fraction digits.
            roundedLatLong = point + "";
        }
        try {
            // A dot is always the decimal separator, whatever the device locale; this parse check
            // turns any other output into a checked exception instead of a malformed coordinate.
            Double.parseDouble(roundedLatLong);
            return roundedLatLong;
        } catch (Exception e) {
            logger.info("roundOffLatLong Exception " + e.getLocalizedMessage());
            // Callers in getLastError do not catch this, so a failure there ends the whole build
            // with "MDM -11". buildEkycDetails, by contrast, catches it and leaves the coordinate
            // empty.
            throw new Exception("Lat long not in proper format");
        }
    }

    /**
     * Rounds a coordinate held as text. Null or invalid strings are returned unchanged, e.g. ""
     * stays "". A numeric string is parsed and rounded, so "19.0760123" becomes "19.076012". Text
     * that is not a number throws NumberFormatException from parseDouble, and the caller does not
     * catch it.
     */
    private String roundLatLongString(String latLngString) throws Exception {
        if (CommonUtils.isValidString(latLngString)) {
            double d = Double.parseDouble(latLngString);
            return roundLatLong(d);
        }
        return latLngString;
    }

    /**
     * Posts an already built payload through submitCafEkyc. The analytics event is logged and the
     * loading indicator shown before the asynchronous call starts.
     */
    @Override
    public void sendActivation(String cafPayload) {

        AnalyticsManager.getInstance().logEvent("activation_request_raised", null);

        getView().showLoading();
        // AppConstants.requestTimeout is a shared static value set to 300000 ms (5 × 60 × 1000),
        // so any other request read in the meantime also sees the longer limit.
        AppConstants.requestTimeout = 5 * 60 * 1000;


        // Both callbacks hide loading and reset the timeout to 20000 ms before passing the outcome
        // to the view. The view therefore sees the normal timeout when it handles the result.
        CustomerServiceProvider.getInstance().getActivationService().submitCafEkyc(cafPayload, new ApiCallback<DocUploadResponse>() {
            @Override
            public void onError(String error) {
                getView().hideLoading();
                AppConstants.requestTimeout = 20 * 1000;
                getView().onCafFailed(error);

            }

            @Override
            public void onSuccess(DocUploadResponse response) {
                getView().hideLoading();
                AppConstants.requestTimeout = 20 * 1000;
                getView().onCafSuccess(response);


            }
        });


    }

    /**
     * Same flow as sendActivation, but the payload goes to submitCafRetailer and the outcome goes
     * to the FRC handlers of the view. The full request text is logged before sending.
     */
    @Override
    public void sendFrc(String request) {
        AnalyticsManager.getInstance().logEvent("Activation_FRC_RAISED", null);
        logger.info("VIL send FRC request :" + request);

        getView().showLoading();
        // Raised to 300000 ms for this call, as in sendActivation.
        AppConstants.requestTimeout = 5 * 60 * 1000;


        CustomerServiceProvider.getInstance().getActivationService().submitCafRetailer(request, new ApiCallback<DocUploadResponse>() {
            @Override
            public void onError(String error) {
                logger.info("VIL send FRC Failed :" + error);
                getView().hideLoading();
                // In these callbacks the view is told about the outcome before the timeout is set
                // back to 20000 ms, the reverse of the order in sendActivation.
                getView().onFrcFailed(error);
                AppConstants.requestTimeout = 20 * 1000;

            }

            @Override
            public void onSuccess(DocUploadResponse response) {
                logger.info("VIL send FRC Success :");
                getView().hideLoading();
                getView().onFrcSuccess(response);
                AppConstants.requestTimeout = 20 * 1000;

            }
        });

    }

    /**
     * Returns either the JSON activation payload or a short code string, which the caller has to
     * tell apart. The codes are "MDM -3" for a missing photo or PwD document and "MDM -9" for
     * incomplete eKYC details. "MDM -5" covers missing personal details, "MDM -10" a missing
     * mobile number and "MDM -2" a bad SIM number. "MDM -11" covers a missing circle and any
     * exception, "MDM -12" an alternate number equal to the login number, and "MDM -14" an invalid
     * subscriber status. A TOO or PDR builder can also return its own message. The checks run in
     * this order, and the first failure wins.
     */
    @Override
    public String getLastError() {
        String cafPayload = null;
        try {
            // Loading is shown once here, and every return path, including the catch, hides it
            // before returning, so the indicator never stays up.
            getView().showLoading();
            ActivationSession activationSession = ActivationSession.getInstance();
            SmartUser smartUser = SmartUser.getInstance();
            EkycResponse ekycCustomerResponse = activationSession.getEkycCustomerResponse();
            FrcRequest frcRequest = activationSession.getCustomerFRCDetails();
            // The FRC MRP becomes the session's tariff flag, which is later copied into the
            // request. With no FRC request, whatever flag the session already held is sent.
            if (frcRequest != null) {
                activationSession.setTarifAppliedFlag(frcRequest.getMrp());
            }


            CafActivationRequest cafActivationRequest = new CafActivationRequest();
            CAFCreateRequest cafCreateRequest = new CAFCreateRequest();
            // The transaction type is fixed to "EKYC" for every request built here.
            cafCreateRequest.setTransaction_type("EKYC");

            /*
            Digital CYN flag
             */
            if ("CYN".equalsIgnoreCase(activationSession.getConnectionType())) {
                // The digital CYN flag is "Y" only when the connection type equals "CYN" ignoring
                // case, and "N" otherwise, including null.
                cafCreateRequest.setDigitalCyn("Y");
            } else {
                cafCreateRequest.setDigitalCyn("N");
            }
            /*
            When isPrime is Y, send price and Mpin along with isPrime=Y
            */
            if (CommonUtils.isValidString(activationSession.getIsPrime()) && activationSession.getIsPrime().equalsIgnoreCase("Y")) {
                // Price and MPIN are sent only together with isPrime "Y". Any other value,
                // including a missing one, sends "N" and leaves price and MPIN unset.
                cafCreateRequest.setIsPrime(activationSession.getIsPrime());
                cafCreateRequest.setPrice(activationSession.getPrice());
                cafCreateRequest.setMpin(activationSession.getMpin());
            } else {
                cafCreateRequest.setIsPrime("N");
            }
            // This flag is always "Y"; the language, transaction and CPOS user ids come straight
            // from the session.
            cafCreateRequest.setIsDM19173applicable("Y");
            cafCreateRequest.setLanguageId(activationSession.getLanguageId());
            cafCreateRequest.setTransactionId(activationSession.getTransactionId());
            cafCreateRequest.setCposUserId(activationSession.getCposUserId());

            // Photo tag
            String encodedBase64Photo = CameraFileUtils.encodeFileBase64(getView().getCafImagePath());
            // The view's CAF image is read and base64-encoded. An empty result stops the build
            // with "MDM -3" before the eKYC checks run.
            if (CommonUtils.isValidString(encodedBase64Photo)) {
                cafCreateRequest.setPhoto(encodedBase64Photo);
                cafCreateRequest.setCustomerPhotoDateTime(activationSession.getCustomerPhotoDateTime());
            } else {
                getView().hideLoading();
                return "MDM -3";
            }

            // ekycDetails object.
            EkycDetails ekycDetails = buildEkycDetails(ekycCustomerResponse);

            // A null from buildEkycDetails means one of its ten mandatory values was missing.
            if (ekycDetails != null) {
                cafCreateRequest.setEkycDetails(ekycDetails);
            } else {
                getView().hideLoading();
                return "MDM -9";
            }

            // messageHeader object.
            MessageHeader messageHeader = new MessageHeader();
            // The message header carries fixed values: message id "NONE", source "RETAILER_APP",
            // an empty requested date and CAF type "NONUIDAI". Only the agent id varies, taken
            // from the logged-in user.
            messageHeader.setMessageID("NONE");
            messageHeader.setSourceName("RETAILER_APP");
            messageHeader.setRequestedDate("");
            messageHeader.setAgentID(smartUser.getUserId());
            messageHeader.setCAFType("NONUIDAI");
            cafCreateRequest.setMessageHeader(messageHeader);

            // cPos transaction id
            cafCreateRequest.setCposTransactionId(activationSession.getTransactionId());

            // The verification session singleton object is handed to the request as is, so the
            // request carries whatever state that session holds at this moment.
            cafCreateRequest.setHyperVergeData(HypervergeSession.getInstance());

            // Boolean session values are turned into "Y" or "N" strings for the request. The
            // reserve-number value is passed as the session returns it.
            cafCreateRequest.setHyperVergeAddressUpdated(activationSession.isHyperVergeAddressUpdated() ? "Y" : "N");
            cafCreateRequest.setSbaPosCode(smartUser.getSbaPosCode());
            cafCreateRequest.setBrand(activationSession.getCustBrand());
            cafCreateRequest.setPosCircleId(smartUser.getUserCircle());
            cafCreateRequest.setIsReserveNumber(activationSession.isReserveNumber());

            CustomerDetails customerDetails = new CustomerDetails();
            // The customer ID fields in this block are sent empty, and the ID values travel in
            // ekycDetails instead.
            customerDetails.setAadharAvailable("Y");
            customerDetails.setAadharNumber("");
            customerDetails.setCustomerUID("");
            customerDetails.setCustomerVID("");

            customerDetails.setPreviousServiceProvider(CommonUtils.nonEmptyOrEmpty(activationSession.getPreviousServiceProvider()));
            customerDetails.setLicensedServiceAreaDetails(CommonUtils.nonEmptyOrEmpty(activationSession.getLocalServiceArea()));
            // Null values become empty strings through nonEmptyOrEmpty, and the UPC code is then
            // passed through trimToLength with a limit of 50.
            customerDetails.setUPCCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(activationSession.getUpcCode()), 50));
            customerDetails.setUpcDate(activationSession.getUpcGenerationDate());
            customerDetails.setUpcValidityDate(activationSession.getUpcValidityDate());

            // personalDetails object
            PersonalDetails personalDetails = new PersonalDetails();
            // Personal details require a response with a POI section, a first name, a gender and a
            // date of birth. Any of these missing returns "MDM -5". First, middle and last names
            // are capped at 50 characters.
            if (ekycCustomerResponse != null && ekycCustomerResponse.getPoi() != null) {
                String firstName = ekycCustomerResponse.getPoi().getFirstName();
                if (CommonUtils.isValidString(firstName)) {
                    personalDetails.setFirstName(CommonUtils.trimToLength(firstName, 50));
                } else {
                    getView().hideLoading();
                    return "MDM -5";
                }
                String middleName = ekycCustomerResponse.getPoi().getMiddleName();
                if (CommonUtils.isValidString(middleName)) {
                    personalDetails.setMiddleName(CommonUtils.trimToLength(middleName, 50));
                } else {
                    // A missing middle name is sent as an empty string and does not stop the
                    // build.
                    personalDetails.setMiddleName("");
                }
                String lastName = ekycCustomerResponse.getPoi().getLastName();
                if (CommonUtils.isValidString(lastName)) {
                    personalDetails.setLastName(CommonUtils.trimToLength(lastName, 50));
                } else {
                    // A missing last name is replaced by "." rather than rejected.
                    personalDetails.setLastName(".");
                }
                String gender = ekycCustomerResponse.getPoi().getGender();
                if (CommonUtils.isValidString(gender)) {
                    personalDetails.setGender(gender);
                } else {
                    getView().hideLoading();
                    return "MDM -5";
                }
                String dob = ekycCustomerResponse.getPoi().getDob();
                if (CommonUtils.isValidString(dob)) {
                    personalDetails.setDOB(CommonUtils.passThrough(dob));
                } else {
                    getView().hideLoading();
                    return "MDM -5";
                }
                personalDetails.setSalutation(activationSession.getSalutation());
                // The salutation comes from the session, and the nationality is always "Indian".
                personalDetails.setNationality("Indian");
            } else {
                getView().hideLoading();
                return "MDM -5";
            }

            customerDetails.setPersonalDetails(personalDetails);

            // relativeDetails object
            RelativeDetails relativeDetails = new RelativeDetails();
            // The relative's first name is the care-of name from the session. Middle name is empty
            // and last name is ".", the same placeholder used for a missing customer last name.
            relativeDetails.setFatherNameFromAadhaar("Y");
            relativeDetails.setFirstName(activationSession.getCareOfName());
            relativeDetails.setMiddleName("");
            relativeDetails.setLastName(".");
            customerDetails.setRelativeDetails(relativeDetails);

            // Unlike in buildEkycDetails, a rounding failure here is not caught locally. It ends
            // the whole build with "MDM -11".
            customerDetails.setCustomerLat(roundLatLong(activationSession.getCustImageLat()));
            customerDetails.setCustomerLong(roundLatLong(activationSession.getCustImageLong()));

            // cafDetails object.
            CustomerCAFDetails customerCafDetails = new CustomerCAFDetails();
            String customerMobileNo = activationSession.getCustomerMobileNo();
            // A missing customer mobile number stops the build with "MDM -10".
            if (CommonUtils.isValidString(customerMobileNo)) {
                customerCafDetails.setMobileNumber(customerMobileNo);
            } else {
                getView().hideLoading();
                return "MDM -10";
            }

            // Every character except digits and dots is removed before the length check, so spaced
            // or dashed input still counts. For example, "8991 0000 0000 0000 0001" (24
            // characters) becomes 20 digits and passes the 19-character minimum, while 18 digits
            // give "MDM -2". A null SIM number throws here, which leads to "MDM -11".
            String simNumber = activationSession.getNewSimNumber().replaceAll("[^\\d.]", "");
            if (CommonUtils.isValidString(simNumber) && simNumber.length() >= 19) {
                customerCafDetails.setSIMNumber(simNumber);
            } else {
                getView().hideLoading();
                return "MDM -2";
            }
            customerCafDetails.setPremiuimFlag(activationSession.getPremiumFlag());
            customerCafDetails.setIndexNumber("");
            // The CAF number reuses the session transaction id; the index number and submission
            // date are sent empty.
            customerCafDetails.setCAFNumber(activationSession.getTransactionId());
            customerCafDetails.setCAFSubmissionDate("");
            customerCafDetails.setExistingIDEANumber(CommonUtils.nonEmptyOrEmpty(activationSession.getExistingIdeaNo()));
            customerCafDetails.setProductType("Regular");
            // A missing activating circle returns "MDM -11", the same code as the exception path,
            // so the code alone does not tell these two cases apart.
            if (CommonUtils.isValidString(activationSession.getActivatingMsisdnCircle())) {
                customerCafDetails.setCircle(activationSession.getActivatingMsisdnCircle());
            } else {
                getView().hideLoading();
                return "MDM -11";
            }

            customerCafDetails.setDeviceSerialNo(activationSession.getDeviceSerialNumber());
            customerCafDetails.setnSMSVerificationTime("");
            customerDetails.setCAFDetails(customerCafDetails);
            cafCreateRequest.setCustomerDetails(customerDetails);

            // additionalInfo Object
            AdditionalInfoDetails additionalInfoDetails = new AdditionalInfoDetails();
            // Only the email and the alternate number go into this block now; it is attached to
            // the permanent address further down.
            additionalInfoDetails.setEmail(CommonUtils.nonEmptyOrEmpty(activationSession.getEmail()));
            String alternateNumber = activationSession.getAlternateNumber();
            // The alternate number may not equal the retailer's own login number, compared
            // ignoring case; a match returns "MDM -12". A null alternate number throws instead and
            // ends in "MDM -11".
            if (alternateNumber.equalsIgnoreCase(smartUser.getLoginMsisdnNumber())) {
                getView().hideLoading();
                logger.info("KYC CIF altNo same as login altNo " + alternateNumber);
                return "MDM -12";
            }
            additionalInfoDetails.setAlternatePhoneNumber(alternateNumber);
            additionalInfoDetails.setCareOf("");

            // idProof Object
            ProofIDDetails proofIDDetails = new ProofIDDetails();
            // The identity input details must be present, since the POA and POI blocks below call
            // getters on them directly.
            VilCustIdentityInputDetails vilCustIdentityInputDetails = activationSession.getCustIdentityInputDetails();

            // poaProof Object
            POADetail poaDetail = new POADetail();
            // The POA and POI blocks are filled from the same sources: the POI name, the masked
            // customer number in upper case, the POI issuing authority and the POI back image
            // name. The issue date and place are empty in both.
            poaDetail.setProofID(vilCustIdentityInputDetails.getPoiName());
            poaDetail.setProofIDNumber(activationSession.getCustomerMaskedAdharNo().toUpperCase());
            poaDetail.setIssuedDate("");
            poaDetail.setIssuedPlace("");
            poaDetail.setIssuedAuthority(vilCustIdentityInputDetails.getPoiIssueAuthority());
            poaDetail.setPoaId(vilCustIdentityInputDetails.getPoiBackImageName());
            proofIDDetails.setPOADetail(poaDetail);

            // poiProof Object
            POIDetail poiDetail = new POIDetail();
            poiDetail.setProofID(vilCustIdentityInputDetails.getPoiName());
            poiDetail.setProofIDNumber(activationSession.getCustomerMaskedAdharNo().toUpperCase());
            poiDetail.setIssuedDate("");
            poiDetail.setIssuedPlace("");
            poiDetail.setIssuedAuthority(vilCustIdentityInputDetails.getPoiIssueAuthority());
            poiDetail.setExpiryDate("");
            poiDetail.setPoiId(vilCustIdentityInputDetails.getPoiBackImageName());
            proofIDDetails.setPOIDetail(poiDetail);

            // visaDetail Object
            VisaDetails visaDetails = new VisaDetails();
            // Visa details are always sent with empty fields.
            visaDetails.setVisaType("");
            visaDetails.setVisaNumber("");
            visaDetails.setVisaExpiryDate("");
            proofIDDetails.setVisaDetails(visaDetails);

            cafCreateRequest.setProofIDDetails(proofIDDetails);

            // cafDetails Object
            CAFDetails cafDetails = new CAFDetails();
            // CAF status, rejection reason, correct-SIM flag, telemarketer flag and signature type
            // are always empty. The PAN/GIR, residency and form values default to empty strings
            // when null.
            cafDetails.setCAFStatus("");
            cafDetails.setRejectedReason("");
            cafDetails.setCAFCorrectSIM("");
            cafDetails.setPANGIR(CommonUtils.nonEmptyOrEmpty(activationSession.getpANGIR()));
            cafDetails.setResidentType(CommonUtils.nonEmptyOrEmpty(activationSession.getCustomerResidencyType()));
            // The alternate number is copied here as read, without the nonEmptyOrEmpty wrapping
            // used on its neighbours. It was already read above, and a null value would have
            // thrown there first.
            cafDetails.setAlternateMobNumber(activationSession.getAlternateNumber());
            cafDetails.setAltNumberRelationship(activationSession.getAltNumberRelation());
            cafDetails.setIsForm60Available(CommonUtils.nonEmptyOrEmpty(activationSession.getForm16()));
            cafDetails.setTelemarketerFlag("");
            cafDetails.setSignatureType("");

            // OutStation  flag.
            String customerType = getSubscriberStatus(activationSession.isOutstation(), activationSession.getAppConfigData());
            // The outstation flag is the subscriber status resolved from the session's outstation
            // state and app config; a missing status returns "MDM -14".
            if (CommonUtils.isValidString(customerType)) {
                cafDetails.setOutStationFlag(customerType);
            } else {
                getView().hideLoading();
                logger.info("customerType is not valid " + customerType);
                return "MDM -14";
            }

            // The foreign national flag is always "N", and the bulk load, company name and photo
            // submit fields are empty.
            cafDetails.setForeignNationalFlag("N");
            cafDetails.setBulkLoadFlag("");
            cafDetails.setCorporateFlag(CommonUtils.nonEmptyOrEmpty(activationSession.getCorporateFlag()));
            cafDetails.setCompanyName("");
            cafDetails.setPhotoSubmitFlag("");
            cafDetails.setTotalCompetitorCons(CommonUtils.nonEmptyOrEmpty(activationSession.getTotalCompetitor()));
            cafDetails.setNoOfCons(CommonUtils.nonEmptyOrEmpty(activationSession.getNoOfConection()));
            // The session's competitor value is used only when it is a valid string other than
            // "0". For "0", empty or null, the default string from buildDefaultOperatorConnections
            // is sent instead.
            if (CommonUtils.isValidString(activationSession.getTotalCompetitorValue()) && !activationSession.getTotalCompetitorValue().equalsIgnoreCase("0")) {
                cafDetails.setOpperatorConnections(CommonUtils.nonEmptyOrEmpty(activationSession.getTotalCompetitorValue()));
            } else {
                cafDetails.setOpperatorConnections(buildDefaultOperatorConnections());
            }
            // The donor COCP, LRV SMS and reverification flags and the distributor code and name
            // are always sent empty.
            cafDetails.setDonorCOCPFlag("");
            cafDetails.setLocalRefVerificationSMS("");
            cafDetails.setReverificationFlag("");

            // distributor details
            cafDetails.setDocumentSubmittingDistributorCode("");
            cafDetails.setDocumentSubmittingDistributorName("");

            // retailer details
            cafDetails.setDocumentSubmittingRetailerCode(smartUser.getUserId());
            // The retailer name is passed through trimToLength with a limit of 54 and then
            // stripped of edge whitespace, so the sent value can be shorter than 54 characters.
            cafDetails.setDocumentSubmittingRetailerName(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getPosName()), 54).trim());

            // Retailer calling party number and time
            cafDetails.setRetailerCallingPartyNumber(CommonUtils.nonEmptyOrEmpty(activationSession.getOutCallingPosNumber()));
            cafDetails.setRetailerCallingTime(CommonUtils.nonEmptyOrEmpty(activationSession.getRetailerCallingTime()));

            // Payment bank
            cafDetails.setPaymentBank(CommonUtils.nonEmptyOrEmpty(activationSession.getPaymentBank()));


            // Data consent flag and charges
            cafDetails.setDataConsentFlag(activationSession.getDataConsent());
            // The data consent flag comes from the activation session, while the charges come from
            // the logged-in user.
            cafDetails.setDataConsentCharges(smartUser.getDataConsentCharges());


            cafCreateRequest.setCAFDetails(cafDetails);

            // additionalCustomerDetails Object
            AdditionalCustomerDetails additionalCustomerDetails = new AdditionalCustomerDetails();
            // Profession and the free-text other profession default to empty strings when null.
            additionalCustomerDetails.setProfession(CommonUtils.nonEmptyOrEmpty(activationSession.getProfession()));
            additionalCustomerDetails.setProfessionOthers(CommonUtils.nonEmptyOrEmpty(activationSession.getProfessionOthers()));

            // permanentAddress Object

            PermanentAddress permanentAddress = activationSession.getPermanentAddressDetails();
            // The object returned by the session getter gets the additional info attached and is
            // then placed in the request. The permanent address must therefore be present, or the
            // build ends in "MDM -11".
            permanentAddress.setAdditionalInfoDetails(additionalInfoDetails);
            cafCreateRequest.setPermanentAddress(permanentAddress);

            // Local address object
            LocalAddressDetails localAddressDetails = activationSession.getLocalAddressDetails();
            // The session's local address must be present; it is copied field by field into a new
            // object rather than sent itself. Nulls become empty strings, address lines are
            // trimmed, city, district and state are capped at 50, the landmark at 100, and the
            // country is fixed to "India".
            LocalAddressDetails localAddressForm = new LocalAddressDetails();
            localAddressForm.setCareOfLocal(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getCareOfLocal()));
            localAddressForm.setAddressLine1(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getAddressLine1()).trim());
            localAddressForm.setAddressLine2(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getAddressLine2()).trim());
            localAddressForm.setAddressLine3(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getAddressLine3()).trim());
            localAddressForm.setPinCode(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getPinCode()));
            localAddressForm.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getCity()), 50).trim());
            localAddressForm.setDistrict(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getDistrict()), 50).trim());
            localAddressForm.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getState()), 50).trim());
            localAddressForm.setCountry("India");
            localAddressForm.setLandMark(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetails.getLandMark()), 100).trim());
            additionalCustomerDetails.setLocalAddressDetails(localAddressForm);

            // localRef Object
            LocalRefDetails localRefDetails = activationSession.getLocalRefDetails();
            LocalRefDetails localRefForm = new LocalRefDetails();
            // With no local reference in the session, an empty one with an empty AddressDetail is
            // substituted. This lets the getAddressDetail() chains below run, and every reference
            // field then goes out as an empty string or the fixed values.
            if (localRefDetails == null) {
                localRefDetails = new LocalRefDetails();
                localRefDetails.setAddressDetail(new AddressDetail());
            }

            localRefForm.setName(localRefDetails.getName());
            // The name is split on the new form object, so the session's own local reference keeps
            // its undivided name.
            localRefForm = splitLocalRefName(localRefForm);

            localRefForm.setContactNo(CommonUtils.nonEmptyOrEmpty(localRefDetails.getContactNo()));
            // Reference coordinates go through roundLatLongString, where empty values stay empty
            // but non-numeric text throws and ends the build with "MDM -11".
            localRefForm.setLatitude(roundLatLongString(CommonUtils.nonEmptyOrEmpty(localRefDetails.getLatitude())));
            localRefForm.setLongitude(roundLatLongString(CommonUtils.nonEmptyOrEmpty(localRefDetails.getLongitude())));
            localRefForm.setPoaDateTimeBack(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaDateTimeBack()));
            localRefForm.setPoaDateTimeFront(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaDateTimeFront()));
            localRefForm.setPoiDateTimeBack(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiDateTimeBack()));
            localRefForm.setPoiDateTimeFront(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiDateTimeFront()));
            localRefForm.setLROTPGenerationDateTime(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvOtpGenerationTime()));
            localRefForm.setPoaType(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaType()));
            localRefForm.setPoiType(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiType()));

            // The four reference document images are read from their stored paths and sent
            // base64-encoded, not as paths.
            localRefForm.setPoaPhotoBack(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaPhotoBack())));
            localRefForm.setPoaPhotoFront(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoaPhotoFront())));
            localRefForm.setPoiPhotoBack(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiPhotoBack())));
            localRefForm.setPoiPhotoFront(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetails.getPoiPhotoFront())));

            localRefForm.setLROTP(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvOTP()));
            localRefForm.setLROTPDateTime(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvOTPTime()));
            // The LRV done flag is always "Y", and the LRV OTP and its times come from the
            // activation session rather than the reference object.
            localRefForm.setIsLRVDone("Y");

            // Local reference address detail
            AddressDetail addressDetail = new AddressDetail();
            // The three reference address lines are trimmed and joined with single spaces into one
            // line. Empty parts keep their separators, so "12", "" and "Main Rd" give "12  Main
            // Rd" with two spaces.
            addressDetail.setAddressLine1(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine1()).trim() + " " + CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine2()).trim() + " " + CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine3()).trim());
            addressDetail.setPinCode(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getPinCode()));
            addressDetail.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getCity()), 50).trim());
            addressDetail.setDistrict(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getDistrict()), 50).trim());
            addressDetail.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getState()), 50).trim());
            addressDetail.setCountry("India");
            addressDetail.setLandMark(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getLandMark()).trim());

            // The same reference address is also sent as a separate JSON object with one key per
            // part. Its values are trimmed and capped in the same way, and it also carries the LRV
            // OTP.
            JsonObject addressDetailEKYC = new JsonObject();
            addressDetailEKYC.addProperty("localRefHouse", CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine1()).trim());
            addressDetailEKYC.addProperty("localRefStreet", CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine2()).trim());
            addressDetailEKYC.addProperty("localRefLocality", CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getAddressLine3()).trim());
            addressDetailEKYC.addProperty("localRefLandmark", CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getLandMark()).trim());
            addressDetailEKYC.addProperty("localRefCity", CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getCity()), 50).trim());
            addressDetailEKYC.addProperty("localRefDistrict", CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getDistrict()), 50).trim());
            addressDetailEKYC.addProperty("localRefState", CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getState()), 50).trim());
            addressDetailEKYC.addProperty("localRefPincode", CommonUtils.nonEmptyOrEmpty(localRefDetails.getAddressDetail().getPinCode()));
            addressDetailEKYC.addProperty("localRefOTP", CommonUtils.nonEmptyOrEmpty(activationSession.getLrvOTP()));

            localRefForm.setAddressDetailEkyc(addressDetailEKYC);

            localRefForm.setAddressDetail(addressDetail);
            additionalCustomerDetails.setLocalRefDetails(localRefForm);
            cafCreateRequest.setAdditionalCustomerDetails(additionalCustomerDetails);

            // retailer object.
            RetailerDetails retailerDetails = new RetailerDetails();
            String agentNameFromUID = smartUser.getAgentNameFromUid();

            // The agent name from the user's ID record is preferred. Otherwise the "username"
            // stored in the view's preferences is used, empty if absent, and either way it is
            // capped at 54 characters.
            if (CommonUtils.isValidString(agentNameFromUID)) {
                retailerDetails.setActivatingSaleAgentName(CommonUtils.trimToLength(agentNameFromUID, 54));
            } else {
                retailerDetails.setActivatingSaleAgentName(CommonUtils.trimToLength(getView().getPrefs().getString("username", ""), 54));
            }

            // Only the last four digits of the agent's ID number are sent.
            retailerDetails.setActivatingSaleAgentAadhaar(CommonUtils.getLastFourDigits(CommonUtils.nonEmptyOrEmpty(smartUser.getAdharNo())));
            retailerDetails.setActivatingSaleAgentNumber(CommonUtils.nonEmptyOrEmpty(smartUser.getLoginMsisdnNumber()));


            // For a "RET" user the retailer number is the login number; for any other user type it
            // is the separate retailer number. A null user type throws here and ends in "MDM -11".
            if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                retailerDetails.setActivatingRetailerNumber(smartUser.getLoginMsisdnNumber());
            } else {
                retailerDetails.setActivatingRetailerNumber(smartUser.getRetailerMsisdn());
            }

            retailerDetails.setActivatingRetailerCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getPosCode()), 54));

            // An "SBA" user's own SBA POS code is sent as the sale agent code. Every other user
            // type sends the store POS code, capped at 54.
            if (smartUser.getUserType().equalsIgnoreCase("SBA")) {
                retailerDetails.setActivatingSaleAgentCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getSbaPosCode()), 54));
            } else {
                retailerDetails.setActivatingSaleAgentCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getPosCode()), 54));
            }
            retailerDetails.setActivatingRetailerName(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getPosName()), 54));
            String posAddress = SmartUser.getInstance().getPosAddress();


            // The stored POS address JSON string is formatted by ActivationUtils into one display
            // string of at most 1200 characters.
            retailerDetails.setActivatingRetailerAddress(CommonUtils.trimToLength(ActivationUtils.formatRetailerAddress(posAddress), 1200));

            // Retailer address fields
            PosAddress posAdd = new Gson().fromJson(posAddress, PosAddress.class);


            // The fields parsed from the stored POS address JSON each go through trimToLength with
            // their own limit: 250 for address lines, 100 for city and state, 200 for landmark and
            // 30 for PIN. Gson returns null for a null JSON string, so a missing POS address
            // throws here and ends in "MDM -11".
            retailerDetails.setRetailerAddressLine1(CommonUtils.trimToLength(posAdd.getRetailerAddressLine1(), 250).trim());
            retailerDetails.setRetailerAddressLine2(CommonUtils.trimToLength(posAdd.getRetailerAddressLine2(), 250).trim());
            retailerDetails.setRetailerAddressLine3(CommonUtils.trimToLength(posAdd.getRetailerAddressLine3(), 250).trim());
            retailerDetails.setRetailerCityTownVillage(CommonUtils.trimToLength(posAdd.getRetailerCityTownVillage(), 100).trim());
            retailerDetails.setRetailerLandMark(CommonUtils.trimToLength(posAdd.getRetailerLandMark(), 200).trim());
            retailerDetails.setRetailerPinCode(CommonUtils.trimToLength(posAdd.getRetailerPinCode(), 30).trim());
            retailerDetails.setRetailerState(CommonUtils.trimToLength(posAdd.getRetailerState(), 100).trim());
            // The retailer circle is the logged-in user's circle, and the term code is capped at
            // 100 characters.
            retailerDetails.setRetailerCircle(CommonUtils.nonEmptyOrEmpty(smartUser.getUserCircle()));

            // Term code
            retailerDetails.setTermCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getTermCode()), 100).trim());


            cafCreateRequest.setRetailerDetails(retailerDetails);

            // The operation type is always "ACTIVATION" and the channel "RETAILER_APP"; the IMEI
            // comes from the view and consent from the session.
            cafCreateRequest.setOperationType("ACTIVATION");
            cafCreateRequest.setConsent(activationSession.getConsent());
            cafCreateRequest.setImei(getView().getImei());
            cafCreateRequest.setChannel("RETAILER_APP");

            // The agent photo flag is always sent as "N".
            cafCreateRequest.setIsAgentPhotoAvailableVil("N");

            // Entity type and entity type code
            cafCreateRequest.setEntityType(smartUser.getUserType());
            // The entity type code is resolved from the same user type string that is sent as the
            // entity type.
            cafCreateRequest.setEntityTypeCode(EntityUtils.resolveEntityType(smartUser.getUserType()));
            // GSTIN
            cafCreateRequest.setGstIn(activationSession.getGstIn());

            // Term code
            cafCreateRequest.setTermCode(CommonUtils.trimToLength(smartUser.getTermCode(), 100));

            // Tariff scheme flag
            cafCreateRequest.setTarifAppliedFlag(activationSession.getTarifAppliedFlag());

            // Contract type
            cafCreateRequest.setContractType("Prepaid");

            // LRV date and time
            cafCreateRequest.setLrvDate(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvDate()));
            // LRV date and time come from the session. The POA coordinates that follow are always
            // sent empty.
            cafCreateRequest.setLrvTime(CommonUtils.nonEmptyOrEmpty(activationSession.getLrvTime()));

            // POA lat and long
            cafCreateRequest.setPOALat("");
            cafCreateRequest.setPOALong("");

            // Local reference calculation
            cafCreateRequest.setLocalRefCal(CommonUtils.nonEmptyOrEmpty(activationSession.getLocalRefCal()));

            // Setting Post to Pre for Post to Pre connection type
            if (CommonUtils.isValidString(activationSession.getConnectionType()) && activationSession.getConnectionType().equalsIgnoreCase("Post to Pre")) {
                // The post-to-pre block is added only for the "Post to Pre" connection type,
                // ignoring case. The authorisation letter is encoded only when its image name is
                // set, and the old SIM only when the session holds post-to-pre details with a SIM.
                PostToPreDetails postToPreDetails = activationSession.getPostToPreDetails();
                PostToPreParams params = new PostToPreParams();
                if (activationSession.getPost2PreAuthletterImageName() != null) {
                    params.setAuthSignDoc(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(activationSession.getPost2PreAuthletterImageName())));
                }
                params.setIsSameName(activationSession.getIsPost2PreSameCustName());
                params.setActionType("Post2Pre");
                params.setMigrationReason(activationSession.getPost2PreMigrationReason());
                if (postToPreDetails != null && postToPreDetails.getSim() != null) {
                    params.setOldsimNumber(postToPreDetails.getSim());
                }

                cafCreateRequest.setPostToPreParams(params);
            }
            // Device metadata and the store's ETOP number are attached to every request.
            cafCreateRequest.setMetaData(DeviceInfo.getBaseInfo());
            cafCreateRequest.setStoreEntityEtopNo(EntityUtils.getEtopNo());

            // The PwD document is encoded only for a PwD customer; otherwise an empty string is
            // sent.
            cafCreateRequest.setIsPwd(activationSession.isPwd() ? "Y" : "N");
            if (activationSession.isPwd()) {
                cafCreateRequest.setPwdDocument(CameraFileUtils.encodeFileBase64(activationSession.getPwdDocumentPath()));
            } else {
                cafCreateRequest.setPwdDocument("");
            }
            // A PwD request with an empty encoded document returns "MDM -3", the same code as a
            // missing customer photo.
            if (cafCreateRequest.getIsPwd().equalsIgnoreCase("Y") && !CommonUtils.isValidString(cafCreateRequest.getPwdDocument())) {
                logger.info("##::## getIsPwd getLrvTime :: " + "MDM -3");
                getView().hideLoading();
                return "MDM -3";
            }

            // For MiFi activations the CIF type is set only for the NEW and CYN connection types.
            // Any other connection type leaves it unset, while all non-MiFi activations get
            // NORMAL.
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

            // Only eSIM activations carry the customer's email OTP; all others send "N" and an
            // empty OTP.
            if (activationSession.getActivationType() == ActivationType.ESIM) {
                cafCreateRequest.setIsEsim("Y");
                cafCreateRequest.setEmailOtp(activationSession.getCustomerEmailOtp());
            } else {
                cafCreateRequest.setIsEsim("N");
                cafCreateRequest.setEmailOtp("");
            }

            // The standardization flag is always "Y".
            cafCreateRequest.setIsStandardizationRequest("Y");

            //TOO
            if (activationSession.getConnectionType().equals(ConnectionType.TOO.getValue())) {
                // For TOO the connection type is replaced by the TOOSession CIF type. The TOO
                // builder returns a pair whose first value is either "success" or a message, and a
                // message is returned unchanged as this method's result. This comparison, unlike
                // the earlier ones, is case-sensitive, and a null connection type throws and ends
                // in "MDM -11".
                cafCreateRequest.setConnectionType(TOOSession.getInstance().getCifType());
                Pair<String, TooSubmitData> mPair = new TooJsonUtils().createTooJson(TOOSession.getInstance());
                if (mPair.getFirst().equalsIgnoreCase("success")) {
                    cafCreateRequest.setTooDetails(mPair.getSecond());
                } else {
                    getView().hideLoading();
                    return mPair.getFirst();
                }

            } else if (activationSession.getConnectionType().equals(ConnectionType.PDR.getValue())) {
                // PDR follows the TOO pattern, building its request from both TOOSession and
                // ActivationSession and returning any non-success message unchanged.
                cafCreateRequest.setConnectionType(TOOSession.getInstance().getCifType());
                Pair<String, PDRRequest> mPair = new PDRJsonUtil().createPdrJson(TOOSession.getInstance(), ActivationSession.getInstance());
                if (mPair.getFirst().equalsIgnoreCase("success")) {
                    cafCreateRequest.setPdrRequest(mPair.getSecond());
                } else {
                    getView().hideLoading();
                    return mPair.getFirst();
                }

            } else {
                // Every other connection type is sent exactly as held in the session.
                cafCreateRequest.setConnectionType(activationSession.getConnectionType());
            }
            // A "RET" user sends its own POS ind code in both fields. Any other user type sends
            // its SBA ind code as the POS value and the store's POS ind code as the retailer
            // value.
            if (smartUser.getUserType().equalsIgnoreCase("RET")) {
                cafCreateRequest.setPosIndPosCode(smartUser.getPosIndPosCode());
                cafCreateRequest.setRetIndPosCode(smartUser.getPosIndPosCode());

            } else {
                cafCreateRequest.setPosIndPosCode(smartUser.getSbaIndPosCode());
                cafCreateRequest.setRetIndPosCode(smartUser.getPosIndPosCode());

            }
            cafActivationRequest.setCAFCreateRequest(cafCreateRequest);
            // The whole tree is wrapped in a CafActivationRequest and serialized with Gson to form
            // the payload.
            cafPayload = new Gson().toJson(cafActivationRequest);
            // The payload carries OTPs and customer data, so only its size is logged
            logger.info("KYC CIF JSON length " + cafPayload.length());
            getView().hideLoading();

        } catch (Exception e) {
            // Every exception in the build, whether a null getter result, a rounding failure or
            // unparseable coordinate text, ends here with "MDM -11".
            getView().hideLoading();
            logger.info("Activation EKYC Exception in CAF " + e.getLocalizedMessage());
            return "MDM -11";
        }
        return cafPayload;
    }


}

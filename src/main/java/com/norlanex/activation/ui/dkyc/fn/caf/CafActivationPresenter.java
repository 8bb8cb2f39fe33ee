/*
 * Builds an activation request from the shared activation session, the logged-in user and eKYC
 * data, then sends it through the activation service. buildCafActivationJson reads the
 * ActivationSession, SmartUser and TOOSession singletons and fills a CAFCreateRequest tree one
 * section at a time. It returns either the serialized CafActivationRequest or a short error code
 * string, so the caller must tell the two apart before passing a result to sendActivationRequest.
 * sendFrcRequest and sendActivationRequest each show a loading state and raise the global
 * AppConstants.requestTimeout before calling the service; both callbacks restore the timeout and
 * notify the view. Two private helpers split the local reference's name and look up the
 * foreign-national customer type from configuration.
 */
package com.norlanex.activation.ui.dkyc.fn.caf;

import com.google.gson.Gson;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.model.FrcRequest;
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
import com.norlanex.activation.model.caf.ProofIDDetails;
import com.norlanex.activation.model.caf.RelativeDetails;
import com.norlanex.activation.model.caf.RetailerDetails;
import com.norlanex.activation.model.caf.VisaDetails;
import com.norlanex.activation.mfp.CustomerServiceProvider;
import com.norlanex.activation.too.data.models.TOOSession;
import com.norlanex.activation.too.data.models.TooSubmitData;
import com.norlanex.activation.ui.connectiontype.ActivationType;
import com.norlanex.activation.ui.connectiontype.CifType;
import com.norlanex.activation.ui.connectiontype.ConnectionType;
import com.norlanex.activation.util.ActivationUtils;
import com.norlanex.activation.util.TooJsonUtils;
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
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;
import com.norlanex.ekyc.util.NameSplitter;
import com.norlanex.login.model.PosAddress;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.apache.log4j.Logger;

/**
 * The type Caf activation presenter.
 *
 * @param <V> the type parameter
 */
public class CafActivationPresenter<V extends CafActivationView> extends BasePresenter<V> implements CafActivationContract<V> {

    /**
     * Names the logger after the runtime class rather than this class, so a subclass of this
     * presenter logs under its own class name.
     */
    public CafActivationPresenter() {
        logger = Logger.getLogger(getClass().getName());
    }

    /**
     * Build operator connections summary.
     *
     * @return the string
     */
    private String buildOperatorConnectionsSummary() {
        // Produces a fixed "name:0" entry for each of four operator names. It is used when the
        // session has no usable competitor count. Each append leaves a trailing comma, so for
        // names A, B, C and D the builder holds "A:0,B:0,C:0,D:0,".
        String[] circleNames = new String[]{"Vodafone", "Idea", "Jio", "Airtel"};
        StringBuilder hChartList = new StringBuilder();
        for (int i = 0; i < circleNames.length; i++) {
            hChartList.append(circleNames[i] + ":0,");
        }
        // Drops only the last character, which is always the comma written by the final loop pass,
        // giving "A:0,B:0,C:0,D:0" in the example above.
        return hChartList.toString().substring(0, hChartList.toString().length() - 1);
    }

    /**
     * Submits an FRC number on its own, apart from the full activation JSON. Loading is shown
     * before the call and hidden in whichever callback runs. The view then receives onFrcSuccess
     * with the response or onFrcFailed with the error text.
     */
    @Override
    public void sendFrcRequest(String frcNumber) {
        AnalyticsManager.getInstance().logEvent("Activation_FRC_RAISED", null);
        logger.info("VIL send FRC request :" + frcNumber);
        getView().showLoading();

        // The timeout is a shared static, so it has to be raised before the service call is made.
        // Both callbacks put it back to 20000. Any other request started while this one is pending
        // also sees 300000 until a callback runs.
        AppConstants.requestTimeout = 300000;
        CustomerServiceProvider.getInstance().getActivationService().submitCafRetailer(frcNumber, new ApiCallback<DocUploadResponse>() {
            @Override
            public void onSuccess(DocUploadResponse response) {
                logger.info("VIL send FRC Success :");
                getView().hideLoading();
                getView().onFrcSuccess(response);

                // The reset comes after the view has been told, so onFrcSuccess still runs under
                // the raised value. The same reset in onError means neither outcome leaves the
                // long timeout in place.
                AppConstants.requestTimeout = 20000;
            }

            @Override
            public void onError(final String errorMessage) {
                logger.info("VIL send FRC Failed :" + errorMessage);
                getView().hideLoading();
                getView().onFrcFailed(errorMessage);

                AppConstants.requestTimeout = 20000;

            }
        });
    }

    /**
     * Builds the full activation request from session state and returns it as JSON, or returns an
     * error string instead. "MDM -6" means a "?" in a UPC date. "MDM -22" means the eKYC POI or
     * POA is missing. "MDM -2" means a bad SIM number, and "MDM -14" an empty foreign-national
     * customer type. The TOO helper's own message is returned when it does not report success.
     * "MDM -3" means required photos or date-times are missing. Every return hides the loading
     * view that the first line shows.
     */
    @Override
    public String buildCafActivationJson() {
        getView().showLoading();
        // Session, user and eKYC data are read straight from singletons. In this method the only
        // write back to the session is the tariff flag just below.
        ActivationSession activationSessionModel = ActivationSession.getInstance();
        FrcRequest frcRequest = activationSessionModel.getCustomerFRCDetails();
        // The tariff-applied flag is replaced by the FRC's MRP only when FRC details exist.
        // Otherwise the session keeps whatever flag it already had. That flag is read back at
        // setTarifAppliedFlag further down.
        if (null != frcRequest) {
            activationSessionModel.setTarifAppliedFlag(frcRequest.getMrp());
        }
        EkycResponse customerEkycData = ActivationSession.getInstance().getEkycCustomerResponse();
        SmartUser smartUser = SmartUser.getInstance();
        CafActivationRequest cafActivationRequest = new CafActivationRequest();
        CAFCreateRequest cafCreateRequest = new CAFCreateRequest();

        // EKYC or DKYC is chosen solely from the session's isEkyc flag. The personal details and
        // one of the addresses below are read from the eKYC response on both paths.
        if (ActivationSession.getInstance().isEkyc()) {
            cafCreateRequest.setTransaction_type("EKYC");
        } else {
            cafCreateRequest.setTransaction_type("DKYC");
        }
        // The comparison ignores case, so "cyn" also yields "Y". A null connection type gives "N"
        // without an exception, because the constant is the receiver.
        if ("CYN".equalsIgnoreCase(activationSessionModel.getConnectionType())) {
            cafCreateRequest.setDigitalCyn("Y");
        } else {
            cafCreateRequest.setDigitalCyn("N");
        }

        // Price and MPIN are copied only when the prime flag is a valid string equal to "Y" in any
        // case. Every other value, including null or empty, sends "N" and leaves price and MPIN
        // unset.
        if (CommonUtils.isValidString(activationSessionModel.getIsPrime()) && activationSessionModel.getIsPrime().equalsIgnoreCase("Y")) {
            cafCreateRequest.setIsPrime(activationSessionModel.getIsPrime());
            cafCreateRequest.setPrice(activationSessionModel.getPrice());
            cafCreateRequest.setMpin(activationSessionModel.getMpin());

        } else {
            cafCreateRequest.setIsPrime("N");

        }
        cafCreateRequest.setLanguageId(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getLanguageId()));
        cafCreateRequest.setIsDM19173applicable("Y");
        cafCreateRequest.setCposUserId(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getCposUserId()));

        // The header holds fixed literals plus the agent's user id. RequestedDate is sent as an
        // empty string rather than a time.
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setMessageID("NONE");
        messageHeader.setSourceName("RETAILER_APP");
        messageHeader.setRequestedDate("");
        messageHeader.setAgentID(smartUser.getUserId());
        messageHeader.setCAFType("NONUIDAI");
        cafCreateRequest.setMessageHeader(messageHeader);
        // The session transaction id is reused three times: here, as the CAF number in
        // CustomerCAFDetails, and as the top-level transactionId near the end.
        cafCreateRequest.setCposTransactionId(activationSessionModel.getTransactionId());

        cafCreateRequest.setHyperVergeData(HypervergeSession.getInstance());
        cafCreateRequest.setSbaPosCode(smartUser.getSbaPosCode());
        cafCreateRequest.setBrand(ActivationSession.getInstance().getCustBrand());
        cafCreateRequest.setPosCircleId(smartUser.getUserCircle());
        cafCreateRequest.setIsReserveNumber(activationSessionModel.isReserveNumber());

        // The Aadhaar fields are fixed to "N" and empty strings, in line with the NONUIDAI CAF
        // type set in the header. The provider, service area and UPC values come from the session,
        // and the UPC code is cut to at most 50 characters.
        CustomerDetails customerDetails = new CustomerDetails();
        customerDetails.setAadharAvailable("N");
        customerDetails.setAadharNumber("");
        customerDetails.setCustomerUID("");
        customerDetails.setCustomerVID("");
        customerDetails.setPreviousServiceProvider(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getPreviousServiceProvider()));
        customerDetails.setLicensedServiceAreaDetails(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getLocalServiceArea()));
        customerDetails.setUPCCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getUpcCode()), 50));

        String upcGenDate = activationSessionModel.getUpcGenerationDate();
        String upcExpDate = activationSessionModel.getUpcValidityDate();

        // Each UPC date is rejected before use if it contains a question mark, returning "MDM -6"
        // with nothing sent. A clean generation date with a bad validity date fails the same way.
        if (CommonUtils.containsQuestionMark(upcGenDate)) {
            logger.info("UpcGenerationDate Garbaze:: Yes " + upcGenDate);
            getView().hideLoading();
            return "MDM -6";
        }
        if (CommonUtils.containsQuestionMark(upcExpDate)) {
            logger.info("UpcExpDate Garbaze:: Yes " + upcExpDate);
            getView().hideLoading();
            return "MDM -6";
        }
        customerDetails.setUpcDate(upcGenDate);
        customerDetails.setUpcValidityDate(upcExpDate);
        // The eKYC response and both its POI and POA parts are required from here on, because the
        // personal details and one of the two addresses are read from them. Any missing part
        // returns "MDM -22".
        if (null == customerEkycData || null == customerEkycData.getPoi() || null == customerEkycData.getPoa()) {
            logger.info("customerEkycData is null $MDM");
            getView().hideLoading();
            return "MDM -22";
        }
        EkycResponse.Poi poi = customerEkycData.getPoi();
        EkycResponse.Poa poa = customerEkycData.getPoa();
        PersonalDetails personalDetails = new PersonalDetails();
        // First and last names are cut to 50 characters. A middle name that fails isValidString is
        // sent as an empty string rather than null.
        personalDetails.setFirstName(CommonUtils.trimToLength(poi.getFirstName(), 50));
        String middleName = poi.getMiddleName();
        if (CommonUtils.isValidString(middleName)) {
            personalDetails.setMiddleName(CommonUtils.trimToLength(middleName, 50));
        } else {
            personalDetails.setMiddleName("");
        }
        personalDetails.setLastName(CommonUtils.trimToLength(poi.getLastName(), 50));
        personalDetails.setGender(poi.getGender());
        personalDetails.setSalutation(activationSessionModel.getSalutation());
        personalDetails.setDOB(CommonUtils.passThrough(poi.getDob()));
        personalDetails.setNationality(activationSessionModel.getNationality());
        personalDetails.setNationalityId(activationSessionModel.getNationalityId());
        customerDetails.setPersonalDetails(personalDetails);

        // Relative details are not taken from the eKYC data. The flag is "N", the first name is
        // the session's care-of name, and the last name is a single dot.
        RelativeDetails relativeDetails = new RelativeDetails();
        relativeDetails.setFatherNameFromAadhaar("N");
        relativeDetails.setFirstName(activationSessionModel.getCareOfName());
        relativeDetails.setMiddleName("");
        relativeDetails.setLastName(".");
        customerDetails.setRelativeDetails(relativeDetails);

        // Customer image coordinates are turned into text by string concatenation with no
        // formatting, unlike the OTP coordinates below.
        customerDetails.setCustomerLat("" + activationSessionModel.getCustImageLat());
        customerDetails.setCustomerLong("" + activationSessionModel.getCustImageLong());

        customerDetails.setCustomerOTPValidationDateTime(activationSessionModel.getCustomerVerificationDateTime());
        customerDetails.setCustomerOTP(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getCustomerOtp()));
        customerDetails.setCustomerOTPGenDateTime(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getCustomerOtpGenerationTime()));
        String customerOTPLat = activationSessionModel.getCustomerOTPLat();
        String customerOTPLong = activationSessionModel.getCustomerOTPLong();
        // OTP coordinates from the session are used only when both latitude and longitude are
        // valid strings. If either is missing, both fall back to the formatted agent coordinates,
        // so the pair never mixes two sources.
        if (CommonUtils.isValidString(customerOTPLat) && CommonUtils.isValidString(customerOTPLong)) {
            customerDetails.setCustomerOTPLat(CommonUtils.formatNumericString(customerOTPLat));
            customerDetails.setCustomerOTPLong(CommonUtils.formatNumericString(customerOTPLong));
        } else {
            customerDetails.setCustomerOTPLat(CommonUtils.formatDouble(activationSessionModel.getAgentLat()));
            customerDetails.setCustomerOTPLong(CommonUtils.formatDouble(activationSessionModel.getAgentLong()));
        }
        // Mobile number, premium flag, circle and CAF number come from the session. Index number,
        // submission date, device serial and SMS verification time are sent empty.
        CustomerCAFDetails customerCAFDetails = new CustomerCAFDetails();
        customerCAFDetails.setMobileNumber(activationSessionModel.getCustomerMobileNo());
        // Every character other than a digit or a dot is removed before the SIM number is checked.
        // For example, "8991 0012-3456 7890 123" keeps 19 digits and passes. An empty result, or
        // one shorter than 19 characters, returns "MDM -2".
        String newSimNumber = activationSessionModel.getNewSimNumber().replaceAll("[^\\d.]", "");
        if (!CommonUtils.isValidString(newSimNumber)) {
            getView().hideLoading();
            return "MDM -2";
        } else if (newSimNumber.length() < 19) {
            getView().hideLoading();
            return "MDM -2";
        }
        customerCAFDetails.setSIMNumber(newSimNumber);
        customerCAFDetails.setPremiuimFlag(activationSessionModel.getPremiumFlag());
        customerCAFDetails.setIndexNumber("");
        customerCAFDetails.setCAFNumber(activationSessionModel.getTransactionId());
        customerCAFDetails.setCAFSubmissionDate("");
        customerCAFDetails.setExistingIDEANumber(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getExistingIdeaNo()));
        customerCAFDetails.setProductType("Regular");
        customerCAFDetails.setCircle(activationSessionModel.getActivatingMsisdnCircle());
        customerCAFDetails.setDeviceSerialNo("");
        customerCAFDetails.setnSMSVerificationTime("");
        customerDetails.setCAFDetails(customerCAFDetails);
        cafCreateRequest.setCustomerDetails(customerDetails);


        // These additional info details are attached to the permanent address in both address
        // branches below, not to the top-level request.
        AdditionalInfoDetails additionalInfoDetails = new AdditionalInfoDetails();
        additionalInfoDetails.setEmail(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getEmail()));
        additionalInfoDetails.setAlternatePhoneNumber(activationSessionModel.getAlternateNumber());
        additionalInfoDetails.setCareOf("");

        //////////////////////SET POI/POA DOCUMENTS AND VISA/////////////////////////////////////////
        VilCustIdentityInputDetails detailsOfIdentityProof = activationSessionModel.getCustIdentityInputDetails();
        // NBTM sessions take both proof documents from the identity input details, with the POA id
        // from getRemarks and the POI id from getExtraDetails, and send an all-empty visa block.
        // Any other session is handled as a foreign national whose passport fills both POA and POI
        // and whose visa fills the visa block. The same split decides which document images are
        // attached near the end.
        if (activationSessionModel.isNBTM()) {
            ProofIDDetails proofIDDetails = new ProofIDDetails();

            POADetail poaDetails = new POADetail();
            poaDetails.setProofID(detailsOfIdentityProof.getPoaName());
            poaDetails.setProofIDNumber(detailsOfIdentityProof.getPoaDocId());
            poaDetails.setIssuedDate(detailsOfIdentityProof.getPoaIssueDate());
            poaDetails.setIssuedPlace(detailsOfIdentityProof.getPoaIssuePlace());
            poaDetails.setIssuedAuthority(detailsOfIdentityProof.getPoaIssueAuthority());
            poaDetails.setPoaId(detailsOfIdentityProof.getRemarks());
            proofIDDetails.setPOADetail(poaDetails);

            POIDetail poiDetails = new POIDetail();
            poiDetails.setProofID(detailsOfIdentityProof.getPoiName());
            poiDetails.setProofIDNumber(detailsOfIdentityProof.getPoiDocId());
            poiDetails.setIssuedDate(detailsOfIdentityProof.getPoiIssueDate());
            poiDetails.setIssuedPlace(detailsOfIdentityProof.getPoiIssuePlace());
            poiDetails.setIssuedAuthority(detailsOfIdentityProof.getPoiIssueAuthority());
            poiDetails.setPoiId(detailsOfIdentityProof.getExtraDetails());
            proofIDDetails.setPOIDetail(poiDetails);


            //set visa objects
            VisaDetails visaDetails = new VisaDetails();
            visaDetails.setVisaType("");
            visaDetails.setVisaNumber("");
            visaDetails.setVisaExpiryDate("");
            visaDetails.setVisaCategory("");
            proofIDDetails.setVisaDetails(visaDetails);
            cafCreateRequest.setProofIDDetails(proofIDDetails);

        } else {

            ProofIDDetails proofIDDetails = new ProofIDDetails();

            POADetail poaDetails = new POADetail();
            poaDetails.setProofID("Passport");
            poaDetails.setProofIDNumber(activationSessionModel.getCustIdentityInputDetailsForeignNational().getPassportNumber());
            poaDetails.setPoaId(activationSessionModel.getCustIdentityInputDetailsForeignNational().getExtraDetails());
            poaDetails.setIssuedDate(activationSessionModel.getCustIdentityInputDetailsForeignNational().getPassportIssueDate());
            poaDetails.setIssuedPlace(activationSessionModel.getCustIdentityInputDetailsForeignNational().getPassportIssuePlace());
            poaDetails.setIssuedAuthority(activationSessionModel.getCustIdentityInputDetailsForeignNational().getPassportIssueAuthority());
            proofIDDetails.setPOADetail(poaDetails);

            // POI copies the POA values just set and adds only the passport expiry date, so both
            // proofs describe the same passport.
            POIDetail poiDetails = new POIDetail();
            poiDetails.setProofID(poaDetails.getProofID());
            poiDetails.setProofIDNumber(poaDetails.getProofIDNumber());
            poiDetails.setPoiId(poaDetails.getPoaId());
            poiDetails.setIssuedDate(poaDetails.getIssuedDate());
            poiDetails.setIssuedPlace(poaDetails.getIssuedPlace());
            poiDetails.setIssuedAuthority(poaDetails.getIssuedAuthority());
            poiDetails.setExpiryDate(activationSessionModel.getCustIdentityInputDetailsForeignNational().getPassportExpiryDate());
            proofIDDetails.setPOIDetail(poiDetails);

            VisaDetails visaDetails = new VisaDetails();
            visaDetails.setVisaType(activationSessionModel.getCustIdentityInputDetailsForeignNational().getVisaType());
            visaDetails.setVisaNumber(activationSessionModel.getCustIdentityInputDetailsForeignNational().getVisaNumber());
            visaDetails.setVisaExpiryDate(activationSessionModel.getCustIdentityInputDetailsForeignNational().getVisaExpiryDate());
            visaDetails.setVisaCategory(activationSessionModel.getCustIdentityInputDetailsForeignNational().getVisaCategory());
            proofIDDetails.setVisaDetails(visaDetails);
            cafCreateRequest.setProofIDDetails(proofIDDetails);

        }

        // Status, rejection and several flag fields are sent as empty strings. PAN/GIR, residency
        // type and the Form 60 value are null-guarded session values.
        CAFDetails cafDetails = new CAFDetails();
        cafDetails.setCAFStatus("");
        cafDetails.setRejectedReason("");
        cafDetails.setCAFCorrectSIM("");
        cafDetails.setPANGIR(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getpANGIR()));
        cafDetails.setResidentType(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getCustomerResidencyType()));
        cafDetails.setAlternateMobNumber(activationSessionModel.getAlternateNumber());
        cafDetails.setAltNumberRelationship(activationSessionModel.getAltNumberRelation());
        cafDetails.setIsForm60Available(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getForm16()));
        cafDetails.setTelemarketerFlag("");
        cafDetails.setSignatureType("");

        // The customer type depends on the visa type. "Tourist" in any case calls the config
        // lookup with true, and exactly "OCI" uses the fixed text "Foreign national expat". Any
        // other value, including the valueOrDash result for a missing type, calls the lookup with
        // false. A lookup that gives an invalid string stops the build with "MDM -14". Without
        // foreign-national details the flag is "Outstation" and the foreign-national flag is "N".
        if (activationSessionModel.getCustIdentityInputDetailsForeignNational() != null) {
            String foreignNationalFlagImageName = CommonUtils.valueOrDash(activationSessionModel.getCustIdentityInputDetailsForeignNational().getVisaType());
            boolean isTourist = "Tourist".equalsIgnoreCase(foreignNationalFlagImageName);
            boolean isOci = "OCI".equals(foreignNationalFlagImageName);
            String customerType;

            if (isTourist) {
                customerType = getSubscriberStatus(true, activationSessionModel.getAppConfigData());
            } else if (isOci) {
                customerType = "Foreign national expat";
            } else {
                customerType = getSubscriberStatus(false, activationSessionModel.getAppConfigData());
            }

            if (!CommonUtils.isValidString(customerType)) {
                getView().hideLoading();
                logger.info("customerType is not valid " + customerType);
                return "MDM -14";
            }

            cafDetails.setOutStationFlag(customerType);
            cafDetails.setForeignNationalFlag("Y");
        } else {
            cafDetails.setOutStationFlag("Outstation");
            cafDetails.setForeignNationalFlag("N");
        }

        cafDetails.setIsForeignNationalOutstation(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getIsForeignNationalOutstation()));
        cafDetails.setForeignNationalOutstationEntryForm(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getEntryFrom()));
        cafDetails.setBulkLoadFlag("");
        cafDetails.setCorporateFlag(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getCorporateFlag()));
        cafDetails.setCompanyName("");
        cafDetails.setPhotoSubmitFlag("");
        cafDetails.setTotalCompetitorCons(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getTotalCompetitor()));

        cafDetails.setNoOfCons(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getNoOfConection()));
        boolean isNotEmptyTotalCompetitorVal = CommonUtils.isValidString(activationSessionModel.getTotalCompetitorValue());
        // The competitor value is sent as-is only when it is a valid string other than "0"
        // (compared ignoring case). An empty value or "0" is replaced by the all-zero summary from
        // buildOperatorConnectionsSummary.
        if (isNotEmptyTotalCompetitorVal && !(activationSessionModel.getTotalCompetitorValue().equalsIgnoreCase("0"))) {
            cafDetails.setOpperatorConnections(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getTotalCompetitorValue()));
        } else {
            cafDetails.setOpperatorConnections(buildOperatorConnectionsSummary());
        }

        cafDetails.setDonorCOCPFlag("");
        cafDetails.setLocalRefVerificationSMS("");
        cafDetails.setReverificationFlag("");
        cafDetails.setDocumentSubmittingDistributorCode("");
        cafDetails.setDocumentSubmittingDistributorName("");
        cafDetails.setDocumentSubmittingRetailerCode(smartUser.getUserId());
        // The POS name is null-guarded, stripped of special characters, cut to 54 characters and
        // then trimmed. The sanitized value stays in posName and is reused for the activating
        // retailer name further down, where it is cut to 54 but not trimmed.
        String posName = (smartUser.getPosName());
        posName = InputSanitizer.removeSpecialChars(CommonUtils.nonEmptyOrEmpty(posName));
        cafDetails.setDocumentSubmittingRetailerName(CommonUtils.trimToLength(posName, 54).trim());
        cafDetails.setRetailerCallingPartyNumber(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getOutCallingPosNumber()));
        cafDetails.setRetailerCallingTime(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getRetailerCallingTime()));
        cafDetails.setPaymentBank(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getPaymentBank()));
        cafDetails.setDataConsentFlag(activationSessionModel.getDataConsent());
        cafDetails.setDataConsentCharges(smartUser.getDataConsentCharges());
        cafCreateRequest.setCAFDetails(cafDetails);

        // Profession fields are null-guarded here. The local address and local reference are added
        // in the steps that follow, and the object is attached to the request only after both are
        // set.
        AdditionalCustomerDetails additionalCustomerDetails = new AdditionalCustomerDetails();
        additionalCustomerDetails.setProfession(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getProfession()));
        additionalCustomerDetails.setProfessionOthers(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getProfessionOthers()));


        // Outstation and local customers swap their two address sources. An outstation customer
        // gets the eKYC POA as permanent address and the session's local address as local address.
        // A local customer gets the session address as permanent and the POA as local.
        if (activationSessionModel.isOutstation()) {
            //set POA as permanent address and the session's local address as local address
            PermanentAddress permanentAddress = new PermanentAddress();

            if (((CommonUtils.nonEmptyOrDot(poa.getAddress1A()) + CommonUtils.nonEmptyOrDot(poa.getAddress1B())).equalsIgnoreCase(".."))) {
                permanentAddress.setAddressLine1(".");
            } else {
                permanentAddress.setAddressLine1(CommonUtils.trimToLength(CommonUtils.nonEmptyOrDot(poa.getAddress1A()) + " " + CommonUtils.nonEmptyOrDot(poa.getAddress1B()), 200).trim());
            }
            permanentAddress.setCareOfPermanent(CommonUtils.nonEmptyOrEmpty(poa.getCareOf()));
            // AddressLine1 ends up as the first POA part alone, null-guarded and cut to 200
            // characters.
            permanentAddress.setAddressLine1(CommonUtils.trimToLength(CommonUtils.nonEmptyOrDot(poa.getAddress1A()), 200).trim());
            permanentAddress.setAddressLine2(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getAddress2()), 100).trim());
            permanentAddress.setAddressLine3(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getAddress3()), 100).trim());
            permanentAddress.setPinCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getPc()), 30).trim());
            permanentAddress.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getCity()), 50).trim());
            permanentAddress.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getState()), 50).trim());
            permanentAddress.setDistrict(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getDist()), 50).trim());
            permanentAddress.setCountry(CommonUtils.nonEmptyOrEmpty(poa.getCountry()).trim());
            permanentAddress.setLandMark(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getLm()), 100).trim());
            permanentAddress.setAdditionalInfoDetails(additionalInfoDetails);
            cafCreateRequest.setPermanentAddress(permanentAddress);


            LocalAddressDetails localAddressDetail = activationSessionModel.getLocalAddressDetails();

            LocalAddressDetails localAddressDetails = new LocalAddressDetails();
            localAddressDetails.setCareOfLocal(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getCareOfLocal()));
            localAddressDetails.setAddressLine1(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getAddressLine1()).trim());
            localAddressDetails.setAddressLine2(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getAddressLine2()).trim());
            localAddressDetails.setAddressLine3(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getAddressLine3()).trim());
            localAddressDetails.setPinCode(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getPinCode()));
            localAddressDetails.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getCity()), 50).trim());
            localAddressDetails.setDistrict(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getDistrict()), 50).trim());
            localAddressDetails.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getState()), 50).trim());
            localAddressDetails.setCountry("India");
            localAddressDetails.setLandMark(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getLandMark()), 100).trim());
            additionalCustomerDetails.setLocalAddressDetails(localAddressDetails);


        } else { // Local Customer
            // For a local customer the session address supplies the permanent address with the
            // same length limits as the outstation POA. The care-of value comes from
            // getCareOfLocal.
            PermanentAddress permanentAddress = new PermanentAddress();
            LocalAddressDetails localAddressDetails = new LocalAddressDetails();
            LocalAddressDetails localAddressDetail = activationSessionModel.getLocalAddressDetails();
            permanentAddress.setCareOfPermanent(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getCareOfLocal()));
            permanentAddress.setAddressLine1(CommonUtils.trimToLength(CommonUtils.nonEmptyOrDot(localAddressDetail.getAddressLine1()), 200).trim());
            permanentAddress.setAddressLine2(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getAddressLine2()), 100).trim());
            permanentAddress.setAddressLine3(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getAddressLine3()), 100).trim());
            permanentAddress.setPinCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getPinCode()), 30).trim());
            permanentAddress.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getCity()), 50).trim());
            permanentAddress.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getState()), 50).trim());
            permanentAddress.setDistrict(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getDistrict()), 50).trim());
            permanentAddress.setCountry(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getCountry()).trim());
            permanentAddress.setLandMark(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localAddressDetail.getLandMark()), 100).trim());
            permanentAddress.setAdditionalInfoDetails(additionalInfoDetails);
            cafCreateRequest.setPermanentAddress(permanentAddress);


            // The POA becomes the local address here, with the 200/100/30/50/100 limits used for
            // the outstation permanent address; the PIN code is length-limited but not trimmed of
            // whitespace.
            localAddressDetails.setCareOfLocal(CommonUtils.nonEmptyOrEmpty(poa.getCareOf()));
            localAddressDetails.setAddressLine1(CommonUtils.trimToLength(poa.getAddress1A(), 200).trim());
            localAddressDetails.setAddressLine2(CommonUtils.trimToLength(poa.getAddress2(), 100).trim());
            localAddressDetails.setAddressLine3(CommonUtils.trimToLength(poa.getAddress3(), 100).trim());
            localAddressDetails.setPinCode(CommonUtils.trimToLength(poa.getPc(), 30));
            localAddressDetails.setCity(CommonUtils.trimToLength(poa.getCity(), 50).trim());
            localAddressDetails.setDistrict(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getDist()), 50).trim());
            localAddressDetails.setState(CommonUtils.trimToLength(poa.getState(), 50).trim());
            localAddressDetails.setCountry(CommonUtils.nonEmptyOrEmpty(poa.getCountry()).trim());
            localAddressDetails.setLandMark(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(poa.getLm()), 100).trim());
            additionalCustomerDetails.setLocalAddressDetails(localAddressDetails);
        }

        //Setting local reference details
        LocalRefDetails localRefDetailToSet = activationSessionModel.getLocalRefDetails();
        // A missing local reference is replaced by an empty one with an empty AddressDetail. The
        // getAddressDetail() calls below then have an object to read even when no reference was
        // captured.
        if (null == localRefDetailToSet) {
            localRefDetailToSet = new LocalRefDetails();
            localRefDetailToSet.setAddressDetail(new AddressDetail());
        }
        // A fresh LocalRefDetails is built rather than sending the session object. Only the name
        // is copied before parseLocalRefName fills the first, middle and last names from it.
        LocalRefDetails localRefDetails = new LocalRefDetails();
        localRefDetails.setName(localRefDetailToSet.getName());
        //splitting full name into first, middle, last name
        localRefDetails = parseLocalRefName(localRefDetails);
        localRefDetails.setContactNo(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getContactNo()));
        localRefDetails.setLatitude(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getLatitude()));
        localRefDetails.setLongitude(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getLongitude()));
        localRefDetails.setPoaDateTimeBack(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoaDateTimeBack()));
        localRefDetails.setPoaDateTimeFront(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoaDateTimeFront()));
        localRefDetails.setPoiDateTimeBack(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoiDateTimeBack()));
        localRefDetails.setPoiDateTimeFront(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoiDateTimeFront()));
        localRefDetails.setPoaType(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoaType()));
        localRefDetails.setPoiType(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoiType()));

        // The four reference photos are read from their stored paths and sent as Base64 text. When
        // no path was stored, the helper receives an empty string.
        localRefDetails.setPoaPhotoBack(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoaPhotoBack())));
        localRefDetails.setPoaPhotoFront(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoaPhotoFront())));
        localRefDetails.setPoiPhotoBack(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoiPhotoBack())));
        localRefDetails.setPoiPhotoFront(CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getPoiPhotoFront())));

        // OTP, LRV-status and stay-permit values come from the activation session, not from the
        // stored reference object.
        localRefDetails.setLROTP(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getLrvOTP()));
        localRefDetails.setLROTPGenerationDateTime(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getLrvOtpGenerationTime()));
        localRefDetails.setLROTPDateTime(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getLrvOTPTime()));
        localRefDetails.setIsLRVDone(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getIsLRVDone()));

        localRefDetails.setPortStayPermitDate(activationSessionModel.getPortStayPermitDate());

        AddressDetail addressDetails = new AddressDetail();

        addressDetails.setAddressLine1(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getAddressDetail().getAddressLine1()).trim());
        addressDetails.setPinCode(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getAddressDetail().getPinCode()));
        addressDetails.setDistrict(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getAddressDetail().getDistrict()), 50).trim());
        addressDetails.setCity(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getAddressDetail().getCity()), 50).trim());
        addressDetails.setState(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getAddressDetail().getState()), 50).trim());
        addressDetails.setCountry(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getAddressDetail().getCountry()).trim());
        addressDetails.setLandMark(CommonUtils.nonEmptyOrEmpty(localRefDetailToSet.getAddressDetail().getLandMark()).trim());

        localRefDetails.setAddressDetail(addressDetails);
        additionalCustomerDetails.setLocalRefDetails(localRefDetails);
        cafCreateRequest.setAdditionalCustomerDetails(additionalCustomerDetails);

        //Setting Retailer Details
        RetailerDetails retailerDetails = new RetailerDetails();
        // The agent name from the UID data is used when valid. Otherwise the view's "username"
        // preference is used, defaulting to empty. Either is cut to 54 characters.
        String agentName = smartUser.getAgentNameFromUid();
        if (CommonUtils.isValidString(agentName)) {
            retailerDetails.setActivatingSaleAgentName(CommonUtils.trimToLength(agentName, 54));
        } else {
            retailerDetails.setActivatingSaleAgentName(CommonUtils.trimToLength(getView().getPrefs().getString("username", ""), 54));
        }

        // Only the getLastFourDigits result for the agent's Aadhaar number goes into the request.
        retailerDetails.setActivatingSaleAgentAadhaar(CommonUtils.getLastFourDigits(CommonUtils.nonEmptyOrEmpty(smartUser.getAdharNo())));
        retailerDetails.setActivatingSaleAgentNumber(CommonUtils.nonEmptyOrEmpty(smartUser.getLoginMsisdnNumber()));
        retailerDetails.setRetailerKYCResCode("");
        retailerDetails.setRetailerKYCResDateTime("");
        retailerDetails.setUIDAIRetailerKYCResDateTime("");

        // User type "RET" (any case) sends the logged-in number as retailer number, and any other
        // type sends the separate retailer MSISDN. The sale agent code uses a similar split on
        // "SBA": the SBA POS code for those users, the POS code for everyone else.
        if (smartUser.getUserType().equalsIgnoreCase("RET")) {
            retailerDetails.setActivatingRetailerNumber(smartUser.getLoginMsisdnNumber());
        } else {
            retailerDetails.setActivatingRetailerNumber(smartUser.getRetailerMsisdn());
        }
        retailerDetails.setActivatingRetailerCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getPosCode()), 54));
        if (smartUser.getUserType().equalsIgnoreCase("SBA")) {
            retailerDetails.setActivatingSaleAgentCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getSbaPosCode()), 54));
        } else {
            retailerDetails.setActivatingSaleAgentCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getPosCode()), 54));
        }

        retailerDetails.setActivatingRetailerName(CommonUtils.trimToLength(posName, 54));
        retailerDetails.setRetailerUID("");
        retailerDetails.setRetailerVID("");
        // Retailer and agent-photo coordinates are also converted by concatenation. The agent
        // coordinates here are the same values the OTP position falls back to.
        retailerDetails.setRetailerLat("" + activationSessionModel.getAgentLat());
        retailerDetails.setRetailerLong("" + activationSessionModel.getAgentLong());
        retailerDetails.setRetailerOTPValidationDateTime(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getReatilerVerificationDateTime()));
        retailerDetails.setRetailerOTP(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getAgentOtp()));
        retailerDetails.setRetailerOTPGenDateTime(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getRetailerOtpGenerationTime()));

        retailerDetails.setAgentPhotoLat("" + activationSessionModel.getAgentPhotoLat());
        retailerDetails.setAgentPhotoLong("" + activationSessionModel.getAgentPhotoLong());

        // The stored POS address is a JSON string used twice. First it is formatted whole into one
        // address of up to 1200 characters. Then Gson parses it into PosAddress to fill the
        // separate lines: 250 for each line, 100 for town and state, 200 for landmark and 30 for
        // PIN code.
        String posAddress = SmartUser.getInstance().getPosAddress();

        retailerDetails.setActivatingRetailerAddress(CommonUtils.trimToLength(ActivationUtils.formatRetailerAddress(posAddress), 1200));

        Gson gson = new Gson();
        PosAddress posAddressdetails = gson.fromJson(posAddress, PosAddress.class);
        retailerDetails.setRetailerAddressLine1(CommonUtils.trimToLength(posAddressdetails.getRetailerAddressLine1(), 250).trim());
        retailerDetails.setRetailerAddressLine2(CommonUtils.trimToLength(posAddressdetails.getRetailerAddressLine2(), 250).trim());
        retailerDetails.setRetailerAddressLine3(CommonUtils.trimToLength(posAddressdetails.getRetailerAddressLine3(), 250).trim());
        retailerDetails.setRetailerCityTownVillage(CommonUtils.trimToLength(posAddressdetails.getRetailerCityTownVillage(), 100).trim());
        retailerDetails.setRetailerLandMark(CommonUtils.trimToLength(posAddressdetails.getRetailerLandMark(), 200).trim());
        retailerDetails.setRetailerPinCode(CommonUtils.trimToLength(posAddressdetails.getRetailerPinCode(), 30).trim());
        retailerDetails.setRetailerState(CommonUtils.trimToLength(posAddressdetails.getRetailerState(), 100).trim());
        retailerDetails.setRetailerCircle(CommonUtils.nonEmptyOrEmpty(smartUser.getUserCircle()));
        retailerDetails.setTermCode(CommonUtils.trimToLength(CommonUtils.nonEmptyOrEmpty(smartUser.getTermCode()), 100).trim());

        //Setting Reatiler LRV res code and res date time
        retailerDetails.setRetailerLRVResCode("");
        retailerDetails.setRetailerLRVResDateTime("");
        retailerDetails.setUIDAIRetailerLRVResDateTime("");
        cafCreateRequest.setRetailerDetails(retailerDetails);

        CustomerKYCDetails customerKYCDetails = new CustomerKYCDetails();
        customerKYCDetails.setCustomerKYCResCode("");
        customerKYCDetails.setUIDAICustomerKYCResDateTime("");
        customerKYCDetails.setCustomerKYCResDateTime("");
        customerKYCDetails.setCustomerKYCVerfResCode("");
        customerKYCDetails.setUIDAICustomerKYCVerfResDateTime("");
        customerKYCDetails.setCustomerKYCVerfResDateTime("");
        cafCreateRequest.setCustomerKYCDetails(customerKYCDetails);

        // Customer and agent photos are read from the view's image paths and Base64-encoded into
        // the request, so those files must exist when this runs.
        cafCreateRequest.setOperationType("ACTIVATION");
        cafCreateRequest.setConsent(activationSessionModel.getConsent());
        cafCreateRequest.setImei(getView().getDeviceImei());
        cafCreateRequest.setChannel("RETAILER_APP");
        cafCreateRequest.setPhoto(CameraFileUtils.encodeFileBase64(getView().getCustomerImagePath()));
        cafCreateRequest.setAgentPhoto(CameraFileUtils.encodeFileBase64(getView().getAgentImagePath()));
        cafCreateRequest.setAgentPhotoDateTime(ActivationSession.getInstance().getAgentPhotoDateTime());
        // The agent-photo flag and the copy below both follow isValidLivePhotoVil. When it is
        // false, building the JSON also copies the agent image to the user's historical photo
        // path.
        cafCreateRequest.setIsAgentPhotoAvailableVil(smartUser.isValidLivePhotoVil() ? "Y" : "N");


        if (!smartUser.isValidLivePhotoVil()) { // keep a copy of the agent photo at the historical photo path
            CameraFileUtils.copyFile(new File(getView().getAgentImagePath()), new File(smartUser.getAgentHistoricalPhotoPath()));
        }
        cafCreateRequest.setEntityType(smartUser.getUserType());
        cafCreateRequest.setEntityTypeCode(EntityUtils.resolveEntityType(smartUser.getUserType()));
        cafCreateRequest.setCustomerLivePhoto("");

        cafCreateRequest.setGstIn(activationSessionModel.getGstIn());
        cafCreateRequest.setTermCode(CommonUtils.trimToLength(smartUser.getTermCode(), 100));

        // This reads the flag that may have been replaced from the FRC MRP at the start of the
        // method.
        cafCreateRequest.setTarifAppliedFlag(activationSessionModel.getTarifAppliedFlag());
        cafCreateRequest.setContractType("Prepaid");

        // Document images follow the same split as the proof details. NBTM uses the identity input
        // images. Any other session sends the passport as POA front and back and the visa as POI
        // front and back.
        if (activationSessionModel.isNBTM()) {
            cafCreateRequest.setCustomerPOAPhoto_front(CameraFileUtils.encodeFileBase64(detailsOfIdentityProof.getPoaFrontImageName()));
            cafCreateRequest.setCustomerPOAPhoto_back(CameraFileUtils.encodeFileBase64(detailsOfIdentityProof.getPoaBackImageName()));
            cafCreateRequest.setCustomerPOIPhoto_front(CameraFileUtils.encodeFileBase64(detailsOfIdentityProof.getPoiFrontImageName()));
            cafCreateRequest.setCustomerPOIPhoto_back(CameraFileUtils.encodeFileBase64(detailsOfIdentityProof.getPoiBackImageName()));
        } else {
            cafCreateRequest.setCustomerPOAPhoto_front(CameraFileUtils.encodeFileBase64(activationSessionModel.getCustIdentityInputDetailsForeignNational().getPassportFrontImageName()));
            cafCreateRequest.setCustomerPOAPhoto_back(CameraFileUtils.encodeFileBase64(activationSessionModel.getCustIdentityInputDetailsForeignNational().getPassportBackImageName()));
            cafCreateRequest.setCustomerPOIPhoto_front(CameraFileUtils.encodeFileBase64(activationSessionModel.getCustIdentityInputDetailsForeignNational().getVisaFrontImageName()));
            cafCreateRequest.setCustomerPOIPhoto_back(CameraFileUtils.encodeFileBase64(activationSessionModel.getCustIdentityInputDetailsForeignNational().getVisaBackImageName()));
        }


        // Image count and the POI/POA capture times come from the session. The front times feed
        // the date-time check before returning.
        cafCreateRequest.setPOA_POI_Image_Count(activationSessionModel.getImageCount());
        cafCreateRequest.setPoiDateTime(activationSessionModel.getPoiDateTimeFront());
        cafCreateRequest.setPoiDateTimeBack(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getPoiDateTimeBack()));
        cafCreateRequest.setPoaDateTime(activationSessionModel.getPoaDateTimeFront());
        cafCreateRequest.setPoaDateTimeBack(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getPoaDateTimeBack()));

        cafCreateRequest.setCustomerPhotoDateTime(activationSessionModel.getCustomerPhotoDateTime());


        cafCreateRequest.setLrvDate(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getLrvDate()));
        cafCreateRequest.setLrvTime(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getLrvTime()));

        cafCreateRequest.setPOILat(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getPoiLat()));
        cafCreateRequest.setPOILong(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getPoiLong()));
        cafCreateRequest.setTransactionId(activationSessionModel.getTransactionId());
        cafCreateRequest.setPOALat(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getPoaLat()));
        cafCreateRequest.setPOALong(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getPoaLong()));
        cafCreateRequest.setLocalRefCal(CommonUtils.nonEmptyOrEmpty(activationSessionModel.getLocalRefCal()));
        cafCreateRequest.setMetaData(DeviceInfo.getBaseInfo());
        cafCreateRequest.setStoreEntityEtopNo(EntityUtils.getEtopNo());
        cafCreateRequest.setIsStandardizationRequest("Y");


        // CIF type: a MIFI activation maps NEW to MiFi and CYN to CYNMiFi, ignoring case, and any
        // other or empty connection type leaves it unset. Every non-MIFI activation gets NORMAL.
        if (activationSessionModel.getActivationType() == ActivationType.MIFI) {
            if (CommonUtils.isValidString(activationSessionModel.getConnectionType())) {
                if (activationSessionModel.getConnectionType()

                        .equalsIgnoreCase(ConnectionType.NEW.getValue())) {

                    cafCreateRequest.setCifType(CifType.MiFi.getValue());
                } else if (activationSessionModel.getConnectionType().equalsIgnoreCase(ConnectionType.CYN.getValue())) {
                    cafCreateRequest.setCifType(CifType.CYNMiFi.getValue());
                }
            }
        } else {
            cafCreateRequest.setCifType(CifType.NORMAL.getValue());
        }

        // Only eSIM activations send "Y" and the customer's email OTP. All others send "N" and an
        // empty OTP.
        if (activationSessionModel.getActivationType() == ActivationType.ESIM) {
            cafCreateRequest.setIsEsim("Y");
            cafCreateRequest.setEmailOtp(activationSessionModel.getCustomerEmailOtp());
        } else {
            cafCreateRequest.setIsEsim("N");
            cafCreateRequest.setEmailOtp("");
        }


        // A TOO connection takes its connection type and extra details from TOOSession.
        // createTooJson returns a pair whose first value is "success" (any case) on success. Any
        // other first value is returned from this method as the error result in place of JSON.
        // Unlike the earlier comparisons, this check is case-sensitive.
        if (activationSessionModel.getConnectionType().equals(ConnectionType.TOO.getValue())) {

            cafCreateRequest.setConnectionType(TOOSession.getInstance().getConnectionType());

            TooJsonUtils tooJsonUtils = new TooJsonUtils();
            Pair<String, TooSubmitData> jsonString = tooJsonUtils.createTooJson(TOOSession.getInstance());
            if (!jsonString.getFirst().equalsIgnoreCase("success")) {
                getView().hideLoading();
                return jsonString.getFirst();
            } else {
                cafCreateRequest.setTooDetails(jsonString.getSecond());
            }

        } else {
            cafCreateRequest.setConnectionType(activationSessionModel.getConnectionType());
        }

        // Retailers send their getPosIndPosCode value in both fields. Other users send
        // getSbaIndPosCode as the POS code, while the retailer field still uses getPosIndPosCode.
        if (smartUser.getUserType().equalsIgnoreCase("RET")) {
            cafCreateRequest.setPosIndPosCode(smartUser.getPosIndPosCode());
            cafCreateRequest.setRetIndPosCode(smartUser.getPosIndPosCode());
        } else {
            cafCreateRequest.setPosIndPosCode(smartUser.getSbaIndPosCode());
            cafCreateRequest.setRetIndPosCode(smartUser.getPosIndPosCode());
        }

        cafActivationRequest.setCAFCreateRequest(cafCreateRequest);

        // The request is serialized before the completeness checks, so the string is built even
        // when the method ends up returning "MDM -3". The size is logged in whole KB by integer
        // division: 2,600,000 bytes logs 2539.
        final String jsonCaf = new Gson().toJson(cafActivationRequest);
        logger.info("VIL Final activation JSON created");
        logger.info("VIL Final activation JSON size KB " + jsonCaf.getBytes().length / 1024);

        logger.info("getPhoto " + CommonUtils.isValidString(cafCreateRequest.getPhoto()));
        logger.info("getAgentPhoto " + CommonUtils.isValidString(cafCreateRequest.getAgentPhoto()));
        logger.info("getCustomerPOIPhoto_frontN " + CommonUtils.isValidString(cafCreateRequest.getCustomerPOIPhoto_front()));
        logger.info("getCustomerPOAPhoto_front " + CommonUtils.isValidString(cafCreateRequest.getCustomerPOAPhoto_front()));
        // Loading is hidden here, before the checks, which is why the final return paths do not
        // hide it again.
        getView().hideLoading();
        boolean isAgentPhotoTimeValid = false;
        // The agent photo counts as valid only when both its image and its date-time are
        // non-empty.
        if (CommonUtils.isValidString(cafCreateRequest.getAgentPhotoDateTime()) && CommonUtils.isValidString(cafCreateRequest.getAgentPhoto())) {
            isAgentPhotoTimeValid = true;
        }

        logger.info("VIL from Login LivePhotoRequired " + smartUser.isAgentLivePhotoRequired());

        // The allowed-circle list is a comma-separated preference. With the default empty string,
        // split yields a single empty entry, so contains matches only an empty circle.
        final String allowedCirclesString = PrefsManager.getInstance().getString("lr_allowed_circles", "");

        boolean isCustomerDateTimeValid = false;
        // Customer date-times count as valid only when the customer photo, POI front and POA front
        // times are all non-empty.
        if (CommonUtils.isValidString(cafCreateRequest.getCustomerPhotoDateTime()) && CommonUtils.isValidString(cafCreateRequest.getPoiDateTime()) && CommonUtils.isValidString(cafCreateRequest.getPoaDateTime())) {
            isCustomerDateTimeValid = true;
        }
        List<String> allowedCircles = Arrays.asList(allowedCirclesString.split(","));

        logger.info("VIL Agent photo and date time? " + isAgentPhotoTimeValid);
        logger.info("VIL  Cust,POA,POI date time? " + isCustomerDateTimeValid);

        // JSON is returned only when the customer photo, the POI and POA front images and both
        // date-time flags are present. For outstation customers in an allowed circle, the first
        // branch also checks the local reference's POA and POI front photos. Every other
        // combination falls through to "MDM -3".
        if (activationSessionModel.isOutstation()) {
            if (allowedCircles.contains(SmartUser.getInstance().getUserCircle()) && CommonUtils.isValidString(cafCreateRequest.getPhoto()) && CommonUtils.isValidString(cafCreateRequest.getCustomerPOIPhoto_front()) && CommonUtils.isValidString(cafCreateRequest.getCustomerPOAPhoto_front()) && CommonUtils.isValidString(cafCreateRequest.getAdditionalCustomerDetails().getLocalRefDetails().getPoaPhotoFront()) && CommonUtils.isValidString(cafCreateRequest.getAdditionalCustomerDetails().getLocalRefDetails().getPoiPhotoFront()) && isCustomerDateTimeValid && isAgentPhotoTimeValid) {
                return jsonCaf;
            } else if (CommonUtils.isValidString(cafCreateRequest.getPhoto()) && CommonUtils.isValidString(cafCreateRequest.getCustomerPOIPhoto_front()) && CommonUtils.isValidString(cafCreateRequest.getCustomerPOAPhoto_front()) && isCustomerDateTimeValid && isAgentPhotoTimeValid) {
                return jsonCaf;
            }
        } else {
            if (CommonUtils.isValidString(cafCreateRequest.getPhoto()) && CommonUtils.isValidString(cafCreateRequest.getCustomerPOIPhoto_front()) && CommonUtils.isValidString(cafCreateRequest.getCustomerPOAPhoto_front()) && isCustomerDateTimeValid && isAgentPhotoTimeValid) {
                return jsonCaf;
            }
        }

        return "MDM -3";
    }

    /**
     * Parse local ref name local ref details.
     *
     * @param localRefDetails the local ref details
     * @return the local ref details
     */
    private LocalRefDetails parseLocalRefName(LocalRefDetails localRefDetails) {
        // Special characters are removed from the full name before NameSplitter splits it. The
        // fName, mName and lName entries (keys compared ignoring case) are copied into the same
        // object that is returned. An fName entry fills both first and last name, and an lName
        // entry also writes the last name. A name that fails isValidString leaves the object
        // unchanged.
        String refName = localRefDetails.getName();

        if (CommonUtils.isValidString(refName)) {
            Map<String, String> localRefNameMap = NameSplitter.splitName(InputSanitizer.removeSpecialChars(refName));// to remove special characters
            for (Map.Entry<String, String> entry : localRefNameMap.entrySet()) {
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
     * Whatever string is passed is sent unchanged, so an error code from buildCafActivationJson
     * must be filtered out before calling. The timeout is raised as in sendFrcRequest. Here it is
     * reset before the view is notified, the opposite order to sendFrcRequest.
     */
    @Override
    public void sendActivationRequest(String jsonString) {
        AnalyticsManager.getInstance().logEvent("activation_request_raised", null);
        getView().showLoading();
        AppConstants.requestTimeout = 300000;
        CustomerServiceProvider.getInstance().getActivationService().submitCafNonEkyc(jsonString, new ApiCallback<DocUploadResponse>() {
            @Override
            public void onSuccess(DocUploadResponse response) {
                getView().hideLoading();
                AppConstants.requestTimeout = 20000;
                getView().onCafSuccess(response);
            }

            @Override
            public void onError(final String errorMessage) {
                getView().hideLoading();
                AppConstants.requestTimeout = 20000;
                getView().onCafFailed(errorMessage);
            }
        });
    }

    /**
     * Gets subscriber status.
     *
     * @param isIndian                 the is indian
     * @param activationLevelConfigMap the activation level config map
     * @return the subscriber status
     */
    private String getSubscriberStatus(boolean isIndian, AppConfigData activationLevelConfigMap) {
        // Delegates to ParseDocConfig with the ACT_FN journey type, passing the boolean and the
        // session's config through unchanged. The caller treats an invalid result as "MDM -14".
        String status = ParseDocConfig.getSubscriberStatus(ParseDocConfig.JourneyType.ACT_FN, isIndian, activationLevelConfigMap);
        logger.info("##::## getStatusOfSubscriber " + status);
        return status;
    }


}

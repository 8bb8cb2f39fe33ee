/*
 * Process-wide singleton that holds the state of one RV flow: the validated number response, SIM
 * lists, the document and photo, foreign-national details and the circle. Screens write into it
 * with setters and read back through getInstance. resetInstance drops the current object so the
 * next getInstance starts from an empty session.
 */
package com.norlanex.rv.model;

import androidx.annotation.Keep;

import com.norlanex.activation.common.model.FNDocumentModel;
import com.norlanex.activation.common.model.activationRequest.MsisdnDtls;
import com.norlanex.core.utils.StringUtils;

import java.util.List;

@Keep
public class RvSession {
    /**
     * This static reference holds the single shared session until resetInstance clears it.
     */
    private static RvSession rvSession = null;
    /**
     * Defaults to false until setSimUpRequired is called.
     */
    private boolean isSimUpRequired;
    /**
     * Stored by reference, so later changes the caller makes to the list show up here.
     */
    private List<MsisdnDtls> simDetailsList;
    private List<MsisdnDtls> simUpList;
    private FNDocumentModel fnDocumentModel;
    private String custPhoto;
    private String outStationFlag;
    private ForeignPersonalDetails foreignPersonalDetails;
    private NationalityDetailsModel nationalityDetailsModel;
    private String foreignNationalFlag;
    private String circle;
    private RvMsisdnValidate validateMSISDN;
    private String passportNationality;

    private RvSession() {
    }

    /**
     * Synchronized so that callers racing on first use get one shared instance; it creates the
     * object lazily on the first call and after a reset.
     */
    public static synchronized RvSession getInstance() {
        if (rvSession != null) {
            return rvSession;
        } else {
            rvSession = new RvSession();
            return rvSession;
        }

    }

    /**
     * Clears only the static reference; code that still holds the old object keeps seeing its
     * data, while new getInstance calls get a fresh session.
     */
    public static void resetInstance() {
        rvSession = null;
    }

    /**
     * Falls back to "DEFAULT" whenever StringUtils.isNotEmpty rejects the stored circle, for
     * example if the circle was never set, so callers never get the stored null from here.
     */
    public String getCircle() {
        if (StringUtils.isNotEmpty(circle))
            return circle;
        return "DEFAULT";
    }

    public void setValidateMSISDN(RvMsisdnValidate validateMSISDN) {
        this.validateMSISDN = validateMSISDN;
    }

    public RvMsisdnValidate getValidateMSISDN() {
        return validateMSISDN;
    }

    public void setNationalityDetailsModel(NationalityDetailsModel nationalityDetailsModel) {
        this.nationalityDetailsModel = nationalityDetailsModel;
    }

    public void setSimupList(List<MsisdnDtls> simUpList) {
        this.simUpList = simUpList;
    }

    public void setCustPhoto(String custPhoto) {
        this.custPhoto = custPhoto;
    }

    public void setFnDocumentModel(FNDocumentModel fnDocumentModel) {
        this.fnDocumentModel = fnDocumentModel;
    }

    public void setOutStationFlag(String outStationFlag) {
        this.outStationFlag = outStationFlag;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setForeignNationalFlag(String foreignNationalFlag) {
        this.foreignNationalFlag = foreignNationalFlag;
    }

    /**
     * Stores into foreignPersonalDetails even though the method name drops "Foreign";
     * getPersonalDetails reads the same field.
     */
    public void setPersonalDetails(ForeignPersonalDetails foreignPersonalDetails) {
        this.foreignPersonalDetails = foreignPersonalDetails;
    }

    /**
     * The accessor pair named RvMsisdnList reads and writes the simDetailsList field.
     */
    public void setRvMsisdnList(List<MsisdnDtls> simDetailsList) {
        this.simDetailsList = simDetailsList;
    }

    public void setSimUpRequired(boolean isSimUpRequired) {
        this.isSimUpRequired = isSimUpRequired;
    }

    public List<MsisdnDtls> getSimupList() {
        return simUpList;
    }

    public FNDocumentModel getFnDocumentModel() {
        return fnDocumentModel;
    }

    public NationalityDetailsModel getNationalityDetailsModel() {
        return nationalityDetailsModel;
    }

    public String getCustPhoto() {
        return custPhoto;
    }

    public String getOutStationFlag() {
        return outStationFlag;
    }

    public String getForeignNationalFlag() {
        return foreignNationalFlag;
    }

    public ForeignPersonalDetails getPersonalDetails() {
        return foreignPersonalDetails;
    }

    public List<MsisdnDtls> getRvMsisdnList() {
        return simDetailsList;
    }

    public boolean isSimUpRequired() {
        return isSimUpRequired;
    }

    public String getPassportNationality() {
        return passportNationality;
    }

    public void setPassportNationality(String passportNationality) {
        this.passportNationality = passportNationality;
    }
}

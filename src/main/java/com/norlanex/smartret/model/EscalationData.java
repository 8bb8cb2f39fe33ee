/*
 * Holds a list of escalation records with every attribute stored as a String, together with a
 * status block typed as ComplaintRequestModel.ResponseInfo. No field carries a serialization
 * annotation. Under a mapper that keys on field names, such as Gson's default, the JSON keys are
 * therefore the exact field names, including spellings like ACTIVTIY_ID. Dates, levels and
 * numeric-looking values are not parsed or checked here, so any ordering or arithmetic must be
 * done by the caller.
 */
package com.norlanex.smartret.model;

import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

public class EscalationData extends BaseResponseModel {

    /**
     * Null until setEscalationList is called; an empty list and an unset list are different states
     * to callers.
     */
    private List<EscalationModel> escalationList;

    /**
     * The type is a non-static inner class of ComplaintRequestModel, so creating a value in code
     * needs a ComplaintRequestModel instance, for example model.new ResponseInfo().
     */
    private ComplaintRequestModel.ResponseInfo responseInfo;

    /**
     * Both fields start null.
     */
    public EscalationData() {
    }

    public List<EscalationModel> getEscalationList() {
        return escalationList;
    }

    public ComplaintRequestModel.ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setEscalationList(List<EscalationModel> escalationList) {
        this.escalationList = escalationList;
    }

    public void setResponseInfo(ComplaintRequestModel.ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    /**
     * Static nested, unlike the ComplaintRequestModel types, so instances need no enclosing
     * EscalationData and can be created with new EscalationData.EscalationModel().
     */
    public static class EscalationModel {
        /**
         * The field names double as the JSON keys under name-based mapping, so renaming a field
         * changes which key it reads and writes; the accessor names repeat the field names to keep
         * the two aligned.
         */
        private String SR_NO;
        private String SR_TYPE;
        private String SR_AREA;
        private String SR_SUB_AREA;
        private String RET_MOB_NO;
        private String ACTIVITY_SUBTYPE;
        private String ESCL_TO;
        private String ESCL_LEVEL;
        private String STATUS_ACTIVITY;
        private String WTAT_OR_ATAT_ACTIVITY;
        private String SLACK;
        private String STATUS_SR;
        private String SOURCE_SR;
        private String WTAT_OR_ATAT_SR;
        private String SEVERITY;
        /**
         * The spelling is shared by the field, getter and setter; changing one without the others
         * breaks the pairing.
         */
        private String ACTIVTIY_ID;
        private String RESOLUTION_CODE_SR;
        private String RCA_SR;
        private String COMMENTS_SR;
        private String OWNER_LOGIN;
        /**
         * The four date-time fields are free-form strings: no format is enforced, and comparing
         * them is text comparison, not time comparison.
         */
        private String ASSIGNED_DATE_TIME_ACT;
        private String EXPECTED_COMP_DATE_TIME;
        private String CREATED_DT_TIME_ACT;
        private String END_DT_TIME_ACT;

        /**
         * Every field starts null; nothing is required before use.
         */
        public EscalationModel() {
        }

        /**
         * Each getter returns the stored string as-is, or null if it was never set or the key was
         * absent.
         */
        public String getSR_NO() {
            return SR_NO;
        }

        public String getSR_TYPE() {
            return SR_TYPE;
        }

        public String getSR_AREA() {
            return SR_AREA;
        }

        public String getSR_SUB_AREA() {
            return SR_SUB_AREA;
        }

        public String getRET_MOB_NO() {
            return RET_MOB_NO;
        }

        public String getACTIVITY_SUBTYPE() {
            return ACTIVITY_SUBTYPE;
        }

        public String getESCL_TO() {
            return ESCL_TO;
        }

        public String getESCL_LEVEL() {
            return ESCL_LEVEL;
        }

        public String getSTATUS_ACTIVITY() {
            return STATUS_ACTIVITY;
        }

        public String getWTAT_OR_ATAT_ACTIVITY() {
            return WTAT_OR_ATAT_ACTIVITY;
        }

        public String getSLACK() {
            return SLACK;
        }

        public String getSTATUS_SR() {
            return STATUS_SR;
        }

        public String getSOURCE_SR() {
            return SOURCE_SR;
        }

        public String getWTAT_OR_ATAT_SR() {
            return WTAT_OR_ATAT_SR;
        }

        public String getSEVERITY() {
            return SEVERITY;
        }

        public String getACTIVTIY_ID() {
            return ACTIVTIY_ID;
        }

        public String getRESOLUTION_CODE_SR() {
            return RESOLUTION_CODE_SR;
        }

        public String getRCA_SR() {
            return RCA_SR;
        }

        public String getCOMMENTS_SR() {
            return COMMENTS_SR;
        }

        public String getOWNER_LOGIN() {
            return OWNER_LOGIN;
        }

        public String getASSIGNED_DATE_TIME_ACT() {
            return ASSIGNED_DATE_TIME_ACT;
        }

        public String getEXPECTED_COMP_DATE_TIME() {
            return EXPECTED_COMP_DATE_TIME;
        }

        public String getCREATED_DT_TIME_ACT() {
            return CREATED_DT_TIME_ACT;
        }

        public String getEND_DT_TIME_ACT() {
            return END_DT_TIME_ACT;
        }

        /**
         * Setters store the argument unchanged, with no validation, trimming or null rejection.
         */
        public void setSR_NO(String SR_NO) {
            this.SR_NO = SR_NO;
        }

        public void setSR_TYPE(String SR_TYPE) {
            this.SR_TYPE = SR_TYPE;
        }

        public void setSR_AREA(String SR_AREA) {
            this.SR_AREA = SR_AREA;
        }

        public void setSR_SUB_AREA(String SR_SUB_AREA) {
            this.SR_SUB_AREA = SR_SUB_AREA;
        }

        public void setRET_MOB_NO(String RET_MOB_NO) {
            this.RET_MOB_NO = RET_MOB_NO;
        }

        public void setACTIVITY_SUBTYPE(String ACTIVITY_SUBTYPE) {
            this.ACTIVITY_SUBTYPE = ACTIVITY_SUBTYPE;
        }

        public void setESCL_TO(String ESCL_TO) {
            this.ESCL_TO = ESCL_TO;
        }

        public void setESCL_LEVEL(String ESCL_LEVEL) {
            this.ESCL_LEVEL = ESCL_LEVEL;
        }

        public void setSTATUS_ACTIVITY(String STATUS_ACTIVITY) {
            this.STATUS_ACTIVITY = STATUS_ACTIVITY;
        }

        public void setWTAT_OR_ATAT_ACTIVITY(String WTAT_OR_ATAT_ACTIVITY) {
            this.WTAT_OR_ATAT_ACTIVITY = WTAT_OR_ATAT_ACTIVITY;
        }

        public void setSLACK(String SLACK) {
            this.SLACK = SLACK;
        }

        public void setSTATUS_SR(String STATUS_SR) {
            this.STATUS_SR = STATUS_SR;
        }

        public void setSOURCE_SR(String SOURCE_SR) {
            this.SOURCE_SR = SOURCE_SR;
        }

        public void setWTAT_OR_ATAT_SR(String WTAT_OR_ATAT_SR) {
            this.WTAT_OR_ATAT_SR = WTAT_OR_ATAT_SR;
        }

        public void setSEVERITY(String SEVERITY) {
            this.SEVERITY = SEVERITY;
        }

        public void setACTIVTIY_ID(String ACTIVTIY_ID) {
            this.ACTIVTIY_ID = ACTIVTIY_ID;
        }

        public void setRESOLUTION_CODE_SR(String RESOLUTION_CODE_SR) {
            this.RESOLUTION_CODE_SR = RESOLUTION_CODE_SR;
        }

        public void setRCA_SR(String RCA_SR) {
            this.RCA_SR = RCA_SR;
        }

        public void setCOMMENTS_SR(String COMMENTS_SR) {
            this.COMMENTS_SR = COMMENTS_SR;
        }

        public void setOWNER_LOGIN(String OWNER_LOGIN) {
            this.OWNER_LOGIN = OWNER_LOGIN;
        }

        public void setASSIGNED_DATE_TIME_ACT(String ASSIGNED_DATE_TIME_ACT) {
            this.ASSIGNED_DATE_TIME_ACT = ASSIGNED_DATE_TIME_ACT;
        }

        public void setEXPECTED_COMP_DATE_TIME(String EXPECTED_COMP_DATE_TIME) {
            this.EXPECTED_COMP_DATE_TIME = EXPECTED_COMP_DATE_TIME;
        }

        public void setCREATED_DT_TIME_ACT(String CREATED_DT_TIME_ACT) {
            this.CREATED_DT_TIME_ACT = CREATED_DT_TIME_ACT;
        }

        public void setEND_DT_TIME_ACT(String END_DT_TIME_ACT) {
            this.END_DT_TIME_ACT = END_DT_TIME_ACT;
        }
    }
}

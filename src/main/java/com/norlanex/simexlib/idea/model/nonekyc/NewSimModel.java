/*
 * Holds a server reply parsed by Gson. It has top-level status fields plus a list of entries, and
 * each entry pairs response data (an API name with name/value parameters) with response info (an
 * operation status and an optional error code and description). Each field is tied to its JSON key
 * through @SerializedName, so Java names can change while the keys cannot. Callers walk the tree
 * from getResponseDtoList down to the ParameterList values. Fields missing from the JSON stay
 * null, including the wrapper numbers and the lists.
 */
package com.norlanex.simexlib.idea.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep

public class NewSimModel extends BaseResponseModel {
    /**
     * A boxed Boolean, like the Integer fields below, stays null when its key is absent, so
     * unboxing it in a condition or in arithmetic throws NullPointerException.
     */
    @SerializedName("isSuccessful")
    @Expose
    private Boolean isSuccessful;
    /**
     * Starting at null means a reply without responseDtoList yields null rather than an empty
     * list; check it before iterating.
     */
    @SerializedName("responseDtoList")
    @Expose
    private List<ResponseDtoList> responseDtoList = null;
    @SerializedName("responseHeaders")
    @Expose
    private ResponseHeaders responseHeaders;
    @SerializedName("responseTime")
    @Expose
    private Integer responseTime;
    /**
     * statusCode is stored alongside isSuccessful; this class keeps the two independent, so
     * neither is derived from the other.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("statusReason")
    @Expose
    private String statusReason;
    @SerializedName("totalTime")
    @Expose
    private Integer totalTime;

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public List<ResponseDtoList> getResponseDtoList() {
        return responseDtoList;
    }

    public ResponseHeaders getResponseHeaders() {
        return responseHeaders;
    }

    public Integer getResponseTime() {
        return responseTime;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setResponseDtoList(List<ResponseDtoList> responseDtoList) {
        this.responseDtoList = responseDtoList;
    }

    public void setResponseHeaders(ResponseHeaders responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public void setResponseTime(Integer responseTime) {
        this.responseTime = responseTime;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Error code and description for one entry, reached through ResponseInfo.getErrorInfo; both
     * strings are null when their keys are missing.
     */
    @Keep
    public class ErrorInfo {

        @SerializedName("errorCode")
        @Expose
        private String errorCode;
        @SerializedName("errorDescription")
        @Expose
        private String errorDescription;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        }
    }

    /**
     * Names the API an entry belongs to and carries its results as a list of name/value pairs
     * rather than fixed fields, so a newly returned value needs no new field here.
     */
    @Keep
    public class ResponseData {

        @SerializedName("apiName")
        @Expose
        private String apiName;
        /**
         * Null when parameterList is absent; otherwise it keeps the order of the JSON array, and
         * duplicate names stay as separate entries.
         */
        @SerializedName("parameterList")
        @Expose
        private List<ParameterList> parameterList = null;

        public String getApiName() {
            return apiName;
        }

        public List<ParameterList> getParameterList() {
            return parameterList;
        }

        public void setApiName(String apiName) {
            this.apiName = apiName;
        }

        public void setParameterList(List<ParameterList> parameterList) {
            this.parameterList = parameterList;
        }
    }

    /**
     * One element of responseDtoList, pairing the returned ResponseData with the ResponseInfo
     * status for the same entry.
     */
    @Keep
    public class ResponseDtoList {

        @SerializedName("responseData")
        @Expose
        private ResponseData responseData;
        @SerializedName("responseInfo")
        @Expose
        private ResponseInfo responseInfo;

        public ResponseData getResponseData() {
            return responseData;
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        public void setResponseData(ResponseData responseData) {
            this.responseData = responseData;
        }

        public void setResponseInfo(ResponseInfo responseInfo) {
            this.responseInfo = responseInfo;
        }
    }

    @Keep
    public class ResponseHeaders {

        @SerializedName("Content-Language")
        @Expose
        private String contentLanguage;
        @SerializedName("Content-Length")
        @Expose
        private String contentLength;
        @SerializedName("Content-Type")
        @Expose
        private String contentType;
        @SerializedName("Date")
        @Expose
        private String date;
        @SerializedName("X-Powered-By")
        @Expose
        private String xPoweredBy;

        public String getContentLanguage() {
            return contentLanguage;
        }

        public String getContentLength() {
            return contentLength;
        }

        public String getContentType() {
            return contentType;
        }

        public String getDate() {
            return date;
        }

        public String getXPoweredBy() {
            return xPoweredBy;
        }

        public void setContentLanguage(String contentLanguage) {
            this.contentLanguage = contentLanguage;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setXPoweredBy(String xPoweredBy) {
            this.xPoweredBy = xPoweredBy;
        }
    }

    /**
     * Status block for one entry: operationStatus as a raw string and, when present, an ErrorInfo.
     */
    @Keep
    public class ResponseInfo {

        @SerializedName("errorInfo")
        @Expose
        private ErrorInfo errorInfo;
        @SerializedName("operationStatus")
        @Expose
        private String operationStatus;

        public ErrorInfo getErrorInfo() {
            return errorInfo;
        }

        public String getOperationStatus() {
            return operationStatus;
        }

        public void setErrorInfo(ErrorInfo errorInfo) {
            this.errorInfo = errorInfo;
        }

        public void setOperationStatus(String operationStatus) {
            this.operationStatus = operationStatus;
        }
    }

    /**
     * A single name/value pair; finding a value by name means scanning the list, since no map is
     * built.
     */
    @Keep
    public class ParameterList {

        @SerializedName("parameterName")
        @Expose
        private String parameterName;
        @SerializedName("parameterValue")
        @Expose
        private String parameterValue;

        public String getParameterName() {
            return parameterName;
        }

        public String getParameterValue() {
            return parameterValue;
        }

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }

        public void setParameterValue(String parameterValue) {
            this.parameterValue = parameterValue;
        }
    }
}

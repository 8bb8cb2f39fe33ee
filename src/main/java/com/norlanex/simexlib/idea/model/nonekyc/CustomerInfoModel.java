/*
 * Maps a JSON response, parsed by Gson, into nested classes with getters and setters. Besides the
 * isSuccessful, statusCode and responseDtoList keys, the top level holds request metadata
 * (statusReason, responseHeaders, responseTime, totalTime) and two values read from the top-level
 * keys AADHAAR_NUMBER and EKYC_STATUS. Each ResponseDtoList entry pairs a ResponseData, which has
 * apiName and an untyped parameterList, with a ResponseInfo carrying operationStatus and an
 * ErrorInfo. These nested classes share names with those in BalanceCheckModel but are distinct
 * types, so an object of one cannot be assigned to a field of the other.
 */
package com.norlanex.simexlib.idea.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class CustomerInfoModel extends BaseResponseModel {

    /**
     * This is null when the JSON has no responseDtoList key; entries keep their JSON order.
     */
    @SerializedName("responseDtoList")
    @Expose
    private List<ResponseDtoList> responseDtoList = null;
    /**
     * Boxed types read as null when a key is missing, so unbox only after a null check.
     */
    @SerializedName("isSuccessful")
    @Expose
    private Boolean isSuccessful;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("statusReason")
    @Expose
    private String statusReason;
    @SerializedName("responseHeaders")
    @Expose
    private ResponseHeaders responseHeaders;
    /**
     * Gson reads these keys with an integer parser, so a fractional or out-of-range number in the
     * JSON makes parsing fail rather than truncate.
     */
    @SerializedName("responseTime")
    @Expose
    private Integer responseTime;
    @SerializedName("totalTime")
    @Expose
    private Integer totalTime;
    @SerializedName("AADHAAR_NUMBER")
    @Expose
    private String custAadharNo;
    @SerializedName("EKYC_STATUS")
    @Expose
    private String ekyc_check;

    public String getCustAadharNo() {
        return custAadharNo;
    }

    public String getEkyc_check() {
        return ekyc_check;
    }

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

    public void setCustAadharNo(String custAadharNo) {
        this.custAadharNo = custAadharNo;
    }

    public void setEkyc_check(String ekyc_check) {
        this.ekyc_check = ekyc_check;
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
     * Type of ResponseInfo.errorInfo; both fields are plain strings as sent.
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
     * One entry of responseDtoList, pairing the payload with its status; either part is null when
     * the JSON omits it.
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

        @SerializedName("Date")
        @Expose
        private String date;
        @SerializedName("Content-Type")
        @Expose
        private String contentType;
        @SerializedName("Content-Length")
        @Expose
        private String contentLength;
        @SerializedName("Content-Language")
        @Expose
        private String contentLanguage;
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
     * Status of one entry; errorInfo uses this file's ErrorInfo type, which has getters for
     * errorCode and errorDescription.
     */
    @Keep
    public class ResponseInfo {

        @SerializedName("operationStatus")
        @Expose
        private String operationStatus;
        @SerializedName("errorInfo")
        @Expose
        private ErrorInfo errorInfo;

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
     * With no element type given, Gson fills parameterList with generic values: maps for JSON
     * objects, lists, strings, doubles for numbers, and booleans.
     */
    public class ResponseData {

        @SerializedName("apiName")
        @Expose
        private String apiName;
        @SerializedName("parameterList")
        @Expose
        private List<Object> parameterList = null;

    }

}

/*
 * Gson model for a reply holding a list of results. Each ResponseDtoList pairs a ResponseData,
 * which is an API name with name/value parameters, and a ResponseInfo, which is an operation
 * status with an ErrorInfo. Callers walk responseDtoList, read the status and error from
 * ResponseInfo, and read the payload from the parameter list. Every list starts null and stays
 * null when its key is absent.
 */
package com.norlanex.smartret.model.createRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class SrOrderRequestComplaint extends BaseResponseModel {

    @Expose
    @SerializedName("responseDtoList")
    private List<ResponseDtoList> responseDtoList = null;

    public List<ResponseDtoList> getResponseDtoList() {
        return responseDtoList;
    }

    public void setResponseDtoList(List<ResponseDtoList> responseDtoList) {
        this.responseDtoList = responseDtoList;
    }

    @Keep
    public class ErrorInfo {

        /**
         * Bound to the JSON key "errorInfo", not "errorCode", so the error code is read from a key
         * with the same name that ResponseInfo uses for this whole object.
         */
        @Expose
        @SerializedName("errorInfo")
        private String errorCode;
        @Expose
        @SerializedName("errorDescription")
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
    @Keep
    public class ResponseInfo {

        @Expose
        @SerializedName("errorInfo")
        private ErrorInfo errorInfo;
        /**
         * Kept as a raw string that this class does not interpret, so deciding what counts as
         * success, and whether to read errorInfo, is up to the caller.
         */
        @Expose
        @SerializedName("operationStatus")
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
     * One name/value pair. The list keeps the server's order and allows repeated names, so finding
     * a value by name means scanning the list.
     */
    @Keep
    public class ParameterList {

        @Expose
        @SerializedName("parameterName")
        private String parameterName;
        @Expose
        @SerializedName("parameterValue")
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
    @Keep
    public class ResponseData {

        @Expose
        @SerializedName("apiName")
        private String apiName;
        /**
         * Null rather than empty when the key is missing, so check it before iterating.
         */
        @Expose
        @SerializedName("parameterList")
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
     * Either part may be null if its key is absent, since neither is initialized here.
     */
    @Keep
    public class ResponseDtoList {

        @Expose
        @SerializedName("responseData")
        private ResponseData responseData;
        @Expose
        @SerializedName("responseInfo")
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
}

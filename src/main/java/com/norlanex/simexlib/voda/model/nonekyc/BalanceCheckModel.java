/*
 * Gson-mapped shape of a balance-check response, built on BaseResponseModel. Decoding fills
 * isSuccessful, statusCode and responseDtoList. Each list entry pairs a ResponseData payload with
 * a ResponseInfo status block. The payload nests further: ResponseData holds apiName, a list of
 * ParameterList_ pairs and a list of DataList groups. Each group holds DataList_ rows, and each
 * row's parameterList holds ParameterList pairs. Every type here only stores values and no method
 * checks or converts them, so a reader must walk the nesting and null-check each level itself.
 */
package com.norlanex.simexlib.voda.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class BalanceCheckModel extends BaseResponseModel {

    /**
     * Boxed, so a missing key stays null; unboxing getIsSuccessful() into a boolean without a null
     * check throws NullPointerException.
     */
    @SerializedName("isSuccessful")
    @Expose
    private Boolean isSuccessful;

    /**
     * Also boxed: it is null when "statusCode" is absent, which is distinct from a sent 0.
     */
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

    /**
     * Stays null, not empty, when the key is missing or sent as JSON null.
     */
    @SerializedName("responseDtoList")
    @Expose
    private List<ResponseDtoList> responseDtoList = null;

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public List<ResponseDtoList> getResponseDtoList() {
        return responseDtoList;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setResponseDtoList(List<ResponseDtoList> responseDtoList) {
        this.responseDtoList = responseDtoList;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Holds the "errorInfo" object of a ResponseInfo. It has no accessors, so its private fields
     * can be read only from inside BalanceCheckModel or by reflection, which is how Gson fills
     * them.
     */
    public class ErrorInfo {

        @SerializedName("errorCode")
        @Expose
        private String errorCode;
        @SerializedName("errorDescription")
        @Expose
        private String errorDescription;

    }

    /**
     * One element of responseDtoList; either half may be null when its key is missing.
     */
    @Keep
    public class ResponseDtoList {

        @SerializedName("responseData")
        @Expose
        private BalanceCheckModel.ResponseData responseData;
        @SerializedName("responseInfo")
        @Expose
        private BalanceCheckModel.ResponseInfo responseInfo;

        public BalanceCheckModel.ResponseData getResponseData() {
            return responseData;
        }

        public BalanceCheckModel.ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        public void setResponseData(BalanceCheckModel.ResponseData responseData) {
            this.responseData = responseData;
        }

        public void setResponseInfo(BalanceCheckModel.ResponseInfo responseInfo) {
            this.responseInfo = responseInfo;
        }


    }

    /**
     * A named group inside ResponseData.dataList. Its own "dataList" key holds DataList_ rows, a
     * second level that uses the same JSON key.
     */
    @Keep
    public class DataList {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("dataList")
        @Expose
        private List<BalanceCheckModel.DataList_> dataList = null;

        public List<BalanceCheckModel.DataList_> getDataList() {
            return dataList;
        }

        public String getName() {
            return name;
        }

        public void setDataList(List<BalanceCheckModel.DataList_> dataList) {
            this.dataList = dataList;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * One row of a DataList group, carrying only the innermost ParameterList pairs.
     */
    @Keep
    public class DataList_ {

        @SerializedName("parameterList")
        @Expose
        private List<BalanceCheckModel.ParameterList> parameterList = null;

        public List<BalanceCheckModel.ParameterList> getParameterList() {
            return parameterList;
        }

        public void setParameterList(List<BalanceCheckModel.ParameterList> parameterList) {
            this.parameterList = parameterList;
        }

    }

    /**
     * Name/value pair at the deepest level, under DataList_; both values stay as raw strings.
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

    /**
     * Same fields and keys as ParameterList, but it is a separate type used at the ResponseData
     * level, so the two lists cannot be mixed without copying the values across.
     */
    @Keep
    public class ParameterList_ {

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

    /**
     * Payload of one response entry. apiName is kept as sent, and either list stays null when its
     * key is absent.
     */
    @Keep
    public class ResponseData {

        @SerializedName("apiName")
        @Expose
        private String apiName;
        @SerializedName("dataList")
        @Expose
        private List<BalanceCheckModel.DataList> dataList = null;
        @SerializedName("parameterList")
        @Expose
        private List<BalanceCheckModel.ParameterList_> parameterList = null;

        public String getApiName() {
            return apiName;
        }

        public List<BalanceCheckModel.DataList> getDataList() {
            return dataList;
        }

        public List<BalanceCheckModel.ParameterList_> getParameterList() {
            return parameterList;
        }

        public void setApiName(String apiName) {
            this.apiName = apiName;
        }

        public void setDataList(List<BalanceCheckModel.DataList> dataList) {
            this.dataList = dataList;
        }

        public void setParameterList(List<BalanceCheckModel.ParameterList_> parameterList) {
            this.parameterList = parameterList;
        }

    }

    /**
     * Status half of a response entry. operationStatus is a plain string, not an enum, and
     * errorInfo stays null when its key is absent.
     */
    @Keep
    public class ResponseInfo {

        @SerializedName("errorInfo")
        @Expose
        private BalanceCheckModel.ErrorInfo errorInfo;
        @SerializedName("operationStatus")
        @Expose
        private String operationStatus;

        public BalanceCheckModel.ErrorInfo getErrorInfo() {
            return errorInfo;
        }

        public String getOperationStatus() {
            return operationStatus;
        }

        public void setErrorInfo(BalanceCheckModel.ErrorInfo errorInfo) {
            this.errorInfo = errorInfo;
        }

        public void setOperationStatus(String operationStatus) {
            this.operationStatus = operationStatus;
        }

    }
}

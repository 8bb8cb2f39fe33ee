/*
 * Maps a JSON response, parsed by Gson, into nested plain classes with getters and setters. The
 * top level carries isSuccessful, statusCode and a list of ResponseDtoList entries. Each entry
 * pairs a ResponseData with a ResponseInfo, and the ResponseInfo holds operationStatus and an
 * ErrorDetail. ResponseData holds apiName, a flat parameterList of name-value pairs and a dataList
 * of named groups whose rows hold their own name-value lists. A grouped value is therefore reached
 * as responseDtoList[0].responseData.dataList[0].dataList[0].parameterList[0].parameterValue.
 * @Keep guards the classes against shrinking, which Gson's reflection relies on.
 */
package com.norlanex.simexlib.idea.model.nonekyc;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class BalanceCheckModel extends BaseResponseModel {

    /**
     * This is null when the JSON lacks the key, since Gson leaves unmatched fields at their
     * initial value; iterate only after a null check.
     */
    @SerializedName("responseDtoList")
    @Expose
    private List<ResponseDtoList> responseDtoList = null;
    /**
     * Wrapper types let an absent key read as null, so unboxing isSuccessful or statusCode without
     * a check throws NullPointerException.
     */
    @SerializedName("isSuccessful")
    @Expose
    private Boolean isSuccessful;
    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;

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
     * Type of ResponseInfo.errorInfo, holding errorCode and errorDescription.
     */
    public class ErrorDetail {

        @SerializedName("errorCode")
        @Expose
        private String errorCode;
        @SerializedName("errorDescription")
        @Expose
        private String errorDescription;

    }

    /**
     * Entry type inside DataList_.parameterList; it has the same shape as ParameterList_, which
     * serves ResponseData.parameterList instead.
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
     * The key dataList appears at two levels: in ResponseData it holds DataList groups, and inside
     * a DataList it holds DataList_ rows.
     */
    @Keep
    public class DataList {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("dataList")
        @Expose
        private List<DataList_> dataList = null;

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<DataList_> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataList_> dataList) {
            this.dataList = dataList;
        }

    }

    /**
     * One row of a group, holding only its name-value list.
     */
    @Keep
    public class DataList_ {

        @SerializedName("parameterList")
        @Expose
        private List<ParameterList> parameterList = null;

        public List<ParameterList> getParameterList() {
            return parameterList;
        }

        public void setParameterList(List<ParameterList> parameterList) {
            this.parameterList = parameterList;
        }

    }

    @Keep
    public class ParameterList_ {

        @SerializedName("parameterName")
        @Expose
        private String parameterName;
        @SerializedName("parameterValue")
        @Expose
        private String parameterValue;

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }

        public void setParameterValue(String parameterValue) {
            this.parameterValue = parameterValue;
        }

        public String getParameterName() {
            return parameterName;
        }

        public String getParameterValue() {
            return parameterValue;
        }


    }

    /**
     * Payload of one entry: apiName plus the flat and the grouped parameter lists, each of which
     * is null when absent.
     */
    @Keep
    public class ResponseData {

        @SerializedName("apiName")
        @Expose
        private String apiName;
        @SerializedName("parameterList")
        @Expose
        private List<ParameterList_> parameterList = null;
        @SerializedName("dataList")
        @Expose
        private List<DataList> dataList = null;

        public String getApiName() {
            return apiName;
        }

        public List<ParameterList_> getParameterList() {
            return parameterList;
        }

        public void setApiName(String apiName) {
            this.apiName = apiName;
        }

        public void setParameterList(List<ParameterList_> parameterList) {
            this.parameterList = parameterList;
        }

        public List<DataList> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataList> dataList) {
            this.dataList = dataList;
        }

    }

    /**
     * Pairs one entry's payload with its status; either part is null when the JSON omits it.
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

    /**
     * Status of one entry; operationStatus is kept as the raw string from the JSON.
     */
    @Keep
    public class ResponseInfo {

        @SerializedName("operationStatus")
        @Expose
        private String operationStatus;
        @SerializedName("errorInfo")
        @Expose
        private ErrorDetail errorInfo;

        public ErrorDetail getErrorInfo() {
            return errorInfo;
        }

        public String getOperationStatus() {
            return operationStatus;
        }

        public void setErrorInfo(ErrorDetail errorInfo) {
            this.errorInfo = errorInfo;
        }

        public void setOperationStatus(String operationStatus) {
            this.operationStatus = operationStatus;
        }

    }

}

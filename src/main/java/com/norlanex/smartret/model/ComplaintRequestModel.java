/*
 * A Gson-mapped response body: a list of entries, each pairing a ResponseData (API name, data
 * list, parameter list) with a ResponseInfo (operation status and optional ErrorInfo). The
 * @SerializedName values are the JSON keys the fields are read from and written to. The four
 * nested types are non-static inner classes, so building one in code needs an enclosing instance,
 * for example outer.new ResponseInfo(). EscalationData reuses ResponseInfo.
 */
package com.norlanex.smartret.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.activation.common.model.DataList;
import com.norlanex.activation.common.model.ParameterList;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class ComplaintRequestModel extends BaseResponseModel {

    /**
     * Stays null when the JSON has no "responseDtoList" key or the setter is never called, so
     * callers must null-check before iterating.
     */
    @SerializedName("responseDtoList")
    @Expose
    private List<ResponseDtoList> responseDtoList = null;


    public List<ResponseDtoList> getResponseDtoList() {
        return responseDtoList;
    }

    public void setResponseDtoList(List<ResponseDtoList> responseDtoList) {
        this.responseDtoList = responseDtoList;
    }



    /**
     * Holds an error code and description as raw strings; nothing here checks or parses them, and
     * the object is reached only through ResponseInfo.errorInfo.
     */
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

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public void setErrorDescription(String errorDescription) {
            this.errorDescription = errorDescription;
        }

    }

    /**
     * Each element of responseDtoList is one of these, pairing a payload with its status block;
     * either half may be null if its key is missing.
     */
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

        public void setResponseData(ResponseData responseData) {
            this.responseData = responseData;
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        public void setResponseInfo(ResponseInfo responseInfo) {
            this.responseInfo = responseInfo;
        }

    }

    /**
     * Payload of one entry; apiName is a plain string that can tell entries apart.
     */
    public class ResponseData {

        @SerializedName("apiName")
        @Expose
        private String apiName;
        @SerializedName("dataList")
        @Expose
        private List<DataList> dataList = null;
        /**
         * Declared as ArrayList rather than List, unlike dataList, so the getter and setter expose
         * and require that concrete type.
         */
        @SerializedName("parameterList")
        @Expose
        private ArrayList<ParameterList> parameterList = null;

        public String getApiName() {
            return apiName;
        }

        public void setApiName(String apiName) {
            this.apiName = apiName;
        }

        public List<DataList> getDataList() {
            return dataList;
        }
        public ArrayList<ParameterList> getParameterList() {
            return parameterList;
        }

        public void setDataList(List<DataList> dataList) {
            this.dataList = dataList;
        }
        public void setParameterList(ArrayList<ParameterList> parameterList) {
            this.parameterList = parameterList;
        }

    }
    /**
     * Status block for one entry; operationStatus is kept as an unparsed string, and errorInfo may
     * be null when no error is reported.
     */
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

        public void setErrorInfo(ErrorInfo errorInfo) {
            this.errorInfo = errorInfo;
        }

        public String getOperationStatus() {
            return operationStatus;
        }

        public void setOperationStatus(String operationStatus) {
            this.operationStatus = operationStatus;
        }

    }
}

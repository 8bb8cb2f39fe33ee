/*
 * Gson response shape that nests a list of per-API results under responseDtoList, on top of
 * whatever BaseResponseModel already maps. Each ResponseDtoList item pairs a ResponseData
 * (apiName, data rows, parameter list) with a ResponseInfo that holds an operation status and an
 * ErrorInfo code and description. The nested types are inner classes with plain accessors and no
 * logic. Reading a result means walking responseDtoList, then each item's responseData and
 * responseInfo.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.activation.common.model.ParameterList;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class SSLResposnse extends BaseResponseModel {

    @SerializedName("responseDtoList")
    @Expose
    private List<ResponseDtoList> responseDtoList = null;

    public List<ResponseDtoList> getResponseDtoList() {
        return responseDtoList;
    }

    public void setResponseDtoList(List<ResponseDtoList> responseDtoList) {
        this.responseDtoList = responseDtoList;
    }


    @Keep
    public class ResponseData implements Serializable {

        @SerializedName("apiName")
        @Expose
        private String apiName;
        @SerializedName("dataList")
        @Expose
        private List<DataList> dataList = null;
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

        public void setDataList(List<DataList> dataList) {
            this.dataList = dataList;
        }

        public ArrayList<ParameterList> getParameterList() {
            return parameterList;
        }

        public void setParameterList(ArrayList<ParameterList> parameterList) {
            this.parameterList = parameterList;
        }
    }


    @Keep
    public class ResponseDtoList implements Serializable{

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


    @Keep
    public class ErrorInfo implements Serializable {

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


    @Keep
    public class ResponseInfo  implements Serializable{

        @SerializedName("errorInfo")
        @Expose
        private ErrorInfo errorInfo;
        /**
         * The status is kept as raw text; nothing here maps it to success or failure.
         */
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

/*
 * Gson response model whose payload is a list of entries, each pairing a status block with a data
 * block. A caller walks getResponseDtoList, reads getResponseInfo().getOperationStatus() for each
 * entry's outcome, and reads getResponseData().getParameterList() for its parameters.
 */
package com.norlanex.activation.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class SSLResposnse extends BaseResponseModel {

    /**
     * Stays null when the JSON has no responseDtoList key, so iterate only after a null check.
     */
    @Expose
    @SerializedName("responseDtoList")
    private List<ResponseEntry> responseDtoList = null;

    public List<ResponseEntry> getResponseDtoList() {
        return responseDtoList;
    }


    /**
     * Either block is null when its key is missing from the entry.
     */
    public class ResponseEntry {

        @Expose
        @SerializedName("responseInfo")
        private ResponseInfo responseInfo;
        @Expose
        @SerializedName("responseData")
        private ResponseData responseData;

        public ResponseData getResponseData() {
            return responseData;
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

    }

    public class ResponseData {

        @Expose
        @SerializedName("apiName")
        private String apiName;
        @Expose
        @SerializedName("dataList")
        private List<DataList> dataList;
        @Expose
        @SerializedName("parameterList")
        private ArrayList<ParameterList> parameterList;

        /**
         * Returns the stored list itself, so edits by the caller change this model.
         */
        public ArrayList<ParameterList> getParameterList() {
            return parameterList;
        }

    }

    public class ResponseInfo {

        @Expose
        @SerializedName("operationStatus")
        private String operationStatus;
        @Expose
        @SerializedName("errorInfo")
        private ErrorDetail errorInfo;

        /**
         * Status is raw text as sent; nothing here maps it to success or failure.
         */
        public String getOperationStatus() {
            return operationStatus;
        }
    }

    public class ErrorDetail {
        @Expose
        @SerializedName("errorCode")
        private String errorCode;
        @Expose
        @SerializedName("errorDescription")
        private String errorDescription;
    }
}

/*
 * Top of a Gson-mapped tree of request and complaint categories. fileContents holds a list of
 * ListAreaSubArea entries, and each of those splits into Request and Complaint areas with their
 * sub-areas and resolution codes. The isSuccessful flag reports whether the call succeeded.
 */
package com.norlanex.smartret.model.createRequest;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

@Keep
public class AreaSubareaList extends BaseResponseModel {

    @Expose
    @SerializedName("fileContents")
    private FileContents fileContents;
    @Expose
    @SerializedName("isSuccessful")
    private Boolean isSuccessful;

    public FileContents getFileContents() {
        return fileContents;
    }

    public boolean getIsSuccessful() {
        // A response without the flag counts as unsuccessful
        return isSuccessful != null && isSuccessful;
    }

    public void setFileContents(FileContents fileContents) {
        this.fileContents = fileContents;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    @Keep
    public class FileContents {

        /**
         * Starts as null, not as an empty list, so callers must check it before iterating when the
         * key is missing.
         */
        @Expose
        @SerializedName("listAreaSubArea")
        private List<ListAreaSubArea> listAreaSubArea = null;

        public List<ListAreaSubArea> getListAreaSubArea() {
            return listAreaSubArea;
        }

        public void setListAreaSubArea(List<ListAreaSubArea> listAreaSubArea) {
            this.listAreaSubArea = listAreaSubArea;
        }
    }
}

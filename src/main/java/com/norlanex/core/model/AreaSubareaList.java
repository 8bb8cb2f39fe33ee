/*
 * Gson model for a tree of complaint and request areas. fileContents holds listAreaSubArea
 * entries, each with a complaints list and a request list of areas. Each area names its sub-areas,
 * and each sub-area lists its resolution codes. Complaint and Request share one shape under
 * different JSON keys. List fields start as null and stay null when their key is absent.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class AreaSubareaList extends BaseResponseModel implements Serializable {

    @Expose
    @SerializedName("fileContents")
    private FileContents fileContents;
    @Expose
    @SerializedName("isSuccessful")
    private boolean isSuccessful;

    public FileContents getFileContents() {
        return fileContents;
    }

    public boolean getIsSuccessful() {
        return isSuccessful;
    }

    public void setFileContents(FileContents fileContents) {
        this.fileContents = fileContents;
    }

    /**
     * Takes a Boolean but stores a primitive, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    /**
     * These nested types are non-static inner classes, so each instance holds its enclosing
     * AreaSubareaList, and serialising one also writes that enclosing object.
     */
    @Keep
    public class Complaint implements Serializable {

        @Expose
        @SerializedName("areaName")
        private String areaName;
        @Expose
        @SerializedName("subAreaList")
        private List<SubAreaList> subAreaList = null;

        public String getAreaName() {
            return areaName;
        }

        public List<SubAreaList> getSubAreaList() {
            return subAreaList;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setSubAreaList(List<SubAreaList> subAreaList) {
            this.subAreaList = subAreaList;
        }

    }


    /**
     * Top level of the payload, reached through getFileContents.
     */
    @Keep
    public class FileContents implements Serializable {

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

    /**
     * One entry of listAreaSubArea, holding complaint areas and request areas side by side.
     */
    @Keep
    public class ListAreaSubArea implements Serializable {

        @Expose
        @SerializedName("complaints")
        private List<Complaint> complaints = null;
        @Expose
        @SerializedName("request")
        private List<Request> request = null;

        public List<Complaint> getComplaints() {
            return complaints;
        }

        public List<Request> getRequest() {
            return request;
        }

        public void setComplaints(List<Complaint> complaints) {
            this.complaints = complaints;
        }

        public void setRequest(List<Request> request) {
            this.request = request;
        }

    }

    /**
     * Same fields and JSON keys as Complaint, used for entries of the request list.
     */
    @Keep
    public class Request implements Serializable {

        @Expose
        @SerializedName("areaName")
        private String areaName;
        @Expose
        @SerializedName("subAreaList")
        private List<SubAreaList> subAreaList = null;

        public String getAreaName() {
            return areaName;
        }

        public List<SubAreaList> getSubAreaList() {
            return subAreaList;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setSubAreaList(List<SubAreaList> subAreaList) {
            this.subAreaList = subAreaList;
        }

    }

    /**
     * Leaf of the tree: one sub-area name and its resolution codes as plain strings.
     */
    @Keep
    public class SubAreaList implements Serializable  {

        @Expose
        @SerializedName("resolutionCodeList")
        private List<String> resolutionCodeList = null;
        @Expose
        @SerializedName("subAreaName")
        private String subAreaName;

        public List<String> getResolutionCodeList() {
            return resolutionCodeList;
        }

        public String getSubAreaName() {
            return subAreaName;
        }

        public void setResolutionCodeList(List<String> resolutionCodeList) {
            this.resolutionCodeList = resolutionCodeList;
        }

        public void setSubAreaName(String subAreaName) {
            this.subAreaName = subAreaName;
        }

    }

}

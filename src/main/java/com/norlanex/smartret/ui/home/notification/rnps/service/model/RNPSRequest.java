package com.norlanex.smartret.ui.home.notification.rnps.service.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RNPSRequest {

    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("data")
    @Expose
    private List<DataRmps> data = new ArrayList<>();
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("identifier")
    @Expose
    private String identifier;
    @SerializedName("queryParameterMap")
    @Expose
    private QueryParameterMap queryParameterMap;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("user")
    @Expose
    private User user;

    /**
     * @return The action
     */
    public String getAction() {
        return action;
    }

    /**
     * @param action The action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @return The data
     */
    public List<DataRmps> getData() {
        return data;
    }

    /**
     * @param data The data
     */
    public void setData(List<DataRmps> data) {
        this.data = data;
    }

    /**
     * @return The entity
     */
    public String getEntity() {
        return entity;
    }

    /**
     * @param entity The entity
     */
    public void setEntity(String entity) {
        this.entity = entity;
    }

    /**
     * @return The identifier
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * @param identifier The identifier
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * @return The queryParameterMap
     */
    public QueryParameterMap getQueryParameterMap() {
        return queryParameterMap;
    }

    /**
     * @param queryParameterMap The queryParameterMap
     */
    public void setQueryParameterMap(QueryParameterMap queryParameterMap) {
        this.queryParameterMap = queryParameterMap;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The user
     */
    public User getUser() {
        return user;
    }

    /**
     * @param user The user
     */
    public void setUser(User user) {
        this.user = user;
    }

}

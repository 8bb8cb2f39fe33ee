/*
 * Holds a country, an outStationFlag and the raw stateWiseDetails JSON object, and turns that
 * object into a sorted list of states with sorted districts and sorted city names. parseStateList
 * reads each state key and hands any object value to parseDistrict. It sorts both the state and
 * district levels with the shared SortListByName comparator. It returns the list without storing
 * it, so a caller that wants getStateList to return it must pass it to setStateList.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norlanex.core.model.BaseResponseModel;
import com.norlanex.core.model.DistrictModel;
import com.norlanex.core.model.SortListByName;
import com.norlanex.core.model.StateModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Keep
public class StateWiseDetailsModel extends BaseResponseModel {

    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("stateWiseDetails")
    @Expose
    private JsonObject statesObject;
    private List<StateModel> stateList;
    private SortListByName sortListByName = new SortListByName();
    /**
     * Primitive, so it reads false when the JSON has no outStationFlag key.
     */
    @SerializedName(value = "outStationFlag")
    boolean outStationFlag;

    /**
     * Maps each district key to a DistrictModel named by that key, and an array value becomes its
     * city list, sorted in natural String order so uppercase names come first. A non-array value,
     * or a parse failure caught below, leaves the city list unset but still adds the district.
     * Null input returns null.
     */
    private List<DistrictModel> parseDistrict(JsonObject data) {
        List<DistrictModel> mDistrictModels;
        if (data != null) {
            mDistrictModels = new ArrayList<>();
            Gson gson = new Gson();
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            for (Map.Entry<String, JsonElement> track : data.entrySet()) {
                DistrictModel mDistrictModel = new DistrictModel();
                mDistrictModel.setName(track.getKey());
                try {
                    if (data.get(track.getKey()) instanceof JsonArray) {
                        List<String> cityList = gson.fromJson(data.get(track.getKey()).toString(), listType);
                        Collections.sort(cityList);
                        mDistrictModel.setCityList(cityList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDistrictModels.add(mDistrictModel);
            }
        } else {
            mDistrictModels = null;
        }
        return mDistrictModels;
    }

    public List<StateModel> parseStateList(JsonObject stateWiseData) {
        List<StateModel> mStateList;
        if (stateWiseData != null) {
            mStateList = new ArrayList<>();
            for (Map.Entry<String, JsonElement> track : stateWiseData.entrySet()) {
                StateModel stateModel = new StateModel();
                Map.Entry<String, JsonElement> mapEntry = (Map.Entry<String, JsonElement>) track;
                // Keys are of the form "<display name>_<state code>"
                String[] key = mapEntry.getKey().split("_");
                // Example: Karnataka_KA gives display name Karnataka and code KA. A key with no
                // underscore leaves both unset, and with more underscores only the first two parts
                // are used, so A_B_C gives A and B.
                if (key.length > 1) {
                    stateModel.setStateDisplayName(key[0]);
                    stateModel.setStateCode(key[1]);
                }
                try {
                    if (stateWiseData.get(track.getKey()) instanceof JsonObject) {
                        List<DistrictModel> mDistrictModels = parseDistrict((JsonObject) stateWiseData.get(track.getKey()));
                        // parseDistrict cannot return null here, because the value was already
                        // checked to be an object.
                        Collections.sort(mDistrictModels, sortListByName);
                        stateModel.setDistrictList(mDistrictModels);
                    }
                } catch (Exception e) {
                    // A failure in one state is logged, and that state is still added, possibly
                    // without districts.
                    e.printStackTrace();
                }
                mStateList.add(stateModel);
            }
        } else {
            mStateList = null;
        }
        // Sorting happens only after every entry is added; null input skips it and returns null.
        if (mStateList != null) {
            Collections.sort(mStateList, sortListByName);
        }
        return mStateList;
    }


    public String getCountry() {
        return country;
    }

    public List<StateModel> getStateList() {
        return stateList;
    }

    public JsonObject getStatesObject() {
        return statesObject;
    }

    public boolean isOutStationFlag() {
        return outStationFlag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setOutStationFlag(boolean outStationFlag) {
        this.outStationFlag = outStationFlag;
    }

    public void setStateList(List<StateModel> stateList) {
        this.stateList = stateList;
    }

    public void setStatesObject(JsonObject statesObject) {
        this.statesObject = statesObject;
    }
}

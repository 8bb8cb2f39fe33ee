/*
 * Gson response model that keeps the state-wise payload as a raw JsonObject alongside a country
 * string and an outstation flag, and converts such an object into StateModel lists on request.
 * parseStateList walks the state keys and splits each into display name and code. It hands each
 * object value to parseDistrict for its districts and city arrays, and sorts cities, districts and
 * states along the way. The parsed list is returned, not stored; a caller that wants it in
 * stateList must pass it to setStateList.
 */
package com.norlanex.activation.common.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.norlanex.activation.util.StateSorter;
import com.norlanex.core.model.BaseResponseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Keep
public class StateWiseDetailsModel extends BaseResponseModel {

    @Expose
    @SerializedName("stateWiseDetails")
    private JsonObject statesObject;

    /**
     * A missing key leaves it false.
     */
    @SerializedName("outStationFlag")
   boolean outStationFlag;
    private List<StateModel> stateList;
    /**
     * One comparator instance orders both the district lists and the state list.
     */
    private StateSorter sortListByName = new StateSorter();
    @Expose
    @SerializedName("country")
    private String country;

    /**
     * Builds one DistrictModel per key, in the object's key order, naming it by the key; null
     * input gives null and an empty object gives an empty list.
     */
    private List<DistrictModel> parseDistrict(JsonObject jsonObject) {
        List<DistrictModel> cityList = null;
        if (jsonObject != null) {
            cityList = new ArrayList<>();
            DistrictModel district = null;
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonObject.entrySet()) {
                district = new DistrictModel();
                Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) stringJsonElementEntry;
                district.setName(entry.getKey());
                try {
                    // A value that isn't an array leaves that district's city list unset, but the
                    // district is still added.
                    if (jsonObject.get(entry.getKey()) instanceof JsonArray) {
                        List<String> list = gson
                                .fromJson(jsonObject.get(entry.getKey()).toString(), type);
                        // Natural String order is case-sensitive, so "Zeta" comes before "alpha".
                        Collections.sort(list);
                        district.setCityList(list);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                cityList.add(district);
            }
        }
        return cityList;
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

    public List<StateModel> parseStateList(JsonObject jsonObject) {
        List<StateModel> stateList = null;
        if (jsonObject != null) {
            StateModel stateModel = null;
            stateList = new ArrayList<>();
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonObject.entrySet()) {
                stateModel = new StateModel();
                Map.Entry<String, JsonElement> entry = (Map.Entry<String, JsonElement>) stringJsonElementEntry;
                // keys have the form "<display name>_<state code>"
                String[] name = entry.getKey().split("_");
                // A key with no underscore leaves name and code null; extra parts are dropped, so
                // "East_E1_X" gives name East and code E1.
                if (name.length > 1) {
                    stateModel.setStateDisplayName(name[0]);
                    stateModel.setStateCode(name[1]);
                }
                try {
                    if (jsonObject.get(entry.getKey()) instanceof JsonObject) {
                        List<DistrictModel> districtList = parseDistrict(
                                (JsonObject) jsonObject.get(entry.getKey()));
                        Collections.sort(districtList, sortListByName);
                        stateModel.setDistrictList(districtList);
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                stateList.add(stateModel);
            }
        }

        // Null only for null input, which is returned unsorted.
        if (stateList != null) {
            Collections.sort(stateList, sortListByName);
        }
        return stateList;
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

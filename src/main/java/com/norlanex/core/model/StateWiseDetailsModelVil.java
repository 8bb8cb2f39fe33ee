/*
 * Response model that keeps the "stateWiseDetails" JSON object raw and turns it into StateModel
 * lists on demand through parseStateList. Each top-level key becomes a state whose display name
 * and code come from splitting the key. Each nested key becomes a DistrictModel with a sorted city
 * list. The result is sorted by name and can be filtered to a single state code.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Keep
public class StateWiseDetailsModelVil extends BaseResponseModel {
    /**
     * Not filled by parsing; parseStateList returns its result instead of storing it, so this
     * field is set only through setStateList.
     */
    private List<StateModel> stateList;
    private SortListByName sortListByName = new SortListByName();

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("stateWiseDetails")
    private JsonObject statesObject;

    @SerializedName("outStationFlag")
    boolean outStationFlag;

    /**
     * Returns null for a null object. Each key becomes a district, for example {"Pune":["b","a"]}
     * yields district "Pune" with cities [a, b]. A value that is not an array leaves the city list
     * unset, and a failed parse is logged while the district is still added.
     */
    private List<DistrictModel> parseDistrict(JsonObject citiesObj) {
        List<DistrictModel> finalList = null;
        List<String> cities = null;
        if (citiesObj != null) {
            finalList = new ArrayList<>();
            Gson g = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : citiesObj.entrySet()) {
                DistrictModel ds = new DistrictModel();
                ds.setName(stringJsonElementEntry.getKey());

                try {
                    if (citiesObj.get(stringJsonElementEntry.getKey()) instanceof JsonArray) {
                        String jsonObjString = citiesObj.get(stringJsonElementEntry.getKey()).toString();
                        cities = g.fromJson(jsonObjString, type);
                        Collections.sort(cities);
                        ds.setCityList(cities);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                finalList.add(ds);
            }
        }

        return finalList;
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

    /**
     * Returns null when statesObject is null. Otherwise it returns all states when getAllStates is
     * true, or only those whose code matches stateCode.
     */
    public List<StateModel> parseStateList(JsonObject statesObject, boolean getAllStates, String stateCode) {
        List<StateModel> stateList = null;
        List<DistrictModel> districtList = null;
        if (statesObject != null) {
            stateList = new ArrayList<>();
            StateModel sm;

            for (Map.Entry<String, JsonElement> stringJsonElementEntry : statesObject.entrySet()) {
                 sm = new StateModel();
                String state = stringJsonElementEntry.getKey();

                // keys have the form "<display name>_<state code>"
                String[] temp = state.split("_");

                // A key without "_" leaves both name and code null. With extra underscores only
                // the first two parts are used, so "A_B_C" gives name "A" and code "B".
                if (temp.length > 1) {
                    sm.setStateDisplayName(temp[0]);
                    sm.setStateCode(temp[1]);
                }

                try {
                    if (statesObject.get(stringJsonElementEntry.getKey()) instanceof JsonObject) {
                        districtList = parseDistrict((JsonObject) statesObject.get(stringJsonElementEntry.getKey()));
                        sm.setDistrictList(districtList);
                        // The district list is set before get(0). If a state has no districts, the
                        // thrown exception is caught and the state still keeps its empty district
                        // list.
                        sm.setCityList(districtList.get(0).getCityList());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                stateList.add(sm);
            }
        }
        // Sorted by display name, so states whose key had no "_" (null names) come first.
        if (stateList != null) Collections.sort(stateList, sortListByName);
        if (getAllStates || stateList == null) return stateList;
        else {
            List<StateModel> temp = new ArrayList<>();
            StateModel s;
            for (int i = 0; i < stateList.size(); i++) {
                s = stateList.get(i);
                // The match ignores case. A null stateCode matches nothing, because
                // equalsIgnoreCase returns false for null, so the result is an empty list.
                if (s.getStateCode() != null && s.getStateCode().equalsIgnoreCase(stateCode)) {
                    temp.add(s);
                }
            }
            return temp;
        }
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

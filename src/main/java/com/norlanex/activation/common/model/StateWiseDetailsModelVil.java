/*
 * Gson response model that keeps the state-wise payload as a raw JsonObject with a country string
 * and an outstation flag, and converts that object into StateModel lists on request.
 * parseStateList splits each state key into name and code, and has parseDistrict build districts
 * with sorted city arrays. It copies the first district's cities onto the state and sorts the
 * states. It then returns either all of them or only those matching a preferred state code. The
 * result is returned, not stored in stateList.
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
public class StateWiseDetailsModelVil extends BaseResponseModel {

    @Expose
    @SerializedName("stateWiseDetails")
    private JsonObject statesObject;

    @SerializedName("outStationFlag")
   boolean outStationFlag;
    private List<StateModel> stateList;
    /**
     * Single comparator shared by the state sort.
     */
    private StateSorter sortListByName = new StateSorter();
    @Expose
    @SerializedName("country")
    private String country;

    /**
     * Returns null for null input; districts keep the object's key order and, unlike the state
     * list, are not sorted here.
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
                Map.Entry<String, JsonElement> entry = stringJsonElementEntry;
                district.setName(entry.getKey());
                try {
                    // Non-array values leave the city list unset while the district is still
                    // added.
                    if (jsonObject.get(entry.getKey()) instanceof JsonArray) {
                        List<String> list = gson
                                .fromJson(jsonObject.get(entry.getKey()).toString(), type);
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

    public List<StateModel> parseStateList(JsonObject jsonObject, boolean isAllSelected, String preferredStateCode) {
        List<StateModel> stateList = null;
        if (jsonObject != null) {
            StateModel stateModel = null;
            stateList = new ArrayList<>();
            for (Map.Entry<String, JsonElement> stringJsonElementEntry : jsonObject.entrySet()) {
                stateModel = new StateModel();
                Map.Entry<String, JsonElement> entry = stringJsonElementEntry;
                // keys have the form "<display name>_<state code>"
                String[] name = entry.getKey().split("_");
                // With no underscore, name and code both stay null, and such a state can never
                // pass the code filter below.
                if (name.length > 1) {
                    stateModel.setStateDisplayName(name[0]);
                    stateModel.setStateCode(name[1]);
                }
                try {
                    if (jsonObject.get(entry.getKey()) instanceof JsonObject) {
                        List<DistrictModel> districtList = parseDistrict((JsonObject) jsonObject.get(entry.getKey()));
                        stateModel.setDistrictList(districtList);
                        // The first district in key order supplies the state's own city list. An
                        // empty district object makes get(0) throw; after the catch prints the
                        // trace, the state keeps its districts but has no cities.
                        stateModel.setCityList(districtList.get(0).getCityList());
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                stateList.add(stateModel);
            }
        }

        if (stateList != null) {
            Collections.sort(stateList, sortListByName);
        }

        // A null stateList goes back as null even when filtering was asked for.
        if (isAllSelected || stateList == null) {
            return stateList;
        } else {
            List<StateModel> stateListNew = new ArrayList<>();
            // Walks the sorted list, so kept states stay sorted; the match ignores case, so "ab"
            // matches "AB", and a null preferredStateCode keeps nothing, giving an empty list.
            for (int i = 0; i < stateList.size(); i++) {
                StateModel stateModel = stateList.get(i);
                if (stateModel.getStateCode() != null
                        && stateModel.getStateCode().equalsIgnoreCase(preferredStateCode)) {
                    stateListNew.add(stateModel);
                }
            }
            return stateListNew;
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

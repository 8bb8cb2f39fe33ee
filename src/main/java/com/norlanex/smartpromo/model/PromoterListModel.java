/*
 * Parses the "promoters" array into PromoterModel objects; the field is package-private with no
 * getter, so outside code cannot reach it through this class.
 */
package com.norlanex.smartpromo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PromoterListModel extends BaseResponseModel implements Serializable {

    @Expose
    @SerializedName("promoters")
    ArrayList<PromoterModel> promoters;
}

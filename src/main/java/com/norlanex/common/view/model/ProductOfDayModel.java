/*
 * Maps a JSON response whose product_of_day key holds a list of products, each with a name and a
 * description, read back through getters.
 */
package com.norlanex.common.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.ArrayList;

public class ProductOfDayModel extends BaseResponseModel {


    @Expose
    @SerializedName("product_of_day")
    private ArrayList<Product> productOfDay = null;

    public ArrayList<Product> getProductOfDay() {
        return productOfDay;
    }

    public class Product {


        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }
        public String getName() {
            return name;
        }


    }
}

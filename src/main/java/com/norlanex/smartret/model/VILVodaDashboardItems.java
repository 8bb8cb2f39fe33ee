package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norlanex.core.model.BaseResponseModel;

import java.util.List;

/**
 * The dashboard banners of the user's circle, as BannerAdapterVIL/FetchBannerByCircle answers.
 */
@Keep
public class VILVodaDashboardItems extends BaseResponseModel {

    @SerializedName("bannerList")
    private List<VodaDashboard> bannerList;

    public List<VodaDashboard> getBannerList() {
        return bannerList;
    }

    /**
     * One banner: its Base64 image, and the type (APP, URL or PAGE) with the id its click uses.
     */
    @Keep
    public static class VodaDashboard {
        @SerializedName("id")
        private String id;

        @SerializedName("type")
        private String type;

        @SerializedName("image")
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }
    }
}

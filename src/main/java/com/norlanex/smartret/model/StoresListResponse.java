/*
 * Carries a list of stores. Each store has a name, a free-text address, coordinates, two distance
 * values, opening and closing times and a closed-on value. Neither class has @SerializedName, so
 * any JSON mapping goes by the Java field names exactly as written. Both classes are Serializable
 * and final, with final accessors, so they can't be subclassed or overridden.
 */
package com.norlanex.smartret.model;

import androidx.annotation.Keep;

import com.norlanex.core.model.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public final class StoresListResponse extends BaseResponseModel implements Serializable {

    /**
     * Begins as an empty list, so callers get an empty list rather than null until it is replaced
     * through the setter.
     */
    private ArrayList<StoresList> storesLists = new ArrayList<>();

    public final ArrayList<StoresList> getStoresLists() {
        return storesLists;
    }

    public final void setStoresLists(ArrayList<StoresList> storesLists) {
        this.storesLists = storesLists;
    }

    /**
     * Declared as an inner class, so each instance keeps a hidden reference to its enclosing
     * StoresListResponse. Java serialization of a StoresList therefore writes that enclosing
     * response too, which works because it is also Serializable.
     */
    public final class StoresList implements Serializable{

        private String closeTime;
        private String closedOn;
        /**
         * A boxed Double, so a missing value stays null, and unboxing it into a double without a
         * check throws NullPointerException.
         */
        private Double distance;
        private Double distanceInKm;
        private String geoAddrType;
        private Double latitude;
        private Double longitude;
        private String name;
        private String oldAddressFreeText;
        private String openTime;

        public final String getCloseTime() {
            return closeTime;
        }

        public final String getClosedOn() {
            return closedOn;
        }

        public final Double getDistance() {
            return distance;
        }

        public final Double getDistanceInKm() {
            return distanceInKm;
        }

        public final String getGeoAddrType() {
            return geoAddrType;
        }

        public final Double getLatitude() {
            return latitude;
        }

        public final Double getLongitude() {
            return longitude;
        }

        public final String getName() {
            return name;
        }

        public final String getOldAddressFreeText() {
            return oldAddressFreeText;
        }

        public final String getOpenTime() {
            return openTime;
        }

        public final void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public final void setClosedOn(String closedOn) {
            this.closedOn = closedOn;
        }

        public final void setDistance(Double distance) {
            this.distance = distance;
        }

        public final void setDistanceInKm(Double distanceInKm) {
            this.distanceInKm = distanceInKm;
        }

        public final void setGeoAddrType(String geoAddrType) {
            this.geoAddrType = geoAddrType;
        }

        public final void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public final void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setOldAddressFreeText(String oldAddressFreeText) {
            this.oldAddressFreeText = oldAddressFreeText;
        }

        public final void setOpenTime(String openTime) {
            this.openTime = openTime;
        }
    }
}

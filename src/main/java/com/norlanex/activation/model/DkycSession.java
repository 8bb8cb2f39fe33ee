/*
 * Holds the document-capture state of one KYC flow in a single process-wide object. For each
 * captured image (proof-of-address first and second page, proof-of-identity first and second page,
 * retailer photo), it keeps a file path, latitude and longitude strings and a date-time string. It
 * also keeps a retailer Location, a local address object and two flags. Screens reach the object
 * through getInstance() and fill it with setters, so a value written on one screen stays readable
 * on later screens. Every accessor is a plain field read or write with no validation, so any field
 * still unset reads as null or false.
 */
package com.norlanex.activation.model;

import android.location.Location;

import androidx.annotation.Keep;

import com.norlanex.activation.model.caf.LocalAddressDetails;

@Keep
public class DkycSession {

    /**
     * The only reference to the shared instance; getInstance() assigns it once and then keeps
     * returning it for the life of the process.
     */
    private static DkycSession dkycSession;
    /**
     * Both proof-of-address path fields stay null until their setters run, and the getters hand
     * back whatever string was stored without checking it.
     */
    private String imgPoaFirstPagePath;
    private String imgPoaSecondPagePath;

    public String getImgPoiFirstPagePath() {
        return imgPoiFirstPagePath;
    }

    public String getImgPoiSecondPagePath() {
        return imgPoiSecondPagePath;
    }

    /**
     * The proof-of-identity path fields are declared after their getters; Java field order does
     * not affect behaviour here.
     */
    private String imgPoiFirstPagePath;
    private String imgPoiSecondPagePath;

    /**
     * A primitive boolean, so it reads false until setMNPSelected(true) is called.
     */
    private boolean isMNPSelected;

    /**
     * Also defaults to false; the class stores this flag alongside the separate POA and POI path
     * fields and never links them itself.
     */
    private boolean isSameAsPOA;

    private String imgRetailerPhotoPath;

    /**
     * Coordinates are kept as strings, so any number formatting is done by the caller before it
     * stores them.
     */
    private String retailerPhotoLat;
    private String retailerPhotoLong;
    private String poiBackLat;
    private String poiBackLong;
    private String poiFrontLat;
    private String poiFrontLong;

    /**
     * Proof-of-address front and back coordinates follow the same string convention as the POI
     * pairs above.
     */
    private String poaBackLat;
    private String poaBackLong;
    private String poaFrontLat;
    private String poaFrontLong;

    /**
     * Unlike the per-image coordinate strings, this keeps a whole android.location.Location object
     * as handed in by the caller.
     */
    private Location retailerLocation;

    private LocalAddressDetails localAddressDetails;

    /**
     * Lazily builds the instance: the first call finds null and stores a new object, and each
     * later call returns that same object. Every setter therefore writes into state that all
     * callers share.
     */
    public static DkycSession getInstance(){
        if(dkycSession!=null)
            return dkycSession;
        else
            return dkycSession=new DkycSession();
    }


    public String getImgPoaFirstPagePath() {
        return imgPoaFirstPagePath;
    }

    public String getImgPoaSecondPagePath() {
        return imgPoaSecondPagePath;
    }

    public void setImgPoaFirstPagePath(String imgPoaFirstPagePath) {
        this.imgPoaFirstPagePath = imgPoaFirstPagePath;
    }

    public void setImgPoaSecondPagePath(String imgPoaSecondPagePath) {
        this.imgPoaSecondPagePath = imgPoaSecondPagePath;
    }

    public String getImgRetailerPhotoPath() {
        return imgRetailerPhotoPath;
    }

    public void setImgRetailerPhotoPath(String imgRetailerPhotoPath) {
        this.imgRetailerPhotoPath = imgRetailerPhotoPath;
    }

    public boolean isMNPSelected() {
        return isMNPSelected;
    }

    public void setMNPSelected(boolean MNPSelected) {
        isMNPSelected = MNPSelected;
    }

    public boolean isSameAsPOA() {
        return isSameAsPOA;
    }

    public void setSameAsPOA(boolean sameAsPOA) {
        isSameAsPOA = sameAsPOA;
    }

    public String getRetailerPhotoLat() {
        return retailerPhotoLat;
    }

    public void setRetailerPhotoLat(String retailerPhotoLat) {
        this.retailerPhotoLat = retailerPhotoLat;
    }

    public String getRetailerPhotoLong() {
        return retailerPhotoLong;
    }

    public void setRetailerPhotoLong(String retailerPhotoLong) {
        this.retailerPhotoLong = retailerPhotoLong;
    }

    public Location getRetailerLocation() {
        return retailerLocation;
    }

    public void setRetailerLocation(Location retailerLocation) {
        this.retailerLocation = retailerLocation;
    }

    public String getPoiBackLat() {
        return poiBackLat;
    }

    public void setPoiBackLat(String poiBackLat) {
        this.poiBackLat = poiBackLat;
    }

    public String getPoiBackLong() {
        return poiBackLong;
    }

    public void setPoiBackLong(String poiBackLong) {
        this.poiBackLong = poiBackLong;
    }

    public String getPoiFrontLat() {
        return poiFrontLat;
    }

    public void setPoiFrontLat(String poiFrontLat) {
        this.poiFrontLat = poiFrontLat;
    }

    public String getPoiFrontLong() {
        return poiFrontLong;
    }

    public void setPoiFrontLong(String poiFrontLong) {
        this.poiFrontLong = poiFrontLong;
    }

    public String getPoaBackLat() {
        return poaBackLat;
    }

    public void setPoaBackLat(String poaBackLat) {
        this.poaBackLat = poaBackLat;
    }

    public String getPoaBackLong() {
        return poaBackLong;
    }

    public void setPoaBackLong(String poaBackLong) {
        this.poaBackLong = poaBackLong;
    }

    public String getPoaFrontLat() {
        return poaFrontLat;
    }

    public void setPoaFrontLat(String poaFrontLat) {
        this.poaFrontLat = poaFrontLat;
    }

    public String getPoaFrontLong() {
        return poaFrontLong;
    }

    public void setPoaFrontLong(String poaFrontLong) {
        this.poaFrontLong = poaFrontLong;
    }

    public LocalAddressDetails getLocalAddressDetails() {
        return localAddressDetails;
    }

    public void setLocalAddressDetails(LocalAddressDetails localAddressDetails) {
        this.localAddressDetails = localAddressDetails;
    }

    public void setImgPoiFirstPagePath(String imgPoiFirstPagePath) {
        this.imgPoiFirstPagePath = imgPoiFirstPagePath;
    }

    public void setImgPoiSecondPagePath(String imgPoiSecondPagePath) {
        this.imgPoiSecondPagePath = imgPoiSecondPagePath;
    }

    /**
     * Capture times are plain strings; the class applies no format or clock of its own.
     */
    private String retailerPhotoDateTime;

    private String poiDateTimeBack;
    private String poiDateTimeFront;
    private String poaDateTimeBack;
    private String poaDateTimeFront;

    public String getPoiDateTimeBack() {
        return poiDateTimeBack;
    }

    public void setPoiDateTimeBack(String poiDateTimeBack) {
        this.poiDateTimeBack = poiDateTimeBack;
    }

    public String getPoiDateTimeFront() {
        return poiDateTimeFront;
    }

    public void setPoiDateTimeFront(String poiDateTimeFront) {
        this.poiDateTimeFront = poiDateTimeFront;
    }

    public String getPoaDateTimeBack() {
        return poaDateTimeBack;
    }

    public void setPoaDateTimeBack(String poaDateTimeBack) {
        this.poaDateTimeBack = poaDateTimeBack;
    }

    public String getPoaDateTimeFront() {
        return poaDateTimeFront;
    }

    public void setPoaDateTimeFront(String poaDateTimeFront) {
        this.poaDateTimeFront = poaDateTimeFront;
    }

    public String getRetailerPhotoDateTime() {
        return retailerPhotoDateTime;
    }

    public void setRetailerPhotoDateTime(String retailerPhotoDateTime) {
        this.retailerPhotoDateTime = retailerPhotoDateTime;
    }
}

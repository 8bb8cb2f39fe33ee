/*
 * Holds the outcome of a POA/POI limit check: the two counts, a result string and an error
 * message, all as strings. It carries no Gson annotations, so when it is mapped the JSON keys come
 * from the Java field names.
 */
package com.norlanex.activation.model;

import androidx.annotation.Keep;

@Keep
public class PoiALimit {
    private String poaCount;
    private String poiCount;
    private String result;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Declared below its accessors; like the other fields it stays null until set.
     */
    private String errorMessage;

    public PoiALimit() {

    }

    public String getPoaCount() {
        return poaCount;
    }

    public void setPoaCount(String poaCount) {
        this.poaCount = poaCount;
    }

    public String getPoiCount() {
        return poiCount;
    }

    public void setPoiCount(String poiCount) {
        this.poiCount = poiCount;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Search-faces result holding faces as a list of lists of untyped objects, so Gson fills them with
 * its generic maps, lists, strings, numbers and booleans.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class TVSearchFacesResponse extends TVCommonResponse {
    public List<List<Object>> getFaces() {
        return faces;
    }

    @SerializedName("faces")
    private List<List<Object>> faces;

    public void setFaces(List<List<Object>> faces) {
        this.faces = faces;
    }
}

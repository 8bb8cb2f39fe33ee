/*
 * Index-faces request extended with a maximum number of faces, serialized as max_faces alongside
 * the inherited fields.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVSearchFacesRequest extends TVIndexFacesRequest {
    /**
     * Applied by the two short constructors; the four-argument constructor takes maxFaces as
     * given, and none of them sets the update-metadata flag, which stays false.
     */
    public static final int MAX_FACES = 10;

    public TVSearchFacesRequest(TVSyncFile image) {
        super(image);
        maxFaces = MAX_FACES;
    }

    public TVSearchFacesRequest(TVSyncFile image, String collection) {
        super(image, collection);
        maxFaces = MAX_FACES;
    }

    public TVSearchFacesRequest(TVSyncFile image, String collection, int type, int maxFaces) {
        super(image, collection, type);
        this.maxFaces = maxFaces;
    }

    public int getMaxFaces() {
        return maxFaces;
    }

    @SerializedName("max_faces")
    private int maxFaces;

    public void setMaxFaces(int maxFaces) {
        this.maxFaces = maxFaces;
    }
}

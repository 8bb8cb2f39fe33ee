/*
 * Request to index a face image into a collection, serialized by Gson with the collection, image,
 * type, update-metadata flag and special id type. The shorter constructors chain down to the
 * four-argument one, filling in a null collection, type 3 and false. The special id type is set
 * only by the five-argument constructor or its setter and otherwise stays null.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVIndexFacesRequest {

    /**
     * Used whenever a constructor omits type; the field initializer holds the same value, though
     * every constructor assigns type anyway.
     */
    public static final int TYPE_DEFAULT = 3;

    public TVIndexFacesRequest(TVSyncFile image) {
        this(image, null, TYPE_DEFAULT);
    }

    public TVIndexFacesRequest(TVSyncFile image, String collection) {
        this(image, collection, TYPE_DEFAULT);
    }

    public TVIndexFacesRequest(TVSyncFile image, String collection, int type) {
        this(image, collection, type, false);
    }

    /**
     * Leaves specialIdType null; for example, new TVIndexFacesRequest(img) ends here with
     * collection null, type 3 and enableUpdateMetadata false.
     */
    public TVIndexFacesRequest(TVSyncFile image, String collection, int type, boolean enableUpdateMetadata) {
        this.image = image;
        this.type = type;
        this.collection = collection;
        this.enableUpdateMetadata = enableUpdateMetadata;
    }

    public TVIndexFacesRequest(TVSyncFile image, String collection, boolean enableUpdateMetadata) {
        this(image, collection, TYPE_DEFAULT, enableUpdateMetadata);
    }

    public String getCollection() {
        return collection;
    }

    public TVSyncFile getImage() {
        return image;
    }

    public int getType() {
        return type;
    }

    public boolean isEnableUpdateMetadata() {
        return enableUpdateMetadata;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public void setEnableUpdateMetadata(boolean enableUpdateMetadata) {
        this.enableUpdateMetadata = enableUpdateMetadata;
    }

    public void setImage(TVSyncFile image) {
        this.image = image;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Assigns every field itself instead of chaining, so any new field must be set here as well as
     * in the four-argument constructor.
     */
    public TVIndexFacesRequest(TVSyncFile image, String collection, int type, boolean enableUpdateMetadata, String specialIdType) {
        this.image = image;
        this.collection = collection;
        this.type = type;
        this.enableUpdateMetadata = enableUpdateMetadata;
        this.specialIdType = specialIdType;
    }

    public void setSpecialIdType(String specialIdType) {
        this.specialIdType = specialIdType;
    }

    @SerializedName("collection")
    private String collection;

    @SerializedName("image")
    private TVSyncFile image;

    @SerializedName("type")
    private int type = TYPE_DEFAULT;

    @SerializedName("enable_update_metadata")
    private boolean enableUpdateMetadata;

    @SerializedName("special_id_type")
    private String specialIdType;
}

/*
 * Upload result exposing the server id of the stored media file, read from the file_id key.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class TVUploadMediaFileResponse extends TVCommonResponse {
    public String getFileId() {
        return fileId;
    }

    @SerializedName("file_id")
    private String fileId;
}

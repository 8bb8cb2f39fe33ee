/*
 * Base for the server responses, holding the request id and the server_infos block that every
 * subclass inherits from the JSON; serverInfos is the only field with a setter.
 */
package com.ralnonex.apisdk.data;

import com.google.gson.annotations.SerializedName;

public class TVCommonResponse {
    @SerializedName("server_infos")
    private ServerInfos serverInfos;
    @SerializedName("request_id")
    private String requestId;

    public String getRequestId(){
        return this.requestId;
    }

    public ServerInfos getServerInfos() {
        return serverInfos;
    }

    public void setServerInfos(ServerInfos serverInfos){
        this.serverInfos = serverInfos;
    }

    /**
     * Server metadata; the timestamp is kept as the raw string from the JSON.
     */
    public static class ServerInfos {
        @SerializedName("timestamp")
        private String timestamp;


        public String getTimestamp() {
            return timestamp;
        }
    }
}

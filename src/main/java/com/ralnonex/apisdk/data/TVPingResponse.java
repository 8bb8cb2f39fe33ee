/*
 * Holds send and receive times as public nullable fields without annotated JSON keys.
 */
package com.ralnonex.apisdk.data;

@SuppressWarnings("unused")
public class TVPingResponse {
    public Long sentTime;
    public Long receivedTime;
}

/*
 * Describes the client device: it holds header names for the device id, SDK version, OS platform,
 * OS version and model, with getters for each value, and the HMAC algorithm name used for signing.
 */
package com.ralnonex.apisdk;

public interface IDeviceInfo {
    String HMAC_SHA_256 = "HmacSHA256";

    String HEADER_DEVICE_ID = "X-TV-Device-Id";
    String HEADER_SDK_VERSION = "X-TV-SDK-Version";
    String HEADER_PLATFORM = "X-TV-OS-Platform";
    String HEADER_OS_VERSION = "X-TV-OS-Version";
    String HEADER_DEVICE_MODEL = "X-TV-Device-Model";

    String getPlatform();
    String getOSVersion();
    String getDeviceModel();
    String getSDKVersion();
    String getDeviceId();
}

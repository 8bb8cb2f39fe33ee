/*
 * Signs requests with an HMAC-SHA256 of the method, the URI and a timestamp, keyed with the secret
 * key. Each getAuthorization call builds a fresh TVAuthorization that carries the timestamp, the
 * access key as key id and the Base64 signature. The timestamp is shifted by the server clock
 * offset given to setDurationToServerTimestamp, so that offset should be set before requests are
 * signed.
 */
package com.ralnonex.apisdk;

import android.util.Base64;

import com.ralnonex.apisdk.data.TVAuthorization;
import com.ralnonex.apisdk.data.TVCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TVAuthorizationProvider implements IAuthorizationProvider{
    private String accessKey;
    private String secretKey;
    /** Device clock minus server clock in milliseconds, taken off the time each request is signed with. */
    private long durationToServerTimestamp;


    public TVAuthorizationProvider(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /**
     * One timestamp string is both stored and signed, so the two always match.
     */
    private TVAuthorization createAuthorization(String method, String uri){
        String timestamp = formatTimestamp();
        TVAuthorization authorization = new TVAuthorization();
        authorization.setTimestamp(timestamp);
        authorization.setApiKeyId(getAccessKey());
        authorization.setSignature(computeSignature(method, uri, secretKey, timestamp));
        return authorization;
    }

    private String formatTimestamp(){
        // Formats the time with milliseconds and the device's default time zone offset; Locale.US
        // keeps the digits ASCII whatever the device locale is.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getDefault());

        Date now = new Date(System.currentTimeMillis() - durationToServerTimestamp);
        return dateFormat.format(now);
    }

    private String computeSignature(String method, String uri, String secretKey, String timestamp) {
        StringBuilder sb = new StringBuilder();
        // The signed text has three lines: method, URI and timestamp. For example, GET and "/ping"
        // give "GET\n/ping\n" followed by the timestamp. Changing the order or the separators
        // changes every signature.
        sb.append(method).append("\n").append(uri).append("\n");
        sb.append(timestamp);
        String digest = "";

        try {
            Mac sha256Hmac = Mac.getInstance(IDeviceInfo.HMAC_SHA_256);
            // Both the key and the text are turned into bytes with the platform default charset.
            SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey.getBytes(), IDeviceInfo.HMAC_SHA_256);
            sha256Hmac.init(secretKeySpec);
            byte[] result = sha256Hmac.doFinal(sb.toString().getBytes());
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            digest = Base64.encodeToString(result, Base64.NO_WRAP);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return digest;
    }

    /**
     * For example, a device clock at 10:00:05.000 with a value of 5000 yields a signed time of
     * 10:00:00.000; a negative value moves the time forward instead.
     */
    public void setDurationToServerTimestamp(long durationToServerTimestamp) {
        this.durationToServerTimestamp = durationToServerTimestamp;
    }

    @Override
    public TVAuthorization getAuthorization(String method, String uri) {
        return createAuthorization(method, uri);
    }

    @Override
    public void getAuthorization(String method, String uri, TVCallback<TVAuthorization> callback) {
        callback.onSuccess(createAuthorization(method, uri));
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    @Override
    public String getSecretKey() {
        return secretKey;
    }
}

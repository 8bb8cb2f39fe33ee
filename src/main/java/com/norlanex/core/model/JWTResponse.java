/*
 * Gson model of a decoded JSON payload carrying a package name, APK and signing-certificate
 * digests, two integrity flags, advice text, a nonce and a millisecond timestamp. Gson fills the
 * fields directly by reflection using the @SerializedName keys, so the setters serve only code
 * that builds instances by hand.
 */
package com.norlanex.core.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class JWTResponse {
    @SerializedName("advice")
    @Expose
    private String advice;
    @SerializedName("apkCertificateDigestSha256")
    @Expose
    private List<String> apkCertificateDigestSha256 = null;
    @SerializedName("apkDigestSha256")
    @Expose
    private String apkDigestSha256;
    @SerializedName("apkPackageName")
    @Expose
    private String apkPackageName;
    /**
     * Boxed Boolean, so a missing key leaves null rather than false, and callers that unbox it
     * must check for null first.
     */
    @SerializedName("basicIntegrity")
    @Expose
    private Boolean basicIntegrity;
    @SerializedName("ctsProfileMatch")
    @Expose
    private Boolean ctsProfileMatch;
    @SerializedName("nonce")
    @Expose
    private String nonce;
    /**
     * Primitive long, so it reads 0 when the key is absent.
     */
    @SerializedName("timestampMs")
    @Expose
    private long timestampMs;

    public String getAdvice() {
        return advice;
    }

    public List<String> getApkCertificateDigestSha256() {
        return apkCertificateDigestSha256;
    }

    public String getApkDigestSha256() {
        return apkDigestSha256;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public Boolean getBasicIntegrity() {
        return basicIntegrity;
    }

    public Boolean getCtsProfileMatch() {
        return ctsProfileMatch;
    }

    public String getNonce() {
        return nonce;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setApkCertificateDigestSha256(List<String> apkCertificateDigestSha256) {
        this.apkCertificateDigestSha256 = apkCertificateDigestSha256;
    }

    public void setApkDigestSha256(String apkDigestSha256) {
        this.apkDigestSha256 = apkDigestSha256;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setBasicIntegrity(Boolean basicIntegrity) {
        this.basicIntegrity = basicIntegrity;
    }

    public void setCtsProfileMatch(Boolean ctsProfileMatch) {
        this.ctsProfileMatch = ctsProfileMatch;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Takes an Integer and widens its int value to long, so only values within int range can be
     * set through here, and a null argument throws NullPointerException on unboxing.
     */
    public void setTimestampMs(Integer timestampMs) {
        this.timestampMs = (long) timestampMs.intValue();
    }
}

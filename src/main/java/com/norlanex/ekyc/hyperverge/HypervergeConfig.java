/*
 * Holds the service endpoints for document reading, liveness, face matching, ID reading and visa
 * OCR, configures the capture SDK, and offers string helpers that classify document types and
 * clean up URLs or file names. initSdk sets the SDK's timeouts, full-response mode, region,
 * location, event and debug flags. The other methods are pure string checks that share nothing
 * beyond the public static URL fields.
 */
package com.norlanex.ekyc.hyperverge;

import android.content.Context;

import co.hyperverge.hypersnapsdk.HyperSnapSDK;
import co.hyperverge.hypersnapsdk.objects.HyperSnapParams;

import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.hyperverge.model.OcrResult;

public class HypervergeConfig {

    /**
     * These fields are public, static and not final, so any caller can reassign them; the face
     * activity reads LIVENESS_URL and FACE_MATCH_URL each time it starts a call.
     */
    public static String DOCS_URL = "https://vil-docs.hyperverge.co/v2.0/readKYC";
    public static String LIVENESS_URL = "https://vil-liveness.hyperverge.co/v1/photo/liveness";
    public static String FACE_MATCH_URL = "https://vil-faceid.hyperverge.co/v1/photo/verifyPair";
    public static String ID_READ_URL = "https://ind.idv.hyperverge.co/v1/readId";
    public static String VISA_OCR_URL = "https://ind.thomas.hyperverge.co/v1/visaOCR";


    /**
     * initializes Hyperverge SDK
     * */
    public static void initSdk(Context context,boolean isDebug){

        HyperSnapSDK.setNetworkTimeouts(5, 10);

        HyperSnapSDK.setShouldReturnFullResponse(Boolean.TRUE);

        //Initialize HV SDK
        HyperSnapSDK.init(context, "YOUR_APP_ID", "YOUR_APP_KEY", HyperSnapParams.Region.India);
        HyperSnapSDK.setShouldUseLocation(true);
        HyperSnapSDK.setShouldSendEvents(true);
        HyperSnapSDK.setDebugMode(isDebug);
        HyperSnapSDK.setCustomUIStrings(null);
    }

    /**
     * True only when docType equals "UID-Aadhaar Card" ignoring case (not the shorter "Aadhaar
     * card" that isAadhaarCard also accepts) and the masking failure reason contains the exact,
     * case-sensitive substring "verheoff". docType must be non-null, because equalsIgnoreCase is
     * called on it directly.
     */
    public static  boolean isVerhoeffFailure(String docType, OcrResult.MaskingInfo maskingInfo){
        return docType.equalsIgnoreCase("UID-Aadhaar Card")
                && maskingInfo != null
                && maskingInfo.getMasking_failure() != null
                && CommonUtils.isValidString(maskingInfo.getMasking_failure().getReason())
                && maskingInfo.getMasking_failure().getReason().contains("verheoff");
    }

    public static String normalizeUrl(String url){
        return CommonUtils.nonEmptyOrEmpty(url).replace("\\/", "/");
    }

    /**
     * Unescapes slashes and then turns every slash into a dash, so "a\/b/c" becomes "a/b/c" and
     * then "a-b-c".
     */
    public static String toSafeFileName(String str){
        return CommonUtils.nonEmptyOrEmpty(str).replace("\\/", "/").replace("/", "-");
    }

    /**
     * Accepts either spelling, ignoring case; isValidString is checked first so the comparisons
     * never run on an invalid string.
     */
    public static boolean isAadhaarCard(String docType) {
        return CommonUtils.isValidString(docType) &&
                (docType.equalsIgnoreCase("UID-Aadhaar Card") || docType.equalsIgnoreCase("Aadhaar card"));
    }


    /**
     * Matches "PAN card" ignoring case, after the same validity check.
     */
    public static boolean isPanCard(String docType) {
        return CommonUtils.isValidString(docType) &&
                (docType.equalsIgnoreCase("PAN card") || docType.equalsIgnoreCase("PAN card"));
    }


    /**
     * Matches "Passport" ignoring case, after the same validity check.
     */
    public static boolean isPassport(String docType) {
        return CommonUtils.isValidString(docType) &&
                (docType.equalsIgnoreCase("Passport") || docType.equalsIgnoreCase("Passport"));
    }

    /**
     * Accepts both the election-commission name and "Voter card", ignoring case.
     */
    public static boolean isVoterId(String docType) {
        return CommonUtils.isValidString(docType) &&
                (docType.equalsIgnoreCase("Election Commission ID Card") || docType.equalsIgnoreCase("Voter card"));
    }

}

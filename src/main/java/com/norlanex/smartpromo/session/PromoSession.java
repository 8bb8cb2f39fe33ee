package com.norlanex.smartpromo.session;

/**
 * What the promoter's screens share while the home is open: the retailer being worked with and
 * whether its OTP was validated. The home clears it each time it builds its menu.
 */
public final class PromoSession {
    private static String retailerMsisdn;
    private static boolean otpValidated;

    private PromoSession() {
    }

    public static String getRetailerMsisdn() {
        return retailerMsisdn;
    }

    public static void setRetailerMsisdn(String msisdn) {
        retailerMsisdn = msisdn;
    }

    public static boolean isOtpValidated() {
        return otpValidated;
    }

    public static void setOtpValidated(boolean validated) {
        otpValidated = validated;
    }

    public static void clear() {
        retailerMsisdn = null;
        otpValidated = false;
    }
}

/*
 * Holds shared string constants: intent action and permission keys, request flag values, device
 * vendor identifiers, channel names and three fixed string values.
 */
package com.norlanex.ekyc.model;

public class ValueConstant {
    public static final String KEY_PERMISSION = "permissions";
    public static final String ACTION_BAR_CODE_SCAN = "action_bar_code_scan";
    public static final String ACTION_ACCESS_CHANGE = "action_access_change";
    public static final String ACTION_RD_NOT_INSTALLED = "rd_not_installed";

    /**
     * This is the only non-final field here, so other code can reassign it at runtime, and every
     * later reader sees the new value.
     */
    public static String TEXT_EKYC_USES_BT = "FMR";
    /**
     * The flags in this group are Strings holding "true" or "false", not booleans. This matches
     * the String-typed flag fields of EkycRequest and EkycAuthRequest.
     */
    public static final String TEXT_EKYC_USES_OTP = "false";
    public static final String TEXT_EKYC_USES_PI = "false";
    public static final String TEXT_EKYC_USES_PA = "false";
    public static final String TEXT_EKYC_USES_PFA = "false";
    public static final String TEXT_EKYC_PFR = "false";
    public static final String TEXT_EKYC_LR = "false";
    public static final String TEXT_EKYC_USES_BIO = "true";
    public static final String TEXT_EKYC_TID = "registered";
    public static final String TEXT_EKYC_UDC = "UDC0000001";

    public static final String TEXT_BIO = "BIO";
    public static final String TEXT_BIO_FACE = "BIO_FACE";

    /**
     * Vendor identifiers are plain strings. MANTRA and MANTRA_MSIPL are different values, so a
     * match on one never matches the other.
     */
    public static final String MORPHO = "MORPHO";
    public static final String MANTRA = "MANTRA";
    public static final String SECUGEN = "SECUGEN";
    public static final String STARTEK = "STARTEK";
    public static final String ARATEK = "ARATEK";
    public static final String PRECISION = "PRECISION";
    public static final String MANTRA_MSIPL = "MANTRA.MSIPL";

    public static final String CHANNEL_AGENT = "agent";
    public static final String CHANNEL_CUSTOMER = "customer";

    public enum RequestType {
        EKYC, AUTH
    }

    public static final String SDK = "js1fuuea8+e7lE1MEow3VX6SyG1WuNETPSrfEip83zBzIBxTgGDYI8X9KUffza0U64BpryYJRLRkg3rIkyHemqe+OxFetRI1QQKvVtAG/9lP+ibAqzGboPugE5YtfqbXEjkMEMZtupumTgmwyE0ut5KgA5ai19KXFU+3bLHol5NCCYmLJynrCQkaZJPc81aF";
    public static final String SECU_KEY = "VzhoYXd1VnV4RXMyYS10YQ==";
    /**
     * Pair for WADH tag to be passed to RD during PID data Capture
     **/
    public static final String WADH_VALUE = "E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=";
}

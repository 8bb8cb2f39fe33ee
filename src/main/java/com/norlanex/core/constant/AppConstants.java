package com.norlanex.core.constant;

import java.util.Arrays;
import java.util.List;

/**
 * Values shared by every part: defaults for settings reads, setting keys, request timeouts and the
 * app version sent with each adapter request.
 */
public class AppConstants {
    public static final String DEFAULT_VALUE = "";
    public static final String DEFAULT_EMPTY = "";
    public static final String EMPTY_STRING = "";
    public static final String DEFAULT = "";

    /** Set by the application at start; sent as the App_Version header. */
    public static String appVersion = "";

    /** Adapter request timeouts in ms; a long call raises one and sets it back when it ends. */
    public static int requestTimeout = 20 * 1000;
    public static int timeout = 20 * 1000;

    public static final long OTP_RESEND_DELAY = 45 * 1000L;

    /** User types whose PIN is not reset from the app (no forgot-PIN link). */
    public static final List<String> RESTRICTED_USER_TYPES = Arrays.asList("TSM", "ZSM", "MICO", "MI");

    /** The rights an SBA has until the login stores its own access matrix. */
    public static final String SAMPLE_ACCESS_MATRIX = "";

    public static final String DA_AFFIDAVIT_PDF_NAME = "DA_Affidavit";

    public static final String SCREENSHOT_ENABLED_KEY = "screenshot_enabled";
    public static final String WRR_DEMAND_KEY = "wrr_demand";
    public static final String KEY_UPI_ENABLED = "upi_enabled";
}

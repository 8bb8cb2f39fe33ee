package com.norlanex.core.utils;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.apache.log4j.Logger;

/**
 * Starts listening for the OTP SMS, whose result reaches SmsBroadcastReceiver: the SMS Retriever,
 * or, after a time-out that offered a consent prompt, the user-consent read.
 */
public class AppSetup {
    private final Context context;
    private final Logger logger = Logger.getLogger(AppSetup.class);

    public AppSetup(Context context) {
        this.context = context;
    }

    public void initialize() {
        logger.info("Starting the SMS retriever");
        SmsRetriever.getClient(context).startSmsRetriever();
    }

    public void init() {
        initialize();
    }

    public void start() {
        initialize();
    }

    public void configure() {
        initialize();
    }

    /** The retriever timed out (5 minutes): listen again. */
    public void handleSmsTimeout() {
        initialize();
    }

    public void handleSmsTimeoutWithConsent() {
        SmsRetriever.getClient(context).startSmsUserConsent(null);
    }
}

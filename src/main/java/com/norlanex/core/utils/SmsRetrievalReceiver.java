/*
 * Turns the Play services SMS Retriever broadcast into an app-internal "ACTION_SMS_UPDATE"
 * broadcast that carries a short code under the "message" extra. onReceive checks the action and
 * status, extracts the code on success or uses "-1" on timeout, and passes it to broadcastSms,
 * which sends the result only to this app's own package. Listeners tell a real code from a timeout
 * by the "-1" value.
 */
package com.norlanex.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.apache.log4j.Logger;

public class SmsRetrievalReceiver extends BroadcastReceiver {
    /**
     * The logger is created per receiver instance and tagged with the simple class name.
     */
    private Logger logger = Logger.getLogger(SmsRetrievalReceiver.class.getSimpleName());


    /**
     * Sends the code to receivers registered for "ACTION_SMS_UPDATE" and trims surrounding
     * whitespace first, so a leading space left over from the message is dropped.
     */
    private void broadcastSms(Context context, String otp) {
        logger.info("onReceive sendEvent::#");
        Intent intent = new Intent();
        intent.setAction("ACTION_SMS_UPDATE");
        // Setting the package keeps the broadcast inside this application instead of sending it to
        // every app on the device.
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", otp.trim());
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.info("onReceive::#");

        // Intents with any other action are ignored without a broadcast.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // The status extra is read with a cast, because the retriever delivers a Status object
            // in the bundle.
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    logger.info("onReceive SUCCESS::#");
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // Removes every "<#>" marker, then keeps the first five characters of what
                    // remains; for example "<#>12345 is your code" becomes "12345 is your code"
                    // and then "12345".
                    message = message.replaceAll("<#>", "");
                    message = message.substring(0, 5);
                    broadcastSms(context, message);
                    break;
                case CommonStatusCodes.TIMEOUT:
                    logger.info("onReceive TIMEOUT::#");
                    // "-1" is the timeout value that listeners receive in place of a code.
                    broadcastSms(context, "-1");
                    break;
                // Any other status code ends the call with no broadcast, so listeners hear
                // nothing.
                default:
                    break;
            }
        }
    }
}

/*
 * Handles SMS Retriever broadcasts. On SUCCESS it hands the whole intent to the listener assigned
 * from outside, if one has been set. On TIMEOUT it passes control to AppSetup, picking the consent
 * variant when the extras carry a consent intent. Other actions and status codes are ignored.
 */
package com.norlanex.core.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.apache.log4j.Logger

open class SmsBroadcastReceiver : BroadcastReceiver() {
    lateinit var smsBroadcastReceiverListener: SmsRetrievedListener
    private val logger = Logger.getLogger(javaClass.simpleName)

    override fun onReceive(context: Context?, intent: Intent) {
        logger.info("SmsBroadcastReceiver onReceive")
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras;
            // The cast to a non-null Status means a matching broadcast without extras or without a
            // status throws here.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    logger.info("SmsBroadcastReceiver onReceive SUCCESS")
                    // Without a listener assigned, a successful retrieval is dropped instead of
                    // raising an uninitialised-property error.
                    if (::smsBroadcastReceiverListener.isInitialized)
                        smsBroadcastReceiverListener.onSmsRetrieved(intent)
                }

                CommonStatusCodes.TIMEOUT -> {
                    logger.info("SmsBroadcastReceiver onReceive TIMEOUT")
                    // Whether a consent intent is present decides which timeout handler runs.
                    val intentInternal = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    if (intentInternal == null) {
                        AppSetup(context).handleSmsTimeout()
                    } else {
                        AppSetup(context).handleSmsTimeoutWithConsent()
                    }
                }
            }
        }
    }


    /**
     * Receives the broadcast intent unchanged; the retrieved message is in its extras.
     */
    interface SmsRetrievedListener {
        fun onSmsRetrieved(intent: Intent)
    }

}

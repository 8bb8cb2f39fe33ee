package com.norlanex.core.utils

import android.content.Context
import org.apache.log4j.Logger

/**
 * Collects values against their keys so that they can be pushed
 * together as one event.
 */
object EventCollector {

    private val LOG = Logger.getLogger(javaClass.simpleName)
    private val pendingData = HashMap<String, String>()

    @JvmStatic
    fun collect(name: String, value: String?) {
        // A null value is logged but not stored, so an earlier value for the same key stays; a
        // repeated key overwrites.
        if (value != null) {
            pendingData[name] = value
        }
        LOG.info("::##:: Key $name :: value $value")
    }

    @JvmStatic
    fun getData(): Map<String, String> {
        // When non-empty this is the live map, so later collect() or clear() calls show through
        // it.
        return if (pendingData.size > 0) pendingData else emptyMap()
    }

    @JvmStatic
    fun pushEvents(context: Context?, eventName: String) {
        // With a null context nothing is sent and the collected data is kept for a later push.
        if (context != null) {
            if (pendingData.size > 0) {
                // We have pending data to push
                LOG.info("::##:: Yes we can the push events")
                CommonUtils.sendEventWithUserDetails(context, eventName, HashMap<String, Any>(pendingData))
                // Now clear up all the data as event is pushed and
                // we don't need this anymore
                clear()
            } else {
                LOG.info("::##:: Oops we don`t have anything to push")
            }
        }
    }

    fun clear() {
        pendingData.clear()
        LOG.info("::##:: Flushed out collected data")
    }
}

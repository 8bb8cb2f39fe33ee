package com.ralnonex.tvcoresdk.external

/** Told of the SDK's events (see BaseTrustVisionSDK.notifyEvent). */
interface EventListener {
    fun onEvent(event: Event)
}

package com.ralnonex.tvsdk

import com.ralnonex.tvcoresdk.external.LocalClientConfig

/** This SDK's local settings: every step talks to the server. */
object LocalClientConfigImpl : LocalClientConfig() {
    override fun isUiOnly(): Boolean = false
}

/*
 * Maps an environment key to a base API URL; the env string is stored alongside it but plays no
 * part in the mapping.
 */
package com.ralnonex.tvcoresdk.external

import java.io.Serializable

class APIEnvironment(private val mAPIEnvironment: String, val env: String) : Serializable {

    val URL: String
        get() = when (mAPIEnvironment) {
            API_ENVIRONMENT_DEV -> API_URL_DEV
            API_ENVIRONMENT_PRODUCTION -> API_URL_PROD
            else -> API_URL_DEV
        }

    companion object {
        private const val API_URL_DEV = "https://api-dev.example:19009/app"
        private const val API_URL_PROD = "https://api.example/app"
        const val API_ENVIRONMENT_DEV = "dev0"
        const val API_ENVIRONMENT_PRODUCTION = "production"
    }
}

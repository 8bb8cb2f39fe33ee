/*
 * Describes a detection failure as a numeric category from the companion constants, plus an
 * optional detail code and description. Its internal constructors build it from explicit values,
 * from an API error, or as a copy of another instance. All three properties stay public var after
 * construction.
 */
package com.ralnonex.tvcoresdk.external

import com.ralnonex.apisdk.data.TVApiError
import java.io.Serializable

class TVDetectionError : Serializable {
    /**
     * The default 0 matches none of the category constants.
     */
    var errorCode: Int = 0
    var errorDescription: String? = ""
    var detailErrorCode: String? = ""

    companion object{
        const val DETECTION_ERROR_TIMEOUT = 1001
        const val DETECTION_ERROR_NETWORK = 1002
        const val DETECTION_ERROR_AUTHENTICATION_MISSING = 1003
        const val DETECTION_ERROR_PERMISSION_MISSING = 1004
        const val DETECTION_ERROR_CAMERA_ERROR = 1005
        const val DETECTION_ERROR_API_ERROR = 1006
        const val DETECTION_ERROR_SDK_INTERNAL = 1007
        const val DETECTION_ERROR_INIT_MODEL = 1008
    }

    internal constructor(errorCode: Int, detailErrorCode: String?, errorDescription: String?) {
        this.errorCode = errorCode
        this.errorDescription = errorDescription
        this.detailErrorCode = detailErrorCode
    }

    /**
     * Every API failure gets the category DETECTION_ERROR_API_ERROR. The API's own code goes into
     * detailErrorCode and its message into errorDescription.
     */
    internal constructor(apiError: TVApiError) {
        this.errorCode = DETECTION_ERROR_API_ERROR
        this.errorDescription = apiError.message
        this.detailErrorCode = apiError.code
    }

    /**
     * Copies the three fields one by one, so later changes to either object do not affect the
     * other.
     */
    internal constructor(detectionError: TVDetectionError) {
        this.errorCode = detectionError.errorCode
        this.errorDescription = detectionError.errorDescription
        this.detailErrorCode = detectionError.detailErrorCode
    }
}

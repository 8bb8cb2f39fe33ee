/*
 * Groups the themes for ID capture and confirmation, selfie capture and confirmation, and two QR
 * popups. fromDictionary hands each nested map to that sub-theme's own fromDictionary, and clone
 * copies each sub-theme through its clone or copy method.
 */
package com.ralnonex.tvcoresdk.external

class TVTheme(
    var idCapturingTheme: TVIdCapturingTheme = TVIdCapturingTheme(),
    var idConfirmationTheme: TVIdConfirmationTheme = TVIdConfirmationTheme(),
    var selfieCapturingTheme: TVSelfieCapturingTheme = TVSelfieCapturingTheme(),
    var selfieConfirmationTheme: TVSelfieConfirmationTheme = TVSelfieConfirmationTheme(),
    var qrGuidelinePopupTheme: TVQrPopupTheme = TVQrPopupTheme(
        titleLabelTheme = TVLabelTheme(true),
        primaryButtonTheme = TVLabelTheme(true)
    ),
    var qrRetryPopupTheme: TVQrPopupTheme = TVQrPopupTheme(
        headerImageDefault = 0,
        primaryButtonTheme = TVLabelTheme(true)
    )
) {
    companion object {
        @JvmStatic
        fun fromDictionary(dictionary: Map<String, Any>): TVTheme {
            // Absent keys keep the defaults above. A present popup key replaces its whole default
            // object with what TVQrPopupTheme.fromDictionary builds from that map alone.
            val that = TVTheme()

            if (dictionary["idCapturingTheme"] != null) {
                // The cast throws ClassCastException if the value is not a Map, and the map's key
                // and value types go unchecked at run time.
                that.idCapturingTheme =
                    TVIdCapturingTheme.fromDictionary(dictionary["idCapturingTheme"] as Map<String, Any>)
            }

            if (dictionary["idConfirmationTheme"] != null) {
                that.idConfirmationTheme =
                    TVIdConfirmationTheme.fromDictionary(dictionary["idConfirmationTheme"] as Map<String, Any>)
            }

            if (dictionary["selfieCapturingTheme"] != null) {
                that.selfieCapturingTheme =
                    TVSelfieCapturingTheme.fromDictionary(dictionary["selfieCapturingTheme"] as Map<String, Any>)
            }

            if (dictionary["selfieConfirmationTheme"] != null) {
                that.selfieConfirmationTheme =
                    TVSelfieConfirmationTheme.fromDictionary(dictionary["selfieConfirmationTheme"] as Map<String, Any>)
            }

            if (dictionary["qrGuidelinePopupTheme"] != null) {
                that.qrGuidelinePopupTheme =
                    TVQrPopupTheme.fromDictionary(dictionary["qrGuidelinePopupTheme"] as Map<String, Any>)
            }

            if (dictionary["qrRetryPopupTheme"] != null) {
                that.qrRetryPopupTheme =
                    TVQrPopupTheme.fromDictionary(dictionary["qrRetryPopupTheme"] as Map<String, Any>)
            }

            return that
        }
    }

    /**
     * Arguments follow constructor order. Three sub-themes use copy() and three use clone(), so
     * how deep each copy goes depends on those types.
     */
    fun clone(): TVTheme {
        return TVTheme(
            this.idCapturingTheme.clone(),
            this.idConfirmationTheme.clone(),
            this.selfieCapturingTheme.copy(),
            this.selfieConfirmationTheme.clone(),
            this.qrGuidelinePopupTheme.copy(),
            this.qrRetryPopupTheme.copy()
        )
    }
}

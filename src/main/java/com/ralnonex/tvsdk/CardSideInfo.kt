/*
 * Holds one ID card side's card-number readings from OCR and QR, plus address parts. The
 * constructor derives cardId and idFinalResult from the readings when they are not passed, and the
 * CardSideInfoKt extensions read these fields to judge a side or a front/back pair. Address parts
 * arrive one at a time through addressMapField and are joined by getAddress.
 */
package com.ralnonex.tvsdk

import com.ralnonex.tvsdk.Constants.IdNumberFinalResult.ALL_OK
import com.ralnonex.tvsdk.Constants.IdNumberFinalResult.NOT_OK

/**
 * Defaults are evaluated left to right, so they see the passed readings. cardId prefers ocrCardId
 * even when it is blank but non-null. idFinalResult is NOT_OK only when both readings are null or
 * blank, and ALL_OK otherwise.
 */
class CardSideInfo(
    var ocrCardId: String? = null,
    var qrCardId: String? = null,
    var cardId: String? = ocrCardId ?: qrCardId,
    var qrVerdict: String? = Constants.IdNumberIndividualVerdict.AS_PER_STANDARD,
    var ocrVerdict: String? = Constants.IdNumberIndividualVerdict.AS_PER_STANDARD,
    var idFinalResult: String? =
        if (ocrCardId.isNullOrBlank() && qrCardId.isNullOrBlank()) NOT_OK else ALL_OK
) {
    private val addressDetails = lazyOf(AddressDetails())

    class AddressDetails {
        var careOf: String? = null
        var building: String? = null
        var street: String? = null
        var landmark: String? = null
        var locality: String? = null
        var villageTownCity: String? = null
        var po: String? = null
        var district: String? = null
        var state: String? = null

        // Joins the non-blank parts in fixed order with ", " between them. With building "12" and
        // state "KA" the builder holds "12, KA, " and the trim leaves "12, KA". With no parts set
        // it returns an empty string.
        fun buildAddress(): String {
            val builder = StringBuilder()

            mutableListOf(
                careOf,
                building,
                street,
                landmark,
                locality,
                villageTownCity,
                po,
                district,
                state
            ).forEach { field ->
                if (!field.isNullOrBlank()) builder.append(field).append(", ")
            }
            // Drop the trailing separator, if any field was appended
            val lastComma = builder.lastIndexOf(",")
            // Each part is followed by its own separator, so the last comma is always that
            // trailing one, even if a part contains commas.
            if (lastComma >= 0) builder.delete(lastComma, builder.length)
            return builder.toString()
        }
    }

    fun getAddress(): String =
        if (addressDetails.isInitialized()) addressDetails.value.buildAddress() else ""

    /**
     * Matching ignores case, unknown names are dropped, and a repeated name overwrites the earlier
     * value.
     */
    fun addressMapField(fieldName: String, fieldValue: String) {
        when (fieldName.lowercase()) {
            "landmark" -> addressDetails.value.landmark = fieldValue
            "building" -> addressDetails.value.building = fieldValue
            "street" -> addressDetails.value.street = fieldValue
            "po" -> addressDetails.value.po = fieldValue
            "state" -> addressDetails.value.state = fieldValue
            "district" -> addressDetails.value.district = fieldValue
            "care_of" -> addressDetails.value.careOf = fieldValue
            "village_town_city" -> addressDetails.value.villageTownCity = fieldValue
            "locality" -> addressDetails.value.locality = fieldValue
        }
    }
}

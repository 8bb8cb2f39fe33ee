/*
 * Holds the parts of an address as mutable strings, with a check for whether it has content and a
 * one-line joined form.
 */
package com.evlatix.data.models

import androidx.annotation.Keep

@Keep
data class PosAddressItem(
    var houseBuilding: String = "",
    var streetName: String = "",
    var areaName: String = "",
    var landmark: String = "",
    var pincode: String = "",
    var city: String = "",
    var district: String = "",
    var state: String = "",
    var docType: String = "",
    var isAiSupported: Boolean = false
) {

    /**
     * Only five fields are checked, so an item with just city, district or state filled in still
     * returns false.
     */
    fun hasValue(): Boolean {
        return this.houseBuilding.isNotEmpty() || this.streetName.isNotEmpty() || this.areaName.isNotEmpty() || this.landmark.isNotEmpty() || this.pincode.isNotEmpty()
    }

    /**
     * Empty fields still get their separators, so an item holding only pincode "12345" gives ", ,
     * , , 12345, , , ".
     */
    fun addressFieldCommaSeparated(): String {
        return "$houseBuilding, $streetName, $areaName, $landmark, $pincode, $state, $district, $city"
    }

}

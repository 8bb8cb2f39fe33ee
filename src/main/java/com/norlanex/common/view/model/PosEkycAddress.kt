/*
 * Holds one eKYC address and identity record as Gson reads it from JSON, filling each property
 * from the key named in its SerializedName annotation. The fields form three groups: address keys,
 * a second set of district, state and city keys, and identity and response details. Every field is
 * nullable, so a key that is absent leaves its field null.
 */
package com.norlanex.common.view.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its fields, which Gson
 * reaches only by reflection.
 */
@Keep
data class PosEkycAddress(
    @SerializedName("UIDAIAddhouseNoBuilding")
    val address1: String?,
    @SerializedName("UIDAIAddStreetAddressRoadName")
    val address2: String?,
    @SerializedName("UIDAIAddAreaSectorLocality")
    val address3: String?,
    @SerializedName("UIDAIAddLandmark")
    val landmark: String?,
    @SerializedName("UIDAIAddVillageCity")
    val village: String?,
    @SerializedName("UIDAIAddDistrict")
    val district: String?,
    @SerializedName("UIDAIAddState")
    val state: String?,
    @SerializedName("UIDAIAddPincode")
    val pincode: String?,

    @SerializedName("PINMASTERAddDistrict")
    val pinMasterDistrict: String?,
    @SerializedName("PINMASTERAddState")
    val pinMasterState: String?,
    @SerializedName("PINMASTERAddVillageCity")
    val pinMasterCity: String?,

    @SerializedName("PosAadhaarNumber")
    val posAadhaarNumber: String?,
    @SerializedName("PosUidTokenNumber")
    val posUidTokenNumber: String?,
    @SerializedName("PosUniqueEkycResponseCode")
    val posUniqueEkycResponseCode: String?,
    @SerializedName("PosUniqueEkycResponseCodeDateTime")
    val posUniqueEkycResponseCodeDateTime: String?,
    @SerializedName("UIDAIPOSName")
    val uidaiPOSName: String?,
    @SerializedName("UIDAIPOSDOB")
    val uidaiPOSDOB: String?,
    @SerializedName("PosFatherSpouseName")
    val posFatherSpouseName: String?
)

/*
 * Response holder that extends BaseResponseModel with eighteen mutable string properties: name,
 * birth date and gender, a run of address parts down to pincode, the response code and time, and
 * two number fields.
 */
package com.garrevia.model

import androidx.annotation.Keep
import com.norlanex.core.model.BaseResponseModel

/**
 * As a data class, its equals, hashCode and copy use all eighteen fields, and since each is a var,
 * any holder can change them after construction.
 */
@Keep
data class VerifyAadhaarOtpResponseModel(
        var name: String = "",
        var dob: String = "",
        var gender: String = "",
        var careOf: String = "",
        var house: String = "",
        var street: String = "",
        var landmark: String = "",
        var locality: String = "",
        var villageTownCity: String = "",
        var subDistrict: String = "",
        var district: String = "",
        var country: String = "",
        var postOffice: String = "",
        var pincode: String = "",
        var respCode: String = "",
        var respDateTime: String = "",
        var aadhaarNumber: String = "",
        var uidNumber: String = ""
) : BaseResponseModel()

package com.norlanex.activation.pdreactivation.data.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of ActivationAdapterVIL/checkPremiumStatus: the deactivated premium numbers the POS has
 * already checked, listed on the PD reactivation screen.
 */
data class PremiumStatus(
    @SerializedName("premiumData")
    val premiumData: List<DeactiveCustProfileData>? = null,
)

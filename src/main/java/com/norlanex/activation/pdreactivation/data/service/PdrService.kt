package com.norlanex.activation.pdreactivation.data.service

import com.norlanex.activation.model.CposBaseResponse
import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import com.norlanex.activation.pdreactivation.data.model.PremiumStatus
import com.norlanex.activation.too.data.models.BilledUnbilledAmount
import com.norlanex.core.model.BaseResponseModel
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * Calls of the PD-number reactivation journey, each a cold flow of one Resource; implemented by
 * PDReactivationRepository.
 */
interface PdrService {
    /** ActivationAdapterVIL/updatePDInventory: blocks the chosen deactivated number. */
    fun updatePdInventory(inputJson: JSONObject): Flow<Resource<CposBaseResponse>>

    /** ActivationAdapterVIL/checkPremium for the chosen number. */
    fun submitCposUpdate(requestBody: JSONObject): Flow<Resource<CposBaseResponse>>

    /** ActivationAdapterVIL/checkPremiumStatus: the premium numbers already checked by the POS. */
    fun getListOfCheckedPremiumNumbers(requestBody: JSONObject): Flow<Resource<PremiumStatus>>

    /** ActivationAdapterVIL/getDeactiveCustProfile for a searched number. */
    fun fetchDeactiveCustProfileData(requestBody: JSONObject): Flow<Resource<DeactiveCustProfileData>>

    /** SimexServiceVILAdapter/getBilledUnbilledAmount: starts the outstanding-amount request. */
    fun fetchBilledUnbilledAmount(requestJson: JSONObject): Flow<Resource<BaseResponseModel>>

    /** SimexServiceVILAdapter/getBilledUnbilledAmountStatus for the request's transaction id. */
    fun getBilledUnbilledAmount(transactionID: String): Flow<Resource<BilledUnbilledAmount>>
}

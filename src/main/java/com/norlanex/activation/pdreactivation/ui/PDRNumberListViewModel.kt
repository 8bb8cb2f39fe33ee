package com.norlanex.activation.pdreactivation.ui

import com.norlanex.activation.model.mnpeligibility.Resource
import com.norlanex.activation.pdreactivation.data.intent.PDReactivationIntent
import com.norlanex.activation.pdreactivation.data.model.DeactiveCustProfileData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONObject

class PDRNumberListViewModel : BaseViewModel() {
    fun updatePdInventory(item: DeactiveCustProfileData) {
        getScope().launch {

            val json = JSONObject()
            json.put("customerMsisdn", item.customerMsisdn)
            json.put("posmsisdn", getUser().loginMsisdnNumber)
            json.put("posCircle", getUser().userCircle)
            json.put("trxnId", item.trxnId)
            json.put("customerCircle", item.customerCircle)
            json.put("numberType", item.segment)
            json.put("personEntityID", getUser().personEntId)
            // The action is always "Blocked". ProceedWithPDR is emitted only after this inventory
            // update reports success.
            json.put("action", "Blocked")
            logger.info("updatePdInventory  $json")

            repository.updatePdInventory(inputJson = json)
                .onStart {
                    loadingLiveData.value = true
                }
                .catch {
                    loadingLiveData.value = false
                    logger.info("updatePdInventory  ${it.message}")
                }
                .collect {
                    loadingLiveData.value = false
                    when (it) {
                        is Resource.Success -> {
                            val response = it.data
                            // Only an errorCode of exactly "0" counts as success. A null response
                            // or a missing code is compared as an empty string and goes to the
                            // error branch.
                            if ((response?.errorCode ?: EMPTY_STRING) == "0") {
                                intentLiveData.value = PDReactivationIntent.ProceedWithPDR(item)
                            } else {
                                exceptionMessageLiveData.value = it.data?.errorDesc
                                    ?: "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
                            }
                        }
                        is Resource.Failure -> {
                            logger.info("updatePdInventory  error  ${it.data?.errorDesc}")
                            exceptionMessageLiveData.value = it.data?.errorDesc
                                ?: "Sorry! Due to a technical issue, we can’t complete this transaction at the moment. We apologize for this, as we try our best to sort this issue. Do try again in some time"
                        }
                        else -> {}
                    }
                }
        }
    }
}

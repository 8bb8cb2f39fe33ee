/*
 * Fetches a transaction summary for the logged-in user's number over a date range and groups it by
 * date for the screen. getSimExTransactionReport starts the request, sets the inherited loading
 * flag, and passes each emitted result to processReport. processReport either posts a map of date
 * to matching rows on transactionData, or posts null there and an error model on responseLiveData,
 * so observers read both LiveData together.
 */
package com.norlanex.simexmodule.ui.transactiondetails

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norlanex.common.view.R
import com.norlanex.core.base.BaseViewModel
import com.norlanex.core.model.BaseResponseModel
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.simexmodule.data.model.TransSummaryModel
import com.norlanex.simexmodule.data.resitory.SimexSharedRepositoryImpl
import com.norlanex.simexmodule.util.SimexRepositoryProvider
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class SimExTransactionViewModel(private val mApplication: Application, repositoryProvider: SimexRepositoryProvider) :
    BaseViewModel(mApplication) {
    private val repository: SimexSharedRepositoryImpl = repositoryProvider.simexSharedRepository
    /**
     * Null means there is no data to show; otherwise the keys are the requested dates' date
     * strings, each mapped to a list of rows that may be empty.
     */
    val transactionData = MutableLiveData<HashMap<String, ArrayList<TransSummaryModel.DataArray>>>()

    fun getSimExTransactionReport(
        startDate: String, endDate: String, dateList: ArrayList<SimExTransactionDateModel>
    ) {
        loadingLiveData.value = true
        // Because catch comes after onEach, an exception thrown inside processReport is handled
        // there as well, not only failures of the request itself.
        viewModelScope.launch {
            repository.getSimexTransactionSummary(SmartUser.getInstance().loginMsisdnNumber, startDate, endDate).onStart {
            }.onEach {
                // Loading is cleared on every emission, before processing, so the spinner hides
                // even if processing then fails.
                loadingLiveData.value = false
                val response = it
                run {
                    processReport(response.value, dateList)
                }
            }.catch { cause: Throwable ->
                logInfo("##::## catch getSimexTransactionReport " + cause.message)
                loadingLiveData.value = false
                // Any failure clears the data and reports code -1 with the data validation
                // message.
                transactionData.value = null
                responseLiveData.value = buildErrorResponse(
                    "-1", mApplication.getString(R.string.message_data_validation)
                )
            }.collect()
        }
    }

    private fun buildErrorResponse(code: String, msg: String): BaseResponseModel {
        val errorResponseModel = BaseResponseModel()
        errorResponseModel.exceptionCode = code
        errorResponseModel.exceptionMsg = msg
        return errorResponseModel
    }

    /**
     * Code 1000 with rows is the only success path; every other outcome sets transactionData to
     * null and posts an error.
     */
    private fun processReport(transactionSummary: TransSummaryModel?, dateList1: ArrayList<SimExTransactionDateModel>) {
        if (transactionSummary != null && CommonUtils.isValidString(transactionSummary.exceptionCode)) {
            if ("1000" == transactionSummary.exceptionCode) {
                if (!transactionSummary.dataArray.isEmpty()) {
                    val hashMap = HashMap<String, ArrayList<TransSummaryModel.DataArray>>()

                    val dataArray = transactionSummary.dataArray
                    // Group the transactions under each requested date
                    for (i in dateList1.indices) {
                        val dateItem = dateList1[i]
                        val item = dateItem.date
                        val firstLevelArray = arrayListOf<TransSummaryModel.DataArray>()
                        firstLevelArray.clear()
                        for (j in dataArray.indices) {
                            if (item.equals(dataArray[j].parent.srdate, ignoreCase = true)) {
                                // Each match is a new DataArray that shares the source row's
                                // parent and child objects.
                                val dataArrayModel = TransSummaryModel().DataArray()
                                dataArrayModel.parent = dataArray[j].parent
                                dataArrayModel.child = dataArray[j].child
                                firstLevelArray.add(dataArrayModel)
                            }
                        }
                        hashMap[item] = firstLevelArray
                    }
                    transactionData.value = hashMap
                } else {
                    // Code 1000 without rows posts the no-entity message under code 1000.
                    transactionData.value = null
                    if ("1003" == transactionSummary.exceptionCode) {
                        responseLiveData.value =
                            buildErrorResponse(transactionSummary.exceptionCode, transactionSummary.exceptionMsg)
                    } else {
                        responseLiveData.value = buildErrorResponse(
                            transactionSummary.exceptionCode, mApplication.getString(R.string.message_no_entity_found)
                        )
                    }
                }
            } else {
                transactionData.value = null
                // For code 1003 the server's own message is shown; other codes get the generic
                // no-entity text.
                if ("1003" == transactionSummary.exceptionCode) {
                    responseLiveData.value =
                        buildErrorResponse(transactionSummary.exceptionCode, transactionSummary.exceptionMsg)
                } else {
                    responseLiveData.value = buildErrorResponse(
                        transactionSummary.exceptionCode, mApplication.getString(R.string.message_no_entity_found)
                    )
                }
            }
        } else {
            // A null summary, or a code that fails isValidString, is reported as -1.
            transactionData.value = null
            responseLiveData.value = buildErrorResponse("-1", mApplication.getString(R.string.message_no_entity_found))
        }
    }
}

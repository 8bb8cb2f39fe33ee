/*
 * Holds the onCompletion step for a bucket details flow; it logs the same message whether the flow
 * ended normally, failed or was cancelled.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.rv.data.models.AllInBucketDetails
import com.norlanex.rv.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<AllInBucketDetails>>.logAllInBucketCompletion(
    viewModel: ViewModelRVMsisdnAuthentication,
    cause: Throwable?,
) {
    ViewModelRVMsisdnAuthentication.logMessageOf(viewModel, "##::## getAllInBucketDetails onCompletion}")
}

/*
 * Collects Resource<AllInBucketDetails?> emissions and hands each one's data, together with the
 * bucket fixed at construction, to the view model's bucket-details handler.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.rv.data.models.AllInBucketDetails
import com.norlanex.rv.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class AllInBucketDetailsCollector(
    private val viewModel: ViewModelRVMsisdnAuthentication,
    private val bucket: String
) : FlowCollector<Resource<AllInBucketDetails?>> {
    override suspend fun emit(value: Resource<AllInBucketDetails?>) {
        // Only value.data is passed on, and it may be null.
        ViewModelRVMsisdnAuthentication.handleBucketDetailsOf(viewModel, value.data, bucket)
    }
}

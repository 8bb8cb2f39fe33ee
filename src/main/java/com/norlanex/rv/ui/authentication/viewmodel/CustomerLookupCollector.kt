/*
 * Collects Resource<CustomerLookupModel?> emissions and hands each one's data, together with the
 * bucket fixed at construction, to the view model's customer-lookup handler.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.rv.data.models.CustomerLookupModel
import com.norlanex.rv.util.Resource
import kotlinx.coroutines.flow.FlowCollector

class CustomerLookupCollector(
    private val viewModel: ViewModelRVMsisdnAuthentication,
    private val bucket: String
) : FlowCollector<Resource<CustomerLookupModel?>> {
    override suspend fun emit(value: Resource<CustomerLookupModel?>) {
        // Only value.data is passed on, and it may be null.
        ViewModelRVMsisdnAuthentication.handleCustomerLookupOf(viewModel, value.data, bucket)
    }
}

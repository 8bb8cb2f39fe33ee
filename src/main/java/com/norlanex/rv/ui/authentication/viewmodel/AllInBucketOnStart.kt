/*
 * Provides an onStart step for a bucket details flow that emits nothing and changes no state.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.rv.data.models.AllInBucketDetails
import com.norlanex.rv.util.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<AllInBucketDetails>>.doNothing() {
}

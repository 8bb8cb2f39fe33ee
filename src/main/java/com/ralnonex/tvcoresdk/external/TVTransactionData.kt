package com.ralnonex.tvcoresdk.external

/**
 * Transaction id and channel id
 */
class TVTransactionData(
        val transactionId: String,
        val channelId: String
)

/*
 * Holds nine nullable values: reference, channel, metadata, agent, customer, transaction, brand
 * and version fields. A mutable Builder collects them, and build passes the Builder to the
 * constructor, whose init block copies each field into a read-only property. Any field that is
 * never set stays null.
 */
package com.ralnonex.tvcoresdk.external

import com.ralnonex.apisdk.data.TVCommonMetadata

/**
 * The constructor is public, so callers can also pass a Builder to it directly instead of calling
 * build. The result is the same.
 */
class StartTransactionData(builder: Builder) {
    val referenceID: String?
    val channelName: String?
    val tvMetadata: TVCommonMetadata?
    val agentNumber: String?
    val agentName: String?
    val customerName: String?
    val clientTransactionId: String?
    val brandIdentifier: String?
    val clientApkVersionNumber: String?


    class Builder {
        // These fields are internal, so callers outside the module can change them only through
        // the setters. Each field starts as null, which is what the built object gets if its
        // setter is never called.
        internal var referenceID: String? = null
        internal var channelName: String? = null
        internal var tvMetadata: TVCommonMetadata? = null
        internal var agentNumber: String? = null
        internal var agentName: String? = null
        internal var customerName: String? = null
        internal var clientTransactionId: String? = null
        internal var brandIdentifier: String? = null
        internal var clientApkVersionNumber: String? = null

        // Each setter returns the same Builder so calls can be chained. Passing null overwrites an
        // earlier value, and if a setter is called twice, the last value wins.
        fun setReferenceID(referenceID: String?): Builder {
            this.referenceID = referenceID
            return this
        }

        fun setChannelName(channelName: String?): Builder {
            this.channelName = channelName
            return this
        }

        fun setTvMetadata(tvMetadata: TVCommonMetadata?): Builder {
            this.tvMetadata = tvMetadata
            return this
        }

        fun setAgentNumber(agentNumber: String?): Builder {
            this.agentNumber = agentNumber
            return this
        }

        fun setAgentName(agentName: String?): Builder {
            this.agentName = agentName
            return this
        }

        fun setCustomerName(customerName: String?): Builder {
            this.customerName = customerName
            return this
        }

        fun setClientTransactionId(clientTransactionId: String?): Builder {
            this.clientTransactionId = clientTransactionId
            return this
        }

        fun setBrandIdentifier(brandIdentifier: String?): Builder {
            this.brandIdentifier = brandIdentifier
            return this
        }

        fun setClientApkVersionNumber(clientApkVersionNumber: String?): Builder {
            this.clientApkVersionNumber = clientApkVersionNumber
            return this
        }

        // Each call makes a new snapshot of the current values. The Builder can be changed and
        // built again without affecting earlier results.
        fun build(): StartTransactionData {
            return StartTransactionData(this)
        }
    }

    /**
     * The copy happens once, at construction, so later setter calls never reach an already built
     * object. tvMetadata is the same instance the Builder held, not a copy.
     */
    init {
        referenceID = builder.referenceID
        channelName = builder.channelName
        tvMetadata = builder.tvMetadata
        agentNumber = builder.agentNumber
        agentName = builder.agentName
        customerName = builder.customerName
        clientTransactionId = builder.clientTransactionId
        brandIdentifier = builder.brandIdentifier
        clientApkVersionNumber = builder.clientApkVersionNumber
    }
}

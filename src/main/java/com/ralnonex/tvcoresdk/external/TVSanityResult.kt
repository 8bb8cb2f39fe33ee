/*
 * Carries the outcome of a sanity check as a read-only, Serializable object that can only be made
 * through its nested Builder. Callers set values on a Builder, either with the chainable set
 * methods or the assign methods that return nothing, and then call build. The private constructor
 * copies each builder value once in init, so later builder changes do not reach a result that is
 * already built. The details list is taken by reference, not copied.
 */
package com.ralnonex.tvcoresdk.external

import java.io.Serializable

/**
 * The private constructor means build is the only way to create a result.
 */
class TVSanityResult private constructor(builder: Builder) : Serializable {
    val score: Float
    val isGood: Boolean
    /** Request ID for this action */
    val requestId: String?
    val details: List<Detail>?
    val error: String?
    val timestamp: String?

    init {
        // Each value is read from the builder once here, so the result stays fixed even if the
        // same builder is changed and built again.
        score = builder.getScore()
        isGood = builder.isGood()
        requestId = builder.getRequestId()
        details = builder.getDetails()
        error = builder.getError()
        timestamp = builder.getTimestamp()
    }

    /**
     * One named entry of the check with its own score and verdict; it is Serializable so that a
     * details list can be serialized along with the result.
     */
    class Detail(val name: String, val score: Float, val verdict: String) : Serializable

    /**
     * Unset fields keep these defaults in the built result: score 0, isGood false, and the rest
     * null.
     */
    class Builder {
        private var details: List<Detail>? = null
        private var error: String? = null
        private var isGood = false
        private var requestId: String? = null
        private var score = 0f
        private var timestamp: String? = null

        /**
         * Every call makes a new result from the builder's current values.
         */
        fun build(): TVSanityResult {
            return TVSanityResult(this)
        }

        fun getDetails(): List<Detail>? {
            return details
        }

        fun getError(): String? {
            return error
        }

        fun getRequestId(): String? {
            return requestId
        }

        fun getScore(): Float {
            return score
        }

        fun getTimestamp(): String? {
            return timestamp
        }

        fun isGood(): Boolean {
            return isGood
        }

        /**
         * The set methods return the builder for chaining, while the matching assign methods write
         * the same field and return nothing.
         */
        fun setDetails(details: List<Detail>?): Builder {
            this.details = details
            return this
        }

        fun assignDetails(details: List<Detail>?) {
            this.details = details
        }

        fun setError(error: String?): Builder {
            this.error = error
            return this
        }

        fun assignError(error: String?) {
            this.error = error
        }

        fun setGood(good: Boolean): Builder {
            this.isGood = good
            return this
        }

        fun assignGood(good: Boolean) {
            isGood = good
        }

        fun setRequestId(requestId: String?): Builder {
            this.requestId = requestId
            return this
        }

        fun assignRequestId(requestId: String?) {
            this.requestId = requestId
        }

        fun setScore(score: Float): Builder {
            this.score = score
            return this
        }

        fun assignScore(score: Float) {
            this.score = score
        }

        /**
         * Writes the same timestamp field as assignTimestamp, even though the two method names
         * differ in case.
         */
        fun setTimeStamp(timeStamp: String?): Builder {
            this.timestamp = timeStamp
            return this
        }

        fun assignTimestamp(timeStamp: String?) {
            this.timestamp = timeStamp
        }
    }
}

/*
 * An immutable, serializable record of a liveness check: score, live flag, request id and
 * timestamp. It can only be built through the nested Builder, and the private constructor copies
 * the builder's values once. The Builder has chainable setters that return itself and update/set
 * methods that return Unit. Both kinds write the same fields, so the last call before build wins.
 */
package com.ralnonex.tvcoresdk.external

import java.io.Serializable

class TVLivenessResult private constructor(builder: Builder) : Serializable {
    val score: Double
    val isLive: Boolean
    val requestId: String?
    val timestamp:String?
    private var verdict: String?=null

    init {
        // The Builder stores a Float that is widened here, so 0.9f reads back as
        // 0.8999999761581421.
        score = builder.getScore().toDouble()
        isLive = builder.isLive()
        requestId = builder.getRequestId()
        timestamp = builder.getTimestamp()
        // verdict stays null for live results and holds a fixed marker otherwise. It has no
        // getter.
        if(!isLive) verdict = "is_live_false"
    }

    class Builder{
        /**
         * With no setters called, build() yields score 0.0, isLive false, and null requestId and
         * timestamp.
         */
        private var score : Float = 0f
        private var isLive : Boolean = false
        private var requestId : String? = null
        private var timestamp : String? = null
        fun build() : TVLivenessResult {
            return TVLivenessResult(this)
        }

        fun getScore(): Float {
            return score
        }

        fun isLive(): Boolean {
            return isLive
        }

        fun getRequestId(): String? {
            return requestId
        }

        fun getTimestamp(): String? {
            return timestamp
        }

        fun setScore(score: Float): Builder {
            this.score = score
            return this
        }

        fun updateScore(score: Float) {
            this.score = score
        }

        fun setLive(isLive: Boolean): Builder {
            this.isLive = isLive
            return this
        }

        fun updateLive(isLive: Boolean) {
            this.isLive = isLive
        }

        fun setRequestId(requestId: String?): Builder {
            this.requestId = requestId
            return this
        }

        fun updateRequestId(requestId: String?) {
            this.requestId = requestId
        }

        fun setTimeStamp(timeStamp: String?): Builder {
            this.timestamp = timeStamp
            return this
        }

         /**
          * Writes the same field as setTimeStamp but returns Unit, so it cannot be chained.
          */
         fun setTimestamp(timestamp :String?) {
            this.timestamp = timestamp
        }


    }
}

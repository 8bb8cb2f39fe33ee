/*
 * Holds a face-comparison outcome built through a nested Builder whose values are copied into
 * read-only fields when build runs, so changing the builder afterwards leaves built results
 * unchanged. The set methods return the builder for chaining, while the assign methods and
 * setTimestamp return nothing.
 */
package com.ralnonex.tvcoresdk.external

import java.io.Serializable

class TVCompareFacesResult private constructor(builder: Builder) : Serializable {
  val matchResult: MatchResult? = builder.getMatchResult()
  val requestId: String? = builder.getRequestId()
  /**
   * Defaults to 0.0 when no score was set on the builder.
   */
  val score: Double = builder.getScore()
  val timestamp: String? = builder.getTimestamp()

  class Builder {
    private var matchResult: MatchResult? = null
    private var requestId: String? = null
    private var score = 0.0
    private var timestamp: String? = null

    fun setMatchResult(value: MatchResult?): Builder {
      matchResult = value
      return this
    }

    fun assignMatchResult(value: MatchResult?) {
      matchResult = value
    }

    fun getMatchResult(): MatchResult? {
      return matchResult
    }

    fun setRequestId(value: String?): Builder {
      requestId = value
      return this
    }

    fun assignRequestId(value: String?) {
      requestId = value
    }

    fun getRequestId(): String? {
      return requestId
    }

    fun setScore(value: Double): Builder {
      score = value
      return this
    }

    fun assignScore(value: Double) {
      score = value
    }

    fun getScore(): Double {
      return score
    }

    // Differs from setTimestamp only by letter case and by returning the builder, so only this one
    // can be chained.
    fun setTimeStamp(value: String?): Builder {
      timestamp = value
      return this
    }

    fun setTimestamp(value: String?) {
      timestamp = value
    }

    fun getTimestamp(): String? {
      return timestamp
    }

    fun build(): TVCompareFacesResult {
      return TVCompareFacesResult(this)
    }
  }

  enum class MatchResult {
    MATCHED, UNMATCHED, UNSURE
  }
}

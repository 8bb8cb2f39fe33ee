/*
 * Immutable settings for capturing one side of an ID card, built by chaining Builder setters and
 * then build. The side defaults to front, the sanity and tilt checks to off, and the card type to
 * none. TVSDKConfiguration's constructor turns it into a one-side card-reading flow.
 */
package com.ralnonex.tvcoresdk.external

import com.ralnonex.tvcoresdk.external.TVSDKConfiguration.TVCardSide

/**
 * What the host app asks of an ID card capture: the card type and the side to capture.
 */
class TVIDConfiguration(builder: Builder) {
    /**
     * Without a card type, the activity does not ask the server to read card info.
     */
    val cardType: TVCardType? = builder.cardType
    val cardSide: TVCardSide = builder.cardSide
    val isEnableSanityCheck: Boolean = builder.isEnableSanityCheck
    val isEnableTiltChecking: Boolean = builder.isEnableTiltChecking

    class Builder {
        internal var cardType: TVCardType? = null
        internal var cardSide: TVCardSide = TVCardSide.FRONT
        internal var isEnableSanityCheck: Boolean = false
        internal var isEnableTiltChecking: Boolean = false

        fun setCardType(cardType: TVCardType?): Builder {
            this.cardType = cardType
            return this
        }

        fun setCardSide(cardSide: TVCardSide): Builder {
            this.cardSide = cardSide
            return this
        }

        fun setEnableSanityCheck(enabled: Boolean): Builder {
            isEnableSanityCheck = enabled
            return this
        }

        fun setEnableTiltChecking(enabled: Boolean): Builder {
            isEnableTiltChecking = enabled
            return this
        }

        fun build() = TVIDConfiguration(this)
    }
}

/*
 * Holds the result of an ID-card detection: the detected cards, a request id and a timestamp. A
 * chained Builder collects these values and build() hands them to the private constructor, which
 * reads them once. verdict is the only field left out of the Builder; it stays mutable and is set
 * after construction. Each CardInfo splits its label at the last dot into a type and a side, and
 * maps the type to a display name.
 */
package com.ralnonex.tvcoresdk.external

import java.io.Serializable

class TVDetectIDCardsResult private constructor(builder: Builder) : Serializable {
    val cards: List<CardInfo>?
    val requestId: String?
    val timestamp: String?
    var verdict: String? = null

    init {
        this.cards = builder.cards
        this.requestId = builder.requestId
        this.timestamp = builder.timestamp
    }

    class Builder {
        internal var cards: List<CardInfo>? = null
        internal var requestId: String? = null
        internal var timestamp: String? = null

        fun setCards(card: List<CardInfo>?): Builder {
            this.cards = card
            return this
        }

        fun setRequestId(requestId: String?): Builder {
            this.requestId = requestId
            return this
        }

        fun setTimestamp(timestamp: String?): Builder {
            this.timestamp = timestamp
            return this
        }

        /**
         * Each call makes a new result that holds the builder's current card list reference, so
         * later setter calls do not change results already built.
         */
        fun build(): TVDetectIDCardsResult {
            return TVDetectIDCardsResult(this)
        }
    }

    class CardInfo @JvmOverloads constructor(
        cardLabel: String? = "",
    ) :
        Serializable {
        var cardLabel: String? = null
            private set

        // A card label has the form "<type>.<side>"
        val cardType: String? = cardLabel?.substringBeforeLast(".")

        /**
         * For example, "vn.cccd_new.front" gives type "vn.cccd_new" and side "front". A label with
         * no dot yields the whole label for both, the default "" gives "" for both, and a null
         * label gives null for both.
         */
        val cardSide: String? = cardLabel?.substringAfterLast(".")

        init {
            this.cardLabel = cardLabel
        }

        fun getCardName(): String {
            // A null or unlisted type falls to "Unknown", and "vn.passport" and "in.passport" both
            // map to "Passport".
            return when (this.cardType) {
                "vn.cccd_new" -> "CCCD Chip"
                "vn.cccd" -> "CCCD"
                "vn.cmnd_new" -> "CMND New"
                "vn.cmnd_old" -> "CMND Old"
                "vn.mid" -> "Military"
                "vn.passport" -> "Passport"
                "in.aadhaar" -> "Aadhaar"
                "in.pan" -> "PAN"
                "in.voter" -> "Voter"
                "in.passport" -> "Passport"
                else -> "Unknown"
            }
        }
    }
}

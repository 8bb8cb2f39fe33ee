/*
 * Holds two lists of Info entries, raw QR text and three identifiers, and can be serialized. The
 * Builder either appends entries one at a time or replaces whole lists. build hands its lists over
 * by reference, so the result and the Builder share them.
 */
package com.ralnonex.tvcoresdk.external

import java.io.Serializable

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class TVCardInfoResult private constructor(builder: Builder) : Serializable {
    val infos: List<Info>?
    val parsedQr: List<Info>?
    val rawQR: String?
    val requestId: String?
    val qrFaceImageId: String?
    val timestamp: String?

    class Info(
        val field: String? = "",
        var value: String? = "",
        val confidenceVerdict: String? = "",
        val confidenceScore: Float? = 0f
    ) : Serializable

    class Builder {
        internal var requestId: String? = null
        internal var infos: MutableList<Info>? = null
        internal var parsedQr: MutableList<Info>? = null
        internal var rawQR: String? = null
        internal var qrFaceImageId: String? = null
        internal var timestamp: String? = null

        fun setRequestId(requestId: String?): Builder {
            this.requestId = requestId
            return this
        }

        /**
         * The list is created on the first add. Entries are appended in call order, and duplicates
         * are kept.
         */
        fun addInfo(info: Info): Builder {
            if (infos == null) {
                infos = ArrayList()
            }
            infos!!.add(info)
            return this
        }

        /**
         * Empties the existing list in place, or does nothing while it is still null. A result
         * already built from this Builder shares that list, so its infos become empty too.
         */
        fun clearInfo(): Builder {
            if (infos != null) {
                infos!!.clear()
            }
            return this
        }

        /**
         * Stores the caller's list itself. Later addInfo calls append into that list, and passing
         * null makes the next addInfo start a new one.
         */
        fun setInfos(infos: MutableList<Info>?): Builder {
            this.infos = infos
            return this
        }

        fun setParsedQrInfos(parsedQr: MutableList<Info>?): Builder {
            this.parsedQr = parsedQr
            return this
        }

        fun setRawQR(rawQR: String?): Builder {
            this.rawQR = rawQR
            return this
        }

        fun setQrFaceImageId(qrFaceImageId: String?): Builder {
            this.qrFaceImageId = qrFaceImageId
            return this
        }

        fun setTimestamp(timestamp: String?): Builder {
            this.timestamp = timestamp
            return this
        }

        /**
         * Works the same way as addInfo, but for parsedQr.
         */
        fun addParsedQrInfo(info: Info): Builder {
            if (parsedQr == null) {
                parsedQr = ArrayList()
            }
            parsedQr!!.add(info)
            return this
        }

        fun build(): TVCardInfoResult {
            return TVCardInfoResult(this)
        }
    }

    /**
     * The lists are assigned without copying. For example, calling addInfo after build changes the
     * built result's infos as well.
     */
    init {
        requestId = builder.requestId
        infos = builder.infos
        parsedQr = builder.parsedQr
        rawQR = builder.rawQR
        qrFaceImageId = builder.qrFaceImageId
        timestamp = builder.timestamp
    }
}

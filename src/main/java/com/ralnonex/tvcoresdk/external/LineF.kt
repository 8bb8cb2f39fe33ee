package com.ralnonex.tvcoresdk.external

/**
 * Represents a straight infinite line.
 */
data class LineF(
    /**
     * a in ax + by + c = 0
     */
    var a: Float,

    /**
     * b in ax + by + c = 0
     */
    var b: Float,

    /**
     * c in ax + by + c = 0
     */
    var c: Float
    )

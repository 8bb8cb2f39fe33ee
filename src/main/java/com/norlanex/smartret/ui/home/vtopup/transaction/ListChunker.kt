/*
 * Splits a list into consecutive chunks of size elements; the last may be shorter.
 */
package com.norlanex.smartret.ui.home.vtopup.transaction

object ListChunker {
    fun <T> chunk(list: List<T>, size: Int): List<List<T>> {
        return list.chunked(size)
    }
}

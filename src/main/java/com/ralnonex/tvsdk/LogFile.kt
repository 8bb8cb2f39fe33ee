/*
 * Holds a named file's raw bytes, with equality and hashing based on the array contents rather
 * than on array identity.
 */
package com.ralnonex.tvsdk

data class LogFile(val name: String, val file: ByteArray) {

    // Byte arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogFile

        if (name != other.name) return false
        if (!file.contentEquals(other.file)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals above.
        result = 31 * result + file.contentHashCode()
        return result
    }
}

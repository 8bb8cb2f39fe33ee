/*
 * Carries an optional result value, plus a private message set only by Error.
 */
package com.norlanex.rv.util

sealed class Resource<out T>(val data: T? = null, private val message: String? = null) {
    class Success<out T>(data: T?) : Resource<T>(data)
    class Error<out T>(message: String, data: T? = null) : Resource<T>(data, message)
}

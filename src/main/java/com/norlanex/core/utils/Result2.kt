/*
 * Holds an outcome: Success carries a value, Error a message and an optional value.
 */
package com.norlanex.core.utils

sealed class Result2<T>(val value: T?, val message: String?) {

    class Success<T>(value: T) : Result2<T>(value, null)
    class Error<T>(message: String, value: T? = null) : Result2<T>(value, message)
}

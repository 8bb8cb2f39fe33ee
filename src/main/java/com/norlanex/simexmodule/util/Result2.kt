/*
 * Holds an operation outcome: Success carries a value, and Failure carries a message and an
 * optional value.
 */
package com.norlanex.simexmodule.util

sealed class Result2<T>(val value: T? = null, val message: String? = null) {
    class Success<T>(data: T) : Result2<T>(value = data)
    class Failure<T>(message: String, data: T? = null) : Result2<T>(value = data, message = message)
}

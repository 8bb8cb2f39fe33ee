/*
 * Outcome wrapper: Success holds a value with a null message, while Failure needs a message and
 * may carry a value.
 */
package com.norlanex.activation.model.mnpeligibility

sealed class Resource<T>(val value: T? = null, val message: String? = null) {

    class Success<T>(value: T) : Resource<T>(value)
    class Failure<T>(message: String, value: T? = null) : Resource<T>(value, message)

}

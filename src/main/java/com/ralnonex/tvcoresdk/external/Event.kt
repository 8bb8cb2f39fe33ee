/*
 * A named event with optional string parameters, both fixed at construction since customParams has
 * a private setter.
 */
package com.ralnonex.tvcoresdk.external

class Event {
    val name: String
    var customParams: Map<String, String>? = null
        private set

    constructor(name: String) {
        this.name = name
    }

    constructor(name: String, customParams: Map<String, String>?) {
        this.name = name
        this.customParams = customParams
    }
}

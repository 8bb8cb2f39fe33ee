/*
 * Sealed set of navigation commands, so a when over NavigationEvent can cover every case. Each
 * subclass carries only the data its action needs, and Finish is a single shared object.
 */
package com.norlanex.simexmodule.util

sealed class NavigationEvent {
    class OpenScreen protected constructor() : com.norlanex.simexmodule.util.NavigationEvent() {
        val screenName: String? = null

    }

    class ShowFragment(val tag: String) : com.norlanex.simexmodule.util.NavigationEvent()
    object Finish : com.norlanex.simexmodule.util.NavigationEvent()
    class RequestPermission(val msg: String, val newPermission: String) :
        com.norlanex.simexmodule.util.NavigationEvent()

    class SetResult(val success: Boolean, val requestedTag: String, val handlerFragmentTag: String) :
        com.norlanex.simexmodule.util.NavigationEvent()

    class SetEnabled(val enabled: Boolean) : com.norlanex.simexmodule.util.NavigationEvent()
}

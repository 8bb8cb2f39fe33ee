package com.norlanex.simexmodule.ui.shared.newSimDetails

/**
 * What NewSimDetailsViewModel sends to its fragment; ViewStateCollector turns each into one UI
 * action.
 */
sealed class SimDetailsResult {
    class Enabled(val enabled: Boolean) : SimDetailsResult()
    class Toast(val message: String) : SimDetailsResult()
    class Toast2(val message: String) : SimDetailsResult()
    class Confirmed(val confirmed: Boolean, val reason: String?, val requestedTag: String) : SimDetailsResult()
    class Error(val message: String?) : SimDetailsResult()
    class Visible(val visible: Boolean) : SimDetailsResult()
    class ImageSelected(val imagePath: String) : SimDetailsResult()
    object Idle : SimDetailsResult()
}

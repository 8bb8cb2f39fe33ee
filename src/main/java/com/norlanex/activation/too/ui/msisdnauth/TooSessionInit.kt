/*
 * Supplier that returns TOOSession.getInstance() each time it is invoked.
 */
package com.norlanex.activation.too.ui.msisdnauth

import com.norlanex.activation.too.data.models.TOOSession

internal object TooSessionInit : () -> TOOSession {

    override fun invoke() = TOOSession.getInstance()
}

/*
 * Wraps ActivationSession.getInstance() as a zero-argument function value that callers can hold in
 * place of the singleton.
 */
package com.norlanex.rv.ui.authentication.viewmodel

import com.norlanex.activation.model.ActivationSession

/**
 * Supplies the ActivationSession singleton.
 */
internal object ActivationSessionProvider : () -> ActivationSession {
    override fun invoke(): ActivationSession = ActivationSession.getInstance()
}

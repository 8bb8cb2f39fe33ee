package com.norlanex.core.base.mvibase

/** A view that draws each state its view model emits. */
interface MviView<S : ViewState> {
    fun render(state: S)
}

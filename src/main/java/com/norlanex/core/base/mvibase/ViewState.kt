package com.norlanex.core.base.mvibase

/** A screen state that an MVI view model hands to its view. */
interface ViewState

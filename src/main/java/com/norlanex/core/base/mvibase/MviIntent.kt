package com.norlanex.core.base.mvibase

/** A user action that an MVI view sends to its view model. */
interface MviIntent

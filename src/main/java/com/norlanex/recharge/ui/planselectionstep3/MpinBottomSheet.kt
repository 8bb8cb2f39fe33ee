package com.norlanex.recharge.ui.planselectionstep3

/**
 * A state that ends the MPIN screen instead of showing a result: the session is over
 * (NoOpMpinBottomSheet), with an optional message.
 */
abstract class MpinBottomSheet(val message: String?) : ViewState()

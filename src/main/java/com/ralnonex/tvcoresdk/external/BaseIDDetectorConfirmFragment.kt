/*
 * Declares an abstract confirm fragment whose constructor requires a non-null image class.
 */
package com.ralnonex.tvcoresdk.external

abstract class BaseIDDetectorConfirmFragment :
    CoreIDDetectorConfirmFragment
{
    constructor(tvImageClass: TVImageClass?, forwardButtonShouldBeShown: Boolean) : super(tvImageClass!!, forwardButtonShouldBeShown)
}

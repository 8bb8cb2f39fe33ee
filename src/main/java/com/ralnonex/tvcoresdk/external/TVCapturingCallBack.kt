/*
 * Gives onNewFrameBatch an empty default, so implementers can ignore frame batches.
 */
package com.ralnonex.tvcoresdk.external

interface TVCapturingCallBack : TVCapturingCallbackInterface {
    override fun onNewFrameBatch(frameBatch: FrameBatch) {}
}

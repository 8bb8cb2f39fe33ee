/*
 * Callback signalled once a frame batch has finished shipping.
 */
package com.ralnonex.tvcoresdk.external;

public interface FrameBatchShippingListener {
    void onCompleted();
}

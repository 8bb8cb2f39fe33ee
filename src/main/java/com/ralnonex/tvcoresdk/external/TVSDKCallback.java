package com.ralnonex.tvcoresdk.external;

/**
 * Receives the result of an SDK call: the data, or the error that stopped it.
 */
public interface TVSDKCallback<T> {
    void onSuccess(T data);

    void onError(TVDetectionError error);
}

package com.ralnonex.apisdk.data;

import java.util.List;

/**
 * Receives the result of an ApiService request: the parsed data, or the server's errors.
 */
public interface TVCallback<T> {
    void onSuccess(T data);

    void onError(List<TVApiError> errors);
}

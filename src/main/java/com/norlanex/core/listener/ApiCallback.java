/*
 * Reports an API call's outcome: a typed response model on success, or a failure message string on
 * error.
 */
package com.norlanex.core.listener;

import com.norlanex.core.model.BaseResponseModel;

public interface ApiCallback<V extends BaseResponseModel> {
    void onSuccess(V model);

    void onError(String failureMessage);
}

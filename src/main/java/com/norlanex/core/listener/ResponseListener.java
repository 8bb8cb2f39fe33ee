/*
 * Typed success callback paired with a failure callback that receives a base response model rather
 * than a message.
 */
package com.norlanex.core.listener;

import com.norlanex.core.model.BaseResponseModel;

public interface ResponseListener<V extends BaseResponseModel> {

    void onSuccess(V model);

    void onFailure(BaseResponseModel failureModel);
}

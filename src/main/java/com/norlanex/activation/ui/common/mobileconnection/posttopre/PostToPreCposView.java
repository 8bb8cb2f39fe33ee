/*
 * Contract through which a post-to-pre screen receives a CPOS response object.
 */
package com.norlanex.activation.ui.common.mobileconnection.posttopre;

import com.norlanex.activation.model.CposBaseResponse;
import com.norlanex.core.base.MvpView;

public interface PostToPreCposView extends MvpView {
    void onCposResponse(CposBaseResponse response);
}

/*
 * Wraps a WLResponseListener so that the wrapped listener gets at most one callback, success or
 * failure, whichever comes first; later callbacks are dropped. Before passing on a failure, it
 * logs the status and, when the status code is 403, clears the client registration with the
 * authorization manager. An exception in that step is logged and does not block delivery.
 */
package com.norlanex.core.mfphelper;

import com.norlanex.core.utils.CommonUtils;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;
import com.worklight.wlclient.auth.WLAuthorizationManagerInternal;

import org.apache.log4j.Logger;

/**
 * Single shot listener for a {@link WLResponseListener} that will issue a callback as soon as one of
 * the success or failure callbacks is issued.
 */
public final class SingleShotResponseListener implements WLResponseListener {

    private final Logger log = Logger.getLogger(SingleShotResponseListener.class);
    private WLResponseListener delegate;
    /**
     * Set under the instance lock once the delegate has been called; it stays true for the life of
     * this wrapper.
     */
    private boolean responded;

    public SingleShotResponseListener(WLResponseListener delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onFailure(WLFailResponse wlFailResponse) {
        try {
            String errorCode = CommonUtils.nonEmptyOrEmpty(wlFailResponse.getErrorStatusCode());
            log.info("##::## CustomWLResponseListener status code " + errorCode);
            log.info("##::## CustomWLResponseListener error message " + wlFailResponse.getErrorMsg());
            if (errorCode.equalsIgnoreCase("403")){
                WLAuthorizationManagerInternal.getInstance().clearRegistration();
            }
        } catch (Exception e) {
            log.info("##::## CustomWLResponseListener Exception " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        // The check and the set share one synchronized block, so two racing callbacks cannot both
        // reach the delegate; a null delegate receives nothing.
        synchronized (this) {
            if (!responded && delegate != null) {
                responded = true;
                delegate.onFailure(wlFailResponse);
            }
        }
    }

    @Override
    public void onSuccess(WLResponse wlResponse) {
        log.info("##::## CustomWLResponseListener onSuccess");
        synchronized (this) {
            if (!responded && delegate != null) {
                responded = true;
                delegate.onSuccess(wlResponse);
            }
        }
    }


}

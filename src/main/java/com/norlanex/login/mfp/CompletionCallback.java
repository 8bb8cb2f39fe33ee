/*
 * Callback with a single no-argument onComplete notification that carries no result.
 */
package com.norlanex.login.mfp;

public interface CompletionCallback {
    void onComplete();
}

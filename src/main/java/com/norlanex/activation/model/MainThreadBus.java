/*
 * Otto bus kept as one lazily created shared instance, plus a helper that queues events on a
 * main-looper Handler for UI-thread delivery.
 */
package com.norlanex.activation.model;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class MainThreadBus extends Bus {
    private static MainThreadBus instance;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MainThreadBus getInstance() {
        if (instance == null) {
            instance = new MainThreadBus();
        }
        return instance;
    }

    // Delivers the event through the shared bus on the UI thread
    public void postOnMainThread(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posts through the shared instance, not this, so subscribers must be registered
                // on getInstance() to receive the event.
                MainThreadBus.getInstance().post(event);
            }
        });
    }
}

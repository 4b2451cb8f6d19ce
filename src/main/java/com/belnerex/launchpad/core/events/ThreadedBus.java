package com.belnerex.launchpad.core.events;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Simple {@link com.squareup.otto.Bus} subclass that is used to wrap events in a {@link android.os.Handler} and post them
 * to the UI thread.
 */
public class ThreadedBus extends Bus {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object event) {
        // Already on the main thread, so the event is delivered synchronously before post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            // From any other thread, delivery is queued on the main looper, so subscribers always
            // run on the UI thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ThreadedBus.super.post(event);
                }
            });
        }
    }
}

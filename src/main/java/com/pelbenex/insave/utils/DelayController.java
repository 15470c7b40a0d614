package com.pelbenex.insave.utils;

/**
 * How long the app waits before showing an ad, as the backend's ad config sets it
 * (AppSharePreference.getAdConfig); 5 s until it does.
 */
public class DelayController {
    private volatile long delay = 5000;

    public void setDelay(long millis) {
        delay = millis;
    }

    public long getDelay() {
        return delay;
    }
}

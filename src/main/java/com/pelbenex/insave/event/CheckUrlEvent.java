/*
 * Carries one URL string, stored by the constructor and publicly writable afterward.
 */
package com.pelbenex.insave.event;

public class CheckUrlEvent {
    public String url;

    public CheckUrlEvent(String url) {
        this.url = url;
    }
}

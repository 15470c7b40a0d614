/*
 * Carries a single source string, stored as passed by the constructor.
 */
package com.pelbenex.insave.event;

public class RefreshHomeEvent {
    public String source;

    public RefreshHomeEvent(String source) {
        this.source = source;
    }
}

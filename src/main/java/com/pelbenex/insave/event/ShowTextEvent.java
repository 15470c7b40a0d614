/*
 * Carries one boolean, show, set at construction and publicly writable.
 */
package com.pelbenex.insave.event;

public class ShowTextEvent {
    public boolean show;

    public ShowTextEvent(boolean show) {
        this.show = show;
    }
}

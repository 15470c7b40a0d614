/*
 * Carries one boolean, next, set at construction and publicly writable.
 */
package com.pelbenex.insave.event;

public class StoryNextEvent {
    public boolean next;

    public StoryNextEvent(boolean next) {
        this.next = next;
    }
}

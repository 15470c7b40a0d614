/*
 * Carries one boolean, pause, set at construction and publicly writable.
 */
package com.pelbenex.insave.event;

public class StoryPauseEvent {
    public boolean pause;

    public StoryPauseEvent(boolean pause) {
        this.pause = pause;
    }
}

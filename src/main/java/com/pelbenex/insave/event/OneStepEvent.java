package com.pelbenex.insave.event;

/**
 * Text another app shared while Main3Activity was running.
 */
public class OneStepEvent {
    public String sharedText;

    public OneStepEvent(String sharedText) {
        this.sharedText = sharedText;
    }
}

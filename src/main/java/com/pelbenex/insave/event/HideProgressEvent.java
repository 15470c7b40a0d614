/*
 * An event object carrying one public, mutable message string, set at construction.
 */
package com.pelbenex.insave.event;

public class HideProgressEvent {
    public String message;

    public HideProgressEvent(String message) {
        this.message = message;
    }
}

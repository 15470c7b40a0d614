/*
 * Empty marker type: it holds no data, so only its class distinguishes it.
 */
package com.pelbenex.insave.event;

public class AppResumeEvent {
}

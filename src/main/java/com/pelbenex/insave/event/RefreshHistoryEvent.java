/*
 * Empty marker type: it carries no data, so only its class matters.
 */
package com.pelbenex.insave.event;

public class RefreshHistoryEvent {
}

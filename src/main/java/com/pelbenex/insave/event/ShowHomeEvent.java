/*
 * Empty marker type with no fields; only its class identifies it.
 */
package com.pelbenex.insave.event;

public class ShowHomeEvent {
}

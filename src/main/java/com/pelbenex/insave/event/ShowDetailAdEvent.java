/*
 * Empty marker type holding no fields; only its class distinguishes it.
 */
package com.pelbenex.insave.event;

public class ShowDetailAdEvent {
}

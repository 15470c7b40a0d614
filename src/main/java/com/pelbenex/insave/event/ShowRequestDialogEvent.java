/*
 * Empty marker type: it holds nothing, so only its class matters.
 */
package com.pelbenex.insave.event;

public class ShowRequestDialogEvent {
}

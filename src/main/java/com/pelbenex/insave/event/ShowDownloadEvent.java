/*
 * Empty marker type: no data, so only its class carries meaning.
 */
package com.pelbenex.insave.event;

public class ShowDownloadEvent {
}

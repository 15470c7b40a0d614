/*
 * Empty marker type with no fields; only its class carries any meaning.
 */
package com.pelbenex.insave.event;

public class DownloadEvent {
}

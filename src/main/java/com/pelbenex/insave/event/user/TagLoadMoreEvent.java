/*
 * Empty marker type with no data; only its class tells it apart.
 */
package com.pelbenex.insave.event.user;

public class TagLoadMoreEvent {
}

/*
 * Empty marker type: no fields or methods, so only its class identifies it.
 */
package com.pelbenex.insave.event.user;

public class FeedLoadMoreEvent {
}

/*
 * Delivers a single true-or-false result to a registered listener.
 */
package com.app.common.listener;

public interface BoolCallback {
    void onResult(boolean result);
}

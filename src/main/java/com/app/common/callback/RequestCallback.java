package com.app.common.callback;

/**
 * Progress of a batch of downloads.
 */
public interface RequestCallback {
    void onStart();

    void onProgress(int percent);

    void onSuccess();
}

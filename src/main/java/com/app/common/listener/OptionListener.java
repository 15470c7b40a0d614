package com.app.common.listener;

/** The story download options: a long click takes every story, a single tap the current one. */
public interface OptionListener {
    void onLongClick();

    void onSingleTap();

    /** The options closed. */
    void onDismiss();
}

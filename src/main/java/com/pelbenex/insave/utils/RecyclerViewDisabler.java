/*
 * Item touch listener that stops a RecyclerView from handling touches while its flag is false, and
 * lets touches through while it is true.
 */
package com.pelbenex.insave.utils;

import org.jetbrains.annotations.NotNull;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener {
    /**
     * Read on every touch event, so a change by field or setter takes effect from the next
     * gesture.
     */
    public boolean isEnable = true;

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
    }

    public RecyclerViewDisabler(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isEnable() {
        return this.isEnable;
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(@NotNull RecyclerView rv, @NotNull MotionEvent e) {
        // Returning true claims the gesture, so later events of that gesture go to the empty
        // onTouchEvent and are dropped. Returning false leaves them to normal RecyclerView
        // handling.
        return !this.isEnable;
    }
}

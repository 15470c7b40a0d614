/*
 * Spaces out cells of a RecyclerView grid: each cell gets a left gap of space and a bottom gap of
 * space, or twice that when duplicate is set, and the row-start rule below clears the left gap.
 */
package com.pelbenex.insave.utils.user;

import org.jetbrains.annotations.NotNull;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int  space;
    private boolean duplicate;
    private int spanCount;

    public SpaceItemDecoration(int space, boolean duplicate, int spanCount) {
        this.space = space;
        this.duplicate = duplicate;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NotNull View view, RecyclerView parent, @NotNull RecyclerView.State state) {
        outRect.left = space;
        if (duplicate) {
            outRect.bottom = space*2;
        } else {
            outRect.bottom = space;
        }
        // the first item of each row gets no left spacing
        if (parent.getChildLayoutPosition(view)%spanCount == 0) {
            outRect.left = 0;
        }
    }
}

package com.app.common.listener;

import android.view.View;

import com.pelbenex.insave.db.bean.InsContentBean;

import org.jetbrains.annotations.Nullable;

/**
 * What a history entry tells its list: its more button was tapped, the list should load again, or
 * the entry was tapped (onDelete drops the items whose files are gone before the entry opens).
 */
public interface MoreMenuCallback {
    void onMoreClick(@Nullable InsContentBean item, @Nullable View view, int position);

    void onReload();

    void onDelete(@Nullable InsContentBean item, int index, boolean editMode);
}

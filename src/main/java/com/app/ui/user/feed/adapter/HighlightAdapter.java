/*
 * Binds highlight items into grid cells: BaseQuickAdapter calls convert for each bound item, which
 * loads the node's cropped cover thumbnail with Glide, hides the type badge and time label, and
 * shows a check mark when the node's download flag is set.
 */
package com.app.ui.user.feed.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.model.user.login.InsEdge;

import java.util.List;

public class HighlightAdapter extends BaseQuickAdapter<InsEdge, BaseViewHolder> {
    public HighlightAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<InsEdge> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, InsEdge item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        com.bumptech.glide.Glide.with(ivIcon).load(item.getNode().getCover_media_cropped_thumbnail().getUrl()).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(ivIcon);

        // Highlights show neither a media-type badge nor a time.
        helper.setVisible(R.id.ivType, false);
        helper.setVisible(R.id.tvTime, false);

        // Set in both branches because a recycled cell may still show the previous item's check
        // state.
        if(item.getNode().getDownload()){
            helper.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, true);
        }else {
            helper.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, false);
        }

    }
}

/*
 * Binds each entry as a title plus a circular cover: convert sets tvName from the node's title and
 * loads the cropped cover thumbnail with Glide into a CircleImageView.
 */
package com.app.ui.user.feed.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.model.user.login.InsEdge;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProfileAdapter extends BaseQuickAdapter<InsEdge, BaseViewHolder> {
    public ProfileAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<InsEdge> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, InsEdge item) {
        helper.setText(storysaver.insave.editor.repost.R.id.tvName, item.getNode().getTitle());
        CircleImageView ivIcon = helper.getView(com.pelbenex.insave.R.id.ivIcon);
        // No placeholder is set, so the image is blank while loading and falls back to
        // img_placeholder only when the load fails.
        com.bumptech.glide.Glide.with(ivIcon).load(item.getNode().getCover_media_cropped_thumbnail().getUrl()).error(com.pelbenex.insave.R.drawable.img_placeholder).into(ivIcon);
    }
}

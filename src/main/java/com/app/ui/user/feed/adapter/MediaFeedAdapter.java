/*
 * Binds feed posts into grid cells: for each bound item convert loads the display image with
 * Glide, picks a badge for videos or multi-item posts, fills a relative time from TimeUtil and
 * toggles a check mark from the node's download flag.
 */
package com.app.ui.user.feed.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.model.user.login.InsEdge;
import com.pelbenex.insave.utils.user.TimeUtil;

import java.util.List;

public class MediaFeedAdapter extends BaseQuickAdapter<InsEdge, BaseViewHolder> {
    public MediaFeedAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<InsEdge> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, InsEdge item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        com.bumptech.glide.Glide.with(ivIcon).load(item.getNode().getDisplay_url()).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(ivIcon);

        ImageView ivType = helper.getView(R.id.ivType);
        // The video badge takes priority; the multi badge needs a non-null sidecar with at least
        // one child edge, so an empty child list shows no badge.
        if(item.getNode().is_video()){
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.icon_user_feed_video);
        }else {
            if(item.getNode().getEdge_sidecar_to_children()!=null && item.getNode().getEdge_sidecar_to_children().getEdges().size()>0){
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.drawable.icon_user_feed_multi);
            }else {
                ivType.setVisibility(View.GONE);
            }
        }

        // Multiplying by the long literal 1000L turns the seconds timestamp into milliseconds in
        // long arithmetic, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms, which would not fit
        // in an int.
        helper.setText(R.id.tvTime, TimeUtil.convert(item.getNode().getTaken_at_timestamp()*1000L, helper.itemView.getContext()));

        // Set in both branches because a recycled cell may still carry the previous item's check
        // state.
        if(item.getNode().getDownload()){
            helper.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, true);
        }else {
            helper.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, false);
        }

    }
}

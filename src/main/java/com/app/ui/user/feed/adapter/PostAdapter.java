/*
 * Binds post items into grid cells like the media feed, except that the multi-item badge follows
 * the node's hasMoreImg() flag rather than its child edges. Each bind loads the display image with
 * Glide, picks a badge, fills the relative time and toggles the downloaded check mark.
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

public class PostAdapter extends BaseQuickAdapter<InsEdge, BaseViewHolder> {
    public PostAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<InsEdge> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, InsEdge item) {

        ImageView ivIcon = helper.getView(R.id.ivIcon);
        com.bumptech.glide.Glide.with(ivIcon).load(item.getNode().getDisplay_url()).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder).into(ivIcon);

        ImageView ivType = helper.getView(R.id.ivType);
        // Video wins over the multi badge; when neither applies the badge is removed from the
        // layout with GONE.
        if(item.getNode().is_video()){
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.icon_user_feed_video);
        }else {
            if(item.getNode().hasMoreImg()){
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.drawable.icon_user_feed_multi);
            }else {
                ivType.setVisibility(View.GONE);
            }
        }

        // The timestamp is scaled by 1000L into milliseconds in long arithmetic before TimeUtil
        // formats it with the item's context.
        helper.setText(R.id.tvTime, TimeUtil.convert(item.getNode().getTaken_at_timestamp()*1000L, helper.itemView.getContext()));

        // Both branches are needed so a recycled view doesn't keep the check mark of the item it
        // showed before.
        if(item.getNode().getDownload()){
            helper.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, true);
        }else {
            helper.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, false);
        }

    }
}

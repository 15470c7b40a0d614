/*
 * Binds TagChildNode items to grid cells. Each cell gets a Glide thumbnail with a shared
 * placeholder for loading and error, and a video badge on video items. The taken-at value is
 * placed in the time field as is. Last, the cell shows either a downloaded check mark or the
 * current download percent on the LoadingImageView. The cell root is registered for click and
 * long-click.
 */
package app.ui.user.home.list.adapter;

import com.bumptech.glide.Glide;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.model.user.normal.TagChildNode;
import com.pelbenex.insave.widget.LoadingImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TagAdapter extends BaseQuickAdapter<TagChildNode, BaseViewHolder> {
    public TagAdapter(int layoutResId, @Nullable List<TagChildNode> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.rlRoot);
        addChildLongClickViewIds(R.id.rlRoot);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TagChildNode item) {
        LoadingImageView ivThumb = holder.getView(R.id.ivIcon);
        Glide.with(ivThumb)
                .load(item.getThumbnailSrc())
                .placeholder(R.drawable.holder_user_home_xml)
                .error(R.drawable.holder_user_home_xml)
                .into(ivThumb);

        ImageView ivType = holder.getView(R.id.ivType);

        // Both branches set visibility, so a recycled cell drops a badge left from a previous
        // video item.
        if (!item.isVideo()) {
            ivType.setVisibility(View.GONE);
        } else {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.icon_user_feed_video);
        }

        // The value goes to the time field without the seconds-to-milliseconds conversion or the
        // relative-time formatting used by the feed grid.
        holder.setText(R.id.tvTime, item.getTakenAtTimestamp());

        ImageView ivCheck = holder.getView(storysaver.insave.editor.repost.R.id.ivCheck);
        // A downloaded item calls reset on the thumbnail. Other items push their current progress
        // percent to it on each bind.
        if (item.getDownload()) {
            ivCheck.setVisibility(View.VISIBLE);
            ivThumb.reset();
        } else {
            ivCheck.setVisibility(View.GONE);
            ivThumb.setPercent(item.getProgress());
        }
    }
}

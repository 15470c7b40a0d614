/*
 * Binds FeedChildNode items to feed grid cells. Each cell gets a Glide thumbnail with a shared
 * placeholder for loading and error. A type badge is shown only on video items, with a multi-item
 * icon when the item has sidecar children. A relative time or a fallback text is set next. Last,
 * the cell shows either a downloaded check mark or the current download percent drawn on the
 * LoadingImageView. The cell root is registered for click and long-click.
 */
package app.ui.user.home.list.adapter;

import com.bumptech.glide.Glide;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.model.user.normal.FeedChildNode;
import com.pelbenex.insave.utils.user.TimeUtil;
import com.pelbenex.insave.widget.LoadingImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedGridAdapter extends BaseQuickAdapter<FeedChildNode, BaseViewHolder> {
    public FeedGridAdapter(int layoutResId, @Nullable List<FeedChildNode> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.rlRoot);
        addChildLongClickViewIds(R.id.rlRoot);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FeedChildNode item) {
        LoadingImageView ivThumb = holder.getView(R.id.ivIcon);
        Glide.with(ivThumb)
                .load(item.getThumbnailSrc())
                .placeholder(R.drawable.holder_user_home_xml)
                .error(R.drawable.holder_user_home_xml)
                .into(ivThumb);

        ImageView ivType = holder.getView(R.id.ivType);

        if (!item.isVideo()) {
            ivType.setVisibility(View.GONE);
        } else {
            ivType.setVisibility(View.VISIBLE);
            // Only video items get here, so a non-video item never shows the multi icon. A null or
            // empty sidecar list picks the plain video icon.
            if (item.getEdgeSidecarToItems() != null && item.getEdgeSidecarToItems().size() > 0) {
                ivType.setImageResource(R.drawable.icon_user_feed_multi);
            } else {
                ivType.setImageResource(R.drawable.icon_user_feed_video);
            }
        }

        // Timestamp is in seconds; without one, fall back to the preformatted time text
        if (item.getTakenAtTimestamp() > -1) {
            // The seconds value is multiplied by 1000 to give milliseconds before formatting, for
            // example 1,700,000,000 becomes 1,700,000,000,000.
            holder.setText(R.id.tvTime, TimeUtil.getTimeAgoString(item.getTakenAtTimestamp() * 1000, holder.itemView.getContext()));
        } else {
            holder.setText(R.id.tvTime, item.getTime());
        }

        ImageView ivCheck = holder.getView(storysaver.insave.editor.repost.R.id.ivCheck);
        // A downloaded item shows the check mark and calls reset on the thumbnail instead of
        // setting a percent. Otherwise the item's progress is passed to the thumbnail on every
        // bind.
        if (item.getDownload()) {
            ivCheck.setVisibility(View.VISIBLE);
            ivThumb.reset();
        } else {
            ivCheck.setVisibility(View.GONE);
            ivThumb.setPercent(item.getProgress());
        }
    }
}

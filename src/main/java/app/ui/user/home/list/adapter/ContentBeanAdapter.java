/*
 * Binds each InsContentBean to one grid cell of a BaseQuickAdapter list. The thumb URL is loaded
 * into the icon view with Glide, and the same placeholder drawable covers both loading and
 * failure. A video badge appears only for video items, and a check mark appears only for items
 * flagged as downloaded. The constructor registers the cell root for click and long-click, so the
 * host receives taps through the adapter's child listeners.
 */
package app.ui.user.home.list.adapter;

import com.bumptech.glide.Glide;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.widget.LoadingImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ContentBeanAdapter extends BaseQuickAdapter<InsContentBean, BaseViewHolder> {
    public ContentBeanAdapter(int layoutResId, @Nullable List<InsContentBean> data) {
        super(layoutResId, data);
        // Registering rlRoot makes taps anywhere on the cell reach the adapter's child click and
        // long-click listeners.
        addChildClickViewIds(R.id.rlRoot);
        addChildLongClickViewIds(R.id.rlRoot);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, InsContentBean item) {
        LoadingImageView ivThumb = holder.getView(R.id.ivIcon);
        Glide.with(ivThumb)
                .load(item.thumb)
                .placeholder(R.drawable.holder_user_home_xml)
                .error(R.drawable.holder_user_home_xml)
                .into(ivThumb);

        ImageView ivType = holder.getView(R.id.ivType);

        // Both branches set visibility explicitly, because a recycled holder otherwise keeps the
        // badge state of the item it showed before.
        if (!item.isVideo) {
            ivType.setVisibility(View.GONE);
        } else {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.icon_user_feed_video);
        }

        ImageView ivCheck = holder.getView(storysaver.insave.editor.repost.R.id.ivCheck);
        // The check mark follows the item's download flag, hidden again when the flag is false.
        if (item.download) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }
}

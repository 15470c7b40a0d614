package app.ui.user.home.list.adapter;

import Vb5Usb.petopVU7o.LkcXAp.petopVU7o;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.model.user.normal.TagChildNode;
import com.pelbenex.insave.widget.LoadingImageView;

import java.util.List;

import Npov1iYlY.petopVU7o.LkcXAp.t8yzRq_2;
import Npov1iYlY.petopVU7o.LkcXAp.v0GTWB_2;

/**
 * Binds tag grid cells the same way as the feed grid, but without the multi-item icon.
 */
public class TagAdapter extends BaseQuickAdapter<TagChildNode, BaseViewHolder> {
    public TagAdapter(int layoutResId, @v0GTWB_2 List<TagChildNode> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.rlRoot);
        addChildLongClickViewIds(R.id.rlRoot);
    }

    @Override
    public void convert(@t8yzRq_2 BaseViewHolder holder, TagChildNode item) {
        LoadingImageView ivThumb = holder.getView(R.id.ivIcon);
        petopVU7o.MSDPLgYyD(ivThumb)
                .lCLfWaP28(item.getThumbnailSrc())
                .wHwQW(R.drawable.holder_user_home_xml)
                .KnDQ3ooR(R.drawable.holder_user_home_xml)
                .WCrEN(ivThumb);

        ImageView ivType = holder.getView(R.id.ivType);

        if (!item.isVideo()) {
            ivType.setVisibility(View.GONE);
        } else {
            ivType.setVisibility(View.VISIBLE);
            // Every video gets the single-video icon, because tag items have no sidecar check.
            ivType.setImageResource(R.drawable.icon_user_feed_video);
        }

        holder.setText(R.id.tvTime, item.getTakenAtTimestamp());

        ImageView ivCheck = holder.getView(storysaver.insave.editor.repost.R.id.ivCheck);
        // A finished download resets the thumbnail's loading state. Otherwise the thumbnail shows
        // the item's current percent.
        if (item.getDownload()) {
            ivCheck.setVisibility(View.VISIBLE);
            ivThumb.reset();
        } else {
            ivCheck.setVisibility(View.GONE);
            ivThumb.setPercent(item.getProgress());
        }
    }
}

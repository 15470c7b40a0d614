/*
 * Binds video entries into list rows: a rounded, centre-cropped cover from Glide, the title,
 * relative time, duration and formatted view count, plus a check mark for downloaded items. One
 * shared transformation shapes both the real image and its placeholder.
 */
package com.app.ui.user.feed.adapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.model.user.login.InsEdge;
import com.pelbenex.insave.utils.user.NumUtil;
import com.pelbenex.insave.utils.user.TimeUtil;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<InsEdge, BaseViewHolder> {
    /**
     * Centre-crops first, then rounds all four corners with a 12 dp radius and no margin; built
     * once per adapter and reused by every bind.
     */
    private MultiTransformation<Bitmap> transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(SizeUtils.dp2px(12), 0, RoundedCornersTransformation.CornerType.ALL));
    public VideoAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<InsEdge> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseViewHolder helper, InsEdge item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        com.bumptech.glide.Glide.with(ivIcon)
                .load(item.getNode().getDisplay_url())
                .thumbnail(com.bumptech.glide.Glide.with(ivIcon).load(R.drawable.img_placeholder).transform(transformation))
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(ivIcon);
        helper.setText(R.id.tvTitle, item.getNode().getTitle());
        helper.setText(R.id.tvTime, TimeUtil.convert(item.getNode().getTaken_at_timestamp()*1000L, helper.itemView.getContext()));
        // The duration is rounded to whole seconds before formatting, e.g. 12.6 becomes 13 and
        // 12.4 becomes 12.
        helper.setText(R.id.tvDuration, TimeUtil.formatSeconds(Math.round(item.getNode().getVideo_duration())));
        // The string resource is a format pattern into which NumUtil.formatValue's text for the
        // view count is substituted.
        helper.setText(R.id.tvViewCount, String.format(helper.itemView.getContext().getResources().getString(R.string.video_view_count), NumUtil.formatValue(item.getNode().getVideo_view_count())));

        // Set in both branches so a recycled row drops a stale check mark.
        if(item.getNode().getDownload()){
            helper.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, true);
        }else {
            helper.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, false);
        }
    }
}

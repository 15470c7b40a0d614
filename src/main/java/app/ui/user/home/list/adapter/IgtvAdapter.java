/*
 * Binds IgtvNode items to rows showing a rounded thumbnail, title, relative time, duration and
 * view count, plus a check mark for downloaded items. One transformation object is built per
 * adapter and reused for every thumbnail, so each row has the same crop and corner radius. The
 * constructor registers no child click ids.
 */
package app.ui.user.home.list.adapter;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.model.user.normal.IgtvNode;
import com.pelbenex.insave.utils.user.NumUtil;
import com.pelbenex.insave.utils.user.TimeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IgtvAdapter extends BaseQuickAdapter<IgtvNode, BaseViewHolder> {
    /**
     * The image is center-cropped first and then rounded on all four corners with a 12 dp radius
     * and zero margin. The dp value is converted to pixels once, when the adapter is built.
     */
    private MultiTransformation<Bitmap> cornerTransform = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(SizeUtils.dp2px(12), 0, RoundedCornersTransformation.CornerType.ALL));

    public IgtvAdapter(int layoutResId, @Nullable List<IgtvNode> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, IgtvNode item) {
        ImageView ivThumb = holder.getView(R.id.ivIcon);
        // While the remote thumbnail loads, a local placeholder drawn with the same crop and
        // rounding fills the view. No error drawable is set, so a failed load leaves no fallback
        // image.
        Glide.with(ivThumb)
                .load(item.getThumbnailSrc())
                .thumbnail(Glide.with(ivThumb)
                        .load(R.drawable.img_placeholder)
                        .transform(cornerTransform))
                .apply(RequestOptions.bitmapTransform(cornerTransform))
                .into(ivThumb);

        holder.setText(R.id.tvTitle, item.getTitle());

        // The taken-at value is multiplied by 1000 to give milliseconds before it is turned into a
        // relative time.
        holder.setText(R.id.tvTime, TimeUtil.getTimeAgoString(item.getTakenAtTimestamp() * 1000, holder.itemView.getContext()));
        // The duration is rounded to the nearest whole second before formatting, so 59.6 becomes
        // 60.
        holder.setText(R.id.tvDuration, TimeUtil.formatSeconds(Math.round(item.getVideoDuration())));
        // NumUtil formats the raw view count first, and the result is inserted into the localized
        // video_view_count pattern.
        holder.setText(R.id.tvViewCount, String.format(
                holder.itemView.getContext().getResources().getString(R.string.video_view_count),
                NumUtil.formatValue(item.getVideoViewCount()))
        );

        ImageView ivCheck = holder.getView(storysaver.insave.editor.repost.R.id.ivCheck);
        if (item.getDownload()) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }
}

package app.ui.user.home.list.adapter;

import L8o16ONo.LkcXAp.LkcXAp.LkcXAp.GPnNddFwh_2;

import Vb5Usb.petopVU7o.LkcXAp.TkOkAP38A.lCLfWaP28.t8yzRq.AJkE2_2;
import Vb5Usb.petopVU7o.LkcXAp.TkOkAP38A.y4IaW_2;
import Vb5Usb.petopVU7o.LkcXAp.lJDqF.gt1XwUPNY_2;
import Vb5Usb.petopVU7o.LkcXAp.petopVU7o;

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

import Npov1iYlY.petopVU7o.LkcXAp.t8yzRq_2;
import Npov1iYlY.petopVU7o.LkcXAp.v0GTWB_2;

/**
 * Binds video rows with a rounded thumbnail, title, age, duration and view count. No click ids are
 * registered here.
 */
public class IgtvAdapter extends BaseQuickAdapter<IgtvNode, BaseViewHolder> {
    /**
     * Built once and reused for every bind. The 12 dp radius is converted to pixels when the
     * adapter is constructed.
     */
    private y4IaW_2<Bitmap> cornerTransform = new y4IaW_2<>(new AJkE2_2(), new GPnNddFwh_2(SizeUtils.dp2px(12), 0, GPnNddFwh_2.petopVU7o.ALL));

    public IgtvAdapter(int layoutResId, @v0GTWB_2 List<IgtvNode> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@t8yzRq_2 BaseViewHolder holder, IgtvNode item) {
        ImageView ivThumb = holder.getView(R.id.ivIcon);
        // The nested request built on img_placeholder uses the same cornerTransform as the main
        // load, so both render with matching corners.
        petopVU7o.MSDPLgYyD(ivThumb)
                .lCLfWaP28(item.getThumbnailSrc())
                .oiUTalWnH(petopVU7o.MSDPLgYyD(ivThumb)
                        .dcHNRB(R.drawable.img_placeholder)
                        .Abg246qL(cornerTransform))
                .LkcXAp(gt1XwUPNY_2.FF5opPrG(cornerTransform))
                .WCrEN(ivThumb);

        holder.setText(R.id.tvTitle, item.getTitle());

        // The timestamp is in seconds. Unlike the feed grid, there is no fallback for a missing
        // value.
        holder.setText(R.id.tvTime, TimeUtil.getTimeAgoString(item.getTakenAtTimestamp() * 1000, holder.itemView.getContext()));
        // The duration is rounded to whole seconds before formatting, so 59.6 becomes 60.
        holder.setText(R.id.tvDuration, TimeUtil.formatSeconds(Math.round(item.getVideoDuration())));
        holder.setText(R.id.tvViewCount, String.format(
                holder.itemView.getContext().getResources().getString(R.string.video_view_count),
                NumUtil.formatValue(item.getVideoViewCount()))
        );

        ImageView ivCheck = holder.getView(storysaver.insave.editor.repost.R.id.ivCheck);
        // Set both ways because recycled holders keep the last row's visibility.
        if (item.getDownload()) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }
}

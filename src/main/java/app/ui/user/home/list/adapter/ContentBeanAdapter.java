package app.ui.user.home.list.adapter;

import Vb5Usb.petopVU7o.LkcXAp.petopVU7o;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.widget.LoadingImageView;

import java.util.List;

import Npov1iYlY.petopVU7o.LkcXAp.t8yzRq_2;
import Npov1iYlY.petopVU7o.LkcXAp.v0GTWB_2;

/**
 * Binds stored content beans by reading their fields directly. No progress is shown, only the
 * downloaded check.
 */
public class ContentBeanAdapter extends BaseQuickAdapter<InsContentBean, BaseViewHolder> {
    public ContentBeanAdapter(int layoutResId, @v0GTWB_2 List<InsContentBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.rlRoot);
        addChildLongClickViewIds(R.id.rlRoot);
    }

    @Override
    public void convert(@t8yzRq_2 BaseViewHolder holder, InsContentBean item) {
        LoadingImageView ivThumb = holder.getView(R.id.ivIcon);
        petopVU7o.MSDPLgYyD(ivThumb)
                .lCLfWaP28(item.thumb)
                .wHwQW(R.drawable.holder_user_home_xml)
                .KnDQ3ooR(R.drawable.holder_user_home_xml)
                .WCrEN(ivThumb);

        ImageView ivType = holder.getView(R.id.ivType);

        // Only the video flag is checked, so every video shows the single-video icon.
        if (!item.isVideo) {
            ivType.setVisibility(View.GONE);
        } else {
            ivType.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.icon_user_feed_video);
        }

        ImageView ivCheck = holder.getView(storysaver.insave.editor.repost.R.id.ivCheck);
        // Visibility is set both ways because recycled holders keep the last row's state.
        if (item.download) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }
}

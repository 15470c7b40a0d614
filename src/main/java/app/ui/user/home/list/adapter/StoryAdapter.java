/*
 * Binds StoryChildNode items to circular story cells. Each cell gets a Glide thumbnail, a border
 * that depends on the story flag, a download state and a title. The download state is either a
 * check mark or a round progress bar that appears only once progress has started. The cell root is
 * registered for click and long-click.
 */
package app.ui.user.home.list.adapter;

import com.bumptech.glide.Glide;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelbenex.insave.R;
import com.pelbenex.insave.model.user.normal.StoryChildNode;
import com.pelbenex.insave.widget.RoundProgressBar;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StoryAdapter extends BaseQuickAdapter<StoryChildNode, BaseViewHolder> {
    public StoryAdapter(int layoutResId, @Nullable List<StoryChildNode> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.rlRoot);
        addChildLongClickViewIds(R.id.rlRoot);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, StoryChildNode item) {
        ImageView ivThumb = holder.getView(R.id.ivIcon);
        Glide.with(ivThumb)
                .load(item.getThumbnailSrc())
                .placeholder(R.drawable.holder_user_home_xml)
                .error(R.drawable.holder_user_home_xml)
                .into(ivThumb);

        // The story flag picks one of two border backgrounds. Both branches set a background, so a
        // recycled cell never keeps the wrong border.
        if (item.getStory()) {
            ivThumb.setBackgroundResource(R.drawable.border_avatar_38);
        } else {
            ivThumb.setBackgroundResource(R.drawable.border_avatar_38_normal);
        }

        RoundProgressBar progressBar = holder.getView(storysaver.insave.editor.repost.R.id.progressbar);
        // A downloaded item shows the check mark and always hides the progress bar. Otherwise the
        // bar appears only when progress is above zero. The int cast drops any fraction, so 42.7
        // shows as 42.
        if (item.getDownload()) {
            holder.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, true);
            progressBar.setVisibility(View.GONE);
        } else {
            holder.setVisible(storysaver.insave.editor.repost.R.id.ivCheck, false);
            if (item.getProgress() > 0) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress((int) item.getProgress());
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        // A null or empty title is replaced with an empty string, which clears any text left from
        // a recycled row.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.tvTitle, item.getTitle());
        } else {
            holder.setText(R.id.tvTitle, "");
        }
    }
}

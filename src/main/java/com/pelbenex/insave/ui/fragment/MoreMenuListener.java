package com.pelbenex.insave.ui.fragment;

import com.app.common.listener.MoreMenuCallback;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.event.SingleDeleteEvent;
import com.pelbenex.insave.ui.activity.PreviewActivity;
import com.pelbenex.insave.utils.AppUtils;
import com.pelbenex.insave.widget.FileMorePop;

import kotlin.Metadata;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import razerdp.basepopup.BasePopupWindow;

@Metadata(bv = {1, 0, 3}, d1 = {"\0(\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b\n\u0018\u00002\u00020\u0001J)\u0010\t\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H\u0016\u00a2\u0006\u0004\b\t\u0010\nJ+\u0010\u000e\u001a\u00020\b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\f\u001a\u0004\u0018\u00010\u000b2\u0006\u0010\r\u001a\u00020\u0004H\u0016\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u000f\u0010\u0010\u001a\u00020\bH\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0011\u00a8\u0006\u0012"}, d2 = {"com/pelbenex/insave/ui/fragment/HistoryFragment$LkcXAp", "Lcom/app/common/listener/MoreMenuCallback;", "Lcom/pelbenex/insave/db/bean/InsContentBean;", "item", "", "index", "", "editMode", "Lkotlin/Unit;", "xwnhw28", "(Lcom/pelbenex/insave/db/bean/InsContentBean;IZ)V", "Landroid/view/View;", "view", "position", "LkcXAp", "(Lcom/pelbenex/insave/db/bean/InsContentBean;Landroid/view/View;I)V", "petopVU7o", "()V", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
public final class MoreMenuListener implements MoreMenuCallback {
    public final HistoryFragment fragment;

    public MoreMenuListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onMoreClick(@Nullable InsContentBean insContentBean, @Nullable View view, int position) {
        boolean z;
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            if (this.fragment.getPopup() == null) {
                this.fragment.setPopup(new FileMorePop(activity));
            }
            List<InsContentBean> contentBySource = AppDatabase.Companion.getDatabase().getInsContentDao().getContentBySource(insContentBean != null ? insContentBean.sourceLink : null);
            Ref.BooleanRef flag = new Ref.BooleanRef();
            flag.element = false;
            Ref.BooleanRef hasVideo = new Ref.BooleanRef();
            hasVideo.element = false;
            this.fragment.getPopup().setOnBtnClickListener(new PopupClickListener(hasVideo, flag, activity, contentBySource, this, insContentBean, position, view));
            int[] location = new int[2];
            int[] lastVisiblePositions = new int[2];
            StaggeredGridLayoutManager layoutManager = this.fragment.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.findLastCompletelyVisibleItemPositions(lastVisiblePositions);
            }
            if (view != null) {
                view.getLocationOnScreen(location);
            }
            int screenWidth = AppUtils.getScreenWidth(activity);
            int screenHeight = AppUtils.getScreenHeight(activity);
            int viewY = location[1];
            int contentHeight = AppUtils.dip2px(activity, 390.0f);
            Log.i("HistoryFragment", "screen width:" + screenWidth + "  screen height:" + screenHeight + " view y:" + viewY + " contentHeight:" + contentHeight);
            if (viewY + contentHeight < screenHeight) {
                BasePopupWindow popup10 = this.fragment.getPopup();
                if (popup10 != null) {
                    popup10.setPopupGravity(Gravity.BOTTOM);
                }
                Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.video_fade_in);
                Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.video_fade_out);
                BasePopupWindow popup11 = this.fragment.getPopup();
                if (popup11 != null) {
                    popup11.setShowAnimation(fadeIn);
                }
                BasePopupWindow popup12 = this.fragment.getPopup();
                if (popup12 != null) {
                    popup12.setDismissAnimation(fadeOut);
                }
            } else {
                BasePopupWindow popup13 = this.fragment.getPopup();
                if (popup13 != null) {
                    popup13.setPopupGravity(Gravity.TOP);
                }
                Animation slideUp = AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top);
                Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.top_to_bottom);
                BasePopupWindow popup14 = this.fragment.getPopup();
                if (popup14 != null) {
                    popup14.setShowAnimation(slideUp);
                }
                BasePopupWindow popup15 = this.fragment.getPopup();
                if (popup15 != null) {
                    popup15.setDismissAnimation(slideDown);
                }
            }
            BasePopupWindow popup16 = this.fragment.getPopup();
            if (popup16 != null) {
                popup16.showPopupWindow(view);
            }
            String content = insContentBean != null ? insContentBean.content : null;
            if (content == null || content.length() == 0) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                this.fragment.getPopup().hideCopy();
            } else {
                this.fragment.getPopup().showCopy();
            }
            if (contentBySource != null) {
                z = false;
                for (InsContentBean bean : contentBySource) {
                    if (bean.isVideo) {
                        hasVideo.element = true;
                    } else {
                        z = true;
                    }
                }
                if (z) {
                    FileMorePop popup19 = this.fragment.getPopup();
                    if (popup19 != null) {
                        popup19.showMask();
                    }
                } else {
                    FileMorePop popup20 = this.fragment.getPopup();
                    if (popup20 != null) {
                        popup20.hideMask();
                    }
                }
                if (z && hasVideo.element) {
                    FileMorePop popup21 = this.fragment.getPopup();
                    if (popup21 != null) {
                        popup21.hidePublish();
                    }
                } else {
                    FileMorePop popup22 = this.fragment.getPopup();
                    if (popup22 != null) {
                        popup22.showPublish();
                    }
                }
            }
        }
    }

    @Override
    public void onReload() {
        this.fragment.reload();
    }

    @Override
    public void onDelete(@Nullable InsContentBean insContentBean, int index, boolean editMode) {
        List<InsContentBean> contentBySource = AppDatabase.Companion.getDatabase().getInsContentDao().getContentBySource(insContentBean != null ? insContentBean.sourceLink : null);
        try {
            boolean anyLeft = true;
            Iterator<InsContentBean> it = contentBySource != null ? contentBySource.iterator() : null;
            while (true) {
                Boolean hasNext = it != null ? Boolean.valueOf(it.hasNext()) : null;
                if (!hasNext.booleanValue()) {
                    break;
                }
                InsContentBean next = it.next();
                if (next != null) {
                    String filepath = next.filepath;
                    // drop entries whose file no longer exists on disk
                    if (!(filepath == null || filepath.length() == 0) && !new File(next.filepath).getAbsoluteFile().exists()) {
                        it.remove();
                        try {
                            AppUtils.deleteAll(next.url, next.filepath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (contentBySource == null || contentBySource.isEmpty()) {
                anyLeft = false;
            }
            if (!anyLeft) {
                List<InsContentBean> items = HistoryFragment.getItems(this.fragment);
                if (items != null) {
                    items.remove(index);
                }
                RecyclerView.Adapter adapter = HistoryFragment.getAdapter(this.fragment);
                if (adapter != null) {
                    adapter.notifyItemRemoved(index);
                }
                EventBus.getDefault().post(new SingleDeleteEvent(null, insContentBean != null ? insContentBean.sourceLink : null));
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.file_dont_exits), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            AppDatabase.Companion.getDatabase().getInsContentDao().updateTotalCount(contentBySource != null ? Integer.valueOf(contentBySource.size()) : null, insContentBean != null ? insContentBean.sourceLink : null);
            int size = contentBySource.size();
            for (int i = 0; i < size; i++) {
                contentBySource.get(i).totalCount = contentBySource.size();
            }
            EventBus.getDefault().post(new SingleDeleteEvent(contentBySource.get(0), insContentBean != null ? insContentBean.sourceLink : null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.fragment.getCurrentBean() != null) {
            String username = this.fragment.getCurrentBean().username;
            if (!(username == null || username.length() == 0)) {
                PreviewActivity.Companion.openByUser(this.fragment.requireActivity(), index, insContentBean != null ? insContentBean.sourceLink : null, this.fragment.getCurrentBean().username);
                return;
            }
        }
        PreviewActivity.Companion.openByPosition(this.fragment.requireActivity(), index, insContentBean != null ? insContentBean.sourceLink : null);
    }
}

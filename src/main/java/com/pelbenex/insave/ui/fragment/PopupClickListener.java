package com.pelbenex.insave.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.event.SingleDeleteEvent;
import com.pelbenex.insave.ui.activity.SharePhotoActivity;
import com.pelbenex.insave.utils.AppUtils;
import com.pelbenex.insave.utils.ShareUtils;
import com.pelbenex.insave.widget.FileMorePop;
import com.pelbenex.insave.widget.RenamePop;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * The work of the more-menu's buttons for one history entry (item, at position in the list) and
 * the items of its source.
 */
public final class PopupClickListener implements FileMorePop.OnBtnClickListener {
    /** Whether the source holds a video. */
    public final Ref.BooleanRef hasVideo;
    /** Left false by the menu. */
    public final Ref.BooleanRef flag;
    public final FragmentActivity activity;
    public final List<InsContentBean> items;
    public final MoreMenuListener menu;
    public final InsContentBean item;
    public final int position;
    public final View view;

    public PopupClickListener(Ref.BooleanRef hasVideo, Ref.BooleanRef flag, FragmentActivity activity, List<InsContentBean> items,
                              MoreMenuListener menu, InsContentBean item, int position, View view) {
        this.hasVideo = hasVideo;
        this.flag = flag;
        this.activity = activity;
        this.items = items;
        this.menu = menu;
        this.item = item;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onCopy() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("caption", item.content));
    }

    /**
     * Shares the source to the service: a video source (the menu offers publish only for sources of
     * one kind) straight from its first file, pictures through SharePhotoActivity.
     */
    @Override
    public void onPublish() {
        ArrayList<String> paths = new ArrayList<>();
        for (InsContentBean bean : items) {
            paths.add(bean.filepath);
        }
        if (hasVideo.element) {
            ShareUtils.INSTANCE.shareImageVideoOnInstagram(activity, paths.get(0), true);
        } else {
            activity.startActivity(new Intent(activity, SharePhotoActivity.class).putStringArrayListExtra("path", paths));
        }
    }

    @Override
    public void onMask() {
        menu.fragment.waterMask(item, position);
    }

    /** The new name is kept for every entry of the item's user. */
    @Override
    public void onRename() {
        RenamePop pop = new RenamePop(activity);
        pop.setOnRenameListener(name -> {
            AppDatabase.Companion.getDatabase().getInsContentDao().rename(name, item.username);
            menu.onReload();
        });
        pop.showPopupWindow();
    }

    /** Deletes every item of the source: its file and its row. */
    @Override
    public void onDelete() {
        if (items != null) {
            for (InsContentBean bean : items) {
                AppUtils.deleteAll(bean.url, bean.filepath);
            }
        }
        EventBus.getDefault().post(new SingleDeleteEvent(null, item.sourceLink));
    }
}

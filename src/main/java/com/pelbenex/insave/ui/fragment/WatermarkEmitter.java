package com.pelbenex.insave.ui.fragment;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.utils.AppUtils;
import com.pelbenex.insave.utils.ImageHelper;
import com.pelbenex.insave.utils.ImageUtils;
import com.jeffmony.downloader.task.InsDownloadTask;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\u0006\u001a\u00020\u000524\u0010\u0004\u001a0\u0012\f\u0012\n \u0002*\u0004\u0018\u00010\u00010\u0001 \u0002*\u0017\u0012\f\u0012\n \u0002*\u0004\u0018\u00010\u00010\u0001\u0018\u00010\0\u00a2\u0006\u0002\b\u00030\0\u00a2\u0006\u0002\b\u0003H\n\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\b"}, d2 = {"LAJkE2/petopVU7o/LkcXAp/xwnhw28/GJQERs7;", "Ljava/lang/Void;", "kotlin.jvm.PlatformType", "LAJkE2/petopVU7o/LkcXAp/petopVU7o/Xx3Lm73;", "emitter", "Lkotlin/Unit;", "LkcXAp", "(LAJkE2/petopVU7o/LkcXAp/xwnhw28/GJQERs7;)V", "com/pelbenex/insave/ui/fragment/HistoryFragment$waterMask$1$1"}, k = 3, mv = {1, 4, 0})
public final class WatermarkEmitter<T> implements ObservableOnSubscribe<Void> {
    public final Context context;
    public final HistoryFragment fragment;
    public final String sourceLink;
    public final InsContentBean item;
    public final int position;

    @Override
    public final void subscribe(ObservableEmitter<Void> emitter) throws IOException {
        List<InsContentBean> contentBySource = AppDatabase.Companion.getDatabase().getInsContentDao().getContentBySource(this.sourceLink);
        int size = contentBySource.size();
        for (int i = 0; i < size; i++) {
            InsContentBean bean = contentBySource.get(i);
            if (!bean.isVideo) {
                Bitmap bitmap = null;
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        bitmap = BitmapFactory.decodeFile(bean.filepath);
                    } else {
                        bitmap = AppUtils.imageSizeCompress(this.fragment.getActivity(), Uri.parse(AppUtils.getImageContentUri(this.fragment.getContext(), bean.filepath)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap waterMask = ImageHelper.waterMask(bitmap, "@" + bean.username);
                String fileName = System.currentTimeMillis() + ".jpg";
                ImageUtils.Companion.saveMediaToStorage(this.context, waterMask, fileName);
                if (!waterMask.isRecycled()) {
                    waterMask.recycle();
                }
                InsDownloadTask.deleteFile(this.context, bean.filepath);
                File videoDownloadDir = VideoStorageUtils.getVideoDownloadDir(this.context);
                bean.filepath = videoDownloadDir.getAbsolutePath() + "/" + fileName;
                AppDatabase.Companion.getDatabase().getInsContentDao().updateFilePath(bean.filepath, bean.url);
                if (Intrinsics.areEqual(bean.url, this.item.url)) {
                    this.item.filepath = bean.filepath;
                }
            }
        }
        emitter.onComplete();
    }

    public WatermarkEmitter(Context context, HistoryFragment historyFragment, String sourceLink, InsContentBean item, int position) {
        this.context = context;
        this.fragment = historyFragment;
        this.sourceLink = sourceLink;
        this.item = item;
        this.position = position;
    }
}

package com.pelbenex.insave.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.app.common.callback.RequestCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelbenex.insave.R;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;
import com.pelbenex.insave.db.bean.InsUserBean;
import com.pelbenex.insave.db.dao.InsContentDao;
import com.pelbenex.insave.model.PostModel;
import com.pelbenex.insave.model.UserModel;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;

import kotlin.jvm.JvmStatic;
import kotlin.Metadata;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@Metadata(bv = {1, 0, 3}, d1 = "\0b\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b,\u0010-J7\u0010\f\u001a\u00020\u000b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\tH\u0007\u00a2\u0006\u0004\b\f\u0010\rJ\u0017\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u000f\u001a\u00020\u000eH\u0002\u00a2\u0006\u0004\b\u0011\u0010\u0012J\u0019\u0010\u0014\u001a\u00020\u00102\b\u0010\u0013\u001a\u0004\u0018\u00010\u000eH\u0002\u00a2\u0006\u0004\b\u0014\u0010\u0012J\u0017\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u0015\u001a\u00020\u000eH\u0002\u00a2\u0006\u0004\b\u0017\u0010\u0018J5\u0010\u001b\u001a\u00020\u000b2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u001a\u001a\u00020\u00192\u0006\u0010\n\u001a\u00020\t\u00a2\u0006\u0004\b\u001b\u0010\u001cJ\u001d\u0010\u001e\u001a\u00020\u000b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\b\u001a\u00020\u001d\u00a2\u0006\u0004\b\u001e\u0010\u001fJ%\u0010!\u001a\u00020\u000b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u000e2\u0006\u0010 \u001a\u00020\u000e\u00a2\u0006\u0004\b!\u0010\"J\r\u0010#\u001a\u00020\u000e\u00a2\u0006\u0004\b#\u0010$J\u0015\u0010'\u001a\u00020\u000b2\u0006\u0010&\u001a\u00020%\u00a2\u0006\u0004\b'\u0010(J\u001d\u0010*\u001a\u00020\u000b2\u000e\u0010&\u001a\n\u0012\u0004\u0012\u00020%\u0018\u00010)\u00a2\u0006\u0004\b*\u0010+\u00a8\u0006.", d2 = {"Lcom/pelbenex/insave/utils/DownloadUtil;", "", "Landroid/content/Context;", "context", "", "Lcom/pelbenex/insave/db/bean/InsContentBean;", "contents", "Lcom/pelbenex/insave/model/UserModel;", "user", "Lcom/app/common/callback/RequestCallback;", "callback", "Lkotlin/Unit;", "downloadStories", "(Landroid/content/Context;Ljava/util/List;Lcom/pelbenex/insave/model/UserModel;Lcom/app/common/callback/RequestCallback;)V", "", "username", "", "isDPAvailable", "(Ljava/lang/String;)Z", "name", "isAvailable", "groupid", "", "getDownloadProgress", "(Ljava/lang/String;)I", "Lcom/pelbenex/insave/model/PostModel;", "post", "download", "(Landroid/content/Context;Ljava/util/List;Lcom/pelbenex/insave/model/PostModel;Lcom/app/common/callback/RequestCallback;)V", "Lcom/pelbenex/insave/db/bean/InsUserBean;", "downloadUserInfo", "(Landroid/content/Context;Lcom/pelbenex/insave/db/bean/InsUserBean;)V", "url", "downloadDP", "(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", "getGroupId", "()Ljava/lang/String;", "Lcom/jeffmony/downloader/model/VideoTaskItem;", "task", "startDownload", "(Lcom/jeffmony/downloader/model/VideoTaskItem;)V", "Ljava/util/ArrayList;", "startZipDownload", "(Ljava/util/ArrayList;)V", "<init>", "()V", "v2.0.3(22081203)_insaveRelease"}, k = 1, mv = {1, 4, 0})
public final class DownloadUtil {
    public static final DownloadUtil INSTANCE;

    static {
        INSTANCE = new DownloadUtil();
    }

    private DownloadUtil() {
    }

    @NotNull
    public final String getGroupId() {
        // current time followed by three random numbers
        String groupId = String.valueOf(System.currentTimeMillis());
        for (int i = 0; i <= 2; i++) {
            groupId = groupId + new Random().nextInt(99);
        }
        return groupId;
    }

    public final void startDownload(@NotNull VideoTaskItem task) {
        VideoDownloadManager.getInstance().startDownload(task, null);
    }

    public final void startZipDownload(@Nullable ArrayList<VideoTaskItem> list) {
        VideoDownloadManager.getInstance().startZipDownload(list);
    }

    @JvmStatic
    public static final void downloadStories(@Nullable Context context, @NotNull List<? extends InsContentBean> contents, @Nullable UserModel user, @NotNull RequestCallback callback) {
        // Each story is stored as its own source under its owner (when known), then downloaded; the callback
        // hears on the main thread: the start, the group's percentage, and success once every file is in.
        Handler main = new Handler(Looper.getMainLooper());
        InsContentDao dao = AppDatabase.Companion.getDatabase().getInsContentDao();
        String groupId = INSTANCE.getGroupId();
        AtomicInteger left = new AtomicInteger(contents.size());
        AtomicBoolean failed = new AtomicBoolean();
        callback.onStart();
        for (InsContentBean bean : contents) {
            if (user != null) {
                bean.username = user.getUserName();
                bean.fullName = user.getRealName();
                bean.profilePicUrl = user.getImage();
            }
            bean.sourceLink = bean.url;
            bean.totalCount = 1;
            bean.time = System.currentTimeMillis();
            dao.insert(bean);
            VideoTaskItem item = new VideoTaskItem(bean.url);
            item.sourceUrl = bean.sourceLink;
            item.groupId = groupId;
            VideoDownloadManager.getInstance().addDownloadListener(bean.url, new DownloadListener() {
                @Override
                public void onDownloadProgress(VideoTaskItem task) {
                    int percent = INSTANCE.getDownloadProgress(groupId);
                    if (percent >= 0) main.post(() -> callback.onProgress(percent));
                }

                @Override
                public void onDownloadSuccess(VideoTaskItem task) {
                    bean.filepath = task.filePath;
                    if (task.filePath.endsWith(".mp4")) {
                        bean.videoLength = MediaUtils.Companion.getMediaPlayLength(task.filePath);
                    }
                    dao.update(bean);
                    ended();
                }

                @Override
                public void onDownloadError(VideoTaskItem task) {
                    failed.set(true);
                    ended();
                }

                private void ended() {
                    if (left.decrementAndGet() > 0) return;
                    main.post(() -> {
                        if (!failed.get()) {
                            callback.onSuccess();
                        } else if (context != null) {
                            Toast.makeText(context, R.string.part_fail_download, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            INSTANCE.startDownload(item);
        }
    }

    public final void download(@Nullable Context context, @NotNull List<? extends InsContentBean> contents, @NotNull PostModel post, @NotNull RequestCallback callback) {
    }

    public final void downloadDP(@NotNull Context context, @NotNull String username, @NotNull String url) {
    }

    public final void downloadUserInfo(@NotNull Context context, @NotNull InsUserBean user) {
        AppDatabase.Companion.getDatabase().getInsUserDao().insert(user);
    }

    // Percentage downloaded over the group's unfinished tasks, or -1 when there is nothing to measure
    private final int getDownloadProgress(String groupid) {
        long totalSize = 0L;
        long downloadSize = 0L;
        for (VideoTaskItem item : VideoDownloadManager.getInstance().getDownloadInfos()) {
            if (!item.isCompleted() && groupid.equals(item.groupId)) {
                totalSize += item.getTotalSize();
                downloadSize += item.getDownloadSize();
            }
        }
        if (totalSize == 0L) {
            return -1;
        }
        return (int) (downloadSize * 100.0 / totalSize);
    }

    private final boolean isAvailable(String name) {
        File[] files = new File(Constants.INSTANCE.getDIRECTORY_PATH()).listFiles();
        boolean found = false;
        if (files != null) {
            for (File file : files) {
                String filePath = file.getAbsolutePath();
                if (StringsKt.contains(filePath, name, false)) {
                    found = true;
                }
            }
        }
        return found;
    }

    private final boolean isDPAvailable(String username) {
        File[] files = new File(Constants.INSTANCE.getDIRECTORY_PATH()).listFiles();
        boolean found = false;
        if (files != null) {
            for (File file : files) {
                if (file.getName().equals(username)) {
                    found = true;
                }
            }
        }
        return found;
    }
}

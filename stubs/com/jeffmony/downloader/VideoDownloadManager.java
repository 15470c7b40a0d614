// Stands in for the video downloader library's manager (com.jeffmony.downloader.VideoDownloadManager):
// runs each download as the app's InsDownloadTask on a background thread, one task per URL, and tells
// the listener registered for that URL about its progress and, once the task's run has ended, its
// success or failure.
package com.jeffmony.downloader;

import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.task.InsDownloadTask;
import com.jeffmony.downloader.task.VideoDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloadManager {
    private static final VideoDownloadManager INSTANCE = new VideoDownloadManager();

    /** Set by initConfig before the first download. */
    public VideoDownloadConfig mConfig;
    private final Map<String, VideoDownloadTask> tasks = new ConcurrentHashMap<>();
    private final Map<String, VideoTaskItem> items = new ConcurrentHashMap<>();
    private final Map<String, DownloadListener> listeners = new ConcurrentHashMap<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "download");
        t.setDaemon(true);
        return t;
    });

    public static VideoDownloadManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(VideoDownloadConfig config) {
        mConfig = config;
    }

    /** Downloads item's URL; a task already running for that URL is cancelled first. */
    public void startDownload(VideoTaskItem item, Map<String, String> headers) {
        String url = item.getUrl();
        item.percent = 0f;
        item.setDownloadSize(0);
        item.setCompleted(false);
        VideoDownloadTask task = new InsDownloadTask(item, headers);
        Run run = new Run(item, task);
        task.setDownloadTaskListener(run);
        VideoDownloadTask old = tasks.put(url, task);
        if (old != null) old.cancle();
        items.put(url, item);
        threads.execute(run);
    }

    /** Downloads each item of the list. */
    public void startZipDownload(ArrayList<VideoTaskItem> list) {
        if (list == null) return;
        for (VideoTaskItem item : list) startDownload(item, null);
    }

    /** The items started so far, the latest one per URL. */
    public List<VideoTaskItem> getDownloadInfos() {
        return new ArrayList<>(items.values());
    }

    /** Stops the task running for item's URL; it reports nothing more. */
    public void cancleTask(VideoTaskItem item) {
        VideoDownloadTask task = tasks.remove(item.getUrl());
        if (task != null) task.cancle();
    }

    /** The listener for url's downloads, in place of any earlier one. */
    public void addDownloadListener(String url, DownloadListener listener) {
        listeners.put(url, listener);
    }

    /** One task's run: passes its progress on while it runs and its outcome once it has ended. */
    private final class Run implements Runnable, VideoDownloadTask.TaskListener {
        private final VideoTaskItem item;
        private final VideoDownloadTask task;
        private volatile Boolean succeeded;

        Run(VideoTaskItem item, VideoDownloadTask task) {
            this.item = item;
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.initSaveDir();
                task.startDownload();
            } catch (RuntimeException e) {
                item.errMsg = e.getMessage();
                succeeded = false;
            }
            if (succeeded == null || !tasks.remove(item.getUrl(), task)) return;
            DownloadListener listener = listeners.get(item.getUrl());
            if (succeeded) {
                item.fileName = item.getFileHash() + (item.suffix == null || item.suffix.isEmpty() ? ".mp4" : item.suffix);
                item.filePath = item.getSaveDir() + File.separator + item.fileName;
                item.setCompleted(true);
                if (listener != null) listener.onDownloadSuccess(item);
            } else if (listener != null) {
                listener.onDownloadError(item);
            }
        }

        private boolean current() {
            return tasks.get(item.getUrl()) == task;
        }

        @Override
        public void onTaskStart(String url) {
        }

        @Override
        public void onTaskProgress(float percent, long cachedSize, long totalSize, float speed) {
            if (!current()) return;
            item.percent = percent;
            item.setDownloadSize(cachedSize);
            item.setTotalSize(totalSize);
            DownloadListener listener = listeners.get(item.getUrl());
            if (listener != null) listener.onDownloadProgress(item);
        }

        @Override
        public void onTaskFinished(long totalSize) {
            succeeded = true;
        }

        @Override
        public void onTaskFailed(Exception e) {
            succeeded = false;
        }

        @Override
        public void onTaskPaused() {
            succeeded = null;
        }
    }
}

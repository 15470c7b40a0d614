// Stands in for the video downloader library's task base class
// (com.jeffmony.downloader.task.VideoDownloadTask), which the app's InsDownloadTask extends: the task's
// item, headers, save name and folder, its progress figures, and the listener it reports to.
package com.jeffmony.downloader.task;

import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.utils.VideoDownloadUtils;

import java.io.File;
import java.util.Map;

public abstract class VideoDownloadTask {

    /** What a task reports while it runs. */
    public interface TaskListener {
        void onTaskStart(String url);

        void onTaskProgress(float percent, long cachedSize, long totalSize, float speed);

        void onTaskFinished(long totalSize);

        void onTaskFailed(Exception e);

        void onTaskPaused();
    }

    protected final VideoTaskItem mTaskItem;
    protected Map<String, String> mHeaders;
    /** The file's name without its suffix: the MD5 of its URL. */
    protected String mSaveName;
    protected File mSaveDir;
    protected TaskListener mDownloadTaskListener;
    protected long mCurrentCachedSize;
    protected long mLastCachedSize;
    protected long mLastInvokeTime;
    protected float mPercent;
    protected float mSpeed;

    protected VideoDownloadTask(VideoTaskItem taskItem, Map<String, String> headers) {
        mTaskItem = taskItem;
        mHeaders = headers;
        mSaveName = VideoDownloadUtils.computeMD5(taskItem.getUrl());
        taskItem.setFileHash(mSaveName);
    }

    public void setDownloadTaskListener(TaskListener listener) {
        mDownloadTaskListener = listener;
    }

    protected void notifyOnTaskFailed(Exception e) {
        mDownloadTaskListener.onTaskFailed(e);
    }

    protected void notifyOnTaskPaused() {
        mDownloadTaskListener.onTaskPaused();
    }

    /** Sets mSaveDir (and the item's save folder). */
    public abstract void initSaveDir();

    /** Downloads the file; returns when the task has finished, failed, paused or been cancelled. */
    public abstract void startDownload();

    public abstract void resumeDownload();

    public abstract void pauseDownload();

    public abstract void cancle();
}

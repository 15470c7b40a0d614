// Stands in for the video downloader library's task item (com.jeffmony.downloader.model.VideoTaskItem):
// one file to download, with the fields the app and its download task read and write.
package com.jeffmony.downloader.model;

public class VideoTaskItem {
    private final String mUrl;
    /** The file's suffix, such as ".jpg", taken from the answer's content type. */
    public String suffix;
    public String contentType;
    public String errMsg;
    public String groupId;
    public String sourceUrl;
    /** Set by the caller; the downloader itself doesn't read it. */
    public boolean skip;
    /** Set by the success listener once it has handled the file. */
    public boolean singleIsDownloadSuc;
    public float percent;
    public String fileName;
    public String filePath;
    private String mFileHash;
    private String mSaveDir;
    private long mDownloadSize;
    private long mTotalSize;
    private boolean mCompleted;

    public VideoTaskItem(String url) {
        mUrl = url;
    }

    public String getUrl() { return mUrl; }

    /** The answer's content type. */
    public String getMimeType() { return contentType; }

    /** The name the file is saved under, without its suffix. */
    public String getFileHash() { return mFileHash; }
    public void setFileHash(String fileHash) { mFileHash = fileHash; }

    public String getSaveDir() { return mSaveDir; }
    public void setSaveDir(String saveDir) { mSaveDir = saveDir; }

    public long getDownloadSize() { return mDownloadSize; }
    public void setDownloadSize(long size) { mDownloadSize = size; }

    public long getTotalSize() { return mTotalSize; }
    public void setTotalSize(long size) { mTotalSize = size; }

    public boolean isCompleted() { return mCompleted; }
    public void setCompleted(boolean completed) { mCompleted = completed; }
}

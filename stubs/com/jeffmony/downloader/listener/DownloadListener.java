// Stands in for the video downloader library's download listener
// (com.jeffmony.downloader.listener.DownloadListener): what the manager tells about one URL's download.
// Called on the download's background thread.
package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

public abstract class DownloadListener {
    /** The file is complete: item.filePath and item.fileName name it. */
    public void onDownloadSuccess(VideoTaskItem item) {
    }

    /** The download failed; item.errMsg tells why when known. */
    public void onDownloadError(VideoTaskItem item) {
    }

    /** item.percent, its download size and total size have moved on. */
    public void onDownloadProgress(VideoTaskItem item) {
    }
}

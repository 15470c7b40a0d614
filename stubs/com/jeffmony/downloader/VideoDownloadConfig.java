// Stands in for the video downloader library's configuration (com.jeffmony.downloader), with only the
// members the app reads: the app's context, the folder downloads are saved in, and whether ranged
// downloads are on.
package com.jeffmony.downloader;

import android.content.Context;

public class VideoDownloadConfig {
    public Context context;
    /** The folder finished files are saved in. */
    public String cacheRoot;
    /** Off: a task fetches a file in one request. */
    public boolean rangeDownload;

    public VideoDownloadConfig(Context context, String cacheRoot) {
        this.context = context;
        this.cacheRoot = cacheRoot;
    }
}

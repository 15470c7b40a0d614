// Stands in for the video downloader library's storage helper (com.jeffmony.downloader.utils.VideoStorageUtils),
// with the one member the app calls: the folder downloads are saved in.
package com.jeffmony.downloader.utils;

import android.content.Context;

import java.io.File;

public final class VideoStorageUtils {
    private VideoStorageUtils() {
    }

    /** The folder the download configuration saves finished files in. */
    public static File getVideoDownloadDir(Context context) {
        return new File(VideoDownloadUtils.getDownloadConfig().cacheRoot);
    }
}

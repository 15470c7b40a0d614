// Stands in for the video downloader library's helpers (com.jeffmony.downloader.utils.VideoDownloadUtils)
// that the app's download task calls.
package com.jeffmony.downloader.utils;

import com.jeffmony.downloader.VideoDownloadConfig;
import com.jeffmony.downloader.VideoDownloadManager;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class VideoDownloadUtils {
    private VideoDownloadUtils() {
    }

    /** The MD5 of text as 32 lower-case hex digits. */
    public static String computeMD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether two percentages are the same to a millionth. */
    public static boolean isFloatEqual(float a, float b) {
        return Math.abs(a - b) < 1e-6f;
    }

    public static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static VideoDownloadConfig getDownloadConfig() {
        return VideoDownloadManager.getInstance().mConfig;
    }
}

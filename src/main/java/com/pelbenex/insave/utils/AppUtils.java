package com.pelbenex.insave.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;

import generated.app.core.AppBuildConfig;

public final class AppUtils {
    private AppUtils() {
    }

    /** The media store's content URI for the file at path, or its file URI when the store has no row for it. */
    public static String getImageContentUri(Context context, String path) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(files, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(files, cursor.getLong(0)).toString();
            }
        }
        return Uri.fromFile(new File(path)).toString();
    }

    public static void clearClipBoard(Context context) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    public static boolean isDebug() {
        return AppBuildConfig.DEBUG;
    }

    /**
     * Records an event in the app's log.
     */
    public static void statistics(Context context, String event, Bundle params) {
        Log.i("statistics", event + " " + params);
    }
}

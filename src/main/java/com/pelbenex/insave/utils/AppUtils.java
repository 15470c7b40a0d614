package com.pelbenex.insave.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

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
}

package com.pelbenex.insave.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.jeffmony.downloader.task.InsDownloadTask;
import com.pelbenex.insave.MyApp;
import com.pelbenex.insave.db.AppDatabase;
import com.pelbenex.insave.db.bean.InsContentBean;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Deletes a downloaded item: its file (with its media store row) and its stored row. */
    public static void deleteAll(String url, String path) {
        InsDownloadTask.deleteFile(MyApp.getContext(), path);
        AppDatabase.Companion.getDatabase().getInsContentDao().deleteByUrl(url);
    }

    /**
     * The items grouped per post (source link), in the order the posts first come: for each post its
     * first item by position, holding all the post's items in groupList.
     */
    public static List<InsContentBean> getGroupList(List<InsContentBean> items) {
        Map<String, ArrayList<InsContentBean>> groups = new LinkedHashMap<>();
        for (InsContentBean bean : items) {
            ArrayList<InsContentBean> group = groups.get(bean.sourceLink);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(bean.sourceLink, group);
            }
            group.add(bean);
        }
        List<InsContentBean> heads = new ArrayList<>();
        for (ArrayList<InsContentBean> group : groups.values()) {
            Collections.sort(group, (a, b) -> Integer.compare(a.position, b.position));
            group.get(0).groupList = group;
            heads.add(group.get(0));
        }
        return heads;
    }

    /** The image at uri, scaled down by powers of two until it fits the screen; null when it can't be read. */
    public static Bitmap imageSizeCompress(Activity activity, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int width = getScreenWidth(activity), height = getScreenHeight(activity);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > width || options.outHeight / options.inSampleSize > height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}

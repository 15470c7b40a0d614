// Stands in for the device's media store (the system's MediaProvider, authority "media"), which a
// device holds and Robolectric lacks: rows for files in the shared storage folders, kept in an
// in-memory SQLite table, each backed by a real file. insert makes a row (its file goes under the
// public folder its relative path names), query and delete select rows by collection and selection,
// and openFile opens the row's file. Collections: file (all rows), downloads (under Download/),
// images/media, video/media and audio/media (by MIME type). Registered by the host as the device
// holds it (see example.Launcher), not by the app's manifest.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String FILES = "files";
    private static final String ID = MediaStore.MediaColumns._ID;
    private static final String DATA = MediaStore.MediaColumns.DATA;
    private static final String NAME = MediaStore.MediaColumns.DISPLAY_NAME;
    private static final String PATH = MediaStore.MediaColumns.RELATIVE_PATH;
    private static final String MIME = MediaStore.MediaColumns.MIME_TYPE;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + FILES + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME + " TEXT, "
                + PATH + " TEXT, " + MIME + " TEXT, " + DATA + " TEXT UNIQUE, " + MediaStore.MediaColumns.DATE_TAKEN
                + " INTEGER, " + MediaStore.MediaColumns.DATE_ADDED + " INTEGER)");
        return true;
    }

    /** The collection a URI names: content://media/VOLUME/COLLECTION[/ID]. */
    private static String collection(Uri uri) {
        List<String> s = new ArrayList<>(uri.getPathSegments());
        if (!s.isEmpty() && isId(s.get(s.size() - 1))) s.remove(s.size() - 1);
        return String.join("/", s.subList(Math.min(1, s.size()), s.size()));
    }

    private static boolean isId(String segment) {
        return segment.matches("[0-9]+");
    }

    /** The rows a URI and a selection pick: WHERE clause and its arguments. */
    private static Object[] where(Uri uri, String selection, String[] args) {
        List<String> clauses = new ArrayList<>();
        List<String> values = new ArrayList<>();
        switch (collection(uri)) {
            case "file": break;
            case "downloads": clauses.add(PATH + " LIKE ?"); values.add(Environment.DIRECTORY_DOWNLOADS + "/%"); break;
            case "images/media": clauses.add(MIME + " LIKE ?"); values.add("image/%"); break;
            case "video/media": clauses.add(MIME + " LIKE ?"); values.add("video/%"); break;
            case "audio/media": clauses.add(MIME + " LIKE ?"); values.add("audio/%"); break;
            default: throw new IllegalArgumentException("unknown collection " + uri);
        }
        String last = uri.getLastPathSegment();
        if (last != null && isId(last)) {
            clauses.add(ID + " = ?");
            values.add(last);
        }
        if (selection != null && !selection.isEmpty()) {
            clauses.add("(" + selection + ")");
            if (args != null) values.addAll(Arrays.asList(args));
        }
        return new Object[]{clauses.isEmpty() ? null : String.join(" AND ", clauses), values.toArray(new String[0])};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object[] w = where(uri, selection, selectionArgs);
        return db.query(FILES, projection, (String) w[0], (String[]) w[1], null, null, sortOrder);
    }

    /** A new row, its file under the public folder of its relative path; null when that file has a row already. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String collection = collection(uri);
        ContentValues row = new ContentValues(values);
        String path = row.getAsString(PATH);
        if (path == null) {
            path = collection.equals("images/media") ? Environment.DIRECTORY_PICTURES
                    : collection.equals("video/media") ? Environment.DIRECTORY_MOVIES
                    : collection.equals("audio/media") ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_DOWNLOADS;
        }
        path = path.replaceAll("^/+|/+$", "") + "/";
        String top = path.substring(0, path.indexOf('/'));
        File file = new File(new File(Environment.getExternalStoragePublicDirectory(top), path.substring(top.length())),
                row.getAsString(NAME));
        row.put(PATH, path);
        row.put(DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        long id = db.insert(FILES, null, row);
        if (id < 0) return null;
        Uri base = uri.getLastPathSegment() != null && isId(uri.getLastPathSegment())
                ? uri.buildUpon().path(uri.getPath().substring(0, uri.getPath().lastIndexOf('/'))).build() : uri;
        return ContentUris.withAppendedId(base, id);
    }

    /** Deletes the rows picked and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Object[] w = where(uri, selection, selectionArgs);
        try (Cursor c = db.query(FILES, new String[]{DATA}, (String) w[0], (String[]) w[1], null, null, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete(FILES, (String) w[0], (String[]) w[1]);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update is not supported by this media store");
    }

    @Override
    public String getType(Uri uri) {
        if (uri.getLastPathSegment() == null || !isId(uri.getLastPathSegment())) return null;
        try (Cursor c = query(uri, new String[]{MIME}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Opens the file of the row the URI names, making its folder first. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String last = uri.getLastPathSegment();
        if (last == null || !isId(last)) throw new FileNotFoundException("no row in " + uri);
        try (Cursor c = query(uri, new String[]{DATA}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException("no row " + uri);
            File file = new File(c.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}

package example;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stands in for the device's media decoder behind MediaMetadataRetriever, which Robolectric lacks: the
 * duration of an MP4 file is read from its movie header (moov/mvhd). Other metadata is Robolectric's.
 * Installed for every run by robolectric.properties, as a device has it.
 */
@Implements(MediaMetadataRetriever.class)
public class MediaDecoder extends ShadowMediaMetadataRetriever {
    private Context context;
    private Uri uri;
    private String path;

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        super.setDataSource(context, uri);
        this.context = context;
        this.uri = uri;
    }

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        this.path = path;
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String given = super.extractMetadata(keyCode);
        if (given != null || keyCode != MediaMetadataRetriever.METADATA_KEY_DURATION) return given;
        try (InputStream in = uri != null ? context.getContentResolver().openInputStream(uri) : new FileInputStream(path)) {
            return String.valueOf(durationMillis(new DataInputStream(in), Long.MAX_VALUE, false));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Walks the boxes of in (up to end bytes) for moov/mvhd and returns its duration in milliseconds. */
    static long durationMillis(DataInputStream in, long end, boolean inMoov) throws IOException {
        for (long at = 0; at < end; ) {
            long size = in.readInt() & 0xffffffffL;
            String type = new String(in.readNBytes(4), "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type.equals("moov")) return durationMillis(in, size - header, true);
            if (inMoov && type.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipNBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return duration * 1000 / timescale;
            }
            in.skipNBytes(size - header);
            at += size;
        }
        throw new IOException("no moov/mvhd");
    }
}

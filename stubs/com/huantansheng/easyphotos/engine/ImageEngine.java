// Stand-in for the image picker library's image-loading engine interface (the String-path form),
// which GlideEngine implements.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, String uri, ImageView imageView);

    void loadGifAsBitmap(Context context, String gifUri, ImageView imageView);

    void loadGif(Context context, String gifUri, ImageView imageView);

    Bitmap getCacheBitmap(Context context, String uri, int width, int height) throws Exception;
}

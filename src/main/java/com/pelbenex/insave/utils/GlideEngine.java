/*
 * Adapts Glide to the ImageEngine interface, handing out one shared instance that is created on
 * first request. Each method builds a Glide request from the given context and URL and either
 * loads it into an ImageView or returns the decoded bitmap.
 */
package com.pelbenex.insave.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (null == instance) {
            // The second check inside the lock stops a thread that waited for the lock from
            // creating another instance after a different thread has already set one.
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String url, int maxWidth, int maxHeight) throws Exception {
        // Waits on the Glide future, so this call blocks until the bitmap is decoded at the
        // requested maxWidth by maxHeight, and a load failure comes out as the thrown exception.
        return com.bumptech.glide.Glide.with(context).asBitmap().load(url).submit(maxWidth, maxHeight).get();
    }

    @Override
    public void loadGif(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide
                .with(context)
                .asGif()
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String url, ImageView imageView) {
        // Decoding as a bitmap shows only a still frame of the GIF instead of animating it.
        com.bumptech.glide.Glide.with(context).asBitmap().load(url).into(imageView);
    }

    @Override
    public void loadPhoto(Context context, String url, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }
}

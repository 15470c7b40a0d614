package com.pelbenex.insave.utils;

import Vb5Usb.GPnNddFwh.petopVU7o.Xx3Lm73.petopVU7o;
import Vb5Usb.petopVU7o.LkcXAp.TkOkAP38A.lCLfWaP28.Xx3Lm73.xwnhw28;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class GlideEngine implements petopVU7o {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Builds the one shared instance on first use. The second null check, inside the lock, stops
     * two threads that both saw null from each creating one.
     */
    public static GlideEngine getInstance() {
        if (null == instance) {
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
        // Passes maxWidth and maxHeight into the chain. Anything it throws goes straight to the
        // caller, as the signature declares.
        return Vb5Usb.petopVU7o.LkcXAp.petopVU7o.J35Xnp4l(context).gSykg().lCLfWaP28(url).zAL4Zt5e(maxWidth, maxHeight).get();
    }

    @Override
    public void loadGif(Context context, String url, ImageView imageView) {
        Vb5Usb.petopVU7o.LkcXAp.petopVU7o
                .J35Xnp4l(context)
                .KnDQ3ooR()
                .lCLfWaP28(url)
                .dx6gSmR7(xwnhw28.BQcaMI())
                .WCrEN(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String url, ImageView imageView) {
        Vb5Usb.petopVU7o.LkcXAp.petopVU7o.J35Xnp4l(context).gSykg().lCLfWaP28(url).WCrEN(imageView);
    }

    @Override
    public void loadPhoto(Context context, String url, ImageView imageView) {
        Vb5Usb.petopVU7o.LkcXAp.petopVU7o.J35Xnp4l(context).lCLfWaP28(url).dx6gSmR7(xwnhw28.BQcaMI()).WCrEN(imageView);
    }
}

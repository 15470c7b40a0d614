/*
 * Stamps a text label into the bottom-right corner of a bitmap by drawing white, shadowed text
 * onto a fresh RGB_565 copy and recycling the source. One Paint is built on first use and shared
 * by all later calls.
 */
package com.pelbenex.insave.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;

public class ImageHelper {

    private static Paint mPaint;
    private static int mBottomPadding = SizeUtils.dp2px(8.0f);
    private static int mEndPadding = SizeUtils.dp2px(8.0f);

    private static void initPaint() {
        mPaint = new Paint();
        mPaint.setTextSize(SizeUtils.sp2px(14.0f));
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShadowLayer(SizeUtils.dp2px(2.0f), -2.0f, -2.0f, Color.parseColor("#80000000"));
        mPaint.setAntiAlias(true);
    }

    public static Bitmap waterMask(Bitmap bp,String str){
        // Returns null for null or empty text without recycling bp, so in that case the caller
        // still owns the source.
        if(TextUtils.isEmpty(str)) return null;
        int w = bp.getWidth();
        int h = bp.getHeight();
        // RGB_565 has no alpha channel, so any transparency in bp is lost in the copy.
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newb);

        canvas.drawBitmap(bp, 0, 0, null);

        if(mPaint == null)
            initPaint();

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float txt_w = mPaint.measureText(str);
        // This y is the text baseline, so descenders hang into the 8dp bottom padding.
        float txt_y = h - mBottomPadding;
        float  txt_x = w-txt_w-mEndPadding;

        canvas.drawText(str,txt_x,txt_y,mPaint);
        canvas.save();
        canvas.restore();

        if(!bp.isRecycled()){
            // After this the caller must not use bp again; only the returned copy is valid.
            bp.recycle();
        }

        return newb;
    }

}

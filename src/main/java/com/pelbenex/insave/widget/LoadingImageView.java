package com.pelbenex.insave.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that shows its download progress: a dark veil over the part not yet loaded, while the
 * percent is between 0 and 100.
 */
public class LoadingImageView extends AppCompatImageView {
    private final Paint veil = new Paint();
    private int percent;

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        veil.setColor(0x88000000);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }

    public void reset() {
        setPercent(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (percent > 0 && percent < 100) {
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - percent) / 100f, veil);
        }
    }
}

/*
 * A view that strokes an arc inside its bounds. The arc starts at -90 degrees, twelve o'clock, and
 * sweeps clockwise by progress times 3.6 degrees, so a progress of 25 draws a quarter ring.
 */
package com.pelbenex.insave.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top with the progress, 0 to 100. */
public class RoundProgressBar extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        ring.setColor(0xFFFFFFFF);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc's path, so the oval is inset by half the stroke width
        // to keep the ring inside the view. At 3dp on a 2x screen, that is 3px.
        float inset = ring.getStrokeWidth() / 2;
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * progress / 100f, false, ring);
    }
}

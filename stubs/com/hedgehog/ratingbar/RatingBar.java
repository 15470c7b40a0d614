// Stands in for com.hedgehog.ratingbar.RatingBar (a rating-bar library not served here): a row of five
// stars that takes a tap or a drag, or a set rating, and tells its OnRatingChangeListener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    static final int STARS = 5;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG), empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(0xFFFFB300);
        empty.setColor(Color.LTGRAY);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the rating (0 to 5 stars) and tells the listener when it changes. */
    public void setStar(float stars) {
        stars = Math.max(0, Math.min(STARS, stars));
        if (stars == rating) return;
        rating = stars;
        invalidate();
        if (listener != null) listener.onRatingChange(rating);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    /** A touch at x picks the star under it: the stars share the width equally. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
            setStar((float) Math.ceil(Math.max(1, (event.getX() - getPaddingLeft()) / cell)));
            if (action == MotionEvent.ACTION_UP) performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(cell, h) * 0.45f;
        for (int i = 0; i < STARS; i++) {
            star.reset();
            float cx = getPaddingLeft() + cell * (i + 0.5f), cy = getPaddingTop() + h / 2;
            for (int p = 0; p < 10; p++) { // points alternate between the outer and the inner radius
                double a = -Math.PI / 2 + p * Math.PI / 5;
                float d = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (d * Math.cos(a)), y = cy + (float) (d * Math.sin(a));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            canvas.drawPath(star, i < rating ? filled : empty);
        }
    }
}

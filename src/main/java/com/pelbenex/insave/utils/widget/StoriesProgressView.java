package com.pelbenex.insave.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of segments, one a story: the current one fills over the story's duration, those before it
 * are full. When a segment is full the next one starts (onNext), after the last one onComplete.
 */
public class StoriesProgressView extends View {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The current segment's time is up. */
    private final Runnable end = () -> {
        stop();
        next();
    };
    /** Redraws the running segment now and then. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            handler.postDelayed(this, 50);
        }
    };
    private int count;
    private long duration = 2000L;
    private StoriesListener listener;
    /** The segment shown, -1 before startStories. */
    private int current = -1;
    /** Whether the current segment is under way (running or paused). */
    private boolean playing;
    /** How long the current segment ran before its last start, and that start's time (-1 while paused). */
    private long played;
    private long startedAt = -1;

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0x66FFFFFF);
        fill.setColor(Color.WHITE);
        gap = 4 * context.getResources().getDisplayMetrics().density;
    }

    public void setStoriesCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setStoryDuration(long duration) {
        this.duration = duration;
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    /** Plays from segment from; the ones before it count as seen. */
    public void startStories(int from) {
        play(from);
    }

    public void pause() {
        if (startedAt < 0) return;
        played += SystemClock.uptimeMillis() - startedAt;
        startedAt = -1;
        handler.removeCallbacks(end);
        handler.removeCallbacks(tick);
        invalidate();
    }

    public void resume() {
        if (!playing || startedAt >= 0) return;
        run();
    }

    /** Ends the current segment at once, as if its time were up. */
    public void skip() {
        if (!playing) return;
        stop();
        next();
    }

    /** Plays the segment before the current one again, or the first one from its start. */
    public void reverse() {
        if (!playing) return;
        play(Math.max(current - 1, 0));
        if (listener != null) listener.onPrev();
    }

    public void destroy() {
        stop();
        listener = null;
    }

    private void play(int index) {
        stop();
        current = index;
        played = 0;
        playing = true;
        run();
    }

    private void run() {
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(end, duration - played);
        handler.post(tick);
    }

    private void stop() {
        playing = false;
        startedAt = -1;
        handler.removeCallbacks(end);
        handler.removeCallbacks(tick);
    }

    /** The current segment is full: the next one starts, or the stories are over. */
    private void next() {
        if (current + 1 < count) {
            play(current + 1);
            if (listener != null) listener.onNext();
        } else {
            invalidate();
            if (listener != null) listener.onComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) return;
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (count - 1)) / count;
        float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (width + gap);
            canvas.drawRect(left, top, left + width, bottom, track);
            float done = i < current ? 1f : i > current ? 0f : !playing ? 1f
                    : Math.min(1f, (played + (startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt)) / (float) duration);
            if (done > 0f) canvas.drawRect(left, top, left + width * done, bottom, fill);
        }
    }
}

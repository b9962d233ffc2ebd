/*
 * Animates queued bullet comments across the top of the view in three lanes. add() puts entities
 * in a pending queue; each onDraw moves the live items left by elapsed time at 60 dp/s, drops
 * those fully off the left edge, starts pending ones in free lanes, paints them as rounded labels
 * and asks for another frame while anything is queued or on screen. Nothing draws or takes touches
 * until prepare(); pause() freezes movement, and release() stops drawing and empties both lists.
 */
package com.dravevia.libros_books.widget.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravevia.libros_books.widget.barrage.DanmakuEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bullet comments that run from right to left over the page in a few lanes at the top. Taps on a
 * comment go to the click listener; all other touches pass to the views below.
 */
public class DanMuView extends View {
    public interface OnDanmakuClickListener {
        void onDanmakuClick(DanmakuEntity entity);
    }

    private static final int LANES = 3;
    private static final float SPEED_DP = 60f;

    /**
     * A comment on screen: x is its left edge in px, width is its label width including padding,
     * and lane is 0..2.
     */
    private static class Item {
        DanmakuEntity entity;
        float x;
        float width;
        int lane;
    }

    private final List<Item> items = new ArrayList<>();
    private final ArrayDeque<DanmakuEntity> pending = new ArrayDeque<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean prepared;
    private boolean paused;
    private boolean hidden;
    /**
     * Uptime of the previous frame; 0 means the next frame moves nothing, so a gap in drawing does
     * not make comments jump.
     */
    private long lastFrame;
    private Item pressed;
    private OnDanmakuClickListener onDanmakuClickListener;

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        bgPaint.setColor(0x66000000);
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        onDanmakuClickListener = listener;
    }

    public void prepare() {
        prepared = true;
        lastFrame = 0;
        invalidate();
    }

    public void add(DanmakuEntity entity) {
        pending.add(entity);
        invalidate();
    }

    public void hide(boolean hide) {
        hidden = hide;
        invalidate();
    }

    public void pause() {
        // Only sets the flag; onDraw then stops moving items and stops scheduling frames, so the
        // view goes idle.
        paused = true;
    }

    public void resume() {
        paused = false;
        // Reset so the time spent paused is not turned into movement.
        lastFrame = 0;
        invalidate();
    }

    public void clear() {
        items.clear();
        pending.clear();
        invalidate();
    }

    public void release() {
        prepared = false;
        clear();
    }

    private float laneHeight() {
        // Each lane is twice the text size: 14 dp text at density 2 is 28 px, giving 56 px lanes.
        return textPaint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!prepared || hidden) return;
        long now = SystemClock.uptimeMillis();
        // For example, 16 ms since the last frame at density 3 gives 0.016 × 60 × 3 ≈ 2.9 px.
        float step = lastFrame == 0 || paused ? 0 : (now - lastFrame) / 1000f * SPEED_DP * density;
        lastFrame = now;
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            item.x -= step;
            // An item goes once its right edge passes x = 0, that is, when it is fully off screen.
            if (item.x + item.width < 0) it.remove();
        }
        if (!paused) spawn();
        float pad = textPaint.getTextSize() / 2;
        for (Item item : items) {
            float top = item.lane * laneHeight() + pad;
            // The background runs from half a text size below the lane top to the lane bottom,
            // leaving a gap between the labels of adjacent lanes.
            RectF bg = new RectF(item.x, top, item.x + item.width, top + laneHeight() - pad);
            canvas.drawRoundRect(bg, bg.height() / 2, bg.height() / 2, bgPaint);
            canvas.drawText(item.entity.getText(), item.x + pad, bg.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        // Keeps the frame loop alive only while there is something to show; add() and resume()
        // restart it through invalidate().
        if (!paused && (!items.isEmpty() || !pending.isEmpty())) postInvalidateOnAnimation();
    }

    /**
     * Starts the next waiting comment in the first lane whose last comment has fully entered.
     */
    private void spawn() {
        // Zero width means the view is not laid out yet, so comments stay queued for a later
        // frame.
        if (pending.isEmpty() || getWidth() == 0) return;
        // At most one new comment per lane per frame, filling lanes from the top down.
        for (int lane = 0; lane < LANES && !pending.isEmpty(); lane++) {
            boolean free = true;
            for (Item item : items) {
                // A lane is busy while any of its items' right edge, plus a 20 dp gap, still lies
                // past the right border.
                if (item.lane == lane && item.x + item.width + 20 * density > getWidth()) free = false;
            }
            if (!free) continue;
            Item item = new Item();
            item.entity = pending.poll();
            item.lane = lane;
            item.x = getWidth();
            // The width is the text width plus one text size, which covers the half-text-size
            // padding on each side; null text is measured as empty.
            item.width = textPaint.measureText(item.entity.getText() == null ? "" : item.entity.getText()) + textPaint.getTextSize();
            items.add(item);
        }
    }

    private Item find(float x, float y) {
        for (Item item : items) {
            // The hit box spans the whole lane height from the lane top, a little taller than the
            // drawn label.
            float top = item.lane * laneHeight();
            if (x >= item.x && x <= item.x + item.width && y >= top && y <= top + laneHeight()) return item;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!prepared || hidden || getVisibility() != VISIBLE) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = find(event.getX(), event.getY());
                // A miss returns false so the gesture goes to the views below; a hit keeps the
                // rest of the gesture here.
                return pressed != null;
            case MotionEvent.ACTION_UP:
                // The tap fires only if the finger lifts over the same item it pressed; the item
                // keeps moving meanwhile, so a slow tap can drift off it.
                if (pressed != null && pressed == find(event.getX(), event.getY()) && onDanmakuClickListener != null) {
                    onDanmakuClickListener.onDanmakuClick(pressed.entity);
                }
                pressed = null;
                return true;
            default:
                return pressed != null;
        }
    }
}

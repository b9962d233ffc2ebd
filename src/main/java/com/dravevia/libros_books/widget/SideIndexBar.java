/*
 * Draws 27 index letters (A–Z and #) in equal vertical slots and turns touches into slot picks: a
 * down or move into a new slot colours it, shows its letter in the optional overlay and reports it
 * to the listener; lifting or cancelling clears the pick and hides the overlay. Drawing and
 * hit-testing share one slot height, which leaves out the navigation-bar height at the bottom.
 */
package com.dravevia.libros_books.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index beside a list: touching a letter shows it in the overlay text view and tells
 * the listener, which scrolls the list to that letter.
 */
public class SideIndexBar extends View {

    public interface OnIndexChangedListener {
        void onIndexChanged(String index, int position);
    }

    private static final String[] INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlayTextView;
    private OnIndexChangedListener listener;
    private int navigationBarHeight;
    /**
     * Slot under the finger, drawn in the accent colour, or -1 while no finger is down.
     */
    private int current = -1;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11 sp converted with scaledDensity, so the letters follow the user's font scale.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOverlayTextView(TextView overlayTextView) {
        this.overlayTextView = overlayTextView;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The letters keep clear of a navigation bar of this height at the bottom.
     */
    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
        invalidate();
    }

    private float itemHeight() {
        // For example, a 1000 px tall view with a 190 px navigation bar gives (1000 - 190) / 27 =
        // 30 px slots.
        return (getHeight() - navigationBarHeight) / (float) INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = itemHeight();
        for (int i = 0; i < INDEX.length; i++) {
            paint.setColor(i == current ? Color.parseColor("#25CE99") : Color.GRAY);
            // Centres each letter in its slot: ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline down to the middle.
            canvas.drawText(INDEX[i], getWidth() / 2f, h * i + h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Clamped, so touches above the bar or in the navigation-bar gap map to the first
                // or last letter; with 30 px slots, y = 95 gives index 3, "D".
                int index = Math.max(0, Math.min(INDEX.length - 1, (int) (event.getY() / itemHeight())));
                // Only a change of slot notifies, so moving within one letter calls the listener
                // once.
                if (index != current) {
                    current = index;
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(INDEX[index]);
                    }
                    if (listener != null) listener.onIndexChanged(INDEX[index], index);
                    invalidate();
                }
                // Consuming DOWN is what makes the later MOVE and UP events come to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lets the same letter be reported again on the next touch.
                current = -1;
                if (overlayTextView != null) overlayTextView.setVisibility(GONE);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}

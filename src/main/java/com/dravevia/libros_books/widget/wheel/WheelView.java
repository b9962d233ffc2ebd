/*
 * Draws the current item centred between two lines, with the items around it fading out by
 * distance. offset holds the pixel drag within the current item. Touch moves add to offset and
 * step currentItem each time offset passes half an item, stopping at either end. On release or
 * cancel, offset returns to 0, so the wheel settles on the nearest item without animation.
 * Scrolling listeners are told on finger down and again on release or cancel. The item height is a
 * fifth of the view height once laid out, and is derived from the text size before that.
 */
package com.dravevia.libros_books.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravevia.libros_books.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows five items around the current one, which is drawn in the middle;
 * dragging turns it item by item and releasing settles on the item in the middle.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelScrollListener> listeners = new ArrayList<>();
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    /**
     * Pixels the wheel has moved past currentItem; a positive value shows the following items
     * rising. After each move it stays within half an item, except at the two ends.
     */
    private float offset;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFE5E5E5);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        // Clamped to the valid range, for example index 15 with 10 items becomes 9. This resets
        // the drag but notifies no listener.
        currentItem = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        listeners.add(listener);
    }

    private float itemHeight() {
        // For example, a height of 500 px gives 100 px per item. Before layout, the height is 0
        // and the text-size estimate is used instead.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : textSize() * 2.2f;
    }

    private float textSize() {
        return adapter != null ? adapter.getTextSizePx() : paint.getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of 2.2 times the text size, for example 40 px text gives 88 px rows
        // and 440 px in all. resolveSize lets an exact or at-most spec override this.
        int height = (int) (textSize() * 2.2f * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) return;
        float h = itemHeight();
        float center = getHeight() / 2f;
        paint.setTextSize(textSize());
        paint.setColor(adapter.getTextColor());
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
        // ascent is negative, so subtracting this average moves the text down until its glyphs are
        // centred vertically on y.
        float baseline = (paint.descent() + paint.ascent()) / 2;
        // Runs i from -3 to 3 because 5/2 is 2. The extra row on each side draws items that are
        // partly dragged into view.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) continue;
            float y = center + i * h - offset;
            // Fades by 80 per item of distance with a floor of 40: the centre item gets 255, one
            // away gets 175, two away gets 95, and three away gets 40.
            paint.setAlpha(Math.max(40, 255 - (int) (Math.abs(y - center) / h * 80)));
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, the down event is refused, so no move or up events arrive and no listener
        // is called.
        if (adapter == null || adapter.getItemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag partway through.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener l : listeners) l.onScrollingStarted(this);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging upwards makes lastY minus y positive, which increases offset and brings
                // later items towards the centre.
                offset += lastY - event.getY();
                lastY = event.getY();
                float h = itemHeight();
                // For example, with h = 100 and offset 260, this steps twice and leaves offset at
                // 60. At the last item the loop stops, so offset can keep growing until release.
                while (offset > h / 2 && currentItem < adapter.getItemsCount() - 1) {
                    currentItem++;
                    offset -= h;
                }
                while (offset < -h / 2 && currentItem > 0) {
                    currentItem--;
                    offset += h;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Whichever item was nearest the centre stays current, and the leftover drag is
                // dropped.
                offset = 0;
                invalidate();
                for (OnWheelScrollListener l : listeners) l.onScrollingFinished(this);
                break;
        }
        return true;
    }
}

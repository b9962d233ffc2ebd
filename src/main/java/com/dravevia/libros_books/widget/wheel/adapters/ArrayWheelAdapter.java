package com.dravevia.libros_books.widget.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;

/**
 * Items of a WheelView, shown by their toString(), with the text colour and size to draw them in.
 */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int textColor = 0xFF585858;
    private int textSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return String.valueOf(items[index]);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getTextSizePx() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics());
    }
}

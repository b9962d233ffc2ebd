/*
 * Holds one piece of text with its rectangle and column and row position.
 */
package com.dravevia.libros_books.widget.page;

import android.graphics.Rect;

public class PageSlot {
    public String text;
    public Rect bounds;

    public int columnIndex;

    public int rowIndex;
}

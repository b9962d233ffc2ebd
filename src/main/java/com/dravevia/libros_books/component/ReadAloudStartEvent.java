package com.dravevia.libros_books.component;

/**
 * A paragraph starts being read; start is its offset in the text passed to play.
 */
public class ReadAloudStartEvent {
    public final int start;

    public ReadAloudStartEvent(int start) {
        this.start = start;
    }
}

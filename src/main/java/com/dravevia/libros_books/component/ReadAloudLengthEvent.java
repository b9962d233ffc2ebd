package com.dravevia.libros_books.component;

/**
 * A paragraph has been read; length is the offset of its end in the text passed to play.
 */
public class ReadAloudLengthEvent {
    public final int length;

    public ReadAloudLengthEvent(int length) {
        this.length = length;
    }
}

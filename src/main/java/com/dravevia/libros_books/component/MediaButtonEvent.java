package com.dravevia.libros_books.component;

/**
 * A headset play/pause key, passed to the running reader.
 */
public class MediaButtonEvent {
    public final String source;

    public MediaButtonEvent(String source) {
        this.source = source;
    }
}

package com.dravevia.libros_books.component;

/**
 * Play/pause changes, for the read-aloud controls.
 */
public class ReadAloudStateEvent {
    public final ReadAloudService.AloudStatus state;

    public ReadAloudStateEvent(ReadAloudService.AloudStatus state) {
        this.state = state;
    }
}

package com.dravevia.libros_books.component;

/**
 * The read-aloud status for the reader: NEXT when the chapter text is read through.
 */
public class AloudStatusEvent {
    public final ReadAloudService.AloudStatus status;

    public AloudStatusEvent(ReadAloudService.AloudStatus status) {
        this.status = status;
    }
}

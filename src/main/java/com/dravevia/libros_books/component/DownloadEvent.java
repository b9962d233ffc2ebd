package com.dravevia.libros_books.component;

/**
 * Posted by BookManager as a download batch advances; 0 remaining means the batch is done.
 */
public class DownloadEvent {
    public final long remainingCount;

    public DownloadEvent(long remainingCount) {
        this.remainingCount = remainingCount;
    }
}

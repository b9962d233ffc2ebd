package com.dravevia.libros_books.widget.page;

/**
 * The paragraph whose comment bubble was tapped: its label on the page and its text.
 */
public class PageInfo {
    public final long paragraphId;
    public final String content;

    public PageInfo(long paragraphId, String content) {
        this.paragraphId = paragraphId;
        this.content = content;
    }
}

package com.dravevia.libros_books.component;

import com.dravevia.libros_books.bean.Discussion;

/**
 * Carries a discussion changed on its details screen back to the book details list.
 */
public class DiscussionEvent {
    public final Discussion discussion;

    public DiscussionEvent(Discussion discussion) {
        this.discussion = discussion;
    }
}

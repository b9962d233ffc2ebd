/*
 * Reports a like tap with the row position and the tapped button.
 */
package com.dravevia.libros_books.ui.book.adapter;

import com.dravevia.libros_books.widget.like.LikeButton;

public interface LikeCallback {

    void onLikeClick(int position, LikeButton likeButton);

}

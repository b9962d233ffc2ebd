/*
 * Callback that receives the LikeButton and its new liked state.
 */
package com.dravevia.libros_books.widget.like;

public interface OnLikeListener {

  void onLikeChanged(LikeButton likeButton, boolean isLiked);
}

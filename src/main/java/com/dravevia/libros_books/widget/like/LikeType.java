/*
 * Like icon styles; LikeButton uses an ordinal to index the states list.
 */
package com.dravevia.libros_books.widget.like;

public enum LikeType {
    Heart, Star, Thumb
}

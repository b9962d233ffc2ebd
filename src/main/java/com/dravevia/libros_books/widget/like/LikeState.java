/*
 * Immutable pair of icon resource ids, read by LikeButton.refresh to pick the on or off drawable,
 * plus the LikeType it was built for.
 */
package com.dravevia.libros_books.widget.like;

/**
 * The liked and not-liked icons of one LikeType.
 */
public class LikeState {
    private final int onIconResourceId;
    private final int offIconResourceId;
    private final LikeType type;

    public LikeState(int onIconResourceId, int offIconResourceId, LikeType type) {
        this.onIconResourceId = onIconResourceId;
        this.offIconResourceId = offIconResourceId;
        this.type = type;
    }

    public int getOnIconResourceId() {
        return onIconResourceId;
    }

    public int getOffIconResourceId() {
        return offIconResourceId;
    }

    public LikeType getType() {
        return type;
    }
}

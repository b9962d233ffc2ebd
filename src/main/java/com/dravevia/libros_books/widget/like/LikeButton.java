/*
 * A horizontal row of a heart icon and a count text that flips between liked and unliked on each
 * tap. Every state change goes through refresh(), which picks the on or off icon of the Heart
 * LikeState, applies the optional tint for that state, and rewrites the count. A tap changes both
 * the liked flag and the count before the listener is told; setLiked and setCount change state
 * without calling the listener.
 */
package com.dravevia.libros_books.widget.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A heart that toggles on tap, with an optional count beside it that follows the toggle. The
 * listener hears every change made by a tap.
 */
public class LikeButton extends LinearLayout implements View.OnClickListener {
    private final ImageView icon;
    private final TextView countView;
    private final LikeState state;
    private boolean liked;
    private long count;
    /**
     * Null means no tint for that state, which keeps "unset" apart from every colour value.
     */
    private Integer likeColor;
    private Integer unLikeColor;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The states list is indexed by LikeType ordinal, here Heart's.
        state = LikeUtils.getLikeStates().get(LikeType.Heart.ordinal());
        int size = (int) LikeUtils.dpToPx(context, 20);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        countView = new TextView(context);
        countView.setTextSize(12);
        countView.setTextColor(Color.GRAY);
        countView.setPadding((int) LikeUtils.dpToPx(context, 4), 0, 0, 0);
        // The count stays hidden until setCount is first called.
        countView.setVisibility(GONE);
        addView(countView);
        setOnClickListener(this);
        refresh();
    }

    @Override
    public void onClick(View v) {
        liked = !liked;
        // Liking adds one and unliking takes one away, clamped at 0, so unliking at 0 leaves 0.
        count = Math.max(0, count + (liked ? 1 : -1));
        refresh();
        if (onLikeListener != null) onLikeListener.onLikeChanged(this, liked);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        // Changes only the look; the count and the listener are untouched.
        this.liked = liked;
        refresh();
    }

    public long getCount() {
        return count;
    }

    /**
     * Shows the count beside the heart from now on.
     */
    public void setCount(long count) {
        this.count = count;
        countView.setVisibility(VISIBLE);
        refresh();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLikeColorFilter(int color) {
        likeColor = color;
        refresh();
    }

    public void setUnLikeColorFilter(int color) {
        unLikeColor = color;
        refresh();
    }

    private void refresh() {
        icon.setImageResource(liked ? state.getOnIconResourceId() : state.getOffIconResourceId());
        Integer color = liked ? likeColor : unLikeColor;
        // Without a tint the count keeps its last text colour (grey at first), since only a set
        // colour changes it.
        if (color == null) {
            icon.clearColorFilter();
        } else {
            icon.setColorFilter(color);
            countView.setTextColor(color);
        }
        countView.setText(String.valueOf(count));
    }
}

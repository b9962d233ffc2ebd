// Stand-in for SimpleRatingBar 1.5 (com.willy.ratingbar): only the members this app calls.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/** Five stars, filled up to the rating (a part star for a fraction); while enabled a touch sets whole stars. */
public class BaseRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private float mRating;
    private OnRatingChangeListener mListener;

    /**
     * SimpleRatingBar reads the star count, starting rating, step size and star drawables from its
     * srb_ attributes, but this stub ignores attrs and always builds five stock Android stars at
     * rating 0.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            Drawable empty = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_off);
            Drawable filled = ContextCompat.getDrawable(context, android.R.drawable.btn_star_big_on);
            ImageView star = new ImageView(context);
            star.setImageDrawable(new LayerDrawable(new Drawable[]{empty, new ClipDrawable(filled, Gravity.LEFT, ClipDrawable.HORIZONTAL)}));
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setRating(0f, false);
    }

    public float getRating() {
        return mRating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    private void setRating(float rating, boolean fromUser) {
        mRating = Math.max(0f, Math.min(NUM_STARS, rating));
        for (int i = 0; i < NUM_STARS; i++) {
            LayerDrawable star = (LayerDrawable) ((ImageView) getChildAt(i)).getDrawable();
            star.getDrawable(1).setLevel((int) (Math.max(0f, Math.min(1f, mRating - i)) * 10000));
        }
        if (mListener != null) mListener.onRatingChange(this, mRating, fromUser);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int stars = 0;
        for (int i = 0; i < NUM_STARS; i++) {
            if (event.getX() > getChildAt(i).getLeft()) stars = i + 1;
        }
        if (stars != mRating) setRating(stars, true);
        return true;
    }
}

/*
 * A CoordinatorLayout behavior that slides a floating action button down out of view when a nested
 * vertical scroll moves content down, and slides it back when scrolling goes the other way.
 * Accepting vertical nested scrolls in onStartNestedScroll is what makes onNestedScroll run. That
 * method picks hide or show from the sign of dyConsumed, the button's visibility and the animating
 * flag kept by the hide animation's listener.
 */
package com.dravevia.libros_books.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabScrollBehavior extends FloatingActionButton.Behavior {

    /**
     * True only while a hide animation runs, so repeated downward scroll events do not restart it.
     */
    private boolean animating = false;

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public FabScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning true for vertical scrolls is what makes the layout deliver the onNestedScroll
        // calls below.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child,
                               @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                               int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only the consumed delta counts. Show needs the button to be not visible, which happens
        // only after a hide animation has ended, so an upward scroll while hiding does not bring
        // it back.
        if (dyConsumed > 0 && !this.animating && child.getVisibility() == View.VISIBLE) {
            // user scrolled down and the FAB is currently visible -> hide the FAB
            hide(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // user scrolled up and the FAB is currently not visible -> show the FAB
            show(child);
        }
    }

    private void show(FloatingActionButton fab) {
        // Made visible first so the slide back can be seen; below ICE_CREAM_SANDWICH this is all
        // that happens.
        fab.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clearing the listener matters because the view's animator keeps its listener between
            // animations; the earlier hide listener would otherwise set the button INVISIBLE when
            // this animation ends.
            ViewCompat.animate(fab)
                    .translationY(0)
                    .setInterpolator(INTERPOLATOR)
                    .withLayer()
                    .setListener(null)
                    .start();
        }
    }

    private void hide(FloatingActionButton fab) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Moves the button down by its height plus its bottom margin so it fully leaves its
            // resting place, e.g. 56 px high with a 16 px margin gives 72 px. Below
            // ICE_CREAM_SANDWICH hide leaves the button untouched.
            ViewCompat.animate(fab)
                    .translationY(fab.getHeight() + getBottomMargin(fab))
                    .setInterpolator(INTERPOLATOR).withLayer()
                    .setListener(new ViewPropertyAnimatorListener() {
                        public void onAnimationStart(View view) {
                            FabScrollBehavior.this.animating = true;
                        }

                        public void onAnimationCancel(View view) {
                            FabScrollBehavior.this.animating = false;
                        }

                        public void onAnimationEnd(View view) {
                            FabScrollBehavior.this.animating = false;
                            // INVISIBLE keeps the button's layout slot, and this state is what
                            // lets onNestedScroll call show later.
                            view.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        }
    }

    private int getBottomMargin(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
        }
        // Without margin params there is no margin to add, so only the height is used.
        return 0;
    }

}

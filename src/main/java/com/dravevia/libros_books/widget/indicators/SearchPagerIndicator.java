/*
 * Draws a pager tab indicator as a rounded rectangle with a red gradient fill that slides and
 * stretches between tabs as pages scroll. The navigator passes tab geometry in through
 * onPositionDataProvide. Each onPageScrolled call then blends the edges of the current and next
 * tab, recomputes the four corner radii, rebuilds the drawable and requests a redraw. onDraw only
 * paints the latest drawable.
 */
package com.dravevia.libros_books.widget.indicators;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.dravevia.bookista.R;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class SearchPagerIndicator extends View implements IPagerIndicator {
    private Interpolator rightInterpolator = new LinearInterpolator();
    private Interpolator leftInterpolator = new LinearInterpolator();
    private Rect bounds = new Rect();
    private RectF boundsF = new RectF();
    private Paint paint;
    private int shadowColor;
    private List<PositionData> positionDataList;
    private float topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;
    private Drawable indicatorDrawable;


    public SearchPagerIndicator(Context context) {
        super(context);
        init(context);
    }


    /**
     * Uses the system display density rather than the view's context and adds 0.5f without
     * truncating, so 10 dp at density 2.0 returns 20.5.
     */
    private static float dpToPx(float dp) {
        Resources r = Resources.getSystem();
        return dp * r.getDisplayMetrics().density + 0.5f;
    }


    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        shadowColor = context.getResources().getColor(R.color.col_red);

        paint.setShadowLayer(dpToPx(10), 0, 0, shadowColor);

        paint.setColor(Color.WHITE);
    }


    @Override
    public void onPositionDataProvide(List<PositionData> list) {
        // The list is stored by reference, and it must arrive before scrolling or onPageScrolled
        // returns early.
        positionDataList = list;
    }


    public Paint getPaint() {
        return paint;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable is only set in onPageScrolled, so nothing is drawn until a scroll callback
        // with a non-empty list arrives.
        if (indicatorDrawable == null) {
            return;
        }
        indicatorDrawable.draw(canvas);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }

        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);

        // Linear blend of the edges: with current.mLeft 0, next.mLeft 200 and offset 0.25, leftX
        // is 50.
        float leftX = current.mLeft + (next.mLeft - current.mLeft) * leftInterpolator.getInterpolation(positionOffset);
        float rightX = current.mRight + (next.mRight - current.mRight) * rightInterpolator.getInterpolation(positionOffset);

        bounds.left = (int) leftX;
        bounds.right = (int) rightX;
        // Top and bottom come from the current tab only, so the height does not animate.
        bounds.top = current.mTop;
        bounds.bottom = current.mBottom;

        boundsF.left = bounds.left;
        boundsF.right = bounds.right;
        boundsF.top = bounds.top;
        boundsF.bottom = bounds.bottom;

        // Corner radii morph between the first page's shape and the others' as the offset changes.
        if (position == 0) {
            // Radii are computed in dp here. On page 0, offset 0 gives top-left 10, top-right 30,
            // bottom-right 10 and bottom-left 0. Offset 1 gives 30, 10, 0 and 10, which equals the
            // other branch at offset 0, so the shape stays continuous when crossing to page 1.
            float leftTop = 10 * positionOffset;
            float rightTop = 10 - leftTop;
            float leftBottom = 20 * positionOffset;
            topLeftRadius = 10 + leftBottom;
            topRightRadius = 30 - leftBottom;
            bottomRightRadius = dpToPx(rightTop);
            bottomLeftRadius = dpToPx(leftTop);
            // The top radii are converted only after the dp sums above, so each value is converted
            // exactly once.
            topLeftRadius = dpToPx(topLeftRadius);
            topRightRadius = dpToPx(topRightRadius);
        } else {
            // This branch runs the opposite way: offset 1 ends at 10, 30, 10 and 0.
            float leftTop = 10 * positionOffset;
            float rightTop = 10 - leftTop;
            float leftBottom = 20 * positionOffset;
            topLeftRadius = 30 - leftBottom;
            topRightRadius = 10 + leftBottom;
            bottomRightRadius = dpToPx(leftTop);
            bottomLeftRadius = dpToPx(rightTop);
            topLeftRadius = dpToPx(topLeftRadius);
            topRightRadius = dpToPx(topRightRadius);
        }


        // The drawable is rebuilt on every scroll callback because the corner radii change with
        // the offset.
        indicatorDrawable = new DrawableCreator.Builder()
                .setCornersRadius(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                .setGradientAngle(270)
                .setGradientColor(
                        Color.parseColor("#FD3939"),
                        Color.parseColor("#E5041A"))
                .setGradient(DrawableCreator.Gradient.Linear)
                .build();
        // The integer rect is used, so the edges are truncated by the casts above.
        indicatorDrawable.setBounds(bounds);

        // Schedules onDraw to paint the new drawable.
        invalidate();
    }


    /**
     * Only scroll callbacks move the indicator, so selection and scroll-state changes draw
     * nothing.
     */
    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

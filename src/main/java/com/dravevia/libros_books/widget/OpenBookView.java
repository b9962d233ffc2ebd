/*
 * Plays an open or close book animation across the whole view: a bitmap starts at a given position
 * and size, grows to fill the view and turns half a turn about its left edge, uncovering a page
 * drawn in the reading theme's background. openWithAnimation or closeWithAnimation store the
 * geometry, prepareBitmap derives start and end scales, and an ObjectAnimator on "scaleX" feeds
 * setScaleX, which turns the value into progress and redraws. The opening flag decides whether
 * progress runs from 0 to 1 or from 1 to 0.
 */
package com.dravevia.libros_books.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.dravevia.libros_books.util.ReadSettingManager;
import com.dravevia.libros_books.widget.page.ReadTheme;

/**
 * 开书/关书的特效
 */
public class OpenBookView extends View {
    private static final int AnimDuration = 700;

    // View的基础属性
    private int viewWidth, viewHeight;
    private float originX;
    private float originY;

    private Paint paint;
    private Camera camera;

    /**
     * 0 is the bitmap at its start position and size; 1 is the fully open state filling the view.
     */
    private float progress;
    private Bitmap bitmap;
    private float targetWidth;
    private float targetHeight;
    private float scaleStartX;
    private float scaleStartY;
    /**
     * Scales reached at progress 1, filled by computeScale from the laid-out size.
     */
    private float fitScaleMin;
    private float fitScaleMax;
    private RectF pageRect;
    private Bitmap backgroundBitmap;

    private boolean opening;

    /**
     * This constructor calls init(), so camera and paint are set before prepareBitmap and
     * onDraw use them.
     */
    public OpenBookView(Context context) {
        super(context);

        init();
    }

    public OpenBookView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        camera = new Camera();
        paint = new Paint();

        float cameraZ = 6;
        // 根据像素密度找到最合适的远近位置
        float scale = getResources().getDisplayMetrics().density;
        // Places the camera further back on denser screens, e.g. density 3 gives z = -18.
        cameraZ *= -1 * scale;
        camera.setLocation(0, 0, cameraZ);

        prepareBitmap();
    }

    private void prepareBitmap() {
        if (bitmap == null)
            return;

        // Night mode overrides the chosen reading theme.
        ReadTheme theme = ReadSettingManager.getInstance().isNightMode() ? ReadTheme.ThemeNight : ReadSettingManager.getInstance().getReadTheme();
        // A color theme paints the page with paint's color and frees any bitmap left from an
        // earlier run; otherwise the settings' background bitmap is drawn instead.
        if (theme.bgIsColor()) {
            paint.setColor(ReadSettingManager.getInstance().getBackgroundColor());
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
        } else
            backgroundBitmap = ReadSettingManager.getInstance().getBackgroundBitmap();

        // The start scales map the bitmap onto the target size, e.g. a 1080×1920 bitmap for a
        // 216×384 target gives 0.2 on both axes.
        scaleStartX = targetWidth / bitmap.getWidth();
        scaleStartY = targetHeight / bitmap.getHeight();

        pageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        computeScale();
    }

    private void computeScale() {
        if (bitmap != null) {
            // viewWidth and viewHeight come from onLayout, so the view must be laid out before an
            // animation starts. For a 1080×1920 view and bitmap, both end scales are 1 and the
            // page fills the view.
            fitScaleMin = Math.min(viewHeight, viewWidth) / (float) bitmap.getWidth();
            fitScaleMax = Math.max(viewHeight, viewWidth) / (float) bitmap.getHeight();
        }
    }

    private void startScaleAnimation(AnimatorListenerAdapter listener) {
        // The property name makes the animator call the overridden setScaleX, which @Keep
        // preserves for this reflective lookup; View's own scale never changes.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "scaleX", 0, 1);
        anim.setDuration(AnimDuration);
        anim.addListener(listener);
        anim.start();
    }

    public void closeWithAnimation(int centerX, int centerY, int width, int height, AnimatorListenerAdapter listener) {
        targetWidth = width;
        targetHeight = height;
        originX = centerX;
        originY = centerY;

        opening = false;
        // Reuses the bitmap from the last open; with none, prepareBitmap returns early and onDraw
        // draws nothing.
        prepareBitmap();
        startScaleAnimation(listener);
    }

    public boolean isOpening() {
        return opening;
    }

    public void openWithAnimation(Bitmap bitmap, int centerX, int centerY, int width, int height, AnimatorListenerAdapter listener) {
        this.bitmap = bitmap;
        targetWidth = width;
        targetHeight = height;
        originX = centerX;
        originY = centerY;

        opening = true;
        prepareBitmap();
        startScaleAnimation(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null)
            return;

        // The translate below moves the page's top-left corner from (originX, originY) at progress
        // 0 to the view's corner at 1; at 0.5 with originX 300 it sits at 150.
        canvas.save();

        // 从原始点按照缓动位置逐渐移动到中心点，加入放大动画，加入旋转动画
        canvas.translate(originX - originX * progress, originY - originY * progress);

        // 放大动画
        float scaleX = scaleStartX + (fitScaleMin - scaleStartX) * progress;
        // Each axis moves linearly from its start scale to its fit scale, e.g. from 0.2 to 1 gives
        // 0.6 at progress 0.5.
        float scaleY = scaleStartY + (fitScaleMax - scaleStartY) * progress;
        canvas.scale(scaleX, scaleY);

        // 翻页background
        if (backgroundBitmap == null)
            canvas.drawRect(pageRect, paint);
        else
            canvas.drawBitmap(backgroundBitmap, null, pageRect, null);

        // 翻转页
        camera.save();
        // The inner save and camera.save confine the 3D turn to the bitmap, so the page background
        // stays flat. Rotation about the Y axis pivots on x = 0, the page's left edge, and
        // shifting by half the target height around applyToCanvas moves the vertical centre of the
        // perspective.
        canvas.save();
        // center方式
        float centerY = -targetHeight / 2f;

        canvas.translate(0, centerY);
        // 0 degrees at progress 0, a half turn at progress 1.
        float degrees = -180 * progress;
        camera.rotateY(degrees);
        camera.applyToCanvas(canvas);
        // 恢复translate
        canvas.translate(0, -centerY);
        // 绘制翻转后的bitmap
        canvas.drawBitmap(bitmap, 0, 0, paint);
        camera.restore();
        canvas.restore();

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cached for computeScale.
        viewHeight = getHeight();
        viewWidth = getWidth();
    }

    @Override
    @Keep
    public void setScaleX(float scale) {
        if (opening) {
            // Closing reverses the direction, so the same 0-to-1 animator runs progress from 1
            // back to 0.
            progress = scale;
        } else
            progress = 1 - scale;
        // Schedules onDraw with the new progress.
        postInvalidate();
    }
}

package com.dravevia.libros_books.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A container that draws a thin shadow line of mShadowColor along its bottom edge while the shadow is shown;
 * colour 0 draws none.
 */
class ShadowLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val paint = Paint().apply { color = 0x33000000 }
    private var showShadow = true
    private var bottomLeftRadius = 0f
    private var bottomRightRadius = 0f

    init {
        setWillNotDraw(false)
    }

    fun setmShadowColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setShowShadow(show: Boolean) {
        showShadow = show
        invalidate()
    }

    /**
     * Corner radii of the content; the shadow line stops short of the rounded bottom corners.
     */
    fun setCornerRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        bottomLeftRadius = bottomLeft
        bottomRightRadius = bottomRight
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (showShadow && paint.color != 0) canvas.drawRect(bottomLeftRadius, height - resources.displayMetrics.density, width - bottomRightRadius, height.toFloat(), paint)
    }
}

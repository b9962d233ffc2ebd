/*
 * Covers the activity's content view with a full-size layer filled in the mask colour, clears a
 * rounded hole over the current page's target view, and adds that page's tip layout next to the
 * hole. Pages are queued by addHighlights or addPages before show(); show() attaches the layer and
 * opens page 0, and each tap calls showPage with the next index. index, tip and pages are the
 * state that onLayout and onDraw read to place the tip and cut the hole. Going past the last page
 * detaches the layer and calls onDismiss.
 */
package com.dravevia.libros_books.widget.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dravevia.libros_books.widget.guide.listener.OnGuideListener
import com.dravevia.libros_books.widget.guide.model.GuidePage
import com.dravevia.libros_books.widget.guide.model.HighlightOptions

/**
 * A dimmed layer over the activity with a hole over each page's highlighted view and the page's
 * tip layout beside it. A tap goes to the next page; after the last one the layer is removed.
 */
@SuppressLint("ViewConstructor")
class GuideOverlay private constructor(private val activity: Activity) : FrameLayout(activity) {
    private val pages = ArrayList<GuidePage>()
    private var index = -1
    private var maskColor = 0
    private var listener: OnGuideListener? = null
    private var tip: View? = null
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        setWillNotDraw(false)
        // The CLEAR paint erases pixels of this view's own software layer, which is the mask drawn
        // just before it in onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // index starts at -1, but show() opens page 0 first, so taps go 0, 1, ... and the tap
        // after the last page closes the guide.
        setOnClickListener { showPage(index + 1) }
    }

    /**
     * Stores the colour for onDraw instead of setting a background; the default of 0 leaves the
     * mask transparent.
     */
    override fun setBackgroundColor(color: Int) {
        maskColor = color
        invalidate()
    }

    fun addHighlights(options: HighlightOptions) {
        pages.add(options.page)
    }

    fun addPages(vararg pages: GuidePage?) {
        // Null pages are dropped.
        pages.filterNotNullTo(this.pages)
    }

    fun setOnGuideListener(listener: OnGuideListener) {
        this.listener = listener
    }

    fun show() {
        activity.findViewById<ViewGroup>(android.R.id.content)
            .addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        showPage(0)
    }

    private fun showPage(page: Int) {
        // The previous page's tip is removed first, so at most one tip is a child at a time.
        tip?.let { removeView(it) }
        tip = null
        // Past the end, including show() with no pages queued (0 >= 0), the layer detaches and the
        // listener hears onDismiss.
        if (page >= pages.size) {
            (parent as? ViewGroup)?.removeView(this)
            listener?.onDismiss()
            return
        }
        index = page
        // layoutRes 0 means the page has no tip; the hole is still drawn.
        if (pages[page].layoutRes != 0) {
            tip = LayoutInflater.from(context).inflate(pages[page].layoutRes, this, false).also { addView(it) }
        }
        listener?.onPageChanged(page)
        // requestLayout makes onLayout place the new tip; invalidate redraws the hole for the new
        // page.
        requestLayout()
        invalidate()
    }

    private fun highlightRect(): RectF? {
        val page = pages.getOrNull(index) ?: return null
        // A view set directly wins; otherwise the id is looked up in the activity. If neither is
        // found, there is no hole and the tip is not placed.
        val target = page.highlightView ?: activity.findViewById(page.viewId) ?: return null
        val at = IntArray(2)
        val own = IntArray(2)
        target.getLocationInWindow(at)
        getLocationInWindow(own)
        // Window positions of both views are subtracted so the rect is in this overlay's own
        // space: a target at y 300 and an overlay at y 80 give top 220.
        val left = (at[0] - own[0]).toFloat()
        val top = (at[1] - own[1]).toFloat()
        return RectF(left, top, left + target.width, top + target.height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val tip = tip ?: return
        val rect = highlightRect() ?: return
        val page = pages[index]
        // The margins shift by their difference: left 20 and right 5 put the tip 15px right of the
        // hole's left edge.
        tip.x = rect.left + page.margin.left - page.margin.right
        // With tipPosition 2 the tip's bottom sits on the hole's top; any other value puts its top
        // at the hole's bottom.
        tip.y = if (page.tipPosition == 2) rect.top - tip.height + page.margin.top - page.margin.bottom
        else rect.bottom + page.margin.top - page.margin.bottom
    }

    override fun onDraw(canvas: Canvas) {
        // The mask covers everything first, and the hole is then cleared out of it.
        canvas.drawColor(maskColor)
        val rect = highlightRect() ?: return
        val radius = pages[index].shape?.radius ?: 0f
        canvas.drawRoundRect(rect, radius, radius, clearPaint)
    }

    companion object {
        fun with(activity: Activity?) = GuideOverlay(requireNotNull(activity))
    }
}

/*
 * Replaces the bottom navigation's background with a white shape of its own: a band starting
 * morphVerticalOffset below the top, which rises in two cubic curves to the top edge over the
 * selected item's slot. dispatchDraw draws that shape before the item views, so the items sit on
 * top of it. Selection changes from taps or from setSelectedItemId, and offset changes from
 * setMorphVerticalOffset, all invalidate so the bump follows the checked item.
 */
package com.dravevia.libros_books.widget.morphbottomnavigation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation (items from app:menu) whose white background rises by morphVerticalOffset in
 * a curve over the selected item. Each item view gets its menu item's id, so it can be found by
 * that id.
 */
class MorphBottomNavigationView(context: Context, attrs: AttributeSet?) : BottomNavigationView(context, attrs) {
    private var morphVerticalOffset = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val path = Path()

    init {
        background = null
        setWillNotDraw(false)
        // The first child is taken as the menu view and pinned to the bottom centre.
        val menuView = getChildAt(0) as ViewGroup
        (menuView.layoutParams as LayoutParams).gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        for (i in 0 until menu.size()) menuView.getChildAt(i)?.id = menu.getItem(i).itemId
        // Installs the wrapping listener at once, so taps redraw the curve even if no listener is
        // ever set.
        setOnNavigationItemSelectedListener(null)
    }

    override fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener?) {
        super.setOnNavigationItemSelectedListener { item ->
            invalidate()
            // With no listener, the selection is still accepted.
            listener?.onNavigationItemSelected(item) ?: true
        }
    }

    fun setMorphVerticalOffset(offset: Float) {
        morphVerticalOffset = offset
        invalidate()
    }

    override fun setSelectedItemId(itemId: Int) {
        super.setSelectedItemId(itemId)
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val count = menu.size()
        if (count > 0) {
            // The slot of the first checked item, or 0 when none is checked.
            val selected = (0 until count).firstOrNull { menu.getItem(it).isChecked } ?: 0
            // Slots have equal widths: with 4 items on 400px, item 2 is centred at 250 and the
            // curve spans 200 to 300.
            val itemWidth = width / count.toFloat()
            val center = itemWidth * (selected + 0.5f)
            val top = morphVerticalOffset
            path.reset()
            path.moveTo(0f, top)
            path.lineTo(center - itemWidth / 2, top)
            // Control points a quarter slot from the centre give a smooth rise from the band's top
            // line up to the view's top at the centre, mirrored on the way down.
            path.cubicTo(center - itemWidth / 4, top, center - itemWidth / 4, 0f, center, 0f)
            path.cubicTo(center + itemWidth / 4, 0f, center + itemWidth / 4, top, center + itemWidth / 2, top)
            path.lineTo(width.toFloat(), top)
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(0f, height.toFloat())
            path.close()
            canvas.drawPath(path, paint)
        }
        super.dispatchDraw(canvas)
    }
}

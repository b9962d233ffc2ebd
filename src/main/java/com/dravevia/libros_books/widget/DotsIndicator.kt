/*
 * Builds a centred row of round dots, one per ViewPager page, and recolours them whenever the
 * pager selects a page.
 */
package com.dravevia.libros_books.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * One dot per page of a ViewPager; the dot of the current page is dark.
 */
class DotsIndicator(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun setViewPager(pager: ViewPager) {
        removeAllViews()
        // The size is 8 dp in px: at density 3 each dot is 24 px square with 12 px margins on each
        // side.
        val size = (8 * resources.displayMetrics.density).toInt()
        // A pager without an adapter gives no dots; the count is taken once here and is not
        // updated when the adapter changes.
        repeat(pager.adapter?.count ?: 0) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        select(pager.currentItem)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            // Each dot gets a fresh oval on every call, so only the dot at position is dark; an
            // out-of-range position leaves all of them light.
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == position) Color.DKGRAY else Color.LTGRAY)
            }
        }
    }
}

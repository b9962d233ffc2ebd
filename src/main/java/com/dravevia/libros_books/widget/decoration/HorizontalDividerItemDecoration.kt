/*
 * Adds size pixels of bottom offset under list items and paints a strip of the colour there, from
 * the list's left padding to its right padding. hasDivider is the one rule used by both
 * getItemOffsets and onDraw, so reserved and drawn space match. The Builder starts at 1px in a
 * light grey and resolves a colour resource through its context.
 */
package com.dravevia.libros_books.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A full-width line of a given height and colour below each list item, the last one only when
 * showLastDivider was asked for. Made through its Builder.
 */
class HorizontalDividerItemDecoration private constructor(
    private val size: Int,
    color: Int,
    private val showLast: Boolean
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    private fun hasDivider(parent: RecyclerView, position: Int): Boolean {
        val count = parent.adapter?.itemCount ?: 0
        // Rejects -1 (no adapter position) and positions past the count; with 3 items and no
        // showLast, only positions 0 and 1 qualify.
        return position in 0 until count && (showLast || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(parent, parent.getChildAdapterPosition(view))) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) continue
            val top = child.bottom.toFloat()
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + size, paint)
        }
    }

    class Builder(private val context: Context) {
        /**
         * Raw pixels, not dp.
         */
        private var size = 1
        private var color = 0xFFEEEEEE.toInt()
        private var showLast = false

        fun size(size: Int) = apply { this.size = size }

        fun colorResId(colorResId: Int) = apply { color = ContextCompat.getColor(context, colorResId) }

        fun showLastDivider() = apply { showLast = true }

        fun build() = HorizontalDividerItemDecoration(size, color, showLast)
    }
}

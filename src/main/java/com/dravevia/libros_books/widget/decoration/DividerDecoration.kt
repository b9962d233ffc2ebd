/*
 * Reserves a strip of height pixels under each item except the last adapter item and paints it in
 * the colour, spanning the list's padded width minus inset on each side. getItemOffsets makes the
 * room and onDraw fills it just below each attached child's bottom edge, so both use the same
 * position rule. The companion factories turn dp into pixels for the common looks.
 */
package com.dravevia.libros_books.widget.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap below every list item but the last, drawn as a line unless the colour is transparent.
 */
class DividerDecoration(private val height: Int, color: Int, private val inset: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Positions are adapter positions: -1 (a child with no adapter position) and count - 1 get
        // no gap; with 5 items, positions 0 to 3 get height below them.
        outRect.set(0, 0, 0, if (position in 0 until count - 1) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Colour 0 is fully transparent, so decorations from spaced() only reserve room and skip
        // drawing.
        if (paint.color == 0) return
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Uses the same rule as getItemOffsets, so a strip is drawn only where room was
            // reserved.
            if (position < 0 || position >= count - 1) continue
            val top = child.bottom.toFloat()
            c.drawRect((parent.paddingLeft + inset).toFloat(), top,
                (parent.width - parent.paddingRight - inset).toFloat(), top + height, paint)
        }
    }

    companion object {
        private const val LINE_COLOR = 0xFFEEEEEE.toInt()

        /**
         * Rounds to whole pixels but never below 1, so 0.5dp on a density-1 screen still gives a
         * 1px line.
         */
        private fun px(context: Context, dp: Double) =
            Math.max(1, Math.round(dp * context.resources.displayMetrics.density).toInt())

        /**
         * A full-width line of heightDp.
         */
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, heightDp: Double = 1.0) = DividerDecoration(px(context, heightDp), LINE_COLOR, 0)

        /**
         * Empty space of heightDp between items.
         */
        @JvmStatic
        fun spaced(context: Context, heightDp: Double) = DividerDecoration(px(context, heightDp), 0, 0)

        /**
         * A hairline inset 16dp from both sides.
         */
        @JvmStatic
        fun divider(context: Context) = DividerDecoration(px(context, 0.5), LINE_COLOR, px(context, 16.0))
    }
}

package com.dravevia.libros_books.widget.guide.model

import android.view.View
import com.dravevia.libros_books.widget.guide.shape.HighlightShape

/**
 * One guide page: the highlighted view (or its id), the tip layout and where the tip goes.
 * tipPosition 2 puts the tip above the highlight, anything else below it; the margins move it
 * right (left - right) and down (top - bottom).
 */
class GuidePage(
    val highlightView: View?,
    val viewId: Int,
    val layoutRes: Int,
    val shape: HighlightShape?,
    val tipPosition: Int,
    val margin: TipMargin,
) {
    class Builder {
        private var view: View? = null
        private var layoutRes = 0
        private var shape: HighlightShape? = null
        private var tipPosition = 0
        private var margin = TipMargin(0, 0, 0, 0)

        fun setHighlightView(view: View) = apply { this.view = view }
        fun setLayoutRes(layoutRes: Int) = apply { this.layoutRes = layoutRes }
        fun setShape(shape: HighlightShape) = apply { this.shape = shape }
        fun setTipPosition(position: Int) = apply { tipPosition = position }
        fun setMargin(margin: TipMargin) = apply { this.margin = margin }
        fun build() = GuidePage(view, 0, layoutRes, shape, tipPosition, margin)
    }
}

package com.dravevia.libros_books.widget.guide.model

import com.dravevia.libros_books.widget.guide.shape.HighlightShape

/**
 * A highlight found by view id in the activity; mode and offset place the tip as GuidePage's
 * tipPosition and margin do.
 */
class HighlightOptions(val page: GuidePage) {
    class Builder {
        private var viewId = 0
        private var layoutId = 0
        private var shape: HighlightShape? = null
        private var mode = 0
        private var offset = GuideOffset(0, 0, 0, 0)

        fun setViewId(viewId: Int) = apply { this.viewId = viewId }
        fun setLayoutId(layoutId: Int) = apply { this.layoutId = layoutId }
        fun setShape(shape: HighlightShape) = apply { this.shape = shape }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setOffset(offset: GuideOffset) = apply { this.offset = offset }
        fun build() = HighlightOptions(
            GuidePage(null, viewId, layoutId, shape, mode, TipMargin(offset.left, offset.top, offset.right, offset.bottom))
        )
    }
}

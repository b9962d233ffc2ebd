/*
 * Extends ScrollView with one optional listener that receives every scroll change, new and old
 * offsets, together with this view.
 */
package com.dravevia.libros_books.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that reports its scroll position changes to a listener.
 */
class VerticalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs) {

    interface OnScrollListener {
        fun onScrollChanged(vScroll: ScrollView?, x: Int, y: Int, oldx: Int, oldy: Int)
    }

    private var onScrollListener: OnScrollListener? = null

    fun setOnScrollListener(listener: OnScrollListener) {
        onScrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after the superclass has handled the change; a later setOnScrollListener replaces
        // the earlier listener.
        onScrollListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}

package com.dravevia.libros_books.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text that shows at most three lines, cut off with an ellipsis, until toggle() opens it in full.
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val collapsedLines = 3
    private var collapsed = true

    init {
        maxLines = collapsedLines
        ellipsize = TextUtils.TruncateAt.END
    }

    fun toggle() {
        collapsed = !collapsed
        maxLines = if (collapsed) collapsedLines else Int.MAX_VALUE
    }

    fun isCollapsed() = collapsed

    val isExpanded get() = !collapsed

    fun collapse() {
        if (!collapsed) toggle()
    }
}

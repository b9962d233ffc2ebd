/*
 * Adapts a Kotlin lambda into a View.OnClickListener, passing the clicked view.
 */
package com.dravevia.libros_books.widget.status

import android.view.View

/**
 * 点击监听
 */
class ClickListenerAdapter(private val listener : (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.invoke(v)
    }
}

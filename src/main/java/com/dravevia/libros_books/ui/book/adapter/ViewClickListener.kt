/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view.
 */
package com.dravevia.libros_books.ui.book.adapter

import android.view.View

class ViewClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action.invoke(v)
    }
}

/*
 * Click listener that passes the clicked view to its callback.
 */
package com.dravevia.libros_books.ui.dialog

import android.view.View

class TextClickListener(private val callback: (View?) -> Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(v)
    }
}

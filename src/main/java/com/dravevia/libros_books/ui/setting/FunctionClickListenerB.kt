/*
 * Adapts a lambda to View.OnClickListener; a click passes the view, possibly null, to it.
 */
package com.dravevia.libros_books.ui.setting

import android.view.View

class FunctionClickListenerB(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) = callback(view)
}

/*
 * Wraps a lambda as a View.OnClickListener, forwarding each clicked view to it.
 */
package com.dravevia.libros_books.ui.setting

import android.view.View

class FunctionClickListener(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) = callback(view)
}

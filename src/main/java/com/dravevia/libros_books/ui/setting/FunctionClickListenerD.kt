/*
 * View.OnClickListener that delegates every click, with the possibly null view, to the given
 * lambda.
 */
package com.dravevia.libros_books.ui.setting

import android.view.View

class FunctionClickListenerD(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) = callback(view)
}

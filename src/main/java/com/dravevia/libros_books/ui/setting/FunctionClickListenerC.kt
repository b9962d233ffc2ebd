/*
 * Turns a callback into a View.OnClickListener that hands each clicked view straight to it.
 */
package com.dravevia.libros_books.ui.setting

import android.view.View

class FunctionClickListenerC(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) = callback(view)
}

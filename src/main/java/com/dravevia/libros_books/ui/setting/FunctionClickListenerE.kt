/*
 * Click listener adapter: each onClick call forwards its view argument unchanged to the stored
 * callback.
 */
package com.dravevia.libros_books.ui.setting

import android.view.View

class FunctionClickListenerE(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) = callback(view)
}

/*
 * Wraps a Kotlin lambda as a View.OnClickListener, passing the clicked view.
 */
package com.dravevia.libros_books.ui.common

import android.view.View

class CallbackClickListenerC(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        callback(v)
    }
}

/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view through.
 */
package com.dravevia.libros_books.ui.account

import android.view.View

class ActionClickListener(private val callback: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        callback.invoke(v)
    }
}

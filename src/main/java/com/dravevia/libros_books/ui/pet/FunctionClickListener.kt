/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view to it.
 */
package com.dravevia.libros_books.ui.pet

import android.view.View

class FunctionClickListener(private val listener: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        listener(view)
    }
}

/*
 * Adapts a (View) -> Unit lambda into a View.OnClickListener, passing the clicked view straight to
 * it.
 */
package com.dravevia.libros_books.ui.account.adapter

import android.view.View

class FunctionClickListener(private val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action(v)
    }
}

/*
 * Adapts a (View) -> Unit lambda to View.OnClickListener, forwarding every click.
 */
package com.dravevia.libros_books.ui.dialog

import android.view.View

class DispatchClickListener(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = callback(v)

}

/*
 * Bottom sheet from the book list layout with delete and cancel actions. Delete invokes the
 * caller's callback and then dismisses, while cancel only dismisses. Callers show it through
 * showDialog.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.widget.TextView
import com.dravevia.bookista.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

class BookListDialog(context: Context, private val delete: () -> Unit) :
    BottomPopupView(context) {

    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_booklist
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            delete()
            dismiss()
        }
        // Cancel never calls delete.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

}

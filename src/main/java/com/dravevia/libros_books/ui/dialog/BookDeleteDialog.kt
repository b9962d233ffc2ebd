/*
 * Bottom sheet that asks for confirmation before deleting: the delete button runs the caller's
 * callback and then dismisses, while cancel only dismisses.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.widget.TextView
import com.dravevia.bookista.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/**
 * 删除确认弹窗
 */
class BookDeleteDialog(context: Context, private val delete: () -> Unit) :
    BottomPopupView(context) {

    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_book_delete
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // The callback runs before dismiss, so it starts while the sheet is still showing.
            delete()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

}

/*
 * Bottom sheet for picking a book state, 0 or 1, marked by an image on the update or end row.
 * Tapping a row sets state and refreshes the marks; confirm passes the current state to the
 * callback and dismisses.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravevia.bookista.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

/**
 * 书籍状态弹窗
 *
 */
class BookStateDialog(context: Context, private var state: Int, private val confirm: (state: Int) -> Unit) :
    BottomPopupView(context) {

    private fun updateViews() {
        // Each image shows only for its own value, so a state other than 0 or 1 leaves both rows
        // unmarked.
        findViewById<ImageView>(R.id.iv_update).visibility = if (state == 0) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_end).visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_book_state
    }

    override fun onCreate() {
        super.onCreate()
        updateViews()
        findViewById<RelativeLayout>(R.id.lay_update).setOnClickListener {
            state = 0
            updateViews()
        }
        findViewById<RelativeLayout>(R.id.lay_end).setOnClickListener {
            state = 1
            updateViews()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirm.invoke(state)
            dismiss()
        }
    }

}

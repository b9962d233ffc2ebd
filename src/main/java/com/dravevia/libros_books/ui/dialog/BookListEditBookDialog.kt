/*
 * Centered editor for one book's rating and review text. onCreate fills the rating bar and text
 * field from the constructor values, and confirm reads both views back and passes them to the
 * callback before dismissing.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.dravevia.bookista.R
import com.dravevia.libros_books.util.addTextChangedRegex
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.willy.ratingbar.ScaleRatingBar

/**
 * 书单书籍编辑弹窗，主要支持编辑评价
 *
 */
class BookListEditBookDialog(
    context: Context,
    private val rating: Float,
    private val desc: String,
    private val confirm: (rating: Float, text: String) -> Unit
) : CenterPopupView(context) {

    fun showDialog() {
        // autoOpenSoftInput asks XPopup to raise the keyboard on show, working with the
        // requestFocus at the end of onCreate.
        XPopup.Builder(context).autoOpenSoftInput(true).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_book_list_edit
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ScaleRatingBar>(R.id.rating_bar).rating = rating
        findViewById<EditText>(R.id.edit_desc).apply {
            this.addTextChangedRegex()
            setText(desc)
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // These locals shadow the constructor values, so the callback gets what the user
            // edited, not what was passed in.
            val rating = findViewById<ScaleRatingBar>(R.id.rating_bar).rating
            val desc = findViewById<EditText>(R.id.edit_desc).text.toString()
            confirm.invoke(rating, desc)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<EditText>(R.id.edit_desc).requestFocus()
    }
}

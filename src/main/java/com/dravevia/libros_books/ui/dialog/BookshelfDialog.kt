/*
 * A bottom sheet for one bookshelf entry with four actions: add it to a book list, open its
 * details, delete it, or cancel. Callers build it with the entry and a delete callback, then call
 * showPopup. onCreate wires each button once the layout from getImplLayoutId is inflated. Every
 * action closes the sheet, except details on a book with zero or fewer chapters, which only shows
 * a toast.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

class BookshelfDialog(
    context: Context,
    private val bookshelfBean: BookBean,
    private val delete: () -> Unit
):  BottomPopupView(context) {

    fun showPopup() {
        XPopup.Builder(context)
            .asCustom(this)
            .show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bookshelf
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_book_list).setOnClickListener {
            // Author is filled from the entry's nickName, not an author field.
            SelectBookListDialog(context, BookListItemBean(bookshelfBean.bookId).apply {
                bookName = bookshelfBean.bookName
                bookCover = bookshelfBean.bookCover
                author = bookshelfBean.nickName
            }).showDialog()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_detail).setOnClickListener {
            // A book without chapters has been taken off the shelf
            if (bookshelfBean.chapterCount <= 0){
                ToastUtils.showShort(R.string.toast_book_xiajia)
                return@setOnClickListener
            }
            // Only name, id and cover are copied; other BookBean fields keep their defaults.
            BookDetailsActivity.start(context, BookBean().apply {
                bookName = bookshelfBean.bookName
                bookId = bookshelfBean.bookId
                bookCover = bookshelfBean.bookCover
            })
            dismiss()
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // The actual removal is up to the caller; this sheet only closes afterwards.
            delete.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

}

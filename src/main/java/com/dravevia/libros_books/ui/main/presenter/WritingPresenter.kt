/*
 * Presents a paged book list: it owns a MyBookAdapter, loads pages through BookPageRequest2 and
 * pushes each result to WritingView. A page counter starts at 0, refresh resets it, and it
 * advances only after a successful load, so repeated loadBooks calls fetch successive pages.
 * Tapping an item starts MyBookDetailsActivity and sets detailOpened. Long-pressing opens a delete
 * flow that refuses books whose publishCount is above zero; for the rest it sends TwoLongRequest
 * and removes the matching rows on success.
 */
package com.dravevia.libros_books.ui.main.presenter

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.request.BookPageRequest2
import com.dravevia.libros_books.net.request.TwoLongRequest
import com.dravevia.libros_books.ui.author.MyBookDetailsActivity
import com.dravevia.libros_books.ui.author.adapter.MyBookAdapter
import com.dravevia.libros_books.ui.dialog.BookDeleteDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder

class WritingPresenter : BasePresenter<WritingView>(), WritingContract.Presenter {

    private val bookAdapter = MyBookAdapter()
    /**
     * A failed load leaves this unchanged, so the next loadBooks call asks for the same page
     * again.
     */
    private var page = 0
    /**
     * Set to true on each item tap, even when no view context was available to start the details
     * screen; nothing here resets it.
     */
    var detailOpened = false

    init {
        bookAdapter.setOnItemClickListener { _: BaseQuickAdapter<Any, BaseViewHolder>, _: View, position: Int ->
            val book = bookAdapter.getItem(position) ?: return@setOnItemClickListener

            view?.getViewContext()?.let {
                MyBookDetailsActivity.start(it, book)
            }

            detailOpened = true
        }

        bookAdapter.setOnItemLongClickListener(DeleteLongClickListener(this))
    }

    fun getAdapter(): MyBookAdapter = bookAdapter

    /**
     * 删除列表里的书籍
     */
    override fun removeBook(bookId: Long) {
        val data = bookAdapter.data
        val size = data.size

        // Iterating from the end keeps removals from shifting indices not yet visited, and every
        // row with a matching bookId is removed; for example, matches at 1 and 3 remove 3 first,
        // then 1.
        for (index in size - 1 downTo 0) {
            if (bookAdapter.data[index].bookId == bookId) {
                bookAdapter.remove(index)
            }
        }
    }

    override fun refresh() {
        page = 0
        loadBooks()
    }

    override fun deleteBook(bookId: Long) {
        // The second argument is 0L. On success, the id removed from the adapter is read from the
        // response's duration field, not the bookId passed in.
        TwoLongRequest(bookId, 0L).request(this, {
            view?.showToast(R.string.delete_succeed)
            removeBook(it.duration)
        }, {
            view?.showToast(R.string.delete_fail)
        })
    }

    override fun loadBooks() {
        BookPageRequest2(page).request(this, {
            // A refresh result replaces the adapter data; any other page is appended.
            if (it.isRefresh()) {
                bookAdapter.setNewData(it.list)
            } else {
                bookAdapter.addData(it.list)
            }

            view?.showWritingList(it)
            page++
        }, {
            // On failure the view still gets an empty ListBean carrying the unchanged page counter
            // and isSuccess set to false.
            view?.showWritingList(ListBean<BookBean>().apply {
                page = this@WritingPresenter.page
                isSuccess = false
            })
        })
    }

    private class DeleteLongClickListener(private val presenter: WritingPresenter) : BaseQuickAdapter.OnItemLongClickListener {
        override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
            presenter.view?.getViewContext()?.let { context ->
                BookDeleteDialog(context, {
                    // The row is looked up by the captured position when the dialog callback runs,
                    // not at long-press time.
                    if (presenter.getAdapter().data[position].publishCount > 0) {
                        // Books with publishCount above 0 only get an informational dialog, and no
                        // delete request is sent.
                        ConfirmDialogBuilder(context, {
                            setContent(StringUtils.getString(R.string.delete_book_tip_1))
                            setConfirmText(StringUtils.getString(R.string.i_know))
                            setDarkTheme(true)
                        }).show()
                    } else {
                        ConfirmDialogBuilder(context, {
                            setContent(this.context.getString(R.string.delete_book_tip_2))
                            // Only confirming this second dialog calls deleteBook.
                            setOnConfirm {
                                presenter.deleteBook(presenter.getAdapter().data[position].bookId)
                            }

                        }).show()
                    }

                }).showDialog()
            }

            // Returning true marks the long press as consumed.
            return true
        }
    }
}

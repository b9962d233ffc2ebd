/*
 * Shows one book list's books and runs per-book and per-list actions against the server. When
 * bookList is null, toggleFollow, deleteBook, loadBookList and setBookLiked all return without
 * sending a request. loadBookList replaces bookList with the server copy and refills the adapter.
 * setBookLiked and setBookFollowed ignore failures, and setBookFollowed posts on BOOKSHELF_CHANGE
 * after a success.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.net.request.BookListDetailRequest
import com.dravevia.libros_books.net.request.BookStateRequest
import com.dravevia.libros_books.net.request.ItemStateRequest
import com.dravevia.libros_books.net.request.ReadStateRequest
import com.dravevia.libros_books.net.request.VoteRequest
import com.dravevia.libros_books.ui.booklist.adapter.BookListDetailAdapter

class BookListDetailPresenter :
    BasePresenter<BookListSelectView>(),
    BookListDetailContract.Presenter {

    val adapter = BookListDetailAdapter()

    var bookList: BookListBean? = null

    fun toggleFollow() {
        val bookList = bookList ?: return
        // Sends the current isFollow flag, and after success the toast is chosen from that same
        // flag.
        BookStateRequest(bookList.bookListID, bookList.isFollow).request(this, {
            //操作成功
            if (bookList.isFollow) {
                view?.showToast(R.string.add_rack_succeeded)
            } else {
                view?.showToast(R.string.remove_rack_succeeded)
            }
        }, {
            //操作失败
            view?.showToast(R.string.toast_option_failed)
        })
    }

    fun setBookLiked(id: Long, liked: Boolean) {
        bookList?.let {
            VoteRequest(id, it.bookListID, liked).requestWithDisposable(disposables, {
            })
        }
    }

    fun deleteBook(position: Int) {
        val bookList = bookList ?: return
        view?.showLoading()
        ReadStateRequest(
            bookList.bookListID,
            adapter.data[position].bookId,
            true
        ).request(this, {
            // The row is removed only after the server accepts the request, so a failed request
            // leaves it in place.
            adapter.remove(position)
            view?.showToast(R.string.delete_succeed)
            view?.dismissLoading()
        }, {
            view?.dismissLoading()
            // Code 15248 picks tip_booklist_num_least, and every other code gets the generic
            // delete failure.
            if (it == 15248) {
                view?.showToast(R.string.tip_booklist_num_least)
            } else {
                view?.showToast(R.string.delete_fail)
            }
        })
    }

    fun loadBookList() {
        val bookList = bookList ?: return
        // The local val shadows the property, so the success lambda must assign the property
        // explicitly.
        BookListDetailRequest(bookList.bookListID).request(this, { b ->
            this@BookListDetailPresenter.bookList = b
            adapter.setNewData(b!!.books)
            view?.onSelect(b)
            view?.dismissLoading()
            view?.onSelectDone()
        }, {
            view?.onSelectDone()
            view?.dismissLoading()
        })
    }

    fun setBookFollowed(bookId: Long, following: Boolean) {
        // A following value of true sends state 0, and false sends 1.
        ItemStateRequest(bookId, if (following) 0 else 1).requestWithDisposable(disposables, {
            LiveEventBus.get<Any>("BOOKSHELF_CHANGE").post("")
        })
    }
}

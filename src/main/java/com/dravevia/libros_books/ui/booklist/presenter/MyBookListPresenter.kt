/*
 * Loads the current user's book lists into a BooklistAdapter and deletes lists from it, reporting
 * to a MyBookListView. Both operations send a request whose success and failure callbacks update
 * the adapter first and then the view, which may be absent.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.net.request.BookListByAccountRequest
import com.dravevia.libros_books.net.request.LongValueRequest
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.ui.booklist.adapter.BooklistAdapter

class MyBookListPresenter : BasePresenter<MyBookListView>(),
    MyBookListContract.Presenter {

    val adapter = BooklistAdapter()
    fun loadBooks() {
        BookListByAccountRequest(UserSession.getCurrentUser().account).request(
                this,
                {
                    // A refresh page replaces the adapter's rows; any other page is appended after
                    // them.
                    if (it!!.isRefresh()) {
                        adapter.setNewData(it.list)
                    } else {
                        adapter.addData(it.list)
                    }

                    view?.onBookListLoaded(it)
                },
                {
                    // Failure arrives through the same onBookListLoaded callback as an empty page
                    // with isSuccess false, so the view handles both outcomes in one place.
                    val l = BookListCommentPage()
                    l.isSuccess = false
                    view?.onBookListLoaded(l)
                })


    }

    fun deleteBook(position: Int) {
        view?.showLoading()
        // position indexes the adapter's current data and must hold a BookListBean, or this throws
        // before any request is sent; success removes that same position.
        LongValueRequest((adapter.data[position] as BookListBean).bookListID).request(this,
            {
                adapter.remove(position)
                view?.showToast(R.string.delete_succeed)
                view?.dismissLoading()
            },
            {
                view?.showToast(R.string.delete_fail)
                view?.dismissLoading()
            })
    }

}

/*
 * Loads book lists for one account into a BooklistAdapter and reports each result page to a
 * ListDataView. Set userBean before calling loadBooklists or refresh, since both read it.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.request.BookListByAccountRequest
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.ui.booklist.adapter.BooklistAdapter

class UserBooklistPresenter : BasePresenter<ListDataView>(), UserBooklistContract.Presenter {

    val adapter = BooklistAdapter()

    lateinit var userBean: UserBean

    var page = 0

    fun loadBooklists() {
        BookListByAccountRequest(userBean.account).request(this, {
            // The result's isRefresh flag decides between replacing all rows and appending them.
            if (it!!.isRefresh()) {
                adapter.setNewData(it.list)
            } else {
                adapter.addData(it.list)
            }
            view?.showData(it)
            page++
        }, {
            // On failure the view still gets a page object, marked unsuccessful and carrying the
            // current page count.
            view?.showData(BookListCommentPage().apply {
                page = this@UserBooklistPresenter.page
                isSuccess = false
            })
        })
    }

    fun refresh() {
        page = 0
        adapter.setEnableLoadMore(false)
        loadBooklists()
    }

}

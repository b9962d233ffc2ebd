/*
 * Pages a user's books into a BookAdapter and drives the view's content, empty and error states
 * and the adapter's load-more footer. userBean must be set before loading, and each success
 * advances page by one.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.request.UserBookListRequest
import com.dravevia.libros_books.ui.main.adapter.BookAdapter

class UserBooksPresenter : BasePresenter<FollowView>(), UserBooksContract.Presenter {


    val adapter = BookAdapter()

    lateinit var userBean: UserBean

    var page = 0

    fun loadBooks() {
        UserBookListRequest(userBean.account, page).request(this, {
            view?.showContent()
            view?.onFollowChanged()
            // The first page replaces the list and turns load more back on, which refresh turned
            // off.
            if (page == 0) {
                adapter.setNewData(it!!)
                adapter.setEnableLoadMore(true)
                if (it.isEmpty()) {
                    view?.showEmpty()
                }
            } else {
                adapter.addData(it)
            }
            // A short page ends paging: 3 items calls loadMoreEnd, while 5 or more calls
            // loadMoreComplete.
            if (it.size < 5) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
            page++
        }, {
            // Only a failed first page shows the error screen; a failed later page only fails the
            // load-more footer.
            if (page == 0) {
                view?.onFollowChanged()
                view?.showError()
            }
            if (adapter.isLoading) {
                adapter.loadMoreFail()
            }
        })
    }

    fun refresh() {
        page = 0
        adapter.setEnableLoadMore(false)
        loadBooks()
    }

}

/*
 * Loads a list of actions through ActivityPageRequest and feeds it into an adapter the view can
 * attach. It then switches the view to content, empty or error.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.request.ActivityPageRequest
import com.dravevia.libros_books.ui.author.adapter.ActionAdapter

class SelectActionPresenter :
        BasePresenter<SelectActionView>(), SelectActionContract.Presenter {

    private val instance = BookBean()
    val adapter = ActionAdapter()

    fun loadActions() {
        // request takes this presenter plus a success lambda and a failure lambda; every view call
        // is null-safe, so a result that arrives after the view is gone changes only the adapter.
        ActivityPageRequest().request(this, {
            adapter.setNewData(it.list)
            // The adapter is filled before the state is chosen, so a non-empty list is shown as
            // content and a zero-size list as empty.
            if (it.list.size > 0) view?.showContent() else view?.showEmpty()
        }, { view?.showError() })
    }
}

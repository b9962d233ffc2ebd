/*
 * Fetches category tags with ShelfListRequest(0) and fills the tag adapter it owns. On success the
 * view shows content before the data is set and is told to refresh after. On failure it only gets
 * a toast.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.net.request.ShelfListRequest
import com.dravevia.libros_books.net.res.HobbyItem
import com.dravevia.libros_books.ui.book.adapter.ClassificationTagAdapter

class ClassificationTagPresenter : BasePresenter<RefreshView>(), ClassificationTagContract.Presenter {

    val tagAdapter = ClassificationTagAdapter()

    /** 加载分类标签 */
    fun loadTags() {
        ShelfListRequest(0).request(this, { res: List<HobbyItem> ->
            view?.showContent()

            tagAdapter.setNewData(res)

            view?.onRefresh()
        }) {
            view?.showToast(R.string.toast_classification)
        }
    }
}

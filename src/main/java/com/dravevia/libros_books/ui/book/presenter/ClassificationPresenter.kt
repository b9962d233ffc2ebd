/*
 * Drives a category screen that owns two adapters: the category list and a paged book list.
 * Choosing a category sets the category adapter's selectedId, shows that category's status and
 * restarts paging at page 0. A category can be chosen by a tap, by the first fetched category, or
 * by the first book of a refreshed page. loadBooks reads selectedId, sort and page when it sends,
 * and results reach the view only while one is attached.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.BookPageRequest3
import com.dravevia.libros_books.net.res.BookListResponse
import com.dravevia.libros_books.net.res.HobbyItem
import com.dravevia.libros_books.ui.book.adapter.ClassificationAdapter
import com.dravevia.libros_books.ui.book.adapter.ClassificationBookAdapter

class ClassificationPresenter : BasePresenter<BookListResultView>(), ClassificationContract.Presenter {

    /**
     * Next page index sent with each book request; resetAndLoad sets it to 0, and only a handled
     * success moves it on, so a failed load retries the same page.
     */
    private var page = 0
    /**
     * Stays 0 until setSort is called, so set it before the first load.
     */
    private var sort = 0

    val classificationAdapter = ClassificationAdapter().apply {
        setOnItemClickListener { _, _, position ->
            getItem(position)?.run {
                // Loading is shown only for a different category, since a repeat tap returns early
                // in selectClassification and starts no load.
                if (this@apply.selectedId != id) {
                    view?.showLoading()
                }
                selectClassification(id)
            }
        }
    }

    val bookAdapter = ClassificationBookAdapter()

    /** 选择当前分类[id] */
    fun selectClassification(id: Long) {
        if (classificationAdapter.selectedId == id) {
            return
        }
        classificationAdapter.selectedId = id
        classificationAdapter.notifyDataSetChanged()

        // With no matching item the view gets no status, but books are still loaded.
        classificationAdapter.findSelectedItem()?.let { view?.showBookStatus(it) }

        resetAndLoad()
    }

    /** 加载书籍列表 */
    fun loadBooks() {
        BookPageRequest3(
            classificationAdapter.selectedId,
            sort,
            page
        ).request(this, { res: BookListResponse ->
            if (classificationAdapter.selectedId != res.total) {
                return@request
            }

            // A refresh page replaces the list and selects its first book's category; any other
            // page is appended.
            if (res.bookList.isRefresh()) {
                bookAdapter.setNewData(res.bookList.list)

                if (res.bookList.list.isNotEmpty()) {
                    selectClassification(res.bookList.list[0].classificationId.toLong())
                }
            } else {
                bookAdapter.addData(res.bookList.list)
            }

            view?.showBookList(res.bookList)

            page++
        }) {
            // The failure result carries the unchanged page and isSuccess = false, so the view can
            // tell which page failed.
            view?.showBookList(ListBean<BookBean>().also {
                it.page = page
                it.isSuccess = false
            })
        }
    }

    /** 加载分类标签 */
    fun loadClassifications() {
        ApiRequests.shelfList(this, 0, object : ResultObserver<List<HobbyItem>>() {
            override fun onSuccess(response: List<HobbyItem>) {
                classificationAdapter.setNewData(response)

                // selectedId 0 means nothing is chosen yet, so the first category is picked, which
                // loads books itself; an empty response selects and loads nothing.
                if (classificationAdapter.selectedId == 0L) {
                    if (response.isNotEmpty()) {
                        selectClassification(response[0].id)
                    }
                } else {
                    classificationAdapter.findSelectedItem()?.let { view?.showBookStatus(it) }
                    resetAndLoad()
                }
            }

            override fun onFailure(code: Int) {
                view?.showToast(R.string.toast_classification)
            }
        })
    }

    fun resetAndLoad() {
        page = 0
        loadBooks()
    }

    fun setSort(sort: Int) {
        this.sort = sort
    }
}

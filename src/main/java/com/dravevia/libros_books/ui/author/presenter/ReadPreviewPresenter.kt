/*
 * Fetches chapter data for the author's reading preview through ApiRequests and pushes each result
 * to the PageView2. loadChapterContent and loadChapterPreview differ only in the API call they
 * make. Both deliver a ChapterResponse to showRecord, and on failure both show a toast and call
 * onError. loadChapterPages feeds the catalog, and loadPageInfo feeds purchase data to the view's
 * page view.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.net.res.PageGroupResponse
import com.dravevia.libros_books.net.res.ReadingSummary

class ReadPreviewPresenter: BasePresenter<PageView2>(),
    ReadPreviewContract.Presenter {

    fun loadChapterContent(chapterBean: BookChapterBean, index: Int){
        ApiRequests.getChapterInfo(this, chapterBean.chapterId, index, object :
            ResultObserver<ChapterResponse>() {
            override fun onSuccess(response: ChapterResponse) {
                view?.showRecord(response)
            }
            override fun onFailure(errorCode: Int) {
                view?.showToast(R.string.toast_book)
                view?.onError()
            }
        })
    }

    fun loadChapterPreview(bookId: Long, chapterId: Long){
        ApiRequests.getChapterContent(this, bookId, chapterId, object : ResultObserver<ChapterResponse>() {
            override fun onSuccess(response: ChapterResponse) {
                view?.showRecord(response)
            }
            override fun onFailure(errorCode: Int) {
                view?.showToast(R.string.toast_book)
                view?.onError()            }
        })

    }
    fun loadChapterPages(bookId: Long, chapterId: Long) {
        ApiRequests.getChapterPage(this, bookId, chapterId, 0, 0, object : ResultObserver<ReadingSummary>() {
            override fun onSuccess(response: ReadingSummary) {
                view?.showCatalog(response)
            }

            // Catalog failures are ignored: no toast is shown, and showCatalog is simply not
            // called.
            override fun onFailure(errorCode: Int) {
            }
        })
    }

    fun loadPageInfo(bookId: Long ) {

        ApiRequests.getPageList(this, bookId, object : ResultObserver<PageGroupResponse>() {
            override fun onSuccess(response: PageGroupResponse) {
                // If the view or its page view is null, the purchase data is dropped; failures
                // below are ignored in the same way as for the catalog.
                view?.getPageView()?.updatePurchase(response)
            }

            override fun onFailure(errorCode: Int) {
            }
        })

    }
}

/*
 * Drives the reading screen by sending server requests and pushing each result into ReadBookView
 * and its PageLoader. Results arrive through callbacks that go through the nullable view, so a
 * result that arrives with no view is dropped. Chapter text is saved to a file first; the page
 * loader is then reopened on the main thread, but only if that chapter is still current. Two
 * fields are shared across calls: mLastChapterId, which syncReadProgress refreshes, and loading,
 * which lets only one bookmark save run at a time.
 */
package com.dravevia.libros_books.ui.book.presenter

import android.os.Handler
import android.os.Looper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.bean.BookRecordBean
import com.dravevia.libros_books.bean.BookmarkBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.ChapterReplyRequest
import com.dravevia.libros_books.net.request.LongPairRequest
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.net.res.CountBean
import com.dravevia.libros_books.net.res.PageGroupResponse
import com.dravevia.libros_books.net.res.ReadActionReporter
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.util.FileUtils
import com.dravevia.libros_books.util.LogUtils

class ReadBookPresenter : BasePresenter<ReadBookView>(),
    ReadBookContract.Presenter {


    /**
     * Starts at 0; syncReadProgress sends it and replaces it with the chapter id the server
     * returns.
     */
    var mLastChapterId = 0L
    /**
     * True while a bookmark save is in flight; it stays true until one of that request's callbacks
     * runs.
     */
    private var loading = false


    /**
     * Flag 1 is treated as removal and any other value as adding, which only picks the toast. On
     * success, an empty-string event is posted under the BOOKSHELF_CHANGE key for any LiveEventBus
     * subscribers.
     */
    fun updateBookshelf(bookId: Long, flag: Int) {
        ApiRequests.getItemState(this, bookId, flag, object : ResultObserver<CountBean>() {
                    override fun onSuccess(response: CountBean) {
                        if(flag == 1){
                            view?.showToast(R . string . bookshelf_succeed_delete)
                        }else{
                            view?.showToast(R . string . bookshelf_succeed_add)
                        }
                        LiveEventBus.get<Any>("BOOKSHELF_CHANGE").post("")
                    }

                    override fun onFailure(code: Int) {
                        if(flag == 1){
                            view?.showToast(R . string . bookshelf_failed_delete)
                        }else{
                            view?.showToast(R . string . bookshelf_failed_add)
                        }
                    }
                }
        )
    }

    /**
     * Passes the Long the server returns to showReadProgress; a failure forwards the raw code to
     * showErrorCode.
     */
    fun loadReadProgress(bookId:Long,chapterId:Long,read_num:Long){
        ApiRequests.reportReadingProgress(this, bookId, chapterId,read_num,1L,object : ResultObserver<Long>() {
            override fun onSuccess(response: Long) {
                view?.showReadProgress(response)
            }

            override fun onFailure(code: Int) {
                view?.showErrorCode(code)
            }
        })
    }

    /**
     * Posts content as a chapter reply, with 0L between chapterId and streamId.
     */
    fun sendComment(bookId: Long, chapterId: Long, streamId: Long, content: String) {
        ChapterReplyRequest(bookId,chapterId,0L,streamId,content)
            .request(this, {
                // The page view gets the reply's chapter (endTime) and paragraph (duration) before
                // the success toast is shown.
                view?.pageView?.updateChapterDownload(it.endTime,it.duration)
                view?.showToast(R.string.send_success)
            }, {
                // Code 15226 gets its own toast; any other code gets the generic send-failure
                // toast.
                if (it == 15226){
                    view?.showToast(R.string.comment_failed_deleted)
                }else{
                    view?.showToast(R.string.toast_send_failed)
                }
            })
    }

    /**
     * Both callbacks hop to the main looper before touching the PageLoader.
     */
    fun loadChapter(chapterBean: BookChapterBean) {
        ApiRequests.getChapterInfo(this,
            chapterBean.chapterId, 0,
            object : ResultObserver<ChapterResponse>() {
                override fun onSuccess(response: ChapterResponse) {
                    // The file is written by book and chapter id before openBook is posted, so the
                    // write finishes first.
                    FileUtils.writeStringToFile(response.bookID.toString(), response.chapterID.toString(), response.chapterContent)
                    Handler(Looper.getMainLooper()).post {
                        // Stale results are dropped: if chapter 12's content arrives while chapter
                        // 13 is current, it is still saved, but the book is not reopened.
                        if (response.chapterID == view?.pageView?.currentChapter?.chapterId) {
                            view?.pageView?.openBook()
                        }
                    }
                }

                override fun onFailure(code: Int) {
                    Handler(Looper.getMainLooper()).post {
                        // A failure for a chapter that is no longer current is ignored.
                        if (chapterBean.chapterId == view?.pageView?.currentChapter?.chapterId) {
                            view?.pageView?.setLoadError()
                        }
                    }
                }
            })
    }

    fun getChapterList(bookBean: BookBean) {
        ApiRequests.getBookChapterList(this,
            bookBean.bookId,
            object : ResultObserver<BookBean>() {
                override fun onSuccess(response: BookBean) {
                    view?.onChapterList(response)
                }

                // On failure, a toast is shown and the page loader's onRefresh is called.
                override fun onFailure(code: Int) {
                    view?.showToast(R.string.toast_book)
                    view?.pageView?.onRefresh()
                }
            })
    }

    /**
     * Passes 0 as the second argument; failures are ignored, so the view keeps what it had.
     */
    fun getBookDetail(bookId: Long) {
        ApiRequests.getBookForDetail(this,
            bookId,
            0,
            object : ResultObserver<BookBean>() {
                override fun onSuccess(response: BookBean) {
                   view?.showBook(response)
                }

                override fun onFailure(code: Int) {
                }
            })
    }

    /**
     * After the list reaches the page loader, the bookmark icon follows the current page: a
     * non-zero bookmarkId means it is bookmarked. With no current page, the icon is left
     * unchanged.
     */
    fun loadBookmarks(bookId: Long) {
        ApiRequests.getChapterBookmarks(this, bookId, object:ResultObserver<List<BookmarkBean>>() {
            override fun onSuccess(list: List<BookmarkBean>) {
                LogUtils.logInfo("onSuccessBookmarks = ${list.size}")
                view?.pageView?.updateComments(list)
                view?.pageView?.currentPage?.let {
                    view?.updateBookmarkIcon(it.bookmarkId != 0L)
                }
            }
            override fun onFailure(code: Int) {
            }
        })
    }



    /**
     * Failures are dropped silently.
     */
    fun loadBookRecord(bookId: Long, chapterId:Long) {
        ApiRequests.getBookListItems(this, bookId,chapterId,object : ResultObserver<ReadingSummary>() {
            override fun onSuccess(response: ReadingSummary) {
                view?.showBookRecord(response)
            }
            override fun onFailure(code: Int) {
            }
        })
    }


    /**
     * Failures leave the loader's page groups unchanged.
     */
    fun loadReadSettings(bookId: Long) {
        ApiRequests.getPageList(this, bookId, object:ResultObserver<PageGroupResponse>() {
            override fun onSuccess(response: PageGroupResponse) {
                view?.pageView?.updatePurchase(response)
            }
            override fun onFailure(code: Int) {
            }
        })
    }

    /**
     * If mLastChapterId is 0 and the reply is 42, later calls send 42; on failure the old id
     * stays.
     */
    fun syncReadProgress(bookId: Long) {
        LongPairRequest(bookId, mLastChapterId).request(this, { chapterId ->
            this.mLastChapterId = chapterId
        }, {

        })
    }

    /**
     * A call made while another save is pending returns at once, with no toast and no queueing.
     * Flag 1 picks the delete toasts; any other value picks the add toasts.
     */
    fun updateBookmark(bean: BookmarkBean, flag: Int) {
        if (loading){
            return
        }
        loading = true
        ApiRequests.saveBookmark(this,bean.bookId,bean.chapterId,bean.bookmarkId,bean.bookmark,flag, object :ResultObserver<String>() {
            override fun onSuccess(response: String) {
                // Cleared before the reload so a later save is allowed; loadBookmarks then
                // refreshes the list and the icon.
                loading = false
                loadBookmarks(bean.bookId)
                if(flag==1){
                    view?.showToast(R.string.bookmark_succeed_delete)
                }else{
                    view?.showToast(R.string.bookmark_succeed_add)
                }
            }
            override fun onFailure(code: Int) {
                loading = false
                if(flag==1){
                    view?.showToast(R.string.bookmark_failed_delete)
                }else{
                    view?.showToast(R.string.bookmark_failed_add)
                }
            }
        })


    }

    /**
     * Passes 0 and 0 as the middle arguments; the response and any failure are ignored.
     */
    fun submitReadLog(bookId: Long, readType: Int) {
        ApiRequests.getCollectStatus(this, bookId, 0, 0,readType, object : ResultObserver<ReadActionReporter>() {
                override fun onSuccess(response: ReadActionReporter) {

                }
                override fun onFailure(code: Int) {
                }
            }
        )

    }

    /**
     * Both outcomes are ignored, so a failed save is neither retried nor reported.
     */
    fun saveRecord(bookId: Long, chapterId: Long, recordBean: BookRecordBean) {
        ApiRequests.saveBookRecord(this,bookId, chapterId, recordBean, object : ResultObserver<String>() {
            override fun onSuccess(response: String) {
            }
            override fun onFailure(code: Int) {
            }
        })

    }


}

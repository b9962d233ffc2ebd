/*
 * Drives the author's chapter list screen, which shows either drafts or chapters under review
 * depending on listType. Assigning listType installs the click handlers on the matching adapter,
 * and loadChapters reads it to choose which adapter gets the fetched list, so listType must be set
 * before loading. Delete, publish and submit actions report through toasts. On success they post
 * REFRESH_CHAPTER_LIST on LiveEventBus so subscribers can refresh, rather than changing the
 * adapters here.
 */
package com.dravevia.libros_books.ui.author.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.request.ChapterListRequest
import com.dravevia.libros_books.net.request.ChapterSaveRequest
import com.dravevia.libros_books.net.request.ChapterStatusRequest
import com.dravevia.libros_books.net.request.ReadingTimeRequest
import com.dravevia.libros_books.net.request.TwoLongRequest
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.ui.author.ReadPreviewActivity
import com.dravevia.libros_books.ui.author.adapter.MyChapterDraftAdapter
import com.dravevia.libros_books.ui.author.adapter.MyChapterReviewAdapter

class MyChapterListPresenter : BasePresenter<ChapterListView>(),
    MyChapterListContract.Presenter {
    /**
     * Highest chapter value from the last successful loadChapters response; it stays 0 until then.
     */
    var maxChapter: Long = 0L
    var book = BookBean()
    val draftAdapter = MyChapterDraftAdapter()
    val reviewAdapter = MyChapterReviewAdapter()

    fun loadChapters() {
        // A listType other than 0 or 1 fills neither adapter, but the response still goes to the
        // view.
        ChapterListRequest(book.bookId, listType).request(this,{
            if(listType == 0) {
                draftAdapter.setNewData(it.list)
            }else if(listType == 1){
                reviewAdapter.setNewData(it.list)
            }
            maxChapter = it.maxChapter
            view?.showChapters(it)
            view?.dismissLoading()
        },{
            view?.dismissLoading()
            // On failure the view still gets a ListBean, flagged isSuccess = false, so
            // showChapters is called on both paths.
            view?.showChapters(ListBean<BookChapterBean>().apply { isSuccess = false })
        })
    }

    /**
     * 页面类型，0^草稿箱，1^审核
     */
    var listType: Int = 0
        set(value) {
            // The initial value 0 does not run this setter, so no listeners exist until listType
            // is assigned.
            field = value
            //添加删除章节
            if(listType == 0) {
                draftAdapter.setOnItemClickListener { _, _, position ->

                    draftAdapter.getItem(position)?.let {
                        // A chapterType of 0 routes to onChapterRemoved, and any other value to
                        // onChapterAdded.
                        if (it.chapterType == 0) {
                            view?.onChapterRemoved(it)
                        } else {
                            view?.onChapterAdded(it)
                        }
                    }
                }
                draftAdapter.setOnItemLongClickListener { adapter, _, position ->
                    view?.onChapterEdited(adapter.data[position] as BookChapterBean)
                    true
                }
            }else if(listType == 1){
                reviewAdapter.setOnItemClickListener { adapter, _, position ->
                    val chapterList = ArrayList<BookChapterBean>()
                    // The preview gets the book with only the tapped chapter in bookChapterList,
                    // overwriting any list it held; view!! throws if the view is detached.
                    chapterList.add((adapter.data[position] as BookChapterBean))
                    book.bookChapterList = chapterList
                    ReadPreviewActivity.start(view!!.getViewContext(), book, reviewAdapter.data[position].chapterType == 0)
                }
                reviewAdapter.setOnItemLongClickListener { adapter, _, position ->
                    view?.onChapterSelected(adapter.data[position] as BookChapterBean)
                    true
                }
            }
        }

    fun deleteChapter(bean: BookChapterBean) {
        // Failure only shows a toast; nothing is posted, so the list keeps its current state.
        TwoLongRequest(bean.bookId, bean.chapterId).request(this,{
            view?.showToast(R.string.delete_succeed)
            LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").post("")
        },{
            view?.showToast(R.string.delete_fail)
        })
    }

    fun publishChapter(bean: BookChapterBean, state: ChapterStatusRequest.ChapterAction) {
        ChapterStatusRequest(bean, state).request(this,{
            LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").post("")
            view?.showToast(R.string.toast_option_sucseed)
        },{
            if(it == 15217) {
                view?.showToast(R.string.publish_error_online)
            }else{
                view?.showToast(R.string.toast_option_failed)
            }
        })
    }

    fun submitDraft(bookId: Long, userId: Long, chapterId: Long) {
        view?.showLoading()
        // Success does not dismiss loading here; the following loadChapters call dismisses it on
        // either outcome.
        ReadingTimeRequest(bookId, userId, chapterId).request(this,{
            loadChapters()
        },{
            view?.showToast(R.string.toast_option_failed)
            view?.dismissLoading()
        })
    }

    fun submitChapter(bean: BookChapterBean, index: Int) {
        // Only bookID and chapterID are filled in; the rest of the ChapterResponse keeps its
        // defaults.
        val chapterBean = ChapterResponse()
        chapterBean.bookID = bean.bookId
        chapterBean.chapterID = bean.chapterId
        ChapterSaveRequest(chapterBean, index).request(this,{
            view?.showToast(R.string.toast_option_sucseed)
            LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").post("")
        },{
            view?.showToast(R.string.toast_option_failed)
        })
    }

}

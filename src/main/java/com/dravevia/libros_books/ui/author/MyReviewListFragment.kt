/*
 * Shows the chapters of one book through the presenter's review adapter and lets the author cancel
 * a chapter's review. create() puts the BookBean into the arguments, and initView() reads it back
 * into the presenter before the list is bound. The first load, a pull-to-refresh and any post on
 * the REFRESH_CHAPTER_LIST event channel all call presenter.loadChapters(). The presenter then
 * reports through showChapters(), which picks the empty, content or error state. Tapping a chapter
 * opens a one-item menu whose confirmed action goes back to the presenter.
 */
package com.dravevia.libros_books.ui.author

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.request.ChapterStatusRequest
import com.dravevia.libros_books.ui.author.presenter.ChapterListView
import com.dravevia.libros_books.ui.author.presenter.MyChapterListPresenter
import com.dravevia.libros_books.ui.dialog.ChapterDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class MyReviewListFragment : BaseFragment<MyChapterListPresenter>(R.layout.layout_refresh_recycler2), ChapterListView {

    companion object {
        /**
         * Use this factory to build the fragment: initView() casts the "book" argument with as
         * BookBean, so a fragment built without it throws on the null value.
         */
        fun create(bookBean: BookBean): MyReviewListFragment {
            val fragment = MyReviewListFragment()
            val args = Bundle()
            args.putSerializable("book", bookBean)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Called by the presenter when a load ends, and it also stops the refresh spinner that a pull
     * gesture started.
     */
    override fun showChapters(listBean: ListBean<*>) {
        if (listBean.isSuccess) {
            // A successful but empty list shows the empty state. A failed load shows the error
            // state and calls finishRefresh(false) instead of finishRefresh().
            if (listBean.list.size == 0)
                showEmpty()
            else
                showContent()
            refresh_layout.finishRefresh()
        } else {
            showError()
            refresh_layout.finishRefresh(false)
        }
    }

    override fun loadData() {
        presenter.loadChapters()
    }

    override fun initLazyData() {
        refresh_layout.setOnRefreshListener { presenter.loadChapters() }
        // The observer is bound to this fragment's lifecycle, so other screens can force a reload
        // by posting to this channel.
        LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").observe(this, Observer<Any> { presenter.loadChapters() })
    }

    override fun initView() {
        presenter.book = arguments?.getSerializable("book") as BookBean
        presenter.listType = 1
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = presenter.reviewAdapter
        // Anko view helper taking the col_f4 colour resource
        refresh_layout.backgroundColorResource = R.color.col_f4
        // Paging is off, so only a pull-to-refresh, the bus event or loadData() reloads the list.
        refresh_layout.setEnableLoadMore(false)
        // The network-error state stays visible until the first showChapters() call replaces it.
        showNetworkError()

    }


    /**
     * The confirmed cancel takes one of two presenter paths. For example, chapterType 0 calls
     * submitChapter(chapter, 3), and any other type calls publishChapter with the CancelReview
     * action.
     */
    override fun onChapterSelected(chapterBean: BookChapterBean) {
        ChapterDialog(mContext) {
            chapterPos = chapterBean.chapter
            menu1Txt = getString(R.string.cancel_review)
            onMenu1Click = {
                ConfirmDialogBuilder(mContext) {
                    setContent(context.getString(R.string.cancel_review_tip))
                    setOnConfirm {
                        if (chapterBean.chapterType == 0) {
                            presenter.submitChapter(chapterBean, 3)
                        } else {
                            presenter.publishChapter(chapterBean, ChapterStatusRequest.ChapterAction.CancelReview)
                        }
                    }
                }.show()
            }
        }.show()


    }

    /**
     * These add, remove and edit callbacks of ChapterListView do nothing on this screen.
     */
    override fun onChapterAdded(chapterBean: BookChapterBean) {
    }

    override fun onChapterRemoved(chapterBean: BookChapterBean) {
    }

    override fun onChapterEdited(chapterBean: BookChapterBean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

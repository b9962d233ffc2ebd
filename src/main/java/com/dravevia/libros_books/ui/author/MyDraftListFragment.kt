/*
 * Shows a book's chapters to its author and routes every chapter action through
 * MyChapterListPresenter, which holds the book, the list type, the adapter and the loading logic.
 * initView must run before anything else because it hands the book from the arguments to the
 * presenter. initLazyData then wires pull-to-refresh, the new-chapter button and a bus event, all
 * of which reload through presenter.loadChapters. The presenter reports back through showChapters
 * and the onChapter callbacks, and edit taps open a ChapterDialog whose menu depends on
 * chapterType.
 */
package com.dravevia.libros_books.ui.author

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.ui.author.presenter.ChapterListView
import com.dravevia.libros_books.ui.author.presenter.MyChapterListPresenter
import com.dravevia.libros_books.ui.dialog.ChapterDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.dialog.WheelDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_my_draft_list.*

class MyDraftListFragment : BaseFragment<MyChapterListPresenter>(R.layout.fragment_my_draft_list), ChapterListView {

    // Picks the empty, content or error state from the result, and an empty list still counts as a
    // success. A failure calls finishRefresh(false), so the refresh layout ends as a failed
    // refresh and not a normal one.
    override fun showChapters(listBean: ListBean<*>) {
        if (listBean.isSuccess) {
            if (listBean.list.isEmpty()) {
                showEmpty()
            } else {
                showContent()
            }
            refresh_layout.finishRefresh()
        } else {
            showError()
            refresh_layout.finishRefresh(false)
        }
    }

    // The empty, error and content states wrap the refresh layout instead of the whole root view.
    override fun getStatusWrapView3(rootView: View): View {
        return rootView.findViewById(R.id.refresh_layout)
    }

    override fun loadData() {
        presenter.loadChapters()
    }

    override fun initLazyData() {
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.loadChapters()
            }
        })

        iv_new_chapter.setOnClickListener {
            val chapterBean = BookChapterBean()
            chapterBean.bookId = presenter.book.bookId
            // The new chapter number is one past presenter.maxChapter, so a maxChapter of 12 gives
            // chapter 13. The last argument is whatever the adapter's findLowWordChapter returns
            // for that number.
            chapterBean.chapter = presenter.maxChapter + 1L
            EditChapterActivity.start(
                activity!!,
                chapterBean,
                false,
                presenter.draftAdapter.findLowWordChapter(chapterBean.chapter)
            )
        }

        // Any post on the "REFRESH_CHAPTER_LIST" key reloads the list. Observing with this
        // fragment as the lifecycle owner ties the subscription to the fragment's lifecycle.
        LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").observe(this, Observer {
            presenter.loadChapters()
        })
    }

    override fun initView() {
        // Expects the bundle built by newInstance: the non-null cast throws if the arguments or
        // the "book" entry are missing.
        presenter.book = arguments?.getSerializable("book") as BookBean
        presenter.listType = 0
        refresh_layout.setEnableLoadMore(false)
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = presenter.draftAdapter
        // The list starts in the network-error state until showChapters replaces it after a load
        // reports back.
        showNetworkError()
    }

    override fun onChapterAdded(chapterBean: BookChapterBean) {
        EditChapterActivity.start(
            activity!!,
            chapterBean,
            false,
            presenter.draftAdapter.findLowWordChapter(chapterBean.chapter)
        )
    }

    // Opens the editor with true as the third argument, while both add paths pass false.
    override fun onChapterRemoved(chapterBean: BookChapterBean) {
        EditChapterActivity.start(
            activity!!,
            chapterBean,
            true
        )
    }

    override fun onChapterSelected(chapterBean: BookChapterBean) {
    }

    override fun onChapterEdited(chapterBean: BookChapterBean) {
        // A chapterType of 0 gets a single menu entry whose confirmation calls submitChapter with
        // 2. Any other type gets delete plus a position entry.
        if (chapterBean.chapterType == 0) {
            ChapterDialog(mContext, {
                chapterPos = chapterBean.chapter
                menu1Txt = getString(R.string.change_cancel)
                onMenu1Click = {
                    ConfirmDialogBuilder(mContext, {
                        setContent(StringUtils.getString(R.string.change_cancel_tip))
                        setOnConfirm {
                            presenter.submitChapter(chapterBean, 2)
                        }
                    }).show()
                }
            }).show()
        } else {
            // Counts the entries with chapterType 1. With a count of 0 or 1, menu2Txt becomes an
            // empty string.
            var count = 0
            for (bookChapterBean in presenter.draftAdapter.data) {
                if (bookChapterBean.chapterType == 1) {
                    count++
                }
            }
            // Moving a chapter only makes sense when there is more than one published chapter
            val changePosTxt = if (count > 1) getString(R.string.chapter_change_pos) else ""
            ChapterDialog(mContext, {
                chapterPos = chapterBean.chapter
                menu1Txt = getString(R.string.delete)
                onMenu1Click = {
                    ConfirmDialogBuilder(mContext, {
                        setContent(StringUtils.getString(R.string.delete_chapter))
                        setOnConfirm {
                            presenter.deleteChapter(chapterBean)
                        }
                    }).show()
                }
                menu2Txt = changePosTxt
                onMenu2Click = {
                    showChapterPicker(chapterBean)
                }
            }).show()
        }
    }

    // Builds a wheel of the chapter numbers of every chapterType 1 entry and preselects the edited
    // chapter. The chosen number goes to submitDraft together with the chapter's bookId and
    // chapterId.
    private fun showChapterPicker(chapterBean: BookChapterBean) {
        val chapters = presenter.draftAdapter.data
        val oldChapters = ArrayList<BookChapterBean>()
        for (bookChapterBean in chapters) {
            if (bookChapterBean.chapterType == 1) {
                oldChapters.add(bookChapterBean)
            }
        }
        val chaptersStr = Array(oldChapters.size, { "" })
        var defPos = 0;
        for (w in chaptersStr.indices) {
            chaptersStr[w] = oldChapters[w].chapter.toString()
            // The first match wins; a match at index 0 leaves defPos at 0 anyway, and no match
            // also starts the wheel at 0. For example, chapters 3, 5 and 8 with chapter 5 give
            // defPos 1.
            if (defPos <= 0 && chapterBean.chapter == oldChapters[w].chapter) {
                defPos = w
            }
        }
        object : WheelDialog(mContext, chaptersStr, null, "C", defPos) {
            override fun onItemSelected(i: Int, chapter: String) {
                // The selected string is one of the Long.toString values built above, so toLong
                // parses it back to a chapter number.
                presenter.submitDraft(chapterBean.bookId, chapterBean.chapterId, chapter.toLong())
            }
        }.showDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the book as a Serializable under "book", the key initView reads.
         */
        fun newInstance(bookBean: BookBean): MyDraftListFragment {
            val fragment = MyDraftListFragment()
            val bundle = Bundle()
            bundle.putSerializable("book", bookBean)
            fragment.arguments = bundle
            return fragment
        }
    }
}

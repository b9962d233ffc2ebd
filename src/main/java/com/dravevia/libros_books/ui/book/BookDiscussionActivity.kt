/*
 * Lists discussions for one book, with pull-to-refresh, paging, a sort menu in the toolbar and an
 * entry point for writing a new discussion. The presenter holds the adapter, the book and the sort
 * choice. This activity wires gestures to presenter.refresh and presenter.loadDiscussions and
 * receives both kinds of result through showList. A newly posted discussion comes back through
 * onActivityResult and is added to the adapter without a reload.
 */
package com.dravevia.libros_books.ui.book

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.book.presenter.BookDiscussionPresenter
import com.dravevia.libros_books.ui.book.presenter.ListDataView
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_book_discussion.*

/**
 * 书籍讨论
 */
class BookDiscussionActivity : BaseActivity<BookDiscussionPresenter>(R.layout.activity_book_discussion),
        ListDataView {
    override fun getScreenName(): String = "书籍讨论"

    override fun getStatusWrapView2(): View? {
        return refresh_layout
    }

    override fun loadData() {
        showNetworkError()
        presenter.loadDiscussions()
    }

    override fun onViewInitialized() {
        // Both gestures end in showList, which tells a refresh from a load-more by
        // listBean.isRefresh().
        refresh_layout.setOnRefreshListener{presenter.refresh()}
        refresh_layout.setOnLoadMoreListener{presenter.loadDiscussions()}
        presenter.adapter.setOnItemClickListener { adapter, view, position ->
            presenter.adapter.getItem(position)?.let {
                DiscussionDetailsActivity.start(this@BookDiscussionActivity, it)
            }
        }
        tv_edit.setOnClickListener {
            if (checkLogin())
                // 291 is the request code that onActivityResult checks to pick up the posted
                // comment; the two values must match.
                EditCommentActivity.start(this@BookDiscussionActivity, presenter.bookBean.bookId, 291)
        }
    }

    override fun initView() {
        // The cast throws if the extra is missing. The presenter's bookBean must be set here
        // before the title and the edit button read it.
        presenter.bookBean = intent.getSerializableExtra("book") as BookBean
        bindTitleAdapter(ToolbarAdapter(presenter.bookBean.bookName, R.mipmap.ic_filtrate_dark,
                {
                    XPopup.Builder(this@BookDiscussionActivity).hasShadowBg(false).atView(it)
                            .asAttachList(arrayOf(getString(R.string.sork_new_published),
                                    getString(R.string.sork_most_like)), null) { position, _ ->
                                presenter.pageSize = position
                                // autoRefresh fires the refresh listener, so the list reloads from
                                // the start with the new sort.
                                refresh_layout.autoRefresh()
                            }
                            .show()
                }))
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        rec.addItemDecoration(DividerDecoration.create(this, 1.0))
    }

    override fun showList(listBean: ListBean<*>) {
        // Only a refresh decides the page state: a failure shows the error view, and a success
        // shows content or empty. On success, hasNext also decides whether load-more stays
        // enabled.
        if (listBean.isRefresh()) {
            if (listBean.isSuccess) {
                if (listBean.list.isEmpty()) showEmpty() else showContent()
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!listBean.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else refresh_layout.finishLoadMore(listBean.isSuccess, listBean.hasNext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 291 && resultCode == Activity.RESULT_OK) {
            // The result is cast to a non-null Discussion, so a null data intent or a missing
            // extra throws here.
            presenter.adapter.addData(data?.getSerializableExtra("comment") as Discussion)
            // Switches away from any empty state, since the list now holds at least the new item.
            showContent()
        }
    }

    companion object Starter {
        fun start(context: Context, bookBean:BookBean) {
            val intent = Intent(context, BookDiscussionActivity::class.java).apply {
                putExtra("book", bookBean)
                // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing discussion screen
                // in the task are closed instead of another instance being stacked on top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }
}

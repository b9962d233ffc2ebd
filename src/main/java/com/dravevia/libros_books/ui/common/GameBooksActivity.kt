/*
 * Shows a refreshable, pageable list of books for the id passed in the "actionId" extra. initView
 * hands that id to the presenter, binds the presenter's adapter to the list, and wires
 * pull-to-refresh to reload and load-more to loadBooks. The presenter reports each page back
 * through showBooks, which sets the screen status and the refresh layout's state.
 */
package com.dravevia.libros_books.ui.common

import android.content.Context
import android.content.Intent
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.ui.common.presenter.BookListView
import com.dravevia.libros_books.ui.common.presenter.GameBooksPresenter
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.status.StatusType
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class GameBooksActivity : BaseActivity<GameBooksPresenter>(R.layout.layout_refresh_recycler2), BookListView {
    override fun getScreenName() = "活动书籍列表"

    override fun initView() {
        showTitleRes(R.string.title_action)

        // A missing extra yields 0, which is passed on as is; the Launcher's start is what puts
        // the extra in.
        presenter.setCategoryId(intent.getLongExtra("actionId", 0))

        rec.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        rec.adapter = presenter.searchAdapter

        refresh_layout.backgroundColorResource = R.color.col_f4

        refresh_layout.setOnRefreshListener { presenter.reload() }
        refresh_layout.setOnLoadMoreListener { presenter.loadBooks() }
    }

    override fun loadData() {
        presenter.reload()
    }

    override fun showBooks(res: ListBean<BookBean>) {
        // A refreshed first page decides the whole screen's status (empty, content or error); a
        // later page only closes the load-more indicator.
        if (res.isRefresh()) {
            if (res.isSuccess) {
                if (res.list.isEmpty()) {
                    showStatus(StatusType.EMPTY_WRITING)
                } else {
                    showContent()
                }

                refresh_layout.finishRefresh()
                // When hasNext is false, loading more stays off until the next refresh turns it
                // back on.
                refresh_layout.setNoMoreData(!res.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            refresh_layout.finishLoadMore(res.isSuccess, res.hasNext)
        }
    }

    companion object Launcher {
        fun start(context: Context, actionId: Long) {
            context.startActivity(Intent(context, GameBooksActivity::class.java).apply { putExtra("actionId", actionId) })
        }
    }
}

/*
 * Shows chapter comments in a pull-to-refresh list and lets the user reply through an input
 * dialog. initView passes the BookBean from the "book" extra to the presenter and attaches the
 * presenter's adapter to the recycler. Swipe refresh and onRetry both call reloadFromFirstPage,
 * and loadData asks the presenter for comments. Presenter callbacks stop the spinner or open the
 * reply dialog, which posts its text back through the presenter.
 */
package com.dravevia.libros_books.ui.book

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.ui.book.presenter.ChapterCommentPresenter
import com.dravevia.libros_books.ui.book.presenter.ChapterView
import com.dravevia.libros_books.ui.dialog.InputDialog
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_refresh_recycler.*

class ChapterCommentActivity : BaseActivity<ChapterCommentPresenter>(R.layout.layout_refresh_recycler), ChapterView {
    private val title = "章节讨论"

    override fun getScreenName(): String = title

    override fun loadData() {
        presenter.loadComments()
    }

    override fun initView() {
        showTitleRes(R.string.title_chapter_comment)
        // A missing or non-BookBean extra makes this cast throw, so the activity should be opened
        // through start, which sets this key.
        presenter.bookBean = intent.getSerializableExtra("book") as BookBean
        refresh_layout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.reloadFromFirstPage()
            }
        })
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        rec.layoutManager = LinearLayoutManager(this)
        rec.setAdapter(presenter.commentAdapter)
        rec.addItemDecoration(DividerDecoration.create(this))
        // The screen starts in the network-error state, as onRetry also does before it reloads.
        showNetworkError()
    }

    override fun onViewInitialized() {
    }

    override fun onRetry() {
        showNetworkError()
        presenter.reloadFromFirstPage()
    }

    override fun showEmpty2() {
        // Only stops the spinner.
        refresh_layout.setRefreshing(false)
    }

    override fun showReadSettings(commentBean: ReadingRecord) {
        dismissLoading()
        // Reply dialog: publishing sends the entered text as a comment on commentBean
        InputDialog(this, fun InputDialog.() {
            replyName = commentBean.bookName
            onPublishClick = fun(content: String) {
                presenter.postComment(commentBean, content)
            }
        }
        ).showDialog()
    }

    companion object {
        /**
         * Uses the same "book" key that initView reads.
         */
        fun start(context: Context, bookBean: BookBean) {
            context.startActivity(Intent(context, ChapterCommentActivity::class.java).putExtra("book", bookBean))
        }

    }
}

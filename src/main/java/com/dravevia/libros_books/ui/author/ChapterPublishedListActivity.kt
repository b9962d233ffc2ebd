/*
 * Shows the published chapters of one book as a pull-to-refresh list. The book arrives as a
 * serializable "book" extra and is handed to the presenter, which supplies both the adapter and
 * the loading. After each load the presenter calls refreshList to stop the refresh indicator. A
 * "REFRESH_CHAPTER_LIST" event on LiveEventBus also reloads the list while this screen's lifecycle
 * is active.
 */
package com.dravevia.libros_books.ui.author

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.ui.author.presenter.ChapterPublishedPresenter
import com.dravevia.libros_books.ui.author.presenter.RefreshView
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

class ChapterPublishedListActivity : BaseActivity<ChapterPublishedPresenter>(R.layout.layout_refresh_recycler2),
    RefreshView {

    companion object {
        fun start(context: Context, book: BookBean) {
            context.startActivity(Intent(context, ChapterPublishedListActivity::class.java).apply {
                putExtra("book", book)
            })
        }
    }

    override fun getScreenName() = "已发布章节"

    override fun initView() {
        showTitleRes(R.string.catalog)
        // This must run before loadData or any refresh, because loadChapters works from
        // presenter.book. If the extra is missing, this non-null cast throws.
        presenter.book = intent.getSerializableExtra("book") as BookBean

        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.chapterAdapter
        refresh_layout.setOnRefreshListener { presenter.loadChapters() }
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.backgroundColorResource = R.color.col_f4

        LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").observe(this, Observer {
            presenter.loadChapters()
        })
    }

    override fun loadData() {
        showNetworkError()
        presenter.loadChapters()
    }

    override fun refreshList() {
        refresh_layout.finishRefresh()
    }
}

/*
 * Shows a vertical list backed by the presenter's adapter, with snapping so the list settles on
 * one item at a time. The presenter owns both the adapter and its data, and refresh() is called on
 * first load and again in onRestart. Tapping an item passes that item to BookDetailsActivity. The
 * toolbar's right button opens SelectHobbyActivity2 and logs an analytics event.
 */
package com.dravevia.libros_books.ui.main

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.common.SelectHobbyActivity2
import com.dravevia.libros_books.ui.main.presenter.BookRecommendPresenter
import com.dravevia.libros_books.ui.main.presenter.PublishView
import kotlinx.android.synthetic.main.layout_recycler.*
import org.jetbrains.anko.backgroundResource

class BookRecommendActivity : BaseActivity<BookRecommendPresenter>(R.layout.layout_recycler), PublishView {
    private val title = "书籍推荐"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BookRecommendActivity::class.java))
        }
    }

    override fun getScreenName(): String {
        return title
    }

    override fun loadData() {
        showNetworkError()
        presenter.refresh()
    }

    override fun onViewInitialized() {
        // Looks the row up in presenter.adapter.data by position, so that data must still match
        // the visible rows when a tap arrives.
        presenter.adapter.setOnItemClickListener { adapter,view,position->
            val d = presenter.adapter.data[position]
            BookDetailsActivity.start(this@BookRecommendActivity, d)
        }
    }

    override fun initView() {
        val s = getString(R.string.book_recommend)
        bindTitleAdapter(ToolbarAdapter(s, R.mipmap.ic_cen_setting, rightClickListener = {
            SelectHobbyActivity2.start(this@BookRecommendActivity)
            AnalyticsTracker.trackEvent(EventTag.book_recommend_setting)
        }))
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        rec.backgroundResource = R.mipmap.ic_bg_recommend
        // PagerSnapHelper stops each fling on a single item, so the linear list scrolls page by
        // page.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rec)
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs when the stopped activity comes back to the foreground, so any return
        // from another screen reloads the list.
        presenter.refresh()
    }
}

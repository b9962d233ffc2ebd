/*
 * Lets the user pick a book classification tag from a two-column grid and returns the chosen tag's
 * name and id to the calling activity. The presenter owns the tag list adapter and loads the tags,
 * both on startup through loadData and on each pull-to-refresh. The RefreshView callback onRefresh
 * ends the refresh animation.
 */
package com.dravevia.libros_books.ui.book

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.book.presenter.ClassificationTagPresenter
import com.dravevia.libros_books.ui.book.presenter.RefreshView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.startActivityForResult

class ClassificationTagsActivity : BaseActivity<ClassificationTagPresenter>(R.layout.layout_refresh_recycler2),
    RefreshView {
    companion object  {
        /**
         * The "id" extra carries the caller's current tag, which initView marks as selected; the
         * caller gets the result under request code 274.
         */
        fun start(activity: Activity, id: Long) = activity.startActivityForResult<ClassificationTagsActivity>(274, "id" to id)
    }

    private val title: String = "书籍分类选择"

    override fun getScreenName(): String = title

    override fun loadData() {
        presenter.loadTags()
    }

    override fun initView() {
        showTitleRes(R.string.book_classify)

        // If the "id" extra is missing, 0 is used.
        presenter.tagAdapter.selectedId=intent.getLongExtra("id",0)

        rec.layoutManager = GridLayoutManager(this, 2)
        rec.adapter = presenter.tagAdapter
        // The dp_8 dimension is in pixels, truncated to an int, and is used as equal padding on
        // all four sides.
        resources.getDimension(R.dimen.dp_8).toInt().apply {
            rec.setPadding(this,this,this,this)
        }

        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter.loadTags()
            }
        })
        // Only pull-to-refresh is enabled, so there is no paging.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.backgroundColorResource = R.color.white
        // Selecting a tag returns its name and id to the caller
        presenter.tagAdapter.setOnItemClickListener { _, _, position ->
            presenter.tagAdapter.getItem(position)?.let {
                // The new selection is stored and the grid redrawn before the result is set and
                // the activity closes.
                presenter.tagAdapter
                    .selectedId=it.id
                presenter.tagAdapter.notifyDataSetChanged()
                setResult(Activity.RESULT_OK,Intent().apply {
                    putExtra("name",it.name)
                    putExtra("id",it.id)
                })
                finish()
            }
        }
        showNetworkError()
    }

    override fun onRefresh() {
        refresh_layout.finishRefresh()
    }
}

/*
 * Lists book updates fetched page by page from UpdateListPresenter and grouped under date headers.
 * loadData requests the current page, and showReadingList inserts header items before each new
 * date. It then replaces the adapter data on page 0 or appends on later pages, and advances page.
 * Pull-to-refresh resets page to 0 and disables load-more until the first page returns.
 * hideReadingList handles failures, showing the error view only for the first page.
 */
package com.dravevia.libros_books.ui.main

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.TimeUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.res.AdItemEntity
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.main.adapter.UpdateListAdapter
import com.dravevia.libros_books.ui.main.presenter.ReadingListView
import com.dravevia.libros_books.ui.main.presenter.UpdateListPresenter
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_refresh_recycler.*

class UpdateListActivity : BaseActivity<UpdateListPresenter>(R.layout.layout_refresh_recycler), ReadingListView, SwipeRefreshLayout.OnRefreshListener {

    private val title = "书籍更新列表"

    override fun getScreenName(): String {
        return title
    }

    override fun loadData() {
        presenter.loadUpdates(page)
    }

    override fun initView() {
        showTitleRes(R.string.book_update_list)
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        refresh_layout.setOnRefreshListener(this)
        rec.layoutManager = LinearLayoutManager(this)
        rec.addItemDecoration(DividerDecoration.create(this, 0.5))
        adapter = UpdateListAdapter(this).apply {
            setOnLoadMoreListener({ loadData() }, rec)
            setOnItemClickListener { _, _, position ->
                getItem(position)?.let {
                    if (it.itemType != 1) {
                        val bookBean = BookBean()
                        // likeCount is used as the book id and title as the book name for the
                        // details screen.
                        bookBean.bookId = it.likeCount
                        bookBean.bookName = it.title
                        BookDetailsActivity.start(this@UpdateListActivity, bookBean)
                    }
                }
            }
        }
        rec.adapter = adapter
        showNetworkError()
    }

    override fun onRefresh() {
        page = 0
        // Load-more stays off during a refresh so no older page is fetched while page is reset;
        // showReadingList turns it back on for page 0.
        adapter.setEnableLoadMore(false)
        loadData()
    }

    override fun showReadingList(res: ArrayList<AdItemEntity>) {
        refresh_layout.isRefreshing = false
        showContent()
        val list = ArrayList<AdItemEntity>()
        var lastDate = ""
        if (page > 0) {//不是第一页，需要把前一页加载过来的数据跟当前加载的数据合并在一起，所以需要得到已加载数据中最后一个的日期Date
            val allData = adapter.data
            val item = allData.last() as AdItemEntity
            // replyCount holds seconds, so it is multiplied by 1000 before formatting as
            // milliseconds.
            lastDate = TimeUtils.millis2String(item.replyCount * 1000L, "yyyy-MM-dd")
        }
        for (item in res) {
            val date = TimeUtils.millis2String(item.replyCount * 1000L, "yyyy-MM-dd")
            // Example: items on days X, X, Y give header X, item, item, header Y, item. On a later
            // page whose first item is also on day X, that item gets no new header.
            if (date != lastDate) {//此处如果加上lastDate.isNotEmpty()则可以不需要显示第一项的header
                val headerItem = AdItemEntity(1)
                // The header copies the item's timestamp so the adapter can show its date.
                headerItem.replyCount = item.replyCount
                list.add(headerItem)
            }
            list.add(item)
            lastDate = date
        }
        if (page == 0) {
            adapter.setNewData(list)
            adapter.setEnableLoadMore(true)
            if (res.size == 0) {
                showEmpty()
            }
        } else {
            // An itemType 2 entry is placed before every appended page, even when that page adds
            // nothing.
            adapter.addData(AdItemEntity(2))
            adapter.addData(list)
        }
        // Fewer than 10 updates ends paging; 10 keeps load-more open.
        if (res.size < 10) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        page++
    }

    override fun hideReadingList() {
        // Only a failed first page stops the refresh spinner and shows the error view; a failed
        // later page only marks load-more as failed.
        if (page == 0) {
            refresh_layout.isRefreshing = false
            showError()
        }
        if (adapter.isLoading) {
            adapter.loadMoreFail()
        }
    }


    private lateinit var adapter: UpdateListAdapter
    private var page = 0

    companion object UpdateListLauncher {
        fun start(context: Context) {
            val intent = Intent(context, UpdateListActivity::class.java)
            // With CLEAR_TOP, if this activity is already in the task, the activities above it are
            // closed.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }
}

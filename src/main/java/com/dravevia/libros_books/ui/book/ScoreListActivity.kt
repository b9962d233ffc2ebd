/*
 * Shows a book's user scores as a paged, pull-to-refresh list under a header holding the book's
 * overall rating. initView reads the book from the intent and builds the adapter and header, then
 * onViewInitialized wires likes, author clicks, load-more, scroll hiding of the bottom bar and the
 * edit button. Every load goes through loadData to the presenter with the shared sortType and page
 * fields. The presenter answers with showScoreList or onLoadFailed. onRefresh resets page to 0 so
 * the next result replaces the list instead of appending.
 */
package com.dravevia.libros_books.ui.book

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.ui.book.adapter.ScoreAdapter
import com.dravevia.libros_books.ui.book.presenter.ScoreListPresenter
import com.dravevia.libros_books.ui.book.presenter.ScoreView
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import com.lxj.xpopup.XPopup
import com.willy.ratingbar.ScaleRatingBar
import kotlinx.android.synthetic.main.activity_score_list.*
import org.jetbrains.anko.backgroundColor
import kotlin.math.abs

class ScoreListActivity : BaseActivity<ScoreListPresenter>(R.layout.activity_score_list), ScoreView, OnRefreshListener {

    companion object {
        /**
         * Passes the book and the hideScore flag as extras, which initView reads back under the
         * same keys; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task rather than
         * stacking another.
         */
        fun start(context: Context, bookBean: BookBean, hideScore: Boolean = false) {
            val intent = Intent(context, ScoreListActivity::class.java)
            intent.putExtra("book", bookBean)
            intent.putExtra("hideScore", hideScore)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }
    }

    private lateinit var adapter : ScoreAdapter
    private lateinit var bookBean : BookBean
    /**
     * sortType holds the popup position (0 or 1) sent to the presenter; page is the next page to
     * request, starting at 0 and raised after each delivered batch.
     */
    private var sortType = 0
    private var page = 0


    override fun getScreenName(): String {
        return title
    }

    private val title = "书籍评分列表"

    override fun loadData() {
        presenter.loadScores(bookBean.bookId, sortType, page)
    }

    override fun initView() {
        // The cast throws if the "book" extra is absent, so this screen must be opened with a
        // BookBean, as start does.
        bookBean = intent.getSerializableExtra("book") as BookBean
        if (intent.getBooleanExtra("hideScore", false)) {
            lay_bottom.visibility = View.GONE
        }
        bindTitleAdapter(ToolbarAdapter(bookBean.bookName, R.mipmap.ic_filtrate_dark, {
            XPopup.Builder(this@ScoreListActivity)
                    .hasShadowBg(false) // 去掉半透明背景
                    .atView(it)  // 依附于所点击的View，内部会自动判断在上方或者下方显示
                    .asAttachList(arrayOf(getString(R.string.sork_new_published), getString(R.string.score_ranking)), null
                    ) { position, _ ->
                        sortType = position
                        // Setting isRefreshing shows the spinner but does not fire the refresh
                        // listener, so onRefresh is called by hand; posting defers both until the
                        // layout can show the spinner.
                        refresh_layout.post {
                            refresh_layout.isRefreshing = true
                            onRefresh()
                        }
                        if (position == 0) {
                            AnalyticsTracker.trackEvent(EventTag.scorelist_new)
                        } else if (position == 1) {
                            AnalyticsTracker.trackEvent(EventTag.scorelist_rank)
                        }
                    }
                    .show()
        }))
        adapter = ScoreAdapter()
        rec.layoutManager = LinearLayoutManager(this@ScoreListActivity)
        rec.adapter = adapter
        rec.addItemDecoration(DividerDecoration.create(this@ScoreListActivity))
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.backgroundColor = ColorUtils.getColor(R.color.col_f4)
        // The header is added before setHeaderAndEmpty(true), which keeps the rating header
        // visible even when the empty view is shown.
        val holder = HeaderHolder(this@ScoreListActivity)
        adapter.addHeaderView(holder.view)
        holder.ratingBar.rating = bookBean.score.toFloat()
        holder.scoreView.text = NumberFormatUtils.formatNumberString(bookBean.score)
        adapter.setHeaderAndEmpty(true)
        adapter.setEmptyView(LayoutInflater.from(this@ScoreListActivity).inflate(R.layout.empty_view, null))
    }

    override fun onViewInitialized() {
        adapter.listener = object : LikeCallback {
            override fun onLikeClick(position: Int, button: LikeButton) {
                if (!checkLogin()) {
                    return
                }
                // The position is reduced by one, treating it as counting the header row; getItem
                // yields null when out of range, which the check below skips.
                val score = adapter.getItem(position - 1)
                if (score != null) {
                    // isLiked already holds the state after the tap, so a new like adds 1 to
                    // loveCount and an unlike subtracts 1 before the state is sent to the
                    // presenter.
                    if (button.isLiked) {
                        score.loveCount += 1
                    } else {
                        score.loveCount -= 1
                    }
                    score.isLove = if (button.isLiked) 1 else 0
                    presenter.submitScore(bookBean.bookId, score.id, score.isLove)
                }
            }
        }
        // Load-more reuses loadData, so it requests whatever page showScoreList last advanced to.
        adapter.setOnLoadMoreListener({ loadData() }, rec)
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // No header offset is applied here, unlike the like callback.
                val model = this@ScoreListActivity.adapter.getItem(position) ?: return
                when (view.id) {
                    R.id.tv_author -> {
                        val user = UserBean()
                        user.account = model.account
                        user.nickName = model.nickName
                        user.cover = model.cover
                        user.isAuthor = model.isAuthor
                        UserHomeActivity.start(this@ScoreListActivity, user)
                    }
                }
            }
        }
        //滚动时隐藏/显示底部栏
        val animationOut = AnimationUtils.loadAnimation(this@ScoreListActivity, R.anim.slide_bottom_out)
        // fillAfter keeps the bar at the animation's end position, so a hidden bar stays off
        // screen until the opposite animation runs.
        animationOut.fillAfter = true
        animationOut.duration = 300
        val animationIn = AnimationUtils.loadAnimation(this@ScoreListActivity, R.anim.slide_bottom_in)
        animationIn.fillAfter = true
        animationIn.duration = 300
        rec.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Tracks the bar state so each direction's animation starts only once per change
            // rather than on every scroll event.
            private var isHidden = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scroll steps under 10 px are ignored: dy = 6 does nothing, dy = 15 hides the bar
                // if shown, dy = -15 shows it again if hidden.
                if (abs(dy) < 10) {
                    return
                }
                if (dy > 0) {
                    if (isHidden) {
                        return
                    }
                    isHidden = true
                    lay_bottom.startAnimation(animationOut)
                } else {
                    if (!isHidden) {
                        return
                    }
                    isHidden = false
                    lay_bottom.startAnimation(animationIn)
                }
            }

        })
        tv_edit.setOnClickListener {
            val intent = Intent(this@ScoreListActivity, EditScoreActivity::class.java)
            intent.putExtra("book", bookBean)
            // Request code 10004 is matched in onActivityResult to reload scores after a
            // successful edit.
            startActivityForResult(intent, 10004)
        }
    }

    /**
     * The spinner only belongs to page 0 loads; a failed load-more is marked through the adapter
     * so the user can retry.
     */
    override fun onLoadFailed() {
        if (page == 0) {
            refresh_layout.isRefreshing = false
        }
        if (adapter.isLoading) {
            adapter.loadMoreFail()
        }
    }

    /**
     * Page 0 replaces the data and re-enables load-more, which onRefresh disabled; later pages
     * append. A batch under 10 items ends paging. For example, page 2 returning 7 items appends
     * them, calls loadMoreEnd and leaves page at 3.
     */
    override fun showScoreList(list: List<Discussion>) {
        refresh_layout.isRefreshing = false
        if (page == 0) {
            adapter.setNewData(list)
            adapter.setEnableLoadMore(true)
        } else {
            adapter.addData(list)
            adapter.notifyDataSetChanged()
        }
        if (list.size < 10) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        page ++
    }

    /**
     * Inflated without a parent and attached as the adapter header in initView.
     */
    inner class HeaderHolder(context: Context) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.header_score, null)
        val scoreView: TextView = view.findViewById(R.id.tv_score)
        val ratingBar: ScaleRatingBar = view.findViewById(R.id.rating_bar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10004 && resultCode == Activity.RESULT_OK) {
            // Reloads from page 0 only when the edit screen returned RESULT_OK.
            onRefresh()
        }
    }

    override fun onRefresh() {
        page = 0
        // Load-more is turned off during a reset so it cannot request another page while page 0 is
        // reloading; showScoreList turns it back on.
        adapter.setEnableLoadMore(false)
        loadData()
    }

}

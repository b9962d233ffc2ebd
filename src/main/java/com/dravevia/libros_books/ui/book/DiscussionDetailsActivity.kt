package com.dravevia.libros_books.ui.book

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.component.DiscussionEvent
import com.dravevia.libros_books.net.res.ReadingDetailBean
import com.dravevia.libros_books.ui.book.adapter.DiscussionReplyAdapter
import com.dravevia.libros_books.ui.book.presenter.BookmarkListView
import com.dravevia.libros_books.ui.book.presenter.DiscussionDetailsPresenter
import com.dravevia.libros_books.ui.dialog.InputDialog
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.TimeUtils
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import kotlinx.android.synthetic.main.activity_comment_details.*
import org.greenrobot.eventbus.EventBus

/**
 * Shows one Discussion passed in through the intent: a header with the post itself above a paged
 * list of its replies. The presenter answers through the view callbacks below, which update the
 * adapter, the header and the paging state.
 */
class DiscussionDetailsActivity : BaseActivity<DiscussionDetailsPresenter>(R.layout.activity_comment_details),
    BookmarkListView,
    SwipeRefreshLayout.OnRefreshListener {
    override fun getScreenName(): String = "讨论详情"
    private lateinit var discussionBean: Discussion
    private lateinit var commentAdapter: DiscussionReplyAdapter
    /**
     * Index of the next reply page to request. It starts at 0, goes up by one after each list that
     * arrives, and is set back to 0 by onRefresh.
     */
    private var page = 0

    /**
     * Constant sent with every reply request and copied onto the model in addScore.
     */
    private val forumType = 1
    private lateinit var headerView: HeaderView

    companion object Launcher {
        fun start(context: Context, bean: Discussion) {
            val intent = Intent(context, DiscussionDetailsActivity::class.java)
            // The key "comment" must match the getSerializableExtra call in initView.
            intent.putExtra("comment", bean)
            context.startActivity(intent)
        }
    }

    /**
     * Each call requests the details as well as the current reply page, so a load-more also
     * refreshes the header through addScore.
     */
    override fun loadData() {
        presenter.loadDiscussionDetails(discussionBean.id)
        presenter.loadComments(discussionBean.bookId, discussionBean.id, page, forumType)
    }

    override fun onViewInitialized() {
        refresh_layout.setOnRefreshListener(this)
        // Load-more calls loadData with the current page, which showScoreList has already moved on
        // to the next page.
        commentAdapter.setOnLoadMoreListener({ loadData() }, rec)
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = commentAdapter.getItem(position)
            // Only taps on the avatar open a profile; clicks on other child views are ignored.
            if (item != null && view.id == R.id.iv_photo) {
                val userBean = UserBean()
                userBean.account = item.account
                userBean.nickName = item.nickName
                userBean.cover = item.cover
                userBean.isAuthor = item.isAuthor
                UserHomeActivity.start(this@DiscussionDetailsActivity, userBean)
            }
        }

        tv_comment.setOnClickListener {
            InputDialog(this@DiscussionDetailsActivity) {
                hint = getString(R.string.input_content)
                onPublishClick = { content ->
                    presenter.sendComment(discussionBean.bookId, 0, discussionBean.id, content)
                }
            }.showDialog()
        }
    }

    override fun initView() {
        discussionBean = intent.getSerializableExtra("comment") as Discussion
        showTitleRes(R.string.taolun)
        commentAdapter = object : DiscussionReplyAdapter() {
            // Reporting a reply sends option 1 with that reply's id, just as long-pressing the
            // header does for the discussion itself.
            override fun reportItem(bean: Discussion) {
                presenter.sendOption(1, bean.id)
            }
        }
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = commentAdapter
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)

        headerView = HeaderView()
        // Because the header is an adapter header view, it scrolls with the replies. Its
        // emptyLayout stands in for the empty state of the list.
        commentAdapter.addHeaderView(headerView.rootView)
        headerView.bindData()
        setStatusBar()
    }

    inner class HeaderView {
        /**
         * Inflating with a null parent means the layout params of the root are not applied.
         */
        val rootView: View = LayoutInflater.from(this@DiscussionDetailsActivity).inflate(R.layout.header_book_bar_details, null)
        private val avatarView: ImageView = rootView.findViewById(R.id.iv_photo)
        private val nickText: TextView = rootView.findViewById(R.id.tv_nick)
        private val timeText: TextView = rootView.findViewById(R.id.tv_time)
        private val contentText: TextView = rootView.findViewById(R.id.tv_content)
        private val likeButton: LikeButton = rootView.findViewById(R.id.btn_like)
        private val headLayout: LinearLayout = rootView.findViewById(R.id.lay_head)
        val emptyLayout: LinearLayout = rootView.findViewById(R.id.layout_empty)

        val popupBuilder: XPopup.Builder = XPopup.Builder(this@DiscussionDetailsActivity)
            .hasShadowBg(false)
            .watchView(headLayout)

        /**
         * The login check comes first, so a logged-out user changes neither the count nor isLove.
         * For example, loveCount 5 and agree true gives 6 with isLove 1; undoing the like gives 5
         * with isLove 0.
         */
        private fun updateLoveState(agree: Boolean) {
            if (!checkLogin()) return
            if (agree) {
                discussionBean.loveCount += 1
            } else {
                discussionBean.loveCount -= 1
            }
            discussionBean.isLove = if (agree) 1 else 0
            presenter.reportDiscussion(discussionBean.isLove, discussionBean)
        }

        /**
         * Also called from addScore with a new model. Each call sets the listeners again,
         * replacing the earlier ones.
         */
        fun bindData() {
            ImageLoader.loadHeadImage(this@DiscussionDetailsActivity, discussionBean.cover, avatarView)
            nickText.text = discussionBean.nickName
            contentText.text = discussionBean.content
            timeText.text = TimeUtils.formatRelativeTime(this@DiscussionDetailsActivity, discussionBean.commitTime)
            likeButton.setLiked(discussionBean.isLove == 1)
            likeButton.setCount(discussionBean.loveCount)
            likeButton.setOnLikeListener(object : OnLikeListener {
                override fun onLikeChanged(likeButton: LikeButton, b: Boolean) {
                    updateLoveState(b)
                }
            })
            headLayout.setOnLongClickListener {
                popupBuilder.asAttachList(arrayOf(this@DiscussionDetailsActivity.resources.getString(R.string.report)), null,
                    OnSelectListener { position, text ->
                        presenter.sendOption(1, discussionBean.id)
                    }).show()
                true // 设置为true，则onClick事件无效
            }
            avatarView.setOnClickListener {
                val userBean = UserBean()
                userBean.account = discussionBean.account
                userBean.nickName = discussionBean.nickName
                userBean.cover = discussionBean.cover
                userBean.isAuthor = discussionBean.isAuthor
                UserHomeActivity.start(this@DiscussionDetailsActivity, userBean)
            }
        }
    }

    override fun hideProgress() {
    }

    /**
     * A failure on page 0 turns load-more back on after onRefresh turned it off. The page is not
     * increased, so a retry asks for the same page.
     */
    override fun onLoadFailed() {
        dismissLoading()
        if (page == 0) {
            commentAdapter.setEnableLoadMore(true)
        }
        refresh_layout.isRefreshing = false
        if (commentAdapter.isLoading) {
            // Marks a running load-more as failed, so the footer lets the user try again.
            commentAdapter.loadMoreFail()
        }
    }

    override fun onLoadEmpty() {
        showToast(R.string.toast_option_failed)
    }

    /**
     * The new entry goes in at data position 0, just below the header. The empty layout is hidden
     * because the list now has at least one item.
     */
    override fun showChapter(response: ReadingDetailBean) {
        KeyboardUtils.hideSoftInput(this)
        commentAdapter.addData(0, response.chapter)
        discussionBean.replyCount++
        rec.smoothScrollToPosition(0)
        headerView.emptyLayout.visibility = View.GONE
    }

    override fun showScoreList(list: List<Discussion>) {
        dismissLoading()
        refresh_layout.isRefreshing = false
        // Page 0 replaces the list and decides whether the empty layout shows; later pages are
        // appended.
        if (page == 0) {
            commentAdapter.setNewData(list)
            commentAdapter.setEnableLoadMore(true)
            if (list.isEmpty()) {
                headerView.emptyLayout.visibility = View.VISIBLE
            } else {
                headerView.emptyLayout.visibility = View.GONE
            }
        } else {
            commentAdapter.addData(list)
        }

        // Fewer than 10 items counts as the last page. For example, page 0 with 10 items calls
        // loadMoreComplete and page becomes 1; a following page with 4 items is appended, calls
        // loadMoreEnd, and page becomes 2.
        if (list.size < 10) {
            commentAdapter.loadMoreEnd()
        } else {
            commentAdapter.loadMoreComplete()
        }
        page += 1
    }

    override fun onBackPressed() {
        // Posts the current bean, with any changes to loveCount, isLove and replyCount, before the
        // activity closes. This happens only on back press.
        EventBus.getDefault().post(DiscussionEvent(discussionBean))

        super.onBackPressed()
    }

    override fun onRefresh() {
        page = 0
        // Load-more stays off while refreshing, so reaching the end of the list cannot start a
        // second request. showScoreList or onLoadFailed turns it back on for page 0.
        commentAdapter.setEnableLoadMore(false)
        loadData()
    }

    override fun addScore(model: Discussion) {
        // The loaded model replaces the bean from the intent. forumType is set from the local
        // constant before the header is bound again.
        model.forumType = forumType
        this.discussionBean = model
        headerView.bindData()
    }
}

/*
 * Shows a paged, pull-to-refresh list of comments for one book list and lets the user reply to a
 * comment, start a new one, or like a comment. The presenter owns the adapter and its data.
 * Pull-to-refresh calls presenter.refresh() and scrolling to the end calls loadComments(). Each
 * result comes back through onDataLoaded, which settles the refresh or load-more state of the
 * layout. The book list id must be set on the presenter in initView before any load runs.
 */
package com.dravevia.libros_books.ui.booklist

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookListCommentBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.ui.booklist.presenter.BookListCommentPresenter
import com.dravevia.libros_books.ui.booklist.presenter.BookListLoadView
import com.dravevia.libros_books.ui.dialog.InputDialog
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import kotlinx.android.synthetic.main.activity_booklist_comment_list.*

class BookListCommentListActivity : BaseActivity<BookListCommentPresenter>(R.layout.activity_booklist_comment_list),
    BookListLoadView {

    private val pageName = "书单评论列表"

    override fun getScreenName(): String = pageName
    override fun getStatusWrapView2(): View = refresh_layout

    companion object {
        fun start(context: Context, id: Long) {
            context.startActivity(Intent(context, BookListCommentListActivity::class.java).putExtra("id", id))
        }
    }

    override fun loadData() {
        showNetworkError()
        presenter.refresh()
    }

    override fun initView() {
        // If the extra is absent, the id falls back to 0.
        presenter.bookListId = intent.getLongExtra("id", 0)
        showTitleRes(R.string.title_booklist)
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        rec.addItemDecoration(DividerDecoration.create(this))

        // refresh listener
        refresh_layout.setOnRefreshListener { presenter.refresh() }
        // load-more listener
        refresh_layout.setOnLoadMoreListener { presenter.loadComments() }
    }

    override fun onViewInitialized() {
        presenter.adapter.setOnItemClickListener { _, _, position ->
            val item = presenter.adapter.data[position] as BookListCommentBean
            showCommentInput(item)
        }
        presenter.adapter.likeListener = object : LikeCallback {
            override fun onLikeClick(position: Int, button: LikeButton) {
                val item = presenter.adapter.data[position] as BookListCommentBean
                // The item takes the button's current liked flag and count, and the presenter is
                // sent that same flag.
                val trigger = button.isLiked
                val count = button.count
                item.isLove = trigger
                item.loveCount = count

                presenter.likeComment(item.replyID, item.isLove)
            }
        }

        tv_comment.setOnClickListener {
            // This passes a newly built bean, so the reply name and id come from that bean's
            // defaults and not from an existing comment.
            showCommentInput(BookListCommentBean())
        }

    }

    override fun onDataLoaded(bean: ListBean<*>) {
        // A refresh result decides between the empty and content states, while a load-more result
        // only ends the footer.
        if (bean.isRefresh()) {
            if (bean.isSuccess) {
                if (bean.list.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                }
                refresh_layout.finishRefresh()
                // When hasNext is false, further load-more is turned off until the next refresh.
                refresh_layout.setNoMoreData(!bean.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            refresh_layout.finishLoadMore(bean.isSuccess, bean.hasNext)
        }
    }

    fun showCommentInput(bookListCommentBean: BookListCommentBean) {
        InputDialog(this) {
            hint = getString(R.string.input_content)
            replyName = bookListCommentBean.nickName
            maxLength = 300
            // replyName is the dialog's own property, set above, and `it` is the text the user
            // entered.
            onPublishClick = {
                presenter.sendReply(replyName, bookListCommentBean.replyID, it)
            }
        }.showDialog()
    }

    // Overrides the base loading hook so it closes the soft keyboard and scrolls the list back to
    // its first row.
    override fun hideLoading() {
        KeyboardUtils.hideSoftInput(this)
        rec.smoothScrollToPosition(0)
    }

}

/*
 * A bottom popup that shows one paragraph's text above a paged list of comments on it, and lets a
 * logged-in user like an entry, send a status update for one, reply to one or post a new comment.
 * onCreate sets up the adapter and listeners and starts the first page request; each result goes
 * through handleComments, which fills the list and advances pageIndex. openReplyInput stores the
 * reply target in shared fields before opening InputDialog, and publishComment reads those fields
 * when the text is sent. System-bar modes are relaxed while typing and set back to the reading
 * mode when the input dialog closes.
 */
package com.dravevia.libros_books.ui.dialog

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.ChapterReplyRequest
import com.dravevia.libros_books.net.res.ReadActionReporter
import com.dravevia.libros_books.net.res.ReadingDetailBean
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.ui.book.adapter.ChapterCallback
import com.dravevia.libros_books.ui.book.adapter.ChapterCommentAdapter
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.ui.common.LoginActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.ReadSettingManager
import com.dravevia.libros_books.util.BarUtils
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.status.StatusHolder
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.dialog_paragraph_comment.view.*

class ParagraphCommentDialog(
    private val activity: Activity,
    private val bookId: Long,
    private val chapterId: Long,
    private val paragraphId: Long,
    private val chapterTxt: String
) : BottomPopupView(activity) {
    private lateinit var commentAdapter: ChapterCommentAdapter
    // Zero-based page to request next; handleComments raises it after every successful load, so it
    // stays 0 until the first page arrives.
    private var pageIndex: Int = 0
    // Seeded from the server total and raised by one locally for each successful post.
    private var commentCount: Long = 0
    // 0 posts a top-level comment; otherwise it holds the wordTotal of the entry being replied to.
    private var replyToCommentId: Long = 0
    private lateinit var mStatusHolder: StatusHolder.StatusWrapper
    private var mPresenter = EmptyPresenter()
    // Both names are copied from the tapped entry and applied to the new item only when the post
    // response has endTime above 0.
    private var commentUserName = ""
    private var userName = ""

    override fun onCreate() {
        super.onCreate()
        // Status views (loading, empty, error, content) are shown in the list's place.
        mStatusHolder = StatusHolder.getDefault().wrap(rec)
        tv_content.text = chapterTxt
        commentAdapter = ChapterCommentAdapter().also {
            it.reportListener = object : ChapterCallback {
                override fun onChapterClick(data: ReadingRecord) {
                    // wordTotal is the value this class treats as an entry's id, the same one
                    // openReplyInput uses as replyToCommentId.
                    deleteComment(data.wordTotal)
                }
            }
        }
        rec.layoutManager = LinearLayoutManager(activity)
        rec.addItemDecoration(DividerDecoration.create(activity))
        rec.adapter = commentAdapter
        mPresenter = EmptyPresenter()

        setupListeners()

        loadComments()

        mStatusHolder.showLoading()
    }

    override fun getImplLayoutId() = R.layout.dialog_paragraph_comment

    private fun loadComments() {
        // With either id at 0 no request is sent, so the status view stays on loading.
        if (bookId == 0L || chapterId == 0L) return
        ApiRequests.chapterList(mPresenter, bookId, chapterId, paragraphId, pageIndex,
            object : ResultObserver<ReadingSummary>() {
                override fun onFailure(code: Int) {
                    try {
                        // pageIndex is not advanced here, so the next load-more retries the same
                        // page.
                        commentAdapter.loadMoreFail()
                        mStatusHolder.showError()
                    } catch (e: Exception) {
                    }
                }

                override fun onSuccess(result: ReadingSummary) {
                    try {
                        // totalBooks carries the comment total shown in the header.
                        commentCount = result.totalBooks
                        tv_comment_count.text = "$commentCount"
                        handleComments(result.records)
                    } catch (e: Exception) {
                    }
                }
            })
    }

    private fun adjustForReading() {
        BarUtils.setImmersiveFullscreen(activity)
        ReadSettingManager.getInstance().apply { if (isFullScreen()) BarUtils.setHideNavigationImmersive(activity) }
    }

    private fun setupListeners() {
        // Each load-more request fetches the current pageIndex.
        commentAdapter.setOnLoadMoreListener({ loadComments() }, rec)
        iv_close.setOnClickListener { dismiss() }
        commentAdapter.likeListener = object : LikeCallback {
            override fun onLikeClick(position: Int, likeButton: LikeButton) {
                if (!UserSession.isLoggedIn()) return
                val comment = commentAdapter.getItem(position)
                if (comment != null) {
                    // timestamp serves as the like count here: liking an entry at 4 makes it 5
                    // with status 1, and unliking sets it back to 4 with status 0.
                    if (likeButton.isLiked) comment.timestamp++ else comment.timestamp--
                    comment.status = if (likeButton.isLiked) 1 else 0
                    // The local count is changed before the request and is not rolled back if the
                    // request fails.
                    setBookLove(comment)
                }
            }

        }
        commentAdapter.setOnItemClickListener { _, _, position ->
            openReplyInput(
                position
            )
        }
        tv_book_comment.setOnClickListener {
            openReplyInput(-1)
        }
    }

    private fun setBookLove(bean: ReadingRecord) {
        ApiRequests.getCollectStatus(
            mPresenter,
            bean.readDuration,
            bean.wordTotal,
            0,
            bean.status,
            object : ResultObserver<ReadActionReporter>() {
                override fun onFailure(code: Int) {}

                override fun onSuccess(result: ReadActionReporter) {
                }
            })
    }

    private fun handleComments(data: List<ReadingRecord>) {
        // The first page replaces the list, turns load-more back on and picks the empty or content
        // state.
        if (pageIndex == 0) {
            commentAdapter.setEnableLoadMore(true)
            commentAdapter.setNewData(data)
            if (data.isEmpty()) {
                mStatusHolder.showEmpty()
            } else {
                mStatusHolder.showContent()
            }
        } else {
            commentAdapter.addData(data)
        }
        // Ten is the expected page size: a page of 7 ends paging, while a full page of 10 keeps it
        // open, and the next request asks for page 1.
        if (data.size < 10) {
            commentAdapter.loadMoreEnd()
        } else {
            commentAdapter.loadMoreComplete()
        }
        pageIndex++
    }

    private fun deleteComment(commentId: Long) {
        ApiRequests.updateStatus(mPresenter, 0, commentId,
            object : ResultObserver<String>() {
                override fun onFailure(code: Int) {
                    // Only a toast either way; the list is left as it is.
                    ToastUtils.showShort(R.string.toast_option_failed)
                }

                override fun onSuccess(result: String) {
                    ToastUtils.showShort(R.string.toast_option_sucseed)
                }
            })
    }

    private fun publishComment(content: String) {
        val request = ChapterReplyRequest(
            bookId,
            chapterId,
            replyToCommentId,
            paragraphId,
            content
        )

        request.request(mPresenter, { detail ->
            if (detail.endTime > 0) {
                detail.progress.setRemark(commentUserName)
                detail.progress.categoryName = userName
            }
            // Added at the top and scrolled to, and the status view switches to content in case
            // the list was empty.
            commentAdapter.addData(0, detail.progress)
            rec.smoothScrollToPosition(0)
            mStatusHolder.showContent()
            commentCount++
            tv_comment_count.text = "$commentCount"

            // chapterId is sent in startTime and paragraphId in duration so listeners of this
            // event can tell which paragraph gained a comment.
            val event = ReadingDetailBean()
            event.startTime = chapterId
            event.duration = paragraphId

            LiveEventBus.get<Any>("ADD_PARAGRAPH_COMMENT").post(event)
        }, { code ->
            if (code == 15226) {
                ToastUtils.showShort(R.string.comment_failed_deleted)
            } else {
                ToastUtils.showShort(R.string.toast_send_failed)
            }
        })
    }

    private fun openReplyInput(position: Int) {
        if (UserSession.isLoggedIn()) {
            // A negative position, sent by the comment button, clears the reply target. If getItem
            // returns null, the target from the previous call is kept.
            if (position >= 0) {
                val comment = commentAdapter.getItem(position)
                comment?.let {
                    userName = it.bookName
                    commentUserName = it.chapterTitle
                    replyToCommentId = it.wordTotal
                }
            } else {
                userName = ""
                commentUserName = ""
                replyToCommentId = 0
            }
            adjustForInput()
            InputDialog(activity) {
                this.replyName = userName
                this.onPublishClick = {
                    if (it.isNotEmpty()) {
                        publishComment(it)
                    }
                }
                this.onShow = {}
                this.onDismiss = { adjustForReading() }
            }.showDialog()
        } else {
            // Users who are not logged in are sent to the login screen and no input dialog opens.
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private fun adjustForInput() {
        // Undoes adjustForReading step by step, so the bars stay usable while typing.
        BarUtils.clearFullscreen(activity)
        ReadSettingManager.getInstance().apply { if (isFullScreen()) BarUtils.clearHideNavigation(activity) }
    }

}

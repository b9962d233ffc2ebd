/*
 * A bottom popup that lists the comments on one chapter of one book, loads them page by page and
 * lets the user sort, like, reply to or send an option request for a comment. onCreate wires the
 * list and listeners, then starts the first page load. fetchCommentPage and appendComments share
 * the page counter: a sort change resets it to 0, and it advances after each successful page.
 * showReplyInput stores the reply target in fields that sendComment reads later. It also takes the
 * activity out of fullscreen while the input dialog is open and restores fullscreen when the
 * dialog closes.
 */
package com.dravevia.libros_books.ui.dialog

import android.view.View
import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.appevents.AppEventsLogger
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R as BookistaR
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.ChapterReplyRequest
import com.dravevia.libros_books.net.request.StatusRequest
import com.dravevia.libros_books.net.res.ReadActionReporter
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.ui.book.adapter.ChapterCallback
import com.dravevia.libros_books.ui.book.adapter.ChapterCommentAdapter
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.ui.common.LoginActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.BarUtils
import com.dravevia.libros_books.util.ReadSettingManager
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.status.StatusHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * 章节评论弹窗，展示评论列表并支持点赞与发送。
 */
class ChapterCommentDialog(
    private val activity: Activity,
    private val bookId: Long,
    private val chapterId: Long
) : BottomPopupView(activity) {

    private val commentAdapter = ChapterCommentAdapter()
    private val presenter = EmptyPresenter()
    /**
     * Zero-based index of the next page to request; when it is 0, the next response replaces the
     * list instead of appending to it.
     */
    private var page = 0
    /**
     * Index of the entry chosen in the sort menu (0, 1 or 2, in menu order), sent with every page
     * request.
     */
    private var sortType = 0
    /**
     * Taken from the replied-to record's wordTotal and set to 0 for a top-level comment; set in
     * showReplyInput and read in sendComment.
     */
    private var replyId = 0L
    /**
     * Total taken from each page response and raised by one locally after each successful send.
     */
    private var commentCount = 0L
    /**
     * Copied from the replied-to record's bookName and chapterTitle; attached to the new comment
     * only when the send response has endTime > 0.
     */
    private var replyTargetName = ""
    private var replyTargetId = ""

    /**
     * Assigned in onCreate before the first fetch, which the request callbacks rely on.
     */
    private lateinit var statusHolder: StatusHolder.StatusWrapper

    override fun getImplLayoutId(): Int = BookistaR.layout.dialog_chapter_comment

    /**
     * Called from the input dialog's onDismiss; it hides the navigation bar too, but only when the
     * reader's fullscreen setting is on.
     */
    private fun applyStatusBarStyle() {
        BarUtils.setImmersiveFullscreen(activity)
        if (ReadSettingManager.getInstance().isFullScreen()) {
            BarUtils.setHideNavigationImmersive(activity)
        }
    }

    /**
     * Undoes applyStatusBarStyle, with the same fullscreen-setting check, before the input dialog
     * opens.
     */
    private fun restoreStatusBar() {
        BarUtils.clearFullscreen(activity)
        if (ReadSettingManager.getInstance().isFullScreen()) {
            BarUtils.clearHideNavigation(activity)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Wraps the same RecyclerView that holds the adapter, so the loading, error, empty and
        // content states take the list's place.
        statusHolder = StatusHolder.getDefault().wrap(findViewById<View>(R.id.rec))
        commentAdapter.reportListener = object : ChapterCallback {
            override fun onChapterClick(item: ReadingRecord) {
                submitCommentOption(item.wordTotal)
            }
        }
        findViewById<RecyclerView>(R.id.rec).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(DividerDecoration.create(activity))
            adapter = commentAdapter
        }
        setupListeners()
        // appendComments replaces this loading state with content or empty once page 0 arrives.
        statusHolder.showLoading()
        fetchCommentPage()
    }

    private fun setupListeners() {
        // Load-more calls fetchCommentPage with the page index that appendComments has already
        // advanced.
        commentAdapter.setOnLoadMoreListener(
            BaseQuickAdapter.RequestLoadMoreListener { fetchCommentPage() },
            findViewById(R.id.rec)
        )
        commentAdapter.likeListener = object : LikeCallback {
            override fun onLikeClick(position: Int, likeView: LikeButton) {
                // When no user is logged in, the tap returns without changing the item or sending
                // anything.
                if (!UserSession.isLoggedIn()) return
                val item = commentAdapter.getItem(position) ?: return
                // isLiked() is read after the button toggles, so the record's timestamp moves with
                // it, e.g. 5 becomes 6 on like and 4 on unlike.
                if (likeView.isLiked()) {
                    item.timestamp += 1
                } else {
                    item.timestamp -= 1
                }
                // status mirrors the button (1 liked, 0 not) and is sent as the status argument in
                // setBookLove.
                item.status = if (likeView.isLiked()) 1 else 0
                setBookLove(item)
            }
        }
        commentAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item: ReadingRecord? = commentAdapter.getItem(position)
            // Tapping a row replies to that row; if getItem returns null, the reply becomes a
            // top-level comment.
            showReplyInput(item)
        })
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(ProxyClickListener { dismiss() })
        findViewById<TextView>(R.id.tv_book_comment).setOnClickListener(ProxyClickListener {
            showReplyInput(null)
        })
        findViewById<ImageView>(R.id.iv_sort).setOnClickListener(ProxyClickListener { view ->
            XPopup.Builder(activity)
                .hasShadowBg(false)
                .atView(view)
                .asAttachList(
                    arrayOf(
                        activity.resources.getString(BookistaR.string.sork_new_published),
                        activity.resources.getString(BookistaR.string.sort_old_published),
                        activity.resources.getString(BookistaR.string.sork_most_like)
                    ),
                    null,
                    object : OnSelectListener {
                        override fun onSelect(position: Int, text: String?) {
                            // Resetting page makes the next response replace the current list in
                            // the new order.
                            sortType = position
                            page = 0
                            fetchCommentPage()
                        }
                    }
                )
                .show()
        })
    }

    /**
     * Sends the record's readDuration, wordTotal and status; both callbacks are empty, so the
     * local count and status stay as they are whatever the result.
     */
    private fun setBookLove(item: ReadingRecord) {
        ApiRequests.getCollectStatus(
            presenter,
            item.readDuration,
            item.wordTotal,
            0,
            item.status,
            object : ResultObserver<ReadActionReporter>() {
                override fun onFailure(code: Int) {}

                override fun onSuccess(response: ReadActionReporter) {}
            }
        )
    }

    private fun fetchCommentPage() {
        // If either id is 0, no request is made and the list stays in the loading state.
        if (bookId == 0L || chapterId == 0L) return
        ApiRequests.getChapterPage(
            presenter,
            bookId,
            chapterId,
            page,
            sortType,
            object : ResultObserver<ReadingSummary>() {
                override fun onFailure(code: Int) {
                    // Exceptions thrown while updating views in these callbacks are caught and
                    // ignored.
                    try {
                        commentAdapter.loadMoreFail()
                        // Shows the error state on any failure, including a failed load-more.
                        statusHolder.showError()
                    } catch (_: Exception) {
                    }
                }

                override fun onSuccess(response: ReadingSummary) {
                    try {
                        // totalBooks is used as the chapter's comment total shown in the header.
                        commentCount = response.totalBooks
                        findViewById<TextView>(R.id.tv_comment_count).text = commentCount.toString()
                        appendComments(response.records)
                    } catch (_: Exception) {
                    }
                }
            }
        )
    }

    private fun appendComments(list: List<ReadingRecord>) {
        // On page 0 load-more is turned back on, since a previous sort may have ended it, and an
        // empty result shows the empty state.
        if (page == 0) {
            commentAdapter.setEnableLoadMore(true)
            commentAdapter.setNewData(list)
            if (list.isEmpty()) statusHolder.showEmpty() else statusHolder.showContent()
        } else {
            commentAdapter.addData(list)
        }
        // Fewer than 10 records marks the last page, e.g. 7 ends loading; exactly 10 allows
        // another request, which ends loading if it returns nothing.
        if (list.size < 10) {
            commentAdapter.loadMoreEnd()
        } else {
            commentAdapter.loadMoreComplete()
        }
        // page advances only on success, so a failed load-more retries the same page.
        page++
    }

    private fun sendComment(content: String) {
        ChapterReplyRequest(bookId, chapterId, replyId, 0, content)
            .request(
                presenter,
                { reporter ->
                    if (reporter.endTime > 0) {
                        // A response with endTime > 0 gets the stored reply target attached before
                        // it is shown.
                        reporter.progress.setRemark(replyTargetId)
                        reporter.progress.categoryName = replyTargetName
                    }
                    // The new comment goes to the top whatever the sort order, and the count rises
                    // locally, e.g. 12 to 13.
                    commentAdapter.addData(0, reporter.progress)
                    findViewById<RecyclerView>(R.id.rec).smoothScrollToPosition(0)
                    statusHolder.showContent()
                    commentCount += 1
                    findViewById<TextView>(R.id.tv_comment_count).text = commentCount.toString()
                    AppEventsLogger.newLogger(context).logEvent("lb_chapter_comment")
                    // The new total is posted on the "BOOK_CHAPTER_COMMENT" bus key.
                    LiveEventBus.get<Any>("BOOK_CHAPTER_COMMENT").post(commentCount)
                },
                { code ->
                    if (code == 15226) {
                        // Error code 15226 shows the deleted-comment message; any other code shows
                        // the generic send-failed message.
                        ToastUtils.showShort(BookistaR.string.comment_failed_deleted)
                    } else {
                        ToastUtils.showShort(BookistaR.string.toast_send_failed)
                    }
                }
            )
    }

    private fun showReplyInput(record: ReadingRecord?) {
        // Without a login the user is sent to LoginActivity, and the stored reply target is left
        // unchanged.
        if (!UserSession.isLoggedIn()) {
            val intent = Intent(activity, LoginActivity::class.java)
            activity.startActivity(intent)
            return
        }
        if (record != null) {
            replyTargetName = record.bookName
            replyTargetId = record.chapterTitle
            replyId = record.wordTotal
        } else {
            // Clearing the fields stops a target from an earlier reply carrying over to a
            // top-level comment.
            replyTargetName = ""
            replyTargetId = ""
            replyId = 0
        }
        // The status bar is restored here and reapplied by onDismiss, so each open of the input
        // dialog is paired with one restore.
        restoreStatusBar()
        InputDialog(
            activity,
            {
                replyName = replyTargetName
                hint = context.getString(BookistaR.string.input_book_comment)
                onPublishClick = { content ->
                    sendComment(content)
                }
                onDismiss = { applyStatusBarStyle() }
            }
        ).showDialog()
    }

    private fun submitCommentOption(wordTotal: Long) {
        // Sends 0 and the comment's wordTotal, then shows a success or failure toast.
        StatusRequest(0, wordTotal)
            .request(
                presenter,
                { ToastUtils.showShort(BookistaR.string.toast_option_sucseed) },
                { ToastUtils.showShort(BookistaR.string.toast_option_failed) }
            )
    }
}

/*
 * Shows the comments on one paragraph in a bottom sheet, with paging, likes, a report-style option
 * and replies. onCreate builds the list and its adapter, registers the listeners and requests the
 * first page. Each loaded page goes through showComments, which advances the shared page counter.
 * Tapping a row or the comment entry opens an InputDialog: sendComment then posts the text using
 * the reply fields that openCommentInput set, inserts the returned record at the top and posts an
 * ADD_PARAGRAPH_COMMENT event.
 */
package com.dravevia.libros_books.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dylanc.loadinghelper.LoadingHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import com.dravevia.libros_books.util.BarUtils
import com.dravevia.libros_books.util.ReadSettingManager
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import kotlinx.android.synthetic.main.dialog_paragraph_comment.*

class ParagraphCommentDialog2(
    private val activity: Activity,
    private val bookId: Long,
    private val chapterId: Long,
    private val paragraphId: Long,
    private val contentText: String?
): BottomSheetDialog(activity, 0) {

    // Total shown in tv_comment_count. It is set from totalBooks on each loaded page and increased
    // locally by one for each sent comment.
    private var commentCount: Long = 0L

    // Zero means the next comment has no reply target. openCommentInput sets it from the tapped
    // row's wordTotal.
    private var replyCommentId: Long = 0L
    // replyName and replyUserId are assigned only in openCommentInput, so sendComment must not run
    // before that.
    private lateinit var replyName: String
    private lateinit var replyUserId: String
    private lateinit var commentAdapter: ChapterCommentAdapter
    private lateinit var presenter: EmptyPresenter
    private lateinit var loadingHelper: LoadingHelper
    // Index of the next page to request. It starts at 0 and is increased after each successful
    // page, so 0 also marks the first load.
    private var page = 0
    // Window y of the bottom edge of the last tapped row. It is used to scroll that row clear of
    // the input dialog.
    private var anchorY = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        val contentView = View.inflate(activity, R.layout.dialog_paragraph_comment, null)
        // The content view is set before super.onCreate so it is already inside the sheet
        // container. BottomSheetBehavior.from then reads that container through contentView.parent
        // and throws if the parent has no bottom-sheet behavior.
        setContentView(contentView)
        super.onCreate(savedInstanceState)
        val behavior = BottomSheetBehavior.from(contentView.parent as View)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Swiping the sheet away dismisses the dialog. The state is then reset to
                // collapsed so the behavior is not left hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        loadingHelper = LoadingHelper(rec)
        tv_content.text = contentText
        commentAdapter = ChapterCommentAdapter().apply {
            reportListener = object : ChapterCallback {
                override fun onChapterClick(comment: ReadingRecord) {
                    // The row's wordTotal is passed as the comment id for the option request.
                    sendCommentOption(comment.wordTotal)
                }
            }
        }
        rec.layoutManager = LinearLayoutManager(activity)
        rec.addItemDecoration(DividerDecoration.create(activity))
        rec.adapter = commentAdapter
        presenter = EmptyPresenter()
        setupListeners()
        loadComments()
        // show the loading state
        loadingHelper.showLoadingView()
    }

    private fun setupListeners() {
        // Load-more calls loadComments again, which requests the current page value.
        commentAdapter.setOnLoadMoreListener({
            loadComments()
        }, rec)

        iv_close.setOnClickListener { dismiss() }

        commentAdapter.likeListener = object : LikeCallback {
            override fun onLikeClick(position: Int, likeButton: LikeButton) {
                // Likes are ignored when no one is logged in, so the row's values stay unchanged.
                if (!UserSession.isLoggedIn()) return
                val comment = commentAdapter.getItem(position)
                comment?.let {
                    // The button's new state sets the direction. Liking adds one to timestamp and
                    // unliking takes one off, and status becomes 1 or 0 to match before the
                    // request is sent.
                    if (likeButton.isLiked()) {
                        it.timestamp++
                    } else {
                        it.timestamp--
                    }
                    it.status = if (likeButton.isLiked()) 1 else 0
                    updateLikeState(it)
                }
            }
        }
        commentAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, pos: Int) {
                val array = IntArray(2)
                view.getLocationInWindow(array)
                // Bottom of the tapped row in window coordinates, for example top 1200 plus height
                // 300 gives 1500.
                anchorY = array[1] + view.height
                openCommentInput(pos)
            }
        })
        // -1 opens the input with no reply target.
        tv_book_comment.setOnClickListener { openCommentInput(-1) }
    }

    private fun loadComments() {
        // Nothing is requested when bookId or paragraphId is 0.
        if (bookId != 0L && paragraphId != 0L) {
            ApiRequests.chapterList(presenter,bookId, paragraphId, chapterId, page  , object: ResultObserver<ReadingSummary>() {
                override fun onSuccess(response : ReadingSummary) {
                    try {
                        // Any exception thrown while updating the views is caught and ignored.
                        commentCount = response.totalBooks
                        tv_comment_count.text = "$commentCount"
                        showComments(response.records)
                    } catch (e: Exception) {

                    }
                }

                override fun onFailure(errorCode: Int) {
                    try {
                        // A failed request marks load-more as failed and switches to the error
                        // view.
                        commentAdapter.loadMoreFail()
                        // show the error state
                        loadingHelper.showErrorView()
                    } catch (e: Exception) {

                    }
                }
            })
        }
    }

    private fun showComments(comments: List<ReadingRecord>) {
        // The first page replaces the list and picks the empty or content view. Later pages are
        // appended.
        if (page == 0) {
            commentAdapter.setEnableLoadMore(true)
            commentAdapter.setNewData(comments)
            if (comments.isEmpty()) {
                // show the empty state
                loadingHelper.showEmptyView()
            } else {
                // show the content
                loadingHelper.showContentView()
            }
        } else {
            commentAdapter.addData(comments)
        }
        // A page with fewer than 10 records ends paging. For example, 10 then 4 records: the first
        // keeps load-more on and page becomes 1, the second is appended, paging ends and page
        // becomes 2.
        if (comments.size < 10) {
            commentAdapter.loadMoreEnd()
        } else {
            commentAdapter.loadMoreComplete()
        }
        page++
    }

    private fun openCommentInput(position: Int) {
        if (UserSession.isLoggedIn()) {
            // A tapped row supplies the reply fields from its bookName, chapterTitle and
            // wordTotal. If getItem returns null, the previous values stay.
            if (position >= 0) {
                val comment = commentAdapter.getItem(position)
                if(comment!=null){
                    replyName = comment.bookName
                    replyUserId = comment.chapterTitle
                    replyCommentId = comment.wordTotal
                }
            } else {
                replyName = ""
                replyUserId = ""
                replyCommentId = 0
            }
            // System bars are changed here while the input is open, and onDismiss calls
            // showSystemBars to restore them.
            hideSystemBars()
            InputDialog(activity) {
                replyName = this@ParagraphCommentDialog2.replyName
                onPublishClick = { text ->
                    if (text.isNotEmpty()) {
                        sendComment(text)
                    }
                }
                onShow = {
                    Handler(Looper.getMainLooper()).postDelayed({
                        val array = IntArray(2)
                        rootView.getLocationInWindow(array)
                        val inY = array[1]
                        if (anchorY > inY) {
                            val distance = anchorY - inY
                            this@ParagraphCommentDialog2.rec.smoothScrollBy(0, distance)
                        }
                    }, 600)
                }
                onDismiss = { showSystemBars() }
            }.showDialog()
        } else {
            // Users who are not logged in are sent to LoginActivity instead of the input.
            activity.startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    private fun sendComment(content: String)  {
        ChapterReplyRequest(bookId, paragraphId, replyCommentId, chapterId, content).request(presenter, {
            // 设置回复对象
            if (it.endTime > 0) {
                // Only when endTime is above 0 does the returned record get the stored reply
                // values.
                it.progress.setRemark(replyUserId)
                it.progress.categoryName = replyName
            }

            // The new record goes to the top, and the content view replaces any empty view shown
            // before.
            commentAdapter.addData(0,it.progress)
            rec.smoothScrollToPosition(0)
            // show the content
            loadingHelper.showContentView()
            commentCount++
            tv_comment_count.text = "" + commentCount
            val commentReport = ReadingDetailBean()
            // The event carries paragraphId in startTime and chapterId in duration.
            commentReport.startTime = paragraphId
            commentReport.duration = chapterId
            LiveEventBus.get<Any>("ADD_PARAGRAPH_COMMENT").post(commentReport)
        }, { errorCode ->
            if (errorCode == 15226) {
                ToastUtils.showShort(R.string.comment_failed_deleted)
            } else {
                ToastUtils.showShort(R.string.toast_send_failed)
            }
        })
    }

    // Both outcomes are ignored, so the local like values set before the request are kept either
    // way.
    private class LikeResultCallback : ResultObserver<ReadActionReporter>() {
        override fun onSuccess(response: ReadActionReporter) {

        }
        override fun onFailure(errorCode: Int) {}
    }

    private fun updateLikeState(comment: ReadingRecord) {
        // Sends readDuration, wordTotal, a fixed 0 and the new status.
        ApiRequests.getCollectStatus(presenter, comment.readDuration, comment.wordTotal, 0,comment.status, LikeResultCallback())
    }

    // Shows a success or failure toast for the option request.
    private class CommentOptionCallback : ResultObserver<String>() {

        override fun onSuccess(response: String) {
            ToastUtils.showShort(R.string.toast_option_sucseed)
        }

        override fun onFailure(errorCode: Int) {
            ToastUtils.showShort(R.string.toast_option_failed)
        }
    }

    private fun sendCommentOption(commentId: Long) {
        ApiRequests.updateStatus(presenter, 0, commentId, CommentOptionCallback())
    }

    private fun hideSystemBars() {
        // Fullscreen is cleared, and hidden navigation is also cleared when the reader's
        // full-screen setting is on.
        BarUtils.clearFullscreen(activity)
        if (ReadSettingManager.getInstance().isFullScreen()) {
            BarUtils.clearHideNavigation(activity)
        }
    }

    private fun showSystemBars() {
        // Immersive fullscreen is reapplied, and navigation is hidden again only when the
        // full-screen setting is on.
        BarUtils.setImmersiveFullscreen(activity)
        if (ReadSettingManager.getInstance().isFullScreen()) {
            BarUtils.setHideNavigationImmersive(activity)
        }
    }
}

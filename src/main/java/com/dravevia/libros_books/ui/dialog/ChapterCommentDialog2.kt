/*
 * Shows a bottom-sheet dialog listing one chapter's comments, loaded page by page from the server,
 * with sorting, liking, replying and posting. onCreate builds the list and wires callbacks through
 * bindListeners, then starts the first load; loadComments and renderComments share the page and
 * sortType state, so each success appends and advances the page. Tapping a row or the comment box
 * opens an InputDialog through openReplyInput, which stores the reply target in fields that
 * publishComment later reads. Published comments are inserted at the top locally and the shown
 * count is bumped, without reloading.
 */
package com.dravevia.libros_books.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dylanc.loadinghelper.LoadingHelper
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import com.lxj.xpopup.XPopup

/**
 * A new instance is needed per book and chapter because both ids are fixed at construction and
 * every request uses them.
 */
class ChapterCommentDialog2(private val context: Activity, private val bookId: Long, private val chapterId: Long) : BottomSheetDialog(context) {
    private lateinit var commentAdapter: ChapterCommentAdapter
    /**
     * Mirrors the server total from the last page load and is incremented locally after each
     * successful post.
     */
    private var commentCount = 0L
    /**
     * Zero-based index of the next page to request; 0 also tells renderComments to replace the
     * list instead of appending.
     */
    private var page = 0
    private lateinit var presenter: EmptyPresenter
    private var replyName: String = ""
    /**
     * Set from the tapped record's wordTotal, or 0 for a comment on the chapter itself, and sent
     * with each publish.
     */
    private var replyCommentId: Long = 0
    private var replyUid: String = ""
    private var sortType = 0
    private lateinit var loadingHelper: LoadingHelper
    /**
     * Window y of the bottom edge of the last tapped row, used to scroll that row above the input
     * dialog.
     */
    private var scrollOffset = 0

    /**
     * When not logged in, only LoginActivity is started and the reply fields keep their old
     * values.
     */
    private fun openReplyInput(comment: ReadingRecord?) {
        if (UserSession.isLoggedIn()) {
            if (comment != null) {
                this.replyName = comment.bookName
                this.replyUid = comment.chapterTitle
                this.replyCommentId = comment.wordTotal
            } else {
                this.replyName = ""
                this.replyUid = ""
                this.replyCommentId = 0L
            }
            showSystemBars()

            // Inside this builder block replyName is the InputDialog's own property, so the
            // dialog's field must be reached through the qualified this.
            val inputDialog = InputDialog(context) {
                this.replyName = this@ChapterCommentDialog2.replyName
                onPublishClick = {
                    publishComment(it)
                }
                onShow = {
                    Handler(Looper.getMainLooper()).postDelayed({
                        val location = IntArray(2)
                        this.rootView.getLocationInWindow(location)
                        val offset = location[1]
                        // Example: tapped row bottom at 1500 and input top at 1100 scrolls the
                        // list by 400 so the row stays visible; if the row is already above,
                        // nothing scrolls.
                        if (this@ChapterCommentDialog2.scrollOffset > offset) {
                            this@ChapterCommentDialog2.findViewById<RecyclerView>(R.id.rec)!!.smoothScrollBy(
                                0,
                                this@ChapterCommentDialog2.scrollOffset - offset
                            )
                        }
                    }, 600L)
                }
                // Restores the bars hidden state that showSystemBars lifted before the input
                // opened.
                onDismiss = {
                    hideSystemBars()
                }
            }
            inputDialog.showDialog()
        } else {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The status bar is always shown, the navigation bar only when the reader is in full-screen
     * mode.
     */
    private fun showSystemBars() {
        BarUtils.showStatusBar(context)
        if (ReadSettingManager.getInstance().isFullScreen()) {
            BarUtils.showNavigationBar(context)
        }
    }

    private fun hideSystemBars() {
        BarUtils.hideStatusBar(context)
        if (ReadSettingManager.getInstance().isFullScreen()) {
            BarUtils.hideNavigationBar(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val view = View.inflate(context, com.dravevia.bookista.R.layout.dialog_chapter_comment, null)
        setContentView(view)
        // setContentView runs first so that view.parent is the sheet container
        // BottomSheetBehavior.from needs; from throws if that parent has no bottom-sheet behavior.
        super.onCreate(savedInstanceState)

        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // 5 = hidden: close the dialog and reset the sheet to collapsed (4)
                if (newState == 5) {
                    dismiss()
                    behavior.state = 4
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        loadingHelper = LoadingHelper(findViewById<RecyclerView>(R.id.rec)!!)
        presenter = EmptyPresenter()
        commentAdapter = ChapterCommentAdapter()

        commentAdapter.reportListener = object : ChapterCallback {
            override fun onChapterClick(comment: ReadingRecord) {
                toggleCommentLike(comment.wordTotal)
            }
        }
        findViewById<RecyclerView>(R.id.rec)!!.layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rec)!!.addItemDecoration(
            DividerDecoration.create(
                context
            )
        )
        findViewById<RecyclerView>(R.id.rec)!!.adapter = commentAdapter

        bindListeners()

        // The loading view stays until renderComments or onFailure swaps it for content, empty or
        // error.
        loadingHelper.showLoadingView()
        loadComments()
    }

    private fun bindListeners() {
        // loadComments uses the page that renderComments already advanced, so each call fetches
        // the following page.
        commentAdapter.setOnLoadMoreListener({
            loadComments()
        }, findViewById<RecyclerView>(R.id.rec)!!)

        commentAdapter.likeListener = object : LikeCallback {
            override fun onLikeClick(position: Int, likeButton: LikeButton) {
                // When not logged in, the record is not changed and no request is sent.
                if (!UserSession.isLoggedIn()) return
                val comment = commentAdapter.getItem(position)
                if (comment != null) {
                    if (likeButton.isLiked()) {
                        // The like count is kept in timestamp: if the button reports liked, 3
                        // becomes 4 and status becomes 1, otherwise 3 becomes 2 and status becomes
                        // 0.
                        comment.timestamp = comment.timestamp + 1
                    } else {
                        comment.timestamp = comment.timestamp - 1
                    }
                    comment.status = if (likeButton.isLiked()) 1 else 0
                    loadBookPrice(comment)
                }
            }
        }

        commentAdapter.setOnItemClickListener { _, view, position ->
            val location = IntArray(2)
            view.getLocationInWindow(location)
            val offset = location[1]
            // Row top plus height gives the row's bottom edge in window coordinates.
            this@ChapterCommentDialog2.scrollOffset = offset + view.height
            this@ChapterCommentDialog2.openReplyInput(this@ChapterCommentDialog2.commentAdapter.getItem(position))
        }

        findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener {
            this@ChapterCommentDialog2.dismiss()
        }

        findViewById<TextView>(R.id.tv_book_comment)!!.setOnClickListener {
            this@ChapterCommentDialog2.openReplyInput(null)
        }

        // The popup index 0, 1 or 2 becomes sortType. Resetting page to 0 makes the next render
        // replace the list.
        findViewById<ImageView>(R.id.iv_sort)!!.setOnClickListener { view ->
            XPopup.Builder(context).hasShadowBg(
                java.lang.Boolean.FALSE
            ).atView(view).asAttachList(
                arrayOf<String>(
                    context.resources.getString(com.dravevia.bookista.R.string.sork_new_published),
                    context.resources.getString(com.dravevia.bookista.R.string.sort_old_published),
                    context.resources.getString(com.dravevia.bookista.R.string.sork_most_like)
                ), null,
                { position, text ->

                    this@ChapterCommentDialog2.sortType = position
                    this@ChapterCommentDialog2.page = 0
                    this@ChapterCommentDialog2.loadComments()
                }).show()
        }
    }

    private fun toggleCommentLike(commentId: Long) {
        // Both outcomes only show a toast, and the list is left as it is.
        StatusRequest(0, commentId).request(presenter, {
            ToastUtils.showShort(com.dravevia.bookista.R.string.toast_option_sucseed)
        }, {
            ToastUtils.showShort(com.dravevia.bookista.R.string.toast_option_failed)
        })
    }

    private fun loadComments() {
        // No request is made while either id is 0.
        if (bookId == 0L || chapterId == 0L) return
        ApiRequests.getChapterPage(
            presenter,
            bookId,
            chapterId,
            page,
            sortType,
            object : ResultObserver<ReadingSummary>() {
                // Any exception in updating the views is caught and dropped, and a null records
                // list also ends here at the !! in renderComments.
                override fun onSuccess(data: ReadingSummary) {
                    try {
                        commentCount = data.totalBooks
                        findViewById<TextView>(R.id.tv_comment_count)!!.text = commentCount.toString()
                        renderComments(data.records)
                    } catch (e: Exception) {
                    }
                }

                override fun onFailure(errorCode: Int) {
                    try {
                        // Marks the pending load-more as failed and shows the error view. The page
                        // is not advanced, so a retry requests the same page.
                        commentAdapter.loadMoreFail()
                        loadingHelper.showErrorView()
                    } catch (e: Exception) {
                    }
                }
            })
    }

    private fun renderComments(list: MutableList<ReadingRecord>?) {
        // A first page re-enables load more, which loadMoreEnd may have turned off under an
        // earlier sort.
        if (this@ChapterCommentDialog2.page == 0) {
            commentAdapter.setEnableLoadMore(true)
            commentAdapter.setNewData(list)
            if (list!!.isEmpty()) {
                loadingHelper.showEmptyView()
            } else {
                loadingHelper.showContentView()
            }
        } else {
            commentAdapter.addData(list!!)
        }

        // Fewer than 10 records means the last page. Example: 7 records call loadMoreEnd and 10
        // call loadMoreComplete.
        if (list.size < 10) {
            commentAdapter.loadMoreEnd()
        } else {
            commentAdapter.loadMoreComplete()
        }
        // This is advanced only after a successful render, so failed loads never skip a page.
        this@ChapterCommentDialog2.page++
    }

    private fun publishComment(content: String) {
        val request = ChapterReplyRequest(
            this.bookId,
            this.chapterId,
            this.replyCommentId,
            0L,
            content
        )
        // On success the returned progress record is put at position 0 whatever the sortType, and
        // the view switches to content in case the empty view was showing.
        request.request(this.presenter, {
            // A positive endTime makes the new record carry the stored replyUid as remark and
            // replyName as categoryName.
            if (it.endTime > 0) {
                it.progress.setRemark(replyUid)
                it.progress.categoryName = replyName
            }
            commentAdapter.addData(
                0,
                it.progress
            )
            findViewById<RecyclerView>(R.id.rec)!!.smoothScrollToPosition(0)
            loadingHelper.showContentView()
            commentCount++
            findViewById<TextView>(R.id.tv_comment_count)!!.text = commentCount.toString()
            AppEventsLogger.newLogger(getContext()).logEvent("lb_chapter_comment")
        }, {
            // This one error code gets its own message, and every other code gets the generic send
            // failure.
            if (it == 15226) {
                ToastUtils.showShort(com.dravevia.bookista.R.string.comment_failed_deleted)
            } else {
                ToastUtils.showShort(com.dravevia.bookista.R.string.toast_send_failed)
            }
        }
        )
    }

    /**
     * Sends the record's readDuration, wordTotal, 0 and the new status. The reply is ignored, so
     * the local like change stays even if the request fails.
     */
    private fun loadBookPrice(record: ReadingRecord) {
        ApiRequests.getCollectStatus(
            presenter,
            record.readDuration,
            record.wordTotal,
            0L,
            record.status,
            EmptyResponseCallback()
        )
    }

    /**
     * Ignores both success and failure, which leaves the call it is passed to fire-and-forget.
     */
    class EmptyResponseCallback : ResultObserver<ReadActionReporter>() {
        override fun onFailure(errorCode: Int) {
        }

        override fun onSuccess(data: ReadActionReporter) {
        }
    }
}

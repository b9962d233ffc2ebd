/*
 * Shows one book's details screen. The book comes either as a serialized BookBean extra or, for a
 * view intent, as an id query parameter. initView binds whatever is already known, then loadData
 * asks the presenter for the full book and its related lists, and the presenter's callbacks rebind
 * the views and adapters as results arrive. A scroll position shared by two listeners drives both
 * the header parallax and a white toolbar that fades in or out past a threshold. Likes, bookshelf
 * changes and new comments change local state at once and are sent through the presenter, and
 * edited discussions arrive back through EventBus.
 */
package com.dravevia.libros_books.ui.book

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ColorUtils
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.BookRecordStore
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.component.DiscussionEvent
import com.dravevia.libros_books.ui.common.GameActivity
import com.dravevia.libros_books.ui.dialog.ShareBookDialog
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.ui.user.adapter.BookHorAdapter
import com.dravevia.libros_books.ui.book.adapter.BookDetailCommentAdapter
import com.dravevia.libros_books.ui.book.adapter.BookLabelAdapter
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.ui.book.presenter.BookDetailsPresenter
import com.dravevia.libros_books.ui.book.presenter.BookListView
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.util.StatusBarHelper
import com.dravevia.libros_books.widget.VerticalScrollView
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.noober.background.drawable.DrawableCreator
import kotlinx.android.synthetic.main.activity_book_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BookDetailsActivity : BaseActivity<BookDetailsPresenter>(R.layout.activity_book_details),
    BookListView {

    /**
     * Replaced wholesale when the presenter returns fuller data or a recommended book is tapped,
     * so handlers must read it at click time rather than capture it.
     */
    private lateinit var bookBean: BookBean
    private lateinit var shareBookDialog: ShareBookDialog

    private lateinit var bookAdapter: BookHorAdapter
    private lateinit var labelAdapter: BookLabelAdapter
    private lateinit var commentAdapter: BookDetailCommentAdapter

    /**
     * Half the refresh header's pull offset, kept for the parallax of iv_header.
     */
    private var headerOffset = 0
    /**
     * Last clamped vertical scroll of scrollView, shared with the header listener so the parallax
     * subtracts however far the page is scrolled.
     */
    private var scrollY: Int = 0

    /**
     * Origin code from the launching intent. It is sent with the first loadBookInfo call and then
     * reset to 0.
     */
    private var fromSource = 0

    companion object {
        /**
         * Puts the book under "book" and the origin under "from", the two extras initView reads
         * back. With CLEAR_TOP, an instance already in the task has the activities above it
         * cleared.
         */
        fun start(context: Context, bookBean: BookBean, fromSource: Int = 0) {
            val intent = Intent(context, BookDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("book", bookBean)
            intent.putExtra("from", fromSource)
            context.startActivity(intent)
        }
    }

    override fun getScreenName(): String {
        return "书籍详情"
    }

    /**
     * Starts every request for the current bookBean. showBook is the call that dismisses the
     * loading state this opens. It is called again with a new book when a recommendation is
     * tapped.
     */
    override fun loadData() {
        showLoading()
        presenter.loadBookInfo(bookBean.bookId, fromSource)
        // Cleared after the first use, so later loads (recommendation taps, onRestart) send 0 as
        // the origin.
        fromSource = 0
        presenter.loadRecommendedBooks(bookBean.bookId)
        presenter.loadLabels(bookBean.bookId)
        presenter.loadChapters(bookBean.bookId)
        // The read record is requested only for a logged-in user with no locally stored record for
        // this book.
        if (UserSession.isLoggedIn()) {
            if (BookRecordStore.getRecord(bookBean.bookId) == null) {
                presenter.loadReadRecord(bookBean.bookId)
            }
        }
    }

    override fun onViewInitialized() {
        // The arrow's rotation follows the description's expanded state: 0° when expanded, 180°
        // when collapsed.
        tv_book_desc.setOnClickListener {
            tv_book_desc.toggle()
            if (tv_book_desc.isExpanded) {
                iv_show.rotation = 0f
            } else {
                iv_show.rotation = 180f
            }
        }
        tv_action.setOnClickListener {
            // Only a positive actionId opens the game screen. bindBookData hides the button
            // otherwise.
            if (bookBean.actionId > 0) {
                GameActivity.start(this, bookBean.actionId, bookBean.actionUrl)
            }
        }
        // Opens the discussion with request code 272. onActivityResult has no branch for that
        // code, so only the share dialog sees its result.
        commentAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, DiscussionDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("comment", commentAdapter.getItem(position))
            startActivityForResult(intent, 272)
        }
        commentAdapter.likeListener = object : LikeCallback {
            // The count and flag are changed locally before posting, so the row reflects the new
            // state without waiting for the server. A logged-out tap returns before any change.
            override fun onLikeClick(position: Int, button: LikeButton) {
                if (!checkLogin()) {
                    return
                }
                val bookComment = commentAdapter.getItem(position)
                bookComment?.let {
                    if (button.isLiked) {
                        it.loveCount += 1
                    } else {
                        it.loveCount -= 1
                    }
                    it.isLove = if (button.isLiked) 1 else 0
                    // Sends the comment's id with the new flag. The book-level like below sends 0
                    // in this position.
                    presenter.postComment(bookBean.bookId, it.id, 0, it.isLove)
                }
            }
        }
        commentAdapter.setOnItemChildClickListener { _, view, position ->
            val bookComment = commentAdapter.getItem(position)
            bookComment?.let {
                when (view.id) {
                    // Only the author name is handled. The profile opened is built from the fields
                    // the comment itself carries.
                    R.id.tv_author -> {
                        val userBean = UserBean()
                        userBean.account = it.account
                        userBean.nickName = it.nickName
                        userBean.cover = it.cover
                        userBean.isAuthor = it.isAuthor
                        UserHomeActivity.start(this, userBean)
                    }
                }
            }
        }
        // Reloads the screen in place with the tapped recommendation instead of opening a new
        // activity. Scrolling to the top first shows the new book's header.
        bookAdapter.setOnItemClickListener { _, _, position ->
            bookAdapter.getItem(position)?.let {
                bookBean = it
                scrollView.scrollTo(0, 0)
                loadData()
            }
            // Tracked on every tap, even when getItem returns null and nothing is loaded.
            AnalyticsTracker.trackEvent(EventTag.book_detail_recommed)
        }
        tv_author.setOnClickListener {
            val userBean = UserBean()
            userBean.account = bookBean.account
            userBean.nickName = bookBean.nickName
            userBean.cover = bookBean.cover
            userBean.isAuthor = bookBean.isAuthor
            UserHomeActivity.start(this, userBean)
        }
        // Adjusts bookLove and isLove locally before posting. Passing 0 as the comment id targets
        // the book itself.
        btn_like.setOnLikeListener(object : OnLikeListener{
            override fun onLikeChanged(likeButton: LikeButton?, isLiked: Boolean) {
                if (!checkLogin()) {
                    return
                }
                if (isLiked) {
                    bookBean.bookLove += 1
                    bookBean.isLove = 1
                } else {
                    bookBean.bookLove -= 1
                    bookBean.isLove = 0
                }
                presenter.postComment(bookBean.bookId, 0, 0, bookBean.isLove)
                AnalyticsTracker.trackEvent(EventTag.book_detail_like)
            }

        })
        refresh_layout.setOnMultiListener(object : com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            override fun onHeaderMoving(
                refreshLayout: com.scwang.smart.refresh.layout.api.RefreshHeader,
                isHeader: Boolean,
                fraction: Float,
                offset: Int,
                headerOrFooterMaxOffset: Int,
                refreshOrLoadMoreDuration: Int
            ) {
                // Example: a 120px pull with the page scrolled 20px gives headerOffset 60 and a
                // translation of 40px.
                headerOffset = offset / 2
                iv_header.translationY = headerOffset - scrollY.toFloat()
            }
        })
        // Threshold in pixels. At density 3, 50dp is 150px.
        val startShow = ConvertUtils.dp2px(50f)
        // True while the toolbar is clear. It lets the toolbar animate only when the threshold is
        // crossed, not on every scroll event.
        var isTransparency = true
        scrollView.setOnScrollListener(object : VerticalScrollView.OnScrollListener {
            override fun onScrollChanged(
                vScroll: ScrollView?,
                x: Int,
                y: Int,
                oldx: Int,
                oldy: Int
            ) {
                // Negative values from overscroll are clamped to 0 so the parallax never adds a
                // downward shift.
                scrollY = vScroll?.scrollY!!
                if (scrollY < 0) {
                    scrollY = 0;
                }
                // Example with a 150px threshold: scrolling to 200px fades the toolbar in once,
                // and returning to 100px fades it out once. Events between those points return
                // early or skip the animation.
                if (scrollY > startShow) {
                    if (isTransparency) {
                        isTransparency = false
                        animateToolbar(0F, 1F)
                    }
                } else {
                    if (isTransparency) {
                        return
                    }
                    isTransparency = true
                    animateToolbar(1F, 0F)
                }
            }
        })
    }

    override fun initView() {
        StatusBarHelper.setTransparent(this, 0, null)
        StatusBarHelper.setLightStatusBar(this, false)
        // For a view intent, the book is built from the URI's "id" parameter alone. A missing
        // parameter leaves bookId 0. Any other launch must carry a BookBean under "book", or the
        // cast fails.
        if (Intent.ACTION_VIEW == intent.action) {
            bookBean = BookBean()
            val uri = intent.data
            val bookId = uri?.getQueryParameter("id")
            bookBean.bookId = bookId?.toLong() ?: 0
        } else {
            bookBean = intent.getSerializableExtra("book") as BookBean
        }
        fromSource = intent.getIntExtra("from", 0)
        rec_comment.layoutManager = LinearLayoutManager(this)
        commentAdapter = BookDetailCommentAdapter()
        rec_comment.adapter = commentAdapter
        rec_comment.addItemDecoration(DividerDecoration.create(this))
        // Nested scrolling is turned off because these lists sit inside scrollView, which does the
        // scrolling.
        rec_comment.isNestedScrollingEnabled = false
        labelAdapter = BookLabelAdapter()
        rec_label.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rec_label.adapter = labelAdapter
        // The adapter's column count matches the grid's three spans.
        bookAdapter = BookHorAdapter(3)
        rec_book.layoutManager = GridLayoutManager(this, 3)
        rec_book.adapter = bookAdapter
        rec_book.isNestedScrollingEnabled = false
        // The share button hands the dialog the book shown at that moment.
        shareBookDialog = ShareBookDialog(this, bookBean)
        // The title starts hidden and only appears through animateToolbar.
        tv_title.alpha = 0f
        // Binds the intent's book at once, which may hold only an id for a view intent, until
        // showBook supplies full data.
        bindBookData()
        // Must stay paired with the unregister in onDestroy, or the bus keeps calling refreshData
        // on a dead activity.
        EventBus.getDefault().register(this)
        logFacebookEvent()
    }

    /**
     * Dispatches clicks by view id. Ids not listed here do nothing.
     */
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_download -> openDownload()
            // The dialog was built with the first book, so it gets the current bookBean before
            // opening. Otherwise it would share the wrong book after a recommendation tap.
            R.id.iv_share -> shareBookDialog.also { it.bookBean = bookBean }.openDialog()
            R.id.tv_add_bookshelf -> toggleBookshelf()
            R.id.tv_book_classification -> {
                ClassificationActivity.launch(this, bookBean.classificationId.toLong())
                AnalyticsTracker.trackEvent(EventTag.book_detail_class)
            }
            R.id.lay_score -> {
                ScoreListActivity.start(this, bookBean)
                AnalyticsTracker.trackEvent(EventTag.book_detail_score)
            }
            R.id.tv_all_comment -> BookDiscussionActivity.start(this, bookBean)
            R.id.tv_book_read -> openReader()
            R.id.tv_write_comment -> {
                if (checkLogin()) {
                    // 256 is the request code that onActivityResult uses to insert the new
                    // comment.
                    EditCommentActivity.start(this, bookBean.bookId, 256)
                }
            }
            R.id.lay_book_catalog -> openCatalog()
        }
    }

    /**
     * Logs an add-to-cart app event with fixed content values, once per initView.
     */
    private fun logFacebookEvent() {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "book")
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "[{\"bookName\":\"Test\"}]")
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "001")
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD")

        val logger = AppEventsLogger.newLogger(this)
        logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, 1.0, params)
    }

    private fun toggleBookshelf() {
        if (!checkLogin()) {
            return
        }
        // Requests the opposite of the current bookshelf flag: 1 when it is 0, and 0 otherwise.
        // The new state comes back through showError.
        if (bookBean.isBookshelf == 0) {
            presenter.loadBookDetails(bookBean.bookId, 1)
        } else {
            presenter.loadBookDetails(bookBean.bookId, 0)
        }
    }

    private fun openCatalog() {
        val intent = Intent(this, BookCatalogActivity::class.java)
        intent.putExtra("book", bookBean)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    private fun openDownload() {
        val intent = Intent(this, BookDownloadActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("book", bookBean)
        startActivity(intent)
        AnalyticsTracker.trackEvent(EventTag.book_detail_download)
    }

    private fun openReader() {
        // Finishes any running reader before starting a new one for result 291, so only one reader
        // instance exists.
        com.blankj.utilcode.util.ActivityUtils.finishActivity(ReadBookActivity::class.java)
        val intent = Intent(this, ReadBookActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("book", bookBean)
        startActivityForResult(intent, 291)
    }

    private fun bindBookData() {
        ImageLoader.loadRoundedImage(this, bookBean.bookCover, iv_book_cover)
        ImageLoader.loadImage(this, bookBean.bookCover, iv_header, true)
        // Indexed directly by isWinning. Only values 1 to 3 load a GIF, and any other value clears
        // the image.
        val gifArray = intArrayOf(
            0,
            R.mipmap.win1,
            R.mipmap.win2,
            R.mipmap.win3
        )
        if (1 <= bookBean.isWinning && 3 >= bookBean.isWinning) {
            Glide.with(this).asGif()
                .load(gifArray[bookBean.isWinning])
                .into(iv_gif)
        } else {
            iv_gif.setImageResource(0)
        }
        tv_book_name.text = bookBean.bookName
        tv_book_classification.text = bookBean.classification
        val score = bookBean.score.toFloat()
        rating_bar.rating = score
        tv_score.text = NumberFormatUtils.formatNumberString(bookBean.score)
        tv_score_count.text = String.format(
            getString(R.string.score_count),
            NumberFormatUtils.formatLongCount(bookBean.scoreCount)
        )
        tv_book_hot.text = NumberFormatUtils.formatLongCount(bookBean.hot)
        btn_like.isLiked = bookBean.isLove == 1
        tv_book_desc.text = bookBean.bookDesc.trim()
        // The expand arrow shows only when the description takes four or more lines. INVISIBLE
        // keeps the arrow's space in the layout.
        if (tv_book_desc.lineCount >= 4) {
            iv_show.visibility = View.VISIBLE
        } else {
            iv_show.visibility = View.INVISIBLE
        }
        tv_all_comment.text = getString(R.string.all_count_tiezi, bookBean.bookReply.toString())
        // The chapter count both picks the plural form and fills the placeholder.
        tv_book_chapter.text = resources.getQuantityString(
            R.plurals.chapter_count,
            bookBean.chapterCount.toInt(),
            bookBean.chapterCount
        )
        // Label and color follow isBookshelf. updateBookshelf and showError repeat this mapping,
        // so a change here must be made in all three places.
        tv_add_bookshelf.setText(
            if (bookBean.isBookshelf == 0) {
                R.string.remove_bookshelf
            } else {
                R.string.add_bookshelf
            }
        )
        tv_add_bookshelf.setTextColor(
            ColorUtils.getColor(
                if (bookBean.isBookshelf == 0) R.color.col_90 else R.color.col_red
            )
        )
        tv_author.text = getString(R.string.author_name, bookBean.nickName)
        // A finished book gets a red rounded badge. Any other isEnd value gets a blue one with the
        // update label.
        if (bookBean.isEnd == 1) {
            val drawable = DrawableCreator.Builder()
                .setCornersRadius(ConvertUtils.dp2px(5f).toFloat())
                .setSolidColor(ColorUtils.getColor(R.color.col_red))
                .build()
            tv_book_state.background = drawable
            tv_book_state.setText(R.string.book_state_end)
        } else {
            val drawable = DrawableCreator.Builder()
                .setCornersRadius(ConvertUtils.dp2px(5f).toFloat())
                .setSolidColor(Color.parseColor("#1AA9FC"))
                .build()
            tv_book_state.background = drawable
            tv_book_state.setText(R.string.book_state_update)
        }
        // The action button needs both a positive id and a non-empty title.
        if (bookBean.actionId > 0 && bookBean.actionTitle.isNotEmpty()) {
            tv_action.visibility = View.VISIBLE
            tv_action.text = bookBean.actionTitle
        } else {
            tv_action.visibility = View.GONE
        }
    }

    /**
     * Replaces the held book with the presenter's copy, so later clicks and the share dialog use
     * the full data.
     */
    override fun showBook(bookBean: BookBean) {
        this.bookBean = bookBean
        dismissLoading()
        bindBookData()
    }

    /**
     * Called with the new bookshelf state after a toggle. It shows a toast for 0 or for anything
     * else, stores the state, and rebinds the button.
     */
    override fun showError(state: Int) {
        if (state == 0) {
            showToast(R.string.add_rack_succeeded)
        } else {
            showToast(R.string.remove_rack_succeeded)
        }
        bookBean.isBookshelf = state
        tv_add_bookshelf.setText(
            if (bookBean.isBookshelf == 0) {
                R.string.remove_bookshelf
            } else {
                R.string.add_bookshelf
            }
        )
        tv_add_bookshelf.setTextColor(
            ColorUtils.getColor(
                if (bookBean.isBookshelf == 0) R.color.col_90 else R.color.col_red
            )
        )
    }

    /**
     * Replaces the whole recommendation grid with the new list.
     */
    override fun showBookList(bookList: List<BookBean>) {
        bookAdapter.setNewData(bookList)
    }

    override fun showLabels(labels: List<LabelBean>) {
        // An empty label list hides the row entirely instead of leaving an empty strip.
        labelAdapter.setNewData(labels)
        if (labels.isEmpty()) {
            rec_label.visibility = View.GONE
        } else {
            rec_label.visibility = View.VISIBLE
        }
    }

    override fun showScoreList(bookBarModels: List<Discussion>) {
        // Clearing the backing list bypasses the adapter, so the empty branch has to notify it
        // explicitly.
        commentAdapter.data.clear()
        if (bookBarModels.isEmpty()){
            tv_no_comment.visibility = View.VISIBLE
            tv_all_comment.visibility = View.GONE
            commentAdapter.notifyDataSetChanged()
        } else {
            tv_all_comment.visibility = View.VISIBLE
            tv_no_comment.visibility = View.GONE
            // At most three discussions are shown. Example: five results add only the first three,
            // in order.
            val count = minOf(3, bookBarModels.size)
            for (index in 0 until count){
                commentAdapter.addData(bookBarModels[index])
            }
        }
    }

    private fun animateToolbar(from: Float, to: Float) {
        // Runs for 500ms from one alpha to the other. It is called only on threshold crossings, so
        // two animations overlap only when the user crosses back within that time.
        val animator = ValueAnimator.ofFloat(from, to)
        animator.duration = 500
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

            // The status bar mode is switched only on the first frame of each animation
            private var isOneUpdate = false
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Float
                // Background alpha and icon tint move in opposite directions. Example: value 0.4
                // gives alpha 102 and gray 153, so the icons darken from white toward black as the
                // toolbar turns white.
                val alpha = (255 * value).toInt()
                lay_toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
                val gray = Color.rgb(255 - alpha, 255 - alpha, 255 - alpha)
                iv_back.setColorFilter(gray)
                iv_share.setColorFilter(gray)
                btn_like.setUnLikeColorFilter(gray)
                tv_title.alpha = value
                if (isOneUpdate) {
                    return
                }
                // The first frame is near the start value, so fading in (from 0) selects light mode
                // and fading out (from 1) selects dark mode. A value of exactly 0.5 on that frame
                // changes nothing.
                if (value < 0.5) {
                    StatusBarHelper.setLightStatusBar(this@BookDetailsActivity, true)
                } else if (value > 0.5) {
                    StatusBarHelper.setLightStatusBar(this@BookDetailsActivity, false)
                }
                isOneUpdate = true
            }
        })
        animator.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the reader sets the bookshelf flag to 0 and rebinds the button without
        // a network call.
        if (requestCode == 291) {
            if (resultCode == Activity.RESULT_OK) {
                updateBookshelf(0)
            }
        } else if (requestCode == 10004) {
            if (resultCode == Activity.RESULT_OK) {
            }
        } else if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // An OK result from the comment editor must carry a Discussion under
                    // "comment", or this cast fails.
                    val discussion = it.getSerializableExtra("comment") as Discussion
                    // A new comment goes to the top only while fewer than three are shown, which
                    // keeps the preview at three rows or fewer.
                    if (commentAdapter.data.size < 3) {
                        tv_no_comment.visibility = View.GONE
                        commentAdapter.addData(0, discussion)
                    }
                }
            }
        }
        // Every result, whatever its request code, is also passed to the share dialog.
        shareBookDialog.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Changes only local state and the button. Nothing is sent to the presenter.
     */
    private fun updateBookshelf(bookshelf: Int) {
        bookBean.isBookshelf = bookshelf
        tv_add_bookshelf.setText(
            if (bookBean.isBookshelf == 0) {
                R.string.remove_bookshelf
            } else {
                R.string.add_bookshelf
            }
        )
        tv_add_bookshelf.setTextColor(ColorUtils.getColor(if (bookBean.isBookshelf == 0) R.color.col_90 else R.color.col_red))
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes the book on return to the screen. fromSource is 0 here unless loadData has not
        // run yet.
        presenter.loadBookInfo(bookBean.bookId, fromSource)
    }

    /**
     * Called by EventBus for each posted DiscussionEvent while the activity is registered.
     */
    @Subscribe
    fun refreshData(event: DiscussionEvent) {
        try {
            // Finds the shown comment with the event's id, replaces it, and stops at the first
            // match. An id that is not shown changes nothing.
            for (index in 0 until commentAdapter.data.size) {
                val comment = commentAdapter.getItem(index)
                if (comment != null && comment.id == event.discussion.id) {
                    commentAdapter.setData(index, event.discussion)
                    commentAdapter.notifyDataSetChanged()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

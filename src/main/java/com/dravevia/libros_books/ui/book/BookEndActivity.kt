/*
 * Shows the end-of-book screen: the book's like, bookshelf and share counts, comments, recommended
 * books, author follow and share actions, and a banner ad. initView must put the "book" extra into
 * presenter.bookBean first, because the listeners, the share dialog and showBookDetail all read
 * it. Each toggle goes through the presenter and then reads its count or follow state back from
 * presenter.bookBean to update the label. The presenter owns both list adapters. The ad is loaded
 * on every resume and destroyed in onDestroy, and activity results are passed on to the share
 * dialog.
 */
package com.dravevia.libros_books.ui.book

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.net.res.ReadingSummary
import com.dravevia.libros_books.ui.book.presenter.BookEndPresenter
import com.dravevia.libros_books.ui.book.presenter.BookRecordView
import com.dravevia.libros_books.ui.dialog.ShareBookDialog
import com.dravevia.libros_books.ui.main.MainActivity
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.activity_book_end.*

class BookEndActivity : BaseActivity<BookEndPresenter>(R.layout.activity_book_end), BookRecordView {
    private val title = "书籍结尾"

    private lateinit var shareDialog: ShareBookDialog

    override fun showBookDetail(bookBean: BookBean) {
        ImageLoader.loadImage(this, bookBean.cover, iv_photo)
        // Like is shown as active when isLove is 1, but the bookshelf button is shown as active
        // when isBookshelf is 0.
        btn_like.setLiked(bookBean.isLove == 1)
        tv_count_like.text = NumberFormatUtils.formatLongCount(bookBean.bookLove)
        btn_add_bookshelf.setLiked(bookBean.isBookshelf == 0)
        tv_count_bookshelf.text = NumberFormatUtils.formatLongCount(bookBean.bookShelfCount)
        tv_count_share.text = NumberFormatUtils.formatLongCount(bookBean.shareCount)
        // An isFollow of 0 shows R.string.unfollow, and any other value shows R.string.follow.
        btn_follow.text = getString(if (bookBean.isFollow == 0) R.string.unfollow else R.string.follow)
    }

    override fun showBookRecord(response: ReadingSummary) {
        // With 0 books the link is hidden, but its text is still set with the count.
        tv_more_comment.visibility = if (response.totalBooks == 0L) View.GONE else View.VISIBLE
        tv_more_comment.text = getString(R.string.more_comment, response.totalBooks)
    }

    override fun getScreenName(): String = title

    // Loads the book, its comments and its recommendations as three separate presenter requests.
    override fun loadData() {
        presenter.loadBook()
        presenter.loadComments()
        presenter.loadRecommendations()
    }


    override fun onViewInitialized() {

        btn_like.setOnLikeListener { _, isLiked ->
            if (checkLogin()) {
                presenter.toggleLove(isLiked)
                // The label shows whatever presenter.bookBean holds right after toggleLove
                // returns.
                tv_count_like.text = NumberFormatUtils.formatLongCount(presenter.bookBean.bookLove)
            }
        }
        btn_add_bookshelf.setOnLikeListener { _, isLiked ->
            if (checkLogin()) {
                presenter.toggleBookshelf(isLiked)
                // As with the like button, the count is read back from the presenter's bean after
                // the toggle.
                tv_count_bookshelf.text = NumberFormatUtils.formatLongCount(presenter.bookBean.bookShelfCount)
            }
        }
        iv_shear.setOnClickListener {
            shareDialog.openDialog()
            AnalyticsTracker.trackEvent(EventTag.book_end_share)
        }
        tv_more_comment.setOnClickListener { ChapterCommentActivity.start(this, presenter.bookBean) }
        // Asks for recommendations again to swap the list.
        btn_change.setOnClickListener { presenter.loadRecommendations() }
        btn_follow.setOnClickListener {
            if (checkLogin()) {
                presenter.toggleFollow()
                // Same mapping as in showBookDetail, applied to the state after the toggle.
                btn_follow.text = getString(if (presenter.bookBean.isFollow == 0) R.string.unfollow else R.string.follow)
            }
        }
        btn_back_bookshelf.setOnClickListener {
            // CLEAR_TOP closes the activities above an existing MainActivity, and SINGLE_TOP hands
            // this intent to that instance instead of creating a new one; the "id" extra selects
            // the bookshelf tab.
            startActivity(Intent(this, MainActivity::class.java).apply {
                putExtra("id", R.id.nav_bookshelf)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
        iv_photo.setOnClickListener {
            // Builds a user from the book's account, nickName and cover and marks it as an author.
            val bean = UserBean()
            bean.account = presenter.bookBean.account
            bean.nickName = presenter.bookBean.nickName
            bean.cover = presenter.bookBean.cover
            bean.isAuthor = 1
            UserHomeActivity.start(this, bean)
        }
    }

    override fun initView() {
        // A missing extra makes this cast throw.
        presenter.bookBean = intent.getSerializableExtra("book") as BookBean
        showTitle(presenter.bookBean.bookName)
        rec_comment.layoutManager = LinearLayoutManager(this)
        rec_comment.adapter = presenter.commentAdapter
        rec_comment.addItemDecoration(DividerDecoration.create(this))
        rec_book.layoutManager = LinearLayoutManager(this)
        rec_book.adapter = presenter.bookEndAdapter
        rec_book.isNestedScrollingEnabled = false
        rec_comment.isNestedScrollingEnabled = false

        // Created here because the share click and onActivityResult both depend on it.
        shareDialog = ShareBookDialog(this, presenter.bookBean)

        showBookDetail(presenter.bookBean)

        // Inflated with no parent and used as the comment list's empty view.
        val empty = layoutInflater.inflate(R.layout.empty_view, null)
        presenter.commentAdapter.setEmptyView(empty)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shareDialog.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        adView.destroy()
    }

    override fun onResume() {
        super.onResume()
        // A new ad request is made each time the screen resumes.
        adView.loadAd(AdRequest.Builder().build())
    }

    companion object {
        fun start(context: Context, bookBean: BookBean) {
            val intent = Intent(context, BookEndActivity::class.java)
                .putExtra("book", bookBean)
            context.startActivity(intent)
        }
    }
}

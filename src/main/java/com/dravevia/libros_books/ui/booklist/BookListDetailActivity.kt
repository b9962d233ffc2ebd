/*
 * Shows one book list, passed in through the intent, as a header with title, description, owner
 * and counters above a list of its books. initView stores the list on the presenter, builds the
 * header and fills it through onSelect. onResume and pull-to-refresh ask the presenter to reload,
 * and the activity implements the view callbacks onSelect and onSelectDone. Click handlers change
 * counts and flags on the shared beans before calling the presenter, so the numbers shown follow
 * the tap at once.
 */
package com.dravevia.libros_books.ui.booklist

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.book.adapter.LikeCallback
import com.dravevia.libros_books.ui.booklist.presenter.BookListDetailPresenter
import com.dravevia.libros_books.ui.booklist.presenter.BookListSelectView
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import kotlinx.android.synthetic.main.activity_book_list_detail.*
import kotlinx.android.synthetic.main.layout_toolbar.*

class BookListDetailActivity :
    BaseActivity<BookListDetailPresenter>(R.layout.activity_book_list_detail), BookListSelectView {
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvNickName: TextView
    private lateinit var ivPhoto: ImageView

    override fun getScreenName(): String = "书单详情"

    // Only switches to the content state; fetching happens in onResume and on pull-to-refresh.
    override fun loadData() {
        showContent()
    }

    override fun onViewInitialized() {
        // Tapping the owner's avatar in the header builds a UserBean from the owner fields stored
        // on the book list and opens that user's home page.
        ivPhoto.setOnClickListener {
            presenter.bookList?.let {
                val userBean = UserBean()
                userBean.account = it.account
                userBean.nickName = it.nickName
                userBean.cover = it.cover
                userBean.isAuthor = it.isAuthor
                UserHomeActivity.start(this, userBean)
            }
        }
        btn_collect.setOnLikeListener(object : OnLikeListener {

            override fun onLikeChanged(button: LikeButton, isLiked: Boolean) {
                // Without a login the handler returns before the bean or the presenter is touched.
                if (!checkLogin()) return

                presenter.bookList?.let {
                    // The count is adjusted locally, e.g. followCount 5 becomes 6 on like and back
                    // to 5 on unlike, before the presenter is told.
                    it.followCount += if (isLiked) 1 else -1
                    it.isFollow = isLiked
                    presenter.toggleFollow()
                }
            }
        })
        btn_like.setOnLikeListener(object : OnLikeListener {

            override fun onLikeChanged(button: LikeButton, isLiked: Boolean) {
                if (!checkLogin()) return

                presenter.bookList?.let {
                    it.loveCount += if (isLiked) 1 else -1
                    it.isLove = isLiked
                    // The book list's own like passes 0L as the book id, while a single book's
                    // like passes its real bookId.
                    presenter.setBookLiked(0L, it.isLove)
                }
            }
        })
        lay_comment.setOnClickListener {
            presenter.bookList?.let {
                BookListCommentListActivity.start(this, it.bookListID)
            }
        }
        // Here position indexes adapter.data directly, with no header offset.
        presenter.adapter.setOnItemClickListener { adapter, view, position ->
            val bookItemBean = presenter.adapter.data[position] as BookListItemBean
            val bookBean = BookBean()
            bookBean.bookId = bookItemBean.bookId
            bookBean.bookName = bookItemBean.bookName
            bookBean.bookCover = bookItemBean.bookCover
            BookDetailsActivity.start(this, bookBean)
        }
        // The long-click listener is registered only if a user is logged in when the view is set
        // up; logging in later does not add it to this instance.
        if (UserSession.isLoggedIn()) {
            presenter.adapter.setOnItemLongClickListener { adapter, view, position ->
                // only the owner of the book list may remove books from it
                if (presenter.bookList?.account == UserSession.getCurrentUser().account) {
                    ConfirmDialogBuilder(this) {
                        setTitle(getString(R.string.remove_book))
                        setContent(getString(R.string.remove_book_tip))
                        setOnConfirm {
                            presenter.deleteBook(position)
                        }
                    }.show()
                }
                // Returns true even for non-owners, so the long press is consumed either way.
                true
            }
        }
        presenter.adapter.likeListener = object : LikeCallback {

            override fun onLikeClick(position: Int, button: LikeButton) {
                if (!checkLogin()) return

                // Subtracts one from the callback position, treating it as counting the header
                // row, unlike the click listeners, which index data directly.
                val bookItemBean =
                    presenter.adapter.data[position - 1] as BookListItemBean
                // button.isLiked already holds the new state, so liking adds 1 and unliking
                // subtracts 1.
                bookItemBean.loveCount += if (button.isLiked) 1 else -1
                bookItemBean.isLove = button.isLiked
                presenter.setBookLiked(bookItemBean.bookId, bookItemBean.isLove)
            }
        }
        presenter.adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!checkLogin()) return@setOnItemChildClickListener

            when (view.id) {
                R.id.tv_add_bookshelf -> {
                    val bookItemBean =
                        presenter.adapter.data[position] as BookListItemBean
                    bookItemBean.isCollection = true
                    presenter.setBookFollowed(bookItemBean.bookId, bookItemBean.isCollection)
                }

                R.id.tv_remove_bookshelf -> {
                    val bookItemBean =
                        presenter.adapter.data[position] as BookListItemBean
                    bookItemBean.isCollection = false
                    presenter.setBookFollowed(bookItemBean.bookId, bookItemBean.isCollection)
                }
            }
            // Redraws the whole list so the row shows the changed bookshelf state.
            presenter.adapter.notifyDataSetChanged()
        }
    }

    override fun onSelectDone() {
        refresh_layout.isRefreshing = false
    }

    override fun initView() {
        // The toolbar's right icon opens the edit screen with the current list, and the result
        // comes back in onActivityResult under REQUEST_CODE.
        bindTitleAdapter(ToolbarAdapter(
            getString(R.string.title_booklist),
            R.mipmap.ic_bar_edit, { _: View ->
                presenter.bookList?.let {
                    BookListCreateActivity.start(this, REQUEST_CODE, it)
                }
            }
        ))
        presenter.bookList = intent.getSerializableExtra("booklist") as BookListBean
        // The edit icon shows only when the current user's account matches the list owner's
        // account.
        tb_iv_right.isVisible = UserSession.getCurrentUser().account == presenter.bookList?.account
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        rec.addItemDecoration(DividerDecoration.create(this, 8.0))
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        refresh_layout.setOnRefreshListener {
            presenter.loadBookList()
        }
        // The header is inflated with no parent and its views are kept in the lateinit fields;
        // these must be assigned before onSelect reads them.
        val headerBookListDetail = layoutInflater.inflate(R.layout.header_book_list_detail, null)
        tvTitle = headerBookListDetail.findViewById(R.id.tv_title)
        tvDesc = headerBookListDetail.findViewById(R.id.tv_desc)
        tvNickName = headerBookListDetail.findViewById(R.id.tv_nick_name)
        ivPhoto = headerBookListDetail.findViewById(R.id.iv_photo)
        presenter.adapter.addHeaderView(headerBookListDetail)
        // Keeps the header visible when the adapter also shows its empty view.
        presenter.adapter.setHeaderAndEmpty(true)
        // Fills the header from the bean passed in, before any reload.
        onSelect(presenter.bookList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful edit only loadData runs here; onResume, which follows, reloads the
        // list.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, which covers first start and returning from other screens.
        presenter.loadBookList()
    }

    companion object {
        // request code for editing the book list
        private const val REQUEST_CODE = 0x111

        /**
         * Puts the bean under the "booklist" key that initView reads back with
         * getSerializableExtra.
         */
        fun start(context: Context, bookListBean: BookListBean) {
            val intent = Intent(context, BookListDetailActivity::class.java)
                .putExtra("booklist", bookListBean)
            context.startActivity(intent)
        }
    }

    override fun onSelect(bookListBean: BookListBean?) {
        bookListBean?.let {
            // Visibility is recomputed because a reload may replace the book list.
            tb_iv_right.isVisible = UserSession.getCurrentUser().account == presenter.bookList?.account
            tvTitle.text = it.title
            tvDesc.text = it.bookListDesc
            tvNickName.text = it.nickName
            ImageLoader.loadImage(this, it.cover, ivPhoto)
            btn_collect.setLiked(it.isFollow)
            btn_collect.setCount(it.followCount)
            btn_like.setLiked(it.isLove)
            btn_like.setCount(it.loveCount)
            // The comment counter shows replyCount.
            tv_comment.text = it.replyCount.toString()
        }
    }
}

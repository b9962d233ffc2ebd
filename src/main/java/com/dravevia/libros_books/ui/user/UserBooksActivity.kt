/*
 * Lists all books of the user passed in the "user" extra. It uses a swipe-refresh layout plus the
 * adapter's own load-more, and both go through the presenter. Pulling down calls presenter.refresh
 * and scrolling to the end calls presenter.loadBooks. Tapping a book opens its detail screen.
 */
package com.dravevia.libros_books.ui.user

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.book.BookDetailsActivity
import com.dravevia.libros_books.ui.user.presenter.FollowView
import com.dravevia.libros_books.ui.user.presenter.UserBooksPresenter
import kotlinx.android.synthetic.main.layout_refresh_recycler.*

/**
 * 文件 UserBooksActivity
 * 描述 用户所有书籍列表
 */
class UserBooksActivity : BaseActivity<UserBooksPresenter>(R.layout.layout_refresh_recycler), FollowView {

    override fun getScreenName(): String = title
    private val title = "Ta的书籍"

    companion object {
        fun start(context: Context, userBean: UserBean) {
            val intent = Intent(context, UserBooksActivity::class.java).putExtra("user", userBean)
            context.startActivity(intent)
        }
    }

    override fun loadData() {
        showNetworkError()
        presenter.refresh()
    }

    override fun initView() {
        showTitleRes(R.string.user_all_book)
        // Stores the user on the presenter before the adapter and listeners are set up.
        presenter.userBean = intent.getSerializableExtra("user") as UserBean
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        presenter.adapter.setOnItemClickListener { _, _, position ->
            presenter.adapter.getItem(position)?.let {
                BookDetailsActivity.start(this, it)
            }
        }
        // The adapter watches rec and calls loadBooks when the list scrolls near its end.
        presenter.adapter.setOnLoadMoreListener({
            presenter.loadBooks()
        }, rec)
    }

    // This is the only view callback this screen overrides, and all it does is stop the refresh
    // spinner.
    override fun onFollowChanged() {
        refresh_layout.isRefreshing = false
    }
}

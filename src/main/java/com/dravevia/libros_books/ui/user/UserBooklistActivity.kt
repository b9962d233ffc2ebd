/*
 * Shows the booklists of the user passed in the "user" extra, with pull-to-refresh. initView gives
 * that UserBean to the presenter and attaches the adapter the presenter owns. showData is the
 * callback that turns each ListBean result into the screen state and the refresh-layout state.
 * Tapping a row opens that booklist's detail screen.
 */
package com.dravevia.libros_books.ui.user

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.ui.booklist.BookListDetailActivity
import com.dravevia.libros_books.ui.user.presenter.ListDataView
import com.dravevia.libros_books.ui.user.presenter.UserBooklistPresenter
import com.dravevia.libros_books.util.finishLoadMore
import kotlinx.android.synthetic.main.layout_refresh_recycler2.*
import org.jetbrains.anko.backgroundColorResource

/**
 * 文件 UserBooklistActivity
 * 描述 用户的书单列表
 */
class UserBooklistActivity : BaseActivity<UserBooklistPresenter>(R.layout.layout_refresh_recycler2), ListDataView {

    override fun getScreenName(): String = title
    private val title = "Ta的书单"

    companion object {
        /**
         * This is the only shown place that sets the "user" extra that initView casts to UserBean.
         */
        fun start(context: Context, userBean: UserBean) {
            val intent = Intent(context, UserBooklistActivity::class.java).putExtra("user", userBean)
            context.startActivity(intent)
        }
    }

    /**
     * For a refresh result, success with an empty list shows the empty state, finishes the refresh
     * and sets no-more-data to the inverse of hasNext. Failure shows the error state and finishes
     * the refresh as failed. For any other result, the success flag and hasNext are passed on to
     * finishLoadMore.
     */
    override fun showData(listBean: ListBean<*>) {
        if (listBean.isRefresh()) {
            if (listBean.isSuccess) {
                if (listBean.list.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                }
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!listBean.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            refresh_layout.finishLoadMore(listBean.isSuccess, listBean.hasNext)
        }
    }

    override fun loadData() {
        showNetworkError()
        presenter.refresh()
    }


    override fun initView() {
        showTitleRes(R.string.title_booklist)
        presenter.userBean = intent.getSerializableExtra("user") as UserBean
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        refresh_layout.backgroundColorResource = R.color.col_f4
        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        // Load-more is turned off here, so pull-to-refresh is the only way this screen asks the
        // presenter for data.
        refresh_layout.setEnableLoadMore(false)
        // getItem can return null, so the click only navigates when the row has an item.
        presenter.adapter.setOnItemClickListener { _, _, position ->
            presenter.adapter.getItem(position)?.let {
                BookListDetailActivity.start(this, it)
            }
        }
    }
}

package com.dravevia.libros_books.ui.main

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.main.presenter.FollowRecommendPresenter
import com.dravevia.libros_books.ui.main.presenter.RefreshView
import com.dravevia.libros_books.ui.user.UserHomeActivity
import kotlinx.android.synthetic.main.layout_refresh_recycler.*

class FollowRecommendActivity : BaseActivity<FollowRecommendPresenter>(R.layout.layout_refresh_recycler), RefreshView {
    // Reported by getScreenName for analytics. The on-screen title comes from
    // R.string.follow_recommend.
    private val title = "推荐关注"

    override fun initView() {
        showTitleRes(R.string.follow_recommend)
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
        refresh_layout.setColorSchemeResources(R.color.AppMainColor)
        refresh_layout.setOnRefreshListener { presenter.refresh() }
        // getItem can return null, and then the click is ignored.
        presenter.adapter.setOnItemClickListener { _, _, position ->
            val user = presenter.adapter.getItem(position)
            if (user != null) UserHomeActivity.start(this@FollowRecommendActivity, user)
        }
    }

    // The presenter calls this through RefreshView to stop the swipe spinner.
    override fun finishRefresh() {
        refresh_layout.isRefreshing = false
    }

    override fun getScreenName(): String {
        return title
    }

    // The first load goes through the same presenter.refresh() as pull-to-refresh.
    override fun loadData() {
        showNetworkError()
        presenter.refresh()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, FollowRecommendActivity::class.java))
        }
    }
}

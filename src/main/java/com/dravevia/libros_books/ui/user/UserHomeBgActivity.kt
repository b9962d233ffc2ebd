/*
 * Shows the presenter's list of system background pictures in a vertical RecyclerView. loadData
 * asks the presenter to load the covers into the adapter it owns. This screen has no refresh,
 * paging or click handling of its own.
 */
package com.dravevia.libros_books.ui.user

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.user.presenter.UserHomeBgPresenter
import com.dravevia.libros_books.ui.user.presenter.UserSettingsView
import kotlinx.android.synthetic.main.layout_recycler.*

/**
 * 文件 UserHomeBgActivity
 * 描述 系统图片列表
 */
class UserHomeBgActivity : BaseActivity<UserHomeBgPresenter>(R.layout.layout_recycler), UserSettingsView {

    // The screen name is a fixed string, not a property like the other screens use.
    override fun getScreenName(): String = "系统图片"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserHomeBgActivity::class.java))
        }
    }

    override fun loadData() {
        presenter.loadCovers()
    }


    override fun initView() {
        showTitleRes(R.string.img_system)
        rec.layoutManager = LinearLayoutManager(this)
        rec.adapter = presenter.adapter
    }
}

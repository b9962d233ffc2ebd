/*
 * Builds a screen with a header and four pages of followed items. The loading helper stacks a
 * toolbar header and a tab-strip header above the content. The pager is then filled with four
 * MyFollowFragment pages, and the indicator is bound to four title resources. Position i in the
 * pager is both the fragment's tab index and the slot of its title, so the two lists must stay in
 * the same order. loadData is empty, because each page loads its own data.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent
import com.dylanc.loadinghelper.ViewType
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.account.adapter.PagerIndicatorBinder
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.adapter.HeaderTabAdapter
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.layout_vp.*

class MyFollowActivity : BaseActivity<EmptyPresenter>(R.layout.layout_vp) {
    override fun getScreenName(): String = "我的关注收藏"


    companion object Starter {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyFollowActivity::class.java))
        }

    }


    override fun initView() {
        loadingHelper.register(ViewType.TITLE, ToolbarAdapter(getString(R.string.titile_my_follow)))
        loadingHelper.register("tab", HeaderTabAdapter())
        // Both keys must already be registered, as in the two lines above, before they can be set
        // as the decor header.
        loadingHelper.setDecorHeader(ViewType.TITLE, "tab")

        val fragments = kotlin.collections.ArrayList<MyFollowFragment>()
        val titles = arrayOf(
                R.string.author,
                R.string.title_booklist,
                R.string.title_talk,
                R.string.tab_discussion)
        // Tab indexes 0 to 3 choose the adapter in MyFollowFragment.initView (author, booklist,
        // talk, discussion), which matches the order of titles.
        fragments.add(MyFollowFragment.newInstance(0))
        fragments.add(MyFollowFragment.newInstance(1))
        fragments.add(MyFollowFragment.newInstance(2))
        fragments.add(MyFollowFragment.newInstance(3))
        vp.adapter = FragmentAdapter(supportFragmentManager, fragments)
        PagerIndicatorBinder.bind(vp, indicator, titles, false)
    }

    override fun loadData() {

    }
}

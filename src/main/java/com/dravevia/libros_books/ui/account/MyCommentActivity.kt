/*
 * Hosts three MyCommentFragment pages in a ViewPager, for comment types 0, 1 and 2, under a
 * toolbar with a tab header. initView registers the toolbar and tab views with the loading helper,
 * builds the fragments, gives them to FragmentAdapter and binds the pager to the indicator with
 * three title resources. loadData does nothing here, because each fragment loads its own list.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.account.adapter.PagerIndicatorBinder
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.adapter.HeaderTabAdapter
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.layout_vp.*

class MyCommentActivity : BaseActivity<EmptyPresenter>(R.layout.layout_vp) {
    override fun loadData() {}

    // Reports the fixed title literal declared below, not the toolbar's string resource.
    override fun getScreenName(): String = title


    override fun initView() {
        loadingHelper.apply {
            register(com.dylanc.loadinghelper.ViewType.TITLE, ToolbarAdapter(getString(R.string.my_publish)))
            register("tab", HeaderTabAdapter())
            // The keys passed here must match the ones registered just above.
            setDecorHeader(com.dylanc.loadinghelper.ViewType.TITLE, "tab")
        }
        // Title i labels fragment i, so these three entries must stay in the same order as types
        // 0, 1 and 2 below.
        val titleRess = arrayOf<Int>(
            R.string.tab_discussion,
            R.string.tab_chapter,
            R.string.tab_paragraph
        )
        val fragments = ArrayList<Fragment>()
        fragments.add(MyCommentFragment.newInstance(0))
        fragments.add(MyCommentFragment.newInstance(1))
        fragments.add(MyCommentFragment.newInstance(2))
        vp.adapter = FragmentAdapter(supportFragmentManager, fragments)
        PagerIndicatorBinder.bind(vp, this.indicator, titleRess, false);
    }

    private val title = "我的讨论"

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyCommentActivity::class.java)
            context.startActivity(intent)
        }
    }

}

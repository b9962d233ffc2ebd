/*
 * Hosts two pages in a ViewPager, the catalog and the bookmarks of the book whose id comes in the
 * "bookId" intent extra. Both fragments get the same id, and the tab indicator is labelled from
 * string resources.
 */
package com.dravevia.libros_books.ui.book

import androidx.fragment.app.Fragment
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.account.adapter.PagerIndicatorBinder
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.adapter.TabToolbarAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.layout_vp.*

class ReadCatalogActivity : BaseActivity<EmptyPresenter>(R.layout.layout_vp){
    override fun loadData() {
    }

    override fun getScreenName(): String {
        // Reports the fixed title field as the screen name.
        return title
    }

    private val title = "阅读书籍-目录"
    override fun initView() {
        bindTitleAdapter(TabToolbarAdapter())
        val fragments = ArrayList<Fragment>()
        // Titles must stay in the same order as the fragments added below, catalog first and
        // bookmarks second.
        val titles = arrayOf(R.string.catalog,R.string.bookmark)
        // A missing extra yields 0, which is then passed to both pages.
        val bookId = intent.getLongExtra("bookId",0L)
        fragments.add(ReadCatalogFragment.newInstance(bookId))
        fragments.add(ReadBookmarkFragment.newInstance(bookId))
        vp.adapter = FragmentAdapter(supportFragmentManager,fragments)
        PagerIndicatorBinder.bind(vp,indicator,titles,true)
    }


}

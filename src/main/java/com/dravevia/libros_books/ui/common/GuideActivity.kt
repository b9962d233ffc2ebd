/*
 * Shows the intro guide as three pages, one GuideFragment for each index from 0 to 2, in a pager
 * that the dots indicator follows. The light status bar and its color are set before the pages are
 * built.
 */
package com.dravevia.libros_books.ui.common

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.StatusBarHelper
import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity<EmptyPresenter>(R.layout.activity_guide) {
    private val title = "启动引导"
    override fun getScreenName() = title

    override fun initView() {
        window.setBackgroundDrawable(null)
        StatusBarHelper.setLightStatusBar(this, true)
        StatusBarHelper.setStatusBarColor(this, 0, null)

        // Indexes must stay within 0..2, because GuideFragment picks its image and text from
        // three-item lists.
        val fragment = arrayListOf<GuideFragment>()
        fragment.add(GuideFragment.newInstance(0))
        fragment.add(GuideFragment.newInstance(1))
        fragment.add(GuideFragment.newInstance(2))

        vp.adapter = FragmentAdapter(supportFragmentManager, fragment)
        dots_indicator.setViewPager(vp)
    }

    override fun loadData() {
    }

}

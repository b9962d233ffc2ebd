/*
 * Shows a ranking screen with seven tab labels above one content container. initView builds seven
 * RankingItemFragment instances, each with its own type argument, and hands them with the
 * lay_content container to a TabFragmentSwitcher. A tab click reaches onViewClicked. It restyles
 * the old and new labels, slides the indicator to the clicked label, switches to the fragment at
 * the matching list index and logs an analytics event. selectedTab is the only state kept between
 * clicks, so initView must run before any click.
 */
package com.dravevia.libros_books.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.adapter.TabFragmentSwitcher
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.fragment_ranking.*

class RankingActivity : BaseActivity<EmptyPresenter>(R.layout.fragment_ranking) {
    private lateinit var selectedTab: TextView
    private lateinit var fragmentAdapter: TabFragmentSwitcher

    companion object {
        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if this screen is already in the task, the activities
         * above it are closed instead of a second copy being stacked.
         */
        fun start(context: Context) {
            val intent = Intent(context, RankingActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    override fun getScreenName(): String = "书籍排行"

    override fun initView() {
        showTitleRes(R.string.book_ranking)

        // Starting on tab_hot gives the first click a label to restyle back to the plain style.
        selectedTab = tab_hot

        // Position in this list is the index later passed to switchTab, so tab_hot gets type 1,
        // tab_hot_7 gets type 2 and tab_end gets type 8.
        val fragments = arrayListOf<Fragment>(
            RankingItemFragment.Companion.newInstance(1),
            RankingItemFragment.Companion.newInstance(2),
            RankingItemFragment.Companion.newInstance(4),
            RankingItemFragment.Companion.newInstance(5),
            RankingItemFragment.Companion.newInstance(6),
            RankingItemFragment.Companion.newInstance(7),
            RankingItemFragment.Companion.newInstance(8)
        )

        fragmentAdapter = TabFragmentSwitcher(this, fragments, R.id.lay_content)
    }

    // Used as the click handler for the tab labels, so the clicked view must be a TextView or the
    // cast throws. The old label goes back to col_42 and plain, and the new one becomes col_red
    // and bold.
    fun onViewClicked(view: View) {
        selectedTab.setTextColor(ColorUtils.getColor(R.color.col_42))
        selectedTab.typeface = Typeface.DEFAULT
        selectedTab = view as TextView
        selectedTab.typeface = Typeface.DEFAULT_BOLD

        selectedTab.setTextColor(ColorUtils.getColor(R.color.col_red))
        // translationYBy moves the indicator by the vertical gap to the label: a label at y=300
        // with the indicator at y=100 moves it down 200 over 200 ms. An id not matched below only
        // restyles and moves the indicator.
        indicator.animate().translationYBy(view.y - indicator.y).setDuration(200).start()
        when (selectedTab.id) {
            R.id.tab_hot -> {
                fragmentAdapter.switchTab(0)
                AnalyticsTracker.trackEvent(EventTag.rank_hot)
            }

            R.id.tab_hot_7 -> {
                fragmentAdapter.switchTab(1)
                AnalyticsTracker.trackEvent(EventTag.rank_hot7)
            }

            R.id.tab_new -> {
                fragmentAdapter.switchTab(2)
                AnalyticsTracker.trackEvent(EventTag.rank_new)
            }
            R.id.tab_search -> {
                fragmentAdapter.switchTab(3)
                AnalyticsTracker.trackEvent(EventTag.rank_search)
            }

            R.id.tab_score -> {
                fragmentAdapter.switchTab(4)
                AnalyticsTracker.trackEvent(EventTag.rank_score)
            }

            R.id.tab_lianzai -> {
                fragmentAdapter.switchTab(5)
                AnalyticsTracker.trackEvent(EventTag.rank_update)
            }

            R.id.tab_end -> {
                fragmentAdapter.switchTab(6)
                AnalyticsTracker.trackEvent(EventTag.rank_end)
            }
        }
    }

    override fun loadData() {

    }
}

/*
 * Message centre screen. Each notice row opens NoticeListActivity with its own kind number and
 * title, and six fragments sit in a ViewPager with a tab indicator. Unread counts are queried from
 * NoticeRepository on the IO dispatcher every time the screen resumes, then written to six badges
 * in one fixed order.
 */
package com.dravevia.libros_books.ui.notice

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.db.migration.NoticeRepository
import com.dravevia.libros_books.ui.account.adapter.PagerIndicatorBinder
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.activity_notice.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Message centre: one row per kind of notice with its unread count, and below them the comment
 * notices on the user's books, grouped by book.
 */
class NoticeActivity : BaseActivity<EmptyPresenter>(R.layout.activity_notice) {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NoticeActivity::class.java))
        }
    }

    override fun getScreenName(): String = "消息中心"

    override fun initView() {
        showTitleRes(R.string.title_notice)
        // Each row passes NoticeListActivity a kind number and a title string; the rows differ
        // only in those two values.
        lay_system.setOnClickListener { NoticeListActivity.start(this, -2, R.string.notice_system) }
        lay_book_update.setOnClickListener { NoticeListActivity.start(this, -4, R.string.book_update_list) }
        lay_author.setOnClickListener { NoticeListActivity.start(this, -1, R.string.tab_shenhe) }
        lay_follow.setOnClickListener { NoticeListActivity.start(this, 20, R.string.title_fans) }
        lay_like.setOnClickListener { NoticeListActivity.start(this, -3, R.string.notice_likes) }
        // The six fragments must stay in the same order as the six tab titles below, because the
        // indicator pairs them by position.
        val fragments = arrayListOf<Fragment>(NoticeListFragment.newInstance(8), NoticeListFragment.newInstance(10),
            BookGroupFragment.newInstance(19), NoticeListFragment.newInstance(24), BookGroupFragment.newInstance(-1), NoticeGamesFragment())
        vp.adapter = FragmentAdapter(supportFragmentManager, fragments)
        PagerIndicatorBinder.bind(vp, indicator, arrayOf(R.string.tab_discussion, R.string.tab_chapter, R.string.tab_paragraph,
            R.string.title_booklist, R.string.tab_my_books, R.string.title_action), false)
    }

    /**
     * Nothing is loaded up front; the counts are read in onResume.
     */
    override fun loadData() {}

    /** Counts are read again on every return, since the lists mark what they show as read. */
    override fun onResume() {
        super.onResume()
        // The coroutine runs in rxLifeScope, which ties it to this activity's lifecycle.
        rxLifeScope.launch {
            // All six database queries run together on Dispatchers.IO. await then brings the list
            // back to the launching scope, where the views are touched.
            val counts = async(Dispatchers.IO) {
                listOf(
                    NoticeRepository.queryUnread(5, 4, 16).size,
                    NoticeRepository.queryUnread(3, 26).size,
                    NoticeRepository.queryUnread(13, 18, 17).size,
                    NoticeRepository.queryUnread(20).size,
                    NoticeRepository.queryUnread(14, 25).size,
                    NoticeRepository.queryUnread(8, 10, 19, 24, 21, 22, 27, 23).size
                )
            }.await()
            // Badges are matched to counts by index, so both lists must keep the same order;
            // counts[3] is the count for kind 20 and goes to tv_count_follow.
            listOf(tv_count_system, tv_count_book_update, tv_count_author, tv_count_follow, tv_count_like, tv_count_comment)
                .forEachIndexed { i, view -> showCount(view, counts[i]) }
        }
    }

    /**
     * A count of 0 hides the badge, while 3 shows it with the text "3".
     */
    private fun showCount(view: TextView, count: Int) {
        view.text = count.toString()
        view.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}

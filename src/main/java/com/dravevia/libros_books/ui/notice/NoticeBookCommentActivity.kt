/*
 * Opens for one book, with its id and title passed as extras. It shows four NoticeListFragment
 * tabs, for kinds 21, 22, 23 and 27 of that book.
 */
package com.dravevia.libros_books.ui.notice

import android.content.Context
import android.content.Intent
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.account.adapter.PagerIndicatorBinder
import com.dravevia.libros_books.ui.adapter.FragmentAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import kotlinx.android.synthetic.main.layout_vp.*

/**
 * The comment notices on one book, one tab per kind: discussion replies, chapter comment
 * replies, paragraph comment replies and ratings.
 */
class NoticeBookCommentActivity : BaseActivity<EmptyPresenter>(R.layout.layout_vp) {

    companion object {
        /**
         * The extra keys "bookId" and "title" must match the ones initView reads back.
         */
        fun start(context: Context, bookId: Long, title: String) {
            context.startActivity(Intent(context, NoticeBookCommentActivity::class.java)
                .putExtra("bookId", bookId).putExtra("title", title))
        }
    }

    override fun getScreenName(): String = "书籍评论通知"

    override fun initView() {
        // A missing title shows as an empty title.
        showTitle(intent.getStringExtra("title") ?: "")
        // A missing id falls back to 0, and that 0 is handed to every fragment.
        val bookId = intent.getLongExtra("bookId", 0L)
        // The kinds are in the same order as the four tab titles below, which the indicator pairs
        // with them by position.
        val fragments = listOf(21, 22, 23, 27).map { NoticeListFragment.newInstance(it, bookId) }
        vp.adapter = FragmentAdapter(supportFragmentManager, fragments)
        PagerIndicatorBinder.bind(vp, indicator,
            arrayOf(R.string.tab_discussion, R.string.tab_chapter, R.string.tab_paragraph, R.string.dt_new_score_b), true)
    }

    override fun loadData() {}
}

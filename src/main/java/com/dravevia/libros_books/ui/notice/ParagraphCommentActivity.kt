/*
 * Hosts a NoticeListFragment for type-19 notices of one book under the paragraph tab title,
 * passing along the bookId from its intent.
 */
package com.dravevia.libros_books.ui.notice

import android.content.Context
import android.content.Intent
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter

/***
 * 评论通知
 */
class ParagraphCommentActivity : BaseActivity<EmptyPresenter>(R.layout
	.layout_fragment) {
	companion object Navigator {
		fun start(context: Context, bookId: Long) {
			val intent = Intent(context, ParagraphCommentActivity::class.java)
				.putExtra("bookId", bookId)
			context.startActivity(intent)
		}
	}

	override fun getScreenName(): String = "评论通知"

	override fun initView() {
		showTitleRes(R.string.tab_paragraph)
		val bookId = intent.getLongExtra("bookId", 0L)
		val transaction = supportFragmentManager.beginTransaction()
		transaction.add(R.id.lay_fragment, NoticeListFragment.newInstance(19, bookId))
		// commitAllowingStateLoss does not throw if the activity's state was already saved, at the
		// cost that the add can be lost on restore.
		transaction.commitAllowingStateLoss()
	}

	/**
	 * Left empty because the hosted fragment fetches its own notices.
	 */
	override fun loadData() {
	}
}

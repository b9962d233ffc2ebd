/*
 * Shows notices of one type, optionally narrowed to one book, inside a host screen. newInstance
 * stores type and bookId in the fragment arguments. initView reads them back, wires the list and
 * subscribes to two delete events that clear it. loadData sends both values to
 * NoticeListPresenter, which replies through showNotices. Taps are throttled and routed by
 * noticeType to book detail, reply, discussion or book-list comment screens.
 */
package com.dravevia.libros_books.ui.notice

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.ui.author.MyBookDetailsActivity
import com.dravevia.libros_books.ui.booklist.BookListCommentListActivity
import com.dravevia.libros_books.ui.dialog.DiscussionDialog
import com.dravevia.libros_books.ui.notice.adapter.NoticeListAdapter
import com.dravevia.libros_books.ui.notice.presenter.NoticeListPresenter
import com.dravevia.libros_books.ui.notice.presenter.NoticeListView
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_recycler.*

class NoticeListFragment : BaseFragment<NoticeListPresenter>(R.layout
	.layout_recycler), NoticeListView {
	companion object Navigator {
		/**
		 * bookId defaults to 0 for lists that are not scoped to one book.
		 */
		fun newInstance(type: Int, bookId: Long = 0): NoticeListFragment {
			val fragment = NoticeListFragment()
			val bundle = Bundle()
			bundle.putInt("type", type)
			bundle.putLong("bookId", bookId)
			fragment.arguments = bundle
			return fragment
		}
	}


	private var type = 0
	private var bookId = 0L
	val adapter = NoticeListAdapter()
	override fun initLazyData() {
		adapter.setOnItemClickListener { _, _, position ->
			if (DoubleClickUtils.isFastDoubleClick())
				return@setOnItemClickListener
			val noticeBean = adapter.getItem(position)
			noticeBean?.let {
				when (it.noticeType) {
					17 -> {
						val bookBean = BookBean()
						bookBean.bookId = (it.bookid)
						bookBean.bookCover = (it.bookcover)
						bookBean.bookName = (it.bookname)
						MyBookDetailsActivity.start(mContext, bookBean)

					}
					19 -> {  //段评
						ReplyCommentActivity.start(mContext, it)
					}
					10 -> {
						ReplyCommentActivity.start(mContext, it)
					}
					22, 23 -> {
						ReplyCommentActivity.start(mContext, it)
					}
					8, 21 -> {
						DiscussionDialog(mContext, it).showDialog()
					}
					24 -> {//书单评论
						BookListCommentListActivity.start(mContext, it.booklistid)
					}
				}
			}
		}
	}

	override fun initView() {
		rec.layoutManager = LinearLayoutManager(mContext)
		rec.adapter = adapter
		rec.addItemDecoration(DividerDecoration.create(mContext))
		// The !! throws if the fragment was created without arguments, so it must be built through
		// newInstance.
		type = getArguments()!!.getInt("type")
		bookId = getArguments()!!.getLong("bookId")
		showNetworkError()
		// Both observers are bound to this fragment's lifecycle, and either event empties the list
		// whatever its String payload.
		LiveEventBus.get("NOTICE_DELETE_REPLY", String::class.java)
			.observe(this, Observer {
				adapter.setNewData(null)
				showEmpty()
			})
		LiveEventBus.get("NOTICE_DELETE_BOOK_COMMENT", String::class.java)
			.observe(this, Observer {
				adapter.setNewData(null)
				showEmpty()
			})
	}

	override fun loadData() {
		presenter.fetchNotices(type,bookId)
	}

	override fun showNotices(list: List<NoticeBean>) {
		adapter.setNewData(list)
		if (list.isNotEmpty()) {
			showContent()
		} else {
			showEmpty()
		}
	}
}

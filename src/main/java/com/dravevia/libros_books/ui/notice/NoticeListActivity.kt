/*
 * Shows a list of notices whose kind comes from the launching intent, fetches them through
 * NoticeListPresenter and routes each tapped item by its noticeType. Navigator.start packs type
 * and a title string resource into the intent. initView reads them back, picks the toolbar and
 * list styling, and creates mAdapter, which onViewInitialized and showNotices use, so initView
 * must run first or the lateinit access throws. loadData asks the presenter for notices, and the
 * presenter answers through the NoticeListView callback showNotices. When type is 20, the toolbar
 * gets a clear action that deletes stored type-20 notices and empties the screen.
 */
package com.dravevia.libros_books.ui.notice

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.db.migration.NoticeRepository
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.book.ReadBookActivity
import com.dravevia.libros_books.ui.booklist.BookListDetailActivity
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.notice.adapter.NoticeListAdapter
import com.dravevia.libros_books.ui.notice.presenter.NoticeListPresenter
import com.dravevia.libros_books.ui.notice.presenter.NoticeListView
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import kotlinx.android.synthetic.main.layout_recycler.*
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.doAsync

/***
 * 消息列表
 */
class NoticeListActivity : BaseActivity<NoticeListPresenter>(R.layout
	.layout_recycler), NoticeListView {
	companion object Navigator {
		fun start(context: Context, type: Int, @StringRes title: Int) {
			val intent = Intent(context, NoticeListActivity::class.java)
			intent.putExtra("type", type)
			intent.putExtra("title", title)
			context.startActivity(intent)
		}
	}

	/**
	 * Notice category, read once in initView. It selects the toolbar, the list styling and the
	 * scroll behaviour, and is passed to the presenter.
	 */
	private var type = 0
	private lateinit var mAdapter: NoticeListAdapter
	override fun getScreenName(): String = "消息通知列表"
	override fun initView() {
		type = intent.getIntExtra("type", 0)
		// Falls back to R.string.title_notice when the caller gave no title extra.
		val title = intent.getIntExtra("title", R.string.title_notice)
		if (type == 20) {
			bindTitleAdapter(ToolbarAdapter(getString(title), R.mipmap
				.ic_clear_unread, {
				showClearDialog()
			}))
		} else {
			showTitleRes(title)
		}
		// Type -2 lists get a plain background and no dividers; every other type gets a divider
		// decoration.
		if (type == -2) {
			rec.backgroundColor = ColorUtils.getColor(R.color.col_f4)
		} else {
			rec.addItemDecoration(DividerDecoration.create(this))
		}
		mAdapter = NoticeListAdapter()
		rec.layoutManager = LinearLayoutManager(this)
		rec.adapter = mAdapter
	}

	override fun onViewInitialized() {
		mAdapter.setOnItemClickListener { _, _, position ->
			val noticeBean = mAdapter.getItem(position)
			// getItem may return null, and then the tap is ignored; noticeType values not matched
			// below also do nothing.
			noticeBean?.let {
				when (it.noticeType) {
					3 -> {
						//消息内容有关注的章节
						openReadBook(it)
					}
					4 -> {
						//消息内容是文字，点击可以复制
						val cmb = getSystemService(Context
							.CLIPBOARD_SERVICE) as (ClipboardManager)
						cmb.setPrimaryClip(ClipData.newPlainText("Label", it.content))
						showToast(R.string.copy_message)
					}
					5 -> {
						//广播有新版本
						openMarket("com.example.bookreader")
					}
					7 -> {
						openMarket(it.url)
					}
					// Copies only the nickname, author flag, cover and account into a fresh
					// UserBean before opening the user home.
					20 -> {
						//跳转用户主页
						val userBean = UserBean()
						userBean.nickName = it.nickname
						userBean.isAuthor = it.isauthor
						userBean.cover = it.cover
						userBean.account = it.account
						UserHomeActivity.start(this, userBean)
					}
					26 -> {
						//打开书单详情
						BookListDetailActivity.start(this,
							BookListBean().apply {
								this.bookListID = it.booklistid
								this.title = it.title
							})
					}
				}
			}
		}
	}

	private fun showClearDialog() {
		ConfirmDialogBuilder(this) {
			val message = getString(R.string.notice_clear)
			setContent(message)
			setOnConfirm {
				// The database delete runs off the main thread while the list is cleared at once,
				// so the screen does not wait for the delete to finish.
				doAsync {
					NoticeRepository.NoticeDao.deleteByType(20)
				}
				mAdapter.setNewData(null)
				showEmpty()
			}
		}.show()
	}

	override fun loadData() {
		showNetworkError()
		// 0L fills the presenter's book id argument; this screen never narrows notices to one
		// book.
		presenter.fetchNotices(type, 0L)
	}

	override fun showNotices(list: List<NoticeBean>) {
		// For type -2, a non-empty list is copied into a mutable list and scrolled to its last
		// item, so that item is on screen when the list opens.
		if (type == -2 && list.isNotEmpty()) {
			mAdapter.setNewData(list.toMutableList())
			rec.scrollToPosition(list.size - 1)
		} else {
			mAdapter.setNewData(list)
		}
		// An empty result switches to the empty state instead of leaving a blank list.
		if (list.isEmpty()) {
			showEmpty()
		} else {
			showContent()
		}
	}

	/**
	 * Opens the store page for packageName through a market URI pinned to the com.android.vending
	 * package; if nothing can handle it, startActivity throws and the exception is only logged.
	 */
	private fun openMarket(packageName: String) {
		try {
			val intent = Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=$packageName"))
			intent.setPackage("com.android.vending")
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			startActivity(intent)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	private fun openReadBook(bean: NoticeBean) {
		val book = BookBean()
		book.bookId = bean.bookid
		book.bookName = bean.bookname
		book.bookCover = bean.bookcover
		startActivity(Intent(this, ReadBookActivity::class.java).apply {
			// CLEAR_TOP closes any activities above an existing ReadBookActivity in the task
			// rather than stacking a second reader on top.
			flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
			putExtra("book", book)
		})
	}
}

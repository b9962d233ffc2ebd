/*
 * Lists the user's reading history from BookRecordStore and lets the user reopen a book or wipe
 * the whole history. initView builds the toolbar, list and adapter, and loadData then fills that
 * adapter. So loadData depends on mAdapter already being assigned, because reading an unassigned
 * lateinit property throws UninitializedPropertyAccessException. Both loadData and the clear
 * action end in the empty state when no records remain.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.BookRecordStore
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.book.ReadBookActivity
import com.dravevia.libros_books.ui.book.adapter.ReadRecordAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import kotlinx.android.synthetic.main.layout_recycler.*

class ReadRecordActivity : BaseActivity<EmptyPresenter>(R.layout.layout_recycler) {

    companion object ReadRecordLauncher {
        fun start(context: Context) =
                context.startActivity(Intent(context, ReadRecordActivity::class.java))
    }

    override fun getScreenName(): String {
        return title
    }

    override fun loadData() {
        val list = BookRecordStore.getAll()
        // An empty store shows the empty view and leaves the adapter as it is.
        when {
            list.isNotEmpty() -> {
                showContent()
                mAdapter.setNewData(list)
            }
            else -> showEmpty()
        }
    }

    override fun initView() {
        bindTitleAdapter(ToolbarAdapter(getString(R.string.read_record), R.mipmap.ic_bar_delete, {
            // Clearing runs only inside setOnConfirm, so nothing is deleted until the user
            // confirms in the dialog.
            ConfirmDialogBuilder(this) {
                this.setContent(getString(R.string.dialog_clear_record))
                this.setOnConfirm {
                    BookRecordStore.clear()
                    // Giving the adapter an empty list keeps the screen in step with the cleared
                    // store without calling loadData again.
                    mAdapter.setNewData(ArrayList())
                    showEmpty()
                    AnalyticsTracker.trackEvent(EventTag.read_record_clear)
                }
            }.show()
        }))

        rec.layoutManager = LinearLayoutManager(this)
        rec.setBackgroundColor(ColorUtils.getColor(R.color.col_f4))
        mAdapter = ReadRecordAdapter()
        rec.adapter = mAdapter
        // getItem returns a nullable item, so a position with no record is skipped.
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                // Only the id, name and cover are copied into a fresh BookBean before the reader
                // opens. Its other fields keep their default values.
                val bookBean = BookBean()
                bookBean.bookId = it.bookId
                bookBean.bookName = it.bookName
                bookBean.bookCover = it.bookCover
                ReadBookActivity.start(this, bookBean)
            }
        }
    }

    private val title = "阅读记录"
    // Set in initView; loadData and the clear action both rely on that having happened.
    private lateinit var mAdapter: ReadRecordAdapter
}

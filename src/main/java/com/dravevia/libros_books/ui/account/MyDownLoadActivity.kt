/*
 * Lists the books stored by BookRepository and lets the user open or delete them. initView creates
 * the adapter and the list, loadData fills the list or shows the empty-download status, and
 * onViewInitialized attaches the tap and long-press handlers. The adapter is lateinit, so initView
 * must run before the other two. A tap opens MyDownLoadDetailsActivity with the chosen DBookBean
 * as the "book" extra. A long press offers deletion, which removes the book's cache folder, its
 * repository record and its row.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.DBookBean
import com.dravevia.libros_books.cache.BookCachePaths
import com.dravevia.libros_books.db.migration.BookRepository
import com.dravevia.libros_books.ui.account.adapter.DownLoadingAdapter
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.dialog.DialogUtils
import com.dravevia.libros_books.util.CacheUtils
import com.dravevia.libros_books.widget.status.StatusType
import com.lxj.xpopup.interfaces.OnSelectListener
import kotlinx.android.synthetic.main.layout_recycler.*

class MyDownLoadActivity : BaseActivity<EmptyPresenter>(R.layout.layout_recycler) {
    private lateinit var downLoadingAdapter: DownLoadingAdapter
    override fun loadData() {
        val books: List<DBookBean> = BookRepository.loadAllBooks()
        // With no books the adapter stays unfilled and the empty-download status takes its place.
        if (books.isEmpty()) {
            showStatus(StatusType.EMPTY_DOWNLOAD)
        } else {
            downLoadingAdapter.setNewData(books)
        }
    }

    override fun getScreenName(): String = title


    private val title = "我的下载书籍"

    override fun onViewInitialized() {
        downLoadingAdapter.setOnItemClickListener(
            BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                val intent = Intent(this, MyDownLoadDetailsActivity::class.java)
                intent.putExtra("book", downLoadingAdapter.getItem(position))
                startActivity(intent)
            })
        downLoadingAdapter.setOnItemLongClickListener(
            BaseQuickAdapter.OnItemLongClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
                DialogUtils.showListDialog(
                    this,
                    arrayOf(
                        getString(R.string.delete),
                        getString(R.string.cancel_m)
                    ),
                    OnSelectListener { i: Int, text: String ->
                        if (i == 0) {
                            removeBook(position)
                        }
                    }
                )
                // Returning true marks the long press as handled.
                true
            })
    }

    override fun initView() {
        showTitleRes(R.string.local_book)
        downLoadingAdapter = DownLoadingAdapter()
        rec!!.layoutManager = LinearLayoutManager(this)
        rec!!.setBackgroundColor(ColorUtils.getColor(R.color.col_f4))
        rec!!.adapter = downLoadingAdapter
    }

    private fun removeBook(position: Int) {
        val book: DBookBean? = downLoadingAdapter.getItem(position) as DBookBean?
        if (book != null) {
            // The folder is bookDir followed directly by the book id, the same prefix the details
            // screen uses for chapter files; for bookId 42 it is bookDir + "42".
            CacheUtils.deleteFolderByPath(BookCachePaths.bookDir + book.bookId)
            BookRepository.deleteBook(book)
            downLoadingAdapter.remove(position)
            // When the last row goes, for example from one book to zero, the empty status is shown
            // again.
            if (downLoadingAdapter.data.size == 0) {
                showStatus(StatusType.EMPTY_DOWNLOAD)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent: Intent = Intent(context, MyDownLoadActivity::class.java)
            context.startActivity(intent)
        }
    }
}

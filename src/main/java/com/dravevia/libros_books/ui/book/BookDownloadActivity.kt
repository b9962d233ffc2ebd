/*
 * Lists a book's chapters and lets the user download one chapter or the whole book, receiving the
 * book through the "book" intent extra that start() puts in. initView reads that extra, builds the
 * adapter and registers for EventBus events; onViewInitialized needs that adapter, so it must run
 * after initView. loadData asks the presenter for the chapters, and showBook fills the list and
 * then checks the chapter files on disk to show or hide the "download all" button. Each
 * DownloadEvent redraws the list, and the last one (nothing left) also clears the downloading
 * state and checks the files again.
 */
package com.dravevia.libros_books.ui.book

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.BookManager
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.cache.BookCachePaths
import com.dravevia.libros_books.component.DownloadEvent
import com.dravevia.libros_books.ui.book.adapter.BookCatalogAdapter
import com.dravevia.libros_books.ui.book.presenter.BookDownloadPresenter
import com.dravevia.libros_books.ui.book.presenter.BookView
import com.dravevia.libros_books.ui.dialog.DialogUtils
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import java.io.File
import kotlinx.android.synthetic.main.activity_all_downloading.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookDownloadActivity : BaseActivity<BookDownloadPresenter>(R.layout.activity_all_downloading), BookView {
    private val title = "书籍下载"

    private lateinit var bookBean: BookBean
    private lateinit var adapter: BookCatalogAdapter

    // Shows the "download all" button while any owned chapter is not cached on disk yet.
    private fun refreshDownloadTip() {
        // Chapters that are not owned never show the button, and an empty list hides it.
        val data = adapter.data
        for (i in data.indices) {
            if (adapter.data[i].isOwned) {
                // The path is joined with no separator between bookDir and bookId; for example,
                // bookId 42 and chapterId 7 give "<bookDir>42/7.txt".
                val file = File("${BookCachePaths.bookDir}${bookBean.bookId}${File.separator}${data[i].chapterId}.txt")
                if (!file.exists()) {
                    tv_all_downloading.visibility = View.VISIBLE
                    return
                }
            }
        }
        tv_all_downloading.visibility = View.GONE
    }

    override fun getScreenName(): String = title

    override fun loadData() {
        // The error state stays until showBook replaces it with the content view or the empty
        // view.
        showNetworkError()
        presenter.downloadBook(bookBean.bookId)
    }

    override fun onViewInitialized() {
        adapter.setOnItemChildClickListener { _, view, position ->
            adapter.getItem(position)?.let {
                when (view.id) {
                    R.id.iv_download -> {
                        // The row is redrawn with download set to 2 before the chapter goes to
                        // BookManager.
                        it.download = 2
                        adapter.notifyDataSetChanged()
                        BookManager.getInstance().downloadChapter(bookBean, it)
                    }
                }
            }
        }
        tv_all_downloading.setOnClickListener {
            // Only when the user confirms is the adapter put into its downloading state and the
            // whole book queued.
            DialogUtils.showSimpleConfirm(this, getString(R.string.sure_all_downloading)) {
                adapter.setDownloading(true)
                BookManager.getInstance().downloadBook(bookBean)
            }
        }
    }

    override fun initView() {
        showTitleRes(R.string.downloading)

        // A missing extra makes this non-null cast throw.
        bookBean = intent.getSerializableExtra("book") as BookBean
        rec.layoutManager = LinearLayoutManager(this)
        adapter = BookCatalogAdapter()
        adapter.setDownloadEnabled(true)
        rec.adapter = adapter
        rec.addItemDecoration(DividerDecoration.create(this))
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun showBook(bookBean: BookBean) {
        if (bookBean.bookChapterList.size == 0) {
            showEmpty()
        } else {
            showContent()
            // Copies the chapters onto the held bean, so the bean later passed to BookManager
            // carries them.
            this.bookBean.bookChapterList = bookBean.bookChapterList
            adapter.setNewData(bookBean.bookChapterList)
        }
        // Runs in both branches; if the list is empty, it checks the adapter's current data.
        refreshDownloadTip()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downloadResult(event: DownloadEvent) {
        // When remainingCount reaches 0, the download is done and the files are checked again; any
        // other count only redraws the rows.
        if (event.remainingCount == 0L) {
            showToast(R.string.downloaded)
            adapter.setDownloading(false)
            refreshDownloadTip()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun start(context: Context, bookBean: BookBean) {
            val intent = Intent(context, BookDownloadActivity::class.java)
            intent.putExtra("book", bookBean)
            context.startActivity(intent)
        }
    }

}

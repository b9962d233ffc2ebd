/*
 * Shows one downloaded book's name, cover and the chapters whose text files exist in the cache.
 * From that list the user can open the reader or delete a chapter file. initView turns the
 * DBookBean extra into a BookBean, loads every chapter from AppPrefs and adds only the downloaded
 * ones to the adapter, and onViewInitialized wires up taps and long presses. Each step finds a
 * chapter file at BookCachePaths.bookDir + bookId + separator + chapterId + ".txt", so bookId 7
 * and chapterId 3 give bookDir + "7/3.txt" on Android.
 */
package com.dravevia.libros_books.ui.account

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.BookRecordStore
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.bean.BookRecordBean
import com.dravevia.libros_books.bean.DBookBean
import com.dravevia.libros_books.cache.BookCachePaths
import com.dravevia.libros_books.ui.account.adapter.ChapterAdapter
import com.dravevia.libros_books.ui.book.ReadBookActivity
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.ui.dialog.DialogUtils
import com.dravevia.libros_books.util.CacheUtils
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.decoration.DividerDecoration
import com.lxj.xpopup.interfaces.OnSelectListener
import kotlinx.android.synthetic.main.activity_download_details.*
import java.io.File

class MyDownLoadDetailsActivity : BaseActivity<EmptyPresenter>(R.layout.activity_download_details) {
    /**
     * Both lateinit fields are set in initView, which must run before onViewInitialized's handlers
     * use them.
     */
    private lateinit var chapterAdapter: ChapterAdapter
    private lateinit var bookBean: BookBean

    override fun loadData() {}

    override fun getScreenName(): String = title


    override fun onViewInitialized() {
        chapterAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            bookBean.isLocal = true
            val bookChapter: BookChapterBean =
                chapterAdapter.getData().get(position) as BookChapterBean

            //判断文件是否存在
            val filePath: String =
                (BookCachePaths.bookDir
                        + bookChapter.bookId + File.separator
                        + bookChapter.chapterId + ".txt")
            val file = File(filePath)
            // If the chapter's file is missing, nothing happens: no record is saved and no reader
            // opens.
            if (file.exists()) {
                //存储阅读记录
                val record = BookRecordBean()
                record.setDataByBook(bookBean)
                // The stored position is one less than the chapter's own number, so chapter 5 is
                // saved as 4.
                record.chapter = (bookChapter.chapter - 1L).toInt()
                record.chapterId = bookChapter.chapterId
                record.chapterName = bookChapter.title
                // The record is saved before the reader starts, so it already holds the tapped
                // chapter when the reader opens.
                BookRecordStore.save(record)
                val intent = Intent(this, ReadBookActivity::class.java)
                intent.putExtra("book", bookBean)
                startActivity(intent)
            }
        }
        chapterAdapter.setOnItemLongClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val bookChapter: BookChapterBean =
                chapterAdapter.getData().get(position) as BookChapterBean
            val filePath: String =
                (BookCachePaths.bookDir
                        + bookChapter.bookId + File.separator
                        + bookChapter.chapterId + ".txt")
            val file = File(filePath)
            // Only chapters that have a file get the delete dialog; the long press is reported as
            // handled either way.
            if (file.exists()) {
                DialogUtils.showListDialog(
                    this,
                    arrayOf(
                        getString(R.string.delete),
                        getString(R.string.cancel_m)
                    ),
                    OnSelectListener { i: Int, text: String ->
                        if (i == 0) {
                            CacheUtils.deleteFile(filePath)
                            // Rather than dropping the row by position, the list is rebuilt from
                            // the stored chapters and filtered by whether each file exists, so it
                            // matches the disk; a null chapter list passes null to setNewData.
                            val chapters: List<BookChapterBean?>? =
                                AppPrefs.getBookChapters(bookBean.bookId)
                            //只显示已下载的章节
                            chapterAdapter.setNewData(chapters?.filter { chapter ->
                                chapter != null && File(
                                    BookCachePaths.bookDir + chapter.bookId + File.separator
                                            + chapter.chapterId + ".txt"
                                ).exists()
                            })
                        }
                    }
                )
            }
            true
        }
    }

    override fun initView() {
        showTitleRes(R.string.book_details)
        // The cast fails if the extra is absent or not a DBookBean; MyDownLoadActivity supplies
        // one.
        bookBean = (getIntent().getSerializableExtra("book") as DBookBean).toBook()
        chapterAdapter = ChapterAdapter()
        rec!!.layoutManager = LinearLayoutManager(this)
        rec!!.adapter = chapterAdapter
        rec!!.addItemDecoration(DividerDecoration.divider(this))
        tv_book_name!!.text =
            if (TextUtils.isEmpty(bookBean.bookName)) "" else bookBean.bookName
        val coverUri: String = bookBean.bookCover
        ImageLoader.loadRoundedImage(this, coverUri, iv_book_cover!!)
        //获取所有章节
        val chapters: List<BookChapterBean> =
            AppPrefs.getBookChapters(bookBean.bookId)
        // The book keeps every chapter, downloaded or not, while the adapter below receives only
        // the downloaded ones.
        bookBean.bookChapterList = chapters
        for (i in chapters.indices) {
            val bookChapter: BookChapterBean = chapters[i]
            val filePath: String =
                (BookCachePaths.bookDir
                        + bookChapter.bookId + File.separator
                        + bookChapter.chapterId + ".txt")
            val file = File(filePath)
            if (file.exists()) {
                chapterAdapter.addData(bookChapter)
            }
        }
    }

    private val title = "下载书籍详情"
}

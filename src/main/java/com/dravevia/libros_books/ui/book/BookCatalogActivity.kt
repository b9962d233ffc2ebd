/*
 * Shows a book's chapter list and handles taps in one of two modes set by the launching intent. In
 * select mode, the tapped chapter's id and number go back to the caller and the screen closes.
 * Otherwise a reading record for that chapter is saved and the reader opens. loadData relies on
 * initView having set the lateinit bookBean, and the presenter answers through BookDetailView with
 * the whole book, whose chapter list fills the adapter.
 */
package com.dravevia.libros_books.ui.book

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.BookRecordStore
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookRecordBean
import com.dravevia.libros_books.ui.book.adapter.BookCatalogAdapter
import com.dravevia.libros_books.ui.book.presenter.BookCatalogPresenter
import com.dravevia.libros_books.ui.book.presenter.BookDetailView
import kotlinx.android.synthetic.main.activity_book_catalog.*

class BookCatalogActivity : BaseActivity<BookCatalogPresenter>(R.layout.activity_book_catalog), BookDetailView {
    override fun getScreenName(): String = "书籍目录"

    private lateinit var mAdapter: BookCatalogAdapter

    // Taken from the "select" extra and false when it is absent, in which case taps open the
    // reader.
    private var selectMode = false

    // Set from the "book" extra in initView; loadData and the tap handler both read it, so any
    // access before initView throws.
    private lateinit var bookBean: BookBean

    override fun loadData() {
        // This initial state is replaced once the presenter answers, by showBookInfo (content or
        // empty) or onError (error).
        showNetworkError()
        presenter.loadCatalog(bookBean.bookId)
    }

    override fun initView() {
        // The cast throws if the extra is missing or is not a BookBean.
        bookBean = intent.getSerializableExtra("book") as BookBean
        selectMode = intent.getBooleanExtra("select", false)
        showTitleRes(R.string.catalog)
        rec.layoutManager = LinearLayoutManager(this)
        mAdapter = BookCatalogAdapter()
        rec.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.getItem(position)?.let {
                if (selectMode) {
                    // In select mode the caller gets the chapter id and the raw chapter number,
                    // and no reading record is saved.
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("id", it.chapterId)
                        putExtra("chapter", it.chapter)
                    })
                    finish()
                } else {
                    BookRecordStore.save(BookRecordBean(bookBean).apply {
                        chapterId = it.chapterId
                        // Stored zero-based, so chapter 5 in the list is saved as index 4 after
                        // the toInt conversion.
                        chapter = (it.chapter - 1).toInt()
                        chapterName = it.title
                    })
                    // The record is saved before the launch, so it already exists when the reader
                    // starts.
                    ReadBookActivity.start(this@BookCatalogActivity, bookBean)
                }
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    override fun onError() {
        showError()
    }

    override fun showBookInfo(response: BookBean) {
        mAdapter.setNewData(response.bookChapterList)
        showContent()
        // showContent runs first, and an empty chapter list then overrides it with the empty
        // state.
        if (response.bookChapterList.size == 0)
            showEmpty()
    }
}

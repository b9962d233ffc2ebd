/*
 * Drives the bookshelf list. loadBooks fetches a page of books, fills the adapter and appends a
 * trailing "add book" entry. Taps and long presses on the adapter's items are routed to the view:
 * a tapped book must have chapters, gets a reading record the first time it is opened, and then
 * its cover is handed to showCover. refresh resets the page to 0 before reloading. removeBook
 * drops a book from the list only after the server call succeeds, and moveToTop moves one item to
 * the front.
 */
package com.dravevia.libros_books.ui.main.presenter

import android.widget.ImageView
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.BookRecordStore
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookRecordBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.RecommendBooksRequest2
import com.dravevia.libros_books.net.res.CountBean
import com.dravevia.libros_books.ui.main.adapter.BookshelfAdapter
import com.dravevia.libros_books.util.DoubleClickUtils

class BookshelfPresenter : BasePresenter<BookCoverView>(), BookshelfContract.Presenter {

    /**
     * Page number sent by loadBooks; refresh puts it back to 0.
     */
    private var pageIndex = 0
    /**
     * Holds BookBean items where itemType 0 is a real book and 2 is the trailing add-book entry;
     * clicks cast data[position] to BookBean, so every item must be one.
     */
    val adapter = BookshelfAdapter()

    init {
        adapter.setOnItemClickListener { _, itemView, position ->
            if (DoubleClickUtils.isFastDoubleClick()) {
                return@setOnItemClickListener
            }
            val bookBean = adapter.data[position] as BookBean
            if (bookBean.itemType == 2) {
                // 新建书籍
                view?.showCoverLoading()
                AnalyticsTracker.trackEvent(EventTag.bookshelf_add_book)
            } else if (bookBean.itemType == 0) {
                // 有小说的情况，先判断是否下架
                if (bookBean.chapterCount <= 0) {
                    view?.showToast(R.string.toast_book_xiajia)
                    return@setOnItemClickListener
                }
                // 保存阅读记录
                val recordStore = BookRecordStore
                // A record is saved only when none exists for this bookId, so reopening a book
                // whose stored record is at chapter 5 keeps chapter 5 rather than taking
                // readChapter again.
                if (recordStore.getRecord(bookBean.bookId) == null) {
                    val record = BookRecordBean(bookBean)
                    record.chapter = bookBean.readChapter.toInt()
                    recordStore.save(record)
                }
                view?.let {
                    // The cover ImageView comes from the tapped row and is passed with the book
                    // and position to the view.
                    val imageView = itemView.findViewById<ImageView>(R.id.iv_book_cover)
                    it.showCover(imageView, bookBean, position)
                }
            }
        }
        // The long press is always consumed by returning true, but only real books (itemType 0)
        // open details; the add-book entry does nothing.
        adapter.setOnItemLongClickListener { _, _, position ->
            val bookBean = adapter.getItem(position)
            if (bookBean != null && bookBean.itemType == 0) {
                view?.showBookDetail(bookBean)
            }
            true
        }
    }

    /**
     * 加载书籍数据
     */
    fun loadBooks() {
        RecommendBooksRequest2(pageIndex)
            .request(this, { selection ->
                view?.showBookEdit(selection.selectedBook)
                if (selection.books.isEmpty()) {
                    adapter.setNewData(selection.books)
                } else {
                    adapter.setNewData(selection.books)
                }
                // 末尾追加“新建书籍”入口
                val addBook = BookBean()
                addBook.itemType = 2
                adapter.addData(addBook)
            }, {
                view?.showError()
            })
    }

    fun moveToTop(position: Int) {
        // With one item or fewer nothing moves. Otherwise isUpdate is cleared and the item is
        // removed and reinserted at 0; moving position 3 of 5 shifts the old items 0 to 2 down to
        // 1 to 3.
        if (adapter.itemCount > 1) {
            val bookBean = adapter.getItem(position)
            bookBean?.let {
                it.isUpdate = false
                // 将数据移动到顶部
                adapter.remove(position)
                adapter.addData(0, bookBean)
            }
        }
    }

    override fun refresh() {
        pageIndex = 0
        // Load-more is switched off before page 0 is requested again.
        adapter.setEnableLoadMore(false)
        loadBooks()
    }

    /**
     * 移除书籍
     * @param bookId
     */
    fun removeBook(bookId: Long) {
        // The adapter is changed only from onSuccess, so a failed request leaves the book in
        // place.
        ApiRequests.getItemState(this, bookId, 1, object : ResultObserver<CountBean>() {
            override fun onSuccess(response: CountBean) {
                val data = adapter.data
                // Each item is cast to BookBean. The first item matching bookId is removed and
                // return leaves onSuccess, so later duplicates stay and no match changes nothing.
                data.forEachIndexed { index, any ->
                    val bookBean = any as BookBean
                    if (bookBean.bookId == bookId) {
                        adapter.remove(index)
                        return
                    }
                }
            }

            override fun onFailure(errorCode: Int) {
                view?.showToast(R.string.toast_remove_failed)
            }
        })
    }
}

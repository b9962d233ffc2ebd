/*
 * Edits a book list by loading its books into an adapter and later saving the adapter's current
 * rows back. bookList is lateinit and must be assigned before loadBookList or saveBookList is
 * called. A successful load replaces it with the server copy, and a later save sends that copy
 * along with the rows.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.BookListBookBean
import com.dravevia.libros_books.net.request.BookListDetailRequest
import com.dravevia.libros_books.net.request.SaveBookListRequest
import com.dravevia.libros_books.ui.booklist.adapter.BookListCreateAdapter

class BookListCreatePresenter :
    BasePresenter<BookListItemView>(),
    BookListCreateContract.Presenter {

    val adapter = BookListCreateAdapter()

    lateinit var bookList: BookListBean
    fun loadBookList() {
        BookListDetailRequest(bookList.bookListID).request(this, {
            bookList = it!!
            adapter.setNewData(bookList.books)
            view?.onDelete(bookList)
        }, {
            view?.showError()
        })
    }

    /**
     * Joins the book ids with commas in adapter order, so ids 3 and 7 give "3,7".
     */
    fun joinBookIds() = adapter.data.map {
        it.bookId
    }.joinToString(",")

    fun saveBookList() {
        //拼接描述书籍信息
        val data = adapter.data.map {
            BookListBookBean(
                it.bookId,
                it.level,
                it.desc
            )
        }
        // Each row is reduced to its id, level and desc, then serialized into one JSON array
        // string.
        val books = GsonUtils.toJson(data)
        view?.showLoading()
        SaveBookListRequest(bookList, books).request(this, {
            view?.dismissLoading()
            view?.showToast(R.string.save_succeed)
            view?.onDeleteDone()
        }, {
            view?.dismissLoading()
            view?.showToast(R.string.save_fail)
        })
    }
}

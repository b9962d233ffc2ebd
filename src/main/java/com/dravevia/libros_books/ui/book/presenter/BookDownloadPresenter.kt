/*
 * Fetches a book with its chapter list by id through getBookChapterList and passes it to showBook.
 * On any failure code it shows the toast_book string instead.
 */
package com.dravevia.libros_books.ui.book.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver

class BookDownloadPresenter : BasePresenter<BookView>(), BookDownloadContract.Presenter {

    fun downloadBook(bookId: Long) {
        // Both outcomes use view?, so nothing is shown if the view has detached before the
        // response arrives.
        ApiRequests.getBookChapterList(this, bookId, object : ResultObserver<BookBean>() {
            override fun onSuccess(response: BookBean) {
                view?.showBook(response)
            }

            override fun onFailure(code: Int) {
                view?.showToast(R.string.toast_book)
            }
        })
    }
}

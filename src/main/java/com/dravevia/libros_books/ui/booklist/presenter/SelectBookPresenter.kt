/*
 * Feeds the book picker from two sources: recommendations kept in bookList, and keyword search
 * results paged through the adapter's load-more. search stores the keyword and fetches page 0,
 * load-more calls loadPage with the stored counter, and showBookList restores the recommendations
 * afterwards. Every result is converted from BookBean to BookListItemBean, with nickName as
 * author.
 */
package com.dravevia.libros_books.ui.booklist.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookListItemBean
import com.dravevia.libros_books.net.request.RecommendBooksRequest2
import com.dravevia.libros_books.net.request.SearchBookRequest
import com.dravevia.libros_books.ui.booklist.adapter.SelectBookAdapter

class SelectBookPresenter : BasePresenter<SelectBookView>(), SelectBookContract.Presenter {

    private val bookList = ArrayList<BookListItemBean>()
    /**
     * Next page for load-more; reset to 1 after a code-0 response and incremented after each other
     * successful one.
     */
    var page = 0
    val adapter = SelectBookAdapter()

    init {
        adapter.setOnLoadMoreListener {
            loadPage(page)
        }

    }


    fun loadRecommendBooks() {
        RecommendBooksRequest2(0).request(this, {
            view?.showContent()

            // Cleared and refilled so showBookList can later restore exactly these
            // recommendations.
            bookList.clear()
            bookList.addAll(it!!.books.map { book: BookBean ->
                val bookListItemBean = BookListItemBean(book.bookId)
                bookListItemBean.bookName = book.bookName
                bookListItemBean.author = book.nickName
                bookListItemBean.bookCover = book.bookCover
                bookListItemBean
            })

                adapter.setNewData(bookList)


            if (bookList.isEmpty()) {

                view?.showEmpty()
            } else {

                adapter.loadMoreEnd()


            }
        },
                {
                    view?.showError()
                }
        )
    }

    private var keyWord: String = ""
    fun search(keyWord: String) {
        this.keyWord = keyWord
        loadPage(0)


    }

    fun loadPage(page: Int) {


        // With no stored keyword, a load-more fired before any search does nothing.
        if (keyWord.isEmpty()) {
            return
        }
        SearchBookRequest(keyWord, page).request(this, {

            val temp = it!!.books.map { book: BookBean ->
                val bookListItemBean = BookListItemBean(book.bookId)
                bookListItemBean.bookName = book.bookName
                bookListItemBean.author = book.nickName
                bookListItemBean.bookCover = book.bookCover
                bookListItemBean
            }


            // Code 0 is treated as a new result set: it replaces the rows unless empty, so a
            // search with no matches leaves the previous rows shown.
            if (it.code == 0) {
                this.page = 1
                adapter.setEnableLoadMore(true)
                if (!temp.isEmpty()) {
                    adapter.setNewData(temp)
                    view?.showContent()
                }
            } else {

                adapter.addData(temp)
                adapter.loadMoreEnd()
                this.page++
            }

            // Fewer than 10 books ends load-more; a full page lets the next scroll fetch another.
            if (it.books.size < 10) {


                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()


            }

            adapter.keyword = keyWord
        },
                {

                    // Errors are only reported while a load-more is running; a failed first search
                    // leaves the screen unchanged.
                    if (adapter.isLoading) {
                        adapter.loadMoreFail()
                    }
                }
        )
    }

    fun showBookList() {

        adapter.setNewData(bookList)

        if (bookList.isEmpty()) {
            view?.showEmpty()
        }
    }

}

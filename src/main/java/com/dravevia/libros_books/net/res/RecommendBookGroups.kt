/*
 * Sorts recommended books into named lists by recommendType and lets callers find the list a given
 * book belongs to. addBook stores each book and also overwrites its itemType, while getBookListFor
 * repeats the same type-to-list mapping without changing anything. The two must stay in step: a
 * new recommendType needs a branch in both, or books added under it cannot be found again.
 */
package com.dravevia.libros_books.net.res

import com.dravevia.libros_books.bean.BookBean

/**
 * 推荐书籍列表
 */
class RecommendBookGroups {

    var currentPosition = 0

    var allBooks: ArrayList<BookBean> = ArrayList()
        private set

    val jinri: ArrayList<BookBean> = ArrayList()
    val hotBooks: ArrayList<BookBean> = ArrayList()
    val xinshu: ArrayList<BookBean> = ArrayList()
    val sameClassBooks: ArrayList<BookBean> = ArrayList()
    val otherClassBooks: ArrayList<BookBean> = ArrayList()

    val rankingBooks: ArrayList<BookBean> = ArrayList()
    val serialBooks: ArrayList<BookBean> = ArrayList()
    val completedBooks: ArrayList<BookBean> = ArrayList()
    val freeBooks: ArrayList<BookBean> = ArrayList()

    /**
     * Changes the passed book as well as storing it. Types 4, 6, 8 and 10 all get itemType 3, and
     * 7 and 9 both get 5. Any other recommendType leaves the book unchanged and in no list.
     */
    fun addBook(bookBean: BookBean) {
        when (bookBean.recommendType) {
            3 -> {
                bookBean.itemType = 2
                jinri.add(bookBean)
            }
            4 -> {
                bookBean.itemType = 3
                hotBooks.add(bookBean)
            }
            5 -> {
                bookBean.itemType = 4
                xinshu.add(bookBean)
            }
            6 -> {
                bookBean.itemType = 3
                // 与第一本书分类相同的归入同类列表，否则归入其他分类列表
                if (sameClassBooks.isEmpty() || sameClassBooks[0].classification == bookBean.classification) {
                    sameClassBooks.add(bookBean)
                } else {
                    otherClassBooks.add(bookBean)
                }
            }
            7 -> {
                bookBean.itemType = 5
                rankingBooks.add(bookBean)
            }
            8 -> {
                bookBean.itemType = 3
                serialBooks.add(bookBean)
            }
            9 -> {
                bookBean.itemType = 5
                completedBooks.add(bookBean)
            }
            10 -> {
                bookBean.itemType = 3
                freeBooks.add(bookBean)
            }
            else -> {
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes appear in this object.
     * For an unknown recommendType it returns a new empty list on each call, so adding to that
     * list changes nothing here.
     */
    fun getBookListFor(bookBean: BookBean): ArrayList<BookBean> {
        return when (bookBean.recommendType) {
            3 -> jinri
            4 -> hotBooks
            5 -> xinshu
            6 -> {
                // Checked against the current first element on every call, so a type-6 book maps
                // to sameClassBooks whenever that list is still empty.
                if (sameClassBooks.isEmpty() || sameClassBooks[0].classification == bookBean.classification) {
                    sameClassBooks
                } else {
                    otherClassBooks
                }
            }
            7 -> rankingBooks
            8 -> serialBooks
            9 -> completedBooks
            10 -> freeBooks
            else -> ArrayList()
        }
    }
}

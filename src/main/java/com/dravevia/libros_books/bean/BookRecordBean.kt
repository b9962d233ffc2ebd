/*
 * Holds one reading-history record: book identity, reading position, reading time and account
 * fields, serializable so it can be passed whole. The BookBean constructor copies book, account
 * and classification fields and stamps readTime, while chapter, page, read length and text size
 * keep their defaults until set separately.
 */
package com.dravevia.libros_books.bean

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class BookRecordBean : Serializable {
    var id: Int = 0

    var bookId: Long = 0
    var bookName: String = ""
    var bookCover: String = ""

    var chapterId: Long = 0
    var chapterName: String = ""
    var chapter: Int = 0
    var pagePos: Int = 0
    var readTime: Long = 0
    var readLength: Int = 0
    var textSize: Int = 0

    var classification: String = ""
    var classificationColor: String = "#424242"

    var account: String = ""
    var nickName: String = ""
    var cover: String = ""

    constructor(book: BookBean) {
        setDataByBook(book)
    }

    constructor()

    fun setDataByBook(book: BookBean) {
        bookId = book.bookId
        bookCover = book.bookCover
        bookName = book.bookName

        account = book.account
        nickName = book.nickName
        cover = book.cover

        classification = book.classification
        classificationColor = book.classificationColor

        // Stored in whole seconds, so 1,234,567 ms becomes 1,234.
        readTime = System.currentTimeMillis() / 1000;
    }

}

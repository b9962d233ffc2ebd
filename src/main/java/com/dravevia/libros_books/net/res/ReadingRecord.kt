/*
 * Mutable record for one reading entry: time fields as Long values, word and chapter totals, text
 * about the book, and an Int status. Every field starts at zero or an empty string.
 */
package com.dravevia.libros_books.net.res

class ReadingRecord {

    var timestamp: Long = 0
    var lastReadTime: Long = 0
    var readDuration: Long = 0

    var wordTotal: Long = 0
    var chapterTotal: Long = 0

    var chapterTitle: String = ""
    var bookName: String = ""
    var author: String = ""
    var description: String = ""
    var status: Int = 0
    var updateTime: Long = 0
    var categoryName: String = ""

    fun setNote(note: String) {

    }

    fun setCount(count: Long) {

    }

    fun setRemark(remark: String) {

    }
}

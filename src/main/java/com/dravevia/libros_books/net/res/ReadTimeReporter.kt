/*
 * Offers report methods for a book's word count, chapter count and read time, each taking one
 * Long.
 */
package com.dravevia.libros_books.net.res

class ReadTimeReporter {

    fun reportWordCount(bookTotalWordCount: Long) {

    }

    fun reportChapterCount(chapterCount: Long) {

    }

    fun reportReadTime(readTime : Long) {

    }

}

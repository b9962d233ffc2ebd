/*
 * Holds overall read time, word and book totals, plus a mutable list of ReadingRecord entries that
 * callers may append to or replace.
 */
package com.dravevia.libros_books.net.res

class ReadingSummary {

    var totalReadTime: Long = 0
    var totalWords: Long = 0
    var totalBooks: Long = 0

    var records : MutableList<ReadingRecord> = ArrayList()

    fun recordCount(count: Int) {

    }

    fun recordTime(lastReadTime: Long) {

    }
}

package com.dravevia.libros_books.net.res

class ReadSummary {
    var total: Long = 0
    /**
     * The list is never reassigned; records are added to it in place.
     */
    val records: MutableList<ReadRecord> = ArrayList()
}

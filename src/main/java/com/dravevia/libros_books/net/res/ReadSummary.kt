package com.dravevia.libros_books.net.res

class ReadSummary {
    var total: Long = 0
    /**
     * The list is never reassigned and is exposed read-only, so callers cannot add records through
     * it.
     */
    val records: List<ReadRecord> = ArrayList()
}

package com.dravevia.libros_books.net.res

class ReplyStatsList {

    /**
     * Exposed as a read-only List with a private setter, so outside code can neither replace it
     * nor add to it through this type.
     */
    var replyStats: List<ReplyStats> = ArrayList()
        private set

    fun setOffset(offset: Long) {

    }

    fun setLimit(limit: Long) {

    }
}

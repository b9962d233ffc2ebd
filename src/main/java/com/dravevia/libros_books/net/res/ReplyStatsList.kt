package com.dravevia.libros_books.net.res

class ReplyStatsList {

    /**
     * Has a private setter, so outside code cannot replace it; replies are added to it in place.
     */
    var replyStats: MutableList<ReplyStats> = ArrayList()
        private set

    fun setOffset(offset: Long) {

    }

    fun setLimit(limit: Long) {

    }
}

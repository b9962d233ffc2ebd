/*
 * Groups one report method per reader action, each taking the book id, chapter id or auto-buy flag
 * that the action involves.
 */
package com.dravevia.libros_books.net.res

class ReadActionReporter {

    fun reportBookView(bookId: Long) {
    }

    fun reportChapterRead(chapterId: Long) {
    }

    fun reportAutoBuy(autoBuy: Boolean) {
    }

    fun reportShare(bookId: Long) {
    }

    fun reportComment(bookId: Long) {
    }

    fun reportReward(bookId: Long) {
    }

}

/*
 * Holds one book row for ParagraphBookAdapter: an id, a cover image address, a title and a count,
 * defaulting to zero and empty.
 */
package com.dravevia.libros_books.ui.notice.adapter

class ParagraphBook {

    var id: Long = 0
    var cover: String = ""
    var title: String = ""
    var count: Int = 0
}

/*
 * Holds one saved reading position, pairing chapter and page with a nested Bookmark that defaults
 * to a new instance.
 */
package com.dravevia.libros_books.bean

import java.io.Serializable

class BookmarkBean : Serializable{

    var bookmarkId: Long = 0

    var bookId: Long = 0

    var chapterId : Long = 0

    var createTime: Long = 0

    var chapter: Long = 0

    var page: Int = 0

    var chapterName: String = ""

    var bookmark: Bookmark = Bookmark()
}

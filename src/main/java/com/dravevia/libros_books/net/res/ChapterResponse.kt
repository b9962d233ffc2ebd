/*
 * Serializable holder for one chapter: the book and chapter ids, a chapter number, its name and
 * text, and a type code.
 */
package com.dravevia.libros_books.net.res

import java.io.Serializable

class ChapterResponse : Serializable {

    var type: Int = 0
    var bookID: Long = 0
    var chapterID: Long = 0
    var chapter: Long = 0
    var chapterName: String = ""
    var chapterContent: String = ""

    /**
     * Includes the full chapterContent, so the output grows with the length of the chapter.
     */
    override fun toString(): String {
        return "ChapterResponse(type=$type, bookID=$bookID, chapterID=$chapterID, chapter=$chapter, chapterName='$chapterName', chapterContent='$chapterContent')"
    }

}

/*
 * Extends ListBean of BookChapterBean with one extra field, maxChapter, which sits alongside the
 * inherited list data.
 */
package com.dravevia.libros_books.net.res

import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.bean.ListBean

class ChapterListResponse : ListBean<BookChapterBean>() {

    var maxChapter: Long = 0

}

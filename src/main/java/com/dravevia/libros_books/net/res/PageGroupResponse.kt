/*
 * Pairs a page index with a list of PageSlot items that callers can edit in place but cannot
 * reassign.
 */
package com.dravevia.libros_books.net.res

import com.dravevia.libros_books.widget.page.PageSlot

class PageGroupResponse {

    var pageIndex: Long = 0
    var pages: MutableList<PageSlot> = ArrayList()
        private set

}

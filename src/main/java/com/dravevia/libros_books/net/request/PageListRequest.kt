/*
 * Fetches the page layout of a book. The response gives a page index and a counted list of slots,
 * each built from a column and a row value.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.PageGroupResponse
import com.dravevia.libros_books.widget.page.PageSlot
import java.io.DataInputStream
import java.io.DataOutputStream

class PageListRequest(private val bookId: Long) :
    ServiceRequest<PageGroupResponse>(
        ServerType.MAIN, 10114, 10115, 15205
    ) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
    }

    override fun parse(dis: DataInputStream): PageGroupResponse {
        val group = PageGroupResponse().apply {
            pageIndex = dis.readLong()
        }
        val count = dis.readShort().toInt()
        for (i in 0 until count) {
            group.pages.add(PageSlot().apply {
                // Both coordinates arrive as longs, and toInt keeps the low 32 bits, so 4294967297
                // becomes 1.
                columnIndex = dis.readLong().toInt()
                rowIndex = dis.readLong().toInt()
            })
        }
        return group
    }
}

/*
 * Sends a status change for one chapter, identified by book id, chapter id and chapter number, and
 * ignores the reply.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class ChapterStatusRequest(private val bean: BookChapterBean, private val state: ChapterAction) :
    ServiceRequest<String>(ServerType.MAIN, 9622, 9623, 15083) {

    /**
     * The ordinal is what goes on the wire, so reordering or inserting constants changes the value
     * sent for each action: CancelReview is 0 and Shenhe is 4.
     */
    enum class ChapterAction {
        CancelReview, Publish, Xiajia, CancelXiajia, Shenhe
    }

    override fun write(dos: DataOutputStream) {
        dos.writeLong(bean.bookId)
        dos.writeLong(bean.chapterId)
        dos.writeLong(bean.chapter)
        dos.writeShort(state.ordinal)
    }

    override fun parse(dis: DataInputStream): String {
        return ""
    }
}

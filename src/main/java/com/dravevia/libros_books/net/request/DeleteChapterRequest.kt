/*
 * Asks the server to delete one chapter, identified by book id then chapter id; parse reads
 * nothing from the reply and always returns an empty string.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

//delete chapter
class DeleteChapterRequest(private var bookId: Long, private var chapterId: Long) :
    ServiceRequest<String>(ServerType.MAIN, 10084, 10085, 15189) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
    }

    override fun parse(dis: DataInputStream): String? {
        return ""
    }
}

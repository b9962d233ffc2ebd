/*
 * Uploads one chapter with its book and chapter ids, name, full content and an int status sent as
 * a single byte, and returns the second long of the reply.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class ChapterSaveRequest(
    private val chapter: ChapterResponse,
    private val status: Int
) : ServiceRequest<Long>(ServerType.MAIN, 9856, 9857, 15141) {


    override fun write(dos: DataOutputStream) {
        dos.writeLong(chapter.bookID)
        dos.writeLong(chapter.chapterID)
        writeString(dos, chapter.chapterName, 256)
        PacketUtils.writeIntPaddedString(dos, chapter.chapterContent, 524288)
        // writeByte keeps only the low 8 bits of status, so 257 is sent as 1.
        dos.writeByte(status)
    }

    override fun parse(dis: DataInputStream): Long {
        // The first long is consumed only to reach the result code that follows it.
        dis.readLong()
        val resultCode = dis.readLong()
        return resultCode
    }
}

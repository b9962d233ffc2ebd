/*
 * Sends a bookmark for a book, chapter and comment to the server; the Bookmark object travels as
 * Gson JSON inside a string capped at 1024.
 */
package com.dravevia.libros_books.net.request

import com.google.gson.Gson
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Bookmark
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class SaveBookmarkRequest(
    private val bookId: Long,
    private val chapterId: Long,
    private val commentId: Long,
    private val bookmark: Bookmark,
    private val type: Int
) : ServiceRequest<String>(
    ServerType.MAIN,
    10104,
    10105,
    15203
) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookId)
        dos.writeLong(chapterId)
        dos.writeLong(commentId)
        dos.writeString(Gson().toJson(bookmark), 1024)
        dos.writeByte(type)
    }

    /**
     * The reply body is not read; callers always get an empty string back.
     */
    override fun parse(dis: DataInputStream): String {
        return ""
    }
}

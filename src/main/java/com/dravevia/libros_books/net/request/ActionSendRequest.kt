/*
 * Sends a book ID and a one-byte action code; the response body is never read.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class ActionSendRequest(private val bookId: Long, private val actionType: Int) : ServiceRequest<String>(
    ServerType.MAIN, 10118, 10119, 15211
) {

    override fun write(out: DataOutputStream) {
        out.writeLong(bookId)
        // writeByte keeps only the low 8 bits, so an action of 300 is sent as 44.
        out.writeByte(actionType)
    }

    // the response carries no payload
    override fun parse(dis: DataInputStream): String = ""
}

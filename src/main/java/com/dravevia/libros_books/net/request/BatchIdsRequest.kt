/*
 * Sends one string of ids to the main server and treats the reply as carrying no data.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10128 10129 15215 批量id列表 */
class BatchIdsRequest(
    private var ids: String,
) : ServiceRequest<String>(ServerType.MAIN, 10128, 10129, 15215) {

    override fun write(dos: DataOutputStream) {
        writeString(dos, ids, 32)
    }

    /**
     * Reads no bytes from the reply stream and always returns an empty string, whatever the server
     * sent.
     */
    override fun parse(dis: DataInputStream): String {
        return ""
    }
}

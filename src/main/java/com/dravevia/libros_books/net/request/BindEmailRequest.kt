/*
 * Asks the main server to bind an email for this device. It sends the device id, an empty field
 * and the email, and it takes no data from the reply.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 9780 绑定邮箱
 */
class BindEmailRequest(
    /**
     * 邮箱
     */
    private val email: String
) : ServiceRequest<String>(ServerType.MAIN, 9780, 9553, 15050) {
    /**
     * The empty string is still written so that the email follows it in the position the server
     * reads it from.
     */
    override fun write(dos: DataOutputStream) {
        writeString(dos, AppPrefs.getDeviceId(), 64)
        writeString(dos, "", 2048)
        writeString(dos, email, 48)
    }

    /**
     * Reads nothing from the stream and always returns an empty string, so callers learn only that
     * the call completed.
     */
    override fun parse(dis: DataInputStream): String {
        return ""
    }
}

/*
 * Publishes a post by sending a zero byte followed by the PublishBean serialized to JSON with
 * Gson. The reply body is not read.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 发布话题
 */
class PublishPostRequest(
    private val publishBean: PublishBean,
) : ServiceRequest<String>(ServerType.MAIN, 10304, 10305, 15252) {
    /**
     * The leading byte is always 0. The whole bean goes out as one JSON string, with 2048 as the
     * size passed to writeString.
     */
    override fun write(dos: DataOutputStream) {
        dos.writeByte(0)
        val s = GsonUtils.toJson(publishBean)
        writeString(dos, s, 2048)
    }

    override fun parse(dis: DataInputStream): String {
        return ""
    }
}

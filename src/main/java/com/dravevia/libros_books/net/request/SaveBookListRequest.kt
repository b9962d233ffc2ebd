/*
 * Saves a book list by sending its id, title, description and the list's JSON as bounded strings,
 * followed by a visibility byte; the reply is ignored.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 保存書本列表
 */
class SaveBookListRequest(
    private var bookListBean: BookListBean,
    private var bookListJson: String,
) :
    ServiceRequest<String>(ServerType.MAIN, 10264, 10265, 15227) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookListBean.bookListID)
        dos.writeString(bookListBean.title, 256)
        // The bean is logged between writes; this does not touch the stream.
        LogUtils.logObject(bookListBean)
        dos.writeString(bookListBean.bookListDesc, 3072)
        dos.writeString(bookListJson, 30720)
        // A public list is sent as 0 and a private one as 1.
        dos.writeByte(if (bookListBean.isPublic) 0 else 1)
    }

    override fun parse(dis: DataInputStream): String? {
        return ""
    }
}

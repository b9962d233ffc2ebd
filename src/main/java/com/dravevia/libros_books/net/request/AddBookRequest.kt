/*
 * Sends a new book as a fixed-layout request and reads back one long from the reply. Fields go out
 * in a set order: id, padded name, fid and description, the classification id widened to a long,
 * four one-byte settings, the action id, then the comma-joined label ids.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 增加書本
 */
class AddBookRequest(private var bookBean: BookBean) :
    ServiceRequest<Long>(ServerType.MAIN, 10388, 10389, 15075) {
    override fun write(dos: DataOutputStream) {
        dos.writeLong(bookBean.bookId)
        PacketUtils.writeShortPaddedString(dos, bookBean.bookName, 64)
        PacketUtils.writeShortPaddedString(dos, bookBean.fid, 128)
        PacketUtils.writeShortPaddedString(dos, bookBean.bookDesc, 3072)
        dos.writeLong(bookBean.classificationId.toLong())
        dos.writeByte(bookBean.isEnd)
        dos.writeByte(bookBean.autoUpdate)
        dos.writeByte(bookBean.interval)
        dos.writeByte(bookBean.quantity)
        dos.writeLong(bookBean.actionId)
        // For labels 3 and 7 this builds ",3,7" and then drops the first comma to send "3,7"; a
        // null or empty list sends an empty string.
        StringBuilder().run {
            bookBean.labelList?.let {
                for (i in 0 until it.size) {
                    append(",")
                    append((it[i] as LabelBean).lableid)
                }
            }
            if (this.isNotEmpty())
                deleteCharAt(0)
            //标签数据
            PacketUtils.writeShortPaddedString(dos, toString(), 2048)
        }
    }

    override fun parse(dis: DataInputStream): Long {
        return dis.readLong()
    }
}

/*
 * Requests recommended books from the MAIN server for this device. write sends the device id from
 * AppPrefs, and parse builds a BookBean per record. It uses PacketUtils padded-string reads and
 * turns each cover file id into a full URL on the FILE host.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import java.io.DataInputStream
import java.io.DataOutputStream

class RecommendBooksRequest : ServiceRequest<List<BookBean>>(
    ServerType.MAIN, 9528, 9529, 15038
) {

    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        PacketUtils.writeShortPaddedString(dos, deviceId, 64)
    }

    override fun parse(dis: DataInputStream): List<BookBean> {
        // 本数 is the signed short record count; 1..本数 runs zero times when it is 0 or negative.
        val 本数 = dis.readShort().toInt()
        val result = ArrayList<BookBean>()
        for (i in 1..本数) {
            val bean = BookBean().apply {
                bookId = dis.readLong()
                // Strings here are read with PacketUtils.readShortPaddedString rather than the
                // readString extension, each with its own size argument; these sizes must match
                // the server layout.
                bookName = PacketUtils.readShortPaddedString(dis, 64)
                
                // Cover file id; the full cover URL is built from the FILE host
                fid = PacketUtils.readShortPaddedString(dis, 128)
                // The cover URL is built without an empty check, so an empty fid still yields the
                // FILE host followed by a slash.
                bookCover = ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + fid
                
                bookDesc = PacketUtils.readShortPaddedString(dis, 3072)
                classification = PacketUtils.readShortPaddedString(dis, 64)
                classificationColor = PacketUtils.readShortPaddedString(dis, 7)
                score = PacketUtils.readShortPaddedString(dis, 8)

                // Three longs and then the isEnd byte close each record; isEnd stays a raw int.
                hot = dis.readLong()
                bookReply = dis.readLong()
                bookLove = dis.readLong()
                isEnd = dis.readByte().toInt().toInt()
            }
            result.add(bean)
        }
        return result
    }
}

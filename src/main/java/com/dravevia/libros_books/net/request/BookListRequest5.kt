/*
 * Requests the book list for a user by sending the device id padded to 64 and the user id, and
 * turns the reply into BookBean objects. The reply starts with a short count followed by that many
 * fixed-layout records.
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

class   BookListRequest5(private var userId : Long):
        ServiceRequest<List<BookBean>>(ServerType.MAIN, 10022, 10023, 15008) {
    override fun write(dos: DataOutputStream) {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64)
        dos.writeLong(userId)
    }

    override fun parse(dis: DataInputStream): List<BookBean> {
        val books: MutableList<BookBean> = mutableListOf()
        // The count is a signed short; a zero or negative value yields an empty list, because 0
        // until size is then an empty range.
        val size = dis.readShort()

        for (i in 0 until size){
            val bookBean = BookBean().apply {
                this.bookId = dis.readLong()
                this.bookName = PacketUtils.readShortPaddedString(dis, 64)
                this.fid =   PacketUtils.readShortPaddedString(dis, 128)
                // The cover address is the FILE host plus "/" plus the fid read just above, so fid
                // must be read before this line.
                this.bookCover= ServerHostManager.getInstance().getHost(ServerType.FILE).toString()+"/"+this.fid
                this.account = PacketUtils.readShortPaddedString(dis, 48)
                this.nickName = PacketUtils.readShortPaddedString(dis, 64)
                this.bookDesc = PacketUtils.readShortPaddedString(dis, 3072)
                this.classification = PacketUtils.readShortPaddedString(dis, 64)
                this.classificationColor = PacketUtils.readShortPaddedString(dis, 7)
                this.bookLove = dis.readLong()
                this.bookReply = dis.readLong()
                this.isLove =  dis.readByte().toInt()
            }

            books.add(bookBean)
        }
        return books
    }
}

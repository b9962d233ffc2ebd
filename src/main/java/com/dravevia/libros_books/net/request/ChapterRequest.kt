/*
 * Sends the device id and a chapter id and reads one Discussion back. The reply is parsed in a
 * fixed order, and two of its strings are read only to keep the stream aligned and are not stored.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class ChapterRequest(private var chapterId: Long) :
    ServiceRequest<Discussion>(ServerType.MAIN, 9568, 9569, 15060) {
    override fun write(dos: DataOutputStream) {
        dos.writeString(AppPrefs.getDeviceId(), 64)
        dos.writeLong(chapterId)
    }

    override fun parse(dis: DataInputStream): Discussion? {
        val discussion = Discussion().apply {
            this.bookId = dis.readLong()
            // deviceId and bookName are local values that are thrown away; removing these reads
            // would shift every later field.
            val deviceId = dis.readString(64)
            val bookName = dis.readString(128)
            this.chapterID = dis.readLong()
            this.chapter = dis.readLong()
            this.chapterName = dis.readString(256)
            this.id = dis.readLong()
            this.account = dis.readString(48)
            this.nickName = dis.readString(64)

            this.cover = dis.readFileUrl()
            this.content = dis.readString(2048)
            this.commitTime = dis.readLong()
            this.loveCount = dis.readLong()
            // isLove keeps the raw byte as an Int, so values other than 0 and 1 pass through
            // unchanged.
            this.isLove = dis.readByte().toInt()
            this.replyCount = dis.readLong()
        }

        return discussion
    }
}

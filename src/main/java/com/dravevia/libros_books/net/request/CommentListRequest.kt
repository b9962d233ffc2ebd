/*
 * Pages through the comments on a book. The request sends the device ID, the book ID, the last ID
 * already shown, an account, a page size and a sort code. The response header carries the book ID,
 * a total, a message and paging values, then a counted run of entries that become Discussion
 * objects packed into a CheckInListBean.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.CheckInListBean
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class CommentListRequest(
    private val bookId: Long,
    private val lastId: Long,
    private val pageSize: Int,
    private val account: String,
    private val sortType: Int
) : ServiceRequest<CheckInListBean>(
    ServerType.MAIN, 9570, 9571, 15062
) {

    override fun write(dos: DataOutputStream) {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64)
        dos.writeLong(bookId)
        dos.writeLong(lastId)
        PacketUtils.writeShortPaddedString(dos, account, 48)
        // writeShort and writeByte keep only the low 16 and 8 bits of pageSize and sortType.
        dos.writeShort(pageSize)
        dos.writeByte(sortType)
    }

    override fun parse(dis: DataInputStream): CheckInListBean {
        val responseBookId = dis.readLong()
        // The total arrives as a long, and toInt keeps only its low 32 bits.
        val trackCount = dis.readLong().toInt()
        val log = readString(dis, 48)
        val trackIndex = dis.readShort()
        val trackStep = dis.readByte()
        val count = dis.readShort().toInt()
        val checkIns = mutableListOf<Discussion>()
        for (i in 0 until count) {
            val discussion = Discussion()
            // Every entry gets forum type 1 and the book ID from the header, since neither is
            // repeated per entry.
            discussion.forumType = 1
            discussion.bookId = responseBookId
            discussion.id = dis.readLong()
            discussion.account = readString(dis, 48)
            discussion.nickName = readString(dis, 64)
            discussion.cover = readFileUrl(dis)
            discussion.content = readString(dis, 2048)
            discussion.commitTime = dis.readLong()
            discussion.loveCount = dis.readLong()
            // isLove stays the raw signed byte as an Int rather than a boolean.
            discussion.isLove = dis.readByte().toInt().toInt()
            checkIns.add(discussion)
        }
        val res = CheckInListBean()
        res.setMessage(log)
        res.setCheckIns(checkIns)
        res.setPageSize(trackStep.toInt())
        res.setPage(trackIndex.toInt())
        res.setTotal(trackCount)
        return res
    }
}

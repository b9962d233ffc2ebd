/*
 * Uploads one chapter's ids, number, name and content and decodes the reply into a
 * CoinSummaryBean.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.net.res.CoinSummaryBean
import java.io.DataInputStream
import java.io.DataOutputStream

class SaveChapterRequest(
    private val chapterBean: ChapterResponse
) : ServiceRequest<CoinSummaryBean>(
    ServerType.MAIN,
    10386,
    10387,
    15077
) {
    /**
     * Fields go out as three longs, then the name, then the content, in the order the server reads
     * them.
     */
    override fun write(dos: DataOutputStream) {
        dos.writeLong(chapterBean.bookID)
        dos.writeLong(chapterBean.chapterID)
        dos.writeLong(chapterBean.chapter)
        PacketUtils.writeShortPaddedString(dos, chapterBean.chapterName, 256)
        // Content goes through writeIntPaddedString with a limit of 512 * 1024 = 524288, unlike the
        // 256 limit on the name.
        PacketUtils.writeIntPaddedString(dos, chapterBean.chapterContent, 512 * 1024)
    }

    override fun parse(dis: DataInputStream): CoinSummaryBean {
        // The wire order is earned, total, spent; the local variables keep the reads in that order
        // even though the fields are set in a different one.
        val earned = dis.readLong()
        val total = dis.readLong()
        val spent = dis.readLong()
        val coinInfoBean = CoinSummaryBean()
        coinInfoBean.earned = earned
        coinInfoBean.spent = spent
        coinInfoBean.total = total
        return coinInfoBean
    }
}

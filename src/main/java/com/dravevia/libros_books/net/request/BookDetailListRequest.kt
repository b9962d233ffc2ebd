/*
 * Fetches comment records for a category. The request carries the device ID, the category and a
 * timestamp, and the parser builds one MyCommentResponse per entry. Each entry's fields must be
 * read in exactly the server's order, because every read advances the shared stream and one
 * skipped or reordered field misaligns all that follow.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.MyCommentResponse
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class BookDetailListRequest(private val category: Int, private val timestamp: Int) :
    ServiceRequest<ArrayList<MyCommentResponse>>(
        ServerType.MAIN, 10262, 10263, 14012
    ) {

    override fun write(dos: DataOutputStream) {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64)
        dos.writeShort(category)
        // The Int timestamp is widened to a long, so the wire field is eight bytes even though
        // only 32 bits of value can be sent.
        dos.writeLong(timestamp.toLong())
    }

    override fun parse(dis: DataInputStream): ArrayList<MyCommentResponse> {
        // This local shadows the constructor's category, so every item is built with the value the
        // server echoes back.
        val category = dis.readShort().toInt()
        // echoed timestamp, not used
        dis.readLong()
        // readShort is signed, so a count above 32767 arrives negative and the loop adds nothing.
        val count = dis.readShort().toInt()
        val result = ArrayList<MyCommentResponse>()
        for (i in 0 until count) {
            result.add(MyCommentResponse(category).apply {
                commentId = dis.readLong()
                content = readString(dis, 2048)
                createTime = dis.readLong()
                setVersion(dis.readLong())
                replyCount = dis.readLong()
                bookId = dis.readLong()
                bookName = readString(dis, 64)
                bookCover = readFileUrl(dis)
                // toFloat throws NumberFormatException on text that is not a number, and that ends
                // the whole parse.
                rating = readString(dis, 8).toFloat()
                setPriority(dis.readLong())
                chapterNumber = dis.readLong()
                chapterName = readString(dis, 256)
                rootId = dis.readLong()
                setLabel(readString(dis, 48))
                replyName = readString(dis, 64)
                setSummary(readFileUrl(dis))
                quote = readString(dis, 2048)
                setWeight(dis.readLong())
                setScore(dis.readLong())
                setDescription(readString(dis, 48))
                mention = readString(dis, 64)
            })
        }
        return result
    }
}

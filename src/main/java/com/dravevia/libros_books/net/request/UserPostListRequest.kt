/*
 * Loads an account's posts one page at a time from a cursor and turns each entry into a TalkPost.
 * Each entry's text comes before its content type byte, so the text is held in a local until the
 * type decides how to store it. The echoed account and cursor are read only to keep the stream
 * aligned, while the response's page number is kept on the ListBean.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readLongString
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class UserPostListRequest(private val account: String, private val cursor: Long, private val page: Int) :
    ServiceRequest<ListBean<TalkPost>>(
        ServerType.MAIN, 10498, 10499, 15266
    ) {

    override fun write(dos: DataOutputStream) {
        writeString(dos, account, 48)
        dos.writeLong(cursor)
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): ListBean<TalkPost> {
        val result = ListBean<TalkPost>()
        // echoed account and cursor, not used
        readString(dis, 48)
        dis.readLong()
        result.page = dis.readShort().toInt()
        val count = dis.readShort().toInt()
        for (i in 0 until count) {
            // The leading long of each entry goes to the constructor, so it is read before any
            // field in the apply body.
            result.list.add(TalkPost(dis.readLong()).apply {
                topicId = dis.readLong()
                topicName = readString(dis, 256)
                account = readString(dis, 48)
                nickName = readString(dis, 64)
                cover = readFileUrl(dis)
                spaceTitle = readString(dis, 256)
                val str = readLongString(dis, 5120)
                LogUtils.logObject(str)
                contentType = dis.readByte().toInt()
                // type 0 is plain text, type 1 is a JSON-encoded PublishBean
                if (contentType == 0) {
                    content = str
                } else if (contentType == 1) {
                    try {
                        val publishBean = GsonUtils.fromJson(str, PublishBean::class.java)
                        content = publishBean.txt
                        imgUrl = if (publishBean.url.isEmpty()) "" else
                            ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + publishBean.url
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                createTime = dis.readLong()
                loveCount = dis.readLong()
                isLove = dis.readByte().toInt() == 0
                replyCount = dis.readLong()
                // isTop is true for any positive byte, unlike isLove, where only 0 means true.
                isTop = dis.readByte() > 0
            })
        }
        return result
    }
}

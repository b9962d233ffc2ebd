/*
 * Fetches a discussion post by id and decodes it into a TalkPost. The body text is read before its
 * content type byte, so how it is interpreted is decided afterwards. Type 0 keeps it as plain
 * text, and type 1 parses it as JSON into text plus an optional image path.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readLongString
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

/** 10500 10501 15283 讨论版块详情（根据json，含媒体内容解析） */
class TopicDetailRequest2(
    private val topicId: Long
) : ServiceRequest<TalkPost>(ServerType.MAIN, 10500, 10501, 15283) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(topicId)
    }

    override fun parse(dis: DataInputStream): TalkPost {
        var bean = TalkPost(dis.readLong())

        bean.topicId = dis.readLong()
        bean.topicName = readString(dis, 256)
        bean.account = readString(dis, 48)
        bean.nickName = readString(dis, 64)
        bean.cover = readFileUrl(dis)
        bean.spaceTitle = readString(dis, 256)

        // The raw text is logged before its type is known.
        var content = readLongString(dis, 5120)
        LogUtils.logObject(content)

        bean.contentType = dis.readByte().toInt()
        if (bean.contentType == 0) {//文字
            bean.content = content
        } else if (bean.contentType == 1) {//文字+图片
            var pb = GsonUtils.fromJson(content, PublishBean::class.java)
            bean.content = pb.txt
            bean.imgUrl = if (pb.url.isEmpty()) ""
            else ServerHostManager.getInstance().getHost(ServerType.FILE)
                .toString() + "/" + pb.url
        }
        bean.createTime = dis.readLong()
        bean.loveCount = dis.readLong()
        // A 0 byte means loved. isTop is true for any positive byte and false for zero or
        // negative.
        bean.isLove = dis.readByte().let { it == 0.toByte() }
        bean.replyCount = dis.readLong()
        bean.isTop = dis.readByte().let { it > 0 }
        return bean
    }
}

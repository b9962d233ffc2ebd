/*
 * Loads the detail of one dynamic post from the MAIN server by id. The reply mixes fixed binary
 * fields with a JSON string that carries the post text and an image path. The image path is
 * expanded into a full URL on the FILE host.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Post
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class DynamicDetailRequest(private val dynamicId: Long) : ServiceRequest<Post>(
    ServerType.MAIN, 10368, 10369, 15293
) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(dynamicId)
    }

    override fun parse(dis: DataInputStream): Post {
        val post = Post(dis.readLong()).apply {
            dynamicType = dis.readByte().toInt()
            val jsonStr = dis.readString(2048)
            // The JSON is decoded with GsonUtils into a PublishBean; only its txt and url values
            // are used.
            val publishBean = GsonUtils.fromJson(jsonStr, PublishBean::class.java)
            context = publishBean.txt
            // An empty url gives an empty imgUrl. Otherwise the FILE host, a slash and the path
            // are joined, so a url of p/1.jpg becomes the file host followed by /p/1.jpg.
            imgUrl = if (publishBean.url.isEmpty()) {
                ""
            } else {
                ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + publishBean.url
            }
            this.account = dis.readString(48)
            this.nickName = dis.readString(64)
            this.cover = dis.readFileUrl()
            this.commitTime = dis.readLong()
            this.loveCount = dis.readLong()
            // A byte of 0 sets isLove to true; replyCount is the last field of the reply.
            this.isLove = dis.readByte().toInt() == 0
            this.replyCount = dis.readLong()
        }
        return post
    }
}

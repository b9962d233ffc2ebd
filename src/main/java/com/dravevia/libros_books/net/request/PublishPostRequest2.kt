/*
 * Publishes a post to a space. The request sends the space ID, the title, the PublishBean as JSON
 * and a content type of 1. Only a creation time and a space ID come from the response; the rest of
 * the returned TalkPost is filled from the current user and from this request's own title and
 * content.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeLongString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class PublishPostRequest2(private val spaceId: Long, private val title: String, private val content: PublishBean) :
    ServiceRequest<TalkPost>(
        ServerType.MAIN, 10502, 10503, 15270
    ) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(spaceId)
        writeString(dos, title, 256)
        val json = GsonUtils.toJson(content)
        writeLongString(dos, json, 5120)
        // content type 1: JSON-encoded PublishBean
        dos.writeByte(1)
    }

    override fun parse(dis: DataInputStream): TalkPost {
        // The first long of the response is read and dropped so that the next reads land on the
        // creation time.
        dis.readLong()
        val post = TalkPost().apply {
            createTime = dis.readLong()
            spaceID = dis.readLong()
        }
        val user = UserSession.getCurrentUser()
        post.account = user.account
        post.nickName = user.nickName
        post.cover = user.cover
        post.spaceTitle = title
        post.content = content.txt
        // An empty url gives an empty imgUrl; otherwise a url of "a/b.png" becomes the file host's
        // address, a slash, then "a/b.png".
        post.imgUrl = if (content.url.isEmpty()) "" else
            ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + content.url
        post.contentType = 1
        return post
    }
}

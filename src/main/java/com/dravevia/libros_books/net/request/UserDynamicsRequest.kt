/*
 * Loads one page of an account's dynamic posts from the MAIN server. write sends the account and
 * page. parse reads a header with followNum, an echoed account and the page, then builds Post
 * objects into a BookListCommentPage. Each post has the same layout as DynamicDetailRequest,
 * including the JSON text and image path.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Post
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class UserDynamicsRequest(
    private val account: String,
    private val page: Int
) : ServiceRequest<BookListCommentPage>(
    ServerType.MAIN, 0x2842, 0x2843, 15254
) {

    /**
     * The account string goes before the page short; writeShort keeps only the low 16 bits of
     * page.
     */
    override fun write(dos: DataOutputStream) {
        dos.writeString(account, 48)
        dos.writeShort(page)
    }

    override fun parse(dis: DataInputStream): BookListCommentPage {
        val commentPage = BookListCommentPage()
        // The header order is followNum int, account string, page short, then list size; each must
        // be read even when unused.
        commentPage.followNum = dis.readInt()
        // account echoed by the server, not used
        dis.readString(48)
        
        commentPage.page = dis.readShort().toInt()

        val listSize = dis.readShort().toInt()
        for (i in 0 until listSize) {
            // The post id is read first because Post takes it as a constructor argument.
            val post = Post(dis.readLong())
            post.dynamicType = dis.readByte().toInt()

            val jsonStr = dis.readString(2048)
            // The JSON string yields the post text and an image path through PublishBean.
            val publishBean = GsonUtils.fromJson(jsonStr, PublishBean::class.java)
            post.context = publishBean.txt
            // An empty url gives an empty imgUrl. Otherwise the FILE host, a slash and the path
            // are joined, for example a url of a/b.png becomes the file host plus /a/b.png.
            post.imgUrl = if (publishBean.url.isEmpty()) {
                ""
            } else {
                ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + publishBean.url
            }

            post.account = dis.readString(48)
            post.nickName = dis.readString(64)
            post.cover = dis.readFileUrl()

            post.commitTime = dis.readLong()
            post.loveCount = dis.readLong()
            // A byte of 0 means the post is loved; replyCount is the last field of each record.
            post.isLove = dis.readByte().toInt() == 0
            post.replyCount = dis.readLong()

            commentPage.list.add(post)
        }
        return commentPage
    }
}

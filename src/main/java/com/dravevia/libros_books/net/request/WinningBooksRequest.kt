/*
 * Fetches the prize pool of books. The request body is empty. The reply is a count-prefixed list
 * of book records, each ending with a label string and a winning flag.
 */
package com.dravevia.libros_books.net.request

import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 10296  获取获奖池
 */
class WinningBooksRequest : ServiceRequest<ArrayList<BookBean>>(ServerType.MAIN, 10296, 10297, 15250) {
    /**
     * Writes nothing; this request takes no parameters.
     */
    override fun write(dos: DataOutputStream) {
    }

    /**
     * The count is a signed short that comes first in the reply, so a negative value gives an
     * empty list.
     */
    override fun parse(dis: DataInputStream): ArrayList<BookBean> {

        val res = ArrayList<BookBean>()
        val count = dis.readShort().toInt()

        for (i in 0 until count) {
            val bookBean = BookBean()

            // Fields are assigned in wire order inside apply. Moving any line shifts every read
            // after it.
            bookBean.apply {
                bookId = dis.readLong()
                bookName = readString(dis, 64)
                bookCover = readFileUrl(dis)
                bookDesc = readString(dis, 3072)//图书简介
                classificationId = dis.readLong().toInt()
                classification = readString(dis, 64)
                classificationColor = readString(dis, 7)//类别颜色（#xxxxxx）
                score = readString(dis, 8)//图书评分
                hot = dis.readLong()
                bookReply = dis.readLong()
                bookLove = dis.readLong()
                // isEnd comes before isLove here, as in BookPageRequest and unlike
                // SearchBookRequest.
                isEnd = dis.readByte().toInt().toInt()
                isLove = dis.readByte().toInt().toInt()
                account = readString(dis, 48)
                nickName = readString(dis, 64)
                cover = readFileUrl(dis)
                isAuthor = dis.readByte().toInt().toInt()
            }
            // The label string is always consumed so that the trailing isWinning byte is read from
            // the right place. An empty string leaves labelList unset.
            readString(dis, 2048).let {
                if (it.isNotEmpty()) {
                    bookBean.labelList = GsonUtils.fromJson(it, GsonUtils.getListType(LabelBean::class.java))

                }
            }
            // isWinning is the last field of each record.
            bookBean.isWinning = dis.readByte().toInt().toInt()

            res.add(bookBean)
        }
        return res
    }
}

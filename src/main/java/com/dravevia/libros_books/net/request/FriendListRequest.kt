/*
 * Loads one page of an account's user relations from the FRIEND server, chosen by relation type
 * and sort type. write sends the filters, and parse builds a UserBean per record inside a ListBean
 * together with the page value echoed by the server.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class FriendListRequest(
    private val account: String,
    private val relationType: Int,
    private val sortType: Int,
    private val pageNum: Int
) : ServiceRequest<ListBean<UserBean>>(
    ServerType.FRIEND, 0x3102, 0x3103, 13027
) {

    override fun write(dos: DataOutputStream) {
        dos.writeString(account, 48)
        // writeByte keeps only the low 8 bits, so relationType and sortType must fit in 0 to 255;
        // a value of 300 would be sent as 44.
        dos.writeByte(relationType)
        dos.writeByte(sortType)
        dos.writeShort(pageNum)
    }

    override fun parse(dis: DataInputStream): ListBean<UserBean> {
        val result = ListBean<UserBean>()
        // The page value comes before the list size and is stored on the ListBean.
        result.page = dis.readShort().toInt()
        val listSize = dis.readShort().toInt()
        for (i in 0 until listSize) {
            val user = UserBean()
            user.account = dis.readString(48)
            user.nickName = dis.readString(64)
            user.cover = dis.readFileUrl()
            // isAuthor and isFollow are kept as the raw byte values, not mapped to booleans.
            user.isAuthor = dis.readByte().toInt()
            user.followNum = dis.readInt()
            user.fansNum = dis.readInt()
            user.isFollow = dis.readByte().toInt()
            // Two longs that are read but not used
            dis.readLong()
            // Both unused longs still have to be consumed so that followTime and bookCount are
            // read from the right bytes.
            dis.readLong()
            user.followTime = dis.readLong()
            user.bookCount = dis.readLong()

            result.list.add(user)
        }
        return result
    }
}

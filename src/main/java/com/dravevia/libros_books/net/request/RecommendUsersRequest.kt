/*
 * Fetches recommended users from the MAIN server with an empty request body. parse reads a short
 * count and builds a UserBean per record.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class RecommendUsersRequest : ServiceRequest<ArrayList<UserBean>>(
    ServerType.MAIN, 0x2850, 0x2851, 0x3B9E
) {

    override fun write(dos: DataOutputStream) {
    }

    override fun parse(dis: DataInputStream): ArrayList<UserBean> {
        val size = dis.readShort().toInt()
        val result = ArrayList<UserBean>()
        for (i in 0 until size) {
            val user = UserBean().apply {
                account = dis.readString(48)
                nickName = dis.readString(64)
                cover = dis.readFileUrl()
                // isAuthor and isFollow are set to fixed values and not read from the stream, so
                // they take no bytes of the record.
                isAuthor = 1
                // bookCount is a long read before followNum, which is an int. This order must
                // match the stream.
                bookCount = dis.readLong()
                followNum = dis.readInt()
                isFollow = 0
            }
            result.add(user)
        }
        return result
    }
}

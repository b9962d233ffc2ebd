/*
 * Sends a user's profile fields to the server as one fixed-order packet and ignores the reply
 * body, returning an empty string.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class UpdateUserInfoRequest(
    private val userBean: UserBean
) : ServiceRequest<String>(
    ServerType.MAIN,
    8212,
    8213,
    10254
) {
    /**
     * Most fields are sent as a flag byte, 0 when the value is empty and 1 otherwise, followed by
     * the value itself, which is written even when empty so the packet layout never shifts.
     */
    override fun write(dos: DataOutputStream) {
        dos.writeByte(if (userBean.fid.isEmpty()) 0 else 1)
        dos.writeString(userBean.fid, 128)
        dos.writeByte(if (userBean.nickName.isEmpty()) 0 else 1)
        dos.writeString(userBean.nickName, 64)
        dos.writeByte(1) // gender present
        dos.writeByte(userBean.gender)
        // Birth date is flagged by birthYear alone: a year of 0 sends flag 0, yet month and day
        // still follow, the year as a short and the others as single bytes.
        dos.writeByte(if (userBean.birthYear == 0) 0 else 1)
        dos.writeShort(userBean.birthYear.toInt())
        dos.writeByte(userBean.birthMonth.toInt())
        dos.writeByte(userBean.birthDay.toInt())
        dos.writeByte(if (userBean.state.isEmpty()) 0 else 1)
        dos.writeString(userBean.state, 128)
        dos.writeByte(if (userBean.mainCover.isEmpty()) 0 else 1)
        dos.writeString(userBean.mainCover, 128)
        dos.writeByte(if (userBean.country.isEmpty()) 0 else 1)
        dos.writeString(userBean.country, 128)
        dos.writeByte(if (userBean.city.isEmpty()) 0 else 1)
        dos.writeString(userBean.city, 128)
        dos.writeByte(if (userBean.job.isEmpty()) 0 else 1)
        dos.writeString(userBean.job, 256)
        dos.writeByte(if (userBean.school.isEmpty()) 0 else 1)
        dos.writeString(userBean.school, 128)
        dos.writeByte(if (userBean.address.isEmpty()) 0 else 1)
        dos.writeString(userBean.address, 128)
        dos.writeByte(if (userBean.industry.isEmpty()) 0 else 1)
        dos.writeString(userBean.industry, 128)
        // These three zero bytes and the empty string are sent in their slots regardless of
        // userBean.
        dos.writeByte(0)
        dos.writeByte(0)
        dos.writeByte(0)
        dos.writeString("", 48)
        dos.writeByte(if (userBean.desc.isEmpty()) 0 else 1)
        dos.writeString(userBean.desc, 2048)
    }

    override fun parse(dis: DataInputStream): String {
        return ""
    }
}

/*
 * Fetches a page of activities from the MAIN server with an empty request body. The reply uses the
 * same record layout as ActivityListRequest, but the records are wrapped in a ListBean instead of
 * a plain list.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ActivityInfo
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class ActivityPageRequest : ServiceRequest<ListBean<ActivityInfo>>(
    ServerType.MAIN, 10374, 10375, 15297
) {

    override fun write(dos: DataOutputStream) {
        // 该请求没有业务字段
    }

    /**
     * The reply has no page field before the count, so result.page is never assigned here and only
     * result.list is filled. A count of 0 or less gives an empty list.
     */
    override fun parse(dis: DataInputStream): ListBean<ActivityInfo> {
        val count = dis.readShort().toInt()
        val result = ListBean<ActivityInfo>()
        for (i in 1..count) {
            val info = ActivityInfo()
            info.activitiesID = dis.readLong()
            info.title = dis.readString(128)
            info.content = dis.readString(3072)
            info.cover = dis.readFileUrl()
            info.url = dis.readString(128)
            info.beginTime = dis.readLong()
            info.endTime = dis.readLong()
            info.commitTime = dis.readLong()
            // These three flag bytes are stored as plain ints exactly as read; no value is mapped
            // to a boolean.
            info.isJoinBnt = dis.readByte().toInt().toInt()
            info.isJoin = dis.readByte().toInt().toInt()
            info.isEnd = dis.readByte().toInt().toInt()
            result.list.add(info)
        }
        return result
    }
}

/*
 * Asks the MAIN server for the activity list with an empty request body and decodes the reply into
 * a list of ActivityInfo objects. The class only supplies the two ServiceRequest hooks: write
 * fills the request, and parse reads the reply stream field by field in a fixed order.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ActivityInfo
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class ActivityListRequest : ServiceRequest<List<ActivityInfo>>(
    ServerType.MAIN, 10068, 10069, 15179
) {

    override fun write(dos: DataOutputStream) {
    }

    /**
     * The reply is a signed short count followed by that many records. 1..count runs count times,
     * and zero times when count is 0 or negative, which yields an empty list.
     */
    override fun parse(dis: DataInputStream): List<ActivityInfo> {
        val count = dis.readShort().toInt()
        val result = ArrayList<ActivityInfo>()
        for (i in 1..count) {
            val info = ActivityInfo()
            // Each read consumes the next bytes with no field markers, so order and size arguments
            // must match the server layout. A single wrong read shifts every later field.
            info.activitiesID = dis.readLong()
            info.title = dis.readString(128)
            info.content = dis.readString(3072)
            info.cover = dis.readFileUrl()
            info.url = dis.readString(128)
            info.beginTime = dis.readLong()
            info.endTime = dis.readLong()
            info.commitTime = dis.readLong()
            info.isJoinBnt = dis.readByte().toInt().toInt()
            info.isJoin = dis.readByte().toInt().toInt()
            info.isEnd = dis.readByte().toInt().toInt()
            result.add(info)
        }
        return result
    }
}

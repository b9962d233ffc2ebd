/*
 * Sends one activity id to the main server and decodes the reply into an ActivityInfo. The stream
 * carries no field names, so write and parse must match the server's field order exactly.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ActivityInfo
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 10516 活动(专题页)详情
 */
class ActivityDetailRequest(
    private var activityId: Long
) : ServiceRequest<ActivityInfo>(ServerType.MAIN, 10516, 10517, 15307) {

    override fun write(dos: DataOutputStream) {
        dos.writeLong(activityId)
    }

    /**
     * Reads the six fields in wire order. The two trailing bytes are widened to Int with no
     * mapping, so a byte of -1 stays -1.
     */
    override fun parse(dis: DataInputStream): ActivityInfo {
        val res = ActivityInfo()
        res.activitiesID = dis.readLong()
        res.url = readString(dis, 128)
        res.beginTime = dis.readLong()
        res.endTime = dis.readLong()
        res.isJoinBnt = dis.readByte().toInt()
        res.isEnd = dis.readByte().toInt()
        return res
    }
}

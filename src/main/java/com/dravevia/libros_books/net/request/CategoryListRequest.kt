/*
 * Requests a ranking list of the given type and decodes each entry into a ReplyInfo. The reply is
 * a skipped short, then a count, then records with a fixed field order.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.ReplyInfo
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * 10070 获取榜单(排行榜)
 */
class CategoryListRequest(
    private var type: Int

) : ServiceRequest<List<ReplyInfo>>(ServerType.MAIN, 10070, 10071, 15181) {
    override fun write(dos: DataOutputStream) {
        dos.writeShort(type)
    }

    /**
     * num is a signed short, so 1..num runs num times for positive counts and not at all for zero
     * or negative ones. Each record has seven fields, read in this exact order.
     */
    override fun parse(dis: DataInputStream): List<ReplyInfo> {

        val res = ArrayList<ReplyInfo>()
        dis.readShort()
        val num = dis.readShort().toShort()
        for (n in 1..num) {
            val rank = ReplyInfo()
            rank.setScore(dis.readLong())
            rank.userId = dis.readLong()
            rank.nickname = readString(dis, 64)
            rank.avatar = readFileUrl(dis)
            rank.likeCount = dis.readLong()
            rank.setRank(dis.readLong())
            rank.replyCount = dis.readLong()
            res.add(rank)
        }
        return res
    }
}

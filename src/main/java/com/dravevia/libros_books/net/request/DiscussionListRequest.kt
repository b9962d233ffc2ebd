/*
 * Requests one page of discussions for a book: write sends the device ID, book ID, type and page,
 * and parse skips the echoed request fields before reading a short count of fixed-order discussion
 * records.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class DiscussionListRequest(
    private val bookId: Long,
    private val type: Int,
    private val page: Int
) : ServiceRequest<List<Discussion>>(ServerType.MAIN, 0x2700, 0x2701, 0x3aba) {
	override fun write(dos: DataOutputStream) {
        writeString(dos, AppPrefs.getDeviceId(), 64)
        dos.writeLong(bookId)
        // writeByte and writeShort keep only the low 8 and 16 bits, so a page of 70000 goes out as
        // 4464.
        dos.writeByte(type)
        dos.writeShort(page)

	}

	override fun parse(dis: DataInputStream): List<Discussion> {
		val discussions = ArrayList<Discussion>()

		// These echoed values are read only to advance the stream; skipping them would misalign
		// every later field.
		dis.readLong() // 书id
		dis.readByte() // 类型
		dis.readShort() // 页数
		val returnCount = dis.readShort().toInt() // 返回条数

		for (i in 0 until returnCount) {
			val discussion = Discussion()
			// Set to 2 for every entry parsed here.
			discussion.forumType = 2
			discussion.id = dis.readLong().toLong() // 帖子id
			discussion.account = readString(dis, 48) // 用户ID
			discussion.nickName = readString(dis, 64).toString() // 昵称
			discussion.cover = readFileUrl(dis) // 头像
			discussion.content = readString(dis, 2048).toString() // 内容
			discussion.commitTime = dis.readLong() // 创建时间
			discussion.loveCount = dis.readLong() // 点赞数量
			discussion.isLove = dis.readByte().toInt() // 点赞状态（是否已经点赞）
			discussion.score = dis.readLong().toFloat() // 评论分数
			discussions.add(discussion)
		}

		return discussions
	}
}

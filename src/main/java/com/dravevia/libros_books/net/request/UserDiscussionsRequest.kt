/*
 * Fetches one page of a user's discussions together with the book each one belongs to: write sends
 * the device ID, account and page, and parse reads the echoed account and page, then a short count
 * of records.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class UserDiscussionsRequest(
    private val account: String,
    private val page: Int
) : ServiceRequest<ListBean<Discussion>>(ServerType.MAIN, 0x2884, 0x2885, 0x3bbf) {

	override fun write(dos: DataOutputStream) {
		writeString(dos, AppPrefs.getDeviceId(), 64)
		writeString(dos, account, 48)
		dos.writeShort(page)

	}

	override fun parse(dis: DataInputStream): ListBean<Discussion> {
		val bean = ListBean<Discussion>()
		// 账号（丢弃）
		readString(dis, 48)
		// The page comes from the reply, not from the page that was sent.
		bean.page = dis.readShort().toInt()

		val returnCount = dis.readShort().toInt()
		// A negative count skips the loop and returns an empty list.
		for (i in 0 until returnCount) {
			val discussion = Discussion()
			discussion.id = dis.readLong()
			discussion.content = readString(dis, 2048)
			discussion.commitTime = dis.readLong()
			discussion.loveCount = dis.readLong()
			discussion.isLove = dis.readByte().toInt()
			discussion.replyCount = dis.readLong()
			// The score arrives as text, and toFloat throws NumberFormatException if it is not a
			// number, so one bad record fails the whole parse.
			discussion.score = readString(dis, 8).toFloat()
			discussion.bookId = dis.readLong()
			discussion.bookName = readString(dis, 64)
			discussion.bookCover = readFileUrl(dis)
			discussion.authorName = readString(dis, 64)
			discussion.classificationId = dis.readLong()
			discussion.classification = readString(dis, 64)
			discussion.classificationColor = readString(dis, 7)

			bean.list.add(discussion)
		}

		return bean
	}
}

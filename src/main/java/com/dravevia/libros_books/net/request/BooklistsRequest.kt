/*
 * Decodes a list of book lists from a reply stream: write sends no fields, and parse reads a short
 * count followed by that many fixed-order records, filling a ListBean.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

class BooklistsRequest : ServiceRequest<ListBean<BookListBean>>(ServerType.MAIN, 0x2872, 0x2873, 0x3bb5) {
	override fun parse(dis: DataInputStream): ListBean<BookListBean> {
		// Read as a signed short, so at most 32767 entries; a negative value such as -1 makes the
		// loop run zero times.
		val returnCount = dis.readShort().toInt()
		val listBean = ListBean<BookListBean>()
		for (i in 0 until returnCount) {
			val bookListBean = BookListBean(dis.readLong())// 书单ID
			bookListBean.title = readString(dis, 256)// 标题
			bookListBean.bookListDesc = readString(dis, 3072)// 推荐语
			bookListBean.bookCount = dis.readLong()// 书籍数
			bookListBean.loveCount = dis.readLong()// 点赞数
			bookListBean.replyCount = dis.readLong()// 回复数
			bookListBean.followCount = dis.readLong()// 关注数
			bookListBean.bookCover1 = readFileUrl(dis)// 封面1
			bookListBean.bookCover2 = readFileUrl(dis)// 封面2
			bookListBean.bookCover3 = readFileUrl(dis)// 封面3
			// Each flag is true only when its byte is 0, so a byte of 1 gives false.
			bookListBean.isLove = dis.readByte() == 0.toByte()// 是否赞过
			bookListBean.isFollow = dis.readByte() == 0.toByte()// 是否添加
			bookListBean.isPublic = dis.readByte() == 0.toByte()// 是否公开
			listBean.list.add(bookListBean)
		}
		return listBean
	}

	override fun write(dos: DataOutputStream) {
	}
}

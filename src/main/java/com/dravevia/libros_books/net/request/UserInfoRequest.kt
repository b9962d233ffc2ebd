/*
 * Loads a user's profile by account: write sends only the account, and parse reads a long
 * fixed-order sequence of strings, bytes, shorts, ints and longs into a UserBean, deriving the
 * avatar URL from the file host.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class UserInfoRequest(private val account: String) : ServiceRequest<UserBean>(ServerType.MAIN, 0x2000, 0x2001, 0x27d8) {

	override fun write(dos: DataOutputStream) {
		writeString(dos, account, 48)
	}

	override fun parse(dis: DataInputStream): UserBean {
		val bean = UserBean()

		bean.account = readString(dis, 48)
		bean.fid = readString(dis, 128)
		// The avatar URL joins the FILE server host and the file ID with a slash, for example host
		// h and ID x give h/x.
		bean.cover = ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + bean.fid
		bean.nickName = readString(dis, 64)
		// readByte is signed, so a byte of 0xFF becomes -1 here and in the other byte fields.
		bean.gender = dis.readByte().toInt()
		bean.age = dis.readShort().toInt()
		bean.bloodType = dis.readByte().toInt()// 血型
		bean.birthYear = dis.readShort().toInt()// 出生日期
		bean.birthMonth = dis.readByte().toInt()
		bean.birthDay = dis.readByte().toInt()
		bean.horoscope = dis.readByte().toInt().toInt()
		bean.state = readString(dis, 128)// 状态
		// The setting long is kept as its decimal text, so 5 becomes "5".
		bean.setting = dis.readLong().toString()// 设定
		bean.country = readString(dis, 128)
		bean.city = readString(dis, 128)
		bean.job = readString(dis, 256)
		bean.school = readString(dis, 128)
		bean.address = readString(dis, 128)
		bean.industry = readString(dis, 128)
		bean.email = readString(dis, 48)
		bean.phone = readString(dis, 48)
		bean.pushSetting = readString(dis, 1024)// 推送设置
		bean.isAuthor = dis.readByte().toInt()
		bean.money = dis.readInt()
		bean.setIsGuest(dis.readByte().toInt())
		bean.isFollow = dis.readByte().toInt()
		bean.followNum = dis.readInt()
		bean.fansNum = dis.readInt()
		bean.liuYanNum = dis.readLong()
		bean.endBookNum = dis.readLong()
		bean.myIntegral = dis.readLong()
		bean.readCount = dis.readLong()
		bean.loginType = dis.readByte().toInt()
		bean.is3rd = dis.readByte().toInt()

		bean.mainCover = readFileUrl(dis)// 主页封面
		bean.desc = readString(dis, 2048)
		bean.classificationIDs = readString(dis, 32)//  兴趣分类
        // The text is split on commas, so "a,b" gives a two-element array.
        bean.mainCoverList = readString(dis, 2048).split(",").toTypedArray()//  主页封面
		return bean
	}
}

/*
 * Fetches the device's new notices, keeps those whose type is accepted, stores them and returns
 * them.
 */
package com.dravevia.libros_books.net.request

import android.text.TextUtils
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.cache.NoticeTypeFilter
import com.dravevia.libros_books.db.migration.NoticeRepository
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.util.LogUtils
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class NoticeListRequest2 :
    ServiceRequest<List<NoticeBean>>(ServerType.MAIN, 0x2575, 0x2559, 0x3AD2) {

    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        writeString(dos, deviceId, 64)
    }

    /**
     * Fetches pending notices for this device. Each notice is an id, a type and a JSON body of up
     * to 1024 wide, which Gson maps to a NoticeBean. Image paths are prefixed with the file server
     * host. Notices whose type NoticeTypeFilter rejects are only logged. Accepted ones are tagged
     * with the current user's account, stored through NoticeRepository and returned.
     */
    override fun parse(dis: DataInputStream): List<NoticeBean> {
        val result = ArrayList<NoticeBean>()
        val count = dis.readShort()
        for (i in 0 until count) {
            val noticeId = dis.readLong()
            val noticeType = dis.readLong().toInt()
            val json = readString(dis, 1024)
            // A fresh Gson instance is created per notice. A body that does not parse as a
            // NoticeBean makes fromJson throw, which ends parse before any notices are stored.
            val bean = com.google.gson.Gson().fromJson(json, NoticeBean::class.java)
            // Relative image paths are resolved against the file server
            if (!TextUtils.isEmpty(bean.bookcover)) {
                // A non-empty path such as "a.png" becomes the FILE host string plus "/a.png".
                // Empty or null fields are left unchanged.
                bean.bookcover = ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + bean.bookcover
            }
            if (!TextUtils.isEmpty(bean.cover)) {
                bean.cover = ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + bean.cover
            }
            if (!TextUtils.isEmpty(bean.appicon)) {
                bean.appicon = ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + bean.appicon
            }
            bean.noticeId = noticeId
            bean.noticeType = noticeType
            if (!NoticeTypeFilter.getInstance().acceptedTypes().contains(noticeType)) {
                LogUtils.logObjectWithTag("新消息===========非接收类型", com.google.gson.Gson().toJson(bean))
            } else {
                bean.userAccount = UserSession.getCurrentUser().account
                // Inserting at index 0 reverses wire order: notices received as A, B, C are
                // returned as C, B, A.
                result.add(0, bean)
                LogUtils.logObjectWithTag("新消息===========", com.google.gson.Gson().toJson(bean))
            }
        }
        // Only accepted notices are passed here, and the call still happens when none were
        // accepted.
        NoticeRepository.updateNotices(*result.toTypedArray())
        return result
    }
}

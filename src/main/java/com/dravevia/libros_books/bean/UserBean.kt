/*
 * Holds a user's profile, session and settings fields, plus helpers that derive state from them.
 * Guest status comes from a private flag or, failing that, from an empty email with is3rd of 0.
 * Login identity compares account with the current session user. Push settings are parsed from a
 * JSON string on each call.
 */
package com.dravevia.libros_books.bean

import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.net.res.PushResponse
import java.io.Serializable

@Keep
class UserBean : Serializable {

    var account: String = ""
    var token: String = ""
    var cover: String = ""
    var fid: String = ""
    var nickName: String = ""
    var state: String = ""
    var setting: String = ""
    var myIntegral: Long = 0L
    var loginType: Int = 0
    var email: String = ""

    var mainCover: String = ""
    var desc: String = ""
    var classificationIDs: String = ""

    var mainCoverList: Array<String> = arrayOf()

    var phone: String = ""

    var age: Int = 0
    var bookCount: Long = 0
    var readCount: Long = 0
    var fansNum: Int = 0
    var followNum: Int = 0
    var bloodType: Int = 0
    var horoscope: Int = 0
    var endBookNum: Long = 0
    var isAuthor: Int = 0
    var money: Int = 0
    var followTime: Long = 0
    var liuYanNum: Long = 0

    var gender: Int = 0
    var isRegister: Int = 0

    var birthDay: Int = 0
    var birthMonth: Int = 0
    var birthYear: Int = 0

    var country: String = ""
    var city: String = ""
    var job: String = ""
    var school: String = ""
    var address: String = ""
    var industry: String = ""
    var is3rd: Int = 0

    /**
     * Defaults to an empty JSON object so getPushSettingResponse can parse it before any value is
     * set.
     */
    var pushSetting: String = "{}"
    var isFollow: Int = 1

    //记录是否是游客账号
    private var isGuest: Int = 0

    fun followChange() {
        // Toggles between 0 and 1; any value other than 0, such as 2, becomes 0.
        isFollow = if (isFollow == 0) 1 else 0
    }

    val birthday: String
        get() = when {
            // A birthYear of 0 means no birthday; otherwise 1990, 5 and 3 give "1990-5-3", with no
            // zero padding.
            birthYear == 0 -> {
                ""
            }
            else -> {
                "$birthYear-${birthMonth.toString()}-${birthDay.toString()}"
            }
        }

    fun isGuest(): Boolean {
        // True when the private flag is 1, or when email is empty and is3rd is 0, so an unflagged
        // account without an email still counts as a guest.
        return if (isGuest == 1) {
            true
        } else if (TextUtils.isEmpty(email) && is3rd == 0) {
            true
        } else {
            false
        }
    }

    fun setIsGuest(isGuest: Int) {
        this.isGuest = isGuest
    }

    //判断是否是登录的账号
    fun isLoginUser(): Boolean {
        return (account == UserSession.getCurrentUser().account)
    }

    //获取推送设置响应
    fun getPushSettingResponse(): PushResponse {
        return GsonUtils.fromJson(pushSetting, PushResponse::class.java)
    }

    fun isNotFollowing(): Boolean {
        return isFollow == 0
    }
}

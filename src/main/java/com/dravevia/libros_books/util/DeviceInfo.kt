/*
 * Reads device, locale and build facts for outgoing requests, each getter going to its source on
 * every call with nothing cached; only the platform code and the channel are constants.
 */
package com.dravevia.libros_books.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.dravevia.libros_books.account.AppPrefs
import java.util.Locale

/**
 * What the requests tell the server about this device and this build of the app.
 */
object DeviceInfo {
    private const val PLATFORM_ANDROID = 1
    private const val CHANNEL = "google"

    val language: String
        @JvmName("language") get() = getLanguage()

    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    @JvmStatic
    fun getAppVersion(): String = AppUtils.getAppVersionName()

    @JvmStatic
    fun getPlatformType(): Int = PLATFORM_ANDROID

    @JvmStatic
    fun getChannelCode(): String = CHANNEL

    @JvmStatic
    fun getClientId(): String = AppPrefs.getDeviceId()

    @JvmStatic
    fun getDeviceInfo(): String = Build.MODEL

    @JvmStatic
    fun getSystemModel(): String = Build.MANUFACTURER + " " + Build.MODEL

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /**
     * Gives an empty string when the telephony service reports no IMEI or refuses with a
     * SecurityException.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @JvmStatic
    fun getImei(): String = try {
        (Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei ?: ""
    } catch (e: SecurityException) {
        ""
    }

    /**
     * Looks the name up among mipmap resources of the app's own package; getIdentifier gives 0
     * when none exists.
     */
    @JvmStatic
    fun getResourceId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "mipmap", context.packageName)
}

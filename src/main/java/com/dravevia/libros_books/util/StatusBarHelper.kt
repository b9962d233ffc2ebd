package com.dravevia.libros_books.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import com.blankj.utilcode.util.BarUtils

/**
 * Status bar colour and icon mode for an activity's window.
 */
object StatusBarHelper {

    /**
     * A non-null alpha (0..255) darkens the colour towards black; null keeps it as given.
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int, alpha: Int?) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = if (alpha == null) color else ColorUtils.blendARGB(color, Color.BLACK, alpha / 255f)
    }

    /**
     * Lets the content draw behind a status bar tinted black with the given alpha; offsetView, if
     * any, is moved down by the status bar height.
     */
    @JvmStatic
    fun setTransparent(activity: Activity, alpha: Int, offsetView: View?) {
        BarUtils.transparentStatusBar(activity)
        activity.window.statusBarColor = Color.argb(alpha, 0, 0, 0)
        offsetView?.let { BarUtils.addMarginTopEqualStatusBarHeight(it) }
    }

    /**
     * true: dark icons for a light status bar.
     */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        BarUtils.setStatusBarLightMode(activity, light)
    }

    @JvmStatic
    fun setDarkText(activity: Activity, dark: Boolean) {
        BarUtils.setStatusBarLightMode(activity, dark)
    }
}

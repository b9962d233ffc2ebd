/*
 * Sets brightness on the window's LayoutParams, which must be fetched, changed and assigned back
 * before the window applies them. The read-only calls query Settings.System instead.
 */
package com.dravevia.libros_books.util

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.WindowManager

/**
 * Window brightness of one activity; the system setting is left alone.
 */
object BrightnessUtils {

    /**
     * brightness runs from 0 to 255.
     */
    @JvmStatic
    fun setBrightness(activity: Activity, brightness: Int) {
        val lp = activity.window.attributes
        // The input is clamped to 1..255 and scaled to 0..1: 0 becomes 1/255, about 0.004; 128
        // becomes about 0.502; 300 becomes 1.0.
        lp.screenBrightness = brightness.coerceIn(1, 255) / 255f
        activity.window.attributes = lp
    }

    @JvmStatic
    fun resetBrightness(activity: Activity) {
        val lp = activity.window.attributes
        // BRIGHTNESS_OVERRIDE_NONE drops the window override, so the system setting applies again.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity.window.attributes = lp
    }

    /**
     * When the mode setting is missing it reads as 0, which counts as manual.
     */
    @JvmStatic
    fun isAutoBrightness(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0) ==
            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC

    /**
     * The system brightness setting, 0 to 255.
     */
    @JvmStatic
    fun getScreenBrightness(context: Context): Int =
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
}

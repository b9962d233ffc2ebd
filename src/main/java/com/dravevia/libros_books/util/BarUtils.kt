/*
 * Each bar change rewrites the decor view's systemUiVisibility through one helper that first
 * clears some bits and then sets others, so the show and hide pairs flip the same masks. A null
 * context, or one that is not an Activity, changes nothing. The remaining members pass straight to
 * blankj's BarUtils or set the navigation bar colour.
 */
package com.dravevia.libros_books.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

/**
 * The reader's system bars: immersive full screen, hiding and showing the status and navigation bars, and the
 * status bar's text colour. Sizes and the plain bar settings come from blankj's BarUtils.
 */
object BarUtils {
    private const val FULLSCREEN = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN
    /**
     * The sticky immersive flag is part of this mask, so it is set and cleared together with the
     * hidden navigation bar.
     */
    private const val HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

    private fun update(context: Context?, add: Int, clear: Int) {
        val decor = (context as? Activity)?.window?.decorView ?: return
        // Kotlin's infix and and or have equal precedence and run left to right, so clear is
        // removed before add is set. With FULLSCREEN already set, clear = FULLSCREEN and add = 0
        // removes just that bit.
        decor.systemUiVisibility = decor.systemUiVisibility and clear.inv() or add
    }

    @JvmStatic
    fun setImmersiveFullscreen(context: Context?) = update(context, FULLSCREEN, 0)

    @JvmStatic
    fun clearFullscreen(context: Context?) = update(context, 0, View.SYSTEM_UI_FLAG_FULLSCREEN)

    @JvmStatic
    fun setHideNavigationImmersive(context: Context?) = update(context, HIDE_NAVIGATION, 0)

    @JvmStatic
    fun clearHideNavigation(context: Context?) = update(context, 0, HIDE_NAVIGATION)

    @JvmStatic
    fun hideStatusBar(context: Context?) = update(context, View.SYSTEM_UI_FLAG_FULLSCREEN, 0)

    @JvmStatic
    fun showStatusBar(context: Context?) = update(context, 0, View.SYSTEM_UI_FLAG_FULLSCREEN)

    @JvmStatic
    fun hideNavigationBar(context: Context?) = update(context, HIDE_NAVIGATION, 0)

    @JvmStatic
    fun showNavigationBar(context: Context?) = update(context, 0, HIDE_NAVIGATION)

    @JvmStatic
    fun initNavigationBar(activity: Activity) {
        activity.window.navigationBarColor = Color.BLACK
    }

    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) = com.blankj.utilcode.util.BarUtils.transparentStatusBar(activity)

    @JvmStatic
    fun setLightStatusBar(activity: Activity) = com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, true)

    @JvmStatic
    fun clearLightStatusBar(activity: Activity) = com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(activity, false)

    @JvmStatic
    fun isSupportNavBar() = com.blankj.utilcode.util.BarUtils.isSupportNavBar()

    @JvmStatic
    fun getNavBarHeight() = com.blankj.utilcode.util.BarUtils.getNavBarHeight()
}

/*
 * Wraps Glide in four one-call loaders for plain, rounded, overlaid and circular avatar images.
 * Each builds a request, adds optional settings inside a Kotlin apply block and ends by calling
 * into on the target view, so into must stay last. A shared rule skips Glide's memory cache when
 * the app reports mobile data and the image-load-close preference is on; the methods differ in
 * whether that rule applies by default.
 */
package com.dravevia.libros_books.util

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dravevia.bookista.R
import com.dravevia.libros_books.MyApplication
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.widget.OverlayTransformation

/**
 * The option calls inside the apply blocks discard their returned builders, which this suppression
 * silences.
 */
@SuppressLint("CheckResult")
object ImageLoader {
    /**
     * Loads at the source's own size rather than the view's; the memory-cache rule applies only
     * when applyLoadClose is true, and it is off by default.
     */
    fun loadImage(
        context: Context, url: String, iv: ImageView, applyLoadClose: Boolean = false
    ) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL)).apply {
                if (applyLoadClose) {
                    // Memory cache is skipped only on a mobile connection with the
                    // image-load-close pref set.
                    skipMemoryCache(
                        MyApplication.isMobileDataNow && AppPrefs.isImageLoadClose()
                    )
                }
                into(iv)
            }
    }

    fun loadRoundedImage(
        context: Context, url: String, iv: ImageView,
        radius: Int = 8, withOverlay: Boolean = false,
        ignoreLoadClose: Boolean = false
    ) {
        Glide.with(context).load(url)
            .placeholder(R.mipmap.ic_default_book)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.ic_default_book)
            .apply {
                if (!ignoreLoadClose) {
                    skipMemoryCache(
                        MyApplication.isMobileDataNow && AppPrefs.isImageLoadClose()
                    )
                }
                // Rounded corners go first and the overlay second; radius 8 on a screen of density
                // 2 gives 16 px corners, and a radius of 0 or less skips rounding.
                val transformations = ArrayList<BitmapTransformation>()
                if (radius > 0) {
                    transformations.add(
                        RoundedCorners(SizeUtils.dp2px(radius.toFloat()))
                    )
                }
                if (withOverlay) {
                    transformations.add(OverlayTransformation())
                }
                if (transformations.isNotEmpty()) {
                    transform(*transformations.toTypedArray())
                }
                into(iv)
            }
    }

    fun loadImageWithOverlay(
        context: Context, url: String, iv: ImageView,
        withOverlay: Boolean = false
    ) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL)).placeholder(R.mipmap.ic_default_img)
            .error(R.mipmap.ic_default_img).apply {
                // Unlike the other loaders, this one always applies the memory-cache rule, with no
                // flag to opt out.
                skipMemoryCache(
                    MyApplication.isMobileDataNow && AppPrefs.isImageLoadClose()
                )
                if (withOverlay) transform(OverlayTransformation())
                into(iv)
            }
    }

    /**
     * Produces a circle-cropped avatar with the default head image; no disk cache strategy is set
     * here, so Glide's default applies.
     */
    fun loadHeadImage(context: Context, url: String, iv: ImageView, ignoreLoadClose: Boolean = false) {
        Glide.with(context).load(url).circleCrop()
            .placeholder(R.mipmap.ic_default_head)
            .error(R.mipmap.ic_default_head)
            .apply {
                if (!ignoreLoadClose) {
                    skipMemoryCache(
                        MyApplication.isMobileDataNow && AppPrefs.isImageLoadClose()
                    )
                }
                into(iv)
            }
    }
}

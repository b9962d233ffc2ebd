/*
 * Supplies the picture selector with Glide loading. Full images load plainly, while folder and
 * grid thumbnails are decoded at fixed small sizes and cropped. The preview path loads a bitmap
 * that goes either to an ordinary ImageView or to a subsampling view for long images. One instance
 * is shared through get().
 */
package com.dravevia.libros_books.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Glide loader for the picture selector's album, grid and preview images.
 */
class ImageEngine private constructor() : com.luck.picture.lib.engine.ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** Preview: long images go to the subsampling view when the selector has shown it. */
    override fun loadImage(context: Context, url: String, imageView: ImageView,
                           longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) {
        // The selector's loading indicator is shown before the request and hidden again whether
        // the load succeeds or fails.
        callback?.onShowLoading()
        Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                callback?.onHideLoading()
                // The subsampling view is used only when the selector has made it visible;
                // otherwise the bitmap goes into the plain ImageView.
                if (longImageView != null && longImageView.visibility == View.VISIBLE) {
                    longImageView.setImage(ImageSource.bitmap(resource))
                } else {
                    imageView.setImageBitmap(resource)
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                callback?.onHideLoading()
            }

            // Nothing is drawn when Glide clears this target.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Decodes at 180x180 and center-crops, so folder covers load small and fill their square.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Same as the folder load at 200x200, for the grid cells.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so simultaneous first calls still share a
         * single instance.
         */
        private val engine by lazy { ImageEngine() }

        @JvmStatic
        fun get(): ImageEngine = engine
    }
}

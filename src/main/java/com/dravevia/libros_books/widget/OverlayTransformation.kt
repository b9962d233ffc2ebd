/*
 * A Glide bitmap transformation that copies the source image into a pooled bitmap of the same size
 * and paints a half-transparent black layer over it.
 */
package com.dravevia.libros_books.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Dims an image under a translucent dark layer, as used for ended activities and books without chapters.
 */
class OverlayTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Uses the source size rather than outWidth/outHeight; a null source config falls back to
        // ARGB_8888.
        val result = pool.get(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(toTransform, 0f, 0f, null)
        canvas.drawColor(OVERLAY_COLOR)
        return result
    }

    /**
     * The fixed id is the whole cache key, so all instances share cached results, in step with
     * equals and hashCode.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is OverlayTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "com.dravevia.libros_books.widget.OverlayTransformation"
        // Alpha 0x80 (128 of 255) over black, roughly halving the brightness.
        const val OVERLAY_COLOR = 0x80000000.toInt()
    }
}

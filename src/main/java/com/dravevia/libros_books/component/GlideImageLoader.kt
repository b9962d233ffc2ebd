/*
 * Lets the XPopup image viewer display and fetch images through Glide, with the default image as
 * both placeholder and error fallback.
 */
package com.dravevia.libros_books.component

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dravevia.bookista.R
import com.lxj.xpopup.interfaces.XPopupImageLoader
import java.io.File

class GlideImageLoader : XPopupImageLoader {

    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(imageView).load(uri).error(R.mipmap.ic_default_img)
            .placeholder(R.mipmap.ic_default_img)
            .apply(RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView)
    }

    /**
     * Downloads the source to a cache file, then get() blocks the calling thread until it finishes
     * and rethrows any load failure as an exception.
     */
    override fun getImageFile(context: Context, uri: Any): File {
        val future =
            Glide.with(context).downloadOnly().load(uri).placeholder(R.mipmap.ic_default_img)
                .error(R.mipmap.ic_default_img).submit()
        return future.get()
    }
}

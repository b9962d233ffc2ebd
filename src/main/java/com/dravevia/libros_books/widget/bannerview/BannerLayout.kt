/*
 * Hosts a ViewPager that shows one centre-cropped image per banner and advances it every 3 s while
 * attached. setViewUrls swaps the list and refreshes the adapter; attaching posts the runnable
 * that drives the advance and detaching removes it, and each page image forwards its tap to
 * whichever listener is set at that moment.
 */
package com.dravevia.libros_books.widget.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dravevia.libros_books.bean.BannerBean
import com.dravevia.libros_books.util.ImageLoader

/**
 * Image banner: pages through the banners' images every 3 s while attached; a tap hands the
 * banner to the click listener.
 */
class BannerLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private var banners: List<BannerBean> = emptyList()
    private var listener: ((BannerBean) -> Unit)? = null
    private val autoScroll = object : Runnable {
        override fun run() {
            // Wraps from the last page back to the first: with 4 banners, page 3 goes to (3 + 1) %
            // 4 = 0; with one banner or none the page stays put, but the timer keeps rescheduling.
            if (banners.size > 1) pager.currentItem = (pager.currentItem + 1) % banners.size
            // Reposts itself, so the single post made on attach keeps the loop going until
            // removeCallbacks.
            postDelayed(this, 3000)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = banners.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new list replaces
            // the old images.
            override fun getItemPosition(obj: Any) = POSITION_NONE
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val banner = banners[position]
                val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
                ImageLoader.loadImage(context, banner.img, image)
                // The listener is read at tap time, so one set after the page was built still
                // receives the tap.
                image.setOnClickListener { listener?.invoke(banner) }
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }

    fun setOnBannerItemClickListener(listener: (BannerBean) -> Unit) {
        this.listener = listener
    }

    fun setViewUrls(banners: List<BannerBean>) {
        this.banners = banners
        pager.adapter?.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(autoScroll, 3000)
    }

    override fun onDetachedFromWindow() {
        // Removed before detaching so no advance runs on a detached view; reattaching starts a
        // fresh 3 s delay.
        removeCallbacks(autoScroll)
        super.onDetachedFromWindow()
    }
}

/*
 * Builds the mixed book-store feed from one list of BookBean, where each bean's item type picks
 * the layout: negative types are section headers, 0 is a banner ad, and 1 to 5 are different book
 * cells. convert switches on the holder's view type and fills only the views that layout has. The
 * grid cells of types 4 and 5 share one cached cover size, computed on the first bind that needs
 * it and reused for every later row.
 */
package com.dravevia.libros_books.ui.main.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.NumberFormatUtils

/**
 * Passing null starts the adapter with an empty list; rows arrive later through the base adapter's
 * data setters.
 */
class BookStoreAdapter(context: Context) : BaseMultiItemQuickAdapter<BookBean, BaseViewHolder>(null) {

    /**
     * Slot 0 is a placeholder so isWinning 1 to 3 indexes win1 to win3 directly.
     */
    private val winImages = arrayOf(0, R.mipmap.win1, R.mipmap.win2, R.mipmap.win3)
    /**
     * Cached cover width and height in pixels for types 4 and 5; 0 means not yet computed.
     */
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0

    /**
     * Registers each item type with its layout; a bean whose item type is one of these values is
     * inflated with the matching layout.
     */
    init {
        addItemType(-3, R.layout.item_store_header3)
        addItemType(-2, R.layout.item_store_header2)
        addItemType(-1, R.layout.item_store_header)
        addItemType(0, R.layout.item_store_ad)
        addItemType(1, R.layout.item_store_book1)
        addItemType(2, R.layout.item_store_book2)
        addItemType(3, R.layout.item_store_book3)
        addItemType(4, R.layout.item_store_book4)
        addItemType(5, R.layout.item_store_book5)
    }

    override fun convert(helper: BaseViewHolder, bookBean: BookBean) {
        // Header types -3 and -2 show only the bean's bookName as the section title; -1 also
        // registers its more icon for child clicks.
        when (helper.itemViewType) {
            -3, -2 -> helper.setText(R.id.tv_label, bookBean.bookName)

            -1 -> helper.setText(R.id.tv_label, bookBean.bookName)
                .addOnClickListener(R.id.iv_more)

            0 -> {
                // A tag marks the ad view, so the ad request is sent once per view rather than on
                // every rebind while scrolling.
                val adView = helper.getView<AdView>(R.id.adView)
                // The tag is stored on the view, not the bean, so when a recycled ad view is bound
                // to another ad bean the request is skipped; bean.isLoadAD is set only on the bean
                // bound during that first load.
                if (adView.getTag(R.id.adView) == null) {
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                    adView.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                        }
                    }
                    bookBean.isLoadAD = true
                    adView.setTag(R.id.adView, true)
                }
            }

            // Types 1 and 3 share the same binding and view ids. An empty classificationColor is
            // replaced with dark grey before Color.parseColor, which throws on an empty string.
            1, 3 -> {
                if (TextUtils.isEmpty(bookBean.classificationColor))
                    bookBean.classificationColor = "#464646"
                val bookCover = bookBean.bookCover
                ImageLoader.loadRoundedImage(mContext, bookCover, helper.getView(R.id.iv_book_cover))
                helper.setText(R.id.tv_book_classification, bookBean.classification)
                    .setText(R.id.tv_book_name, bookBean.bookName)
                    .setText(R.id.tv_author, bookBean.nickName)
                    .setText(R.id.tv_book_desc, bookBean.bookDesc.trim())
                    .setTextColor(R.id.tv_book_classification, Color.parseColor(bookBean.classificationColor))
                    .addOnClickListener(R.id.tv_author, R.id.tv_book_classification)
                // isWinning outside 1 to 3 clears the badge image, so reused rows never show a
                // stale GIF.
                if (1 <= bookBean.isWinning && 3 >= bookBean.isWinning)
                    Glide.with(mContext).asGif().load(winImages[bookBean.isWinning]).into(helper.getView<ImageView>(R.id.iv_gif))
                else
                    helper.setImageResource(R.id.iv_gif, 0)
            }

            // Type 2 shows only the cover, name, trimmed description and badge.
            2 -> {
                val bookCover = bookBean.bookCover
                ImageLoader.loadRoundedImage(mContext, bookCover, helper.getView(R.id.iv_book_cover))
                helper.setText(R.id.tv_book_name, bookBean.bookName)
                    .setText(R.id.tv_book_desc, bookBean.bookDesc.trim())
                if (1 <= bookBean.isWinning && 3 >= bookBean.isWinning)
                    Glide.with(mContext).asGif().load(winImages[bookBean.isWinning]).into(helper.getView<ImageView>(R.id.iv_gif))
                else
                    helper.setImageResource(R.id.iv_gif, 0)
            }

            4 -> {
                // Four covers per row with five 15dp gaps, 3:4 aspect ratio
                if (itemHeight == 0) {
                    val padding = mContext.resources.getDimension(R.dimen.dp_15)
                    // getDimension returns a float pixel value, so the subtraction is done in
                    // float and truncated once with toInt.
                    val screenWidth = (ScreenUtils.getScreenWidth() - 5 * padding).toInt()
                    itemWidth = screenWidth / 4
                    // Integer division runs first. If ScreenUtils.getScreenWidth() is 1080 and dp_15 is 45px, width is
                    // (1080 - 225) / 4 = 213 and height is 213 / 3 * 4 = 284.
                    itemHeight = itemWidth / 3 * 4
                }
                // The cover's parent must be a FrameLayout, or this cast throws; the cached size
                // is reapplied on every bind because the view may be recycled.
                val ivCover = helper.getView<ImageView>(R.id.iv_book_cover)
                val lp = ivCover.layoutParams as FrameLayout.LayoutParams
                lp.width = itemWidth
                lp.height = itemHeight
                ivCover.layoutParams = lp

                val bookCover = bookBean.bookCover
                ImageLoader.loadRoundedImage(mContext, bookCover, helper.getView(R.id.iv_book_cover))
                if (1 <= bookBean.isWinning && 3 >= bookBean.isWinning)
                    Glide.with(mContext).asGif().load(winImages[bookBean.isWinning]).into(helper.getView<ImageView>(R.id.iv_gif))
                else
                    helper.setImageResource(R.id.iv_gif, 0)
            }

            // Type 5 sizes its cover with the same cached width and height as type 4, so both
            // grids line up, and it adds the formatted hot count.
            5 -> {
                // Four covers per row with five 15dp gaps, 3:4 aspect ratio
                if (itemHeight == 0) {
                    val padding = mContext.resources.getDimension(R.dimen.dp_15)
                    val screenWidth = (ScreenUtils.getScreenWidth() - 5 * padding).toInt()
                    itemWidth = screenWidth / 4
                    itemHeight = itemWidth / 3 * 4
                }
                val ivCover = helper.getView<ImageView>(R.id.iv_book_cover)
                val lp = ivCover.layoutParams as FrameLayout.LayoutParams
                lp.width = itemWidth
                lp.height = itemHeight
                ivCover.layoutParams = lp

                val bookCover = bookBean.bookCover
                ImageLoader.loadRoundedImage(mContext, bookCover, helper.getView(R.id.iv_book_cover))
                helper.setText(R.id.tv_book_hot, NumberFormatUtils.formatLongCount(bookBean.hot))
                    .setText(R.id.tv_book_name, bookBean.bookName)
                if (1 <= bookBean.isWinning && 3 >= bookBean.isWinning)
                    Glide.with(mContext).asGif().load(winImages[bookBean.isWinning]).into(helper.getView<ImageView>(R.id.iv_gif))
                else
                    helper.setImageResource(R.id.iv_gif, 0)
            }

            else -> {
            }
        }
    }
}

/*
 * Binds exchangeable ChapterItem entries in one of two modes: mode 0 shows the points from
 * wordCount and the exchange area, and mode 1 shows price in tv_count. The cover size is worked
 * out from the screen width on the first bind and reused for every row, and taps on tv_exchange
 * reach the adapter's child click listener.
 */
package com.dravevia.libros_books.ui.account.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.ChapterListBean
import com.dravevia.libros_books.util.ImageLoader

class ExchangeAdapter(private val mode: Int)
    : BaseQuickAdapter<ChapterListBean.ChapterItem, BaseViewHolder>(R.layout.item_exchange) {
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0

    override fun convert(helper: BaseViewHolder, item: ChapterListBean.ChapterItem) {
        // Zero means not measured yet. For example, a 1080px screen with dp_55 at 165px gives
        // (1080 - 165) / 2 = 457 wide, and 457 / 8 * 5 = 285 high, because the integer division
        // truncates before the multiply.
        if (imageHeight == 0) {
            imageWidth = ((ScreenUtils.getScreenWidth() - mContext.resources.getDimension(R.dimen.dp_55)) / 2).toInt()
            //粗略根据8：5设置封面大小
            imageHeight = imageWidth / 8 * 5
        }
        helper.getView<ImageView>(R.id.iv_prize).let {
            // The cast requires iv_prize to sit directly in a RelativeLayout in item_exchange; any
            // other parent type throws ClassCastException.
            var params: RelativeLayout.LayoutParams = it.layoutParams as RelativeLayout.LayoutParams
            params.width = imageWidth
            params.height = imageHeight
            it.layoutParams = params
        }
        helper.addOnClickListener(R.id.tv_exchange)
                .setText(R.id.tv_name, item.title)
                .setGone(R.id.tv_count, mode == 1)
                .setGone(R.id.lay_exchange, mode == 0)
                .setGone(R.id.tv_jifen, mode == 0)
        if (mode == 0) {
            helper.setText(R.id.tv_jifen, String.format(mContext.resources.getString(R.string.jifen_num), item.wordCount.toString()))
        } else {
            helper.setText(R.id.tv_count, "" + item.price)
        }
        ImageLoader.loadImage(mContext, item.cover, helper.getView(
                R.id.iv_prize))
    }

}

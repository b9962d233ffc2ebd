/*
 * Binds each CoinRecordBean to a recharge row showing its title, coin amount and time, using
 * blankj's TimeUtils rather than the app's own.
 */
package com.dravevia.libros_books.ui.account.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.CoinRecordBean
import java.text.SimpleDateFormat

class RecordRechargeAdapter : BaseQuickAdapter<CoinRecordBean, BaseViewHolder>(R.layout.item_record_recharge) {
    override fun convert(helper: BaseViewHolder, item: CoinRecordBean) {
        // The record's time is in seconds: times 1000 gives milliseconds, formatted with the
        // date_format_ss pattern.
        val time = TimeUtils.millis2String(item.time.times(1000),
                SimpleDateFormat(mContext.getString(R.string.date_format_ss)))
        // The title goes into tv_price, and the coins print with a prefix, for example 50 shows as
        // "+BC 50".
        helper.setText(R.id.tv_price,item.title)
                .setText(R.id.tv_money, "+BC ${item.coins}")
                .setText(R.id.tv_time, time)
    }

}

/*
 * Binds each purchase row: a formatted time, book name and coins, plus a nested RecyclerView that
 * lists that purchase's items through RecordPurchaseItemAdapter.
 */
package com.dravevia.libros_books.ui.account.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.RecordPurchaseBean
import java.text.SimpleDateFormat

/**
 * One purchase per row: book, coins spent and time (seconds), with its chapters listed below.
 */
class RecordPurchaseAdapter : BaseQuickAdapter<RecordPurchaseBean, BaseViewHolder>(R.layout.item_record_purchase) {
    override fun convert(helper: BaseViewHolder, item: RecordPurchaseBean) {
        // purchaseTime counts seconds while millis2String wants milliseconds, so it is multiplied
        // by 1000; 90 seconds becomes 90000 ms.
        val time = TimeUtils.millis2String(item.purchaseTime * 1000,
                SimpleDateFormat(mContext.getString(R.string.date_format_ss)))
        helper.setText(R.id.tv_book_name, item.bookName)
                .setText(R.id.tv_price, "-BC ${item.coins}")
                .setText(R.id.tv_time, time)
        val rec = helper.getView<RecyclerView>(R.id.rec)
        // Each bind gives the nested list a new layout manager and a new adapter filled with this
        // item's entries, so a recycled row never keeps another purchase's chapters.
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = RecordPurchaseItemAdapter().apply { setNewData(item.items) }
    }
}

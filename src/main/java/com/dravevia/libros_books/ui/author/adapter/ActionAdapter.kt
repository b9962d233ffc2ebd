/*
 * Binds ActivityInfo rows into a single-selection list. Tapping a row makes it selectedItem, and
 * tapping the selected row again clears it. The info icon is registered as a child click in
 * convert and opens GameActivity with that row's activitiesID and url. Each row shows either a
 * not-started label or a days-left label, depending on whether the begin time is still ahead of
 * now.
 */
package com.dravevia.libros_books.ui.author.adapter

import android.text.Html
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.ActivityInfo
import com.dravevia.libros_books.ui.common.GameActivity

class ActionAdapter : BaseQuickAdapter<ActivityInfo, BaseViewHolder>(R.layout.item_action) {

    var selectedItem: ActivityInfo? = null

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Rows are matched by activitiesID, not by identity, so a reloaded list whose item
                // has the same id keeps its check mark.
                if (selectedItem?.activitiesID == this@ActionAdapter.data[position].activitiesID) {
                    selectedItem = null
                    // Every row is redrawn because the previously checked row must also lose its
                    // mark.
                    notifyDataSetChanged()
                } else {
                    selectedItem = data[position]
                    notifyDataSetChanged()
                }
            }
        })
        setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                GameActivity.start(
                    mContext,
                    data[position].activitiesID,
                    data[position].url
                )
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: ActivityInfo) {
        // Time span from now to the begin time in seconds and to the end time in days
        val time1 = TimeUtils.getTimeSpanByNow(item.beginTime * 1000, 1000)
        // getTimeSpanByNow gives (time − now) / unit as a whole number, so the spans are positive
        // in the future and time2 is truncated to whole days; an end 36 hours ahead gives 1.
        val time2 = TimeUtils.getTimeSpanByNow(item.endTime * 1000, 24 * 60 * 60 * 1000)
        // The setGone flag means visible, so exactly one label shows: tv_unstart while time1 > 0
        // (begin still ahead), tv_end once the activity has begun.
        helper.setText(R.id.tv_title, item.title)
            .setVisible(R.id.iv_selected, selectedItem?.activitiesID == item.activitiesID)
            .setGone(R.id.tv_unstart, time1 > 0)
            .setGone(R.id.tv_end, time1 <= 0)
            .setText(
                R.id.tv_end,
                Html.fromHtml(StringUtils.getString(R.string.action_end_days, time2))
            )
            .addOnClickListener(R.id.iv_info)
    }
}

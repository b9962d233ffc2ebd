/*
 * Centered picker with two wheels, days 1 to 7 and chapters 1 to 10 plus an "all" entry held as 0,
 * that hands the chosen pair to the confirm callback. The day and chapter fields start from the
 * constructor values and are corrected in onCreate if they are not on a wheel. After that they
 * change only when a wheel finishes scrolling, and the confirm button sends their current values.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.widget.wheel.OnWheelScrollListener
import com.dravevia.libros_books.widget.wheel.WheelView
import com.dravevia.libros_books.widget.wheel.adapters.ArrayWheelAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class BookAutoUpdateDialog(
    context: Context,
    day: Int,
    chapter: Int,
    private val confirm: (Int, Int) -> Unit
) : CenterPopupView(context) {

    /**
     * Mutable copies of the constructor arguments, rewritten by the wheel listeners and read on
     * confirm.
     */
    private var day = day
    private var chapter = chapter

    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_book_auto_update
    }

    override fun onCreate() {
        super.onCreate()
        val dayList = ArrayList<DayItem>()
        dayList.add(DayItem(1, "1"))
        dayList.add(DayItem(2, "2"))
        dayList.add(DayItem(3, "3"))
        dayList.add(DayItem(4, "4"))
        dayList.add(DayItem(5, "5"))
        dayList.add(DayItem(6, "6"))
        dayList.add(DayItem(7, "7"))
        // indexOf relies on DayItem equality with an empty label. When no item matches, for
        // example a day of 9, the wheel starts at index 0 and day becomes 1, so the field agrees
        // with what the wheel shows.
        var index = dayList.indexOf(DayItem(day, ""))
        if (index < 0) {
            index = 0
            day = dayList[index].getDay()
        }
        val adapter1 = ArrayWheelAdapter<DayItem>(context, dayList.toTypedArray())
        adapter1.setTextColor(ColorUtils.getColor(R.color.col_1a))
        adapter1.setTextSize(20)
        findViewById<WheelView>(R.id.wheel_day).setViewAdapter(adapter1)
        findViewById<WheelView>(R.id.wheel_day).setCurrentItem(index)
        findViewById<WheelView>(R.id.wheel_day).addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {}

            override fun onScrollingFinished(wheel: WheelView) {
                // Only a finished scroll updates day, so confirming without touching the wheel
                // sends the initial or corrected value.
                day = dayList[wheel.currentItem].getDay()
            }

        })

        val chapterList = ArrayList<DayItem>()
        chapterList.add(DayItem(1, "1"))
        chapterList.add(DayItem(2, "2"))
        chapterList.add(DayItem(3, "3"))
        chapterList.add(DayItem(4, "4"))
        chapterList.add(DayItem(5, "5"))
        chapterList.add(DayItem(6, "6"))
        chapterList.add(DayItem(7, "7"))
        chapterList.add(DayItem(8, "8"))
        chapterList.add(DayItem(9, "9"))
        chapterList.add(DayItem(10, "10"))
        // The "all" entry carries 0 and sits last, so a chapter of 0 selects index 10 rather than
        // the first row.
        chapterList.add(DayItem(0, resources.getString(R.string.all)))
        var index2 = chapterList.indexOf(DayItem(chapter, ""))
        if (index2 < 0) {
            index2 = 0
            // Unmatched chapter values fall back to the first row, chapter 1.
            chapter = chapterList[index2].getDay()
        }
        val adapter2 = ArrayWheelAdapter<DayItem>(context, chapterList.toTypedArray())
        adapter2.setTextColor(ColorUtils.getColor(R.color.col_1a))
        adapter2.setTextSize(20)
        findViewById<WheelView>(R.id.wheel_chapter).setViewAdapter(adapter2)
        findViewById<WheelView>(R.id.wheel_chapter).setCurrentItem(index2)
        findViewById<WheelView>(R.id.wheel_chapter).addScrollingListener(object : OnWheelScrollListener {
            override fun onScrollingStarted(wheel: WheelView) {}

            override fun onScrollingFinished(wheel: WheelView) {
                chapter = chapterList[wheel.currentItem].getDay()
            }

        })

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirm.invoke(day, chapter)
            dismiss()
        }
    }

}

/*
 * Wires a MagicIndicator tab strip to a ViewPager through a CommonNavigator. bind builds the
 * navigator and gives it an adapter that creates one scaling title view per entry in titles and a
 * single line indicator. It then sets the navigator on the indicator and lets ViewPagerHelper keep
 * the two in step. The title at index i selects page i, so titles must follow the page order.
 */
package com.dravevia.libros_books.ui.account.adapter

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.widget.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class PagerIndicatorBinder {

    companion object {

        fun bind(
            vp: ViewPager,
            indicator: MagicIndicator,
            titles: Array<Int>,
            adjustMode: Boolean
        ) {
            val navigator = CommonNavigator(vp.context)
            // A pivot of 0.25 places the selected title about a quarter of the way across the
            // strip when it scrolls, rather than in the centre.
            navigator.scrollPivotX = 0.25f
            // In adjust mode the titles share the strip's width instead of scrolling, and the
            // caller picks this per screen.
            navigator.isAdjustMode = adjustMode
            navigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val titleView = ScaleTransitionPagerTitleView(context)
                    // titles holds string resource ids, not text, and they are resolved here with
                    // the navigator's resources.
                    titleView.text = navigator.resources.getString(titles[index])
                    titleView.normalColor = ColorUtils.getColor(R.color.col_90)
                    titleView.selectedColor = ColorUtils.getColor(R.color.col_42)
                    titleView.textSize = 20f
                    titleView.setOnClickListener {
                        vp.setCurrentItem(index)
                    }
                    return titleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    // MODE_EXACTLY draws the line at the fixed 15 dp width set below instead of
                    // matching the title's width.
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    indicator.setColors(ColorUtils.getColor(R.color.col_red))
                    indicator.setLineWidth(ConvertUtils.dp2px(15f).toFloat())
                    return indicator
                }
            }
            indicator.navigator = navigator
            // Forwards the pager's scroll and selection events to the indicator, so the line
            // follows swipes as well as taps.
            ViewPagerHelper.bind(indicator, vp)
        }
    }
}

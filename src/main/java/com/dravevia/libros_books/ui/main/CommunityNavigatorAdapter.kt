package com.dravevia.libros_books.ui.main

import android.content.Context
import android.graphics.Typeface
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.widget.ScaleTransitionPagerTitleView
import kotlinx.android.synthetic.main.fragment_community.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * Builds the tab titles from string resource ids, and a thin line indicator under the selected
 * title.
 */
class CommunityNavigatorAdapter(
    private val commonNavigator: CommonNavigator,
    private val commentFragment: CommunityFragment,
    private val links: Array<Int>
) : CommonNavigatorAdapter() {

    /**
     * The title count comes from links, so links must match the number of pages in vp.
     */
    override fun getCount(): Int = links.size

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context).apply {
            mode = 2
            setColors(ColorUtils.getColor(R.color.white))
            lineWidth = ConvertUtils.dp2px(15f).toFloat()
        }

        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {

        val simplePagerTitleView = ScaleTransitionPagerTitleView(context).apply {
            // index is always in 0 until links.size, because getCount returns links.size.
            text = commonNavigator.resources.getString(links[index])
            // The normal and selected colours are the same, so only the scale change and the line
            // mark the selected tab.
            normalColor = ColorUtils.getColor(R.color.white)
            selectedColor = ColorUtils.getColor(R.color.white)
            typeface = Typeface.DEFAULT_BOLD
            textSize = 20f
            setOnClickListener {
                // Setting currentItem moves the page, and the ViewPagerHelper binding then moves
                // the indicator.
                commentFragment.vp.currentItem = index

            }
        }


        return simplePagerTitleView
    }



}

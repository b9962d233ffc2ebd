/*
 * Binds HobbyItem rows to rounded pill labels, picking the text colour and background from the
 * mode and the item's isSelected flag. The init block builds the default drawable and the list of
 * selected drawables once per adapter, in a dark or a light style. convert chooses one of them for
 * each row and attaches a separate instance made by copyForRow. Because of this, rows do not use
 * the same drawable object as the prebuilt ones.
 */
package com.dravevia.libros_books.ui.common.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.TextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.net.res.HobbyItem
import com.noober.background.drawable.DrawableCreator
import org.jetbrains.anko.backgroundDrawable

/**
 * mode 0 gives the dark style with gradients. Any other value gives the light style.
 */
class HobbyAdapter(private val mode: Int = 0) :
        BaseQuickAdapter<HobbyItem, BaseViewHolder>(R.layout.item_classification_hobby) {

    /**
     * Each drawable is built once, and every row that shows it gets its own copy.
     */
    private val gradientDrawables = mutableListOf<Drawable>()
    /**
     * Background for unselected rows. It is assigned in both init branches, which lets it stay a
     * val.
     */
    private val defaultDrawable: Drawable

    init {
        // Mode 0: dark pills with rotating gradients; otherwise light pills with a red outline
        if (mode == 0) {
            // A corner radius of 999 is far larger than a row's height, so both ends round into a
            // pill.
            defaultDrawable = DrawableCreator.Builder()
                    .setCornersRadius(999f)
                    .setSolidColor(Color.parseColor("#2B2B2B"))
                    .setStrokeColor(Color.parseColor("#3F3F3F"))
                    .setStrokeWidth(ConvertUtils.dp2px(2f).toFloat())
                    .build()

            gradientDrawables.add(DrawableCreator.Builder()
                    .setCornersRadius(999f)
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#B5F3B7"), Color.parseColor("#55B5A3"))
                    .build())
            gradientDrawables.add(DrawableCreator.Builder()
                    .setCornersRadius(999f)
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#FFB95B"), Color.parseColor("#EFCD58"))
                    .build())
            gradientDrawables.add(DrawableCreator.Builder()
                    .setCornersRadius(999f)
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#2154AF"), Color.parseColor("#5977F3"))
                    .build())
            gradientDrawables.add(DrawableCreator.Builder()
                    .setCornersRadius(999f)
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#FA6D6D"), Color.parseColor("#F13042"))
                    .build())
            gradientDrawables.add(DrawableCreator.Builder()
                    .setCornersRadius(999f)
                    .setGradientAngle(0)
                    .setGradientColor(Color.parseColor("#E347FF"), Color.parseColor("#4860F0"))
                    .build())
        } else {
            defaultDrawable = DrawableCreator.Builder()
                    .setCornersRadius(999f)
                    .setSolidColor(Color.WHITE)
                    .build()

            // In the light style the list holds just this one entry, so convert only ever reads
            // index 0 in that mode.
            gradientDrawables.add(DrawableCreator.Builder()
                    .setCornersRadius(999f)
                    .setSolidColor(Color.parseColor("#FFF1F2"))
                    .setStrokeColor(Color.parseColor("#E2041A"))
                    .setStrokeWidth(ConvertUtils.dp2px(2f).toFloat())
                    .build())
        }
    }

    override fun convert(helper: BaseViewHolder, item: HobbyItem) {
        helper.setText(R.id.tv_name, item.name)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (mode == 0) {
            tvName.setTextColor(ColorUtils.getColor(R.color.white))
            tvName.backgroundDrawable = if (item.isSelected) {
                // The gradient rotates by row position, and the % 5 matches the five entries added
                // in mode 0. For example, position 7 gives 7 % 5 = 2, which is the third gradient,
                // so rows 2, 7 and 12 share the same colours.
                gradientDrawables[helper.adapterPosition % 5].copyForRow()
            } else {
                defaultDrawable.copyForRow()
            }
        } else {
            // Selected rows get red text and unselected rows get col_42. The colour is set on
            // every bind, so a recycled row never keeps the other state's colour.
            tvName.setTextColor(ColorUtils.getColor(if (item.isSelected) R.color.col_red else R.color.col_42))
            tvName.backgroundDrawable = if (item.isSelected) {
                gradientDrawables[0].copyForRow()
            } else {
                defaultDrawable.copyForRow()
            }
        }
    }

    /**
     * Makes a new instance from the drawable's constant state. If there is no constant state, it
     * returns the receiver itself.
     */
    private fun Drawable.copyForRow(): Drawable = constantState?.newDrawable() ?: this
}

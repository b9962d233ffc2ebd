/*
 * Lets the user toggle labels, up to three at once. selectedLabels holds the picks, and convert
 * marks a row as selected when the list contains its item. Each accepted tap calls
 * onSelectionChanged with the current list and false; a refused fourth pick passes true and
 * changes nothing.
 */
package com.dravevia.libros_books.ui.author.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.LabelBean

class SelectLabelAdapter : BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.item_select_label) {

    /**
     * contains and remove rely on LabelBean equality, so two equal beans count as one selection.
     */
    val selectedLabels = arrayListOf<LabelBean>()

    var onSelectionChanged: ((ArrayList<LabelBean>, Boolean)->Unit)? = null

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (selectedLabels.contains(getItem(position))) {
                    selectedLabels.remove(getItem(position))
                    notifyDataSetChanged()
                    // The live selectedLabels list is passed, so the receiver sees any later
                    // changes to it.
                    onSelectionChanged?.invoke(selectedLabels, false)
                } else {
                    // At most three labels can be selected; the callback is told when the limit is hit
                    if (selectedLabels.size >= 3) {
                        onSelectionChanged?.invoke(selectedLabels, true)
                    } else {
                        // getItem returns null for an out-of-range position, in which case the !!
                        // throws.
                        selectedLabels.add(getItem(position)!!)
                        notifyDataSetChanged()
                        onSelectionChanged?.invoke(selectedLabels, false)
                    }
                }
            }
        })
    }

    override fun convert(helper: BaseViewHolder, item: LabelBean) {
        val tv = helper.getView<TextView>(R.id.tv_label)
        tv.text = item.lable
        // The selected state lets the label's drawable or text color reflect membership in
        // selectedLabels.
        tv.isSelected = selectedLabels.contains(item)
    }
}

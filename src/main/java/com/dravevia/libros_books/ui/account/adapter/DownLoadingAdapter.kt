/*
 * Binds each DBookBean to a downloaded-book row showing the rounded cover, name, author and a
 * classification label tinted by the bean's own color string, with only the first row getting a
 * 15dp top pad.
 */
package com.dravevia.libros_books.ui.account.adapter

import android.graphics.Color
import android.text.TextUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dravevia.bookista.R
import com.dravevia.libros_books.bean.DBookBean
import com.dravevia.libros_books.util.ImageLoader

class DownLoadingAdapter : BaseQuickAdapter<DBookBean, BaseViewHolder>(R.layout.item_book_download) {
    override fun convert(helper: BaseViewHolder, item: DBookBean) {
        // Both branches set padding because RecyclerView reuses views, and without the reset a
        // view that once held row 0 would keep its 15dp gap at another position.
        if (helper.layoutPosition == 0) {
            helper.itemView.setPadding(0, ConvertUtils.dp2px(15f), 0, 0)
        } else {
            helper.itemView.setPadding(0, 0, 0, 0)
        }
        // A null or empty color is replaced by #464646 and written back into the item, so
        // parseColor below never gets an empty value.
        if (TextUtils.isEmpty(item.classificationColor)) {
            item.classificationColor = "#464646"
        }
        ImageLoader.loadRoundedImage(mContext, item.bookCover, helper.getView(R.id.iv_book_cover))
        helper.setText(R.id.tv_book_name, if (TextUtils.isEmpty(item.bookName)) "" else item.bookName)
                .setText(R.id.tv_author, item.nickname)
                .setText(R.id.tv_book_classification, item.classification)
                .setTextColor(R.id.tv_book_classification, Color.parseColor(item.classificationColor))

    }

}

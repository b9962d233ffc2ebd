/*
 * Shows the text of each label in a single text view per row of the item_book_label layout.
 */
package com.dravevia.libros_books.ui.book.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.LabelBean;

public class BookLabelAdapter extends BaseQuickAdapter<LabelBean, BaseViewHolder> {

    public BookLabelAdapter() {
        super(R.layout.item_book_label);
    }

    @Override
    protected void convert(BaseViewHolder holder, LabelBean item) {
        holder.setText(R.id.tv_label, item.getLable());
    }

}

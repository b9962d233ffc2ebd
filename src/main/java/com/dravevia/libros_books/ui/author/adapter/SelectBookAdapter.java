/*
 * Lists books by name in search-recommend rows. The book whose id equals selectedBookId gets the
 * AppMainColor text color, and every other book gets col_5C.
 */
package com.dravevia.libros_books.ui.author.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.BookBean;

public class SelectBookAdapter extends BaseQuickAdapter<BookBean, BaseViewHolder> {

    /**
     * Compared with each item's book id on every bind, so a row is highlighted only when the ids
     * match exactly.
     */
    private long selectedBookId = 0;

    public SelectBookAdapter() {
        super(R.layout.item_search_recommend);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookBean item) {
        holder.setText(R.id.tv_name, item.getBookName());

        if (selectedBookId == item.getBookId()) {
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.AppMainColor));
        }else {
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.col_5C));
        }
    }
}

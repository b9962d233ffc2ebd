/*
 * Binds each bookmark row with its chapter number, chapter name, saved text and creation time
 * formatted as relative time. The delete icon is registered so that taps on it reach the host
 * through the adapter's child-click callback.
 */
package com.dravevia.libros_books.ui.book.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.BookmarkBean;
import com.dravevia.libros_books.util.TimeUtils;

public class BookmarkAdapter extends BaseQuickAdapter<BookmarkBean, BaseViewHolder> {

    public BookmarkAdapter() {
        super(R.layout.item_bookmark);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookmarkBean item) {
        holder.setText(R.id.tv_pos, String.format(mContext.getResources().getString(R.string.chapter_pos), item.getChapter()))
                .setText(R.id.tv_name, item.getChapterName())
                .setText(R.id.tv_content, item.getBookmark().getContent())
                .setText(R.id.tv_time, TimeUtils.formatRelativeTime(mContext, item.getCreateTime()))
                .addOnClickListener(R.id.iv_delete);
    }

}

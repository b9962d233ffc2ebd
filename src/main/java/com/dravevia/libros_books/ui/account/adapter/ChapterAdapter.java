/*
 * Binds each BookChapterBean to an item_book_chapter row, showing its title and its chapter value.
 */
package com.dravevia.libros_books.ui.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.BookChapterBean;

/**
 * 目录
 */
public class ChapterAdapter extends BaseQuickAdapter<BookChapterBean, BaseViewHolder> {
    public ChapterAdapter() {
        super(R.layout.item_book_chapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookChapterBean item) {
        // The chapter value is formatted through the chapter_pos string resource, so its type must
        // match that resource's placeholder.
        helper.setText(R.id.tv_chapter_name, item.getTitle())
                .setText(R.id.tv_chapter, mContext.getString(R.string.chapter_pos, item.getChapter()));
    }


}

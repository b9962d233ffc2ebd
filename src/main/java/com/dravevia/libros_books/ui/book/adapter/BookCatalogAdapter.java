/*
 * Binds the chapter rows of a book catalog, showing a lock on chapters the user does not own. For
 * owned chapters, when downloading is enabled, each row shows one of three download states. The
 * state comes from whether a cached text file exists on disk, the adapter's bulk-downloading flag
 * and the item's download value. The chapter equal to currentChapter is drawn in red, overriding
 * the colors set earlier in the same bind.
 */
package com.dravevia.libros_books.ui.book.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.bean.BookChapterBean;
import com.dravevia.libros_books.cache.BookCachePaths;

import java.io.File;

public class BookCatalogAdapter extends BaseQuickAdapter<BookChapterBean, BaseViewHolder> {

    private long currentChapter = -1;
    private boolean downloadEnabled = false;
    private boolean downloading = false;

    public BookCatalogAdapter() {
        super(R.layout.item_book_catalog);
    }


    @Override
    protected void convert(BaseViewHolder holder, BookChapterBean item) {
        holder.setText(R.id.tv_pos, String.format(mContext.getResources().getString(R.string.chapter_pos), item.getChapter()))
                .setText(R.id.tv_name, item.getTitle());

        if (item.isOwned()) {
            holder.setGone(R.id.iv_lock, false)
                    .setTextColor(R.id.tv_pos, mContext.getResources().getColor(R.color.col_42))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.col_42));

            if (downloadEnabled) {
                // The path is built as bookDir + bookId + separator + chapterId + ".txt". For
                // example, bookId 12 and chapterId 345 give bookDir followed by 12/345.txt on a
                // Unix separator.
                String filePath = BookCachePaths.bookDir  + item.getBookId() + File.separator + item.getChapterId() + ".txt";
                File file = new File(filePath);
                if (file.exists()) {
                    holder.setGone(R.id.pb_downloading, false).setGone(R.id.iv_download, false);
                    // Writes 1 into the item once the cached file is found, so the model records
                    // the downloaded state seen on disk.
                    item.setDownload(1);
                } else {
                    // 章节没缓存
                    if (downloading) {
                        // While a bulk download runs, every owned but uncached chapter shows the
                        // spinner, whatever its own download value.
                        holder.setGone(R.id.pb_downloading, true).setGone(R.id.iv_download, false);

                    } else if(item.getDownload() == 2){
                        // A download value of 2 shows the spinner without the icon, the same as
                        // the bulk case; any other value shows the download icon.
                        holder.setGone(R.id.pb_downloading, true).setGone(R.id.iv_download, false);
                    }else {
                        // 未下载
                        holder.setGone(R.id.pb_downloading, false).setGone(R.id.iv_download, true);
                    }
                }

                // Registers the download icon for the adapter's child-click callback. This happens
                // for every owned row while downloading is enabled, even when the icon is hidden.
                holder.addOnClickListener(R.id.iv_download);
            }

        } else {
            // Unowned rows show the lock and hide both download views. Their name uses col_90
            // instead of the col_42 used for owned rows.
            holder.setGone(R.id.iv_lock, true)
                    .setGone(R.id.pb_downloading, false)
                    .setGone(R.id.iv_download, false)
                    .setTextColor(R.id.tv_pos, mContext.getResources().getColor(R.color.col_42))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.col_90));

        }

        // 当前选中的章节
        if (item.getChapter() == currentChapter) {
            int layoutPosition = holder.getLayoutPosition();
            holder.setTextColor(R.id.tv_pos, mContext.getResources().getColor(R.color.col_red))
                    .setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.col_red));
        }


    }


    /**
     * Takes effect on the next bind; unlike setDownloading, it does not trigger a rebind itself.
     */
    public void setDownloadEnabled(boolean b) {
        downloadEnabled = b;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        // Rebinds every row, because convert reads this flag for each owned, uncached chapter.
        notifyDataSetChanged();
    }
}

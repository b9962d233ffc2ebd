/*
 * Requests a page of downloadable books and builds a ChapterListBean with a total and one item per
 * book. write sends only a page index and a page size as shorts. parse skips a short, reads a long
 * total and a short count, and then reads that many items.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerHostManager;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.res.ChapterListBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 获取书籍可下载列表
 */
public class DownloadListRequest extends ServiceRequest<ChapterListBean> {

    /**
     * Starts at 0 and is not reassigned in this class, so write sends index 0.
     */
    private int pageIndex = 0;
    private int pageSize;

    public DownloadListRequest(int size) {
        super(ServerType.MAIN, 10072, 10073, 15183);
        this.pageSize = size;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {

        output.writeShort(pageIndex);
        output.writeShort(pageSize);
    }

    @Override
    public ChapterListBean parse(DataInputStream input) throws IOException {
        input.readShort();
        long total = input.readLong();
        short size = input.readShort();
        ChapterListBean bean = new ChapterListBean();
        bean.setTotal(total);
        for (int i = 0; i < size; i++) {
            ChapterListBean.ChapterItem item = new ChapterListBean.ChapterItem();
            item.setBookId(input.readLong());
            item.setTitle(PacketUtils.readShortPaddedString(input, 64));
            // The cover is the FILE server host, a slash, and the relative path from the reply.
            // For example, host h and path a.jpg give h/a.jpg.
            item.setCover(ServerHostManager.getInstance().getHost(ServerType.FILE) + "/"+  PacketUtils.readShortPaddedString(input, 128));

            // This long is stored with setWordCount.
            long price = input.readLong();
            item.setWordCount(price);
            bean.getItems().add(item);
        }
        return bean;
    }
}

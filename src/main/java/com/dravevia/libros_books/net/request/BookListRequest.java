/*
 * Requests one page of the book list from the MAIN server and decodes it into a ChapterListBean.
 * The request is the device id in a 64-byte padded field, then the page number as a short. The
 * reply is a total, the page echoed back, an item count, and that many fixed-size items. Each
 * item's cover path is prefixed with the FILE host.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerHostManager;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.res.ChapterListBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BookListRequest extends ServiceRequest<ChapterListBean> {
    private int pageNo;

    public BookListRequest(int pageNo) {
        super(ServerType.MAIN, 0x2630, 0x2631, 0x3afc);
        this.pageNo = pageNo;
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64);
        // writeShort sends only the low 16 bits of pageNo.
        dos.writeShort(pageNo);
    }

    @Override
    public ChapterListBean parse(DataInputStream dis) throws IOException {
        long total = dis.readLong();
        short pageNo = dis.readShort();
        ChapterListBean chapterList = new ChapterListBean();
        chapterList.setTotal(total);
        chapterList.setPage(pageNo);
        short len = dis.readShort();

        // Each item is 212 bytes: an 8-byte id, a 2+64 title, a 2+128 cover path and an 8-byte
        // price.
        for (int i = 0; i < len; i++) {
            ChapterListBean.ChapterItem item = new ChapterListBean.ChapterItem();
            item.setBookId(dis.readLong());
            item.setTitle(PacketUtils.readShortPaddedString(dis, 64));
            item.setCover(ServerHostManager.getInstance().getHost(ServerType.FILE) + "/" + PacketUtils.readShortPaddedString(dis, 128));
            item.setPrice(dis.readLong());
            chapterList.getItems().add(item);
        }
        return chapterList;
    }
}

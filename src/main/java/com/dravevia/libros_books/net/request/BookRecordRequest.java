/*
 * Fetches one book's reading record for this device and reconciles it with BookRecordStore. parse
 * decodes the JSON in the reply and returns either the server record or the local one, whichever
 * has the later read time. The server record is saved only when it wins.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.account.BookRecordStore;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.BookRecordBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 书籍阅读记录
 */
public class BookRecordRequest extends ServiceRequest<BookRecordBean> {

    private long bookId;

    public BookRecordRequest(long bookId) {
        super(ServerType.MAIN, 9544, 9545, 15048);
        this.bookId = bookId;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        output.writeLong(bookId);
    }

    @Override
    public BookRecordBean parse(DataInputStream input) throws IOException {
        long book = input.readLong();
        String res = PacketUtils.readShortPaddedString(input,1024);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        BookRecordBean item = gson.fromJson(res, BookRecordBean.class);
        // Gson gives null for an empty JSON string; in that case an empty bean is returned and the
        // store is not touched.
        if (null == item) {
            return new BookRecordBean();
        }
        BookRecordStore instance = BookRecordStore.INSTANCE;
        // The lookup uses the book id from the reply. Example: a server read time of 150 against a
        // local 120 saves and returns the server record, while equal times keep the local one.
        BookRecordBean record = instance.getRecord(book);
        // 本地记录不早于服务端记录时使用本地记录
        if (null != record && item.getReadTime() <= record.getReadTime()) {
            return record;
        }
        instance.save(item);
        return item;
    }

}

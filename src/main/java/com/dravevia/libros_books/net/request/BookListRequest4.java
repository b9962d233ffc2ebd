/*
 * Fetches one page of coin records for this device and turns the reply into a list of
 * CoinRecordBean. write sends the device id and the page index. parse skips a leading short, reads
 * an item count, and then reads that many fixed-layout records.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.res.CoinRecordBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取充值记录
 */
public class BookListRequest4 extends ServiceRequest<List<CoinRecordBean>> {

    private int pageIndex;


    public BookListRequest4(int pageIndex) {
        super(ServerType.MAIN, 9797, 9798, 15118);
        this.pageIndex = pageIndex;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        // Only the low 16 bits of pageIndex are sent.
        output.writeShort(pageIndex);
    }

    @Override
    public List<CoinRecordBean> parse(DataInputStream input) throws IOException {
        // This value is read and dropped so that the stream moves past it to the count.
        input.readShort();
        short size = input.readShort();
        List<CoinRecordBean> records = new ArrayList<>();

        // Each record is a title with size 128 followed by three longs in the order coins, time,
        // balance. A count of 0 or a negative count yields an empty list.
        for (int i = 0; i < size; i++) {
            CoinRecordBean record = new CoinRecordBean();
            String bookName = PacketUtils.readShortPaddedString(input, 128);
            long coins = input.readLong();
            long t = input.readLong();
            long balance = input.readLong();
            record.setTitle(bookName);
            record.setCoins(coins);
            record.setTime(t);
            record.setBalance(balance);
            records.add(record);
        }
        return records;
    }
}

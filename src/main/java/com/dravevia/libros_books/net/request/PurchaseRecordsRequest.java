/*
 * Fetches one page of spending records for this device and returns them as RecordPurchaseBean
 * entries. write sends the device id and the page index. parse skips a short and reads a count.
 * For each entry it then reads a book name, a time, coins and a JSON string that is expanded into
 * the entry's item list.
 */
package com.dravevia.libros_books.net.request;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.res.RecordPurchaseBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 支出明细
 */
public class PurchaseRecordsRequest extends ServiceRequest<List<RecordPurchaseBean>> {

    private int pageIndex;

    public PurchaseRecordsRequest(int pageIndex) {
        super(ServerType.MAIN, 9799, 9800, 15120);
        this.pageIndex = pageIndex;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        output.writeShort(pageIndex);
    }

    @Override
    public List<RecordPurchaseBean> parse(DataInputStream input) throws IOException {
        // Read and dropped to reach the count.
        input.readShort();
        short size = input.readShort();
        List<RecordPurchaseBean> consumes = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            RecordPurchaseBean consume = new RecordPurchaseBean();
            String bookName = PacketUtils.readShortPaddedString(input, 64);
            long t = input.readLong();
            long coins = input.readLong();
            // Unlike the other fields, this string is read with readShortString, which takes no
            // size argument.
            String record = PacketUtils.readShortString(input);

            consume.setBookName(bookName);
            consume.setPurchaseTime(t);
            consume.setCoins(coins);
            // An empty or null string leaves the item list empty. Otherwise the JSON is decoded as
            // a list of RecordItem and appended to the list.
            if (!TextUtils.isEmpty(record)) {
                consume.getItems().addAll(GsonUtils.fromJson(record, new com.google.gson.reflect.TypeToken<List<RecordPurchaseBean.RecordItem>>() {
                }.getType()));
            }
            consumes.add(consume);
        }
        return consumes;
    }
}

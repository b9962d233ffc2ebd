/*
 * Fetches a list of SkuPurchase entries from the MAIN server, sending only the device id in a
 * 64-byte padded field. The reply is a short count, then that many entries. Each entry is a
 * 128-byte padded name and two longs, read as ordinal and gift count.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.res.SkuPurchase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CategoryListRequest2 extends ServiceRequest<List<SkuPurchase>> {
    public CategoryListRequest2() {
        super(ServerType.MAIN, 0x2635, 0x2636, 0x3b01);
    }

    @Override
    public void write(DataOutputStream dos) {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64);
    }

    @Override
    public List<SkuPurchase> parse(DataInputStream dis) throws IOException {
        List<SkuPurchase> list = new ArrayList<>();
        short categoryCount = dis.readShort();
        // Each entry is 146 bytes (a 2+128 name, then two 8-byte longs); a count of zero or below
        // gives an empty list.
        for(int i = 0; i < categoryCount; i++) {
            SkuPurchase p = new SkuPurchase();
            p.setName(PacketUtils.readShortPaddedString(dis, 128));
            p.setOrdinal(dis.readLong());
            p.setGiftCount(dis.readLong());
            list.add(p);
        }
        return list;
    }
}

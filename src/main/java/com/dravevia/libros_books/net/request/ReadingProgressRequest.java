/*
 * Sends a reading position for a book and chapter to the MAIN server and returns one long from the
 * reply. The 98-byte body is the device id in 2+64 bytes, then book id, chapter id, position and
 * timestamp as longs.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ReadingProgressRequest extends ServiceRequest<Long> {
    private long bookId;
    private long chapterId;
    private long position;
    private long timestamp;

    public ReadingProgressRequest(long bookId, long chapterId, long position, long timestamp) {
        super(ServerType.MAIN, 0x2641, 0x2642, 0x3b07);
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.position = position;
        this.timestamp = timestamp;
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64);
        dos.writeLong(bookId);
        dos.writeLong(chapterId);
        dos.writeLong(position);
        dos.writeLong(timestamp);
    }

    @Override
    public Long parse(DataInputStream dis) throws IOException {
        // The reply holds four longs; the first three are read only to reach the fourth, which is
        // returned.
        dis.readLong();
        dis.readLong();
        dis.readLong();
        return dis.readLong();
    }
}

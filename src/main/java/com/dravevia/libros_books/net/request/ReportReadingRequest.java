/*
 * Reports reading time on a book chapter for this device. write sends the device id, the book id,
 * the chapter id and the duration. parse reads two longs and a byte only to consume the reply, and
 * then returns an empty string.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 上报阅读时间
 */
public class ReportReadingRequest extends ServiceRequest<String> {

    private long bookId;
    private long chapterId;
    private int duration;


    public ReportReadingRequest(long bookId, long chapterId, int duration) {
        super(ServerType.MAIN, 9768, 9769, 15097);

        this.bookId = bookId;
        this.chapterId = chapterId;
        this.duration = duration;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        output.writeLong(bookId);
        output.writeLong(chapterId);
        // Written as a single byte, which matches the single byte that parse reads back.
        output.writeByte(duration);
    }

    @Override
    public String parse(DataInputStream input) throws IOException {
        input.readLong();
        input.readLong();
        input.readByte();
        return "";
    }
}

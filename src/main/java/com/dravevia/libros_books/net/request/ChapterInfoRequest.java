/*
 * Requests chapter information for a book, selected by a type byte, and fills a ChapterResponse
 * from the reply. write sends the device id, the book id and the type. parse reads the type, book
 * id, chapter id, chapter number, name and content straight from the stream.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.res.ChapterResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 章节信息
 */
public class ChapterInfoRequest extends ServiceRequest<ChapterResponse> {

    private long bookId;
    private int type;

    public ChapterInfoRequest(long bookId, int type) {
        super(ServerType.MAIN, 9496, 9497, 15018);
        this.bookId = bookId;
        this.type = type;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {

        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        output.writeLong(bookId);
        // Only the low 8 bits of type are sent.
        output.writeByte(type);
    }

    @Override
    public ChapterResponse parse(DataInputStream input) throws IOException {
        ChapterResponse response = new ChapterResponse();
        // The setter calls run in statement order, so their order here is the reply's field order.
        // Moving one of them would shift every later field.
        response.setType(input.readByte());
        response.setBookID(input.readLong());
        response.setChapterID(input.readLong());
        response.setChapter(input.readLong());
        response.setChapterName(PacketUtils.readShortPaddedString(input, 256));
        response.setChapterContent(PacketUtils.readIntPaddedString(input, 512 * 1024));
        return response;
    }

}

/*
 * Requests the text of one chapter of a book and packs the reply into a ChapterResponse. write
 * sends the device id, book id and chapter id. parse reads the book id, the chapter id, a second
 * long, the chapter name and the content in that fixed order.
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
 * 章节内容
 */
public class ChapterContentRequest extends ServiceRequest<ChapterResponse> {

    private long chapterId;
    private long bookId;

    public ChapterContentRequest(long bookId, long chapterId) {
        super(ServerType.MAIN, 9872, 9873, 15149);
        this.chapterId = chapterId;
        this.bookId = bookId;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        output.writeLong(bookId);
        output.writeLong(chapterId);
    }

    @Override
    public ChapterResponse parse(DataInputStream input) throws IOException {

        long book = input.readLong();

        long chapterId = input.readLong();
        // This second long goes to setChapter and is separate from the chapter id read just before
        // it.
        long chapter = input.readLong();
        String name = PacketUtils.readShortPaddedString(input, 256);
        // The content is read with readIntPaddedString and size 512 * 1024, which is 524288, the
        // same size ChapterInfoRequest uses.
        String content = PacketUtils.readIntPaddedString(input, 512 * 1024);
        ChapterResponse response = new ChapterResponse();
        response.setBookID(book);
        response.setChapter(chapter);
        response.setChapterID(chapterId);
        response.setChapterContent(content);
        response.setChapterName(name);
        return response;
    }

}

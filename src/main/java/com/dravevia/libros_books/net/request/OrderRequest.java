/*
 * Submits a book request with a title, author, summary and cover URL, and returns an int from the
 * reply. write sends the four strings plus a fixed string literal with size 64. parse reads four
 * strings and then the int.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 书籍求书
 */
public class OrderRequest extends ServiceRequest<Integer> {

    private String bookName;
    private String author;
    private String summary;
    private String coverUrl;

    public OrderRequest(String bookName, String author, String summary, String coverUrl) {
        super(ServerType.MAIN, 9801, 9784, 15107);
        this.bookName = bookName;
        this.author = author;
        this.summary = summary;
        this.coverUrl = coverUrl;
    }

    @Override
    public void write(DataOutputStream output) {
        PacketUtils.writeShortPaddedString(output, bookName, 128);
        PacketUtils.writeShortPaddedString(output, author, 128);
        PacketUtils.writeShortPaddedString(output, summary, 256);
        PacketUtils.writeShortPaddedString(output, coverUrl, 256);
        PacketUtils.writeShortPaddedString(output, "com.dravevia.bookista", 64);
    }

    @Override
    public Integer parse(DataInputStream input) throws IOException {
        // The four leading strings are read and dropped, using sizes 128, 128, 256 and 256, only
        // to reach the int that follows them.
        PacketUtils.readShortPaddedString(input, 128);
        PacketUtils.readShortPaddedString(input, 128);
        PacketUtils.readShortPaddedString(input, 256);
        PacketUtils.readShortPaddedString(input, 256);
        return input.readInt();
    }

}

/*
 * Sends one text string and returns the string carried by the reply.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 文本消息
 */
public class TextRequest extends ServiceRequest<String> {

    private String text;


    public TextRequest(String text) {
        super(ServerType.MAIN, 9606, 9607, 10252);
        this.text = text;
    }
    @Override
    public void write(DataOutputStream output) {

        // Written with size 1024; parse reads the reply with the same size.
        PacketUtils.writeShortPaddedString(output, text, 1024);
    }

    @Override
    public String parse(DataInputStream input) {
       return PacketUtils.readShortPaddedString(input, 1024);
    }
}

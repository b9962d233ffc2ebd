/*
 * Writes just a status byte and a record id, and emits "" without reading the reply body.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StatusRequest extends ServiceRequest<String> {

    private int status;
    private long recordId;

    public StatusRequest(int status, long recordId) {
        super(ServerType.MAIN, 9576, 9577, 15068);
        this.status = status;
        this.recordId = recordId;
    }

    @Override
    public void write(DataOutputStream out) throws IOException {
        // writeByte keeps only the low 8 bits, so status arrives intact only within 0 to 255; 300,
        // for example, arrives as 44.
        out.writeByte(status);
        // The record id follows as an 8-byte big-endian long.
        out.writeLong(recordId);
    }

    @Override
    public String parse(DataInputStream in) {
        return "";
    }
}

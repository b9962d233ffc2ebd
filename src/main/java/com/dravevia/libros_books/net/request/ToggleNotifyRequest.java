/*
 * Sends an account and an on/off flag to the MAIN server and returns the result byte from the
 * reply.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ToggleNotifyRequest extends ServiceRequest<Integer> {

    private String account;
    private boolean enabled;

    public ToggleNotifyRequest(String account, boolean enabled) {
        super(ServerType.MAIN, 0x2660, 0x2661, 0x3b1d);
        this.account = account;
        this.enabled = enabled;
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        PacketUtils.writeShortPaddedString(dos, account, 48);
        // The flag is inverted on the wire: true is sent as 0 and false as 1.
        dos.writeByte(enabled ? 0 : 1);
    }

    @Override
    public Integer parse(DataInputStream dis) throws IOException {
        // Skips the account field the reply repeats, 2+48 bytes.
        PacketUtils.readShortPaddedString(dis, 48);
        // readByte is signed, so a reply byte of 0xFF returns -1.
        int result = dis.readByte();
        return result;
    }
}

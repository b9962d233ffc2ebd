/*
 * Sends a login to the LOGIN server and returns the single int the server replies with. The
 * 152-byte body is the account in 2+48 bytes, the client version as a short, the client id in
 * 2+32, and the fixed package name in 2+64.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.util.DeviceInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LoginRequest extends ServiceRequest<Integer> {

    private String account;
    private int clientVersion;

    public LoginRequest(String account, int clientVersion) {
        super(ServerType.LOGIN, 0x1103, 0x1007, 0x277c, 0x277e);
        this.account = account;
        this.clientVersion = clientVersion;
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        PacketUtils.writeShortPaddedString(dos, account, 48);
        // Only the low 16 bits of clientVersion are written.
        dos.writeShort(clientVersion);
        PacketUtils.writeShortPaddedString(dos, DeviceInfo.getClientId(), 32);
        PacketUtils.writeShortPaddedString(dos, "com.dravevia.bookista", 64);
    }

    @Override
    public Integer parse(DataInputStream dis) throws IOException {
        int result = dis.readInt();
        return result;
    }
}

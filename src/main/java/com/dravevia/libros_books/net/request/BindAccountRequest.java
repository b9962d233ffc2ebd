/*
 * Sends an account-binding packet and ignores the reply. write sends the account, then the
 * password after PacketUtils.md5 and RsaCipher encryption, then the login type as a four-byte int.
 * parse reads nothing and always yields an empty string.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.RsaCipher;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 绑定账号
 */
public class BindAccountRequest extends ServiceRequest<String> {

    private int loginType;
    private String account;
    private String password;


    public BindAccountRequest(String username, String password, int loginType) {
        super(ServerType.LOGIN, 4356, 4357, 15124);
        this.account = username;
        this.password = password;
        this.loginType = loginType;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {

        PacketUtils.writeShortPaddedString(output, account, 48);
        // The raw password never goes into the packet; only the encrypted form of its md5 result
        // is written.
        String md5 = PacketUtils.md5(password);
        String encrypt = RsaCipher.getInstance().encrypt(md5);
        PacketUtils.writeShortPaddedString(output, encrypt, 256);
        output.writeInt(loginType);
    }

    @Override
    public String parse(DataInputStream input) {
        return "";
    }
}

/*
 * Sends a login built from device details, a combined account string, and a token passed through
 * PacketUtils.md5 and RSA encryption. It then reads an account id and a token into a UserBean. The
 * three constructor arguments are only stored, and all the work happens in write.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.RsaCipher;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.util.DeviceInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 用户登录，使用token
 */
public class TokenLoginRequest extends ServiceRequest<UserBean> {

    private String account;
    private String password;
    private String token;


    public TokenLoginRequest(String username, String password, String token) {
        super(ServerType.LOGIN, 4096, 4097, 10000);
        this.account = username;
        this.password = password;
        this.token = token;

    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        output.writeShort(DeviceInfo.getPlatformType());
        output.writeShort(1);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getChannelCode(), 8);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getAppVersion(),64);
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);

        // The account field carries the password followed by the account as one string, with size
        // 48. For example, password ab and username cd are sent as abcd.
        PacketUtils.writeShortPaddedString(output, password + account, 48);

        // Here the token, not the password, is the value passed through md5 and encryption.
        String md5 = PacketUtils.md5(token);
        String encrypt = RsaCipher.getInstance().encrypt(md5);
        PacketUtils.writeShortPaddedString(output, encrypt, 256);

        PacketUtils.writeShortPaddedString(output, "h_google", 32);
    }

    @Override
    public UserBean parse(DataInputStream input) {
        String accountId = PacketUtils.readShortPaddedString(input, 48);
        String t = PacketUtils.readShortPaddedString(input, 32);
        UserBean userBean = new UserBean();
        userBean.setToken(t);
        userBean.setAccount(accountId);
        return userBean;
    }

}

/*
 * Sends an account login with a numeric user id, where the password is sent only after
 * PacketUtils.md5 and RSA encryption. The reply is read into a UserBean holding an account id and
 * a token. write starts with the same device header as the other login requests here, then sends
 * the account, the encrypted password, the user id and a fixed literal.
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
 * 用户登录
 */
public class NumericLoginRequest extends ServiceRequest<UserBean> {

    private String account;
    private String userId;
    private String password;

    public NumericLoginRequest(String username, String id, String password) {
        super(ServerType.LOGIN, 4098, 4099, 10100);
        this.account = username;
        this.userId = id;
        this.password = password;

    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        output.writeShort(DeviceInfo.getPlatformType());
        output.writeShort(1);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getChannelCode(), 8);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getAppVersion(),64);
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);

        PacketUtils.writeShortPaddedString(output, account, 48);
        String md5 = PacketUtils.md5(password);
        String encrypt = RsaCipher.getInstance().encrypt(md5);
        PacketUtils.writeShortPaddedString(output, encrypt, 256);
        // userId must be a decimal integer string that fits in an int. Otherwise Integer.parseInt
        // throws NumberFormatException during write, after the earlier fields have already been
        // written to the stream.
        output.writeInt(Integer.parseInt(userId));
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

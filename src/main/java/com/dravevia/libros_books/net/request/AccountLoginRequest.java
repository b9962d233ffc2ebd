/*
 * Builds the packet for an account login and turns the reply into a UserBean. The constructor puts
 * the second argument into either the password field or the token field, and the other one stays
 * empty. write sends the device header and then the login type, account, password and token in a
 * fixed order. parse reads back an account id and a token.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.util.DeviceInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 账号登录
 */
public class AccountLoginRequest extends ServiceRequest<UserBean> {

    /**
     * Sent as a single byte by write, so only its low 8 bits reach the stream.
     */
    private int loginType;
    private String account;
    private String password;
    private String token;


    public AccountLoginRequest(String username, String password, int loginType) {
        super(ServerType.LOGIN, 4113, 4097, 10000);
        // Both fields start empty, so whichever one does not receive the argument still holds an
        // empty string, not null, when write runs.
        this.token = "";
        this.password = "";
        this.account = username;
        this.loginType = loginType;

        // 类型 6 时第二个参数作为 token 发送
        if (loginType == 6) {
            token = password;
        } else {
            this.password = password;
        }

    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        output.writeShort(DeviceInfo.getPlatformType());
        output.writeShort(1);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getChannelCode(), 8);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getAppVersion(),64);
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        output.writeByte(loginType);
        PacketUtils.writeShortPaddedString(output, account, 256);
        PacketUtils.writeShortPaddedString(output, password, 256);
        PacketUtils.writeShortPaddedString(output, "h_google", 32);
        PacketUtils.writeShortPaddedString(output, "", 256);
        PacketUtils.writeShortPaddedString(output, token, 2048);
    }

    @Override
    public UserBean parse(DataInputStream input) {
        // The account id and the token are read in that order, with sizes 48 and 32, and nothing
        // after them is read.
        String accountId = PacketUtils.readShortPaddedString(input, 48);
        String t = PacketUtils.readShortPaddedString(input, 32);
        UserBean userBean = new UserBean();
        userBean.setToken(t);
        userBean.setAccount(accountId);
        return userBean;
    }

}

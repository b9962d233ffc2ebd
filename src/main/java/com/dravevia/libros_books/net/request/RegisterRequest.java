/*
 * Sends an account-creation packet and ignores the reply. The constructor puts the second argument
 * into the password or token field in the same way as AccountLoginRequest. write adds the
 * nickname, gender, email and fid of the user that UserSession holds at send time. parse reads
 * nothing and always yields an empty string.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.account.UserSession;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.util.DeviceInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 创建用户
 */
public class RegisterRequest extends ServiceRequest<String> {

    private int loginType;
    private String account;
    private String password;
    private String token;

    public RegisterRequest(String account, String password, int loginType) {
        super(ServerType.LOGIN, 4359, 4357, 15124);
        // Both fields start empty, so the one that is not chosen still holds an empty string when
        // it is written.
        this.token = "";
        this.password = "";
        this.account = account;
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
        // The current user is dereferenced with no null check, so UserSession must hold a user
        // before this request is written.
        UserBean user = UserSession.getCurrentUser();
        PacketUtils.writeShortPaddedString(output, user.getNickName(), 64);
        output.writeByte(user.getGender());
        // Gender and loginType are one byte each, with gender first; only their low 8 bits are
        // sent.
        output.writeByte(loginType);

        PacketUtils.writeShortPaddedString(output, account, 256);
        PacketUtils.writeShortPaddedString(output, password, 256);
        PacketUtils.writeShortPaddedString(output, "h_google", 32);
        PacketUtils.writeShortPaddedString(output, user.getEmail(), 48);
        PacketUtils.writeShortPaddedString(output, user.getFid(), 128);
        PacketUtils.writeShortPaddedString(output, "", 256);
        PacketUtils.writeShortPaddedString(output, token, 2048);
    }

    @Override
    public String parse(DataInputStream input) {
        return "";
    }
}

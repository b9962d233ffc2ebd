/*
 * Sends a login packet built from device details and the fields of a LoginInfo, then reads an
 * account id and a token back into a UserBean. The constructor only stores the LoginInfo. Every
 * field is read from it when write runs, so any changes made to that object before sending appear
 * in the packet.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.component.login.LoginInfo;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.util.DeviceInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 设备号登录
 */
public class DeviceLoginRequest extends ServiceRequest<UserBean> {

    private LoginInfo userInfo;

    public DeviceLoginRequest(LoginInfo user) {
        super(ServerType.LOGIN, 4114, 4099, 10100);
        this.userInfo = user;
    }

    @Override
    public void write(DataOutputStream output) throws IOException {
        output.writeShort(DeviceInfo.getPlatformType());
        output.writeShort(1);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getChannelCode(), 8);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getAppVersion(),64);
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        PacketUtils.writeShortPaddedString(output, userInfo.getNickName(), 64);
        // A fixed byte -1 sits between the nickname and the gender. The fields carry no tags, so
        // removing it would shift every later field by one byte.
        output.writeByte(-1);
        output.writeByte(userInfo.getGender());
        PacketUtils.writeShortPaddedString(output, userInfo.getOpenId(), 256);
        // The same token is sent twice: here with size 256, and again in the final field with size
        // 2048.
        PacketUtils.writeShortPaddedString(output, userInfo.getToken(), 256);
        PacketUtils.writeShortPaddedString(output, "h_google", 32);
        PacketUtils.writeShortPaddedString(output, userInfo.getEmail(), 48);
        PacketUtils.writeShortPaddedString(output, userInfo.getFid(), 128);
        PacketUtils.writeShortPaddedString(output, "", 256);
        PacketUtils.writeShortPaddedString(output, userInfo.getToken(), 2048);
    }

    @Override
    public UserBean parse(DataInputStream input) {
        String accountId = PacketUtils.readShortPaddedString(input, 48);
        String token = PacketUtils.readShortPaddedString(input, 32);
        UserBean userBean = new UserBean();
        userBean.setToken(token);
        userBean.setAccount(accountId);
        return userBean;
    }

}

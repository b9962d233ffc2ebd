/*
 * Sends a device-only login with no account or password and turns the reply into a UserBean. write
 * sends the platform type, a fixed short 1, the channel code, the app version, the device id and a
 * fixed literal. parse reads an account id, a token and one more byte, which is stored through
 * setRegister.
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
 * 默认登录
 */
public class DefaultLoginRequest extends ServiceRequest<UserBean> {

    public DefaultLoginRequest() {
        super(ServerType.LOGIN, 4352, 4353, 15122);
    }
    
    @Override
    public void write(DataOutputStream output) throws IOException {

        output.writeShort(DeviceInfo.getPlatformType());
        output.writeShort(1);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getChannelCode(), 8);
        PacketUtils.writeShortPaddedString(output, DeviceInfo.getAppVersion(),64);
        PacketUtils.writeShortPaddedString(output, AppPrefs.getDeviceId(), 64);
        PacketUtils.writeShortPaddedString(output, "h_google", 32);
    }

    @Override
    public UserBean parse(DataInputStream input) throws IOException {
        String accountId = PacketUtils.readShortPaddedString(input, 48);
        String token = PacketUtils.readShortPaddedString(input, 32);
        UserBean userBean = new UserBean();
        userBean.setToken(token);
        userBean.setAccount(accountId);
        // Unlike the other login replies in this package, this one has a trailing byte, which is
        // read only after both strings have been consumed.
        userBean.setRegister(input.readByte());
        return userBean;
    }
}

/*
 * Builds the login packet from account, deviceCode and password for the LOGIN server type, and
 * reads the account and token back into a UserBean. Both the request and the reply use fixed field
 * order and fixed sizes.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.RsaCipher;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LoginRequest2 extends ServiceRequest<UserBean> {

	private String account, deviceCode, password;

	/**
	 * deviceCode must be a decimal int string; write parses it with Integer.parseInt, and a
	 * NumberFormatException there surfaces as onError with code -1.
	 */
	public LoginRequest2(String account, String deviceCode, String password) {
		super(ServerType.LOGIN, 0x1106, 0x1005, 0x277a);
		this.account = account;
		this.deviceCode = deviceCode;
		this.password = password;
	}

	/**
	 * The layout is one byte 1, an empty string of size 256, RsaCipher's encryption of
	 * PacketUtils.md5(password) at size 256, deviceCode as a 4-byte int, and the account at size
	 * 48.
	 */
	@Override
	public void write(DataOutputStream out) throws IOException {
		// leading flag byte
		out.writeByte(1);
		// password hash, encrypted
		String encryptPwd = RsaCipher.getInstance().encrypt(
				PacketUtils.md5(password));

		// empty field
		PacketUtils.writeShortPaddedString(out, "", 256);
		// encrypted password
		PacketUtils.writeShortPaddedString(out, encryptPwd, 256);
		// deviceCode
		out.writeInt(Integer.parseInt(deviceCode));
		// username
		PacketUtils.writeShortPaddedString(out, account, 48);
	}

	@Override
	public UserBean parse(DataInputStream in) {
		// The reply body after the status code holds the account at size 48, then the token at
		// size 32.
		String account = PacketUtils.readShortPaddedString(in, 48);
		String token = PacketUtils.readShortPaddedString(in, 32);

		UserBean user = new UserBean();
		user.setToken(token);
		user.setAccount(account);

		return user;
	}
}

/*
 * Registers the account and this device with the LOGIN server type by writing four strings:
 * account at size 256, device id at 64, device info at 32 and a fixed package name at 64. Any
 * reply body after an accepted status code is ignored, and "" is emitted.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.util.DeviceInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class PushRegisterRequest extends ServiceRequest<String> {

	private String account;

	public PushRegisterRequest(String account) {
		super(ServerType.LOGIN, 0x1102,  0x1018, 0x2794);
		this.account = account;
	}

	@Override
	public void write(DataOutputStream out) {
		// user account name
		PacketUtils.writeShortPaddedString(out, account, 256);

		// device id
		PacketUtils.writeShortPaddedString(out, AppPrefs.getDeviceId(), 64);

		// device info
		PacketUtils.writeShortPaddedString(out, DeviceInfo.getDeviceInfo(), 32);

		// package name
		PacketUtils.writeShortPaddedString(out, "com.dravevia.bookista", 64);
	}

	@Override
	public String parse(DataInputStream in) {
		return "";
	}
}

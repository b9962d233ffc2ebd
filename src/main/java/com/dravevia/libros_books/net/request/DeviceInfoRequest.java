/*
 * Sends the device id with size 64 and the device info with size 32 through PacketUtils, ignores
 * any reply body and emits "" once the status code is accepted.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.util.DeviceInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class DeviceInfoRequest extends ServiceRequest<String> {

	public DeviceInfoRequest() {
		super(ServerType.MAIN, 9572, 9573, 15064);
	}

	@Override
	public void write(DataOutputStream out) {
		// device id
		PacketUtils.writeShortPaddedString(out, AppPrefs.getDeviceId(), 64);

		// device info
		PacketUtils.writeShortPaddedString(out, DeviceInfo.getDeviceInfo(), 32);
	}

	@Override
	public String parse(DataInputStream in) {
		// NetClient passes this value to onNext, and RxJava's onNext rejects null, so an empty
		// string is returned instead.
		return "";
	}
}

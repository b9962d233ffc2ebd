/*
 * Sends the device id followed by an id as an 8-byte long, and reads a single long back from the
 * reply body.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GetIdRequest extends ServiceRequest<Long> {

	private long id;

	public GetIdRequest(long id) {
		super(ServerType.MAIN, 9778, 9779, 15102);
		this.id = id;
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		// device id
		PacketUtils.writeShortPaddedString(out, AppPrefs.getDeviceId(), 64);

		// id
		out.writeLong(id);
	}

	@Override
	public Long parse(DataInputStream in) throws IOException {
		// Reads the 8 bytes that follow the status code; a shorter body throws EOFException, which
		// is reported as -1.
		return in.readLong();
	}
}

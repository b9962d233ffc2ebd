/*
 * Uploads a reading record for one book and user: device id, book id and user id, then the record
 * serialised to JSON by Gson. The reply body is ignored and "" is emitted.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.BookRecordBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SaveBookRecordRequest extends ServiceRequest<String> {

	private long bookId, userId;
	private BookRecordBean record;

	public SaveBookRecordRequest(long bookId, long userId,
			BookRecordBean record) {
		super(ServerType.MAIN, 9542, 9543, 15046);
		this.bookId = bookId;
		this.userId = userId;
		this.record = record;
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		// device ID
		PacketUtils.writeShortPaddedString(out, AppPrefs.getDeviceId(), 64);

		// book ID
		out.writeLong(bookId);

		// user ID
		out.writeLong(userId);

		// record json
		String json = new Gson().toJson(record);
		// The JSON is written with size 1024; Gson turns a null record into the text null.
		PacketUtils.writeShortPaddedString(out, json, 1024);
	}

	@Override
	public String parse(DataInputStream in) {
		return "";
	}
}

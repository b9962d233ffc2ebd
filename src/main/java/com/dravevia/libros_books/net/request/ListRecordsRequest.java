/*
 * Sends only the device id and reads back a list of start and end time pairs into ConfigBean
 * objects.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.res.ConfigBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListRecordsRequest extends ServiceRequest<List<ConfigBean>> {

	public ListRecordsRequest() {
		super(ServerType.MAIN, 9795, 9796, 15114);
	}

	@Override
	public void write(DataOutputStream out) {
		// device id
		PacketUtils.writeShortPaddedString(out, AppPrefs.getDeviceId(), 64);
	}

	@Override
	public List<ConfigBean> parse(DataInputStream in) throws IOException {
		// The count is a signed short, so zero or a negative value gives an empty list; each entry
		// is two longs, start time then end time, 16 bytes in all.
		short size = in.readShort();
		List<ConfigBean> startEndTimes = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			ConfigBean startEndTime = new ConfigBean();
			startEndTime.setStartTime(in.readLong());
			startEndTime.setEndTime(in.readLong());
			startEndTimes.add(startEndTime);
		}
		return startEndTimes;
	}
}

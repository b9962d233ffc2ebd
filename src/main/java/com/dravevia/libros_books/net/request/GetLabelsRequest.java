/*
 * Asks for the labels of one book: writes the device id and the book id, then parses a count
 * followed by that many label records into LabelBean objects.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.LabelBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetLabelsRequest extends ServiceRequest<List<LabelBean>> {

	private long bookId;

	public GetLabelsRequest(long bookId) {
		super(ServerType.MAIN, 9492, 9493, 15014);
		this.bookId = bookId;
	}

	@Override
	public void write(DataOutputStream out) throws IOException {
		// device ID
		PacketUtils.writeShortPaddedString(out, AppPrefs.getDeviceId(), 64);
		// book ID
		out.writeLong(bookId);
	}

	@Override
	public List<LabelBean> parse(DataInputStream in) throws IOException {
		List<LabelBean> labels = new ArrayList<>();
		// The count is a signed short, so at most 32767; zero or a negative value skips the loop
		// and yields an empty list.
		int labelCount = in.readShort();
		for (int i = 0; i < labelCount; i++) {
			LabelBean label = new LabelBean();
			// Each record is two longs, passed to setBookid and then setLableid, followed by a
			// string read with size 128; a body that ends early makes readLong throw EOFException.
			label.setBookid(in.readLong());
			label.setLableid(in.readLong());
			label.setLable(PacketUtils.readShortPaddedString(in, 128));
			labels.add(label);
		}
		return labels;
	}
}

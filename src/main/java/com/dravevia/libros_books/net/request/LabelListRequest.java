/*
 * Fetches the label list from the MAIN server. The request has no body fields; the reply is a
 * short count, then that many pairs of id and padded name.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.LabelBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LabelListRequest extends ServiceRequest<List<LabelBean>> {

    public LabelListRequest() {
        super(ServerType.MAIN, 0x2686, 0x2687, 0x3b29);
    }

    @Override
    public List<LabelBean> parse(DataInputStream dis) throws IOException {
        short labelCount = dis.readShort();
        List<LabelBean> l = new ArrayList<>();
        // Each label takes 138 bytes: an 8-byte id and a 2+128 byte name field.
        for (int i = 0; i < labelCount; i++) {
            LabelBean bean = new LabelBean();

            bean.setLableid(dis.readLong());
            bean.setLable(PacketUtils.readShortPaddedString(dis, 128));

            l.add(bean);
        }
        return l;
    }

    @Override
    public void write(DataOutputStream dos) {

    }
}

/*
 * Searches users by keyword on the MAIN server and returns a SearchResultBean with the server's
 * message and the matching users. The request is the device id and the keyword, each in a 64-byte
 * padded field, then the page size as a short. A keyword longer than 64 UTF-8 bytes is cut at a
 * character boundary.
 */
package com.dravevia.libros_books.net.request;

import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.UserBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerHostManager;
import com.dravevia.libros_books.net.ServerType;
import com.dravevia.libros_books.net.res.SearchResultBean;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserSearchRequest extends ServiceRequest<SearchResultBean> {
    private String keyword;
    private int pageSize;

    public UserSearchRequest(String keyword, int pageSize) {
        super(ServerType.MAIN, 0x2728, 0x2729, 0x3b39);
        this.keyword = keyword;
        this.pageSize = pageSize;
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        PacketUtils.writeShortPaddedString(dos, AppPrefs.getDeviceId(), 64);
        PacketUtils.writeShortPaddedString(dos, keyword, 64);
        dos.writeShort(pageSize);
    }

    @Override
    public SearchResultBean parse(DataInputStream dis) throws IOException {
        String message = PacketUtils.readShortPaddedString(dis, 64);

        // One short field of the reply is read and discarded.
        dis.readShort();

        short userCount = dis.readShort();
        List<UserBean> users = new ArrayList<>();
        // Each user record is 254 bytes: a 2+48 account, 2+64 nickname, 2+128 cover and an 8-byte
        // count.
        for (int i = 0; i < userCount; i++) {
            UserBean userBean = new UserBean();
            userBean.setAccount(PacketUtils.readShortPaddedString(dis, 48));
            userBean.setNickName(PacketUtils.readShortPaddedString(dis, 64));
            // The cover path is prefixed with the FILE host and "/".
            userBean.setCover(ServerHostManager.getInstance().getHost(ServerType.FILE) + "/" + PacketUtils.readShortPaddedString(dis, 128));
            userBean.setBookCount(dis.readLong());
            // Every user in the result is given the author value 1.
            userBean.setAuthor(1);
            users.add(userBean);
        }
        SearchResultBean searchResultBean = new SearchResultBean();
        searchResultBean.setUsers(users);
        searchResultBean.setMessage(message);
        return searchResultBean;
    }
}

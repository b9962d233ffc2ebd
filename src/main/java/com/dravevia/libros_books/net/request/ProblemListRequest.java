/*
 * Fetches one page of problem entries for a chapter from the MAIN server. The request is the
 * chapter id, then the page as a single byte. The reply repeats the chapter id and one byte, then
 * gives a short count of entries. Each entry fills a ProblemBean that also takes the repeated
 * chapter id, with its file paths turned into URLs by prefixing the FILE host.
 */
package com.dravevia.libros_books.net.request;

import android.text.TextUtils;

import com.dravevia.libros_books.base.ServiceRequest;
import com.dravevia.libros_books.bean.ProblemBean;
import com.dravevia.libros_books.net.PacketUtils;
import com.dravevia.libros_books.net.ServerHostManager;
import com.dravevia.libros_books.net.ServerType;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProblemListRequest extends ServiceRequest<List<ProblemBean>> {
    private long chapterId;
    private int page;

    public ProblemListRequest(long chapterId, int page) {
        super(ServerType.MAIN, 0x2740, 0x2741, 0x3b41);
        this.chapterId = chapterId;
        this.page = page;
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        dos.writeLong(chapterId);
        // writeByte sends only the low 8 bits, so page 256 goes out as 0.
        dos.writeByte(page);
    }

    @Override
    public List<ProblemBean> parse(DataInputStream dis) throws IOException {
        List<ProblemBean> problems = new ArrayList<>();
        long chapterId = dis.readLong();
        // One byte of the reply is read and discarded.
        dis.readByte();
        short problemCount = dis.readShort();
        // Each entry is 2434 bytes: a 2+48 account, 2+64 nickname, 2+128 cover, 2+128 file id,
        // 2+2048 content and an 8-byte time.
        for (int i = 0; i < problemCount; i++) {
            ProblemBean problemBean = new ProblemBean();
            problemBean.setChapterId(chapterId);
            problemBean.setAccount(PacketUtils.readShortPaddedString(dis, 48));
            problemBean.setNickName(PacketUtils.readShortPaddedString(dis, 64));
            // The cover is prefixed even when its path is empty, which gives the host followed by
            // "/".
            problemBean.setCover(ServerHostManager.getInstance().getHost(ServerType.FILE) + "/" + PacketUtils.readShortPaddedString(dis, 128));
            String fid = PacketUtils.readShortPaddedString(dis, 128);
            // An empty file id leaves fid unset instead of giving a bare host URL.
            if (!TextUtils.isEmpty(fid)) {
                fid = ServerHostManager.getInstance().getHost(ServerType.FILE) + "/" + fid;
                problemBean.setFid(fid);
            }
            problemBean.setContent(PacketUtils.readShortPaddedString(dis, 2048));
            problemBean.setTime(dis.readLong());
            problems.add(problemBean);
        }
        return problems;
    }
}

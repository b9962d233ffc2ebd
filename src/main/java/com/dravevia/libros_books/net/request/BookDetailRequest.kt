/*
 * Sends the stored device id and decodes the reply into a CheckInInfoBean: five counters, an image
 * path, two day values, then a counted list of ItemBean records. Decoding is strictly positional,
 * so the order and width arguments of every read must match the server's layout. String paths are
 * turned into full addresses by prefixing the FILE server host and a slash.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.ItemBean
import com.dravevia.libros_books.net.PacketUtils
import com.dravevia.libros_books.net.ServerHostManager
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.CheckInInfoBean
import java.io.DataInputStream
import java.io.DataOutputStream

class BookDetailRequest : ServiceRequest<CheckInInfoBean>(ServerType.MAIN, 9766, 9767, 15095) {


    override fun write(dos: DataOutputStream) {
        val deviceId = AppPrefs.getDeviceId()
        PacketUtils.writeShortPaddedString(dos, deviceId, 64);
    }

    override fun parse(dis: DataInputStream): CheckInInfoBean {

        val score = dis.readLong();
        val streak = dis.readLong();
        val trackDay = dis.readLong();
        val checkedDays = dis.readLong();
        val todayScore = dis.readLong();
        val image = PacketUtils.readShortPaddedString(dis, 128);
        val firstDay = dis.readLong();
        val lastDay = dis.readLong();
        val recordCount = dis.readShort();

        val data = CheckInInfoBean();
        data.setScore(score);
        data.setStreak(streak);
        data.setTotalDays(trackDay);
        data.setCheckedDays(checkedDays);
        data.setTodayPoints(todayScore);
        // The message field receives an address, not text. It is the FILE host string plus "/"
        // plus the image path, so a path "a.png" becomes the host followed by "/a.png".
        data.setMessage(ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + image)
        data.setFirstDay(firstDay);
        data.setLastDay(lastDay);


        // recordCount is a signed short, so zero or a negative value yields an empty range. No
        // records are read in that case, and the result keeps an empty record list.
        for (i in 0 until recordCount) {
            val record = ItemBean();

            record.itemId = dis.readLong();
            record.authorId = dis.readLong();
            record.replyCount = dis.readLong();
            record.nickName = PacketUtils.readShortPaddedString(dis, 64);
            val cover = PacketUtils.readShortPaddedString(dis, 128);
            // content gets the cover address built the same way as the message above, not the
            // record's text.
            record.content = ServerHostManager.getInstance().getHost(ServerType.FILE).toString() + "/" + cover;

            record.loveCount = dis.readLong();
            record.type = dis.readByte().toInt();

            data.getRecords().add(record);
        }
        return data
    }
}

/*
 * Lists the shelf items of one type. The request sends the device ID and the shelf type, and the
 * response yields a counted run of HobbyItem entries.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.HobbyItem
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import java.io.DataInputStream
import java.io.DataOutputStream

class ShelfListRequest(private val shelfType: Int) : ServiceRequest<List<HobbyItem>>(
    ServerType.MAIN, 10260, 10261, 15052
) {

    override fun write(dos: DataOutputStream) {
        writeString(dos, AppPrefs.getDeviceId(), 64)
        // writeShort sends only the low 16 bits, so a shelf type of 70000 goes out as 4464.
        dos.writeShort(shelfType)
    }

    override fun parse(dis: DataInputStream): List<HobbyItem> {
        // echoed shelf type, not used
        dis.readShort()
        val count = dis.readShort().toInt()
        val result = mutableListOf<HobbyItem>()
        for (i in 0 until count) {
            result.add(HobbyItem().apply {
                id = dis.readLong()
                img = readFileUrl(dis)
                name = readString(dis, 64)
                // The this. prefix is needed because the local count declared above shadows the
                // item's own count inside apply.
                this.count = dis.readLong()
                newBookCount = dis.readLong()
            })
        }
        return result
    }
}

/*
 * Sends a catalog type as a short and parses the reply into a list of AdItemEntity. The reply
 * opens with a short that is read and discarded, then a short count of records, each read field by
 * field in a fixed order.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.AdItemEntity
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import java.io.DataInputStream
import java.io.DataOutputStream

//request  catalog
class CatalogRequest(private var type: Int) :
    ServiceRequest<ArrayList<AdItemEntity>>(ServerType.MAIN, 10246, 10247, 15224) {
    override fun write(dos: DataOutputStream) {
        dos.writeShort(type)
    }

    override fun parse(dis: DataInputStream): ArrayList<AdItemEntity>? {
        // This short is consumed only to move the stream on to the count.
        dis.readShort()
        val size = dis.readShort()
        val list = ArrayList<AdItemEntity>()
        // A zero or negative count returns an empty list.
        for (i in 0 until size) {
            val adItemEntity = AdItemEntity(0).apply {
                this.setViewCount(dis.readLong())
                this.bookId= dis.readLong()
                this.setAuthor(dis.readString(256))
                this.replyCount= dis.readLong()
                this.setLastUpdate(dis.readLong())
                // Visible is true only when the byte equals 1; any other value, including 2, gives
                // false.
                this.setVisible(dis.readByte().toInt() == 1)
                this.setWeight(dis.readLong())
                this.likeCount= dis.readLong()
                this.title=  dis.readString(64)
                this.setSubtitle(dis.readString(48))
                this.content =   dis.readString(64)
                this.setLink(dis.readFileUrl())
                this.setPosition(dis.readLong())
                this.setSource(dis.readString(64))
                this.setTag(dis.readString(7))
            }

            list.add(adItemEntity)
        }

        return list
    }
}

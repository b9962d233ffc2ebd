/*
 * Loads one page of the store home screen and turns it into a flat list of display rows. write
 * sends the device id and page number. parse reads a counted run of book records into the
 * RecommendBookGroups object supplied by the caller, then rebuilds its allBooks list from its
 * section lists. Each non-empty section becomes a header row followed by a capped number of its
 * books, and two sections end in a tail row. Because the passed-in object is changed in place,
 * section lists it already held also feed the rebuilt allBooks.
 */
package com.dravevia.libros_books.net.request

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.AppPrefs
import com.dravevia.libros_books.base.ServiceRequest
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.net.ServerType
import com.dravevia.libros_books.net.res.RecommendBookGroups
import com.dravevia.libros_books.util.readFileUrl
import com.dravevia.libros_books.util.readString
import com.dravevia.libros_books.util.writeString
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * response is never replaced here; parse fills and returns this same instance.
 */
class StoreHomeRequest(
    private val pageNo: Int, private var response: RecommendBookGroups
) : ServiceRequest<RecommendBookGroups>(
    ServerType.MAIN,
    10136,
    10137,
    15002
) {
    override fun write(dos: DataOutputStream) {
        dos.writeString(AppPrefs.getDeviceId(), 64)
        dos.writeShort(pageNo)
    }

    override fun parse(dis: DataInputStream): RecommendBookGroups {
        response.currentPosition = dis.readShort().toInt()
        // A zero or negative count reads no books but still rebuilds allBooks from whatever the
        // section lists already hold.
        val bookCount = dis.readShort().toInt()
        for (i in 0 until bookCount) {
            val book = BookBean()
            book.bookId = dis.readLong()
            book.bookName = dis.readString(64)
            book.bookCover = dis.readFileUrl()
            book.bookDesc = dis.readString(3072)
            // classificationId is sent as a long and narrowed to Int, so values beyond Int range
            // wrap.
            book.classificationId = dis.readLong().toInt()
            book.classification = dis.readString(64)
            book.classificationColor = dis.readString(7)
            book.score = dis.readString(8)
            book.hot = dis.readLong()
            book.bookReply = dis.readLong()
            book.bookLove = dis.readLong()
            book.isEnd = dis.readByte().toInt()
            book.recommendType = dis.readByte().toInt()
            book.isLove = dis.readByte().toInt()
            book.account = dis.readString(48)
            book.nickName = dis.readString(64)
            book.cover = dis.readFileUrl()
            book.isAuthor = dis.readByte().toInt()
            // Label JSON is parsed only when non-empty; otherwise labelList keeps whatever
            // BookBean starts with.
            val labelJson = dis.readString(2048)
            if (labelJson.isNotEmpty()) {
                book.labelList = GsonUtils.fromJson<ArrayList<LabelBean>>(
                    labelJson,
                    GsonUtils.getListType(LabelBean::class.java)
                )
            }
            book.isWinning = dis.readByte().toInt()
            // Which section list a book lands in is decided by addBook, not by this loop.
            response.addBook(book)
        }
        // allBooks is cleared first so rows from an earlier parse are not repeated; the blocks
        // below then append in a fixed order that sets the order of rows.
        response.allBooks.clear()
        // Each block is skipped when its list is empty, so no header appears without books, and
        // every header copies recommendType from its section's first book. Example: with 7 jinri
        // books this adds one itemType -1 header plus the first 5 books, the first marked itemType
        // 1.
        if (response.jinri.size > 0) {
            val header = BookBean().apply {
                itemType = -1
                bookName = StringUtils.getString(R.string.store_title_jinri)
                recommendType = response.jinri[0].recommendType
            }
            response.jinri[0].itemType = 1
            response.allBooks.add(header)
            // coerceAtMost keeps the end index within the list size, so subList never overruns;
            // with 2 books both are added.
            response.allBooks.addAll(
                response.jinri.subList(
                    0,
                    response.jinri.size.coerceAtMost(5)
                )
            )
        }
        // Hot books get at most 3 rows and, unlike jinri, a tail row with itemType 0 after them.
        if (response.hotBooks.size > 0) {
            val header = BookBean().apply {
                itemType = -1
                bookName = StringUtils.getString(R.string.store_title_cansai)
                recommendType = response.hotBooks[0].recommendType
            }
            response.allBooks.add(header)
            response.allBooks.addAll(
                response.hotBooks.subList(0, response.hotBooks.size.coerceAtMost(3))
            )
            val tail = BookBean().apply { itemType = 0 }
            response.allBooks.add(tail)
        }
        // New books use an itemType -2 header and, like jinri, mark their first book itemType 1
        // and show up to 5.
        if (response.xinshu.size > 0) {
            val header = BookBean().apply {
                itemType = -2
                bookName = StringUtils.getString(R.string.store_title_xinshu)
                recommendType = response.xinshu[0].recommendType
            }
            response.xinshu[0].itemType = 1
            response.allBooks.add(header)
            response.allBooks.addAll(
                response.xinshu.subList(
                    0,
                    response.xinshu.size.coerceAtMost(5)
                )
            )
        }
        // Class sections have no fixed title: the header copies name, id and color from the first
        // book's classification.
        if (response.sameClassBooks.size > 0) {
            val header = BookBean().apply {
                itemType = -1
                bookName =
                    response.sameClassBooks[0].classification
                classificationId =
                    response.sameClassBooks[0].classificationId
                classification =
                    response.sameClassBooks[0].classification
                classificationColor =
                    response.sameClassBooks[0].classificationColor
                recommendType =
                    response.sameClassBooks[0].recommendType
            }
            response.allBooks.add(header)
            response.allBooks.addAll(
                response.sameClassBooks.subList(
                    0,
                    response.sameClassBooks.size.coerceAtMost(3)
                )
            )
        }
        // Ranking books show up to 4 under an itemType -2 header, with no tail row.
        if (response.rankingBooks.size > 0) {
            val header = BookBean().apply {
                itemType = -2
                bookName = StringUtils.getString(R.string.store_title_tuijian)
                recommendType = response.rankingBooks[0].recommendType
            }
            response.allBooks.add(header)
            response.allBooks.addAll(
                response.rankingBooks.subList(
                    0,
                    response.rankingBooks.size.coerceAtMost(4)
                )
            )
        }
        // Same header scheme as the same-class block, capped at 3 and closed by a tail row like
        // the hot block.
        if (response.otherClassBooks.size > 0) {
            val header = BookBean().apply {
                itemType = -1
                bookName =
                    response.otherClassBooks[0].classification
                classificationId =
                    response.otherClassBooks[0].classificationId
                classification =
                    response.otherClassBooks[0].classification
                classificationColor =
                    response.otherClassBooks[0].classificationColor
                recommendType =
                    response.otherClassBooks[0].recommendType
            }
            response.allBooks.add(header)
            response.allBooks.addAll(
                response.otherClassBooks.subList(
                    0,
                    response.otherClassBooks.size.coerceAtMost(3)
                )
            )
            val tail = BookBean().apply { itemType = 0 }
            response.allBooks.add(tail)
        }
        // Serial books cap at 3 and completed books at 4, both under itemType -2 headers.
        if (response.serialBooks.size > 0) {
            val header = BookBean().apply {
                itemType = -2
                bookName = StringUtils.getString(R.string.store_title_changxiao)
                recommendType = response.serialBooks[0].recommendType
            }
            response.allBooks.add(header)
            response.allBooks.addAll(
                response.serialBooks.subList(
                    0,
                    response.serialBooks.size.coerceAtMost(3)
                )
            )
        }
        if (response.completedBooks.size > 0) {
            val header = BookBean().apply {
                itemType = -2
                bookName = StringUtils.getString(R.string.store_title_wanben)
                recommendType = response.completedBooks[0].recommendType
            }
            response.allBooks.add(header)
            response.allBooks.addAll(
                response.completedBooks.subList(
                    0,
                    response.completedBooks.size.coerceAtMost(4)
                )
            )
        }
        // Free books are the only section with an itemType -3 header and no cap: every entry is
        // appended.
        if (response.freeBooks.size > 0) {
            val header = BookBean().apply {
                itemType = -3
                bookName = StringUtils.getString(R.string.store_title_xihuan)
                recommendType = response.freeBooks[0].recommendType
            }
            response.allBooks.add(header)
            response.allBooks.addAll(response.freeBooks)
        }
        return response
    }
}

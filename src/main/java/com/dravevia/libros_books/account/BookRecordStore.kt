/*
 * Stores reading records as JSON strings in a dedicated SharedPreferences file through SPUtils,
 * with one entry per book keyed by the book id's decimal string. Saving the same book again
 * therefore overwrites its earlier record rather than adding a duplicate. getAll decodes every
 * non-empty string entry and sorts the result newest read first, getRecord decodes a single entry,
 * and clear wipes the whole file.
 */
package com.dravevia.libros_books.account

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.dravevia.libros_books.bean.BookRecordBean
import java.util.Collections

object BookRecordStore {
    private const val TAG = "BOOK_RECORD"

    fun save(bean: BookRecordBean) {
        SPUtils.getInstance(TAG).put(bean.bookId.toString(), Gson().toJson(bean))
    }

    fun getAll(): List<BookRecordBean> {
        val sp = SPUtils.getInstance(TAG)
        val map = sp.all
        val records = ArrayList<BookRecordBean>()
        for ((_, value) in map) {
            // Entries that are not strings, or are empty, are skipped rather than decoded.
            if (value is String && value.isNotEmpty()) {
                val item = Gson().fromJson(
                    value,
                    BookRecordBean::class.java
                )
                records.add(item)
            }
        }
        Collections.sort(records, ReadTimeComparator)
        return records
    }

    fun getRecord(bookId: Long): BookRecordBean? {
        val sp = SPUtils.getInstance(TAG)
        val r = sp.getString(bookId.toString())
        // An empty stored string is treated as no record and yields null.
        return if (r.isNotEmpty()) {
            Gson().fromJson(r, BookRecordBean::class.java)
        } else null
    }

    // Newest read first
    private object ReadTimeComparator : Comparator<BookRecordBean> {
        /**
         * Compares in reverse, so a larger readTime sorts first: for readTime 200 and 100, o2 < o1
         * gives -1, which puts 200 ahead.
         */
        override fun compare(o1: BookRecordBean, o2: BookRecordBean): Int {
            return if (o2.readTime < o1.readTime) {
                -1
            } else if (o2.readTime == o1.readTime) {
                0
            } else {
                1
            }
        }
    }

    fun clear() {
        SPUtils.getInstance(TAG).clear()
    }
}

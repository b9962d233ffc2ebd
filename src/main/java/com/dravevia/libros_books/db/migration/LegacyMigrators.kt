/*
 * Copies rows left by earlier app versions into the current store. migrateLegacyTable scans every
 * database file the app owns except the current one. For each file that still has the named table,
 * it reads every row, hands it to a store callback and then drops the table. NoticeMigrator and
 * BookMigrator supply these callbacks and map columns by name through text() and number(). A
 * missing column becomes an empty string or zero, and NULL text becomes empty.
 */
package com.dravevia.libros_books.db.migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dravevia.libros_books.bean.DBookBean
import com.dravevia.libros_books.bean.NoticeBean

/**
 * Moves the rows of a table that an earlier version kept in its own (ORMLite) database into the greenDAO store,
 * then drops that table, so each row moves once. Databases without the table are left alone.
 */
private fun migrateLegacyTable(context: Context, table: String, store: (Cursor) -> Unit) {
    for (name in context.databaseList()) {
        // Skips the current store and SQLite's journal, WAL and shared-memory side files, which
        // are not databases in their own right.
        if (name == "bookista.db" || name.endsWith("-journal") || name.endsWith("-wal") || name.endsWith("-shm")) continue
        // Opened read-write because the table is dropped after copying.
        val db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE)
        db.use {
            val exists = it.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table))
                .use { c -> c.moveToFirst() }
            // Returns from the use block only, moving on to the next database.
            if (!exists) return@use
            it.rawQuery("SELECT * FROM \"$table\"", null).use { c -> while (c.moveToNext()) store(c) }
            // Dropping only after every row was stored means a rerun finds nothing to copy. If
            // store throws, the drop is not reached and the table stays in place.
            it.execSQL("DROP TABLE \"$table\"")
        }
    }
}

/**
 * An absent column (index -1) or a NULL value gives an empty string.
 */
private fun Cursor.text(column: String) = getColumnIndex(column).let { if (it < 0 || isNull(it)) "" else getString(it) }

/**
 * An absent column gives 0.
 */
private fun Cursor.number(column: String) = getColumnIndex(column).let { if (it < 0) 0L else getLong(it) }

class NoticeMigrator private constructor(private val context: Context) {

    fun migrateData() = migrateLegacyTable(context, "message") { c ->
        NoticeRepository.insertNotice(NoticeBean().apply {
            noticeType = c.number("type").toInt()
            deletetype = c.number("deletetype").toInt()
            lovetype = c.number("lovetype").toInt()
            bookid = c.number("bookid")
            booklistid = c.number("booklistid")
            chapterid = c.number("chapterid")
            userAccount = c.text("userAccount")
            bookname = c.text("bookname")
            bookcover = c.text("bookcover")
            account = c.text("account")
            nickname = c.text("nickname")
            cover = c.text("cover")
            chapter = c.text("chapter")
            content = c.text("content")
            time = c.text("time")
            appname = c.text("appname")
            appicon = c.text("appicon")
            url = c.text("url")
            slogan = c.text("slogan")
            messageboardid = c.text("messageboardid")
            score = c.text("score")
            // Any non-zero value in the old column counts as read.
            setIsRead(c.number("isRead") != 0L)
        })
    }

    companion object {
        /**
         * Each call makes a new migrator bound to the application context.
         */
        fun getInstance(context: Context) = NoticeMigrator(context.applicationContext)
    }
}

class BookMigrator private constructor(private val context: Context) {

    /**
     * The null first argument is the id, left for the current store to assign.
     */
    fun migrateData() = migrateLegacyTable(context, "book") { c ->
        BookRepository.insertBooks(DBookBean(null, c.number("bookId"), c.text("bookName"), c.text("bookCover"),
            c.text("classification"), c.number("classificationId").toInt(), c.text("classificationColor"),
            c.text("bookDesc"), c.text("account"), c.text("nickName"), c.text("cover")))
    }

    companion object {
        fun getInstance(context: Context) = BookMigrator(context.applicationContext)
    }
}

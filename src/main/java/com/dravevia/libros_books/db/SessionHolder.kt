/*
 * Keeps one process-wide greenDAO DaoSession, created lazily under a lock on the first getInstance
 * call, which opens the writable database file bookista.db through DbOpenHelper.
 */
package com.dravevia.libros_books.db

import android.database.sqlite.SQLiteOpenHelper
import com.dravevia.libros_books.MyApplication
import com.dravevia.libros_books.greenDao.DaoMaster
import com.dravevia.libros_books.greenDao.DaoSession

class SessionHolder private constructor() {

    companion object {

        private val holder: SessionHolder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SessionHolder()
        }

        fun getInstance(): SessionHolder {
            return holder
        }
    }

    val daoSession: DaoSession

    init {
        // Needs MyApplication.getInstance() to be ready. writableDatabase runs any pending
        // onUpgrade migration on the calling thread.
        val openHelper: SQLiteOpenHelper = DbOpenHelper(MyApplication.getInstance(), "bookista.db", null)
        val db = openHelper.writableDatabase
        val master = DaoMaster(db)
        daoSession = master.newSession()
    }

}

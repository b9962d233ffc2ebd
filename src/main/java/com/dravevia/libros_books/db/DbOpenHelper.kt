/*
 * Opens the greenDAO database and, on a version change, hands the notice and book DAO classes to
 * MigrationHelper.migrate in place of DevOpenHelper's own upgrade handling.
 */
package com.dravevia.libros_books.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.dravevia.libros_books.greenDao.DBookBeanDao
import com.dravevia.libros_books.greenDao.DaoMaster
import com.dravevia.libros_books.greenDao.NoticeBeanDao
import org.greenrobot.greendao.database.Database

class DbOpenHelper(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?) :
    DaoMaster.DevOpenHelper(context, name, factory) {

    class MigrationCallback : MigrationHelper.TableCallback {

        override fun createAllTables(db: Database, ifNotExists: Boolean) {
            DaoMaster.createAllTables(db, ifNotExists)
        }

        override fun dropAllTables(db: Database, ifExists: Boolean) {
            DaoMaster.dropAllTables(db, ifExists)
        }
    }

    /**
     * Old and new version numbers are ignored, so every upgrade runs the same migration.
     * MigrationCallback supplies table creation and removal that span the whole DaoMaster schema.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        MigrationHelper.migrate(
            db, MigrationCallback(), NoticeBeanDao::class.java, DBookBeanDao::class.java
        )
    }
}

package com.dravevia.libros_books.db

import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.internal.DaoConfig

/**
 * Keeps the rows of the given tables across a schema change: each table is copied to a temp
 * table, all tables are recreated, and the columns the new table still has are copied back.
 */
object MigrationHelper {

    interface TableCallback {
        fun createAllTables(db: Database, ifNotExists: Boolean)
        fun dropAllTables(db: Database, ifExists: Boolean)
    }

    fun migrate(db: Database, callback: TableCallback, vararg daoClasses: Class<out AbstractDao<*, *>>) {
        val tables = daoClasses.map { DaoConfig(db, it) }.filter { tableExists(db, it.tablename) }
        tables.forEach {
            db.execSQL("DROP TABLE IF EXISTS \"${it.tablename}_TEMP\"")
            db.execSQL("CREATE TEMPORARY TABLE \"${it.tablename}_TEMP\" AS SELECT * FROM \"${it.tablename}\"")
        }
        callback.dropAllTables(db, true)
        callback.createAllTables(db, false)
        tables.forEach {
            val oldColumns = db.rawQuery("SELECT * FROM \"${it.tablename}_TEMP\" LIMIT 0", null).use { c -> c.columnNames.toSet() }
            val columns = it.allColumns.filter { col -> col in oldColumns }.joinToString(",") { col -> "\"$col\"" }
            if (columns.isNotEmpty()) {
                db.execSQL("INSERT INTO \"${it.tablename}\" ($columns) SELECT $columns FROM \"${it.tablename}_TEMP\"")
            }
            db.execSQL("DROP TABLE \"${it.tablename}_TEMP\"")
        }
    }

    private fun tableExists(db: Database, table: String): Boolean =
        db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table))
            .use { it.moveToFirst() }
}

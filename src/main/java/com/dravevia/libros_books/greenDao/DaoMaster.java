/*
 * Sets up the database schema at version 2, made of the tables of DBookBeanDao and NoticeBeanDao.
 * Its static helpers create or drop both tables. OpenHelper creates them when the database is new,
 * and DevOpenHelper drops and recreates them on any version change, so stored rows are lost. A
 * DaoMaster built over an open database registers both DAO classes, and each newSession call
 * passes the shared config map to a new DaoSession. The order of use is: open the database through
 * a helper, build the master on it, then take sessions from it.
 */
package com.dravevia.libros_books.greenDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 2): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DBookBeanDao.createTable(db, ifNotExists);
        NoticeBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DBookBeanDao.dropTable(db, ifExists);
        NoticeBeanDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The version 2 given here must equal the one passed to AbstractDaoMaster below. When
            // an existing file has a lower version, onUpgrade runs instead of onCreate.
            super(context, name, factory, 2);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // false means plain CREATE TABLE, which throws if a table already exists. That is
            // acceptable here because onCreate runs only for a database that has no schema yet.
            createAllTables(db, false);
        }        
    }

    /** Drops and recreates all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that the drop does not throw when a table is missing from the
            // old file. onCreate then rebuilds both tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, 2);
        registerDaoClass(DBookBeanDao.class);
        registerDaoClass(NoticeBeanDao.class);
    }
    
    public DaoSession newSession() {
        // With Session scope, loading the same row twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

/*
 * Maps DBookBean objects to rows of the DBOOK_BEAN table for greenDAO. Properties fixes each
 * field's ordinal, and that ordinal ties the rest together. bindValues binds field n to parameter
 * n+1, readEntity reads field n from column offset+n, and createTable declares the columns in the
 * same order. The key is the _id column, which SQLite fills on insert and updateKeyAfterInsert
 * copies back into the entity. Any field change must be made in all of these places at once.
 */
package com.dravevia.libros_books.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevia.libros_books.bean.DBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "DBOOK_BEAN".
*/
public class DBookBeanDao extends AbstractDao<DBookBean, Long> {

    /**
     * greenDAO's DaoConfig reads this constant to learn the table name, which MigrationHelper
     * relies on through DaoConfig.tablename.
     */
    public static final String TABLENAME = "DBOOK_BEAN";

    /**
     * Properties of entity DBookBean, referencing their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (true), stored in _id; every read below takes it from
         * offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, Long.class, "bookId", false, "BOOK_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookCover = new Property(3, String.class, "bookCover", false, "BOOK_COVER");
        public final static Property Classification = new Property(4, String.class, "classification", false, "CLASSIFICATION");
        /**
         * The only primitive field, with no null state. Its column is therefore NOT NULL, and it
         * is always bound and read without a null check.
         */
        public final static Property ClassificationId = new Property(5, int.class, "classificationId", false, "CLASSIFICATION_ID");
        public final static Property ClassificationColor = new Property(6, String.class, "classificationColor", false, "CLASSIFICATION_COLOR");
        public final static Property BookDesc = new Property(7, String.class, "bookDesc", false, "BOOK_DESC");
        public final static Property Account = new Property(8, String.class, "account", false, "ACCOUNT");
        public final static Property Nickname = new Property(9, String.class, "nickname", false, "NICKNAME");
        public final static Property Cover = new Property(10, String.class, "cover", false, "COVER");
    }

    public DBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the table and the unique index are each created only when
        // missing; with false, a second call fails on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" INTEGER," + // 1: bookId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"BOOK_COVER\" TEXT," + // 3: bookCover
                "\"CLASSIFICATION\" TEXT," + // 4: classification
                "\"CLASSIFICATION_ID\" INTEGER NOT NULL ," + // 5: classificationId
                "\"CLASSIFICATION_COLOR\" TEXT," + // 6: classificationColor
                "\"BOOK_DESC\" TEXT," + // 7: bookDesc
                "\"ACCOUNT\" TEXT," + // 8: account
                "\"NICKNAME\" TEXT," + // 9: nickname
                "\"COVER\" TEXT);"); // 10: cover
        // One row per book: insertOrReplace replaces the row of a book downloaded again.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DBOOK_BEAN_BOOK_ID ON \"DBOOK_BEAN\"" +
                " (\"BOOK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBOOK_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * The path for a plain SQLiteStatement; SQL parameters count from 1, so each is the field's
     * ordinal plus one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBookBean entity) {
        // The statement is reused, so it must be cleared first. A null field is skipped below and
        // has to bind as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(4, bookCover);
        }
 
        String classification = entity.getClassification();
        if (classification != null) {
            stmt.bindString(5, classification);
        }
        // Always bound, so 0 is stored as 0 and never as NULL.
        stmt.bindLong(6, entity.getClassificationId());
 
        String classificationColor = entity.getClassificationColor();
        if (classificationColor != null) {
            stmt.bindString(7, classificationColor);
        }
 
        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(8, bookDesc);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(9, account);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(10, nickname);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(11, cover);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBookBean entity) {
        // Same mapping as the SQLiteStatement overload, through greenDAO's Database abstraction;
        // the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindLong(2, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookCover = entity.getBookCover();
        if (bookCover != null) {
            stmt.bindString(4, bookCover);
        }
 
        String classification = entity.getClassification();
        if (classification != null) {
            stmt.bindString(5, classification);
        }
        stmt.bindLong(6, entity.getClassificationId());
 
        String classificationColor = entity.getClassificationColor();
        if (classificationColor != null) {
            stmt.bindString(7, classificationColor);
        }
 
        String bookDesc = entity.getBookDesc();
        if (bookDesc != null) {
            stmt.bindString(8, bookDesc);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(9, account);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(10, nickname);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(11, cover);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's range in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBookBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the same code reads a plain
        // query or a wider joined row.
        DBookBean entity = new DBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookCover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // classification
            cursor.getInt(offset + 5), // classificationId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // classificationColor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bookDesc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // account
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nickname
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // cover
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBookBean entity, int offset) {
        // Refreshes an existing object in place from the same column layout, keeping its identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassification(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassificationId(cursor.getInt(offset + 5));
        entity.setClassificationColor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBookDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAccount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNickname(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCover(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(DBookBean entity, long rowId) {
        // Writes the SQLite row id back into the entity, so later update or delete calls can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBookBean entity) {
        // A null entity has no key, and null is returned instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBookBean entity) {
        // A non-null id marks the entity as stored; greenDAO's save() uses this to choose update
        // over insert.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write into existing instances, as readEntity(cursor, entity, offset)
        // and updateKeyAfterInsert do.
        return true;
    }
    
}

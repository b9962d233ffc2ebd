/*
 * Converts NoticeBean objects to rows of the NOTICE table and back. Properties fixes each field's
 * ordinal and column name. createTable lays out the 36 columns in that same order. Both bindValues
 * methods write a field to statement slot ordinal + 1, and both readEntity methods read it from
 * cursor position offset + ordinal. The key is the row id in _id: an entity saved with a null id
 * gets one from SQLite, and updateKeyAfterInsert copies it back. A column change must therefore
 * land at the same position in every one of these places.
 */
package com.dravevia.libros_books.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravevia.libros_books.bean.NoticeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "NOTICE".
*/
public class NoticeBeanDao extends AbstractDao<NoticeBean, Long> {

    /**
     * The SQL strings below write NOTICE literally and do not use this constant, so renaming the
     * table means editing them too.
     */
    public static final String TABLENAME = "NOTICE";

    /**
     * Properties of entity NoticeBean, referencing their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary key, stored in _id. It is a Long so that null can mean
         * the entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * NOTICE_ID carries a unique index, so two rows with the same non-null noticeId cannot
         * both be stored. Rows with a NULL noticeId are not blocked by it, since SQLite treats
         * NULLs as distinct in a unique index.
         */
        public final static Property NoticeId = new Property(1, Long.class, "noticeId", false, "NOTICE_ID");
        /**
         * A primitive property maps to a NOT NULL column. The same holds for noticeType, isRead,
         * lovetype, deletetype and isauthor: each is bound and read without a null check.
         */
        public final static Property NoticeType = new Property(2, int.class, "noticeType", false, "NOTICE_TYPE");
        public final static Property UserAccount = new Property(3, String.class, "userAccount", false, "USER_ACCOUNT");
        public final static Property Bookid = new Property(4, Long.class, "bookid", false, "BOOK_ID");
        public final static Property Bookname = new Property(5, String.class, "bookname", false, "BOOK_NAME");
        public final static Property Bookcover = new Property(6, String.class, "bookcover", false, "BOOK_COVER");
        public final static Property Account = new Property(7, String.class, "account", false, "ACCOUNT");
        public final static Property Nickname = new Property(8, String.class, "nickname", false, "NICKNAME");
        public final static Property Cover = new Property(9, String.class, "cover", false, "COVER");
        public final static Property Chapterid = new Property(10, Long.class, "chapterid", false, "CHAPTER_ID");
        public final static Property Chapter = new Property(11, String.class, "chapter", false, "CHAPTER");
        public final static Property Content = new Property(12, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(13, String.class, "time", false, "TIME");
        public final static Property Appname = new Property(14, String.class, "appname", false, "APP_NAME");
        public final static Property Appicon = new Property(15, String.class, "appicon", false, "APP_ICON");
        /**
         * The field url is stored in column APP_URL, and slogan in APP_SLOGAN. Raw SQL must use
         * the column names, not the field names.
         */
        public final static Property Url = new Property(16, String.class, "url", false, "APP_URL");
        public final static Property Slogan = new Property(17, String.class, "slogan", false, "APP_SLOGAN");
        public final static Property Replyid = new Property(18, Long.class, "replyid", false, "REPLY_ID");
        /**
         * Stored as INTEGER 1 or 0, because SQLite has no boolean type.
         */
        public final static Property IsRead = new Property(19, boolean.class, "isRead", false, "IS_READ");
        public final static Property Messageboardid = new Property(20, String.class, "messageboardid", false, "MESSAGE_BOARD_ID");
        public final static Property Lovetype = new Property(21, int.class, "lovetype", false, "LOVE_TYPE");
        public final static Property Typeid = new Property(22, Long.class, "typeid", false, "TYPE_ID");
        public final static Property Deletetype = new Property(23, int.class, "deletetype", false, "DELETE_TYPE");
        public final static Property Score = new Property(24, String.class, "score", false, "SCORE");
        public final static Property Title = new Property(25, String.class, "title", false, "TITLE");
        public final static Property Begin = new Property(26, String.class, "begin", false, "BEGIN");
        public final static Property End = new Property(27, String.class, "end", false, "END");
        public final static Property Activitiesid = new Property(28, String.class, "activitiesid", false, "ACTIVITIES_ID");
        public final static Property Paragraph = new Property(29, Long.class, "paragraph", false, "PARAGRAPH");
        public final static Property Mycontent = new Property(30, String.class, "mycontent", false, "MY_CONTENT");
        public final static Property Tarnickname = new Property(31, String.class, "tarnickname", false, "TAR_NICKNAME");
        /**
         * A Long, so a missing read time stays null instead of becoming 0.
         */
        public final static Property ReadTime = new Property(32, Long.class, "readTime", false, "READ_TIME");
        public final static Property Chaptername = new Property(33, String.class, "chaptername", false, "CHAPTER_NAME");
        public final static Property Isauthor = new Property(34, int.class, "isauthor", false, "IS_AUTHOR");
        /**
         * This is the last ordinal, 35. bindValues binds it to slot 36, and readEntity reads it
         * from offset + 35.
         */
        public final static Property Booklistid = new Property(35, Long.class, "booklistid", false, "BOOKLIST_ID");
    }

    /**
     * DaoSession passes in a cloned config, whose identity scope decides whether loaded entities
     * are cached and reused.
     */
    public NoticeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index statements get IF NOT EXISTS, so
        // running on an existing schema does nothing. When it is false, both throw if the objects
        // already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must follow the Properties ordinals, because binding and reading are by
        // position only. AUTOINCREMENT on _id keeps SQLite from reusing the id of a deleted row. A
        // unique index on NOTICE_ID is created right after the table.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTICE_ID\" INTEGER," + // 1: noticeId
                "\"NOTICE_TYPE\" INTEGER NOT NULL ," + // 2: noticeType
                "\"USER_ACCOUNT\" TEXT," + // 3: userAccount
                "\"BOOK_ID\" INTEGER," + // 4: bookid
                "\"BOOK_NAME\" TEXT," + // 5: bookname
                "\"BOOK_COVER\" TEXT," + // 6: bookcover
                "\"ACCOUNT\" TEXT," + // 7: account
                "\"NICKNAME\" TEXT," + // 8: nickname
                "\"COVER\" TEXT," + // 9: cover
                "\"CHAPTER_ID\" INTEGER," + // 10: chapterid
                "\"CHAPTER\" TEXT," + // 11: chapter
                "\"CONTENT\" TEXT," + // 12: content
                "\"TIME\" TEXT," + // 13: time
                "\"APP_NAME\" TEXT," + // 14: appname
                "\"APP_ICON\" TEXT," + // 15: appicon
                "\"APP_URL\" TEXT," + // 16: url
                "\"APP_SLOGAN\" TEXT," + // 17: slogan
                "\"REPLY_ID\" INTEGER," + // 18: replyid
                "\"IS_READ\" INTEGER NOT NULL ," + // 19: isRead
                "\"MESSAGE_BOARD_ID\" TEXT," + // 20: messageboardid
                "\"LOVE_TYPE\" INTEGER NOT NULL ," + // 21: lovetype
                "\"TYPE_ID\" INTEGER," + // 22: typeid
                "\"DELETE_TYPE\" INTEGER NOT NULL ," + // 23: deletetype
                "\"SCORE\" TEXT," + // 24: score
                "\"TITLE\" TEXT," + // 25: title
                "\"BEGIN\" TEXT," + // 26: begin
                "\"END\" TEXT," + // 27: end
                "\"ACTIVITIES_ID\" TEXT," + // 28: activitiesid
                "\"PARAGRAPH\" INTEGER," + // 29: paragraph
                "\"MY_CONTENT\" TEXT," + // 30: mycontent
                "\"TAR_NICKNAME\" TEXT," + // 31: tarnickname
                "\"READ_TIME\" INTEGER," + // 32: readTime
                "\"CHAPTER_NAME\" TEXT," + // 33: chaptername
                "\"IS_AUTHOR\" INTEGER NOT NULL ," + // 34: isauthor
                "\"BOOKLIST_ID\" INTEGER);"); // 35: booklistid
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NOTICE_NOTICE_ID ON \"NOTICE\"" +
                " (\"NOTICE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops a missing table from raising an error. Dropping the table also removes
        // its NOTICE_ID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, slot by slot. SQLite parameters start
     * at 1, so slot = ordinal + 1: for example, noticeId (ordinal 1) goes to slot 2.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeBean entity) {
        // Nullable fields that are null are skipped and leave their slot unbound. Clearing first
        // makes such a slot NULL; otherwise a reused statement would keep the previous entity's
        // value there.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL. On insert, SQLite then picks a new row id, which
        // updateKeyAfterInsert writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long noticeId = entity.getNoticeId();
        // A null noticeId is stored as NULL, which the unique index allows on several rows. A
        // repeated non-null value makes the insert fail.
        if (noticeId != null) {
            stmt.bindLong(2, noticeId);
        }
        // Primitive, so it is bound on every call, including when it is 0.
        stmt.bindLong(3, entity.getNoticeType());
 
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(4, userAccount);
        }
 
        Long bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindLong(5, bookid);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(6, bookname);
        }
 
        String bookcover = entity.getBookcover();
        if (bookcover != null) {
            stmt.bindString(7, bookcover);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(8, account);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(10, cover);
        }
 
        Long chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindLong(11, chapterid);
        }
 
        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(12, chapter);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(14, time);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(15, appname);
        }
 
        String appicon = entity.getAppicon();
        if (appicon != null) {
            stmt.bindString(16, appicon);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String slogan = entity.getSlogan();
        if (slogan != null) {
            stmt.bindString(18, slogan);
        }
 
        Long replyid = entity.getReplyid();
        if (replyid != null) {
            stmt.bindLong(19, replyid);
        }
        // true is stored as 1 and false as 0, so a read notice writes IS_READ = 1.
        stmt.bindLong(20, entity.getIsRead() ? 1L: 0L);
 
        String messageboardid = entity.getMessageboardid();
        if (messageboardid != null) {
            stmt.bindString(21, messageboardid);
        }
        // lovetype and deletetype are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(22, entity.getLovetype());
 
        Long typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindLong(23, typeid);
        }
        stmt.bindLong(24, entity.getDeletetype());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(25, score);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(26, title);
        }
 
        String begin = entity.getBegin();
        if (begin != null) {
            stmt.bindString(27, begin);
        }
 
        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(28, end);
        }
 
        String activitiesid = entity.getActivitiesid();
        if (activitiesid != null) {
            stmt.bindString(29, activitiesid);
        }
 
        Long paragraph = entity.getParagraph();
        if (paragraph != null) {
            stmt.bindLong(30, paragraph);
        }
 
        String mycontent = entity.getMycontent();
        if (mycontent != null) {
            stmt.bindString(31, mycontent);
        }
 
        String tarnickname = entity.getTarnickname();
        if (tarnickname != null) {
            stmt.bindString(32, tarnickname);
        }
 
        Long readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(33, readTime);
        }
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(34, chaptername);
        }
        // isauthor is always bound, so a default of 0 is stored and never NULL.
        stmt.bindLong(35, entity.getIsauthor());
 
        Long booklistid = entity.getBooklistid();
        if (booklistid != null) {
            // Slot 36 is the last placeholder, one more than booklistid's ordinal of 35.
            stmt.bindLong(36, booklistid);
        }
    }

    /**
     * Does the same binding as the SQLiteStatement overload above, through greenDAO's Database
     * statement type. The two must stay identical slot for slot, or rows written through one path
     * would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindLong(2, noticeId);
        }
        stmt.bindLong(3, entity.getNoticeType());
 
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(4, userAccount);
        }
 
        Long bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindLong(5, bookid);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(6, bookname);
        }
 
        String bookcover = entity.getBookcover();
        if (bookcover != null) {
            stmt.bindString(7, bookcover);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(8, account);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(10, cover);
        }
 
        Long chapterid = entity.getChapterid();
        if (chapterid != null) {
            stmt.bindLong(11, chapterid);
        }
 
        String chapter = entity.getChapter();
        if (chapter != null) {
            stmt.bindString(12, chapter);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(14, time);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(15, appname);
        }
 
        String appicon = entity.getAppicon();
        if (appicon != null) {
            stmt.bindString(16, appicon);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
 
        String slogan = entity.getSlogan();
        if (slogan != null) {
            stmt.bindString(18, slogan);
        }
 
        Long replyid = entity.getReplyid();
        if (replyid != null) {
            stmt.bindLong(19, replyid);
        }
        // Uses the same 1/0 encoding that readEntity turns back into a boolean with getShort(...)
        // != 0.
        stmt.bindLong(20, entity.getIsRead() ? 1L: 0L);
 
        String messageboardid = entity.getMessageboardid();
        if (messageboardid != null) {
            stmt.bindString(21, messageboardid);
        }
        stmt.bindLong(22, entity.getLovetype());
 
        Long typeid = entity.getTypeid();
        if (typeid != null) {
            stmt.bindLong(23, typeid);
        }
        stmt.bindLong(24, entity.getDeletetype());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(25, score);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(26, title);
        }
 
        String begin = entity.getBegin();
        if (begin != null) {
            stmt.bindString(27, begin);
        }
 
        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(28, end);
        }
 
        String activitiesid = entity.getActivitiesid();
        if (activitiesid != null) {
            stmt.bindString(29, activitiesid);
        }
 
        Long paragraph = entity.getParagraph();
        if (paragraph != null) {
            stmt.bindLong(30, paragraph);
        }
 
        String mycontent = entity.getMycontent();
        if (mycontent != null) {
            stmt.bindString(31, mycontent);
        }
 
        String tarnickname = entity.getTarnickname();
        if (tarnickname != null) {
            stmt.bindString(32, tarnickname);
        }
 
        Long readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(33, readTime);
        }
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(34, chaptername);
        }
        stmt.bindLong(35, entity.getIsauthor());
 
        Long booklistid = entity.getBooklistid();
        if (booklistid != null) {
            // A new column has to be added after this one, in both bindValues overloads, with the
            // next slot number.
            stmt.bindLong(36, booklistid);
        }
    }

    /**
     * The key is the first column of the entity's block, at offset + 0. Checking isNull first
     * returns null for a row without an id instead of reading it as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 36 consecutive cursor columns that start at offset. With offset
     * 0, booklistid comes from column 35; with offset 10, it comes from column 45. Nullable
     * columns go through isNull to give null. The five NOT NULL columns are read directly. The
     * constructor arguments follow the ordinals exactly, so swapping two String arguments would
     * still compile but would put values in the wrong fields.
     */
    @Override
    public NoticeBean readEntity(Cursor cursor, int offset) {
        NoticeBean entity = new NoticeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // noticeId
            cursor.getInt(offset + 2), // noticeType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userAccount
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // bookid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bookcover
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // account
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cover
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // chapterid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // chapter
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // content
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // appname
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // appicon
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // slogan
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // replyid
            cursor.getShort(offset + 19) != 0, // isRead
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // messageboardid
            cursor.getInt(offset + 21), // lovetype
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // typeid
            cursor.getInt(offset + 23), // deletetype
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // score
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // title
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // begin
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // end
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // activitiesid
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // paragraph
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // mycontent
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // tarnickname
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // readTime
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // chaptername
            cursor.getInt(offset + 34), // isauthor
            cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35) // booklistid
        );
        return entity;
    }
    
    /**
     * Overwrites every field of an existing entity from the same cursor positions, id included, so
     * an object can be reloaded without creating a new instance.
     */
    @Override
    public void readEntity(Cursor cursor, NoticeBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNoticeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Read with getInt and no null check, which is valid only because NOTICE_TYPE is NOT NULL.
        entity.setNoticeType(cursor.getInt(offset + 2));
        entity.setUserAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBookname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBookcover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCover(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChapterid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setChapter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAppname(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAppicon(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSlogan(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReplyid(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        // Any non-zero value reads as true, so the stored 1 becomes true and 0 becomes false.
        entity.setIsRead(cursor.getShort(offset + 19) != 0);
        entity.setMessageboardid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLovetype(cursor.getInt(offset + 21));
        entity.setTypeid(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setDeletetype(cursor.getInt(offset + 23));
        entity.setScore(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setBegin(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setEnd(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setActivitiesid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setParagraph(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setMycontent(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTarnickname(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setReadTime(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setChaptername(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIsauthor(cursor.getInt(offset + 34));
        // booklistid is the last field, read from offset + 35 just as the constructor call above
        // does.
        entity.setBooklistid(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
    }
    
    /**
     * Called with the row id SQLite returned after an insert. An entity inserted with a null id
     * and given row 42 ends with id 42, and 42 is returned as its key. An entity that already had
     * an id gets that same value, because _id is the rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(NoticeBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been inserted.
     */
    @Override
    public Long getKey(NoticeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether from an insert or from a load. Unlike getKey, this
     * dereferences entity, so it must not be null.
     */
    @Override
    public boolean hasKey(NoticeBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update statements to be run against NOTICE rows through this DAO.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

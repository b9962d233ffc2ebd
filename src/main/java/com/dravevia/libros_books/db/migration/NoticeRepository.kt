/*
 * Reads, updates and deletes notice rows through the shared DaoSession, and every query is
 * filtered to the current user's account from UserSession. Each method builds a list of extra
 * WhereConditions (book id, read flag, notice types) and ANDs them with the account condition. It
 * then either deletes the matches or lists them. Listing methods turn an empty result into a new
 * mutable list and sort it newest first by time. The mark-read methods load notices, set isRead in
 * memory and write them back through updateNotices.
 */
package com.dravevia.libros_books.db.migration

import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.db.SessionHolder
import com.dravevia.libros_books.greenDao.NoticeBeanDao
import org.greenrobot.greendao.query.WhereCondition

class NoticeRepository {
    companion object NoticeDao {
        /**
         * insertOrReplaceInTx writes all given notices in one transaction, overwriting rows that
         * share a key.
         */
        fun insertNotice(vararg noticeBean: NoticeBean) {
            SessionHolder.getInstance().daoSession.noticeBeanDao.insertOrReplaceInTx(*noticeBean)
        }

        fun updateNotices(vararg noticeBean: NoticeBean) {
            // saveInTx inserts notices without a key and updates those with one, all in one
            // transaction.
            SessionHolder.getInstance().daoSession.noticeBeanDao.saveInTx(*noticeBean)
        }

        fun deleteByType(vararg noticeType: Int) {
            val whereConditions = arrayListOf<WhereCondition>()
            // With no types given, no type filter is added, so every notice of the current user is
            // deleted.
            if (noticeType.isNotEmpty()) {
                whereConditions.add(NoticeBeanDao.Properties.NoticeType.`in`(noticeType.toList()))
            }

            val queryBuilder =
                SessionHolder.getInstance()
                    .daoSession.noticeBeanDao
                    .queryBuilder()
            // where() joins the account condition and the spread list with AND. Spreading an empty
            // list leaves only the account check.
            queryBuilder.where(
                NoticeBeanDao.Properties.UserAccount.eq(UserSession.getCurrentUser().account),
                *whereConditions.toTypedArray()
            )
            // Rows are removed straight from the table, while NoticeBean objects already loaded
            // stay in the session's identity scope.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
        }

        fun deleteByBookAndType(bookId: Long, vararg noticeType: Int) {
            val whereConditions = arrayListOf<WhereCondition>()
            // The book id is always required, and types only narrow the match further. For
            // example, bookId 7 with no types removes all of the user's notices for book 7.
            whereConditions.add(NoticeBeanDao.Properties.Bookid.eq(bookId))
            if (noticeType.isNotEmpty()) {
                whereConditions.add(NoticeBeanDao.Properties.NoticeType.`in`(noticeType.toList()))
            }

            val queryBuilder =
                SessionHolder.getInstance()
                    .daoSession.noticeBeanDao
                    .queryBuilder()
            queryBuilder.where(
                NoticeBeanDao.Properties.UserAccount.eq(UserSession.getCurrentUser().account),
                *whereConditions.toTypedArray()
            )
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
        }

        fun markTypeAsRead(vararg noticeType: Int) {
            // Only unread notices are fetched, so updateNotices rewrites just those. An empty type
            // list marks every unread notice of the user.
            val noticeList = queryUnread(*noticeType)
            noticeList.forEach { it.isRead = true }
            updateNotices(*noticeList.toTypedArray())
        }

        // Marks every returned notice as read and saves only the ones that were unread
        fun markBookNoticesRead(bookId: Long, vararg noticeType: Int): MutableList<NoticeBean> {
            val whereConditions = arrayListOf<WhereCondition>()
            whereConditions.add(NoticeBeanDao.Properties.Bookid.eq(bookId))
            if (noticeType.isNotEmpty()) {
                whereConditions.add(NoticeBeanDao.Properties.NoticeType.`in`(noticeType.toList()))
            }

            val queryBuilder =
                SessionHolder.getInstance()
                    .daoSession.noticeBeanDao
                    .queryBuilder()
            queryBuilder.where(
                NoticeBeanDao.Properties.UserAccount.eq(UserSession.getCurrentUser().account),
                *whereConditions.toTypedArray()
            )
            val noticeList =
                queryBuilder.list().takeIf { !it.isNullOrEmpty() } ?: mutableListOf()
            noticeList.sortWith(NewestFirstNoticeComparator)
            val updatedNotices = mutableListOf<NoticeBean>()
            // The read flag is captured before it is overwritten. For example, of three notices
            // with one unread, all three return read but only one is saved.
            noticeList.forEach {
                val unread = !it.isRead
                it.isRead = true
                if (unread) {
                    updatedNotices.add(it)
                }
            }
            updateNotices(*updatedNotices.toTypedArray())
            // Returns every matching notice, including ones that were already read, all now with
            // isRead true.
            return noticeList
        }

        fun queryUnread(vararg noticeType: Int): MutableList<NoticeBean> {
            val whereConditions = arrayListOf<WhereCondition>()
            whereConditions.add(NoticeBeanDao.Properties.IsRead.eq(false))
            if (noticeType.isNotEmpty()) {
                whereConditions.add(NoticeBeanDao.Properties.NoticeType.`in`(noticeType.toList()))
            }

            val queryBuilder =
                SessionHolder.getInstance()
                    .daoSession.noticeBeanDao
                    .queryBuilder()
            queryBuilder.where(
                NoticeBeanDao.Properties.UserAccount.eq(UserSession.getCurrentUser().account),
                *whereConditions.toTypedArray()
            )
            val noticeList =
                queryBuilder.list().takeIf { !it.isNullOrEmpty() } ?: mutableListOf()
            noticeList.sortWith(NewestFirstUnreadComparator)
            return noticeList
        }

        fun queryByType(vararg noticeType: Int): MutableList<NoticeBean> {
            val whereConditions = arrayListOf<WhereCondition>()
            if (noticeType.isNotEmpty()) {
                whereConditions.add(NoticeBeanDao.Properties.NoticeType.`in`(noticeType.toList()))
            }

            val queryBuilder =
                SessionHolder.getInstance()
                    .daoSession.noticeBeanDao
                    .queryBuilder()
            queryBuilder.where(
                NoticeBeanDao.Properties.UserAccount.eq(UserSession.getCurrentUser().account),
                *whereConditions.toTypedArray()
            )
            val noticeList =
                queryBuilder.list().takeIf { !it.isNullOrEmpty() } ?: mutableListOf()
            // An empty type list returns all of the current user's notices.
            noticeList.sortWith(NewestFirstComparator)
            return noticeList
        }

        fun queryUnreadByBook(bookId: Long, vararg noticeType: Int): MutableList<NoticeBean> {
            val whereConditions = arrayListOf<WhereCondition>()
            whereConditions.add(NoticeBeanDao.Properties.Bookid.eq(bookId))
            // Book id, the unread flag and optional types are all ANDed with the account filter by
            // where().
            whereConditions.add(NoticeBeanDao.Properties.IsRead.eq(false))
            if (noticeType.isNotEmpty()) {
                whereConditions.add(NoticeBeanDao.Properties.NoticeType.`in`(noticeType.toList()))
            }

            val queryBuilder =
                SessionHolder.getInstance()
                    .daoSession.noticeBeanDao
                    .queryBuilder()
            queryBuilder.where(
                NoticeBeanDao.Properties.UserAccount.eq(UserSession.getCurrentUser().account),
                *whereConditions.toTypedArray()
            )
            val noticeList =
                queryBuilder.list().takeIf { !it.isNullOrEmpty() } ?: mutableListOf()
            noticeList.sortWith(NewestFirstBookComparator)
            return noticeList
        }

        /**
         * Sorts by time, descending: o2 is compared with o1, so times 5 and 9 come out as 9, then
         * 5.
         */
        private object NewestFirstComparator : Comparator<NoticeBean> {
            override fun compare(o1: NoticeBean, o2: NoticeBean): Int {
                return o2.time.compareTo(o1.time)
            }
        }

        /**
         * Same descending-time order as NewestFirstComparator, used by queryUnread.
         */
        private object NewestFirstUnreadComparator : Comparator<NoticeBean> {
            override fun compare(o1: NoticeBean, o2: NoticeBean): Int {
                return o2.time.compareTo(o1.time)
            }
        }

        /**
         * Same descending-time order, used by markBookNoticesRead.
         */
        private object NewestFirstNoticeComparator : Comparator<NoticeBean> {
            override fun compare(o1: NoticeBean, o2: NoticeBean): Int {
                return o2.time.compareTo(o1.time)
            }
        }

        /**
         * Same descending-time order, used by queryUnreadByBook.
         */
        private object NewestFirstBookComparator : Comparator<NoticeBean> {
            override fun compare(o1: NoticeBean, o2: NoticeBean): Int {
                return o2.time.compareTo(o1.time)
            }
        }
    }
}

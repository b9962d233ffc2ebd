/*
 * Thin static wrappers that read and write book rows through the shared DaoSession's book DAO.
 */
package com.dravevia.libros_books.db.migration

import com.dravevia.libros_books.bean.DBookBean
import com.dravevia.libros_books.db.SessionHolder

class BookRepository {
    companion object companion {
        fun deleteBook(dBookBean: DBookBean) {
            SessionHolder.getInstance().daoSession.dBookBeanDao.delete(dBookBean)
        }

        fun insertBooks(vararg dBookBean: DBookBean) {
            // Writes in one transaction, and rows whose key already exists are overwritten.
            SessionHolder.getInstance().daoSession.dBookBeanDao.insertOrReplaceInTx(*dBookBean)
        }

        fun loadAllBooks(): MutableList<DBookBean> {
            val dbook = SessionHolder.getInstance().daoSession.dBookBeanDao.loadAll()
            // A null or empty result becomes a new empty list.
            return dbook.takeIf { !it.isNullOrEmpty() } ?: mutableListOf()
        }
    }
}

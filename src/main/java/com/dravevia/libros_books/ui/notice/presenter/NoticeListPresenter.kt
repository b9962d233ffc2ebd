/*
 * Loads notices on the IO dispatcher, marks them read in NoticeRepository, broadcasts the
 * remaining unread count and hands the list to NoticeListView. A positive type selects one notice
 * type, optionally narrowed to a book, and the codes -1 to -4 each select a fixed group of types.
 * Any other type gives an empty list but still broadcasts the count.
 */
package com.dravevia.libros_books.ui.notice.presenter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.NoticeBean
import com.dravevia.libros_books.db.migration.NoticeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class NoticeListPresenter : BasePresenter<NoticeListView>(), NoticeListContract.Presenter {

    fun fetchNotices(type: Int, bookId: Long) {
        rxLifeScope.launch {
            val list = async(Dispatchers.IO) {
                var list: List<NoticeBean> = ArrayList()
                // For a positive type, a positive bookId lets the repository both mark and return
                // that book's notices; otherwise the whole type is queried first and then marked
                // read.
                if (type > 0) {
                    if (bookId > 0) {
                        list = NoticeRepository.markBookNoticesRead(bookId, type)
                    } else {
                        list = NoticeRepository.queryByType(type)
                        NoticeRepository.markTypeAsRead(type)
                    }
                } else if (type == -1) {
                    list = NoticeRepository.queryByType(13, 18, 17)
                    NoticeRepository.markTypeAsRead(13, 18, 17)
                } else if (type == -2) {
                    list = NoticeRepository.queryByType(5, 4, 16)
                    NoticeRepository.markTypeAsRead(5, 4, 16)
                } else if (type == -3) {
                    list = NoticeRepository.queryByType(14, 25)
                    NoticeRepository.markTypeAsRead(14, 25)
                } else if (type == -4) {
                    list = NoticeRepository.queryByType(3, 26)
                    if (list.isNotEmpty()) {
                        // Only the last notice, and only when it has no read time yet, gets a read
                        // time in seconds, which is then saved.
                        if (list.last().readTime == 0L) {
                            list.last().setRead(true)
                            list.last().readTime = System.currentTimeMillis() / 1000
                            NoticeRepository.updateNotices(list.last())
                        }
                    }
                    NoticeRepository.markTypeAsRead(3, 26)
                }
                // The unread count is taken after all the marking above, so subscribers of
                // RECEIVE_MESSAGE get the number left once this screen's notices are marked read.
                val unread = NoticeRepository.queryUnread()
                LiveEventBus.get<Any>("RECEIVE_MESSAGE").post(unread.size)
                return@async list
            }.await()
            view?.showNotices(list)
        }
    }
}

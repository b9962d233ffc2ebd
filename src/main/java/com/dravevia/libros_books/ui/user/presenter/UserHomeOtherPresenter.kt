/*
 * Loads short preview sections for another user's home page into adapters the screen binds.
 * mUserBean must be set before loadAll or any load method runs, because each request reads its
 * account. loadAll picks which requests to send from the author flag and the push settings. Each
 * success callback trims its result, replaces that adapter's contents and calls onDataLoaded, so
 * the view may get that call once per section.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.request.BookListByAccountRequest
import com.dravevia.libros_books.net.request.BookListRequest2
import com.dravevia.libros_books.net.request.TopicListRequest
import com.dravevia.libros_books.net.request.UserBookListRequest
import com.dravevia.libros_books.ui.booklist.adapter.BooklistAdapter
import com.dravevia.libros_books.ui.user.adapter.BookHorAdapter
import com.dravevia.libros_books.ui.user.adapter.TalkAdapter
import kotlin.math.min

class UserHomeOtherPresenter : BasePresenter<UserHomeOtherView>(), UserHomeOtherContract.Presenter {

    /**
     * Must be assigned before any load call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUserBean: UserBean
    /**
     * Filled by either loadBooks or loadRecommendedBooks, and loadAll picks only one of them by
     * the author flag.
     */
    val bookAdapter = BookHorAdapter(4)
    val booklistAdapter = BooklistAdapter()
    val talkAdapter = TalkAdapter()

    fun loadBooks() {
        UserBookListRequest(mUserBean.account, 0).request(this, {
            // Keeps at most four items: 10 results give indices 0 to 3, while 2 results stay as 2.
            bookAdapter.setNewData(it!!.subList(0, min(4, it.size)))
            view?.onDataLoaded()
        })
    }

    fun loadBooklists() {
        BookListByAccountRequest(mUserBean.account).request(this, {
            // Caps the preview at three: a page of 7 book lists gives the first 3.
            booklistAdapter.setNewData(it!!.list.subList(0, min(3, it.list.size)))
            view?.onDataLoaded()
        })
    }

    fun loadRecommendedBooks() {
        BookListRequest2(mUserBean.account).request(this, {
            bookAdapter.setNewData(it!!.subList(0, min(4, it.size)))
            view?.onDataLoaded()
        })
    }

    fun loadTalks() {
        TopicListRequest(mUserBean.account, 0).request(this, {
            talkAdapter.setNewData(it!!.list.subList(0, min(3, it.list.size)))
            view?.onDataLoaded()
        })
    }

    /**
     * For each section, a nonzero push setting loads it only when the viewed user is the login
     * user, while zero loads it for anyone.
     */
    fun loadAll() {
        // 是否为作者的书单
        if (mUserBean.isAuthor > 0) {
            loadBooks()
        } else {
            // 是否接收 我读过的 榜单
            if (mUserBean.getPushSettingResponse().myRead != 0) {
                if (mUserBean.isLoginUser()) {
                    loadRecommendedBooks()
                }
            } else {
                loadRecommendedBooks()
            }
        }
        // 是否接收 讨论 榜单
        if (mUserBean.getPushSettingResponse().myTalk != 0) {
            if (mUserBean.isLoginUser()) {
                loadTalks()
            }
        } else {
            loadTalks()
        }
        // 是否接收书单榜单
        if (mUserBean.getPushSettingResponse().myBookList != 0) {
            if (mUserBean.isLoginUser()) {
                loadBooklists()
            }
        } else {
            loadBooklists()
        }
    }
}

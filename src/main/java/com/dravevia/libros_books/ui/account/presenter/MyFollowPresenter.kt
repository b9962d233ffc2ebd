/*
 * Loads the lists of things the signed-in user follows and shows them tab by tab. The tab value
 * picks one of four loaders. Each loader sends a request, puts the result into its own adapter and
 * passes the list to the view. The paged loaders share one page counter, which goes up after each
 * successful load and which refresh sets back to 0. The author adapter's follow callback sends a
 * notify toggle and reports the outcome with a toast.
 */
package com.dravevia.libros_books.ui.account.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookListBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.bean.Talk
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.net.request.BooklistsRequest
import com.dravevia.libros_books.net.request.FollowedBooksRequest
import com.dravevia.libros_books.net.request.FriendListRequest
import com.dravevia.libros_books.net.request.TopicListRequest
import com.dravevia.libros_books.net.request.ToggleNotifyRequest
import com.dravevia.libros_books.ui.account.adapter.MyFollowAuthorAdapter
import com.dravevia.libros_books.ui.account.adapter.MyFollowDiscussionAdapter
import com.dravevia.libros_books.ui.booklist.adapter.BooklistAdapter
import com.dravevia.libros_books.ui.user.adapter.TalkAdapter

/**
 * Every loader reports back to the ListDataView through showList, on success and on failure alike.
 */
class MyFollowPresenter : BasePresenter<ListDataView>(), MyFollowContract.Presenter {

    /**
     * There is one adapter per tab, and each loader writes only into its own adapter, so loading
     * one tab leaves the other tabs' rows in place.
     */
    val authorAdapter = MyFollowAuthorAdapter()
    val booklistAdapter = BooklistAdapter()
    val talkAdapter = TalkAdapter()
    val discussionAdapter = MyFollowDiscussionAdapter()

    /**
     * All tabs share this counter, and only refresh resets it, so changing tab without calling
     * refresh goes on from the count the previous tab reached.
     */
    private var page = 0
    /**
     * This is read from the session once, when the presenter is built, so a later change of user
     * is not picked up here.
     */
    private var account = ""
    /**
     * loadCurrentTab maps 0 to users, 1 to booklists, 2 to talks and 3 to books; any other value
     * loads nothing.
     */
    var tab = 0

    init {
        account = UserSession.getCurrentUser().account
        // The toast text follows the same flag that was sent, so a failed request with follow set
        // to false shows unfollow_fail.
        authorAdapter.followListener = { userAccount, follow ->
            ToggleNotifyRequest(userAccount, follow).request(this,
                    onSuccess = {
                        if (follow)
                            view?.showToast(R.string.follow_success)
                        else
                            view?.showToast(R.string.unfollow_success)
                    },
                    error = {
                        if (follow)
                            view?.showToast(R.string.follow_fail)
                        else
                            view?.showToast(R.string.unfollow_fail)
                    }
            )
        }
    }

    fun loadFollowingUsers() {
        // A response whose isRefresh is true replaces the adapter rows; otherwise its rows are
        // appended. The page goes up only after success, so a failed call leaves the same page to
        // be asked for next time.
        FriendListRequest(account, 0, 0, page).request(this,
                onSuccess = {
                    if (it!!.isRefresh())
                        authorAdapter.setNewData(it.list)
                    else
                        authorAdapter.addData(it.list)
                    // show successful result
                    view?.showList(it)
                    page++
                },
                error = {
                    view?.showList(ListBean<UserBean>().apply {
                        // A failure still reaches the view as a bean that carries the page that
                        // was tried and has isSuccess set to false.
                        this.page = this@MyFollowPresenter.page
                        isSuccess = false
                    })
                }
        )
    }

    fun loadBooklists() {
        // This list does not use the page counter: it neither sends it nor advances it, and each
        // success replaces the whole adapter list.
        BooklistsRequest().request(this,
                onSuccess = {
                    booklistAdapter.setNewData(it!!.list)
                    // show successful result
                    view?.showList(it)
                },
                error = {
                    view?.showList(ListBean<BookListBean>().apply {
                        this.page = this@MyFollowPresenter.page
                        isSuccess = false
                    })
                }
        )
    }

    fun loadBooks() {
        // Followed books are shown in the discussion adapter, with the same replace-or-append and
        // page rules as the user list.
        FollowedBooksRequest(page).request(this,
                onSuccess = {
                    if (it!!.isRefresh())
                        discussionAdapter.setNewData(it.list)
                    else
                        discussionAdapter.addData(it.list)
                    // show successful result
                    view?.showList(it)
                    page++
                },
                error = {
                    view?.showList(ListBean<BookBean>().apply {
                        this.page = this@MyFollowPresenter.page
                        isSuccess = false
                    })
                }
        )
    }

    fun loadTalks() {
        // This sends the session account and the shared page, and follows the same
        // replace-or-append rule.
        TopicListRequest(account, page).request(this,
                onSuccess = {
                    if (it!!.isRefresh())
                        talkAdapter.setNewData(it.list)
                    else
                        talkAdapter.addData(it.list)
                    // show successful result
                    view?.showList(it)
                    page++
                },
                error = {
                    view?.showList(ListBean<Talk>().apply {
                        this.page = this@MyFollowPresenter.page
                        isSuccess = false
                    })
                }
        )
    }

    fun loadCurrentTab() {
        when (tab) {
            0 -> loadFollowingUsers()
            1 -> loadBooklists()
            2 -> loadTalks()
            3 -> loadBooks()
        }
    }

    fun refresh() {
        // The page is reset first, so the current tab's loader asks for page 0.
        page = 0
        loadCurrentTab()
    }
}

/*
 * Loads a keyword-filtered feed of posts page by page into a PostAdapter and adds ad placeholder
 * entries to each page before it is shown. refresh restarts at page zero and asks the adapter's ad
 * manager for five ads, and detach destroys those ads. Deletion removes the entry by adapter index
 * once the server confirms it.
 */
package com.dravevia.libros_books.ui.user.presenter

import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BasePresenter
import com.dravevia.libros_books.base.send
import com.dravevia.libros_books.bean.Post
import com.dravevia.libros_books.net.request.DeletePostRequest
import com.dravevia.libros_books.net.request.FollowUserRequest
import com.dravevia.libros_books.net.request.UserDynamicsRequest
import com.dravevia.libros_books.net.res.BookListCommentPage
import com.dravevia.libros_books.ui.user.adapter.PostAdapter

class PostPresenter : BasePresenter<UserTalkView>(), PostContract.Presenter {

    private var page = 0

    val adapter = PostAdapter()

    var keyword = ""

    init {
        adapter.onLikeListener = { id, like ->
            FollowUserRequest(id, 0L, like).send(this)
        }
    }

    override fun detach() {
        super.detach()
        adapter.adManager.destroyAds()
    }

    fun deletePost(index: Int) {
        DeletePostRequest(adapter.data[index].id).request(this, onSuccess = {
            getView()?.showToast(R.string.delete_succeed)
            adapter.remove(index)
        }, error = {
            getView()?.showToast(R.string.delete_fail)
        })
    }

    fun loadPosts() {
        UserDynamicsRequest(keyword, page).request(this, onSuccess = {

            // An ad placeholder goes after the fifth post and, on longer pages, at the end
            if (it!!.list.size >= 5) {
                val arr: ArrayList<Post> = it.list
                val ad = Post()
                ad.type = 1
                // arr is the same list object as it.list, so this insert changes it.list, and the
                // size check below sees the list after the insert. With 9 posts the first ad makes
                // 10 entries, so a second ad is appended for 11 in all. With 4 posts no ad is
                // added.
                arr.add(5, ad)
                if (it.list.size >= 10) {
                    val ad2 = Post()
                    ad2.type = 1
                    arr.add(ad2)
                }
            }

            if (it!!.isRefresh()) {
                adapter.setNewData(it.list)
            } else {
                adapter.addData(it.list)
            }
            getView()?.showTalks(it)
            page++
        }, error = {
            val c = BookListCommentPage()
            c.page = page
            c.isSuccess = false
            getView()?.showTalks(c)
        })
    }

    fun refresh() {
        // The page resets before loading, so the request asks for page zero.
        page = 0
        loadPosts()
        adapter.adManager.requestAds(5)
    }
}

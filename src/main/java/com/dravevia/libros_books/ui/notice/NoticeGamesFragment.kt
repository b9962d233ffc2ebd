/*
 * Lists ActivityInfo entries. loadData calls the presenter's fetchGames, and the presenter answers
 * through showGames or onError, which switch this fragment between content, empty and
 * network-error states.
 */
package com.dravevia.libros_books.ui.notice

import androidx.recyclerview.widget.LinearLayoutManager
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.net.res.ActivityInfo
import com.dravevia.libros_books.ui.notice.adapter.GamesAdapter
import com.dravevia.libros_books.ui.notice.presenter.NoticeGamesPresenter
import com.dravevia.libros_books.ui.notice.presenter.NoticeGamesView
import kotlinx.android.synthetic.main.layout_recycler.*

/** The events tab of the message centre. */
class NoticeGamesFragment : BaseFragment<NoticeGamesPresenter>(R.layout.layout_recycler), NoticeGamesView {
    private val adapter = GamesAdapter()

    override fun initView() {
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = adapter
        // The network-error state is shown from the start and stays until showGames replaces it.
        showNetworkError()
    }

    override fun loadData() {
        presenter.fetchGames()
    }

    override fun showGames(games: List<ActivityInfo>) {
        adapter.setNewData(games)
        // An empty list shows the empty state; any entries show the content.
        if (games.isEmpty()) showEmpty() else showContent()
    }

    override fun onError() {
        showNetworkError()
    }
}

/*
 * Shows the writing tab, where non-authors see an apply panel and authors see their books, which
 * WritingPresenter loads page by page into the adapter it owns, handing each result back through
 * showWritingList. Visibility and a refresh are recomputed on every onResume, and login-change and
 * book-refresh bus events clear or reload the list. The presenter's detailOpened flag is set when
 * the user leaves for an author or bind screen, and it makes the guest bind prompt skip one
 * showing on return. A one-time guide overlay and the bind prompt are chained, so the prompt waits
 * until the overlay is dismissed.
 */
package com.dravevia.libros_books.ui.main

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.ListBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.account.ApplyRulesActivity
import com.dravevia.libros_books.ui.author.AuthorDataActivity
import com.dravevia.libros_books.ui.author.CreateBookActivity
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.main.presenter.WritingPresenter
import com.dravevia.libros_books.ui.main.presenter.WritingView
import com.dravevia.libros_books.ui.setting.AccountSafeActivity
import com.dravevia.libros_books.util.finishLoadMore
import com.dravevia.libros_books.widget.guide.GuideOverlay
import com.dravevia.libros_books.widget.guide.listener.OnGuideListener
import com.dravevia.libros_books.widget.guide.model.GuidePage
import com.dravevia.libros_books.widget.guide.model.TipMargin
import com.dravevia.libros_books.widget.guide.shape.HighlightShape
import com.dravevia.libros_books.widget.status.StatusType
import kotlinx.android.synthetic.main.fragment_writing.*

class WritingFragment : BaseFragment<WritingPresenter>(R.layout.fragment_writing), WritingView {

    override fun loadData() {
        // Only users with a positive isAuthor value trigger a load here.
        if (UserSession.getCurrentUser().isAuthor > 0) {
            showNetworkError()
            presenter.refresh()
        }
    }

    override fun initLazyData() {
        btn_apply.setOnClickListener {
            if (!checkLogin()) {
                return@setOnClickListener
            }
            // Only an isAuthor value of exactly 0 opens the rules screen, so logged-in authors
            // tapping this get no action.
            if (UserSession.getCurrentUser().isAuthor == 0) {
                ApplyRulesActivity.start(mContext)
            }
        }
        iv_book_data.setOnClickListener {
            AuthorDataActivity.start(mContext)
            // Raising the flag makes the next showBindPrompt call reset it and skip the prompt
            // when the user comes back.
            presenter.detailOpened = true
        }
        iv_new_book.setOnClickListener {
            CreateBookActivity.start(mContext)
            presenter.detailOpened = true
        }
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(lay_title)
        rec.layoutManager = LinearLayoutManager(mContext)
        rec.adapter = presenter.getAdapter()

        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        refresh_layout.setOnLoadMoreListener { presenter.loadBooks() }
        // A login change only empties the list, and onResume reloads it if the new user is an
        // author.
        LiveEventBus.get<Any>("LOGIN_CHANGE").observe(this, Observer {
            presenter.getAdapter().setNewData(null)
        })
        LiveEventBus.get<Any>("REFRESH_BOOK").observe(this, Observer {
            presenter.refresh()
        })
    }

    override fun showWritingList(res: ListBean<BookBean>) {
        // Refresh results drive the status view and the no-more-data state, while load-more
        // results only finish the footer. For example, a successful refresh with an empty list
        // shows EMPTY_WRITING, and hasNext false disables further load-more.
        if (res.isRefresh()) {
            if (res.isSuccess) {
                if (res.list.isEmpty()) {
                    showStatus(StatusType.EMPTY_WRITING)
                } else {
                    showContent()
                }
                refresh_layout.finishRefresh()
                refresh_layout.setNoMoreData(!res.hasNext)
            } else {
                showError()
                refresh_layout.finishRefresh(false)
            }
        } else {
            refresh_layout.finishLoadMore(res.isSuccess, res.hasNext)
        }
    }

    // Status views are wrapped around the refresh layout, so empty and error states take the place
    // of the list area.
    override fun getStatusWrapView3(view: View): View {
        return view.findViewById(R.id.refresh_layout)
    }

    override fun onResume() {
        super.onResume()
        val isLoggedIn = UserSession.isLoggedIn()
        // Logged-out users count as non-authors because the short-circuit skips the isAuthor check
        // entirely.
        val isAuthor = isLoggedIn && UserSession.getCurrentUser().isAuthor > 0
        lay_apply_author.visibility = if (isAuthor) View.GONE else View.VISIBLE
        lay_book.visibility = if (isAuthor) View.VISIBLE else View.GONE
        iv_new_book.visibility = if (isAuthor) View.VISIBLE else View.GONE
        iv_book_data.visibility = if (isAuthor) View.VISIBLE else View.GONE
        if (isAuthor) {
            presenter.refresh()
        }
        // On first run showMainTip returns true and the prompt is deferred to the overlay's
        // onDismiss, and later runs show it right away.
        if (isAuthor && !showMainTip()) {
            showBindPrompt()
        }
        if (!isLoggedIn) {
            presenter.getAdapter().setNewData(null)
        }
    }

    private fun showBindPrompt() {
        //用户为作家且是游客时，提醒用户绑定
        if (!(UserSession.getCurrentUser().isAuthor > 0 && UserSession.getCurrentUser().isGuest() && !presenter.detailOpened)) {
            presenter.detailOpened = false
            return
        }

        ConfirmDialogBuilder(mContext) {
            setContent(getString(R.string.bing_my_book))
            setConfirmText(getString(R.string.bind_go))
            setOnConfirm {
                AccountSafeActivity.start(mContext)
                // Setting the flag stops the prompt from reappearing as soon as the user returns
                // from the account screen.
                presenter.detailOpened = true
                AnalyticsTracker.trackEvent(EventTag.bind_confirm)
            }
            setOnCancel {
                AnalyticsTracker.trackEvent(EventTag.bind_cancel)
            }
        }.show()
    }

    private fun showMainTip(): Boolean {
        // The "tip_main_2" preference is written at once, before the posted overlay runs, so the
        // guide is attempted only once per install.
        if (!SPUtils.getInstance().getBoolean("tip_main_2")) {
            // Posting waits until view_tip has been laid out, so its bounds can be highlighted.
            view_tip.post {
                val guide = GuideOverlay.with(activity)
                // The ARGB literal is a Long in Kotlin, so toInt is needed to pass it as a colour
                // int.
                guide.setBackgroundColor(0xA0000000.toInt())
                val mAllPages = arrayOfNulls<GuidePage>(1)
                val builder2 = GuidePage.Builder()
                builder2.setHighlightView(view_tip)
                builder2.setLayoutRes(R.layout.tip_main_2)
                builder2.setShape(HighlightShape(0f))
                builder2.setTipPosition(3)
                builder2.setMargin(TipMargin(0, 0, 50, 0))
                mAllPages[0] = builder2.build()
                guide.addPages(*mAllPages)
                guide.setOnGuideListener(object : OnGuideListener {
                    override fun onDismiss() {
                        showBindPrompt()
                    }

                    override fun onPageChanged(page: Int) {}
                })
                guide.show()
            }
            SPUtils.getInstance().put("tip_main_2", true)
            return true
        }
        return false
    }

    companion object {
        /**
         * The fragment takes no arguments, so it gets an empty bundle.
         */
        fun newInstance(): WritingFragment {
            val bundle = Bundle()
            val fragment = WritingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

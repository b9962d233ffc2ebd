/*
 * Shows the user's bookshelf as a three-column grid under a header card and a top bar with avatar,
 * notices and check-in buttons. The presenter owns the adapter and the loading, and calls back
 * through the BookCoverView methods to stop the refresh, fill the header, open the detail popup or
 * start opening a book. Bus events for messages, shelf changes, login and profile updates refresh
 * parts of the screen. Opening a book plays an animation on the main activity's OpenBookView
 * before the reader starts, and animateBookReturn plays it in reverse. initView must run before
 * initLazyData, because headerView is only assigned in initView.
 */
package com.dravevia.libros_books.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.UserBean
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.account.CheckInActivity
import com.dravevia.libros_books.ui.book.ReadBookActivity
import com.dravevia.libros_books.ui.dialog.BookshelfDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.main.presenter.BookCoverView
import com.dravevia.libros_books.ui.main.presenter.BookshelfPresenter
import com.dravevia.libros_books.ui.notice.NoticeActivity
import com.dravevia.libros_books.ui.user.UserHomeActivity
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.widget.OpenBookView
import kotlinx.android.synthetic.main.fragment_bookshelf.*

class BookshelfFragment : BaseFragment<BookshelfPresenter>(R.layout.fragment_bookshelf), BookCoverView {

    // Inflated in initView and added as the adapter's header, so it sits above the grid items;
    // reading it before initView throws because it is lateinit.
    private lateinit var headerView: View

    override fun getStatusWrapView3(rootView: View): View? = rootView.findViewById<View>(R.id.refresh_layout)

    override fun loadData() {
        // The network-error state stays until the presenter answers through showBookEdit, which
        // calls showContent.
        showNetworkError()
        presenter.refresh()
    }

    override fun initLazyData() {
        headerView.setOnClickListener {
            BookRecommendActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.bookshelf_recommed)
        }
        iv_photo.setOnClickListener {
            if (checkLogin()) {
                UserHomeActivity.start(mContext, UserSession.getCurrentUser())
                AnalyticsTracker.trackEvent(EventTag.bookshelf_photo)
            }
        }
        iv_message.setOnClickListener {
            NoticeActivity.start(mContext)
            AnalyticsTracker.trackEvent(EventTag.bookshelf_notice)
        }
        iv_sign.setOnClickListener {
            if (checkLogin()) {
                AnalyticsTracker.trackEvent(EventTag.bookshelf_checkin)
                startActivity(Intent(mContext, CheckInActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
            }
        }
        // A count above zero shows the badge dot, and zero or a negative count hides it.
        LiveEventBus.get("RECEIVE_MESSAGE", Int::class.java).observe(this, {
            if (it > 0) {
                view_point.visibility = View.VISIBLE
            } else {
                view_point.visibility = View.GONE
            }
        })
        LiveEventBus.get<Any>("BOOKSHELF_CHANGE").observe(this, {
            presenter.refresh()
        })
        // Only a login triggers a reload; a logout leaves the current shelf on screen.
        LiveEventBus.get<Any>("LOGIN_CHANGE").observe(this, {
            if (UserSession.isLoggedIn()) {
                presenter.refresh()
            }
        })
        // The avatar comes from the event payload, but the default head is shown whenever no user
        // is logged in, whatever the payload holds.
        LiveEventBus.get("USER_INFO_CHANGE", UserBean::class.java).observe(
            this,
            { bean ->
                if (UserSession.isLoggedIn()) {
                    ImageLoader.loadHeadImage(mContext, bean.cover, iv_photo, true)
                } else {
                    iv_photo.setImageResource(R.mipmap.ic_default_head)
                }
            }
        )
    }


    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(lay_title)
        refresh_layout.setOnRefreshListener {
            presenter.refresh()
        }
        // Only pull-to-refresh is used; the shelf is not paged.
        refresh_layout.setEnableLoadMore(false)
        rec.layoutManager = GridLayoutManager(activity, 3)
        presenter.adapter.bindToRecyclerView(rec)
        headerView = layoutInflater.inflate(R.layout.item_bookshelf_top, null)
        presenter.adapter.addHeaderView(headerView)
    }

    // The presenter calls this when a refresh ends, so the spinner stops even on a null book, and
    // a null book keeps the previous header text and cover.
    override fun showBookEdit(book: BookBean?) {
        refresh_layout.finishRefresh()
        showContent()
        if (book != null) {
            showBookHeader(book)
        }
    }

    override fun showBookDetail(bookshelfBean: BookBean) {
        // The popup's callback opens a confirmation, and only confirming it asks the presenter to
        // remove the book by bookId.
        BookshelfDialog(mContext, bookshelfBean) {
            ConfirmDialogBuilder(mContext) {
                setTitle(getString(R.string.delete_from_favorites))
                setContent(getString(R.string.tip_remove_bookshelf, bookshelfBean.bookName))
                setOnConfirm {
                    presenter.removeBook(bookshelfBean.bookId)
                }
            }.show()
        }.showPopup()
    }

    // Runs on every resume. The profile tip shows when any one of country, city or birthday is
    // empty, and any exception is printed and dropped, leaving the views as they were.
    private fun refreshUserInfo() {
        try {
            val user = UserSession.getCurrentUser()
            if (UserSession.isLoggedIn()) {
                ImageLoader.loadHeadImage(mContext, user.cover, iv_photo, true)
                // Aviso visible mientras falte algún dato del perfil
                view_user_tip.visibility =
                    if (user.country.isEmpty() || user.city.isEmpty()
                        || user.birthday.isEmpty()
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            } else {
                iv_photo.setImageResource(R.mipmap.ic_default_head)
                view_user_tip.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getOpenBookView(): OpenBookView? {
        // Null when the fragment has no activity, so callers skip the animation instead of
        // failing.
        return (activity as MainActivity?)?.getOpenBookView()
    }

    private fun showBookHeader(book: BookBean) {
        ImageLoader.loadRoundedImage(
            mContext, book.bookCover,
            headerView.findViewById(R.id.iv_book_cover)
        )
        headerView.findViewById<TextView>(R.id.tv_book_name).text = book.bookName
        headerView.findViewById<TextView>(R.id.tv_author).text = book.nickName
        headerView.findViewById<TextView>(R.id.tv_book_desc).text = book.bookDesc
    }

    // Switches the main activity to the book store tab and posts 0 on BOOK_STORE_TOP.
    override fun showCoverLoading() {
        (activity as MainActivity?)?.selectTab(R.id.nav_book_store)
        LiveEventBus.get<Int>("BOOK_STORE_TOP").post(0)
    }

    override fun showCover(bookCover: ImageView, bookBean: BookBean, position: Int) {
        // The overlay is made visible first so the animation is drawn above the grid.
        getOpenBookView()?.visibility = View.VISIBLE

        // Obtener Bitmap desde el ImageView
        val bitmap = (bookCover.drawable as BitmapDrawable).bitmap
        val location = IntArray(2)
        // The cover's window position and size give the start rectangle, for example a 90x130
        // cover at (40, 600) grows from that spot.
        bookCover.getLocationInWindow(location)

        getOpenBookView()?.openWithAnimation(
            bitmap,
            location[0],
            location[1],
            bookCover.width,
            bookCover.height,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Ir al activity de lectura al terminar animación
                    val intent = Intent(activity, ReadBookActivity::class.java)
                    intent.putExtra("book", bookBean)
                    intent.putExtra("closeAnimation", true) // Activar animación de cierre
                    // The reader starts with request code 1 and no default transition, so the
                    // overlay animation is the only visible change.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity?.startActivityForResult(intent, 1)
                    activity?.overridePendingTransition(0, 0)
                    // Restaurar scroll
                    rec.scrollToPosition(0)
                    presenter.moveToTop(position)
                }
            }
        )
    }


    // updateRecommendProgress returns the cover view for bookId, and a null result means no close
    // animation is played; the overlay is hidden only when the close animation ends, and any
    // exception is dropped.
    fun animateBookReturn(bookId: Long) {
        try {
            val coverView =
                presenter.adapter.updateRecommendProgress(bookId)
            if (coverView != null) {
                val location = IntArray(2)
                coverView.getLocationInWindow(location)
                getOpenBookView()?.closeWithAnimation(
                    location[0], location[1], coverView.width,
                    coverView.height, object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            getOpenBookView()?.visibility = View.INVISIBLE
                        }
                    })
            }
        } catch (ignored: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle.
         */
        fun newInstance(): BookshelfFragment {
            return BookshelfFragment().apply {
                arguments = Bundle()
            }
        }
    }
}

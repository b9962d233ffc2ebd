package com.dravevia.libros_books.ui.book

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dravevia.bookista.R
import com.dravevia.libros_books.account.UserSession
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.cache.AnalyticsTracker
import com.dravevia.libros_books.cache.EventTag
import com.dravevia.libros_books.ui.book.presenter.ReadBookPresenter
import com.dravevia.libros_books.ui.common.LoginActivity
import com.dravevia.libros_books.ui.dialog.ConfirmDialog
import com.dravevia.libros_books.ui.dialog.InputDialog
import com.dravevia.libros_books.widget.danmu.DanMuView
import com.dravevia.libros_books.widget.page.PageView

class ReadBookActivity : BaseActivity<ReadBookPresenter>(R.layout.activity_read_book) {


    /**
     * On confirm when logged in, it asks for the shelf update, returns RESULT_OK and closes. When
     * logged out, it opens login and the reader stays open. On cancel, it closes without setting a
     * result.
     */
    fun showShelfPrompt() {
        ConfirmDialog(this) {
            setMessage(getString(R.string.prompt_bookshelf))
            setOnConfirm {
                AnalyticsTracker.trackEvent(EventTag.read_collect_confirm)
                if (UserSession.isLoggedIn()) {
                    presenter.getBookShelf(book.bookId, 0)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    getContext()
                    val intent = Intent(this@ReadBookActivity, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
            }
            setOnCancel {
                AnalyticsTracker.trackEvent(EventTag.read_collect_cancel)
                finish()
            }
        }.show()
    }

    /**
     * On confirm, it opens EditScoreActivity with the "book" extra that EditScoreActivity
     * requires, then closes the reader. The score result goes nowhere, since startActivity expects
     * no result back.
     */
    fun showScorePrompt() {
        ConfirmDialog(this) {
            setMessage(getString(R.string.prompt_score))
            setOnConfirm {
                AnalyticsTracker.trackEvent(EventTag.read_score_confirm)
                getContext()
                val intent = Intent(this@ReadBookActivity, EditScoreActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("book", book)
                startActivity(intent)
                finish()
            }
            setOnCancel {
                AnalyticsTracker.trackEvent(EventTag.read_score_cancel)
                finish()
            }
        }.show()
    }

    /**
     * Opens the comment input for the current selection. The danmu pauses while the dialog shows,
     * and on dismiss it resumes and the system UI hides again.
     */
    inner class CommentClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            invokeApplyImmersive()
            InputDialog(this@ReadBookActivity) {
                setOnPublishClick { content ->
                    presenter.sendComment(book.bookId, mPageLoader.curChapter.chapterId, mPageLoader.selectedText, content)
                }
                setOnShow {
                    findViewById<DanMuView>(com.dravevia.bookista.R.id.view_danmu).pause()
                }
                setOnDismiss {
                    findViewById<DanMuView>(com.dravevia.bookista.R.id.view_danmu).resume()
                    requestHideSystemUi()
                }
            }.show()
            // The selection handles and long-press bar are hidden and the selection cleared right
            // after the dialog is shown.
            findViewById<ImageView>(com.dravevia.bookista.R.id.cursor_left).visibility = View.INVISIBLE
            findViewById<ImageView>(com.dravevia.bookista.R.id.cursor_right).visibility = View.INVISIBLE
            findViewById<LinearLayout>(com.dravevia.bookista.R.id.readLongPress).visibility = View.INVISIBLE
            findViewById<PageView>(com.dravevia.bookista.R.id.mPageView).clearSelection()
        }
    }
}

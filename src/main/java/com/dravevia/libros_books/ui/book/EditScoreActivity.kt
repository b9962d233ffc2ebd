/*
 * Lets the user rate a book with a star bar and optional text, and submits both through
 * EditScorePresenter. The book arrives as the serializable "book" extra read in initView. The
 * toolbar publish action is throttled by DoubleClickUtils and runs submitScore, which needs a
 * login and a non-zero rating. The presenter replies through showBookmarkUpdated on success, which
 * returns RESULT_OK with the Discussion in the "score" extra, or through onError, which only hides
 * the loading. The keyboard opens with the screen and is hidden on success and on pause.
 */
package com.dravevia.libros_books.ui.book

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.Discussion
import com.dravevia.libros_books.ui.adapter.PublishToolbarAdapter
import com.dravevia.libros_books.ui.book.presenter.BookmarkUpdateView
import com.dravevia.libros_books.ui.book.presenter.EditScorePresenter
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.KeyboardUtils
import com.dravevia.libros_books.util.addTextChangedRegex
import com.dravevia.libros_books.widget.ShadowLayout
import com.willy.ratingbar.ScaleRatingBar

class EditScoreActivity : BaseActivity<EditScorePresenter>(R.layout.activity_edit_score), BookmarkUpdateView {

    override fun getScreenName(): String = title

    private val title = "编辑评分"
    private lateinit var bookBean: BookBean


    private fun applyPublishState(enabled: Boolean) {
        val container = findViewById<ShadowLayout>(com.dravevia.bookista.R.id.tb_lay_btn)
        container.setShowShadow(enabled)
        val publishButton = findViewById<ImageView>(com.dravevia.bookista.R.id.tb_iv_publish)
        publishButton.isEnabled = enabled
    }

    /**
     * Checks run in order: login, then rating; the text may be empty. rating.toInt() drops the
     * fraction, so half a star counts as 0 and shows toast_score.
     */
    private fun submitScore() {
        if (!checkLogin()) {
            return
        }
        val ratingBar = findViewById<ScaleRatingBar>(com.dravevia.bookista.R.id.rating_bar)
        val ratingValue = ratingBar.rating.toInt()
        if(ratingValue == 0){
          showToast(R.string.toast_score)
            return
        }
        val comment = findViewById<EditText>(com.dravevia.bookista.R.id.ed_book_comment).text.toString().trim()
        showLoading()
        // The third argument is always an empty string on this path.
        presenter.submitScore(bookBean.bookId, ratingValue, "", comment)
    }

    /**
     * The content in the result is read again from the field without trimming, so it can differ
     * from the trimmed text sent. forumType is set to 2 before the object goes into the "score"
     * extra.
     */
    override fun showBookmarkUpdated(scoreModel: Discussion) {
        dismissLoading()
    val hideKeyboardTarget = findViewById<EditText>(com.dravevia.bookista.R.id.ed_book_comment)
        KeyboardUtils.hideKeyboard(hideKeyboardTarget,this)
        val result = Intent()
        scoreModel.content = findViewById<EditText>(com.dravevia.bookista.R.id.ed_book_comment).text.toString()
        scoreModel.forumType = 2
        result.putExtra("score", scoreModel)
        setResult(RESULT_OK, result)
        finish()
    }

    override fun initView() {
        val publishText = getString(R.string.title_score)
        val publishAction =  R.mipmap.ic_send
        val clickAction: (View) -> Unit =  {
            if (!DoubleClickUtils.isFastDoubleClick()) {
                submitScore()
            }
        }
        val publishAdapter = PublishToolbarAdapter(publishText, publishAction, clickAction)
        bindTitleAdapter(publishAdapter)
        bookBean = intent.getSerializableExtra("book") as BookBean

        findViewById<EditText>(com.dravevia.bookista.R.id.ed_book_comment).requestFocus()
        findViewById<EditText>(com.dravevia.bookista.R.id.ed_book_comment).addTextChangedRegex()
        KeyboardUtils.showKeyboard(findViewById<EditText>(com.dravevia.bookista.R.id.ed_book_comment),this)
        // Only the rating drives the button: any rating above 0 enables it, whatever the text.
        findViewById<ScaleRatingBar>(com.dravevia.bookista.R.id.rating_bar)
            .setOnRatingChangeListener { ratingBar, rating, fromUser ->
                applyPublishState(rating > 0)

            }
        applyPublishState(false)
    }


    override fun onError() {
        dismissLoading()

    }


    /**
     * Hides the keyboard each time the screen leaves the foreground, so it is not left open over
     * the next screen.
     */
    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboard(findViewById<EditText>(com.dravevia.bookista.R.id.ed_book_comment),this)
    }
    override fun loadData() {

    }
}

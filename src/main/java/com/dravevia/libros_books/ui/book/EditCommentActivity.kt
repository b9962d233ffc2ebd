/*
 * Lets the user write a text for a book and send it through EditCommentPresenter; Launcher.start
 * opens the screen for a result and passes the book id as the "bookId" extra. The toolbar publish
 * button comes from PublishToolbarAdapter and stays disabled until the field holds text. Its click
 * trims the text, then either shows a toast or shows loading and calls presenter.editComment. When
 * the presenter answers through showChapterContent, the screen returns RESULT_OK with the returned
 * chapter in the "comment" extra and finishes.
 */
package com.dravevia.libros_books.ui.book

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.facebook.appevents.AppEventsLogger
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.net.res.ReadingDetailBean
import com.dravevia.libros_books.ui.adapter.PublishToolbarAdapter
import com.dravevia.libros_books.ui.book.presenter.EditCommentPresenter
import com.dravevia.libros_books.ui.book.presenter.ReadSettingsView
import com.dravevia.libros_books.util.addTextChangedRegex
import com.dravevia.libros_books.widget.ShadowLayout
import java.math.BigDecimal
import java.util.Currency

class EditCommentActivity : BaseActivity<EditCommentPresenter>(R.layout.activity_edit_comment), ReadSettingsView {

    companion object Launcher {
        /**
         * The caller reads the reply in onActivityResult under the same requestCode; the "comment"
         * extra is set only on the RESULT_OK path.
         */
        fun start(activity: Activity, bookId: Long, requestCode: Int) {
            val intent = Intent(activity, EditCommentActivity::class.java)
            intent.putExtra("bookId", bookId)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivityForResult(intent, requestCode)
        }
    }


    override fun getScreenName(): String = title

    private var bookId = 0L
    private val title = "编辑讨论"
    /**
     * Switches the publish button and its shadow together, so the shadow always matches whether a
     * tap does anything. Both views belong to the toolbar set up by bindTitleAdapter, so this must
     * run after that call.
     */
    private fun applyPublishState(enabled: Boolean) {
        val container = findViewById<ShadowLayout>(com.dravevia.bookista.R.id.tb_lay_btn)
        container.setShowShadow(enabled)
        val publishButton = findViewById<ImageView>(com.dravevia.bookista.R.id.tb_iv_publish)
        publishButton.isEnabled = enabled
    }

    /**
     * Presenter callback after a successful edit: hides the loading started by the click action,
     * puts commentModel.chapter into the result intent and closes the screen.
     */
    override fun showChapterContent(commentModel: ReadingDetailBean) {
        AppEventsLogger.newLogger(this).logPurchase(BigDecimal.valueOf(1), Currency.getInstance("USD"))

        dismissLoading()
        val result = Intent()
        result.putExtra("comment", commentModel.chapter)
        setResult(RESULT_OK, result)
        finish()
    }

    override fun initView() {

        // A missing extra reads as 0, and that value is sent to the presenter unchanged.
        bookId = intent.getLongExtra("bookId", 0)
        val publishText = getString(R.string.forum)
        val publishAction = R.mipmap.ic_send
        val clickAction: (View) -> Unit = {
            val content = findViewById<EditText>(com.dravevia.bookista.R.id.edit_content).text.toString().trim()
            if (TextUtils.isEmpty(content)) {

                // Text of spaces alone is empty after trim, so it lands here even though
                // afterTextChanged has enabled the button.
                showToast(R.string.input_content)
            } else {
                showLoading()
                presenter.editComment(bookId, content)
            }
        }
        val publishAdapter = PublishToolbarAdapter(publishText, publishAction, clickAction)

        bindTitleAdapter(publishAdapter)
        // Starts disabled; afterTextChanged turns it on once the field has any text.
        applyPublishState(false)


        val edit = findViewById<EditText>(com.dravevia.bookista.R.id.edit_content)
        edit.addTextChangedRegex()
        findViewById<EditText>(com.dravevia.bookista.R.id.edit_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Runs after each edit on the untrimmed text: any non-empty content enables the
            // button, and tv_count shows the raw length, so "ab " shows 3.
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    applyPublishState(it.toString().isNotEmpty())
                    val charCount = findViewById<TextView>(com.dravevia.bookista.R.id.tv_count)
                    charCount.text = it.toString().length.toString()
                }


            }
        })
    }

    override fun loadData() {

    }


}

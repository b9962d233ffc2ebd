/*
 * Provides the screen where an author edits a chapter's title and body, saves drafts through the
 * presenter and publishes them. The launching intent supplies the chapter, a change-mode flag and
 * an optional problem chapter number, and initView loads the existing chapter text when there is a
 * chapter id. Text watchers clear isSaved. Save, preview, publish and the exit dialog all go
 * through saveChapter, which passes a continuation to the presenter that runs in
 * showPublishResult. A timer started in onResume and cancelled in onPause auto-saves every 30
 * seconds, and isSaving marks those results so they post no refresh and run no continuation.
 */
package com.dravevia.libros_books.ui.author

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.BookChapterBean
import com.dravevia.libros_books.net.res.ChapterResponse
import com.dravevia.libros_books.net.res.CoinSummaryBean
import com.dravevia.libros_books.ui.adapter.PublishToolbarAdapter
import com.dravevia.libros_books.ui.author.presenter.EditChapterPresenter
import com.dravevia.libros_books.ui.author.presenter.PublishView
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.dialog.DialogUtils
import com.dravevia.libros_books.util.addTextChangedRegex
import com.dravevia.libros_books.util.addTextChangedRegexSingleLine
import com.dravevia.libros_books.util.pulse
import com.lxj.xpopup.interfaces.OnConfirmListener
import kotlinx.android.synthetic.main.activity_edit_chapter.*
import kotlinx.android.synthetic.main.layout_toolbar_btn.*
import org.jetbrains.anko.textColorResource
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class EditChapterActivity : BaseActivity<EditChapterPresenter>(R.layout.activity_edit_chapter), PublishView {

    companion object {
        /**
         * Uses FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of this screen higher in the task
         * is reused rather than stacked. The default problemChapter of -1 leaves publishing
         * unblocked.
         */
        fun start(activity: Activity, bean: BookChapterBean, isChange: Boolean, problemChapter: Long = -1) {
            val intent = Intent(activity, EditChapterActivity::class.java)
            intent.putExtra("chapter", bean)
            intent.putExtra("isChange", isChange)
            intent.putExtra("problemChapter", problemChapter)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
        }
    }

    /**
     * Holds the ids and the text sent to the presenter. Loaded chapter data replaces the whole
     * object.
     */
    private var chapterData = ChapterResponse()
    private var isChangeMode = false
    /**
     * When above zero, publishing stops at a dialog that names this chapter number.
     */
    private var problemChapter = -1L
    private val pageTitle = "编辑章节"

    // Set while a background auto-save is running, so its result does not trigger a refresh
    private var isSaving = false
    /**
     * True when the editors hold nothing unsent. Any edit clears it, and a save or load result
     * sets it again.
     */
    private var isSaved = true

    private var autoSaveTimer: Timer? = null

    /**
     * Restored as the publish button state after a load, since refilling the editors would
     * otherwise leave the button enabled.
     */
    private var shadowEnabled = true

    override fun initView() {
        bindTitleAdapter(PublishToolbarAdapter("", R.mipmap.ic_send) { publishChapter() })

        edit_title.addTextChangedRegexSingleLine()
        edit_content.addTextChangedRegex()

        isChangeMode = intent.getBooleanExtra("isChange", false)
        problemChapter = intent.getLongExtra("problemChapter", -1)

        val chapter = intent.getSerializableExtra("chapter") as BookChapterBean

        tb_tv_title_name.text = resources.getString(R.string.chapter_pos, chapter.chapter)
        edit_title.setText(chapter.title)

        chapterData.bookID = chapter.bookId
        chapterData.chapter = chapter.chapter
        chapterData.chapterID = chapter.chapterId

        // A chapter id of 0 means there is nothing on the server to load, so the editors start
        // from the intent's title only.
        if (chapterData.chapterID != 0L) {
            // Outside change mode, or in change mode when changeChapter is null and chapterType is
            // not 0, the chapter is loaded by id. In the change-mode case, publishing stays
            // disabled until the user edits. Every other change-mode chapter is loaded through
            // loadChapterDetail with both the book id and the chapter id.
            if (!isChangeMode || (chapter.changeChapter == null && chapter.chapterType != 0)) {
                if (isChangeMode) {
                    shadowEnabled = false
                    setPublishEnabled(false)
                }
                presenter.loadChapter(chapterData.chapterID)
            } else {
                presenter.loadChapterDetail(chapterData.bookID, chapterData.chapterID)
            }
        }
    }

    override fun loadData() {}

    override fun onViewInitialized() {
        btn_save.setOnClickListener {
            saveChapter { showSaveToast() }
        }

        btn_preview.setOnClickListener { previewChapter() }

        edit_title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isSaved = false
                setPublishEnabled(true)
                s?.let {
                    // The counter uses the untrimmed length and caps it. For example, 120
                    // characters show "100/100" in the main color with a pulse, and 42 show
                    // "42/100" in grey.
                    val len = if (s.toString().length >= 100) {
                        tv_title_count.textColorResource = R.color.AppMainColor
                        pulse(tv_title_count)
                        100
                    } else {
                        tv_title_count.textColorResource = R.color.col_cc
                        s.toString().length
                    }
                    tv_title_count.text = "$len/100"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isSaved = false
                setPublishEnabled(true)
                s?.let {
                    // Works the same way as the title counter, with a cap of 20000.
                    val len = if (s.toString().length >= 20000) {
                        tv_content_count.textColorResource = R.color.AppMainColor
                        pulse(tv_content_count)
                        20000
                    } else {
                        tv_content_count.textColorResource = R.color.col_cc
                        s.toString().length
                    }
                    tv_content_count.text = "$len/20000"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun getScreenName(): String = pageTitle

    override fun onPublishDone() {
        dismissLoading()
        showToast(R.string.toast_option_sucseed)
        // The refresh event carries an empty payload, and listeners only need the signal.
        LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").post("")
        finish()
    }

    override fun showPublishError(response: ChapterResponse) {
        // Setting isSaved after setText matters because each setText fires the watchers, which
        // clear isSaved and enable publishing. The two lines after it restore the clean state.
        chapterData = response
        edit_title.setText(chapterData.chapterName)
        edit_content.setText(chapterData.chapterContent)
        isSaved = true
        setPublishEnabled(shadowEnabled)
    }

    @SuppressLint("InflateParams")
    override fun showPublishResult(response: CoinSummaryBean, runnable: Runnable?) {
        dismissLoading()
        isSaved = true
        chapterData.chapterID = response.total
        chapterData.chapter = response.spent
        chapterData.bookID = response.earned

        // An auto-save result only resets the flag. A user-triggered save posts the list refresh
        // and then runs its continuation, such as opening the preview or the publish confirmation.
        if (isSaving) {
            isSaving = false
        } else {
            LiveEventBus.get<Any>("REFRESH_CHAPTER_LIST").post("")
            runnable?.run()
        }
    }

    override fun onResume() {
        super.onResume()
        // Auto-save every 30 seconds while the screen is visible
        autoSaveTimer = Timer()
        // The first run comes after 30000 ms and then repeats every 30000 ms. TimerTask runs on
        // the timer thread, so the work moves to the UI thread because autoSave reads the views.
        autoSaveTimer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread { autoSave() }
            }
        }, 30000, 30000)
    }

    override fun onPause() {
        super.onPause()
        // A cancelled Timer cannot take new tasks, so onResume creates a new one each time.
        autoSaveTimer?.cancel()
        autoSaveTimer = null
    }

    override fun onBackPressed() {
        val title = edit_title.text.toString().trim()
        val content = edit_content.text.toString().trim()

        // A new chapter whose title and body are both blank after trimming exits without the save
        // prompt.
        if (chapterData.chapterID == 0L && TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            super.onBackPressed()
            return
        }

        if (!isSaved) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun setPublishEnabled(enabled: Boolean) {
        tb_lay_btn.setShowShadow(enabled)
        tb_iv_publish.isEnabled = enabled
    }

    /**
     * Checks the trimmed title first and then the body, and toasts about the first one that is
     * empty. chapterData is written only when both are present.
     */
    private fun validateAndFill(): Boolean {
        val title = edit_title.text.toString().trim()
        val content = edit_content.text.toString().trim()

        if (TextUtils.isEmpty(title)) {
            showToast(R.string.input_chapter_name)
            return false
        }

        if (TextUtils.isEmpty(content)) {
            showToast(R.string.input_chapter_content)
            return false
        }

        chapterData.chapterName = title
        chapterData.chapterContent = content
        return true
    }

    private fun previewChapter() {
        saveChapter(Runnable {
            val book = BookBean()
            book.bookId = chapterData.bookID
            val chapterList = ArrayList<BookChapterBean>()
            val chapter = BookChapterBean()
            chapter.bookId = chapterData.bookID
            chapter.title = chapterData.chapterName
            chapter.chapterId = chapterData.chapterID
            chapter.chapter = chapterData.chapter
            chapterList.add(chapter)
            book.bookChapterList = chapterList
            ReadPreviewActivity.start(this@EditChapterActivity, book, isChangeMode)
        })
    }

    private fun publishChapter() {
        // In change mode, publishing skips saveChapter. It validates, requires at least 4000
        // trimmed characters, and calls updateChapter with 0, where a save passes 1.
        if (isChangeMode) {
            if (validateAndFill()) {
                if (chapterData.chapterContent.length < 4000) {
                    showToast(R.string.toast_chapter_content)
                    return
                }
                showLoading(false, false)
                presenter.updateChapter(chapterData, 0)
            }
            return
        }
        // Outside change mode, the draft is saved first and the length is checked afterwards. With
        // 3999 trimmed characters, the save still goes through but the length toast stops the
        // publish.
        saveChapter(Runnable {
            if (edit_content.text.toString().trim().length < 4000) {
                showToast(R.string.toast_chapter_content)
                return@Runnable
            }

            if (problemChapter > 0) {
                DialogUtils.showSimpleConfirm(this, getString(R.string.toast_chapter_publish, problemChapter), null)
                return@Runnable
            }

            // Only the ids are sent for publishing, because the text was already stored by the
            // preceding save.
            DialogUtils.showSimpleConfirm(this, getString(R.string.publish_chapters), OnConfirmListener {
                val chapter = BookChapterBean()
                chapter.bookId = chapterData.bookID
                chapter.chapterId = chapterData.chapterID
                chapter.chapter = chapterData.chapter
                showLoading(false, false)
                presenter.publishChapter(chapter)
            })
        })
    }

    /**
     * Runs silently with no toast and no loading dialog. It skips clean editors and blank fields,
     * and it needs an existing chapter id, so it never creates a chapter.
     */
    private fun autoSave() {
        if (isSaved) {
            return
        }

        val title = edit_title.text.toString().trim()
        val content = edit_content.text.toString().trim()

        if (TextUtils.isEmpty(title)) {
            return
        }

        if (TextUtils.isEmpty(content)) {
            return
        }

        if (chapterData.chapterID == 0L) {
            return
        }

        chapterData.chapterName = title
        chapterData.chapterContent = content
        // Set before the request so that showPublishResult recognizes this result as an auto-save.
        isSaving = true
        presenter.saveChapter(chapterData, null)
    }

    /**
     * A clean state runs the continuation at once without a request. Failed validation drops the
     * continuation, so preview, publish or exit do not proceed.
     */
    private fun saveChapter(runnable: Runnable?) {
        if (isSaved) {
            runnable?.run()
            return
        }

        if (!validateAndFill()) {
            return
        }

        showLoading(false, false)
        if (isChangeMode) {
            presenter.updateChapter(chapterData, 1, runnable)
        } else {
            presenter.saveChapter(chapterData, runnable)
        }
    }

    private fun showExitDialog() {
        ConfirmDialogBuilder(this) {
            setContent(getString(R.string.tip_save))
            // Saving before finishing means that blank fields leave the user on the screen with a
            // validation toast.
            setOnConfirm { saveChapter { showSaveToast();finish() } }
            setOnCancel {
                finish()
            }
        }.show()
    }

    /**
     * The toast gets empty text because its whole view is replaced by the inflated layout, and it
     * is centred on the screen.
     */
    private fun showSaveToast() {
        val toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = LayoutInflater.from(this).inflate(R.layout.toast_save_succeed, null)
        toast.show()
    }
}

/*
 * A settings screen for one book: it takes a BookBean from the fragment arguments, asks the
 * presenter for a fresh copy, and binds the result into the views. Each editor (auto-update
 * switch, cover picker, description, update schedule, state, labels) changes the shared bookBean
 * field in place and then passes the whole bean to presenter.saveBook. Image picking, description
 * editing and label selection come back through onActivityResult, keyed by request codes 188, 275
 * and 276. A cover change is first uploaded with uploadCover, and showUploadFile writes the
 * returned file id and URL into the bean before saving.
 */
package com.dravevia.libros_books.ui.author

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.kyleduo.switchbutton.SwitchButton
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseFragment
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.component.ImageEngine
import com.dravevia.libros_books.ui.author.presenter.BookSettingPresenter
import com.dravevia.libros_books.ui.author.presenter.BookUploadView
import com.dravevia.libros_books.ui.common.GameActivity
import com.dravevia.libros_books.ui.dialog.BookAutoUpdateDialog
import com.dravevia.libros_books.ui.dialog.BookStateDialog
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.util.ImageLoader
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class BookSettingFragment : BaseFragment<BookSettingPresenter>(R.layout.activity_book_setting), BookUploadView {

    /**
     * The single mutable copy of the book that every handler edits and sends whole to saveBook; it
     * is first set in initView and replaced by showBook when the presenter delivers data.
     */
    private lateinit var bookBean: BookBean
    /**
     * The image most recently picked from the gallery, set in the 188 result branch.
     */
    private var selectedMedia: LocalMedia? = null

    /**
     * Reads the switch's checked state rather than bookBean.autoUpdate, so the text follows what
     * the UI shows. For example, interval 2 with quantity 0 formats auto_update_w with "2" and the
     * "all" string, and quantity 3 gives "3".
     */
    private fun updateUpdateText() {
        val updateTextView = requireView().findViewById<TextView>(R.id.tv_update)
        val isAutoUpdate = requireView().findViewById<SwitchButton>(R.id.switch_day_update).isChecked
        if (isAutoUpdate) {
            val interval = bookBean.interval
            // A quantity of 0 is shown as the "all" string instead of a number.
            val quantity = if (bookBean.quantity == 0) {
                getString(R.string.all)
            } else {
                bookBean.quantity.toString()
            }
            updateTextView.text = getString(R.string.auto_update_w, interval.toString(), quantity)
            updateTextView.visibility = View.VISIBLE
        } else {
            updateTextView.text = ""
            updateTextView.visibility = View.GONE
        }
    }

    /**
     * Fills every view from bookBean. Setting the switch here can fire the listener from
     * initLazyData, but the checked value then equals autoUpdate == 1, so binding alone causes no
     * save.
     */
    private fun bindBook() {
        bookBean.let { book ->
            val bookCoverUrl = book.bookCover
            ImageLoader.loadRoundedImage(mContext, bookCoverUrl, requireView().findViewById(
                    R.id.iv_book_cover))
            requireView().findViewById<TextView>(R.id.tv_name).text = book.bookName
            requireView().findViewById<TextView>(R.id.tv_description).text = book.bookDesc
            requireView().findViewById<TextView>(R.id.tv_classification).text = book.classification
            requireView().findViewById<TextView>(R.id.tv_book_state).text =
                    getString(if (book.isEnd == 1) R.string.book_state_end else R.string.book_state_update)
            requireView().findViewById<SwitchButton>(R.id.switch_day_update).isChecked = book.autoUpdate == 1
            // At most three labels are shown, one view each; any further labels are not displayed.
            // Views are only made visible here, never hidden.
            if (book.labelList.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_label_1).apply {
                    visibility = View.VISIBLE
                    text = book.labelList[0].lable
                }
                if (book.labelList.size > 1) {
                    requireView().findViewById<TextView>(R.id.tv_label_2).apply {
                        visibility = View.VISIBLE
                        text = book.labelList[1].lable
                    }
                }
                if (book.labelList.size > 2) {
                    requireView().findViewById<TextView>(R.id.tv_label_3).apply {
                        visibility = View.VISIBLE
                        text = book.labelList[2].lable
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tv_action).text = book.actionTitle
            // The action row is enabled only for a positive actionId, and its click handler checks
            // the same condition again.
            requireView().findViewById<LinearLayout>(R.id.lay_action).isEnabled = book.actionId > 0
            updateUpdateText()
        }
    }

    override fun showBook(bookBean: BookBean) {
        this.bookBean = bookBean
        showContent()
        bindBook()
    }

    override fun loadData() {
        // Sends the argument bean to the presenter; the fresh copy arrives through showBook.
        presenter.fetchBook(bookBean)
    }

    override fun initLazyData() {
        // Saves only when the new checked value differs from bookBean.autoUpdate, so a toggle that
        // already matches the bean just refreshes the text.
        requireView().findViewById<SwitchButton>(R.id.switch_day_update).setOnCheckedChangeListener { _, isChecked ->
            if ((if (isChecked) 1 else 0) != bookBean.autoUpdate) {
                // Turning auto-update on needs publishCount of at least 3. Otherwise a tip is
                // shown and the switch is reset to false, which re-enters this listener with
                // false; when autoUpdate is 0, that second pass only refreshes the text.
                if (isChecked && bookBean.publishCount < 3) {
                    ConfirmDialogBuilder(mContext) {
                        setContent(getString(R.string.auto_update_tip))
                        setDarkTheme(true)
                    }.show()
                    requireView().findViewById<SwitchButton>(R.id.switch_day_update).isChecked = false
                    return@setOnCheckedChangeListener
                } else {
                    bookBean.autoUpdate = if (isChecked) 1 else 0
                    presenter.saveBook(bookBean)
                }
            }
            // The rejected branch returns before this line; the nested callback from resetting the
            // switch does the refresh instead.
            updateUpdateText()
        }

        requireView().findViewById<ImageView>(R.id.iv_book_cover).setOnClickListener {
            // Opens a single-image gallery picker with cropping at a 310:410 aspect ratio and
            // compression on; the result comes back with request code 188.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngine.get())
                .selectionMode(PictureConfig.SINGLE)
                .minimumCompressSize(200)
                .isSingleDirectReturn(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isWeChatStyle(true)
                .rotateEnabled(false)
                .isEnableCrop(true)
                .showCropGrid(false)
                .withAspectRatio(310, 410)
                .isCompress(true)
                .forResult(188)
        }

        requireView().findViewById<TextView>(R.id.tv_description).setOnClickListener {
            val intent = Intent(mContext, EditDescriptionActivity::class.java)
            intent.putExtra("content", bookBean.bookDesc)
            // Request code 275 must match the branch that reads the edited "content" extra.
            startActivityForResult(intent, 275)
        }

        requireView().findViewById<TextView>(R.id.tv_update).setOnClickListener {
            // The dialog callback writes the chosen interval and quantity into the bean, saves,
            // and refreshes the schedule text.
            BookAutoUpdateDialog(mContext, bookBean.interval, bookBean.quantity) { interval, quantity ->
                bookBean.interval = interval
                bookBean.quantity = quantity
                presenter.saveBook(bookBean)
                updateUpdateText()
            }.show()
        }

        requireView().findViewById<LinearLayout>(R.id.lay_state).setOnClickListener {
            BookStateDialog(mContext, bookBean.isEnd) { state ->
                if (state == 1 && bookBean.checkCount + bookBean.draftCount > 0) {
                    ConfirmDialogBuilder(mContext) {
                        setContent(getString(R.string.tip_end))
                        setConfirmText(getString(R.string.confirm_end))
                        setOnConfirm {
                            bookBean.isEnd = 1
                            requireView().findViewById<TextView>(R.id.tv_book_state).text = getString(R.string.book_state_end)
                            presenter.saveBook(bookBean)
                        }
                    }.show()
                } else {
                    // Without pending items, or when switching back to updating, the chosen state
                    // is applied and saved at once.
                    bookBean.isEnd = state
                    requireView().findViewById<TextView>(R.id.tv_book_state).text =
                        getString(if (bookBean.isEnd == 1) R.string.book_state_end else R.string.book_state_update)
                    presenter.saveBook(bookBean)
                }
            }.show()
        }

        requireView().findViewById<LinearLayout>(R.id.lay_action).setOnClickListener {
            if (bookBean.actionId > 0) {
                GameActivity.start(mContext, bookBean.actionId, bookBean.actionUrl)
            }
        }

        requireView().findViewById<LinearLayout>(R.id.lay_label).setOnClickListener {
            // Request code 276 must match the branch that reads the "labels" JSON extra.
            // Started from this fragment, so the result comes back to its onActivityResult.
            startActivityForResult(Intent(mContext, SelectLabelActivity::class.java)
                .putExtra("labels", GsonUtils.toJson(bookBean.labelList)), 276)
        }

        requireView().findViewById<ImageView>(R.id.iv_help).setOnClickListener {
            ConfirmDialogBuilder(mContext) {
                setTitle(StringUtils.getString(R.string.help))
                setContent(getString(R.string.auto_update_help))
                setDarkTheme(true)
            }.show()
        }
        // Shows the error state after the listeners are attached; showBook later calls showContent
        // to replace it.
        showNetworkError()
    }

    override fun initView() {
        // newInstance stores the bean under "book". A fragment created without that argument
        // throws here, because the cast is to a non-null type.
        bookBean = arguments?.getSerializable("book") as BookBean
    }

    /**
     * The progress value is not read; this only dismisses the loading indicator shown when the
     * cover upload started.
     */
    override fun showUploadProgress(progress: Long) {
        dismissLoading()
    }

    /**
     * Copies the uploaded file's id and URL into the bean before saving, so the saved cover points
     * to the uploaded file rather than the local one.
     */
    override fun showUploadFile(model: UpFileBean) {
        bookBean.fid = model.fid
        bookBean.bookCover = model.fileUrl
        presenter.saveBook(bookBean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK, and unknown request codes, fall through with no effect.
        when {
            requestCode == 275 && resultCode == Activity.RESULT_OK -> {
                if (data != null) {
                    val description = data.getStringExtra("content")
                    bookBean.bookDesc = description
                    requireView().findViewById<TextView>(R.id.tv_description).text = description
                    presenter.saveBook(bookBean)
                }
            }
            requestCode == 188 && resultCode == Activity.RESULT_OK -> {
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                // The picker runs in single-selection mode, so only the first item is taken.
                selectedMedia = selectList[0]
                selectedMedia?.let { media ->
                    showLoading()
                    // Prefers the compressed file; otherwise it uses the cropped path, since
                    // cropping is always enabled. The local file is previewed before the upload
                    // finishes.
                    if (media.isCompressed) {
                        val imageUrl = media.compressPath
                        ImageLoader.loadRoundedImage(mContext, imageUrl, requireView().findViewById(R.id.iv_book_cover))
                        presenter.uploadCover(File(media.compressPath))
                    } else {
                        val imageUrl = media.cutPath
                        ImageLoader.loadRoundedImage(mContext, imageUrl, requireView().findViewById(R.id.iv_book_cover))
                        presenter.uploadCover(File(media.cutPath))
                    }
                }
            }
            requestCode == 276 && resultCode == Activity.RESULT_OK -> {
                if (data != null) {
                    val labels = data.getStringExtra("labels")
                    // Replaces the whole label list from the returned JSON. All three views are
                    // hidden first, so a shorter list leaves no stale labels on screen.
                    bookBean.labelList = GsonUtils.fromJson(labels, GsonUtils.getListType(LabelBean::class.java))
                    requireView().findViewById<TextView>(R.id.tv_label_1).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_label_2).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_label_3).visibility = View.GONE

                    bookBean.labelList.let { labelList ->
                        if (labelList.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.tv_label_1).apply {
                                visibility = View.VISIBLE
                                text = labelList[0].lable
                            }
                            if (labelList.size > 1) {
                                requireView().findViewById<TextView>(R.id.tv_label_2).apply {
                                    visibility = View.VISIBLE
                                    text = labelList[1].lable
                                }
                            }
                            if (labelList.size > 2) {
                                requireView().findViewById<TextView>(R.id.tv_label_3).apply {
                                    visibility = View.VISIBLE
                                    text = labelList[2].lable
                                }
                            }
                        }
                    }
                    presenter.saveBook(bookBean)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Packs the bean into the arguments under "book", the key that initView reads back.
         */
        fun newInstance(bookBean: BookBean): BookSettingFragment {
            val bundle = Bundle().apply {
                putSerializable("book", bookBean)
            }
            return BookSettingFragment().apply {
                arguments = bundle
            }
        }
    }
}

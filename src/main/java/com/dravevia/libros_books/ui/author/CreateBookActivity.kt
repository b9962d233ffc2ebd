/*
 * Collects a new book's cover, name, classification, labels, description and action through child
 * screens and a gallery picker, then creates the book. Each child result lands in
 * onActivityResult, is copied into the local book, and re-checks whether the toolbar save button
 * may be pressed. Saving is a chain: uploadCover sends the chosen image to the presenter, and
 * onUploadFile stores the returned file id and URL and asks the presenter to save the book.
 * onUploadProgress then receives the new id, returns the whole book to the caller as the "book"
 * result and closes.
 */
package com.dravevia.libros_books.ui.author

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.BookBean
import com.dravevia.libros_books.bean.LabelBean
import com.dravevia.libros_books.bean.UpFileBean
import com.dravevia.libros_books.component.ImageEngine
import com.dravevia.libros_books.net.res.ActivityInfo as ActivitiesResponse
import com.dravevia.libros_books.ui.adapter.PublishToolbarAdapter
import com.dravevia.libros_books.ui.author.presenter.CreateBookPresenter
import com.dravevia.libros_books.ui.author.presenter.FileUploadView
import com.dravevia.libros_books.ui.book.ClassificationTagsActivity
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.ImageLoader
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_create_book.*
import kotlinx.android.synthetic.main.layout_toolbar_btn.*
import java.io.File

class CreateBookActivity : BaseActivity<CreateBookPresenter>(R.layout.activity_create_book), FileUploadView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CreateBookActivity::class.java))
        }
    }

    private val title = "创建书籍"

    /**
     * The picked cover image stays null until the gallery returns, and while it is null the save
     * button stays disabled and uploadCover sends nothing.
     */
    private var selectedMedia: LocalMedia? = null

    /**
     * A draft filled field by field from child results; it is the object finally returned to the
     * caller.
     */
    private var book = BookBean()

    override fun getScreenName() = title

    override fun loadData() {}

    override fun onViewInitialized() {
        iv_book_cover.setOnClickListener { openGalleryPicker() }
        lin_classification.setOnClickListener { openClassificationPicker() }
        lin_label.setOnClickListener { openLabelSelector() }
        tv_description.setOnClickListener { openDescriptionEditor() }
        lin_name.setOnClickListener { EditBookNameActivity.start(this, book.bookName) }
        lay_action.setOnClickListener { SelectActionActivity.start(this, book.actionId) }
    }

    override fun initView() {
        val publishText = getString(R.string.title_book_create)
        val tips = getString(R.string.save)
        val adapter = PublishToolbarAdapter(
            title = publishText, menuTxt = tips
        ) { uploadCover() }
        bindTitleAdapter(adapter)
        // Starts disabled because no cover, name, classification or label has been chosen yet.
        setPublishEnabled(false)
    }

    private fun updatePublishState() {
        // Description and action are optional. For example, a cover, the name "Dawn",
        // classification 3 and one label enable saving, while an empty label list keeps it off.
        if (selectedMedia != null && book.bookName.isNotEmpty() && book.classificationId != 0 && book.labelList.size != 0)
            setPublishEnabled(true)
        else
            setPublishEnabled(false)
    }
    private fun openDescriptionEditor() {
        val content = book.bookDesc
        val intent = Intent(this, EditDescriptionActivity::class.java)
        intent.putExtra("content", content)
        // Request code 275 is matched in onActivityResult, which reads back the "content" extra.
        startActivityForResult(intent, 275)

    }

    private fun openGalleryPicker() {
        // Picks a single image, cropped to a 310:410 cover ratio and compressed; the result comes
        // back under request code 188.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageEngine.get()).selectionMode(PictureConfig.SINGLE).isSingleDirectReturn(true)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).minimumCompressSize(200).isWeChatStyle(true)
            .isEnableCrop(true).rotateEnabled(false).showCropGrid(false).withAspectRatio(310, 410).isCompress(true)
            .forResult(188)
    }

    private fun openLabelSelector() {
        // Passes the current labels so the selector can start from them; the result arrives under
        // 276 as a JSON "labels" extra.
        SelectLabelActivity.start(this, book.labelList, 276)
    }

    private fun openClassificationPicker() {
        ClassificationTagsActivity.start(this, book.classificationId.toLong())
    }

    private fun setPublishEnabled(enabled: Boolean) {
        tb_lay_btn.setShowShadow(enabled)
        tb_tv_publish.isEnabled = enabled
    }

    private fun uploadCover() {
        // Ignores a second quick tap so the cover is not uploaded twice.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return
        }
        showLoading()
        // Prefers the compressed file and falls back to the cropped one when compression did not
        // apply.
        selectedMedia?.let { media ->
            if (media.isCompressed) {
                presenter.uploadCover(File(media.compressPath))
            } else {
                presenter.uploadCover(File(media.cutPath))
            }
        }
    }

    /**
     * Last step of the save chain, reached with the new book id after presenter.saveBook.
     */
    override fun onUploadProgress(bookId: Long) {
        showToast(R.string.create_succeed)
        book.bookId = bookId

        val intent = Intent()
        intent.putExtra("book", book)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onUploadFile(file: UpFileBean) {
        book.fid = file.fid
        book.bookCover = file.fileUrl
        // The file id and cover URL must be on the book before it is saved, so saving waits for
        // this upload callback.
        presenter.saveBook(book)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 273 && resultCode == Activity.RESULT_OK){
            // A missing name from the editor is stored as empty, which keeps saving disabled.
            book.bookName = data?.getStringExtra("name") ?: ""
            tv_name.text = book.bookName
            updatePublishState()
        }
        else if (requestCode == 274 && resultCode == Activity.RESULT_OK){
            // The id arrives as a Long and is narrowed to Int. A missing id becomes 0, which
            // counts as no classification.
            book.classificationId = data?.getLongExtra("id", 0)?.toInt() ?: 0
            book.classification = data?.getStringExtra("name") ?:""
            tv_classification.text = book.classification
            updatePublishState()
        }
        else if (requestCode == 275 && resultCode == Activity.RESULT_OK){
            book.bookDesc = data?.getStringExtra("content") ?: ""
            tv_description.text = book.bookDesc
            updatePublishState()
        }
        else if (requestCode == 276 && resultCode == Activity.RESULT_OK){
            data?.let {
                // Replaces the whole label list with the JSON array from the selector.
                book.labelList = GsonUtils.fromJson<ArrayList<LabelBean>>(it.getStringExtra("labels"),
                    GsonUtils.getListType(LabelBean::class.java)
                )
                // All three chips are hidden first so a shorter new list leaves no old labels
                // showing. With two labels, chips 1 and 2 show and chip 3 stays hidden; labels
                // past the third are not shown.
                tv_label_1.visibility = View.GONE
                tv_label_2.visibility = View.GONE
                tv_label_3.visibility = View.GONE
                if (book.labelList.size > 0) {
                    tv_label_1.visibility = View.VISIBLE
                    tv_label_1.text = book.labelList[0].lable
                    if (book.labelList.size > 1) {
                        tv_label_2.visibility = View.VISIBLE
                        tv_label_2.text = book.labelList[1].lable
                        if (book.labelList.size > 2) {
                            tv_label_3.visibility = View.VISIBLE
                            tv_label_3.text = book.labelList[2].lable
                        }
                    }
                }
                updatePublishState()
            }
        }
        else if (requestCode == 188 && resultCode == -1) {
            // The resultCode -1 checked above is Activity.RESULT_OK. Only the first picked item is
            // used, matching single selection mode.
            val selectList = PictureSelector.obtainMultipleResult(data)
            selectList[0]?.let { media ->
                selectedMedia = media
                if (media.isCompressed) {
                    val path = media.compressPath
                    ImageLoader.loadRoundedImage(
                        context = this,
                        url = path,
                        iv = iv_book_cover,
                        ignoreLoadClose = true
                    )
                } else {
                    val realPath = media.cutPath
                    ImageLoader.loadRoundedImage(
                        context = this,
                        url = realPath,
                        iv = iv_book_cover,
                        ignoreLoadClose = true
                    )
                }

            }
            updatePublishState()
        }
        else if (requestCode == 546 && resultCode == Activity.RESULT_OK){
            // Resets to no action first, so a result without an "action" extra clears any earlier
            // choice.
            tv_action.text = StringUtils.getString(R.string.none)
            book.actionId = 0
            data?.let {
                val activity = it.getSerializableExtra("action")
                if (activity != null){
                    // The extra is the network ActivityInfo type imported as ActivitiesResponse,
                    // not Android's ActivityInfo.
                    val activity = activity as ActivitiesResponse
                    tv_action.text = activity.title
                    book.actionId = activity.activitiesID
                    updatePublishState()
                }
            }
        }
    }
}

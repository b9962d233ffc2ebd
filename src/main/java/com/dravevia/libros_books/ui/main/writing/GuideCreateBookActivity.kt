/*
 * Collects the new book's name and cover as the first step of a three-screen create-book flow,
 * then hands the presenter's book to SelectClassificationActivity. Typing updates
 * presenter.book.bookName. A gallery pick crops and compresses an image and passes the file to
 * presenter.uploadCover. A result from SelectActionActivity sets or clears actionId. showEmpty3
 * keeps the next button tied to both name and cover being present. The screen closes on the
 * toolbar skip button, on a confirmed back press, or when the FINISH_CREATE_BOOK event arrives
 * after the book is created later in the flow.
 */
package com.dravevia.libros_books.ui.main.writing

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.component.ImageEngine
import com.dravevia.libros_books.net.res.ActivityInfo as ActivitiesResponse
import com.dravevia.libros_books.ui.adapter.ToolbarAdapter
import com.dravevia.libros_books.ui.author.SelectActionActivity
import com.dravevia.libros_books.ui.dialog.ConfirmDialogBuilder
import com.dravevia.libros_books.ui.main.presenter.BookActionView
import com.dravevia.libros_books.ui.main.presenter.CreateBookPresenter
import com.dravevia.libros_books.util.ImageLoader
import com.dravevia.libros_books.util.addTextChangedRegexSingleLine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_select_book_cover.*
import java.io.File

class GuideCreateBookActivity :
    BaseActivity<CreateBookPresenter>(com.dravevia.bookista.R.layout.activity_select_book_cover),
    BookActionView {

  companion object {
    fun start(context: Context) =
        context.startActivity(Intent(context, GuideCreateBookActivity::class.java))
  }

  override fun getScreenName(): String = "引导-创建书籍"

  override fun showEmpty3() {
    // Runs after every name edit and once during setup. bookCover is not set anywhere in this
    // activity, so the button only enables once something outside it fills that field.
    btn_next.isEnabled =
        presenter.book.bookName.isNotEmpty() && presenter.book.bookCover.isNotEmpty()
  }

  override fun loadData() {}

  override fun reloadBooks() {}

  override fun onBookCreated() {}

  override fun onViewInitialized() {
    iv_book_cover.setOnClickListener {
      // Picks a single image and returns straight after selection, crops it to a 310:410 frame
      // without rotation, and compresses it. 188 is the request code that onActivityResult checks
      // for.
      PictureSelector.create(this)
          .openGallery(PictureMimeType.ofImage())
          .imageEngine(ImageEngine.get())
          .selectionMode(PictureConfig.SINGLE)
          .isSingleDirectReturn(true)
          .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
          .minimumCompressSize(200)
          .isWeChatStyle(true)
          .isEnableCrop(true)
          .rotateEnabled(false)
          .showCropGrid(false)
          .withAspectRatio(310, 410)
          .isCompress(true)
          .forResult(188)
    }
    btn_next.setOnClickListener { SelectClassificationActivity.start(this, presenter.book) }
    lay_action.setOnClickListener { SelectActionActivity.start(this, presenter.book.actionId) }
  }

  override fun initView() {
    bindTitleAdapter(
        ToolbarAdapter(getString(com.dravevia.bookista.R.string.title_book_create),
            getString(com.dravevia.bookista.R.string.login_skip)) { finish() })
    edit_name.addTextChangedRegexSingleLine()
    edit_name.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        presenter.book.bookName = s.toString()
        showEmpty3()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })
    showEmpty3()
    // Lets SelectLabelActivity close this screen once the book is created, so the flow does not
    // come back here.
    LiveEventBus.get<Any>("FINISH_CREATE_BOOK").observe(this, Observer<Any> { finish() })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // -1 is Activity.RESULT_OK, so a cancelled pick or action selection changes nothing.
    if (requestCode == 188 && -1 == resultCode) {
      // Cover picked in the gallery: prefer the compressed file, else the cropped one
      val media = PictureSelector.obtainMultipleResult(data)[0]
      media?.run {
        if (isCompressed) {
          ImageLoader.loadRoundedImage(getActivity(), compressPath, iv_book_cover)
          presenter.uploadCover(File(compressPath))
        } else {
          ImageLoader.loadRoundedImage(getActivity(), cutPath, iv_book_cover)
          presenter.uploadCover(File(cutPath))
        }
      }
    } else if (requestCode == 546 && -1 == resultCode) {
      // The label and id are reset first, so a result with no "action" extra clears an earlier
      // choice. For example, actionId 7 becomes 0 and the text shows the none string.
      tv_action.text = StringUtils.getString(com.dravevia.bookista.R.string.none)
      presenter.book.actionId = 0
      data?.getSerializableExtra("action")?.let {
        (it as ActivitiesResponse).run {
          tv_action.text = title
          presenter.book.actionId = activitiesID
        }
      }
    }
  }

  override fun onBackPressed() {
    // Back only leaves after the user confirms the dialog, because calling super inside
    // setOnConfirm is what finishes the activity.
    ConfirmDialogBuilder(getActivity()) {
      setContent(this@GuideCreateBookActivity.getString(com.dravevia.bookista.R.string.tip_guide_back))
      setOnConfirm {
        super.onBackPressed()
      }
    }.show()
  }
}

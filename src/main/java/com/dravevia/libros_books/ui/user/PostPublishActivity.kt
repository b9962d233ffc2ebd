/*
 * Lets the user write a text post with at most one optional picture and send it through the
 * presenter. The gallery button opens a single-image picker, and onActivityResult stores the
 * chosen file in photoFile and shows a preview. The remove button clears photoFile again. A text
 * watcher enables the toolbar send button only while the text is non-empty and keeps the counter
 * below the box up to date. Sending runs checkPublish, which picks the upload-then-publish path
 * when photoFile is set and the text-only path when it is not.
 */
package com.dravevia.libros_books.ui.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bumptech.glide.Glide
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.component.ImageEngine
import com.dravevia.libros_books.ui.adapter.PublishToolbarAdapter
import com.dravevia.libros_books.ui.user.presenter.PostPublishPresenter
import com.dravevia.libros_books.ui.user.presenter.UserMessageView
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.addTextChangedRegex
import com.dravevia.libros_books.util.pulse
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_post_publish.*
import kotlinx.android.synthetic.main.layout_toolbar_btn.*
import org.jetbrains.anko.textColorResource
import java.io.File

/**
 * 文件 PostPublishActivity
 * 描述 朋友圈发布
 */
class PostPublishActivity : BaseActivity<PostPublishPresenter>(R.layout.activity_post_publish), UserMessageView {

    /**
     * Inside this class the private title below shadows the Activity's own title property, so this
     * returns that fixed string.
     */
    override fun getScreenName(): String = title
    private val title = "编辑动态"
    private var photoFile: File? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PostPublishActivity::class.java))
        }
    }


    override fun loadData() = Unit

    override fun onViewInitialized() {
        iv_image.setOnClickListener {
            // The picker allows one image and compresses it, and it returns as soon as one is
            // tapped. Its result comes back under CHOOSE_REQUEST, the code onActivityResult checks
            // for.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngine.get())
                .selectionMode(PictureConfig.SINGLE)
                .minimumCompressSize(200)
                .isSingleDirectReturn(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isWeChatStyle(true)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        // Puts the placeholder back and clears photoFile, so the next send takes the text-only
        // branch.
        iv_remove.setOnClickListener {
            iv_remove.visibility = View.GONE
            iv_image.setImageResource(R.mipmap.ic_add_picture)
            photoFile = null
        }
    }

    override fun initView() {
        bindTitleAdapter(PublishToolbarAdapter(getString(R.string.titile_post_create), R.mipmap.ic_send) {
            checkPublish()
        })
        // The send button starts disabled. Only the text watcher enables it, so choosing a picture
        // without typing text does not enable sending.
        setPublishOver(false)
        edit_content.addTextChangedRegex()
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    setPublishOver(isNotEmpty())
                    // The counter is capped, but this watcher does not cut the text. At 412
                    // characters it shows "400/400" in the main color and pulses, and at 120 it
                    // shows "120/400" in grey.
                    val len = if (length >= 400) {
                        tv_count.textColorResource = R.color.AppMainColor
                        pulse(tv_count)
                        400
                    } else {
                        tv_count.textColorResource = R.color.col_cc
                        length
                    }
                    tv_count.text = "$len/400"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The toolbar shadow and the enabled state of the send button always change together.
     */
    private fun setPublishOver(boolean: Boolean) {
        tb_lay_btn.setShowShadow(boolean)
        tb_iv_publish.isEnabled = boolean
    }

    private fun checkPublish() {
        // A fast repeated tap returns here, before the loading view is shown and before a second
        // request can start.
        if (DoubleClickUtils.isFastDoubleClick()) return
        // Trimmed before sending, so "  hi " is sent as "hi".
        val txt = edit_content.text.toString().trim()
        showLoading()
        // The upload call takes a list, so the one picked file is wrapped in a list of size one.
        photoFile?.let {
            val mutableList = mutableListOf<File>()
            mutableList.add(it)
            presenter.uploadImagesAndPublish(mutableList, txt)
        } ?: kotlin.run {
            val publishBean = PublishBean()
            publishBean.txt = txt
            presenter.publish(publishBean)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick fails this check, so any earlier photo and its preview stay as they
        // were.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Single selection mode means only the first entry is read.
            val media = selectList[0]
            // Path order is the compressed file if there is one, then androidQToPath when it is
            // not null, otherwise realPath.
            photoFile = when {
                media.isCompressed -> File(media.compressPath)
                media.androidQToPath != null -> File(media.androidQToPath)
                else -> File(media.realPath)
            }
            Glide.with(this).load(photoFile).into(iv_image)
            iv_remove.visibility = View.VISIBLE
        }
    }
}

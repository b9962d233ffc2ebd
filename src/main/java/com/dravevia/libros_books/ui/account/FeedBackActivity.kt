/*
 * Collects feedback text plus an optional single image. submit drops fast repeat taps and needs at
 * least 10 trimmed characters. With a file chosen, it is uploaded with the text through
 * submitFeedback. Without one, a FeedbackBean (imgs 0, empty url) is turned into JSON with
 * fastjson and passed to sendFeedback. PictureSelector picks the image, and onActivityResult
 * stores the file, previews it with Glide and shows the remove button. That button clears the file
 * and restores the placeholder.
 */
package com.dravevia.libros_books.ui.account

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ColorUtils
import com.bumptech.glide.Glide
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.FeedbackBean
import com.dravevia.libros_books.component.ImageEngine
import com.dravevia.libros_books.ui.account.presenter.FeedBackPresenter
import com.dravevia.libros_books.ui.account.presenter.PlainRechargeView
import com.dravevia.libros_books.ui.adapter.PublishToolbarAdapter
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.addTextChangedRegex
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import kotlinx.android.synthetic.main.activity_feedback.*

import java.io.File

/**反馈*/
class FeedBackActivity :
    BaseActivity<FeedBackPresenter>(R.layout.activity_feedback),
    PlainRechargeView {

    private val title = "反馈"

    /**
     * Null means no image is attached, and submit uses that to pick between the upload path and
     * the text-only JSON path.
     */
    private var selectedFile: File? = null
        set(value) {
            field = value
        }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FeedBackActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun submit() {
        // A second tap shortly after the first is dropped without any message.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return
        }
        val content = edit_content.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.toast_feed_content)
            return
        }

        // The length is counted after trimming. For example, "  abcdefghi  " counts as 9 and is
        // rejected, even though the counter shows 13.
        if (content.length < 10) {
            showToast(R.string.toast_score_content_count)
            return
        }

        // Loading is shown before both submit paths, so the presenter's callbacks must dismiss it.
        showLoading()
        selectedFile?.let {
            presenter.submitFeedback(arrayListOf(it), content)
        } ?: FeedbackBean().apply {
            txt = content
            imgs = 0
            url = ""
        }.also {
            presenter.sendFeedback(JSON.toJSONString(it))
        }
    }

    override fun getScreenName(): String = title

    override fun onViewInitialized() {
        iv_image.setOnClickListener {
            // Single selection with compression, returning as soon as one image is picked. The
            // result comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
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
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The counter shows the raw length, whitespace included, while submit checks the
                // trimmed length.
                tv_count.text = s.length.toString().trim()
                tv_count.setTextColor(
                    if (s.length >= 500) {
                        ColorUtils.getColor(R.color.col_red)
                    } else {
                        ColorUtils.getColor(R.color.col_90)
                    }
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        iv_remove.setOnClickListener {
            iv_remove.visibility = View.GONE
            iv_image.setImageResource(R.mipmap.ic_add_picture)
            // With the file cleared, the next submit goes down the text-only JSON path.
            selectedFile = null
        }
    }

    override fun initView() {
        val title: String = getString(R.string.account_feedback)
        bindTitleAdapter(PublishToolbarAdapter(title, R.mipmap.ic_send, {
            submit()
        }))

        edit_content.addTextChangedRegex()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // 图片选择结果回调
            val p: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // Paths are tried in order: the compressed file if compression ran, then
            // androidQToPath when it is set, then realPath. Only the first result is read,
            // matching single-selection mode.
            selectedFile = if (p[0].isCompressed) File(p[0].compressPath)
            else {
                if (p[0].androidQToPath != null) {
                    File(p[0].androidQToPath)
                } else File(p[0].realPath)
            }
            // Glide loads the preview from the chosen file itself, so this is the same file that
            // submit will upload.
            Glide.with(this).load(selectedFile).into(iv_image)
            iv_remove.visibility = View.VISIBLE
        }
    }

    override fun loadData() {

    }
}

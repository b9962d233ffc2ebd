/*
 * Screen for writing a post under a topic. The caller opens it with a topic id and a request code.
 * The user enters a title and body and may attach one gallery image. The toolbar send button runs
 * publish(), which checks the input, disables the button, shows loading and hands off to the
 * presenter, which answers through onPublishFailed or onPublishSuccess. selectedImage is shared
 * state, written by the picker result and the remove button and read by publish().
 */
package com.dravevia.libros_books.ui.talk

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.bumptech.glide.Glide
import com.dravevia.bookista.R
import com.dravevia.libros_books.base.BaseActivity
import com.dravevia.libros_books.bean.PublishBean
import com.dravevia.libros_books.bean.TalkPost
import com.dravevia.libros_books.component.ImageEngine
import com.dravevia.libros_books.ui.adapter.PublishToolbarAdapter
import com.dravevia.libros_books.ui.talk.presenter.TalkPostPublishPresenter
import com.dravevia.libros_books.ui.talk.presenter.TalkPostPublishView
import com.dravevia.libros_books.util.DoubleClickUtils
import com.dravevia.libros_books.util.pulse
import com.dravevia.libros_books.util.addTextChangedRegex
import com.dravevia.libros_books.util.addTextChangedRegexSingleLine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import kotlinx.android.synthetic.main.activity_talk_post_publish.*
import kotlinx.android.synthetic.main.layout_toolbar_btn.*
import org.jetbrains.anko.textColorResource
import java.io.File

/**
 * description 发布话题帖子
 *
 */
class TalkPostPublishActivity : BaseActivity<TalkPostPublishPresenter>(R.layout.activity_talk_post_publish), TalkPostPublishView {

    /**
     * When non-null, publish() takes the image path instead of the text-only path.
     */
    private var selectedImage:File? = null

    /**
     * Changes the toolbar shadow and the send icon together. It is disabled while a request runs
     * so repeated taps cannot send twice, and re-enabled only on failure, because success closes
     * the screen.
     */
    private fun setPublishButtonState(b: Boolean) {
        tb_lay_btn.setShowShadow(b)
        tb_iv_publish.isEnabled = b
    }

    private fun publish() {
        // Drops taps that DoubleClickUtils judges too close to the previous one.
        if (DoubleClickUtils.isFastDoubleClick()) {
            return
        }
        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        val title = edit_title.text.toString().trim()
        val content: String = edit_content.text.toString().trim()
        if (title.isEmpty()) {
            showToast(R.string.hint_title)
            return
        }
        if (content.isEmpty()) {
            showToast(R.string.input_content)
            return
        }
        setPublishButtonState(false)
        showLoading()
        // With an image, the title and content go to publishWithImages as separate arguments.
        // Without one, the content is wrapped in a PublishBean's txt field.
        if (selectedImage != null){
            val images = ArrayList<File>()
            images.add(selectedImage!!)
            presenter.publishWithImages(images, title, content)
            return
        } else {
            val data = PublishBean()
            data.txt = content
            presenter.publish(title, data)
        }
    }

    override fun onPublishFailed() {
        showToast(R.string.toast_send_failed)
        dismissLoading()
        setPublishButtonState(true)
    }

    /**
     * The new post returns under the "data" key with RESULT_OK, reaching the activity that called
     * start().
     */
    override fun onPublishSuccess(data: TalkPost) {
        val i = Intent()
        i.putExtra("data", data)
        setResult(Activity.RESULT_OK, i)
        finish()
    }


    override fun getScreenName(): String {
        return "编辑话题帖子"
    }

    override fun onViewInitialized() {
        edit_title.addTextChangedRegexSingleLine()
        edit_content.addTextChangedRegex()
        edit_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The label caps the count at 1000. For example, 1200 characters show
                    // "1000/1000" in the main color with a pulse, while 999 shows "999/1000" in
                    // the grey color. This watcher only changes the label and does not shorten the
                    // text.
                    var count = s.toString().length
                    if (count >= 1000) {
                        tv_count.textColorResource = R.color.AppMainColor
                        pulse(tv_count)
                        count = 1000
                    } else {
                        tv_count.textColorResource = R.color.col_cc
                    }
                    tv_count.text = "$count/1000"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        iv_image.setOnClickListener {
            // Opens a single-image gallery picker with compression that returns right after one
            // pick. The result comes back to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngine.get())
                .selectionMode(PictureConfig.SINGLE)
                .minimumCompressSize(200)
                .isSingleDirectReturn(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }

        iv_remove.setOnClickListener {
            // Restores the placeholder and drops the file, so the next publish is text-only.
            iv_remove.visibility = View.GONE
            iv_image.setImageResource(R.mipmap.ic_add_picture)
            selectedImage = null
        }
    }

    override fun initView() {
        // The topic id is 0 when the launcher passed none.
        presenter.topicId = intent.getLongExtra("id", 0L)

        bindTitleAdapter(PublishToolbarAdapter(getString(R.string.talk_post_publish), R.mipmap.ic_send, {
            publish()
        }))
    }

    override fun loadData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Only the first entry is read, which matches the single-selection mode. The
            // compressed file is preferred, then androidQToPath, then realPath.
            val file = if (selectList[0].isCompressed) {
                File(selectList[0].compressPath)
            } else {
                if (selectList[0].androidQToPath != null) {
                    File(selectList[0].androidQToPath)
                } else {
                    File(selectList[0].realPath)
                }
            }
            selectedImage = file
            KeyboardUtils.hideSoftInput(this)
            Glide.with(this).load(selectedImage).into(iv_image)
            iv_remove.visibility = View.VISIBLE
        }
    }


    companion object {
        /**
         * Starts the screen for a result, so the caller gets the published post back in its own
         * onActivityResult.
         */
        fun start(activity: Activity, id: Long, requestCode: Int) {
            val i = Intent(activity, TalkPostPublishActivity::class.java)
            i.putExtra("id", id)
            activity.startActivityForResult(i, requestCode)
        }
    }


}

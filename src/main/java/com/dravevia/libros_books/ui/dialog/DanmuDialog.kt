/*
 * Shows one ReadingRecord's text in a centered popup, with a like button and a reply icon. Night
 * mode, read from ReadSettingManager, selects the backgrounds, text colors and like-button tints.
 * Tapping like flips the record's local status and sends the new value through
 * ApiRequests.getCollectStatus. Tapping reply leaves immersive fullscreen, opens InputDialog and
 * restores fullscreen when that dialog is dismissed. A publish from the input dialog sends a
 * ChapterReplyRequest and reports the result with a toast.
 */
package com.dravevia.libros_books.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.dravevia.bookista.R
import com.dravevia.bookista.R as LibrosR
import com.dravevia.libros_books.net.ApiRequests
import com.dravevia.libros_books.net.call.ResultObserver
import com.dravevia.libros_books.net.request.ChapterReplyRequest
import com.dravevia.libros_books.net.res.ReadActionReporter
import com.dravevia.libros_books.net.res.ReadingRecord
import com.dravevia.libros_books.ui.common.presenter.EmptyPresenter
import com.dravevia.libros_books.util.BarUtils
import com.dravevia.libros_books.util.ReadSettingManager
import com.dravevia.libros_books.widget.like.LikeButton
import com.dravevia.libros_books.widget.like.OnLikeListener
import com.lxj.xpopup.core.CenterPopupView

/**
 * 弹幕弹窗
 */
class DanmuDialog(private val activity: Activity, val comment: ReadingRecord) :CenterPopupView(activity){
    private val presenter = EmptyPresenter()

    /**
     * Restores the reading screen's immersive fullscreen. Navigation is hidden as well only when
     * the full-screen setting is on. It mirrors disableReadMode.
     */
    private fun enableReadMode() {
        BarUtils.setImmersiveFullscreen(activity)
        val readSetting = ReadSettingManager.getInstance()
        if (readSetting.isFullScreen) {
            BarUtils.setHideNavigationImmersive(activity)
        }
    }

    /**
     * Sets the liked and unliked tints for the current theme: dark red and light gray at night,
     * red and white by day.
     */
    private fun updateLikeColors() {
        val readSetting = ReadSettingManager.getInstance()
        if (readSetting.isNightMode) {
            this@DanmuDialog.findViewById<LikeButton>(LibrosR.id.btn_like)
                .setLikeColorFilter(ColorUtils.getColor(R.color.col_red_dark))
            this@DanmuDialog.findViewById<LikeButton>(LibrosR.id.btn_like)
                .setUnLikeColorFilter(Color.LTGRAY)
        } else {
            this@DanmuDialog.findViewById<LikeButton>(LibrosR.id.btn_like)
                .setLikeColorFilter(ColorUtils.getColor(R.color.col_red))
            this@DanmuDialog.findViewById<LikeButton>(LibrosR.id.btn_like)
                .setUnLikeColorFilter(Color.WHITE)
        }
    }

    /**
     * Undoes enableReadMode so that the reply input can use the normal system bars, clearing
     * hidden navigation only if it was set.
     */
    private fun disableReadMode() {
        BarUtils.clearFullscreen(activity)
        val readSetting = ReadSettingManager.getInstance()
        if (readSetting.isFullScreen) {
            BarUtils.clearHideNavigation(activity)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_danmu

    override fun onCreate() {
        val readSetting = ReadSettingManager.getInstance()
        // Only night mode changes the content background, text color and backgrounds. Day mode
        // only tints the reply icon white. Both branches start the like button as liked exactly
        // when status is 1.
        if (readSetting.isNightMode) {
            this@DanmuDialog.findViewById<TextView>(LibrosR.id.tv_content)
                .setBackgroundResource(R.drawable.btn_solid_73_15)
            this@DanmuDialog.findViewById<TextView>(LibrosR.id.tv_content).setTextColor(Color.LTGRAY)

            this@DanmuDialog.findViewById<ImageView>(LibrosR.id.iv_comment).setColorFilter(Color.LTGRAY)
            this@DanmuDialog.findViewById<ImageView>(LibrosR.id.iv_comment)
                .setBackgroundResource(R.drawable.cir_73)

            this@DanmuDialog.findViewById<View>(LibrosR.id.lay_like)
                .setBackgroundResource(R.drawable.cir_73)
            this@DanmuDialog.findViewById<LikeButton>(LibrosR.id.btn_like)
                .isLiked = comment.status == 1
        } else {
            this@DanmuDialog.findViewById<ImageView>(LibrosR.id.iv_comment)
                .setColorFilter(Color.WHITE)
            this@DanmuDialog.findViewById<LikeButton>(LibrosR.id.btn_like)
                .isLiked = comment.status == 1
        }
        this@DanmuDialog.findViewById<TextView>(LibrosR.id.tv_content).text = comment.description
        updateLikeColors()
        this@DanmuDialog.findViewById<ImageView>(LibrosR.id.iv_comment).setOnClickListener {
            showReplyInput()
        }
        this@DanmuDialog.findViewById<LikeButton>(LibrosR.id.btn_like)
            .setOnLikeListener(object : OnLikeListener {
                override fun onLikeChanged(button: LikeButton?, liked: Boolean) {
                    // Toggles from the stored status, not from the liked argument. For example, 1
                    // becomes 0, and 0 or any other value becomes 1.
                    comment.status = if (comment.status == 1) 0 else 1
                    // The status just flipped is what is sent. The response callback below leaves
                    // the dialog unchanged.
                    ApiRequests.getCollectStatus(
                        presenter,
                        comment.readDuration,
                        comment.wordTotal,
                        0L,
                        comment.status,
                        LikeRequestCallback()
                    )
                }
            })
    }

    /**
     * 显示回复输入框
     */
    fun showReplyInput() {
        // Fullscreen is cleared before the input dialog appears and re-entered only through
        // onDismiss below, so both leaving paths end in read mode.
        disableReadMode()
        // The block configures the InputDialog: the replied-to name comes from the record's
        // bookName.
        InputDialog(activity) {
            replyName = comment.bookName
            onPublishClick = { message ->
                val reply = ChapterReplyRequest(
                    comment.readDuration,
                    comment.chapterTotal,
                    comment.wordTotal,
                    0L,
                    message
                )
                reply.request(presenter, {
                    ToastUtils.showShort(R.string.send_success)
                }, { code ->
                    if (code == 15226)
                        ToastUtils.showShort(R.string.comment_failed_deleted)
                    else
                        ToastUtils.showShort(R.string.toast_send_failed)
                })
            }
            onDismiss = {
                enableReadMode()
            }
        }.showDialog()
    }

    class LikeRequestCallback : ResultObserver<ReadActionReporter>() {
        override fun onSuccess(response: ReadActionReporter) {
        }

        override fun onFailure(code: Int) {
        }
    }
}

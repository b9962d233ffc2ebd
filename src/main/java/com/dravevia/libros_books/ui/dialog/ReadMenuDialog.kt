/*
 * Abstract attached popup with a comment icon whose click runs the subclass's onCommentClick and
 * then closes the popup. Its rounded background colour is chosen from the reader's night-mode
 * setting each time onCreate runs.
 */
package com.dravevia.libros_books.ui.dialog

import com.blankj.utilcode.util.ColorUtils
import android.content.Context
import android.widget.ImageView
import com.dravevia.bookista.R
import com.dravevia.libros_books.util.ReadSettingManager
import com.lxj.xpopup.core.AttachPopupView
import com.noober.background.drawable.DrawableCreator
import org.jetbrains.anko.backgroundDrawable

abstract class ReadMenuDialog(context: Context) : AttachPopupView(context) {
    override fun onCreate() {
        val ivComment: ImageView = findViewById(R.id.iv_comment)
        ivComment.setOnClickListener(ViewClickListener { v ->
            onCommentClick()
            dismiss()
        })
        val bgColor: Int
        // The setting is read once per onCreate, so a night-mode change while the popup is open
        // does not recolour it.
        bgColor = if (ReadSettingManager.getInstance().isNightMode) {
            ColorUtils.getColor(com.dravevia.bookista.R.color.col_73)
        } else {
            ColorUtils.getColor(com.dravevia.bookista.R.color.col_1a)
        }
        // The rounded drawable, with the dp_10 corner radius and that colour, becomes this view's
        // background.
        backgroundDrawable = DrawableCreator.Builder()
                .setCornersRadius(context.resources.getDimension(com.dravevia.bookista.R.dimen.dp_10))
                .setSolidColor(bgColor)
                .build()
    }

    /**
     * Called before dismiss, so the popup has not started closing yet when a subclass handles the
     * click.
     */
    abstract fun onCommentClick()

    override fun getImplLayoutId(): Int {
        return com.dravevia.bookista.R.layout.dialog_read_menu
    }
}

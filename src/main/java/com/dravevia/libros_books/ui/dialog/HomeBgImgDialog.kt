/*
 * A bottom sheet offers two ways to choose a home background. The system option opens
 * UserHomeBgActivity, and the camera option hands off to the caller's toCamera callback.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import com.dravevia.bookista.R
import com.dravevia.libros_books.ui.user.UserHomeBgActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.dialog_home_bg_img.view.*

class HomeBgImgDialog(context: Context, private var toCamera: () -> Unit) : BottomPopupView(context) {

    fun showDialog() {
        XPopup.Builder(context)
                .asCustom(this)
                .show()
    }

    override fun onCreate() {
        super.onCreate()
        tv_cancel.setOnClickListener { dismiss() }
        tv_system.setOnClickListener { UserHomeBgActivity.start(context);dismiss() }
        // Each option does its action first and then dismisses, while cancel only dismisses.
        tv_camera.setOnClickListener { toCamera();dismiss() }
    }

    override fun getImplLayoutId() = R.layout.dialog_home_bg_img
}

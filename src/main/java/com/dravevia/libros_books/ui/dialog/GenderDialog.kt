/*
 * A bottom sheet lets the user pick a gender and passes it to select as an integer: 1 for man, 2
 * for woman and 0 for the secret option. Cancel passes nothing.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import com.dravevia.bookista.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.dialog_gender.view.*

class GenderDialog(context: Context, private var select: (p: Int) -> Unit) : BottomPopupView(context) {

    fun showDialog() {
        XPopup.Builder(context)
                .asCustom(this)
                .show()
    }

    override fun onCreate() {
        super.onCreate()
        tv_cancel.setOnClickListener {
            dismiss()
        }
        // Each option calls select with its code first and then closes the sheet.
        tv_man.setOnClickListener { select(1);dismiss() }
        tv_woman.setOnClickListener { select(2);dismiss() }
        tv_secret.setOnClickListener { select(0);dismiss() }
    }

    override fun getImplLayoutId() = R.layout.dialog_gender
}

/*
 * Popup for editing a city. The field starts with the given city, and confirm passes the field's
 * current text, which may be empty or unchanged, to the callback before closing. Cancel closes
 * without calling the callback.
 */
package com.dravevia.libros_books.ui.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.dravevia.bookista.R
import com.dravevia.bookista.R as LibrosR
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

class EditCityDialog(context: Context, private val city: String, var confirm: (city: String) -> Unit)  :CenterPopupView(context){
    fun showDialog() {
        XPopup.Builder(context).asCustom(this).show()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_edit_city

    override fun onCreate() {
        super.onCreate()
        findViewById<EditText>(LibrosR.id.edit_city).setText(city)

        findViewById<TextView>(LibrosR.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(LibrosR.id.tv_confirm).setOnClickListener {
            // The text is read at click time, so it holds whatever the user typed.
            confirm.invoke(findViewById<EditText>(LibrosR.id.edit_city).text.toString())
            dismiss()
        }
    }
}

/*
 * Saves each checked-state change of the switch it is attached to as the image-load-closed flag in
 * AppPrefs.
 */
package com.dravevia.libros_books.ui.setting

import android.widget.CompoundButton
import com.dravevia.libros_books.account.AppPrefs

internal object SwitchChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppPrefs.setImageLoadClose(isChecked)
    }
}

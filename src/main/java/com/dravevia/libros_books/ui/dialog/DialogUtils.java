/*
 * Static helpers that open XPopup dialogs: a bottom list shown through BottomListDialog, and a
 * confirm dialog inflated from the app's dialog_confirm layout. The three shorter confirm methods
 * all route into showConfirmDialog. They pass null for the parts they don't take, and each passes
 * a null cancel listener.
 */
package com.dravevia.libros_books.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravevia.bookista.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class DialogUtils {

    /**
     * The items and selectListener are handed straight to BottomListDialog, which XPopup shows as
     * a custom popup.
     */
    public static void showListDialog(@NonNull Context context, String[] items, OnSelectListener selectListener) {
        new XPopup.Builder(context)
                .asCustom(new BottomListDialog(context, items, selectListener))
                .show();
    }

    public static void showConfirmDialog(@NonNull Context context, CharSequence title,
                                         CharSequence content, CharSequence subContent,
                                         OnConfirmListener listener, OnCancelListener cancelListener,
                                         boolean showCancel) {
        // A null context shows nothing and returns.
        if (context == null) {
            return;
        }
        // The arguments go to asConfirm by position, with a leading null and the app's own
        // dialog_confirm layout.
        new XPopup.Builder(context).asConfirm(null, title, content, subContent, listener, cancelListener, showCancel, R.layout.dialog_confirm).show();
    }

    public static void showSimpleConfirm(@NonNull Context context, String title, OnConfirmListener listener) {
        // Title only, with the flag showCancel set to false.
        showConfirmDialog(context, title, null, null, listener, null, false);
    }

    public static void showCancelableConfirm(@NonNull Context context, String title, OnConfirmListener listener, boolean showCancel) {
        showConfirmDialog(context, title, null, null, listener, null, showCancel);
    }

    /**
     * Same as the title-only form, plus the two extra texts.
     */
    public static void showThreeTextConfirm(@NonNull Context context, String title, String content, String subContent, OnConfirmListener listener) {
        showConfirmDialog(context, title, content, subContent, listener, null, false);
    }

}

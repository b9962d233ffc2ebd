/*
 * Shows and hides the soft keyboard for an EditText through the InputMethodManager system service.
 * showKeyboard hands its request to a Timer thread, while hideKeyboard acts at once using the
 * field's window token.
 */
package com.dravevia.libros_books.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * open or close soft keyboard
 * <p>
 */
public class KeyboardUtils {
    public static void showKeyboard(EditText editText, Context context) {
        // The zero-delay task runs on the Timer's own background thread after this method returns,
        // not on the caller's thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 0);
    }

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hide flags of 0 put no restriction on the request, so the keyboard is hidden however it
        // was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

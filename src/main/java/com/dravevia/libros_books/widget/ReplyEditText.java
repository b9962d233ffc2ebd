/*
 * An EditText for replies that keeps a colored "@name:" prefix at the start of its text. A text
 * watcher rebuilds the prefix when editing shortens the text below its length, onSelectionChanged
 * keeps the cursor after it, and getReplyText returns what follows it.
 */
package com.dravevia.libros_books.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.dravevia.bookista.R;

public class ReplyEditText extends AppCompatEditText {

    public ReplyEditText(@NonNull Context context) {
        super(context);
        initWatcher();
    }


    public ReplyEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWatcher();
    }

    public ReplyEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWatcher();
    }

    /**
     * The prefix is "@" + replyName + ":", so its length is replyName.length() + 2, the offset
     * used throughout.
     */
    private String replyName = "";
    //注意保存光标位置，索引要有replyName;
    private void initWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: for "Ann" the prefix "@Ann:" has 5 characters; deleting the colon
                // leaves 4, so the text is reset to just the prefix. The setText call reenters
                // here with length 5, which ends the loop.
                if (!TextUtils.isEmpty(replyName) && editable.length() < replyName.length() + 2) {
                    applyReplyPrefix();
                }
            }
        });
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The super constructor can trigger this callback before replyName's initializer has run,
        // while the field is still null.
        if (replyName == null) {
            return;
        }
        //禁止光标移动到@ATname里
        if (!TextUtils.isEmpty(replyName) && selEnd < replyName.length() + 2 && getText().length() >= replyName.length() + 2) {
            // Moves a cursor that would land inside the prefix to just after it; this is skipped
            // while the text is shorter than the prefix, which afterTextChanged then repairs.
            setSelection(replyName.length() + 2);
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    private void applyReplyPrefix() {
        SpannableString builder = new SpannableString("@" + replyName + ":");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.col_at));
        // The color covers "@" and the name but not the colon.
        builder.setSpan(colorSpan, 0, replyName.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setText(builder);
    }

    public void setReplyName(String name) {
        replyName = name;
        // Replaces the whole text with the prefix, dropping anything typed.
        applyReplyPrefix();
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyText() {
        if (TextUtils.isEmpty(replyName)) {
            return getText().toString();
        }
        if (getText().length() < replyName.length() + 2) {
            return "";
        }
        // Example: "@Ann:hello" gives "hello".
        return getText().toString().substring(replyName.length() + 2);
    }
}

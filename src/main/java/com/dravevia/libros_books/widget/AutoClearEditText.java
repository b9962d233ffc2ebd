/*
 * An EditText that shows a clear icon at its end while it has focus, holds text and is marked
 * editable, and empties itself when that icon is tapped. It listens to its own focus and text
 * changes to toggle the icon, and passes every change to an input listener. Each hiding of the
 * icon is reported to a delete listener. A handler debounces edits so that an update listener
 * fires once, 800 ms after typing stops.
 */
package com.dravevia.libros_books.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dravevia.bookista.R;
import com.dravevia.libros_books.util.RtlUtils;

public class AutoClearEditText extends AppCompatEditText
        implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Taken from an end drawable set in the layout if there is one, otherwise from a default
     * resource, and kept while hidden so it can be reattached.
     */
    private Drawable clearIcon;
    private boolean hasFocus;
    private DeleteListener deleteListener;
    private UpDataListener upDataListener;
    private InputListener inputListener;
    private Handler handler = new Handler();
    /**
     * Only governs the clear icon: when false the icon stays hidden, but typing is not blocked by
     * this class.
     */
    private boolean editable = true;

    public AutoClearEditText(Context context) {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Index 2 of the relative compound drawables is the end slot, so an icon declared there in
        // XML replaces the default.
        Drawable clearIcon1 = getCompoundDrawablesRelative()[2];

        if (clearIcon1 == null) {
            clearIcon = getResources().getDrawable(R.mipmap.icon_clear);
        } else {
            clearIcon = clearIcon1;
        }
        // setCompoundDrawablesRelative draws with the drawable's own bounds, so without this the
        // icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only notifies upDataListener, and runs once 800 ms after the last edit because each change
     * removes the pending post before afterTextChanged adds a new one. Example: three keys typed
     * 300 ms apart give a single onUpData 800 ms after the third.
     */
    private Runnable delayedClearTask = new Runnable() {
        @Override
        public void run() {

            if(upDataListener != null) {
                upDataListener.onUpData();
            }
        }
    };

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(delayedClearTask != null) {
            handler.removeCallbacks(delayedClearTask);
        }

        if (hasFocus) {
            if(!editable) {
                setClearIconVisible(false);
            }else {
                setClearIconVisible(s.length() > 0);
            }
        }

        if(inputListener == null)
            return;

        s.toString().trim();
        inputListener.onInput(s.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        handler.postDelayed(delayedClearTask, 800);
    }

    @Override
    public void onFocusChange(View view, boolean focus) {
        hasFocus = focus;
        if(!editable) {
            setClearIconVisible(false);
            return;
        }
        if (focus) {
            // True when the field already holds text, so focusing a filled field shows the icon;
            // losing focus does not hide it.
            boolean isEmpty = getText().length() > 0;
            setClearIconVisible(isEmpty);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawablesRelative()[2] != null) {
                // The hit area is the strip between the end padding and the total end padding,
                // which is the drawable plus its compound padding, on the right in LTR and on the
                // left in RTL. Example: width 500, paddingEnd 20 and total end padding 80 accept x
                // between 420 and 480 in LTR.
                boolean isTouched =
                        RtlUtils.isRtl() ?
                                (event.getX() < getTotalPaddingEnd())
                                        && (event.getX() > getPaddingEnd()) :
                                (event.getX() > getWidth() - getTotalPaddingEnd())
                                        && (event.getX() < getWidth() - getPaddingEnd());
                if (isTouched) {
                    // Emptying the text runs onTextChanged, which hides the icon and so calls
                    // onDelete.
                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        // onDelete fires on every hide, including when editing is disabled or an empty field gains
        // focus, not only after a clear tap.
        if (!visible) {
            if(deleteListener != null) {
                deleteListener.onDelete();
            }
        }

        Drawable icon = visible ? clearIcon : null;
        // The start, top and bottom drawables are read back and passed through so that only the
        // end slot changes.
        setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0],
                getCompoundDrawablesRelative()[1], icon, getCompoundDrawablesRelative()[3]);
    }

    public void setDeleteClick(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setEdit(boolean editable) {
        this.editable = editable;
    }

    public void setInputClick(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public  void setOnUpDataClick(UpDataListener clearClick) {
        this.upDataListener = clearClick;
    }

    public interface DeleteListener {
        void onDelete();
    }

    public interface InputListener {
        void onInput(String text);
    }

    public interface UpDataListener {
        void onUpData();
    }


}

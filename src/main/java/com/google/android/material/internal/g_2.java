/*
 * Measures label text with a shared TextPaint and caches the width until d marks it stale. Setting
 * a TextAppearance applies its measure state, the delegate's drawable state and its draw state to
 * the paint, then notifies the delegate. Asynchronous font loads go through field b, which marks
 * the width stale and calls the delegate's a(). The delegate is held through a WeakReference, so
 * once it is collected no notifications are sent.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class g_2 {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private final TextPaint a = new TextPaint(1);
    // Marks the cached width as stale and notifies the delegate when the font is loaded or fails
    private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int fontAsyncResult) {
            g_2.this.d = true;
            final b callback = g_2.this.e.get();
            if (callback != null) {
                callback.a();
            }
        }

        @Override
        public void onFontRetrieved(@NonNull Typeface tf, boolean isFallback) {
            // Fallback fonts leave the cached width and the delegate untouched.
            if (!isFallback) {
                g_2.this.d = true;
                b callback = g_2.this.e.get();
                if (callback != null) {
                    callback.a();
                }
            }
        }
    };
    // Cached text width, valid while d is false
    private float c;
    /**
     * Starts true so the first call to f measures.
     */
    private boolean d = true;
    @Nullable
    private TextAppearance f;
    @Nullable
    private WeakReference<b> e = new WeakReference<>(null);

    public g_2(@Nullable b callback) {
        g(callback);
    }

    private float c(@Nullable CharSequence text) {
        return text == null ? 0f : a.measureText(text, 0, text.length());
    }

    @Nullable
    public TextAppearance d() {
        return f;
    }

    @NonNull
    public TextPaint e() {
        return a;
    }

    public float f(String label) {
        // While d is false the label is ignored: f("AB") followed by f("ABCD") returns the width
        // of "AB" unless i(true) is called in between.
        if (!d) {
            return c;
        }

        c = c(label);
        d = false;
        return c;
    }

    public void g(@Nullable b newDelegate) {
        e = new WeakReference<>(newDelegate);
    }

    public void h(@Nullable TextAppearance newTextAppearance, Context context) {
        // Passing the same appearance object does nothing. Passing null clears f and still
        // notifies the delegate, without touching the paint or d.
        if (f != newTextAppearance) {
            f = newTextAppearance;

            if (newTextAppearance != null) {
                newTextAppearance.updateMeasureState(context, a, b);

                b callback = e.get();
                if (callback != null) {
                    // The drawable state is copied in between the measure and draw updates, so the
                    // draw update sees the delegate's current state.
                    a.drawableState = callback.getState();
                }

                newTextAppearance.updateDrawState(context, a, b);
                d = true;
            }

            b callback = e.get();
            if (callback != null) {
                callback.a();
                callback.onStateChange(callback.getState());
            }
        }
    }

    public void i(boolean textSizeDirty) {
        this.d = textSizeDirty;
    }

    public void j(Context context) {
        // Needs a non-null appearance set earlier through h; otherwise f is null and this throws
        // NullPointerException.
        f.updateDrawState(context, a, b);
    }

    public interface b {
        @NonNull
        int[] getState();

        boolean onStateChange(int[] state);

        void a();
    }
}

/*
 * Connects a DanMuView to an activity: bindView keeps the view and routes its comment taps to
 * whichever TouchCallBackListener is set at tap time, addDanmakuList queues entities into the
 * view, and release unhooks and releases the view and drops the reference.
 */
package com.dravevia.libros_books.widget.barrage;

import android.app.Activity;

import com.dravevia.libros_books.widget.danmu.DanMuView;

import java.util.List;

/**
 * Feeds bullet comments into a DanMuView and passes taps on them on.
 */
public class DanMuHelper {
    public interface TouchCallBackListener {
        void onDanmakuClick(DanmakuEntity entity);
    }

    private final Activity activity;
    private DanMuView danMuView;
    private TouchCallBackListener touchCallBackListener;

    public DanMuHelper(Activity activity) {
        this.activity = activity;
    }

    public void bindView(DanMuView view) {
        danMuView = view;
        // The lambda reads the field when a tap arrives, so setTouchCallBackListener may be called
        // before or after bindView.
        view.setOnDanmakuClickListener(entity -> {
            if (touchCallBackListener != null) touchCallBackListener.onDanmakuClick(entity);
        });
    }

    public void setTouchCallBackListener(TouchCallBackListener listener) {
        touchCallBackListener = listener;
    }

    /**
     * Queues the comments; nothing is added once the activity is finishing or after release.
     */
    public void addDanmakuList(List<DanmakuEntity> list) {
        // Checked once per batch, before any entity of the list is added.
        if (danMuView == null || activity.isFinishing()) return;
        for (DanmakuEntity entity : list) {
            danMuView.add(entity);
        }
    }

    public void release() {
        if (danMuView != null) {
            danMuView.setOnDanmakuClickListener(null);
            danMuView.release();
            // Later addDanmakuList calls return early until bindView supplies a view again.
            danMuView = null;
        }
    }
}

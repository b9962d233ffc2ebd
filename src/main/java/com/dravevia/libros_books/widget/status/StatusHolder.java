/*
 * Wraps a content view in a FrameLayout that takes the view's place in its parent, then switches
 * between showing that content and a status view supplied by one static adapter. wrap(Activity)
 * wraps the first child of the activity's content frame, and wrap(View) wraps any view. showStatus
 * asks the adapter for a view, handing over the previous status view so it can be reused, and
 * keeps the content laid out but invisible beneath it. The adapter is shared by every wrapper.
 * With none set, every status shows the content. The retry task is stored on the wrapper and
 * reaches the adapter through the holder passed to getView.
 */
package com.dravevia.libros_books.widget.status;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a status layer (loading, empty, error ...) over a content view. The views for the states
 * come from the adapter set with setDefaultAdapter.
 */
public class StatusHolder {

    /**
     * convertView is null on the first call. Returning that same view keeps it in the frame, while
     * returning a different one replaces it.
     */
    public interface Adapter {
        View getView(StatusWrapper holder, View convertView, StatusType status);
    }

    /**
     * Read on every showStatus call, so setting it after wrappers exist still takes effect on
     * their next status change.
     */
    private static Adapter defaultAdapter;
    private static final StatusHolder DEFAULT = new StatusHolder();

    public static void setDefaultAdapter(Adapter adapter) {
        defaultAdapter = adapter;
    }

    public static StatusHolder getDefault() {
        return DEFAULT;
    }

    public StatusWrapper wrap(Activity activity) {
        // The activity's content must already be set, because with no child getChildAt(0) returns
        // null and the constructor then fails on it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return new StatusWrapper(content.getChildAt(0));
    }

    public StatusWrapper wrap(View view) {
        return new StatusWrapper(view);
    }

    /**
     * Takes the content view's place in its parent (with its layout params) and holds the content
     * and the status view.
     */
    public static class StatusWrapper {
        private final View content;
        private final FrameLayout wrapView;
        private View statusView;
        private Runnable retryTask;
        private StatusType currentStatus = StatusType.SUCCESS;

        StatusWrapper(View view) {
            content = view;
            wrapView = new FrameLayout(view.getContext());
            // The index and layout params are read before removal, so the frame lands at the same
            // position with the same size rules. A view without a parent only goes into the frame,
            // and the caller must attach getWrapView itself.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(view);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(wrapView, index, lp);
            }
            wrapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Context getContext() {
            return wrapView.getContext();
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public void setRetryTask(Runnable retryTask) {
            this.retryTask = retryTask;
        }

        public View getWrapView() {
            return wrapView;
        }

        public StatusType getCurrentStatus() {
            return currentStatus;
        }

        public void showStatus(StatusType status) {
            currentStatus = status;
            // The status is recorded before this check, so with no adapter getCurrentStatus can
            // report ERROR while the content is what shows.
            if (status == StatusType.SUCCESS || defaultAdapter == null) {
                content.setVisibility(View.VISIBLE);
                if (statusView != null) statusView.setVisibility(View.GONE);
                return;
            }
            View view = defaultAdapter.getView(this, statusView, status);
            // Compared by identity: a reused convertView stays where it is, and any other view
            // replaces the old one at full size on top of the content.
            if (view != statusView) {
                if (statusView != null) wrapView.removeView(statusView);
                statusView = view;
                wrapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the content measured and laid out, so its size is
            // kept while the status view covers it.
            content.setVisibility(View.INVISIBLE);
        }

        public void showContent() {
            showStatus(StatusType.SUCCESS);
        }

        public void showLoading() {
            showStatus(StatusType.LOADING);
        }

        public void showEmpty() {
            showStatus(StatusType.EMPTY);
        }

        public void showError() {
            showStatus(StatusType.ERROR);
        }

        public void showNetworkError() {
            showStatus(StatusType.NO_NETWORK);
        }
    }
}

// Stand-in for XPopup 2.x (com.lxj.xpopup): only the members this app calls; popups are views laid over the activity's decor view.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Content next to the anchor: the atView, else the last touch on the watchView. Below the anchor when it fits,
 * else above; aligned to the anchor's left edge and kept inside the window.
 */
public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeContent(View content, LayoutParams params) {
        View layer = (View) getParent();
        int[] origin = new int[2];
        layer.getLocationOnScreen(origin);
        Rect anchor = new Rect();
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationOnScreen(location);
            anchor.set(location[0], location[1], location[0] + popupInfo.atView.getWidth(), location[1] + popupInfo.atView.getHeight());
        } else if (popupInfo.touchPoint != null) {
            anchor.set((int) popupInfo.touchPoint.x, (int) popupInfo.touchPoint.y, (int) popupInfo.touchPoint.x, (int) popupInfo.touchPoint.y);
        }
        anchor.offset(-origin[0], -origin[1]);
        int width = layer.getWidth(), height = layer.getHeight();
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        int contentWidth = content.getMeasuredWidth(), contentHeight = content.getMeasuredHeight();
        boolean below = anchor.bottom + contentHeight <= height || anchor.top < contentHeight;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.leftMargin = Math.max(0, Math.min(anchor.left, width - contentWidth)) + popupInfo.offsetX;
        params.topMargin = (below ? anchor.bottom : anchor.top - contentHeight) + popupInfo.offsetY;
    }
}

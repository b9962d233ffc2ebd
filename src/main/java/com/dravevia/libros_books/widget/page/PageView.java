/*
 * Keeps two full-size bitmaps, shows the front one, and animates a turn by drawing both shifted
 * along x, or along y in scroll mode. Touches go through onTouchEvent: a down arms a long-press
 * selection, a drag past the touch slop starts a turn that follows the finger, and an up either
 * passes a tap to onTap or lets the Scroller carry the turn on. startTurn asks the listeners and
 * then moves the PageLoader, which draws the target page into the back bitmap through
 * drawCurrentPage; finishTurn swaps the bitmaps only when the turn completed. The first and last
 * selected ShowChar are drawn over the front page and read back by getSelectStr.
 */
package com.dravevia.libros_books.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.util.RtlUtils;

/**
 * Shows the pages a PageLoader draws and turns them by touch. A tap on the outer thirds or a drag
 * turns the page, with the effect of the PageTurnMode (SIMULATION is drawn as a slide, SCROLL as a
 * vertical slide); a tap in the middle, on the buy or share button or on a comment bubble goes to
 * the touch listener. A long press selects the paragraph under the finger.
 * <p>
 * The loader always draws into the back bitmap: drawCurrentPage swaps it to the front at once,
 * while during a turn it holds the page being turned to until the turn ends.
 */
public class PageView extends View {
    public enum SelectMode {Normal, PressSelectText, SelectMoveForward}

    /**
     * The reader's callbacks. onTouch tells whether a tap or drag may turn the page.
     */
    public interface TouchListener {
        boolean onTouch();

        void onCenterClick();

        void onPrevPage();

        void onNextPage();

        void cancel();

        void onBuyChapter();

        void onShare();

        void onLongPress();

        void onClearSelect();

        void onParagraphComment(PageInfo info);

        void onChapterComment();
    }

    /**
     * The preview's callbacks. isPageTurnEnabled tells whether a tap or drag may turn the page.
     */
    public interface PageTouchListener {
        boolean isPageTurnEnabled();

        void onMenuToggle();

        void onPrevPage();

        void onNextPage();

        void cancel();

        void onScrollStart();

        void onScrollEnd();

        void onTouchDown();

        void onTouchUp();

        void onParagraphPressed(PageSlot slot);

        void onShowCommentDialog();
    }

    /**
     * Directions are in reading order; the on-screen direction also depends on rtl and the mode,
     * as turnSign works out.
     */
    private static final int DIR_NEXT = 1;
    private static final int DIR_PREV = 2;

    private final Scroller scroller;
    private final int touchSlop;
    private final Paint selectPaint = new Paint();
    private final boolean rtl = RtlUtils.isRtl();
    private int viewWidth;
    private int viewHeight;
    /**
     * curBitmap is the page shown at rest; nextBitmap is where the loader draws.
     */
    private Bitmap curBitmap;
    private Bitmap nextBitmap;
    /**
     * Set once the view has a real size and both bitmaps exist; nothing draws or reacts to touch
     * before then.
     */
    private boolean prepared;
    private boolean loading;
    private PageTurnMode pageMode = PageTurnMode.SLIDE;
    private PageLoader pageLoader;
    private TouchListener touchListener;
    private PageTouchListener pageTouchListener;

    private float startX, startY, lastX, lastY;
    /**
     * Pixel shift of the shown page during a turn, kept between -pageSize and pageSize.
     */
    private float offset;
    private int direction;
    private boolean running;
    /**
     * released: the finger is up and the Scroller drives offset; cancelTurn: run back to 0 instead
     * of off the page; moved: the touch passed the slop; gestureDone: the rest of the gesture is
     * ignored.
     */
    private boolean released;
    private boolean cancelTurn;
    private boolean moved;
    private boolean gestureDone;

    private SelectMode selectMode = SelectMode.Normal;
    private ShowChar firstSelectTxtChar;
    private ShowChar lastSelectTxtChar;

    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            // Skipped once the finger has moved or a turn is running; without a reader listener no
            // selection is made.
            if (moved || running || touchListener == null) return;
            // The range is picked from the press height alone.
            ShowChar[] range = pageLoader.findSelectionRange(startY);
            if (range == null) return;
            // Marks the gesture as handled, so the later up is not taken as a tap.
            gestureDone = true;
            firstSelectTxtChar = range[0];
            lastSelectTxtChar = range[1];
            selectMode = SelectMode.PressSelectText;
            invalidate();
            touchListener.onLongPress();
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        selectPaint.setColor(0x553F8CFF);
    }

    /**
     * The reader's loader, made on the first call: chapters come from files or the network.
     */
    public PageLoader getPageLoader(BookBean bookBean) {
        if (pageLoader == null) {
            pageLoader = new ChapterPageLoader(getContext(), this, bookBean);
            // A loader made after sizing still learns the size, because onSizeChanged has already
            // run.
            if (prepared) pageLoader.onSizeChanged(viewWidth, viewHeight);
        }
        return pageLoader;
    }

    /**
     * A loader for text handed over as a string, as in the author's preview.
     */
    public PageLoader createPageLoader(BookBean bookBean) {
        // Unlike getPageLoader, each call replaces the loader.
        pageLoader = new StringPageLoader(getContext(), this, bookBean);
        if (prepared) pageLoader.onSizeChanged(viewWidth, viewHeight);
        return pageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setTouchListener(PageTouchListener pageTouchListener) {
        this.pageTouchListener = pageTouchListener;
    }

    /**
     * While loading, touches are ignored.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPageMode(PageTurnMode pageMode) {
        // Null keeps the current mode.
        if (pageMode != null) this.pageMode = pageMode;
    }

    public boolean isScrollMode() {
        return pageMode == PageTurnMode.SCROLL;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isRunning() {
        return running;
    }

    public Bitmap getBgBitmap() {
        return nextBitmap;
    }

    public void drawCurrentPage(boolean showEmptyCover) {
        if (!prepared || pageLoader == null) return;
        pageLoader.drawPage(nextBitmap, showEmptyCover);
        // Swapping only when idle leaves the freshly drawn page in nextBitmap as the incoming page
        // of a running turn.
        if (!running) {
            Bitmap shown = nextBitmap;
            nextBitmap = curBitmap;
            curBitmap = shown;
        }
    }

    /**
     * The loader moved to another page: during a turn it becomes the page turned to, otherwise it
     * is shown at once.
     */
    public void drawTurnedPage() {
        drawCurrentPage(false);
    }

    public void refreshPage(boolean showEmptyCover) {
        // During a turn the back bitmap holds the incoming page, so it is left alone.
        if (!running) drawCurrentPage(showEmptyCover);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, because bitmaps cannot be created with them; the earlier bitmaps
        // stay.
        if (w <= 0 || h <= 0) return;
        viewWidth = w;
        viewHeight = h;
        curBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        prepared = true;
        if (pageLoader != null) pageLoader.onSizeChanged(w, h);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending long press must not run after detach.
        removeCallbacks(longPressTask);
        if (pageLoader != null) pageLoader.closeBook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!prepared) return;
        // At rest, only the front page and the selection are drawn.
        if (!running) {
            canvas.drawBitmap(curBitmap, 0, 0, null);
            drawSelection(canvas);
            return;
        }
        int size = pageSize();
        int sign = turnSign();
        // Cover, forward: the next page lies still underneath while the current one slides off
        // over it.
        if (pageMode == PageTurnMode.COVER && direction == DIR_NEXT) {
            drawAt(canvas, nextBitmap, 0);
            drawAt(canvas, curBitmap, offset);
        } else if (pageMode == PageTurnMode.COVER) {
            drawAt(canvas, curBitmap, 0);
            drawAt(canvas, nextBitmap, offset - sign * size);
        } else {
            drawAt(canvas, curBitmap, offset);
            drawAt(canvas, nextBitmap, offset - sign * size);
        }
    }

    private void drawAt(Canvas canvas, Bitmap bitmap, float at) {
        if (isScrollMode()) {
            canvas.drawBitmap(bitmap, 0, at, null);
        } else {
            canvas.drawBitmap(bitmap, at, 0, null);
        }
    }

    private void drawSelection(Canvas canvas) {
        TextPage page = pageLoader == null ? null : pageLoader.getCurrentPage();
        if (firstSelectTxtChar == null || lastSelectTxtChar == null || page == null || page.segments == null) return;
        for (PageLine line : page.segments) {
            for (ShowChar c : line.getChars()) {
                Point topLeft = c.getTopLeftPosition();
                Point bottomRight = c.getBottomRightPosition();
                if (isSelected(c) && topLeft != null && bottomRight != null) {
                    canvas.drawRect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y, selectPaint);
                }
            }
        }
    }

    private boolean isSelected(ShowChar c) {
        // Inclusive at both ends by index; if first comes after last, nothing matches.
        return c.getIndex() >= firstSelectTxtChar.getIndex() && c.getIndex() <= lastSelectTxtChar.getIndex();
    }

    private int pageSize() {
        return isScrollMode() ? viewHeight : viewWidth;
    }

    /**
     * -1 when the shown page leaves towards the left (or top), 1 when it leaves to the right.
     */
    private int turnSign() {
        // LTR forward gives -1, so the page leaves to the left; horizontal RTL flips this to 1,
        // and scroll mode ignores rtl.
        boolean towardsStart = direction == DIR_NEXT;
        if (!isScrollMode() && rtl) towardsStart = !towardsStart;
        return towardsStart ? -1 : 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before sizing, without a loader or while loading, touches are swallowed.
        if (!prepared || pageLoader == null || loading) return true;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch during an animation ends it at once with its current outcome.
                if (running) finishTurn();
                startX = lastX = x;
                startY = lastY = y;
                moved = false;
                gestureDone = false;
                cancelTurn = false;
                if (pageTouchListener != null) pageTouchListener.onTouchDown();
                if (firstSelectTxtChar != null) {
                    // A touch while text is selected only ends the selection.
                    clearSelect();
                    if (touchListener != null) touchListener.onClearSelect();
                    gestureDone = true;
                    return true;
                }
                // Armed here; cancelled by a move past the slop, by lifting the finger, or by
                // detach.
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureDone) break;
                // Slop is the straight-line distance from the down point: 6px right and 8px down
                // is 10px.
                if (!moved && Math.hypot(x - startX, y - startY) > touchSlop) {
                    moved = true;
                    removeCallbacks(longPressTask);
                    float delta = isScrollMode() ? y - startY : x - startX;
                    // Forward means dragging up in scroll mode, left in LTR, and right in RTL.
                    boolean forward = isScrollMode() || !rtl ? delta < 0 : delta > 0;
                    // A refused turn makes the rest of the drag do nothing.
                    if (!startTurn(forward ? DIR_NEXT : DIR_PREV)) gestureDone = true;
                }
                if (running && !released) {
                    float delta = isScrollMode() ? y - startY : x - startX;
                    float step = isScrollMode() ? y - lastY : x - lastX;
                    int size = pageSize();
                    // Offset follows the finger but stays on the turn's side: for sign -1 and
                    // width 1080, a delta of -1500 gives -1080 and a delta of +50 gives 0.
                    offset = turnSign() < 0 ? Math.max(-size, Math.min(0, delta)) : Math.min(size, Math.max(0, delta));
                    // Moving back towards where the drag began cancels the turn on release.
                    if (step != 0) cancelTurn = step * turnSign() < 0;
                    invalidate();
                }
                // The previous position is kept so that step is only the latest movement.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                if (pageTouchListener != null) pageTouchListener.onTouchUp();
                // After a long press or a selection clear, lifting the finger does nothing more.
                if (gestureDone) break;
                if (!moved) {
                    // A cancelled tap is dropped; a cancelled drag runs back.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) onTap(x, y);
                } else if (running && !released) {
                    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) cancelTurn = true;
                    releaseTurn();
                }
                break;
        }
        return true;
    }

    private void onTap(float x, float y) {
        int ix = (int) x;
        int iy = (int) y;
        // Buttons are checked first, then comment bubbles, then the centre, so a button inside the
        // centre third still wins.
        if (pageLoader.getBuyRect().contains(ix, iy)) {
            if (touchListener != null) touchListener.onBuyChapter();
            return;
        }
        if (pageLoader.getShareRect().contains(ix, iy)) {
            if (touchListener != null) touchListener.onShare();
            return;
        }
        if (pageLoader.getCommentRect().contains(ix, iy)) {
            if (touchListener != null) touchListener.onChapterComment();
            if (pageTouchListener != null) pageTouchListener.onShowCommentDialog();
            return;
        }
        for (PageSlot slot : pageLoader.getPageComments()) {
            if (slot.bounds != null && slot.bounds.contains(ix, iy)) {
                // The slot's columnIndex is passed as the paragraph label.
                if (touchListener != null) touchListener.onParagraphComment(new PageInfo(slot.columnIndex, slot.text));
                if (pageTouchListener != null) pageTouchListener.onParagraphPressed(slot);
                return;
            }
        }
        // The centre is the middle third in both directions: on 1080x1920 that is x 360 to 720 and
        // y 640 to 1280.
        if (x > viewWidth / 3f && x < viewWidth * 2 / 3f && y > viewHeight / 3f && y < viewHeight * 2 / 3f) {
            if (touchListener != null) touchListener.onCenterClick();
            if (pageTouchListener != null) pageTouchListener.onMenuToggle();
            return;
        }
        // Other taps turn by halves: the lower half in scroll mode, the right half in LTR, or the
        // left half in RTL means forward.
        boolean forward = isScrollMode() ? y > viewHeight / 2f : (x > viewWidth / 2f) != rtl;
        // A tap turn is released at once and animates a full page from offset 0.
        if (startTurn(forward ? DIR_NEXT : DIR_PREV)) releaseTurn();
    }

    /**
     * Asks the listeners, then moves the loader to the next or previous page, which draws it into
     * the back bitmap. Returns false when the turn is refused or there is no such page.
     */
    private boolean startTurn(int dir) {
        // Either listener can refuse, and that happens before the loader moves.
        if (touchListener != null && !touchListener.onTouch()) return false;
        if (pageTouchListener != null && !pageTouchListener.isPageTurnEnabled()) return false;
        direction = dir;
        running = true;
        released = false;
        offset = 0;
        // The page listeners hear of the attempt even when the loader has no page that way.
        boolean turned = dir == DIR_NEXT ? pageLoader.goNextPageInternal() : pageLoader.goPrevPage();
        if (dir == DIR_NEXT) {
            if (touchListener != null) touchListener.onNextPage();
            if (pageTouchListener != null) pageTouchListener.onNextPage();
        } else {
            if (touchListener != null) touchListener.onPrevPage();
            if (pageTouchListener != null) pageTouchListener.onPrevPage();
        }
        // With no page that way nothing animates and the front page stays.
        if (!turned) {
            running = false;
            return false;
        }
        if (pageTouchListener != null) pageTouchListener.onScrollStart();
        return true;
    }

    /**
     * Runs the turn on to its end, or back when it was cancelled, which also returns the loader to
     * the page that stays shown.
     */
    private void releaseTurn() {
        released = true;
        if (cancelTurn) {
            pageLoader.resolvePageAfterLoad();
            if (touchListener != null) touchListener.cancel();
            if (pageTouchListener != null) pageTouchListener.cancel();
        }
        // NONE mode skips the animation and ends the turn at once.
        if (pageMode == PageTurnMode.NONE) {
            finishTurn();
            return;
        }
        // Completion runs the offset on to a full page in the turn's sign, and a cancel runs it
        // back to 0; the Scroller's x serves both axes, so -300 to -1080 is a -780 move over 300
        // ms.
        float target = cancelTurn ? 0 : turnSign() * pageSize();
        scroller.startScroll((int) offset, 0, (int) (target - offset), 0, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Only a released turn animates; while dragging, offset comes from the finger.
        if (!running || !released) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrX();
            invalidate();
        } else {
            // Once the Scroller is done, the turn finishes on the next frame.
            finishTurn();
        }
    }

    private void finishTurn() {
        scroller.forceFinished(true);
        // The incoming page becomes the front only when the turn completed; a cancelled turn keeps
        // the old front.
        if (running && !cancelTurn) {
            Bitmap shown = nextBitmap;
            nextBitmap = curBitmap;
            curBitmap = shown;
        }
        running = false;
        released = false;
        offset = 0;
        // The preview hears onScrollEnd for every finish, including cancelled turns and touches
        // that cut an animation short.
        if (pageTouchListener != null) pageTouchListener.onScrollEnd();
        invalidate();
    }

    public void setSelectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public ShowChar getFirstSelectTxtChar() {
        return firstSelectTxtChar;
    }

    public void setFirstSelectTxtChar(ShowChar firstSelectTxtChar) {
        this.firstSelectTxtChar = firstSelectTxtChar;
    }

    public ShowChar getLastSelectTxtChar() {
        return lastSelectTxtChar;
    }

    public void setLastSelectTxtChar(ShowChar lastSelectTxtChar) {
        this.lastSelectTxtChar = lastSelectTxtChar;
    }

    /**
     * The word or gap of the current page at the point, as the start or end of a selection.
     */
    public ShowChar findTxtChar(float x, float y, boolean isStart) {
        // Delegates to the loader, which works on its current page.
        return pageLoader.findTouchedSpan(x, y, isStart);
    }

    /**
     * The selected words of the current page, with the gaps between them.
     */
    public String getSelectStr() {
        // Concatenates every char in the index range, in line order, across all lines of the
        // current page.
        StringBuilder sb = new StringBuilder();
        TextPage page = pageLoader == null ? null : pageLoader.getCurrentPage();
        if (firstSelectTxtChar == null || lastSelectTxtChar == null || page == null || page.segments == null) {
            return "";
        }
        for (PageLine line : page.segments) {
            for (ShowChar c : line.getChars()) {
                if (isSelected(c)) sb.append(c.getChardata());
            }
        }
        return sb.toString();
    }

    public void clearSelect() {
        // Clearing both ends hides the highlight and makes getSelectStr return an empty string.
        firstSelectTxtChar = null;
        lastSelectTxtChar = null;
        selectMode = SelectMode.Normal;
        invalidate();
    }
}

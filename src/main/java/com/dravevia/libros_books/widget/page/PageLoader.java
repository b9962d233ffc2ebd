/*
 * Splits chapter text into screen-sized pages and paints them into bitmaps for a PageView;
 * subclasses say whether a chapter is available and supply a reader over its text. The constructor
 * reads settings, builds paints and restores the reading record, onSizeChanged fixes the text
 * area, and openBook paginates once the view is prepared. The current chapter's pages sit in
 * pages, neighbours in prevPages and nextPages, the latter filled by a background prefetch. Turns
 * step within pages or swap those lists, and pageState decides whether drawPage shows text or a
 * status tip.
 */
package com.dravevia.libros_books.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.dravevia.bookista.R;
import com.dravevia.libros_books.MyApplication;
import com.dravevia.libros_books.account.AppPrefs;
import com.dravevia.libros_books.account.BookRecordStore;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.bean.BookChapterBean;
import com.dravevia.libros_books.bean.BookRecordBean;
import com.dravevia.libros_books.bean.BookmarkBean;
import com.dravevia.libros_books.component.ReadAloudService;
import com.dravevia.libros_books.net.res.PageGroupResponse;
import com.dravevia.libros_books.util.DoubleClickUtils;
import com.dravevia.libros_books.util.IoUtils;
import com.dravevia.libros_books.util.LogUtils;
import com.dravevia.libros_books.util.NumberFormatUtils;
import com.dravevia.libros_books.util.ReadSettingManager;
import com.dravevia.libros_books.util.RtlUtils;
import com.dravevia.libros_books.util.RxUtils;
import com.dravevia.libros_books.util.ScreenUtils;
import com.dravevia.libros_books.util.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses implement isChapterAvailable, openChapterReader and onRefresh and see the protected
 * fields chapters, bookOpen, pageState and chapterIndex; until bookOpen is true, openBook only
 * shows the loading tip, and canTurnPage and jumpToPage refuse to move.
 */
public abstract class PageLoader {
    protected PageLoaderCallback listener;
    protected BookBean bookBean;
    protected String bookId;
    /**
     * Indexed by chapterIndex; getCurrentChapter reads it without a range check, so chapterIndex
     * must stay inside it whenever the list is non-empty.
     */
    protected List<TextChapter> chapters;
    protected boolean bookOpen;
    private PageView pageView;
    private Context context;
    /**
     * Holds one of the STATE_ constants; drawContent shows text only for STATE_FINISH and draws a
     * status tip for every other value.
     */
    protected int pageState = STATE_LOADING;
    protected int chapterIndex = 0;
    /**
     * The chapter index in force before the last loadNextChapter or loadPrevChapter;
     * resolvePageAfterLoad compares it with chapterIndex to tell which way the last move went.
     */
    private int previousChapterIndex;
    /**
     * The same list object as the current chapter's own pages, because loadChapterPages returns
     * chapter.getPages(); loadPages may append a blank page to it.
     */
    private List<TextPage> pages;
    private TextPage currentPage;
    /**
     * Pages of the chapter before the current one, kept after a forward move so stepping back
     * needs no repagination; cleared whenever text metrics change.
     */
    private List<TextPage> prevPages;
    /**
     * Pages of the following chapter, set by the prefetch subscription or by a backward move;
     * loadNextChapter uses it instead of paginating again.
     */
    private List<TextPage> nextPages;
    /**
     * The page shown before the last turn or chapter change; resolvePageAfterLoad can restore it,
     * and the header draws the chapter title only while it has a title.
     */
    private TextPage previousPage;
    /**
     * Subscription of the running prefetch; it is disposed before a new prefetch, a synchronous
     * next-chapter load, a chapter jump and closeBook, so a stale result cannot land in nextPages.
     */
    private Disposable disposable;
    private BookRecordBean bookRecord;

    private PageTurnMode pageMode;
    private boolean nightMode;
    private ReadTheme theme;
    private ReadSettingManager settingManager;

    // 单位是 px
    private int marginTop;
    private int marginSide;
    /**
     * Status bar height when the "hasNotch" preference is set, otherwise 0; onSizeChanged
     * subtracts it from textHeight.
     */
    private int notchOffset;
    /**
     * Extra gap in px added after each wrapped line; updateLayoutMetrics sets it and titleSpacing
     * to the same value.
     */
    private int lineSpacing;
    private int bodyTextSize;
    private int titleTextSize;
    private int titleSpacing;
    /**
     * Paragraph gap: body text size plus the line-space setting, so a paragraph end advances one
     * full line height more than a wrapped line.
     */
    private int bodyLineHeight;
    private int titleLineHeight;
    private int textColor;
    private int readingColor;
    /**
     * Set by onSizeChanged; paginateChapter and the drawing code depend on these, so pages built
     * before the first size change use zero width and height.
     */
    private int textWidth;
    private int textHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Becomes true after the first openBook that restored the saved page; later openBook calls
     * start at page 0 and onSizeChanged repaginates instead of opening.
     */
    private boolean initialLoaded;
    /**
     * Cleared by openBook, so an onSizeChanged arriving afterwards knows openBook was already
     * requested and calls it again once sizes are known.
     */
    private boolean needsInit = true;

    // 书籍绘制
    private Paint titlePaint;
    private Paint chapterTitlePaint;
    private TextPaint bodyPaint;

    private Paint commentPaint;
    private Paint commentCountPaint;
    private Drawable bookmarkDrawable;
    private Drawable commentDrawable;
    private Drawable commentBgDrawable;

    private Paint batteryPaint;
    // 当前电量
    private int batteryLevel;

    // 购买按钮rect
    private Rect buyRect = new Rect();
    // 分享按钮rect
    private Rect shareRect = new Rect();

    /**
     * Break index of the segment being read aloud, compared in drawContent to tint that segment;
     * -1 means none and is restored by resetSelection.
     */
    private int selectedSegment = -1;
    /**
     * Character offset in the chapter where the current page starts, set by getSelectedText;
     * updateSegment and onScrollChanged add their offsets to it.
     */
    private int chapterCharOffset;
    private boolean commentEnabled = true;
    private Rect commentRect = new Rect();


    private static final int STATE_LOADING = 1;
    private static final int STATE_FINISH = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_EMPTY = 4;
    private static final int STATE_OPENING = 5;
    private static final int STATE_PARSE_ERROR = 6;
    private static final int STATE_NO_CONTENT = 7;

    /**
     * Paragraph index of the line last hit by findTouchedSpan with isStart or by
     * findSelectionRange; -1 until then.
     */
    private int selectedLineIndex = -1;

    /**
     * Comment badges placed during the last drawContent, with bounds filled in for hit-testing;
     * cleared at the start of every drawContent.
     */
    private List<PageSlot> pageCommentList = new ArrayList<>();

    boolean rtl = false;

    /**
     * The context argument is not stored; the view's own context is used. initConfig must run
     * before initPaints because the paints read the text sizes and settingManager that it sets,
     * and initBookRecord sets chapterIndex last.
     */
    public PageLoader(Context context, PageView pageView, BookBean bookBean) {
        this.pageView = pageView;
        this.context = pageView.getContext();
        this.bookBean = bookBean;
        this.chapters = new ArrayList<>(1);

        initConfig();
        initPaints();
        initPageMode();
        initBookRecord();
    }


    public int getChapterIndex() {
        return chapterIndex;
    }

    /**
     * Comment colours and the bookmark icon are switched before setTheme, which in night mode
     * forces ThemeNight and repaints the page.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        updateCommentStyle();

        if (this.nightMode) {
            bookmarkDrawable = context.getResources().getDrawable(R.mipmap.ic_read_bookmark_night);

            setTheme(ReadTheme.ThemeNight);
        } else {
            bookmarkDrawable = context.getResources().getDrawable(R.mipmap.ic_read_bookmark);

            setTheme(settingManager.getReadTheme());
        }
    }

    public void setPageMode(PageTurnMode pageMode) {
        this.pageMode = pageMode;
        this.pageView.setPageMode(this.pageMode);
        this.settingManager.setPageMode(this.pageMode);

        pageView.drawCurrentPage(false);
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    /**
     * In night mode the stored theme is always ThemeNight; if the argument is any other theme, the
     * method returns after that and keeps the old paint colours. Example: with nightMode on,
     * setTheme of a day theme stores ThemeNight and recolours nothing, while setTheme(ThemeNight)
     * falls through and applies the night text colour.
     */
    public void setTheme(ReadTheme theme) {
        if (nightMode) {
            this.theme = ReadTheme.ThemeNight;
            commentCountPaint.setColor(Color.GRAY);
        } else {
            this.theme = theme;
            commentCountPaint.setColor(Color.WHITE);

        }
        if (nightMode && theme != ReadTheme.ThemeNight)
            return;
        // textColor comes from the argument, which at this point equals the stored theme in both
        // branches.
        textColor = ContextCompat.getColor(context, theme.getReadTextColor());

        titlePaint.setColor(textColor);
        chapterTitlePaint.setColor(textColor);
        bodyPaint.setColor(textColor);
        batteryPaint.setColor(textColor);


        pageView.drawCurrentPage(false);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Returns null only for a null or empty list; an out-of-range chapterIndex on a non-empty list
     * throws from get.
     */
    public TextChapter getCurrentChapter() {
        if (chapters != null && chapters.size() != 0) {
            return chapters.get(chapterIndex);
        } else {
            return null;
        }
    }

    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    /**
     * Concatenates page texts of the current chapter from startIndex to its last page. Returns
     * null with no chapter or no pages, and an empty string when startIndex is past the last page,
     * e.g. 5 pages and startIndex 5.
     */
    private String joinChapterText(int startIndex) {
        if (getCurrentChapter() == null) {
            return null;
        }
        if (getCurrentChapter().getPages().isEmpty()) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        if (getCurrentChapter().getPages().size() > startIndex) {
            for (int i = startIndex; i < getCurrentChapter().getPages().size(); i++) {
                stringBuilder.append(getCurrentChapter().getPage(i).getText());
            }
        }

        return stringBuilder.toString();
    }

    public TextPage getCurrentPage() {
        return currentPage;
    }

    /**
     * Clamps the index into the page list instead of failing, e.g. with 5 pages an index of 7
     * yields page 4 and -2 yields page 0, and reports the clamped index to the listener.
     */
    private TextPage getPage(int index) {
        if (pages == null || pages.size() == 0) {
            return null;
        }

        if (index < 0) index = 0;
        if (index >= this.pages.size()) index = this.pages.size() - 1;

        if (listener != null) {
            listener.onPageIndexChanged(index);
        }
        return this.pages.get(index);
    }

    /**
     * Despite its name this sets the two text sizes: body size equals level and title size is
     * level plus 4sp, e.g. level 48 px gives a title of 48 px plus 4sp in px.
     */
    private void setLineSpacing(int level) {
        this.bodyTextSize = level;
        this.titleTextSize = level + ScreenUtils.spToPx(4);
    }

    /**
     * Cached neighbour pages were laid out with the old size, so they are dropped and only the
     * current chapter is repaginated by reloadChapter.
     */
    public void setTextSizeLevel(int level) {
        setLineSpacing(level);
        bodyPaint.setTextSize(bodyTextSize);
        chapterTitlePaint.setTextSize(titleTextSize);
        commentCountPaint.setTextSize(bodyTextSize * 0.66f);

        prevPages = null;
        nextPages = null;
        reloadChapter();
    }

    public int getMarginTop() {
        return marginTop;
    }

    /**
     * Scans lines top to bottom; a character whose bottom edge lies above touchY ends the scan of
     * that line, so the first line reaching below the touch is searched for a character whose
     * horizontal span contains touchX. Characters without positions, i.e. never drawn, are passed
     * over.
     */
    ShowChar findTouchedSpan(float touchX, float touchY, boolean isStart) {
        if (currentPage == null) {
            return null;
        }
        if (currentPage.segments == null) {
            return null;
        }
        for (PageLine line : currentPage.segments) {
            List<ShowChar> chars = line.getChars();

            if (chars == null) {
                continue;
            }

            for (ShowChar ch : chars) {
                Point bottomLeft = ch.getBottomLeftPosition();
                Point bottomRight = ch.getBottomRightPosition();

                if (bottomLeft != null && touchY > bottomLeft.y) {
                    break;
                } else if (bottomLeft != null && bottomRight != null && (touchX >= bottomLeft.x) && (touchX <= bottomRight.x)) {
                    if (isStart) {
                        selectedLineIndex = line.getIndex();
                    }
                    return ch;
                }
            }
        }

        return null;
    }

    /**
     * An unowned chapter shows only its first page, so the index stays 0 unless the chapter is
     * owned; the guard keeps an empty list at 0, and the chosen index is reported to the listener.
     */
    private TextPage getLastPage() {
        int lastIndex = 0;
        if (getCurrentChapter().isOwned()) {
            lastIndex = pages.size() - 1;

        }
        if (lastIndex < 0) lastIndex = 0;
        if (listener != null) {
            listener.onPageIndexChanged(lastIndex);
        }

        return pages.get(lastIndex);
    }

    /**
     * Returns null at the first page or for an unowned chapter, which makes goPrevPage move to the
     * previous chapter instead.
     */
    private TextPage getPrevPage() {
        if ((currentPage.index - 1 >= 0) && getCurrentChapter().isOwned()) {
            if (listener != null) {
                listener.onPageIndexChanged(currentPage.index - 1);
            }
            return pages.get(currentPage.index - 1);
        }
        return null;
    }

    /**
     * Returns null at the last page or for an unowned chapter; callers then move to the next
     * chapter.
     */
    public TextPage getNextPage() {
        if (((currentPage.index + 1) < pages.size()) && getCurrentChapter().isOwned()) {
            if (listener != null) {
                listener.onPageIndexChanged(currentPage.index + 1);
            }
            return pages.get(currentPage.index + 1);
        }
        return null;
    }

    private boolean hasNextChapter() {
        return ((chapterIndex + 1) < chapters.size());
    }

    private boolean hasPrevChapter() {
        return ((chapterIndex - 1) >= 0);
    }

    /**
     * notchOffset stays 0 unless SPUtils.getInstance().getBoolean("hasNotch") is true; onSizeChanged subtracts it from
     * textHeight.
     */
    private void initConfig() {
        if (SPUtils.getInstance().getBoolean("hasNotch")) {
            notchOffset = ScreenUtils.getStatusBarHeight();
        }
        rtl = RtlUtils.isRtl();

        settingManager = ReadSettingManager.getInstance();
        pageMode = settingManager.getPageMode();
        theme = settingManager.getReadTheme();


        // 间距
        marginSide = ScreenUtils.dpToPx(20);
        // Top margin of 28dp (48dp minus 20dp).
        marginTop = ScreenUtils.dpToPx(48 - 20);

        // Text sizes must be set before updateLayoutMetrics, because the line heights it computes
        // add the spacing to bodyTextSize and titleTextSize.
        setLineSpacing(settingManager.getTextSize());
        updateLayoutMetrics(settingManager.getLineSpace());
        readingColor = context.getResources().getColor(R.color.col_reading);

        commentDrawable = context.getResources().getDrawable(R.drawable.cir_comment);
    }

    private void initPageMode() {
        pageView.setPageMode(pageMode);
    }

    /**
     * Every paint is created here before setNightMode runs, because that call recolours
     * commentPaint, commentCountPaint, titlePaint, chapterTitlePaint, bodyPaint and batteryPaint;
     * until then textColor is still 0.
     */
    private void initPaints() {
        // 绘制标题的画笔
        titlePaint = new Paint();
        titlePaint.setColor(textColor);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setTextSize(ScreenUtils.spToPx(10));
        titlePaint.setAntiAlias(true);
        titlePaint.setSubpixelText(true);

        // 绘制正文的画笔
        bodyPaint = new TextPaint();

        bodyPaint.setColor(textColor);
        bodyPaint.setTextSize(bodyTextSize);
        // With RIGHT alignment the x passed to drawText is the right edge of the text, which is
        // what the RTL branches in drawContent pass.
        if (rtl) {
            bodyPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            bodyPaint.setTextAlign(Paint.Align.LEFT);

        }
        bodyPaint.setAntiAlias(true);

        // 章节标题画笔
        chapterTitlePaint = new TextPaint();
        chapterTitlePaint.setColor(textColor);
        chapterTitlePaint.setTextSize(titleTextSize);
        chapterTitlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        chapterTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        chapterTitlePaint.setAntiAlias(true);


        commentPaint = new Paint();
        commentPaint.setAntiAlias(true);
        commentPaint.setTextAlign(Paint.Align.CENTER);
        commentPaint.setStyle(Paint.Style.FILL);
        commentPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_14));

        commentCountPaint = new Paint();
        commentCountPaint.setTextAlign(Paint.Align.CENTER);
        commentCountPaint.setColor(Color.WHITE);
        commentCountPaint.setTextSize(bodyTextSize * 0.66f);
        commentCountPaint.setAntiAlias(true);

        // 电池画笔
        batteryPaint = new Paint();
        batteryPaint.setAntiAlias(true);
        batteryPaint.setDither(true);
        batteryPaint.setTextAlign(Paint.Align.CENTER);
        batteryPaint.setColor(textColor);
        batteryPaint.setTextSize(ScreenUtils.spToPx(9));

        setNightMode(settingManager.isNightMode());
    }

    /**
     * A line counts as indented when it is longer than 3 characters and starts with two spaces,
     * e.g. "  Hello" is, "  a" is not.
     */
    private boolean isIndentedParagraph(String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    /**
     * Synchronized so the direct load and the prefetch subscription never lay out chapters at the
     * same time; both clear and rebuild the chapter's layout. Returns null when the subclass
     * reports the chapter unavailable, which loadPages turns into STATE_LOADING.
     */
    private synchronized List<TextPage> loadChapterPages(int chapterIndex) throws FileNotFoundException {
        TextChapter chapter = chapters.get(chapterIndex);

        if (!isChapterAvailable(chapter)) {
            return null;
        }

        BufferedReader cachedChapterReader = openChapterReader(chapter);
        paginateChapter(chapter, cachedChapterReader);

        return chapter.getPages();
    }

    /**
     * Fills the chapter with pages by spending a height budget: each wrapped line costs its text
     * size plus spacing, and when the budget goes to 0 or below the collected lines become a page.
     * The title is laid out as the first paragraph with the title paint; each paragraph also
     * records a preview line and a cumulative break point, and each page a cumulative character
     * offset.
     */
    private TextChapter paginateChapter(TextChapter chapter, BufferedReader reader) {
        chapter.clearLayout();

        List<PageLine> segments = new ArrayList<>();

        int remainingHeightPx = textHeight;

        boolean firstLine = true;
        // Counts title lines on the page being built; drawContent draws that many leading segments
        // with the title paint.
        int lineOfPage = 0;// 当前页的标题行数
        // Paragraph number, 1 for the title, stored on every wrapped line and later used to look
        // up comment counts and preview lines.
        int label = 0;
        String lineContent = chapter.getTitle() + "\n";
        // Outside preview, when getSize() returns 1 a hidden page with zero break point and zero
        // offset comes first; drawContent paints nothing on it and drawEmptyCover draws the book
        // cover there for chapter 0.
        if (!bookBean.isPreview() && chapter.getSize() == 1) {
            TextPage p = new TextPage();
            p.hidden = true;
            chapter.addPage(p);
            recordBreakPoint(chapter, 0);
            recordPageOffset(chapter, 0);
        }
        try {
            while (true) {
                if (!firstLine) {// 段落换行
                    lineContent = reader.readLine();
                    // End of input: any lines still collected become the final page, then the
                    // share footer is fitted into the height left on it.
                    if (null == lineContent) {
                        // 剩余的行放到最后一页
                        if (segments.size() != 0) {
                            TextPage textPage = new TextPage();
                            textPage.index = chapter.getPages().size();
                            textPage.title = chapter.getTitle();
                            textPage.segments = new ArrayList<>(segments);
                            textPage.lineCount = lineOfPage;
                            chapter.addPage(textPage);
                            recordPageOffset(chapter, textPage.getText().length());
                            segments.clear();
                        }
                        appendShareFooter(chapter, remainingHeightPx);
                        break;
                    }
                }

                if (firstLine) {
                    remainingHeightPx -= titleLineHeight;
                } else {
                    // Blank lines are skipped without adding a paragraph.
                    if (lineContent.equals("")) continue;

                    //段落结尾留出空隙
                    lineContent = lineContent + "\n";
                }

                // Stores at most the first 200 characters without newlines; drawContent reads
                // entry paragraph number minus 1 as the text of a comment badge.
                chapter.getLines().add(lineContent.substring(0, Math.min(200, lineContent.length())).replace("\n", ""));
                // Break points are cumulative lengths including the added newline, e.g. title
                // "Ch1" then "Hello" give 4 and 10.
                recordBreakPoint(chapter, lineContent.length());
                label++;

                while (lineContent.length() > 0) {
                    // Each wrapped line first pays its text size; if that overdraws the budget the
                    // line is not consumed.
                    remainingHeightPx -= firstLine ? chapterTitlePaint.getTextSize() : bodyPaint.getTextSize();


                    // The page is closed and the same remaining text is retried on a fresh page
                    // with a full budget, so no text is lost at a page break.
                    if (remainingHeightPx <= 0) {// 超出页数 修正索引
                        TextPage textPage = new TextPage();
                        textPage.index = chapter.getPages().size();
                        textPage.title = chapter.getTitle();
                        textPage.segments = new ArrayList<>(segments);
                        textPage.lineCount = lineOfPage;
                        segments.clear();
                        remainingHeightPx = textHeight;
                        lineOfPage = 0;

                        chapter.addPage(textPage);
                        recordPageOffset(chapter, textPage.getText().length());
                        continue;
                    }


                    // breakText returns how many leading characters fit in textWidth with the
                    // current paint.
                    int characterCount;
                    if (firstLine) {
                        characterCount = chapterTitlePaint.breakText(lineContent, true, textWidth, null);
                    } else {
                        characterCount = bodyPaint.breakText(lineContent, true, textWidth, null);
                    }

                    String penultimateWord = lineContent.substring(0, characterCount);
                    int nextLineEndIndex = characterCount;
                    // When the cut lands inside a word and the piece has a space after its first
                    // character, the line is cut back to before that space. Example: "the quick
                    // brown" with 12 fitting characters gives "the quick br", the last space is at
                    // 9, so the line becomes "the quick" and " brown" is left for the next line. A
                    // single word wider than the line is cut at characterCount.
                    if ((characterCount > 0) && !((lineContent.substring(characterCount - 1, characterCount)).equals(" ") || (lineContent.substring(characterCount - 1, characterCount)).equals("\n"))
                            && (penultimateWord.lastIndexOf(" ") > 0) && (characterCount - (penultimateWord.substring(penultimateWord.lastIndexOf(" "))).length() > 0)
                    ) {
                        penultimateWord = penultimateWord.substring(penultimateWord.lastIndexOf(" "));
                        nextLineEndIndex -= penultimateWord.length();
                        if (nextLineEndIndex >= 0) {
                            penultimateWord = lineContent.substring(0, nextLineEndIndex);
                        }
                    }

                    // One leading and one trailing space are removed from the label only;
                    // nextLineEndIndex still consumes them from the text.
                    if (penultimateWord.startsWith(" ")) {
                        penultimateWord = penultimateWord.substring(1);
                    }

                    if (penultimateWord.endsWith(" ")) {
                        penultimateWord = penultimateWord.substring(0, penultimateWord.length() - 1);
                    }

                    // A piece that is only the newline adds no line and costs no spacing.
                    if (!penultimateWord.equals("\n")) {
                        PageLine line = new PageLine();
                        line.setLabel(penultimateWord);
                        line.setIndex(label);
                        segments.add(line);
                        if (firstLine) {
                            lineOfPage++;
                            remainingHeightPx -= titleSpacing;
                        } else {
                            remainingHeightPx -= lineSpacing;
                        }
                    }

                    lineContent = lineContent.substring(nextLineEndIndex);
                }
                // After a paragraph with lines on this page, one lineSpacing is replaced by
                // bodyLineHeight, matching the paraIntervalHeight step used when drawing.
                if (!firstLine && segments.size() != 0) {
                    remainingHeightPx += lineSpacing;
                    remainingHeightPx -= bodyLineHeight;
                }

                if (firstLine) {
                    remainingHeightPx += titleSpacing;
                    remainingHeightPx -= titleLineHeight;
                    firstLine = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(reader);
        }
        // Bookmarks are re-placed after pages change because they are positioned against the new
        // page layout.
        chapter.relayoutBookmarks();
        return chapter;
    }

    /**
     * Adds a closing rule, the share_words text and a share button after the chapter text, skipped
     * for previews and chapters with no pages. Flags drive drawContent: beginsParagraph enables
     * the footer, endsParagraph draws the rule, rawLines holds the share text and titleOnly draws
     * the button.
     */
    private void appendShareFooter(TextChapter chapter, int height) {
        if (bookBean.isPreview()) {
            return;
        }
        if (chapter.getPages().size() == 0) {
            return;
        }

        // 分享写在最后一页，放不下时写到新的一页
        TextPage sharePage;
        sharePage = (TextPage) chapter.getPages().get(chapter.getPages().size() - 1);

        sharePage.beginsParagraph = true;
        // Room for the rule costs one text size plus one lineSpacing; if that leaves nothing, the
        // rule moves to a new page with a full budget.
        int remainingHeightPx = (int) ((height - (bodyPaint.getTextSize() + lineSpacing)));

        if (remainingHeightPx > 0) {
            sharePage.endsParagraph = true;
        } else {
            remainingHeightPx = textHeight;
            sharePage = new TextPage();
            sharePage.index = chapter.getPages().size();
            sharePage.title = chapter.getTitle();
            sharePage.beginsParagraph = true;
            sharePage.endsParagraph = true;
            remainingHeightPx = (int) ((remainingHeightPx - bodyPaint.getTextSize() - lineSpacing));

            chapter.addPage(sharePage);
        }


        List<String> shareLines = new ArrayList<>();
        String shareText = context.getString(R.string.share_words) + "\n";

        // Same wrapping as paginateChapter, but the lines go into rawLines; an overflowing page
        // gets the lines collected so far and a new page continues without the rule.
        while (shareText.length() > 0) {

            remainingHeightPx -= bodyPaint.getTextSize();

            if (remainingHeightPx <= 0) {
                sharePage.rawLines = new ArrayList<>(shareLines);
                shareLines.clear();
                remainingHeightPx = textHeight;
                sharePage = new TextPage();
                sharePage.index = chapter.getPages().size();
                sharePage.title = chapter.getTitle();
                sharePage.beginsParagraph = true;

                chapter.addPage(sharePage);
                continue;
            }

            int characterCount;
            characterCount = bodyPaint.breakText(shareText, true, textWidth, null);

            String penultimateWord = shareText.substring(0, characterCount);
            int nextLineEndIndex = characterCount;
            if ((characterCount > 0) && !((shareText.substring(characterCount - 1, characterCount)).equals(" ") || (shareText.substring(characterCount - 1, characterCount)).equals("\n"))
                    && (penultimateWord.lastIndexOf(" ") > 0) && (characterCount - (penultimateWord.substring(penultimateWord.lastIndexOf(" "))).length() > 0)
            ) {
                penultimateWord = penultimateWord.substring(penultimateWord.lastIndexOf(" "));
                nextLineEndIndex -= penultimateWord.length();
                if (nextLineEndIndex >= 0) {
                    penultimateWord = shareText.substring(0, nextLineEndIndex);
                }
            }

            if (penultimateWord.startsWith(" ")) {
                penultimateWord = penultimateWord.substring(1);
            }

            if (penultimateWord.endsWith(" ")) {
                penultimateWord = penultimateWord.substring(0, penultimateWord.length() - 1);
            }

            if (!penultimateWord.equals("\n")) {
                shareLines.add(penultimateWord);
                remainingHeightPx -= lineSpacing;
            }

            shareText = shareText.substring(nextLineEndIndex);
        }

        // The last share line takes the paragraph gap instead of the line gap, as in
        // paginateChapter.
        if (shareLines.size() != 0) {
            remainingHeightPx += lineSpacing;
            remainingHeightPx -= bodyLineHeight;
        }

        if (shareLines.size() != 0) {
            sharePage.rawLines = new ArrayList<>(shareLines);
            shareLines.clear();
        }


        // The share button is drawn ConvertUtils.dp2px(35.0F) high. It stays on this page only when more than
        // ConvertUtils.dp2px(60.0F) remains; otherwise it gets a page of its own with titleOnly set.
        if (remainingHeightPx > ConvertUtils.dp2px(60.0F)) {
            sharePage.titleOnly = true;
        } else {
            sharePage = new TextPage();
            sharePage.index = chapter.getPages().size();
            sharePage.title = chapter.getTitle();
            sharePage.beginsParagraph = true;
            sharePage.titleOnly = true;

            chapter.addPage(sharePage);
        }
    }

    /**
     * 刷新章节
     */
    private void reloadChapter() {
        // Only an open chapter that finished loading is repaginated; the stale page's index is
        // clamped to the new count and the page at that index replaces it, e.g. page 9 becomes
        // page 6 when only 7 pages remain. The view is redrawn either way.
        if (bookOpen && this.pageState == STATE_FINISH) {
            loadPages(chapterIndex);
            if (currentPage.index >= pages.size()) {
                currentPage.index = pages.size() - 1;
            }
            currentPage = pages.get(currentPage.index);
        }
        pageView.drawCurrentPage(false);
    }

    protected abstract boolean isChapterAvailable(TextChapter chapter);

    /**
     * True for a non-empty line that does not end in a newline, i.e. a wrapped line inside a
     * paragraph; drawContent justifies those and draws paragraph-ending lines as they are.
     */
    private boolean isChapterLoadableText(String str) {
        if (str == null || str.length() == 0) return false;

        boolean endOfParagraph = str.charAt(str.length() - 1) == '\n';
        return !endOfParagraph;
    }

    /**
     * Draws the line word by word, widening each gap so the words fill more of the text area, and
     * records word and gap widths as ShowChar entries on line for later hit boxes. Leading spaces
     * of an indented line are drawn first and shift the start. With line null, as for share text,
     * nothing is recorded.
     */
    private void drawJustifiedLine(Canvas canvas, String lineContent, float lineWidth, TextPaint paint, float startY, PageLine line) {
        float startX = rtl ? (viewWidth - marginSide) : marginSide;

        boolean firstParagraph = isIndentedParagraph(lineContent);
        if (firstParagraph) {
            int startIndex = 0;

            for (int i = 0; i < lineContent.length(); i++) {
                if (lineContent.charAt(i) == ' ') {
                    startIndex++;
                } else {
                    break;
                }
            }

            // draw the indentation
            canvas.drawText(lineContent.substring(0, startIndex), startX, startY, paint);
            float indentationWidth = StaticLayout.getDesiredWidth(lineContent.substring(0, startIndex), paint);

            startX = rtl ? (startX - indentationWidth) : (startX + indentationWidth);
            lineContent = lineContent.substring(startIndex);
        }


        String[] words = lineContent.split(" ");
        int gaps = words.length - 1;
        if (line != null) {
            line.setChars(new ArrayList<>());
        }

        float spaceWidth = (viewWidth - 2 * marginSide - lineWidth) / gaps + StaticLayout.getDesiredWidth(" ", paint);
        int c = 0;

        for (String word : words) {
            float wordWidth = StaticLayout.getDesiredWidth(word, paint);
            canvas.drawText(word, startX, startY, paint);
            if (line != null) {
                ShowChar sc = new ShowChar();
                sc.setChardata(word);
                sc.setCharWidth(wordWidth);
                line.getChars().add(sc);

                // No gap entry after the last word, so the entries alternate word, gap, ..., word.
                if (c != gaps) {
                    ShowChar sc1 = new ShowChar();
                    sc1.setCharWidth(spaceWidth);
                    line.getChars().add(sc1);
                }
            }

            if (rtl) {
                startX -= (wordWidth + spaceWidth);
            } else {
                startX += (wordWidth + spaceWidth);
            }
            c++;
        }
    }

    /**
     * 内容的绘制
     *
     * @param canvas canvas
     */
    private void drawContent(Bitmap canvas) {
        Canvas c = new Canvas(canvas);
        pageCommentList.clear();


        // 当前状态为未成功打开书籍错误
        if (pageState != STATE_FINISH) {// 根据状态不同绘制提示信息
            String tip = "";
            switch (pageState) {
                case STATE_LOADING:// 正在加载中
                    tip = context.getResources().getString(R.string.bookloading);
                    break;
                case STATE_EMPTY:
                    tip = context.getResources().getString(R.string.book_content_empty);
                    break;
                case STATE_ERROR:
                    tip = context.getResources().getString(R.string.book_loading_erro);
                    break;
                case STATE_OPENING:
                    tip = context.getResources().getString(R.string.book_loading);
                    break;
                case STATE_PARSE_ERROR:
                    tip = context.getResources().getString(R.string.book_paarse_erro);
                    break;
                case STATE_NO_CONTENT:
                    tip = context.getResources().getString(R.string.charpter_empty);
                    break;
            }

            // top minus bottom is negative, so the baseline lands a little below the vertical
            // centre, e.g. top -30 and bottom 8 put it at (viewHeight + 38) / 2.
            float fontHeight = bodyPaint.getFontMetrics().top - bodyPaint.getFontMetrics().bottom;
            // 计算文字baseline
            float textWidth = bodyPaint.measureText(tip);
            float tipOrigin = (viewWidth - textWidth) / 2;
            float textBaseLine = (viewHeight - fontHeight) / 2;

            // In RTL the body paint is right-aligned, so the right end of the centred tip is
            // passed.
            c.drawText(tip, rtl ? tipOrigin + textWidth : tipOrigin, textBaseLine, bodyPaint);
            return;
        }


        // 如果当前页是隐藏页
        if (currentPage.hidden) {
            return;
        }

        // Scroll mode starts the first baseline one ascent below 0; the other modes start it below
        // marginTop.
        float top = pageMode == PageTurnMode.SCROLL ? -bodyPaint.getFontMetrics().top : marginTop - bodyPaint.getFontMetrics().top;
        // Text sizes are truncated to int here, matching how lines advance; paragraph ends use
        // bodyLineHeight, title lines titleSpacing.
        float normalIntervalHeight = lineSpacing + (int) bodyPaint.getTextSize();
        float paraIntervalHeight = bodyLineHeight + (int) bodyPaint.getTextSize();
        float titleIntervalHeight = titleSpacing + (int) chapterTitlePaint.getTextSize();
        float titleParaIntervalHeight = titleLineHeight + (int) bodyPaint.getTextSize();
        int index = 0;
        int charOffset = 0;


        if (currentPage.bookmarkId != 0) {
            // Bounds are computed from viewWidth only while the drawable's left edge is 0 or less,
            // so later draws reuse the first bounds.
            if (bookmarkDrawable.getBounds().left <= 0) {
                Rect bounds = new Rect();
                bounds.left = (int) (this.viewWidth - context.getResources().getDimension(R.dimen.dp_60));

                bounds.top = 0;

                bounds.right = (int) (this.viewWidth -  context.getResources().getDimension(R.dimen.dp_7));
                bounds.bottom = (int) (context.getResources().getDimension(R.dimen.dp_63));

                bookmarkDrawable.setBounds(bounds);
            }

            bookmarkDrawable.draw(c);
        }

        // 绘制章标题
        for (int i = 0; i < currentPage.lineCount && i < currentPage.segments.size(); i++) {
            String title = currentPage.segments.get(i).getLabel();

            charOffset += title.length();

            // 如果是选择朗读模式,就把朗读的文字进行颜色变化
            boolean selecting = false;
            // While read-aloud runs, segment 0 is the title, so the title is tinted when it is
            // selected.
            if (ReadAloudService.running) {
                if (selectedSegment == 0) {
                    selecting = true;
                }
            }

            chapterTitlePaint.setColor(selecting ? readingColor : textColor);

            if (i == 0) {
                top += titleLineHeight;
            }

            // 标题居中
            float startLeft = (int) (viewWidth - chapterTitlePaint.measureText(title)) / 2;
            c.drawText(title, startLeft, top, chapterTitlePaint);

            // Word and space entries are rebuilt on each draw so their positions match what was
            // just painted; findTouchedSpan and findSelectionRange read them.
            String[] words = title.split(" ");
            int c1 = 0;

            float spaceWidth = chapterTitlePaint.measureText(" ");
            currentPage.segments.get(i).setChars(new ArrayList<>());

            for (String word : words) {
                float wordWidth = chapterTitlePaint.measureText(word);
                ShowChar sc = new ShowChar();
                sc.setChardata(word);
                sc.setCharWidth(wordWidth);
                currentPage.segments.get(i).getChars().add(sc);

                if (c1 < words.length - 1) {
                    ShowChar sc1 = new ShowChar();
                    sc1.setChardata(" ");
                    sc1.setCharWidth(spaceWidth);
                    currentPage.segments.get(i).getChars().add(sc1);
                }

                c1++;
            }

            float charRight;
            float charLeft;
            // LTR boxes run rightwards from startLeft; RTL boxes run leftwards from the title's
            // right end, so entries stay in text order while their positions mirror.
            if (rtl) {
                charRight = chapterTitlePaint.measureText(title) + startLeft;
                charLeft = 0;
            } else {
                charLeft = startLeft;
                charRight = 0;
            }

            float startYTemp = top + chapterTitlePaint.getFontMetrics().descent;
            // Box height is ascent plus descent, with the bottom edge at baseline plus descent.
            float charHeight = Math.abs(chapterTitlePaint.getFontMetrics().ascent) + Math.abs(chapterTitlePaint.getFontMetrics().descent);
            for (ShowChar sc : currentPage.segments.get(i).getChars()) {
                if (rtl) {
                    charLeft = charRight - sc.getCharWidth();
                } else {
                    charRight = sc.getCharWidth() + charLeft;
                }

                Point pointTopLeft = new Point();
                sc.setTopLeftPosition(pointTopLeft);

                pointTopLeft.x = (int) charLeft;
                pointTopLeft.y = (int) (startYTemp - charHeight);

                Point pointLeftBottom = new Point();
                sc.setBottomLeftPosition(pointLeftBottom);
                pointLeftBottom.x = (int) charLeft;
                pointLeftBottom.y = (int) startYTemp;

                Point pointtTopRight = new Point();
                sc.setTopRightPosition(pointtTopRight);
                pointtTopRight.x = (int) charRight;
                pointtTopRight.y = (int) (startYTemp - charHeight);

                Point pointBottomRight = new Point();
                sc.setBottomRightPosition(pointBottomRight);
                pointBottomRight.x = (int) charRight;
                pointBottomRight.y = (int) startYTemp;

                index++;

                sc.setIndex(index);

                if (rtl) {
                    charRight = charLeft;
                }
                charLeft = charRight;
            }

            // Only the last title line gets a comment badge; findParagraphCount(1) looks up
            // paragraph 1, which is the title.
            if (i == (currentPage.lineCount - 1)) {// 标题最后一行，留出评论入口
                // 当前章节是否有评论
                PageSlot commentSlot = getCurrentChapter().findParagraphCount(1);
                if (commentSlot != null && commentSlot.rowIndex > 0) {
                    float titleWidth = chapterTitlePaint.measureText(title);
                    commentSlot.bounds = new Rect();
                    commentSlot.bounds.top = (int) (top + chapterTitlePaint.getFontMetrics().ascent);
                    commentSlot.bounds.bottom = (int) (top + chapterTitlePaint.getFontMetrics().descent);
                    // Entry 0 of the preview lines is the title, matching paragraph number 1.
                    commentSlot.text = (String) getCurrentChapter().getLines().get(0);


                    // The badge is a square as tall as the text line, placed against the title on
                    // its trailing side: right of it in LTR, left of it in RTL.
                    if (rtl) {// 在文字左侧
                        commentSlot.bounds.right = ((int) (viewWidth - titleWidth)) / 2;

                        commentSlot.bounds.left = commentSlot.bounds.right - commentSlot.bounds.height();
                    } else {// 在文字右侧
                        commentSlot.bounds.left = (int) (startLeft + titleWidth);

                        commentSlot.bounds.right = commentSlot.bounds.left + commentSlot.bounds.height();
                    }

                    pageCommentList.add(commentSlot);

                    commentDrawable.setBounds(commentSlot.bounds);
                    commentDrawable.draw(c);

                    // 评论文字绘制起始位置
                    Paint.FontMetrics fmCountTitle = commentCountPaint.getFontMetrics();
                    // Vertically centres text on a box: centerY minus half of top plus bottom,
                    // e.g. centre 100, top -20, bottom 5 gives 107.
                    int _y = (int) (commentSlot.bounds.centerY() - fmCountTitle.top / 2 - fmCountTitle.bottom / 2);
                    // Counts above 99 are shown as 99.
                    c.drawText(commentSlot.rowIndex > 99 ? "99" : "" + commentSlot.rowIndex, commentSlot.bounds.centerX(), _y, commentCountPaint);

                }
                top += titleParaIntervalHeight;
            } else {
                top += titleIntervalHeight;
            }
            if (i == 1 && !getCurrentChapter().isOwned()) {
                break;
            }
        }

        // Unowned chapters show a purchase prompt and button instead of body text; buyRect keeps
        // the button's area for touch handling.
        if (!getCurrentChapter().isOwned()) {
            Log.d("PageLoader", "需要购买====");

            int onePager = ConvertUtils.dp2px(50.0F);

            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.FILL);
            p.setTextAlign(Paint.Align.CENTER);
            p.setColor(textColor);
            p.setTextSize(ConvertUtils.sp2px(19.0F));
            float startXTitle = viewWidth / 2;
            int payTop = (int) (top + onePager * 0.7);

            c.drawText(context.getString(R.string.pay_chapter_1), startXTitle, payTop, p);

            p.setTextSize(ConvertUtils.sp2px(12.0F));
            payTop += onePager;


            String payTips = context.getString(R.string.pay_chapter_2);
            // Tip text wider than the text area is wrapped by hand, starting each width count at
            // marginSide; every line begins with a space and lines are 50 px apart.
            if (p.measureText(payTips) > textWidth) {
                int lineWidth = marginSide;
                StringBuilder lineContent = new StringBuilder(" ");

                for (String word : payTips.split(" ")) {
                    if ((lineWidth + p.measureText(word + " ")) > textWidth) {
                        c.drawText(lineContent.toString(), startXTitle, payTop, p);
                        lineWidth = marginSide;

                        lineContent = new StringBuilder(" ");

                        payTop += 50;
                    }

                    lineContent.append(word).append(" ");
                    lineWidth = ((int) (lineWidth + p.measureText(word + " ")));
                }

                c.drawText(lineContent.toString(), startXTitle, payTop, p);
            } else {
                c.drawText(context.getString(R.string.pay_chapter_2), startXTitle, payTop, p);
            }
            payTop += ConvertUtils.dp2px(100.0F);


            int offset = ConvertUtils.dp2px(50.0F);
            // The button spans the width minus 50dp on each side, is 35dp tall and sits 100dp
            // below the last tip line.
            buyRect = new Rect(offset, payTop, viewWidth - offset, ConvertUtils.dp2px(35.0F) + payTop);

            Drawable drawable = context.getResources().getDrawable(R.drawable.rect_stroke_red_99);
            drawable.setBounds(buyRect);
            drawable.draw(c);

            p.setColor(context.getResources().getColor(R.color.col_red));
            p.setTextSize(ConvertUtils.sp2px(14.0F));
            //计算y轴
            Paint.FontMetrics fmCountTitle = p.getFontMetrics();
            int y = (int) (buyRect.centerY() - fmCountTitle.top / 2 - fmCountTitle.bottom / 2);

            c.drawText(context.getString(R.string.buy_chapter), buyRect.centerX(), y, p);
        } else {
            // An empty buyRect means no button is on this page, so taps cannot match it.
            buyRect = new Rect();

            float fontHeight = Math.abs(bodyPaint.getFontMetrics().ascent) + Math.abs(bodyPaint.getFontMetrics().descent);
            Log.d("PageLoader", "对内容进行绘制====");
            // 绘制正文
            for (int lineIndex = currentPage.lineCount; lineIndex < currentPage.segments.size(); lineIndex++) {
                String lineContent = currentPage.segments.get(lineIndex).getLabel();

                charOffset += lineContent.length();

                // The layout finds where the first line would wrap, and only that span is measured
                // as lineWidth for justification.
                Layout textLayout = new StaticLayout(
                        lineContent,
                        bodyPaint,
                        textWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        0,
                        0,
                        false);
                float lineWidth = StaticLayout.getDesiredWidth(lineContent, textLayout.getLineStart(0), textLayout.getLineEnd(0), bodyPaint);

                // 如果是选择朗读模式,就把朗读的文字进行颜色变化
                boolean selecting = false;
                // Character offset within the chapter up to the end of this line: the previous
                // page's end offset plus what this page has drawn so far, title included.
                // findBreakIndex maps it to the segment compared with selectedSegment.
                int dest = (currentPage.index == 0) ? (charOffset) : (getCurrentChapter().getPageOffset(currentPage.index - 1) + charOffset);
                if (ReadAloudService.running) {
                    if (selectedSegment == getCurrentChapter().findBreakIndex(dest)) {
                        selecting = true;
                    }
                }
                bodyPaint.setColor(selecting ? readingColor : textColor);

                // Wrapped lines are justified; a paragraph's last line is drawn as is, gets plain
                // word boxes and may get a comment badge.
                if (isChapterLoadableText(lineContent)) {
                    drawJustifiedLine(c, lineContent, lineWidth, bodyPaint, top, currentPage.segments.get(lineIndex));
                } else {
                    if (rtl) {
                        c.drawText(lineContent, viewWidth - marginSide, top, bodyPaint);
                    } else {
                        c.drawText(lineContent, marginSide, top, bodyPaint);
                    }

                    String[] words = lineContent.split(" ");
                    int c1 = 0;

                    float spaceWidth = bodyPaint.measureText(" ");
                    currentPage.segments.get(lineIndex).setChars(new ArrayList<>());

                    for (String word : words) {
                        float wordWidth = bodyPaint.measureText(word);
                        ShowChar sc = new ShowChar();
                        sc.setChardata(word);
                        sc.setCharWidth(wordWidth);
                        currentPage.segments.get(lineIndex).getChars().add(sc);

                        if (c1 < words.length - 1) {
                            ShowChar sc1 = new ShowChar();
                            sc1.setChardata(" ");
                            sc1.setCharWidth(spaceWidth);
                            currentPage.segments.get(lineIndex).getChars().add(sc1);
                        }

                        c1++;
                    }


                    // Badges are looked up by the line's paragraph number, so only the paragraph's
                    // last line shows one.
                    PageSlot commentSlot = getCurrentChapter().findParagraphCount(
                            currentPage.segments.get(lineIndex).getIndex()
                    );
                    // 评论
                    if (commentSlot != null && commentSlot.rowIndex > 0) {
                        float titleWidth = bodyPaint.measureText(lineContent);
                        commentSlot.bounds = new Rect();
                        commentSlot.bounds.top = (int) (top + bodyPaint.getFontMetrics().ascent);
                        commentSlot.bounds.bottom = (int) (top + bodyPaint.getFontMetrics().descent);

                        // Preview lines are stored from paragraph 1 upward, hence the minus 1.
                        commentSlot.text = (String) getCurrentChapter().getLines().get(currentPage.segments.get(lineIndex).getIndex() - 1);

                        if (rtl) {// 在文字左侧
                            commentSlot.bounds.right = ((int) (viewWidth - marginSide - titleWidth));

                            commentSlot.bounds.left = commentSlot.bounds.right - commentSlot.bounds.height();
                        } else {// 在文字右侧
                            commentSlot.bounds.left = (int) (marginSide + titleWidth);

                            commentSlot.bounds.right = commentSlot.bounds.left + commentSlot.bounds.height();
                        }

                        pageCommentList.add(commentSlot);

                        commentDrawable.setBounds(commentSlot.bounds);
                        commentDrawable.draw(c);

                        // 评论文字绘制起始位置
                        Paint.FontMetrics fmCountTitle = commentCountPaint.getFontMetrics();
                        int _y = (int) (commentSlot.bounds.centerY() - fmCountTitle.top / 2 - fmCountTitle.bottom / 2);
                        c.drawText(commentSlot.rowIndex > 99 ? "99" : "" + commentSlot.rowIndex, commentSlot.bounds.centerX(), _y, commentCountPaint);
                    }
                }


                // Hit boxes start at the margin on the reading side; indented lines are shifted by
                // the width of two full-width spaces.
                float charLeft = marginSide;
                float charRight = 0;

                if (rtl) {
                    charRight = viewWidth - marginSide;
                }

                if (isIndentedParagraph(lineContent)) {
                    charLeft += StaticLayout.getDesiredWidth(StringUtils.toFullWidth("  "), bodyPaint);
                }

                float startYTemp = top + bodyPaint.getFontMetrics().descent;
                for (ShowChar sc : currentPage.segments.get(lineIndex).getChars()) {
                    if (rtl) {
                        charLeft = charRight - sc.getCharWidth();
                    } else {
                        charRight = sc.getCharWidth() + charLeft;
                    }

                    Point pointTopLeft = new Point();
                    sc.setTopLeftPosition(pointTopLeft);

                    pointTopLeft.x = (int) charLeft;
                    pointTopLeft.y = (int) (startYTemp - fontHeight);

                    Point pointLeftBottom = new Point();
                    sc.setBottomLeftPosition(pointLeftBottom);
                    pointLeftBottom.x = (int) charLeft;
                    pointLeftBottom.y = (int) startYTemp;

                    Point pointtTopRight = new Point();
                    sc.setTopRightPosition(pointtTopRight);
                    pointtTopRight.x = (int) charRight;
                    pointtTopRight.y = (int) (startYTemp - fontHeight);

                    Point pointBottomRight = new Point();
                    sc.setBottomRightPosition(pointBottomRight);
                    pointBottomRight.x = (int) charRight;
                    pointBottomRight.y = (int) startYTemp;

                    // In LTR each box starts where the last ended; in RTL charRight takes the
                    // previous left edge so boxes move leftwards.
                    if (!rtl) {
                        charLeft = charRight;
                    }
                    index++;
                    sc.setIndex(index);
                    charRight = charLeft;
                }
                // 设置段落间距
                if (lineContent.endsWith("\n")) {
                    top += paraIntervalHeight;
                } else {
                    top += normalIntervalHeight;
                }
            }

            // Footer parts set up by appendShareFooter: the rule needs both flags, the share text
            // comes from rawLines and the button from titleOnly.
            if (currentPage.beginsParagraph) {
                // 在底部显示一条横线
                if (currentPage.endsParagraph) {
                    // 绘制本章节到此结束的标志
                    c.drawLine(marginSide, top, viewWidth - marginSide, top, bodyPaint);
                    top += lineSpacing + bodyPaint.getTextSize();
                }


                // 绘制赠言
                if (currentPage.rawLines.size() > 0) {
                    for (int lineIndex = 0; lineIndex < currentPage.rawLines.size(); lineIndex++) {
                        String lineContent = currentPage.rawLines.get(lineIndex);
                        Layout textLayout = new StaticLayout(
                                lineContent,
                                bodyPaint,
                                textWidth,
                                Layout.Alignment.ALIGN_NORMAL,
                                0,
                                0,
                                false);
                        float lineWidth = StaticLayout.getDesiredWidth(lineContent, textLayout.getLineStart(0), textLayout.getLineEnd(0), bodyPaint);

                        bodyPaint.setColor(textColor);

                        if (isChapterLoadableText(lineContent)) {
                            drawJustifiedLine(c, lineContent, lineWidth, bodyPaint, top, null);
                        } else {
                            c.drawText(lineContent, marginSide, top, bodyPaint);
                        }

                        // 设置段落间距
                        if (lineContent.endsWith("\n")) {
                            top += paraIntervalHeight;
                        } else {
                            top += normalIntervalHeight;
                        }
                    }
                }


                if (currentPage.titleOnly) {
                    Paint p = new Paint();
                    p.setAntiAlias(true);
                    p.setTextAlign(Paint.Align.CENTER);
                    p.setStyle(Paint.Style.FILL);

                    p.setColor(nightMode ? context.getResources().getColor(R.color.col_red_dark) : context.getResources().getColor(R.color.col_red));
                    p.setTextSize(ConvertUtils.sp2px(18.0F));
                    String shareStr = context.getString(R.string.share);
                    int shareWidth = (int) p.measureText(shareStr) + ConvertUtils.dp2px(40.0F);


                    // The button is centred, 20dp wider than its label on each side and 35dp tall,
                    // starting at the current baseline; shareRect keeps it for touches.
                    shareRect = new Rect((viewWidth - shareWidth) / 2, (int) top, (viewWidth + shareWidth) / 2, (int) (top + ConvertUtils.dp2px(35.0F)));

                    Drawable drawable = context.getResources().getDrawable(nightMode ? R.drawable.rect_stroke_red_dark_99 : R.drawable.rect_stroke_red_99);
                    drawable.setBounds(shareRect);
                    drawable.draw(c);

                    //计算y轴
                    Paint.FontMetrics fmCountTitle = p.getFontMetrics();
                    int y = (int) (shareRect.centerY() - fmCountTitle.top / 2 - fmCountTitle.bottom / 2);
                    c.drawText(shareStr, shareRect.centerX(), y, p);
                } else {
                    // Empty rectangles mark that no share button is on this page.
                    shareRect = new Rect();
                }
            } else {
                shareRect = new Rect();
            }

            // The comment pill is drawn only in SIMULATION mode with comments enabled, 40dp above
            // the bottom; commentRect is empty otherwise.
            if (pageMode == PageTurnMode.SIMULATION && commentEnabled) {
                int commentTop = (int) (viewHeight - context.getResources().getDimension(R.dimen.dp_40));
                // The count shown and the plural form both come from
                // getCurrentChapter().getIndex().
                String commentCountText = context.getResources().getQuantityString(R.plurals.comment_count, getCurrentChapter().getIndex(), NumberFormatUtils.formatLongCount(getCurrentChapter().getIndex()));
                int commentWidth = (int) ((int) commentPaint.measureText(commentCountText) + context.getResources().getDimension(R.dimen.dp_24));

                commentRect = new Rect((viewWidth - commentWidth) / 2, commentTop, (viewWidth + commentWidth) / 2, (int) (commentTop + context.getResources().getDimension(R.dimen.dp_25)));
                commentBgDrawable.setBounds(commentRect);
                commentBgDrawable.draw(c);

                //计算y轴
                Paint.FontMetrics fmCountTitle = commentPaint.getFontMetrics();
                int y = (int) (commentRect.centerY() - fmCountTitle.top / 2 - fmCountTitle.bottom / 2);
                c.drawText(commentCountText, commentRect.centerX(), y, commentPaint);
            } else {
                commentRect = new Rect();
            }
        }
    }

    /**
     * Draws a framed cover page with the book cover, title and nickname, only for a hidden page in
     * chapter 0; returns true so drawHeaderFooter skips the header, footer, battery and time.
     */
    private boolean drawEmptyCover(Canvas c) {
        if (this.chapterIndex == 0 && currentPage != null && currentPage.hidden) {
            float offset = context.getResources().getDimension(R.dimen.dp_10);
            float offsetTitle = context.getResources().getDimension(R.dimen.dp_15);
            float offsetTop = context.getResources().getDimension(R.dimen.dp_75);
            float offsetBottom = context.getResources().getDimension(R.dimen.dp_90);

            bodyPaint.setStyle(Paint.Style.STROKE);
            // 绘制边框
            c.drawRect(offset, offsetTitle, viewWidth - offset, viewHeight - offsetTitle, bodyPaint);
            c.drawRect(offsetTitle, offset, viewWidth - offsetTitle, viewHeight - offset, bodyPaint);

            bodyPaint.setStyle(Paint.Style.FILL);

            // 封面区域
            Rect srcRect = new Rect((int) offsetTop, (int) offsetBottom,
                    (int) (viewWidth - offsetTop), (int) ((viewWidth - offsetTop * 2.0F) / 3.0F * 4.0F + offsetBottom));

            RequestBuilder<Drawable> glideRequest = Glide.with(this.context).asDrawable();
            glideRequest.load(bookBean.getBookCover());

            glideRequest
                    .onlyRetrieveFromCache(MyApplication.isMobileDataNow() && AppPrefs.isImageLoadClose())
                    .transform(new RoundedCorners(ConvertUtils.dp2px(4.0F)))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // The image arrives later and is drawn onto the same canvas only if a
                            // hidden page is still current, then the view is invalidated to show
                            // it.
                            if (currentPage != null && currentPage.hidden) {
                                // 给图片添加阴影
                                int s = ConvertUtils.dp2px(4.0F);
                                Paint shadowPaint = new Paint();
                                shadowPaint.setAntiAlias(true);
                                shadowPaint.setColor(Color.TRANSPARENT);
                                shadowPaint.setShadowLayer(offset, s, s, Color.parseColor("#40000000"));
                                RectF rectF = new RectF(srcRect);
                                c.drawRoundRect(rectF, 5f, 5f, shadowPaint);

                                // 把图片画上
                                drawable.setBounds(srcRect);
                                drawable.draw(c);

                                pageView.invalidate();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(bodyPaint.getColor());
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_24));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);

            StaticLayout textLayout = new StaticLayout(
                    bookBean.getBookName(),
                    textPaint,
                    ((int) (viewWidth - offsetTop)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

            c.save();
            if (rtl) {
                c.translate(0, srcRect.bottom + offsetTitle * 2);
            } else {
                // In RTL the canvas is not moved right by half the width before drawing the
                // centred layouts.
                c.translate(viewWidth / 2f, srcRect.bottom + offsetTitle * 2);
            }
            textLayout.draw(c);
            c.translate(0, textLayout.getHeight() + offset);

            textPaint.setColor(context.getResources().getColor(R.color.col_90));
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp_18));
            StaticLayout textLayout2 = new StaticLayout(
                    bookBean.getNickName(),
                    textPaint,
                    ((int) (viewWidth - offsetTop)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            textLayout2.draw(c);
            c.restore();
            return true;
        }
        return false;
    }

    /**
     * @param canvas canvas
     */
    private void drawHeaderFooter(Bitmap canvas, boolean showEmptyCover) {
        Canvas c = new Canvas(canvas);
        int marginTotal = ScreenUtils.dpToPx(10);

        if (drawEmptyCover(c)) {
            return;
        }

        // Draw top
        if (!showEmptyCover && !chapters.isEmpty()) {
            float textTop = (marginTotal - titlePaint.getFontMetrics().top);

            // Before loading finishes the header shows only for an open book; afterwards it needs
            // a previous page with a title.
            if (pageState != STATE_FINISH) {
                if (bookOpen) {
                    String chapterTitleWithPosition = String.format(context.getResources().getString(R.string.chapter_pos), getCurrentChapter().getSize()) + "：" + getCurrentChapter().getTitle();
                    c.drawText(chapterTitleWithPosition, marginSide, textTop, titlePaint);
                }
            } else {
                if (previousPage != null && !TextUtils.isEmpty(previousPage.title)) {
                    String chapterTitleWithPosition = String.format(context.getResources().getString(R.string.chapter_pos), getCurrentChapter().getSize()) + "：" + getCurrentChapter().getTitle();

                    c.drawText(chapterTitleWithPosition, marginSide, textTop, titlePaint);
                }
            }

            // Draw footer
            if (pageState == STATE_FINISH) {
                float textBottom = viewHeight - titlePaint.getFontMetrics().bottom - marginTotal;

                // Percent is by chapter, not page, with integer division, e.g. chapter index 4 of
                // 20 chapters gives 25%.
                String content = (currentPage.index + 1) + "/" + getCurrentChapter().getPages().size() + "  " + (((this.chapterIndex + 1) * 100) / this.chapters.size()) + "%";
                c.drawText(content, marginSide, textBottom, titlePaint);
            }
        }


        // The battery sits at the right margin: a 2dp cap, then an outline as wide as "xxx" in the
        // title paint, with the fill inside it.
        int zhibiWidth = viewWidth - marginSide;
        int wordBottom = viewHeight - marginTotal;
        int outlineWidth = (int) titlePaint.measureText("xxx");
        int wordHeight = (int) titlePaint.getTextSize();
        int capHeight = ScreenUtils.dpToPx(6);
        int capLeft = zhibiWidth - ScreenUtils.dpToPx(2);
        int t1 = wordBottom - (wordHeight + capHeight) / 2;

        // Draw battery
        Rect batteryRect = new Rect(capLeft, t1,
                zhibiWidth, capHeight + t1 - ScreenUtils.dpToPx(2));
        batteryPaint.setStyle(Paint.Style.FILL);
        c.drawRect(batteryRect, batteryPaint);
        int l = capLeft - outlineWidth;
        batteryRect = new Rect(l, wordBottom - wordHeight,
                capLeft, wordBottom - ScreenUtils.dpToPx(2));
        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setStrokeWidth(1);
        c.drawRect(batteryRect, batteryPaint);

        // Fill width is the outline's inner width scaled by the level, e.g. a 33 px outline at 50%
        // gives (33 - 3) * 0.5 = 15 px.
        float batteryW = (batteryRect.width() - 2 - 1) * (batteryLevel / 100.0F);
        float batteryL = batteryRect.left + 1 + 1;

        RectF batteryLevelRect = new RectF(batteryL, batteryRect.top + 1 + 1, batteryW + batteryL, batteryRect.bottom - 1 - 1);
        batteryPaint.setStyle(Paint.Style.FILL);
        c.drawRect(batteryLevelRect, batteryPaint);

        // Draw time
        float textBottom = viewHeight - titlePaint.getFontMetrics().bottom - marginTotal;


        String time = StringUtils.formatDate(System.currentTimeMillis(), "HH:mm");
        float timeWidth = titlePaint.measureText(time);
        // The clock ends 4dp left of the battery outline.
        float x = batteryRect.left - timeWidth - ScreenUtils.dpToPx(4);

        c.drawText(time, x, textBottom, titlePaint);
    }

    private synchronized void drawBackground(Bitmap canvas) {
        if (canvas == null) return;

        Canvas c = new Canvas(canvas);

        // 绘制背景
        if (theme.bgIsColor() || settingManager.useColorBackground()) {
            c.drawColor(settingManager.getBackgroundColor());
        } else {
            Rect targetRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            Bitmap bgBitmap = settingManager.getBackgroundBitmap();
            c.drawBitmap(bgBitmap, null, targetRect, null);
        }
    }

    public void setBatteryLevel(int level) {
        batteryLevel = level;
        // The redraw is skipped while a page animation runs.
        this.refreshPage();
    }

    public Rect getBuyRect() {
        return buyRect;
    }

    /**
     * 滚动改变
     */
    public void onScrollChanged(int absoluteTopPx) {
        if (getCurrentChapter() == null) {
            return;
        }

        if (pageState != PageLoader.STATE_FINISH) {
            return;
        }

        if (getCurrentChapter().getPageOffset(currentPage.index) < 0) {
            return;
        }

        if (pageView.isRunning()) {
            return;
        }

        int readCharOffset = 0;
        // The pixel offset is added to the page's start character offset and compared with
        // character offsets.
        readCharOffset = chapterCharOffset + absoluteTopPx;

        if (readCharOffset >= getCurrentChapter().getPageOffset(currentPage.index) && (currentPage.index + 1) < pages.size() && getCurrentChapter().isOwned()) {
            Log.d("PageLoader", "阅读翻页");
            goNextPage();
        }
    }

    /**
     * Moves within the chapter or, from its last page, to the next chapter.
     */
    private void goNextPage() {
        if (currentPage.index < getCurrentChapter().getPages().size() - 1) {
            jumpToPage(currentPage.index + 1);
        } else {
            nextChapter();
        }
    }

    /**
     * Offset is relative to the start of the current page as set by getSelectedText; the page is
     * redrawn only when the segment changes.
     */
    public void updateSegment(int offset) {
        int pos = chapterCharOffset + offset;
        int segmentIndex = getCurrentChapter().findBreakIndex(pos);

        if (selectedSegment != segmentIndex) {
            selectedSegment = segmentIndex;
            pageView.drawCurrentPage(false);
        }
    }


    public void refreshPage() {
        if (!pageView.isRunning()) {
            pageView.drawCurrentPage(false);
        }
    }

    private void notifyPageChanged() {
        if (listener != null)
            listener.onChapterChanged(this.chapterIndex);
    }

    private void notifyPageCount() {
        if (listener != null)
            listener.onPageCountChanged((this.pages != null ? this.pages.size() : 0));
    }

    /**
     * Stores running totals: lengths 4, 6, 10 give break points 4, 10, 20.
     */
    private void recordBreakPoint(TextChapter textChapter, int contentLength) {
        if (textChapter.getBreakPoints().isEmpty()) {
            textChapter.addBreakPoint(contentLength);
        } else {
            int lastSectionLineStart = (Integer) textChapter.getBreakPoints().get(textChapter.getBreakPoints().size() - 1);
            textChapter.addBreakPoint(lastSectionLineStart + contentLength);
        }
    }

    /**
     * Same running totals for page offsets, so entry i is the character offset where page i ends.
     */
    private void recordPageOffset(TextChapter textChapter, int pageLength) {
        if (textChapter.getPageOffsets().isEmpty()) {
            textChapter.addPageOffset(pageLength);
        } else {
            int lastPageCount = (Integer) textChapter.getPageOffsets().get(textChapter.getPageOffsets().size() - 1);
            textChapter.addPageOffset(lastPageCount + pageLength);
        }
    }

    /**
     * Reassigns bookmarks to chapters by chapter id, removing each matched bean from the caller's
     * list; the list is left holding only unmatched beans, and a bean goes to the first chapter
     * that matches.
     */
    public void updateComments(List<BookmarkBean> bookmarkBeans) {
        for (int i = 0; i < chapters.size(); i++) {
            TextChapter chapter = chapters.get(i);

            chapter.resetBookmarks();
            for (int i1 = 0; i1 < bookmarkBeans.size(); i1++) {
                BookmarkBean bookmarkBean = bookmarkBeans.get(i1);
                if (bookmarkBean.getChapterId() == chapter.getChapterId()) {
                    chapter.addBookmark(bookmarkBean);
                    bookmarkBeans.remove(i1);
                    i1--;
                }
            }
        }

        pageView.drawCurrentPage(false);
    }

    public abstract void onRefresh();

    public Rect getCommentRect() {
        return commentRect;
    }

    public Rect getShareRect() {
        return shareRect;
    }

    public List<TextChapter> getChapters() {
        return chapters;
    }

    /**
     * 打开书籍，加载当前章节
     */
    public void openBook() {
        needsInit = false;
        if (!pageView.isPrepared()) {
            return;
        }

        if (!bookOpen) {
            pageState = PageLoader.STATE_LOADING;
            pageView.drawCurrentPage(false);
        } else if (chapters.isEmpty()) {
            pageState = PageLoader.STATE_NO_CONTENT;
            pageView.drawCurrentPage(false);
        } else if (loadCurrentChapter()) {
            if (initialLoaded) {
                currentPage = getPage(0);
            } else {
                int initialPage = 0;

                if (bookRecord != null) {

                    // saveReadRecord always stores pagePos 0, so records saved by it resume
                    // through findPageIndex on readLength; a result past the end is clamped to the
                    // last page, a negative one to 0.
                    if (bookRecord.getPagePos() > 0) {
                        initialPage = bookRecord.getPagePos();
                    } else {
                        initialPage = getCurrentChapter().findPageIndex(bookRecord.getReadLength());
                    }
                    if (initialPage >= 0) {
                        initialPage = (initialPage >= this.pages.size()) ? this.pages.size() - 1 : initialPage;
                    } else {
                        initialPage = 0;
                    }
                }

                previousPage = currentPage = getPage(initialPage);
                initialLoaded = true;
            }
        } else {
            // A blank page keeps currentPage non-null when the chapter could not be loaded.
            currentPage = new TextPage();
        }
        pageView.drawCurrentPage(false);
        notifyPageChanged();

    }

    /**
     * 跳转至指定章节
     *
     * @param chapterIndex chapterIndex
     */
    public void setChapterIndex(int chapterIndex) {
        // 如果调整的位置，超出了总章节的位置，去最后一个章节
        if (chapterIndex < 0) {
            chapterIndex = 0;
        } else if (chapterIndex >= chapters.size()) {
            chapterIndex = chapters.size() - 1;
        }

        this.chapterIndex = chapterIndex;

        prevPages = null;
        if (disposable != null) {
            disposable.dispose();
        }
        nextPages = null;

        openBook();
    }

    /**
     * Turns forward with animation: next page in the chapter when possible, otherwise the first
     * page of the next chapter. On the last chapter it reports the end to the listener only for a
     * finished chapter and not on a fast double tap, and returns false.
     */
    public boolean goNextPageInternal() {
        if (!canTurnPage()) {
            return false;
        }

        PageLoaderCallback loaderListener;
        if (pageState == STATE_FINISH) {
            if (currentPage == null) {
                return false;
            }

            TextPage nPage = getNextPage();

            if (nPage != null) {
                previousPage = currentPage;
                currentPage = nPage;
                pageView.drawTurnedPage();
                return true;
            }
        }

        if (!hasNextChapter()) {
            if (!DoubleClickUtils.isFastDoubleClick()) {
                if (pageState == STATE_FINISH) {
                    loaderListener = listener;
                    if (loaderListener != null) {
                        loaderListener.onLastPageReached();
                    }
                }
            }

            return false;
        }

        loaderListener = this.listener;
        if (loaderListener != null) {
            loaderListener.onChapterChanging(this.chapterIndex);
        }

        previousPage = currentPage;
        // previousPage keeps the old page so resolvePageAfterLoad can restore it.
        if (loadNextChapter() && chapters.size() > 0) {
            currentPage = pages.get(0);
        } else {
            currentPage = new TextPage();
        }
        pageView.drawTurnedPage();
        notifyPageChanged();

        return true;
    }

    public int getPageState() {
        return pageState;
    }

    public List<PageSlot> getPageComments() {
        return pageCommentList;
    }

    /**
     * 跳转至当前章节的指定页
     *
     * @param pageIndex pageIndex
     */
    public boolean jumpToPage(int pageIndex) {
        if (!bookOpen) {
            return false;
        }
        TextPage page = getPage(pageIndex);

        if (page == null) {
            return false;
        }

        currentPage = page;

        pageView.drawCurrentPage(false);

        return true;
    }

    /**
     * Unlike goNextPageInternal, this redraws without a turn animation and does not call
     * onChapterChanging.
     */
    public boolean nextChapter() {
        if (!hasNextChapter()) {
            return false;
        }

        if (loadNextChapter()) {
            currentPage = getPage(0);
        } else {
            currentPage = new TextPage();
        }
        pageView.drawCurrentPage(false);
        notifyPageChanged();
        return true;
    }

    /**
     * Lands on the first page of the previous chapter, whereas goPrevPage lands on its last page.
     */
    public boolean prevChapter() {
        if (!hasPrevChapter()) {
            return false;
        }

        if (loadPrevChapter()) {
            currentPage = getPage(0);
        } else {
            currentPage = new TextPage();
        }
        pageView.drawCurrentPage(false);
        notifyPageChanged();
        return true;
    }

    public int getPagePos() {
        if (currentPage == null) {
            return 0;
        }
        return currentPage.index;
    }

    /**
     * Moves chapterIndex forward and keeps the old pages in prevPages. A cached nextPages is used
     * as is with its state derived by cachedPagesState; otherwise any prefetch is disposed so it
     * cannot overwrite nextPages, and the chapter is paginated now. Either way the chapter after
     * it is prefetched.
     */
    boolean loadNextChapter() {
        previousChapterIndex = chapterIndex++;
        prevPages = pages;

        if (nextPages != null) {
            pages = nextPages;
            nextPages = null;
            pageState = cachedPagesState(pages);
            notifyPageCount();
        } else {
            if (disposable != null) {
                disposable.dispose();
            }
            loadPages(chapterIndex);
        }

        prefetchNextChapter();
        return pages != null;
    }

    /**
     * Mirror of loadNextChapter without a prefetch; the old pages become nextPages.
     */
    boolean loadPrevChapter() {
        previousChapterIndex = chapterIndex--;
        nextPages = pages;

        if (prevPages != null) {
            pages = prevPages;
            prevPages = null;
            pageState = cachedPagesState(pages);
            notifyPageCount();
        } else {
            loadPages(chapterIndex);
        }
        return pages != null;
    }

    boolean loadCurrentChapter() {
        loadPages(chapterIndex);

        prefetchNextChapter();

        return pages != null;
    }

    /**
     * Maps the outcome to pageState: null pages mean the chapter is not available yet (LOADING),
     * an empty list gets one blank page (EMPTY), an exception clears pages (ERROR). The listener
     * hears the page count in every case.
     */
    private void loadPages(int chapterIndex) {
        try {
            pages = loadChapterPages(chapterIndex);
            if (pages != null) {
                if (pages.isEmpty()) {
                    pageState = STATE_EMPTY;

                    // 添加一个空页
                    TextPage page = new TextPage();
                    page.segments = new ArrayList<>(1);
                    pages.add(page);
                } else {
                    pageState = STATE_FINISH;
                }
            } else {
                pageState = STATE_LOADING;
            }

        } catch (Exception e) {
            e.printStackTrace();
            pages = null;
            pageState = STATE_ERROR;
        }

        notifyPageCount();
    }

    /**
     * A cached list holding only the blank page added by loadPages belongs to an empty chapter.
     */
    private int cachedPagesState(List<TextPage> cached) {
        // A single-page chapter with text has non-empty segments and stays STATE_FINISH.
        if (cached.size() == 1 && cached.get(0).segments != null && cached.get(0).segments.isEmpty()) {
            return STATE_EMPTY;
        }
        return STATE_FINISH;
    }

    public void setLoadError() {
        pageState = STATE_ERROR;
        pageView.drawCurrentPage(false);
    }

    /**
     * Paginates the following chapter off the calling path and stores the result in nextPages;
     * skipped on the last chapter or when the subclass reports that chapter unavailable.
     */
    private void prefetchNextChapter() {
        final int index = chapterIndex + 1;

        if (!hasNextChapter()) {
            return;
        }

        if (!isChapterAvailable(chapters.get(index))) {
            return;
        }

        if (disposable != null) {
            disposable.dispose();
        }

        Single.create((SingleOnSubscribe<List<TextPage>>) e -> {
            e.onSuccess(loadChapterPages(index));
        }).compose(RxUtils::applySchedulers).subscribe(new SingleObserver<List<TextPage>>() {
            @Override
            public void onSuccess(List<TextPage> list) {
                nextPages = list;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }
        });
    }

    /**
     * Preview books keep bookRecord null, which makes saveReadRecord return without saving.
     */
    private void initBookRecord() {
        if (bookBean.isPreview()) {
            return;
        }

        // 获取书籍记录
        bookRecord = BookRecordStore.INSTANCE.getRecord(bookBean.getBookId());
        if (bookRecord == null) {
            bookRecord = new BookRecordBean(bookBean);
        }

        LogUtils.logObject(new Gson().toJson(bookRecord));

        chapterIndex = bookRecord.getChapter();
        if (chapterIndex < 0) {
            chapterIndex = 0;
        }

        this.previousChapterIndex = chapterIndex;
    }


    /**
     * 将当前进度记录到Store
     */
    public void saveReadRecord(Context context) {
        if (chapters.isEmpty() || bookRecord == null) {
            return;
        }

        if (chapterIndex < 0) {
            chapterIndex = 0;
        }
        int variable = chapterIndex;
        if (currentPage == null) return;

        bookRecord.setChapterId(getCurrentChapter().chapterId);
        bookRecord.setChapter(variable);
        if (currentPage.index == 0) {
            bookRecord.setReadLength(0);
        } else {
            bookRecord.setReadLength(getCurrentChapter().getPageOffset(currentPage.index - 1) + 1);
        }

        bookRecord.setChapterName(((BookChapterBean) bookBean.getBookChapterList().get(variable)).getTitle());
        bookRecord.setReadTime(System.currentTimeMillis() / 1000L);
        bookRecord.setPagePos(0);


        BookRecordStore.INSTANCE.save(bookRecord);
    }

    public BookRecordBean getBookRecord() {
        return bookRecord;
    }

    /**
     * Turning is allowed for an open book in STATE_FINISH, STATE_EMPTY or STATE_NO_CONTENT; parse
     * error, opening, error and loading block it.
     */
    private boolean canTurnPage() {
        if (!bookOpen) {
            return false;
        }

        switch (pageState) {
            case PageLoader.STATE_PARSE_ERROR:
                return false;
        }

        switch (pageState) {
            case PageLoader.STATE_OPENING:
                return false;
        }

        switch (pageState) {
            case PageLoader.STATE_ERROR:
                return false;
        }

        switch (pageState) {
            case PageLoader.STATE_LOADING:
                return false;
        }

        return true;
    }

    /**
     * Puts the view back after a chapter change: on page 0 after moving forward it returns to the
     * previous chapter's last page, using prevPages when cached; when pages exist and the current
     * page is not the last or the move was not backwards, the saved previousPage is restored;
     * otherwise it moves forward again to the next chapter's first page.
     */
    void resolvePageAfterLoad() {
        if (currentPage.index == 0 && (this.chapterIndex > previousChapterIndex)) {
            if (prevPages != null) {
                swapPagesForward();
            } else if (loadPrevChapter()) {
                currentPage = getLastPage();
            } else {
                currentPage = new TextPage();
            }
        } else if (pages != null && (currentPage.index != pages.size() - 1 || (this.chapterIndex >= previousChapterIndex))) {
            currentPage = previousPage;
        } else {
            if (nextPages != null) {
                swapPagesBackward();
            } else if (loadNextChapter()) {
                currentPage = pages.get(0);
            } else {
                currentPage = new TextPage();
            }
        }
    }

    /**
     * Undoes a forward move without repaginating: the two chapter indexes are exchanged, the
     * current pages go back to nextPages and the cached previous pages become current at their
     * last page.
     */
    private void swapPagesForward() {
        int savedIndex = previousChapterIndex;
        previousChapterIndex = this.chapterIndex;
        this.chapterIndex = savedIndex;

        nextPages = pages;
        pages = prevPages;
        prevPages = null;
        currentPage = getLastPage();
        previousPage = null;
    }

    /**
     * Mirror of swapPagesForward: the cached next pages become current at page 0 and the current
     * ones go to prevPages.
     */
    private void swapPagesBackward() {
        int savedIndex = previousChapterIndex;
        previousChapterIndex = this.chapterIndex;
        this.chapterIndex = savedIndex;

        prevPages = pages;
        pages = nextPages;
        nextPages = null;
        currentPage = getPage(0);
        previousPage = null;
    }

    public boolean isAnimating() {
        return this.pageView.isRunning();
    }

    /**
     * A listener set after the book opened gets the chapter list at once.
     */
    public void setOnPageChangeListener(PageLoaderCallback callback) {
        listener = callback;

        if (bookOpen) {
            callback.onChaptersLoaded(chapters);
        }
    }

    public boolean isScrollMode() {
        return pageView.isScrollMode();
    }

    /**
     * Turns back with animation: previous page in the chapter, otherwise the last page of the
     * previous chapter; on the first chapter it shows a toast and returns false.
     */
    public boolean goPrevPage() {
        if (!canTurnPage()) {
            return false;
        }

        if (pageState == STATE_FINISH) {
            if (currentPage == null) {
                return false;
            }
            TextPage prevPage = getPrevPage();
            if (prevPage != null) {
                previousPage = currentPage;
                currentPage = prevPage;
                pageView.drawTurnedPage();
                return true;
            }

        }

        if (!hasPrevChapter()) {
            ToastUtils.showShort(R.string.first_page);
            return false;
        }

        this.previousPage = this.currentPage;

        if (loadPrevChapter()) {
            currentPage = getLastPage();
        } else {
            currentPage = new TextPage();

        }

        pageView.drawTurnedPage();
        notifyPageChanged();

        return true;
    }

    /**
     * Returns the first and last character boxes of the paragraph, on this page, under touchY. The
     * first line reaching below the touch gives the paragraph number; lines with that number
     * supply the range and the scan stops at the next line of another paragraph. Returns null when
     * no line reaches the touch.
     */
    ShowChar[] findSelectionRange(float touchY) {
        // 根据对比来求选择的选择范围
        if (currentPage == null) {
            return null;
        }
        if (currentPage.segments == null) {
            return null;
        }

        ShowChar[] result = new ShowChar[2];

        for (PageLine line : currentPage.segments) {

            for (ShowChar sc : line.getChars()) {
                Point bottomLeft = sc.getBottomLeftPosition();
                sc.getBottomRightPosition();

                if (bottomLeft != null && touchY > bottomLeft.y) {
                    break;
                }
                selectedLineIndex = line.getIndex();
                for (PageLine lineTemp : currentPage.segments) {
                    if (lineTemp.getChars().size() == 0) {
                        continue;
                    }
                    if (lineTemp.getIndex() == selectedLineIndex) {
                        if (result[0] == null) {
                            result[0] = lineTemp.getChars().get(0);
                        }
                        result[1] = lineTemp.getChars().get(lineTemp.getChars().size() - 1);
                    } else {
                        if (result[1] != null) {
                            LogUtils.logDebug("0000", result[0] + " ======" + result[1]);
                            return result;
                        }
                    }
                }

                if (result[1] != null) {
                    LogUtils.logDebug("0000", result[0] + " ======" + result[1]);
                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Text area: width minus both side margins; height minus top margin, a 50dp bottom reserve and
     * the notch offset. Before the first load this shows the loading state and opens the book if
     * openBook was already asked for; afterwards a finished chapter is repaginated and the same
     * page index is kept, clamped by getPage.
     */
    void onSizeChanged(int w, int h) {
        viewWidth = w;
        viewHeight = h;

        // 获取页面的宽高
        textWidth = viewWidth - 2 * marginSide;
        textHeight = (int) (viewHeight - marginTop - context.getResources().getDimension(R.dimen.dp_50) - this.notchOffset);

        pageView.setPageMode(pageMode);

        if (!initialLoaded) {
            pageView.drawCurrentPage(false);

            if (!needsInit) {
                this.openBook();
            }
        } else {
            if (this.pageState == STATE_FINISH) {
                loadPages(chapterIndex);
                currentPage = getPage(currentPage.index);
            }

            pageView.drawCurrentPage(false);
        }
    }

    /**
     * Disposing the prefetch keeps a late result from filling nextPages after the book closes.
     */
    public void closeBook() {
        LogUtils.logInfo("closeBook=================");
        this.bookOpen = false;

        if (disposable != null) {
            disposable.dispose();
        }
    }


    protected abstract BufferedReader openChapterReader(TextChapter textChapter) throws FileNotFoundException;

    public boolean isInitialLoaded() {
        return initialLoaded;
    }

    public int getSelectedLineIndex() {
        return selectedLineIndex;
    }

    /**
     * Despite its name this changes line and paragraph spacing, not the font size; cached
     * neighbours are dropped and the current chapter repaginated.
     */
    public void setTextSize(int textSize) {
        updateLayoutMetrics(textSize);

        prevPages = null;
        nextPages = null;
        reloadChapter();
    }

    /**
     * Example: body text 48 px and textSize 20 give lineSpacing 20, titleSpacing 20 and
     * bodyLineHeight 68.
     */
    private void updateLayoutMetrics(int textSize) {
        lineSpacing = textSize;
        titleSpacing = textSize;
        bodyLineHeight = bodyTextSize + textSize;
        titleLineHeight = titleTextSize + textSize;
    }

    private void updateCommentStyle() {
        if (nightMode) {
            commentPaint.setColor(context.getResources().getColor(R.color.col_73));
            commentBgDrawable = context.getResources().getDrawable(R.drawable.bg_read_comment_night);
        } else {
            commentPaint.setColor(context.getResources().getColor(R.color.col_red));
            commentBgDrawable = context.getResources().getDrawable(R.drawable.bg_read_comment_day);
        }
    }

    /**
     * Returns the text from the current page to the chapter's end, or null unless a finished,
     * owned chapter has pages. It also sets chapterCharOffset to the page's start offset, which
     * updateSegment and onScrollChanged build on.
     */
    public String getSelectedText() {
        if (pageState != PageLoader.STATE_FINISH) {
            return null;
        }
        if (currentPage == null) {
            return null;
        }
        if (chapters.isEmpty()) {
            return null;
        }
        if (getCurrentChapter().getPages().isEmpty()) {
            return null;
        }
        if (!getCurrentChapter().isOwned()) {
            return null;
        }


        StringBuilder stringBuilder = new StringBuilder();
        String firstContent = currentPage.getText();
        if (firstContent != null) {
            stringBuilder.append(firstContent);
        }


        String secondContent = joinChapterText(currentPage.index + 1);
        if (secondContent != null) {
            stringBuilder.append(secondContent);
        }

        chapterCharOffset = currentPage.index > 0 ? getCurrentChapter().getPageOffset(currentPage.index - 1) : 0;

        return stringBuilder.toString();
    }


    /**
     * Content and background are drawn only when not showing the cover; the header and footer
     * always go onto the view's background bitmap rather than the bitmap passed in.
     */
    void drawPage(Bitmap bitmap, boolean showEmptyCover) {
        if (!showEmptyCover) {
            drawBackground(bitmap);
            drawContent(bitmap);
        }


        drawHeaderFooter(pageView.getBgBitmap(), showEmptyCover);

        pageView.invalidate();
    }

    /**
     * Finds the chapter whose id equals the group's page index, hands it the group's pages as
     * paragraph counts and redraws; only the first match is updated.
     */
    public void updatePurchase(PageGroupResponse pageGroup) {
        if (chapters == null) {
            return;
        }

        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).chapterId == pageGroup.getPageIndex()) {
                chapters.get(i).setParagraphCounts(pageGroup.getPages());
                break;
            }
        }

        pageView.drawCurrentPage(false);
    }

    /**
     * Finds the chapter by id, passes pages to countParagraph and redraws; only the first match is
     * updated.
     */
    public void updateChapterDownload(long chapterId, long pages) {
        if (chapters == null) {
            return;
        }

        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).chapterId == chapterId) {
                chapters.get(i).countParagraph(pages);
                break;
            }
        }

        pageView.drawCurrentPage(false);
    }

    /**
     * Callbacks from the loader: onPageIndexChanged fires on every page lookup through getPage,
     * getPrevPage, getNextPage and getLastPage, and onChapterListChanged by default forwards to
     * onChaptersLoaded.
     */
    public interface PageLoaderCallback {
        void onChaptersLoaded(List<TextChapter> chapterList);
        void onPageCountChanged(int count);
        void onLastPageReached();
        void onChapterChanged(int pos);
        void onChapterChanging(int pos);
        void onPageIndexChanged(int index);
        default void onChapterListChanged(List<TextChapter> chapterList) {
            onChaptersLoaded(chapterList);
        }
        void requestChapters(List<TextChapter> requestChapters);
    }

    /**
     * The highlight disappears on the next draw; this method does not redraw.
     */
    public void resetSelection() {
        this.selectedSegment = -1;
    }
}

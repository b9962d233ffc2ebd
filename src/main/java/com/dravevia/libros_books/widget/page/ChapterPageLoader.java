/*
 * Page loader that reads chapters from local files and asks its listener to fetch those missing.
 * onRefresh rebuilds the chapter list from the book bean, keeps the current index in range and
 * opens the book on first load. The overridden chapter loads then pick a preload routine by
 * pageState, which checks a window of chapters for local files and hands all missing ones to
 * listener.requestChapters in one call.
 */
package com.dravevia.libros_books.widget.page;

import android.content.Context;

import com.dravevia.libros_books.cache.BookCachePaths;
import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.bean.BookChapterBean;
import com.dravevia.libros_books.util.BookFileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class ChapterPageLoader extends PageLoader {

    public ChapterPageLoader(Context context, PageView mPageView, BookBean bookBean) {
        super(context, mPageView, bookBean);
    }

    @Override
    public void onRefresh() {
        // With no chapter list the existing chapters and index stay as they are.
        if (bookBean.getBookChapterList() == null) {
            return;
        }
        this.chapters = buildChapterItems(bookBean.getBookChapterList());
        this.bookOpen = true;
        // Clamps the index to 0..size-1; for an empty list it becomes -1 and then 0.
        if (chapterIndex >= chapters.size()) {
            chapterIndex = chapters.size() - 1;
        }
        if (chapterIndex < 0) {
            chapterIndex = 0;
        }
        if (listener != null) {
            listener.onChapterListChanged(chapters);
        }
        if (!isInitialLoaded()) {
            openBook();
        }

    }

    /**
     * Reuses TextChapter objects by position so anything else stored on them survives a refresh;
     * only extra entries are newly created.
     */
    private List<TextChapter> buildChapterItems(List<BookChapterBean> newItems) {
        List<TextChapter> built = new ArrayList<>(newItems.size());
        for (int i = 0; i < newItems.size(); i++) {
            TextChapter item;
            if (i < chapters.size()) {
                item = chapters.get(i);
            } else {
                item = new TextChapter();
            }
            item.bookId = newItems.get(i).getBookId();
            item.title = newItems.get(i).getTitle();
            item.chapterId = newItems.get(i).getChapterId();
            item.size = newItems.get(i).getChapter();
            item.setOwned(newItems.get(i).isOwned());
            built.add(item);
        }
        return built;
    }

    @Override
    public void saveReadRecord(Context context) {
        super.saveReadRecord(context);
        BookBean bookBean = this.bookBean;
    }

    @Override
    protected BufferedReader openChapterReader(TextChapter chapter) throws FileNotFoundException {
        File nbFile = new File(BookCachePaths.bookCacheDir + bookBean.getBookId() + File.separator + chapter.chapterId + ".nb");
        File file = nbFile;
        if (!file.exists()) {
            file = new File(BookCachePaths.bookDir + bookBean.getBookId() + File.separator + chapter.chapterId + ".txt");
            if (!file.exists()) {
                return null;
            }
        }
        return new BufferedReader(new FileReader(file));
    }

    @Override
    protected boolean isChapterAvailable(TextChapter chapter) {
        return BookFileUtils.hasNbFile(bookBean.getBookId() + "", chapter.chapterId + "") || BookFileUtils.hasTxtFile(bookBean.getBookId() + "", chapter.chapterId + "");
    }

    private void preloadAdjacent() {
        if (listener == null) return;
        int cur = chapterIndex;
        // Clamped so the last chapter looks no further; e.g. 10 chapters at index 9 gives prev 8,
        // next 9, so range 8..9.
        int next = cur < chapters.size() ? Math.min(cur + 1, chapters.size() - 1) : cur;
        int prev = cur != 0 ? Math.max(cur - 1, 0) : cur;
        loadRange(prev, next);
    }

    private void preloadNextPages() {
        if (listener == null) return;
        // Checks the two chapters after the current one; e.g. index 3 loads 4..5, index 8 of 10
        // loads only 9, and index 9 returns early.
        int nextIdx = chapterIndex + 1;
        if (nextIdx >= chapters.size()) return;
        int nextNext = nextIdx + 1;
        loadRange(nextIdx, Math.min(nextNext, chapters.size() - 1));
    }

    private void preloadPreviousPages() {
        if (listener == null) return;
        // The range includes the current chapter; e.g. index 3 checks 1..3 and index 0 checks only
        // 0.
        int cur = chapterIndex;
        int prev = cur - 1;
        int prevPrev = prev - 1;
        loadRange(Math.max(prevPrev, 0), cur);
    }

    /**
     * Bounds are clamped again so callers may pass out-of-range indices; with an empty list the
     * loop does not run and no request is sent.
     */
    private void loadRange(int fromChapter, int toChapter) {
        int from = Math.max(fromChapter, 0);
        int to = Math.min(toChapter, chapters.size() - 1);
        List<TextChapter> toLoad = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            TextChapter c = chapters.get(i);
            if (!isChapterAvailable(c)) {
                toLoad.add(c);
            }
        }
        if (!toLoad.isEmpty()) {
            listener.requestChapters(toLoad);
        }
    }

    @Override
    boolean loadCurrentChapter() {
        // pageState is read after the superclass load, so the preload follows the state that load
        // left behind.
        boolean result = super.loadCurrentChapter();
        if (pageState == 1) preloadAdjacent();
        return result;
    }

    @Override
    boolean loadNextChapter() {
        boolean result = super.loadNextChapter();
        if (pageState == 2) preloadNextPages();
        else if (pageState == 1) preloadAdjacent();
        return result;
    }

    @Override
    boolean loadPrevChapter() {
        boolean result = super.loadPrevChapter();
        if (pageState == 2) preloadPreviousPages();
        else if (pageState == 1) preloadAdjacent();
        return result;
    }
}

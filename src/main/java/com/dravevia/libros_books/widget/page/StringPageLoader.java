/*
 * Turns the book's chapter list into TextChapter objects and asks the listener for chapters near
 * the current one as the reader moves. onRefresh builds the chapters from bookBean, tells the
 * listener and opens the book on first load. The load*Chapter overrides call the base loader
 * first, then, depending on pageState, ask for a window of chapters around, after or before
 * chapterIndex. Each window goes through loadChapterRange, which clamps it and requests only
 * chapters that isChapterAvailable rejects. Chapter text is read from the loader's bookId string.
 */
package com.dravevia.libros_books.widget.page;

import android.content.Context;
import android.text.TextUtils;

import com.dravevia.libros_books.bean.BookBean;
import com.dravevia.libros_books.bean.BookChapterBean;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class StringPageLoader extends PageLoader{

    public StringPageLoader(Context context, PageView pageView, BookBean bookBean) {
        super(context, pageView, bookBean);
    }

    /**
     * Reuses the TextChapter already at the same index, so its layout and bookmarks survive a
     * refresh, and creates new ones only past the current count; chapters must be non-null here.
     */
    private List<TextChapter> toChapters(List<BookChapterBean> bookChapters) {
        List<TextChapter> textChapters = new ArrayList<>(bookChapters.size());
        for (int i = 0; i < bookChapters.size(); ++i) {
            TextChapter chapter;
            if (i < chapters.size()) {
                chapter = chapters.get(i);
            } else {
                chapter = new TextChapter();
            }

            chapter.bookId = bookChapters.get(i).getBookId();
            chapter.title = bookChapters.get(i).getTitle();
            chapter.chapterId = bookChapters.get(i).getChapterId();
            chapter.size = bookChapters.get(i).getChapter();
            chapter.setOwned(bookChapters.get(i).isOwned());
            textChapters.add(chapter);
        }
        return textChapters;
    }


    /**
     * Covers previous, current and next chapter: with chapterIndex 5 of 10 chapters it asks for
     * 4..6, with 0 for 0..1, with 9 for 8..9.
     */
    private void loadCurrentRange() {
        if (listener == null) {
            return;
        }

        int start = chapterIndex;
        int end = start;

        if (start < chapters.size()) {
            end = Math.min(start + 1, chapters.size() - 1);
        }

        if (start != 0) {
            start = Math.max(start - 1, 0);
        }

        loadChapterRange(start, end);
    }

    private void loadNextRange() {
        if (listener == null) {
            return;
        }

        // With chapterIndex 8 of 10 chapters, start is 9 and end 10; 10 is not above the size, so
        // loadChapterRange clamps end to 9.
        int start = chapterIndex + 1;
        int end = start + 1;

        if (start >= chapters.size()) {
            return;
        }

        if (end > chapters.size()) {
            end = chapters.size() - 1;
        }

        loadChapterRange(start, end);
    }

    private void loadPrevRange() {
        if (listener == null) {
            return;
        }

        // Covers the two chapters before the current one plus the current one; at chapterIndex 1
        // start clamps to 0, giving 0..1.
        int start = chapterIndex - 2;
        int end = chapterIndex;

        if (start < 0) {
            start = 0;
        }

        loadChapterRange(start, end);
    }

    /**
     * Clamps both ends to the list, so an empty list gives end -1 and no request; callers check
     * listener for null first.
     */
    private void loadChapterRange(int start, int end) {
        start = Math.max(start, 0);
        end = Math.min(end, chapters.size() - 1);

        List<TextChapter> waitLoads = new ArrayList<>();
        for (int i = start; i <= end; ++i) {
            TextChapter chapter = chapters.get(i);
            if (!isChapterAvailable(chapter)) {
                waitLoads.add(chapter);
            }
        }

        if (!waitLoads.isEmpty()) {
            listener.requestChapters(waitLoads);
        }
    }

    @Override
    protected BufferedReader openChapterReader(TextChapter chapter){
        // Whichever chapter is passed, the reader yields the bookId string.
        StringReader stringReader= new StringReader(bookId);
        return new BufferedReader(stringReader);
    }

    @Override
    protected boolean isChapterAvailable(TextChapter chapter) {
        return !TextUtils.isEmpty(bookId);
    }

    @Override
    boolean loadCurrentChapter() {
        boolean loaded = super.loadCurrentChapter();

        if (pageState == 1) {
            loadCurrentRange();
        }

        return loaded;
    }

    @Override
    boolean loadNextChapter() {
        boolean loaded = super.loadNextChapter();

        // pageState 2 asks only for chapters ahead, 1 for the whole window around chapterIndex,
        // other values for nothing.
        if (pageState == 2) {
            loadNextRange();
        } else if (pageState == 1) {
            loadCurrentRange();
        }
        return loaded;
    }

    @Override
    boolean loadPrevChapter() {
        boolean loaded = super.loadPrevChapter();

        if (pageState == 2) {
            loadPrevRange();
        } else if (pageState == 1) {
            loadCurrentRange();
        }

        return loaded;
    }

    @Override
    public void onRefresh() {
        // A null chapter list leaves chapters and bookOpen unchanged; openBook runs only while
        // isInitialLoaded reports false.
        if (bookBean.getBookChapterList() == null) return;
        chapters = toChapters(bookBean.getBookChapterList());
        bookOpen = true;

        if (listener != null) {
            listener.onChaptersLoaded(chapters);
        }
        if(isInitialLoaded()==false){
            openBook();
        }
    }

    @Override
    public void saveReadRecord(Context context){
        super.saveReadRecord(context);
    }

}

/*
 * Holds one chapter's metadata and its laid-out form: pages, their start offsets, break points,
 * lines, paragraph slots and bookmarks. findPageIndex reads pageOffsets and its result indexes
 * pages, so the two lists are expected to line up. Bookmarks live in a list and are mirrored onto
 * pages through each TextPage's bookmarkId, which the bookmark methods keep in step. clearLayout
 * drops the layout but keeps bookmarks, so relayoutBookmarks can place them again once new pages
 * exist.
 */
package com.dravevia.libros_books.widget.page;

import com.dravevia.libros_books.bean.BookmarkBean;

import java.util.ArrayList;
import java.util.List;

public class TextChapter {
    int index;
    private boolean owned = false;
    String title;
    private List<TextPage> pages = new ArrayList<>();
    private List<Integer> pageOffsets = new ArrayList<>();

    private List<Integer> breakPoints = new ArrayList<>();
    private List<PageSlot> paragraphCounts = new ArrayList<>();
    private List<String> lines = new ArrayList<>();
    private List<BookmarkBean> bookmarks = new ArrayList<>();
    long start;
    long end;
    long bookId;
    long size;
    long chapterId;




    public void setParagraphCounts(List<PageSlot> paragraphCounts) {
        this.paragraphCounts = paragraphCounts;
    }

    public void setOwned(boolean b) {
        owned = b;
    }

    /**
     * Places the bookmark by its getLength() offset only when pages exist; otherwise it is just
     * stored until relayoutBookmarks places it.
     */
    public void addBookmark(BookmarkBean b) {
        if (pages.size() > 0) {
            int pageIndex = findPageIndex(b.getBookmark().getLength());
            b.setPage(pageIndex);
            pages.get(b.getPage()).bookmarkId = b.getBookmarkId();
        }
        this.bookmarks.add(b);
    }

    public void addPage(TextPage page) {
        pages.add(page);
    }


    public void countParagraph(long number) {
        for (int i = 0; i < paragraphCounts.size(); ++i) {
            if (paragraphCounts.get(i).columnIndex == number) {
                ++paragraphCounts.get(i).rowIndex;
                break;
            }
        }

        PageSlot bean = new PageSlot();
        bean.rowIndex = 1;
        bean.columnIndex = (int) number;
        paragraphCounts.add(bean);
    }

    public void addBreakPoint(int breakPoint) {
        breakPoints.add(breakPoint);
    }

    public void addPageOffset(int pageOffset) {
        pageOffsets.add(pageOffset);
    }

    /**
     * Keeps bookmarks and paragraph slots, so they outlast a relayout.
     */
    public void clearLayout() {
        this.pages.clear();
        this.pageOffsets.clear();
        this.breakPoints.clear();
        this.lines.clear();
    }

    public void resetBookmarks() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).bookmarkId = 0;
        }
        this.bookmarks.clear();
    }

    public long getBookId() {
        return bookId;
    }

    public BookmarkBean findBookmark(long bookmarkId) {
        for (int i = 0; i < bookmarks.size(); ++i) {
            if (bookmarks.get(i).getBookmarkId() == bookmarkId) {
                return bookmarks.get(i);
            }
        }
        return null;
    }

    public long getSize() {
        return size;
    }
    public long getChapterId() {
        return chapterId;
    }
    public int getIndex() {
        return index;
    }

    /**
     * Clamps the index: with 3 pages, 7 gives page 2 and -1 gives page 0; null only when there are
     * no pages.
     */
    public TextPage getPage(int page) {
        if (pages.isEmpty()) {
            return null;
        }

        int validPage = Math.min(page, pages.size() - 1);
        validPage = Math.max(0, validPage);
        return pages.get(validPage);
    }

    /**
     * Returns the first page whose start offset is at least pageStart, else the last: offsets
     * [0,120,250] map 100 to 1, 130 to 2 and 300 to 2; empty offsets give -1.
     */
    public int findPageIndex(int pageStart) {
        for (int i = 0; i < pageOffsets.size(); i++) {
            if (pageOffsets.get(i) >= pageStart) {
                return i;
            }
        }
        return pageOffsets.size() - 1;
    }

    /**
     * Out-of-range indexes give 0 instead of throwing.
     */
    public int getPageOffset(int pageIndex){
        if (pageIndex >= 0 && pageIndex < pageOffsets.size()) {
            return pageOffsets.get(pageIndex);
        } else {
            return 0;
        }
    }

    /**
     * Returns the first slot whose columnIndex equals the index, or null.
     */
    public PageSlot findParagraphCount(long paragraphIndex) {
        for (int i = 0; i < paragraphCounts.size(); ++i) {
            if (paragraphCounts.get(i).columnIndex == paragraphIndex) {
                return paragraphCounts.get(i);
            }
        }
        return null;
    }

    /**
     * Each segment runs from just after the previous break point up to its own: with [10,25,40], 5
     * gives 0, 25 gives 1, 26 gives 2 and 41 gives -1.
     */
    public int findBreakIndex(int breakIndex) {
        for (int i = 0; i < breakPoints.size(); ++i) {
            if ((i == 0 || breakPoints.get(i - 1) < breakIndex) && breakIndex <= breakPoints.get(i)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Returns the live list, so callers' changes alter this chapter.
     */
    public List<Integer> getBreakPoints() {
        return breakPoints;
    }

    public List<String> getLines() {
        return lines;
    }
    public String getTitle() {
        return title;
    }


    @Override
    public String toString() {
        return "TxtChapter{" +
                "title='" + title + '\'' +
                ", start=" + start +
                ", end=" + end +
                '}';
    }

    public List<Integer> getPageOffsets() {
        return pageOffsets;
    }

    public List<TextPage> getPages() {
        return pages;
    }


    /**
     * Clears every page mark, then marks each bookmark's page; a page holds one bookmarkId, so
     * when two bookmarks land on it the later one wins. Needs pages whenever bookmarks exist.
     */
    public void relayoutBookmarks() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).bookmarkId = 0;
        }
        for (int i = 0; i < bookmarks.size(); ++i) {
            int pageIndex = findPageIndex(bookmarks.get(i).getBookmark().getLength());
            bookmarks.get(i).setPage(pageIndex);
            pages.get(pageIndex).bookmarkId = bookmarks.get(i).getBookmarkId();
        }
    }

    public boolean isOwned() {
        return owned;
    }

    /**
     * Removes only the first bookmark with the same id and clears the mark on the page its offset
     * maps to, skipping out-of-range indexes.
     */
    public void removeBookmark(BookmarkBean b) {
        for (int i = 0; i < bookmarks.size(); ++i) {
            if (bookmarks.get(i).getBookmarkId() == b.getBookmarkId()) {
                bookmarks.remove(i);
                int pageIndex = findPageIndex(b.getBookmark().getLength());
                if (pageIndex >= 0 && pageIndex < pages.size()) {
                    pages.get(pageIndex).bookmarkId = 0;
                }
                break;
            }
        }
    }

    public void setIndex(int index) {
        this.index = index;

    }
}

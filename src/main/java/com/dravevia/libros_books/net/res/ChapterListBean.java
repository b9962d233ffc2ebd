/*
 * Holds a long total and a list of ChapterItem entries; each entry keeps a book id, word count,
 * price, cover and title as plain values.
 */
package com.dravevia.libros_books.net.res;

import java.util.ArrayList;
import java.util.List;

public class ChapterListBean {
    /**
     * The total is its own field and nothing here ties it to items.size(), so it can differ from
     * the number of entries held.
     */
    private long total;
    /**
     * The list starts empty and has no setter, so entries are added to the list that getItems
     * returns.
     */
    private List<ChapterItem> items = new ArrayList<>();

    public List<ChapterItem> getItems() {
        return items;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    // Not stored.
    public void setPage(int page) {}

    /**
     * The class is static, so an entry can be created without an enclosing ChapterListBean. Its
     * setters take values unchecked, so a zero or negative price or word count is kept as given.
     */
    public static class ChapterItem {
        private long bookId;
        private long wordCount;
        private long price;
        private String cover;
        private String title;

        public long getWordCount() {
            return wordCount;
        }

        public long getPrice() {
            return price;
        }

        public String getCover() {
            return cover;
        }

        public long getBookId() {
            return bookId;
        }

        public String getTitle() {
            return title;
        }

        public void setWordCount(long wordCount) {
            this.wordCount = wordCount;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setBookId(long bookId) {
            this.bookId = bookId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}

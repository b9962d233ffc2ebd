/*
 * Carries one BannerBean book plus three BannerBean lists, with a setter only for the single book.
 */
package com.dravevia.libros_books.net.res;

import com.dravevia.libros_books.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class BookListResult {
    private BannerBean book;
    /**
     * Each list starts empty and has no setter, so callers read or fill the list that the getter
     * returns.
     */
    private List<BannerBean> recentBooks = new ArrayList<>();
    private List<BannerBean> hotBooks = new ArrayList<>();
    private List<BannerBean> newBooks = new ArrayList<>();

    public BannerBean getBook() {
        return book;
    }

    public List<BannerBean> getHotBooks() {
        return hotBooks;
    }

    public List<BannerBean> getNewBooks() {
        return newBooks;
    }

    public List<BannerBean> getRecentBooks() {
        return recentBooks;
    }

    public void setBook(BannerBean book) {
        this.book = book;
    }
}

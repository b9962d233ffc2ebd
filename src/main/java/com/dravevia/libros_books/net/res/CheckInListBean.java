/*
 * Wraps a list of Discussion check-ins behind a getter and setter, and the list is the only value
 * it keeps.
 */
package com.dravevia.libros_books.net.res;

import com.dravevia.libros_books.bean.Discussion;

import java.util.List;

public class CheckInListBean {
    /**
     * This list has no initializer, so getCheckIns returns null until setCheckIns runs.
     */
    private List<Discussion> checkIns;

    public List<Discussion> getCheckIns() {
        return checkIns;
    }

    public void setCheckIns(List<Discussion> checkIns) {
        this.checkIns = checkIns;
    }

    // Not stored.
    public void setMessage(String message) {}

    // Not stored.
    public void setPage(int page) {}

    // Not stored.
    public void setPageSize(int pageSize) {}

    // Not stored.
    public void setTotal(int total) {}
}

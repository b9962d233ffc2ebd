/*
 * Holds a single int count with a getter and setter; the count is zero until it is set.
 */
package com.dravevia.libros_books.net.res;

public class CountBean {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    // Not stored.
    public void setTime(long time) {}
}

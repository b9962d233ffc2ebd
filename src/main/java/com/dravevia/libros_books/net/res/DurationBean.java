/*
 * Holds a single long duration, which is zero until setDuration runs; no unit is fixed here.
 */
package com.dravevia.libros_books.net.res;

public class DurationBean {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    // Not stored.
    public void setTime(long time) {}
}

/*
 * Holds a start and end time, an enabled flag and a count, with no validation, so an end before
 * the start is stored as given.
 */
package com.dravevia.libros_books.net.res;

public class ConfigBean {
    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * and bypass the accessors.
     */
    long startTime;
    long endTime;
    boolean enabled;
    int count;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}

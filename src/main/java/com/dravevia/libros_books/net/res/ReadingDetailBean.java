/*
 * Holds start and end times, a duration, a Discussion chapter and a ReadingRecord progress, all
 * set and read through plain accessors.
 */
package com.dravevia.libros_books.net.res;

import com.dravevia.libros_books.bean.Discussion;

public class ReadingDetailBean {
    private long startTime;
    private long endTime;
    /**
     * The duration is stored separately and is never derived from endTime minus startTime, so the
     * three values can disagree.
     */
    private long duration;
    /**
     * The chapter and progress fields have no initial value and stay null until their setters run.
     */
    private Discussion chapter;
    private ReadingRecord progress;

    public ReadingRecord getProgress() {
        return progress;
    }

    public long getStartTime() {
        return startTime;
    }

    public Discussion getChapter() {
        return chapter;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setProgress(ReadingRecord progress) {
        this.progress = progress;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setChapter(Discussion chapter) {
        this.chapter = chapter;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    // Not stored.
    public void setId(long id) {}

}

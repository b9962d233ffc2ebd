/*
 * Holds check-in counters as longs plus a list of ItemBean records, each counter with its own
 * getter and setter. Two setters take values and keep none of them, so those inputs are lost.
 */
package com.dravevia.libros_books.net.res;

import com.dravevia.libros_books.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * records starts empty and has no setter. checkedDays, lastDay, todayPoints, streak, score and
 * firstDay are stored exactly as given, and nothing here relates them to each other.
 */
public class CheckInInfoBean {
    private long checkedDays;
    private long lastDay;
    private long todayPoints;
    private long streak;
    private long score;
    private long firstDay;
    /**
     * Like the counters above, totalDays is set and read on its own; nothing here derives it from
     * checkedDays, firstDay or lastDay.
     */
    private long totalDays;
    /**
     * Entries can only reach this list by being added to the list that getRecords returns, because
     * no method here replaces it.
     */
    private List<ItemBean> records = new ArrayList<>();


    public long getStreak() {
        return streak;
    }

    public long getLastDay() {
        return lastDay;
    }

    public long getTodayPoints() {
        return todayPoints;
    }

    public List<ItemBean> getRecords() {
        return records;
    }

    public long getScore() {
        return score;
    }

    public long getCheckedDays() {
        return checkedDays;
    }

    public long getFirstDay() {
        return firstDay;
    }

    public void setStreak(long streak) {
        this.streak = streak;
    }

    public void setLastDay(long lastDay) {
        this.lastDay = lastDay;
    }

    public void setTodayPoints(long todayPoints) {
        this.todayPoints = todayPoints;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setCheckedDays(long checkedDays) {
        this.checkedDays = checkedDays;
    }

    public void setFirstDay(long firstDay) {
        this.firstDay = firstDay;
    }

    public long getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(long totalDays) {
        this.totalDays = totalDays;
    }

    // Not stored.
    public void setMessage(String message) {}

    // Not stored.
    public void setTime(long time) {}
}

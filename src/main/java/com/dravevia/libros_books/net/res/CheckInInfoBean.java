package com.dravevia.libros_books.net.res;

import com.dravevia.libros_books.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * records starts empty and has no setter. score, totalPoints, todayPoints, streak, checkedDays and
 * lastDay are stored exactly as given, and nothing here relates them to each other.
 */
public class CheckInInfoBean {
    private long score;
    private long totalPoints;
    private long todayPoints;
    private long streak;
    private long checkedDays;
    private long lastDay;
    private long totalDays;
    private List<ItemBean> records = new ArrayList<>();


    public long getStreak() {
        return streak;
    }

    public long getTotalPoints() {
        return totalPoints;
    }

    public long getTodayPoints() {
        return todayPoints;
    }

    public List<ItemBean> getRecords() {
        return records;
    }

    public long getCheckedDays() {
        return checkedDays;
    }

    public long getScore() {
        return score;
    }

    public long getLastDay() {
        return lastDay;
    }

    public void setStreak(long streak) {
        this.streak = streak;
    }

    public void setTotalPoints(long totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setTodayPoints(long todayPoints) {
        this.todayPoints = todayPoints;
    }

    public void setCheckedDays(long checkedDays) {
        this.checkedDays = checkedDays;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setLastDay(long lastDay) {
        this.lastDay = lastDay;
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

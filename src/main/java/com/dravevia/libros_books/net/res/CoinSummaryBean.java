/*
 * Holds three coin totals as independent longs, and no method checks that the total equals earned
 * minus spent or any other relation among them.
 */
package com.dravevia.libros_books.net.res;

public class CoinSummaryBean {
    private long total;
    private long spent;
    private long earned;

    public long getEarned() {
        return earned;
    }

    public long getSpent() {
        return spent;
    }

    public long getTotal() {
        return total;
    }

    public void setEarned(long earned) {
        this.earned = earned;
    }

    public void setSpent(long spent) {
        this.spent = spent;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}

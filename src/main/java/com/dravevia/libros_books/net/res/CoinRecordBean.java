/*
 * Holds one coin entry with a coin amount, a title, a balance and a time, each stored and returned
 * unchanged.
 */
package com.dravevia.libros_books.net.res;

public class CoinRecordBean {
    /**
     * The coins and balance values are independent fields, and nothing here computes the balance
     * from the coins.
     */
    private long coins;
    private String title;
    private long balance;
    private long time;

    public long getCoins() {
        return coins;
    }

    public String getTitle() {
        return title;
    }

    public long getBalance() {
        return balance;
    }

    public long getTime() {
        return time;
    }


    public void setCoins(long coins) {
        this.coins = coins;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

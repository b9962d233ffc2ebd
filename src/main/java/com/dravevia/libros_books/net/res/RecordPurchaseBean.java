/*
 * Describes one purchase with an amount, a coin count, a paid flag, an order number, a book name,
 * a time and a list of RecordItem lines. RecordPurchaseItemAdapter shows those lines by name and
 * chapter price.
 */
package com.dravevia.libros_books.net.res;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

public class RecordPurchaseBean {
    /**
     * The list starts empty and has no setter, so lines are added through the list that getItems
     * returns.
     */
    private List<RecordItem> items = new ArrayList<>();
    private long amount;
    private long coins;
    private boolean paid;
    private String orderNo;
    private String bookName;
    private long purchaseTime;

    public List<RecordItem> getItems() {
        return items;
    }

    public long getAmount() {
        return amount;
    }

    public long getCoins() {
        return coins;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getBookName() {
        return bookName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    @Keep
    public class RecordItem {
        /**
         * The chapter price is a String, so the adapter displays it as given with no number
         * formatting.
         */
        private String chapterprice;
        private String name;
        public String getChapterprice() {
            return chapterprice;
        }

        public String getName() {
            return name;
        }

        public void setChapterprice(String chapterprice) {
            this.chapterprice = chapterprice;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
